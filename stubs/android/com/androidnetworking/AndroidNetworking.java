/*
 * Stand-in for the AndroidNetworking entry point of the Fast Android Networking library
 * (com.androidnetworking), which no registry serves here. Only what the app calls: a file
 * download. The transfer itself is done by OkHttp.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Nothing to set up: the OkHttp client is created on first use. */
    public static void initialize(Context context) {
    }

    /** Starts building a request that downloads url into the file dirPath/fileName. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
