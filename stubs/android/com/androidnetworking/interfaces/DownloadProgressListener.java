/*
 * Stand-in for com.androidnetworking.interfaces.DownloadProgressListener of the Fast Android
 * Networking library. Called on the main thread; totalBytes is -1 when the server sends no length.
 */
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
