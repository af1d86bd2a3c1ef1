/*
 * Stand-in for com.androidnetworking.interfaces.DownloadListener of the Fast Android Networking
 * library. Called on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
