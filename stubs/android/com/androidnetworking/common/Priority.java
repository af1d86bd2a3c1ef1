/*
 * Stand-in for com.androidnetworking.common.Priority of the Fast Android Networking library.
 * Only the value the app uses; the stand-in runs every download at once whatever the priority.
 */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
