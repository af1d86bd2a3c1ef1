/*
 * Stand-in for com.androidnetworking.error.ANError of the Fast Android Networking library:
 * the error handed to DownloadListener.onError.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
