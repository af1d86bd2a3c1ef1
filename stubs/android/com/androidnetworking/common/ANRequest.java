/*
 * Stand-in for com.androidnetworking.common.ANRequest (and its DownloadBuilder) of the Fast
 * Android Networking library: the download request the app builds and starts. The download runs
 * on OkHttp's own threads and is written to dirPath/fileName; progress and the result are posted
 * to the main thread. A failed or partial download leaves no file behind.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final Priority priority;
    /**
     * This stub stores the value but never reads it, and it has no cancel call at all; in the
     * library, cancelling by tag spares a download that has already passed this percentage.
     */
    private final int percentageThresholdForCancelling;
    private DownloadProgressListener downloadProgressListener;

    private ANRequest(DownloadBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.tag = builder.tag;
        this.priority = builder.priority;
        this.percentageThresholdForCancelling = builder.percentageThresholdForCancelling;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
        return this;
    }

    public void startDownload(final DownloadListener downloadListener) {
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).build();
        } catch (IllegalArgumentException e) {
            deliverError(downloadListener, new ANError(e));
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(downloadListener, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // In the library, the ANError for a failed response carries the error code
                        // and body in their own fields. This stub only puts "HTTP " plus the code
                        // into the message.
                        deliverError(downloadListener, new ANError("HTTP " + response.code()));
                        return;
                    }
                    writeFile(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onDownloadComplete();
                        }
                    });
                } catch (IOException e) {
                    deliverError(downloadListener, new ANError(e));
                }
            }
        });
    }

    private void writeFile(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        final long totalBytes = body.contentLength();
        long downloaded = 0;
        int lastPercent = -1;
        boolean done = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                // Progress is posted at most once per percent, so a big file does not flood the
                // main thread.
                int percent = totalBytes > 0 ? (int) (downloaded * 100 / totalBytes) : -1;
                if (downloadProgressListener != null && (percent != lastPercent || totalBytes <= 0)) {
                    lastPercent = percent;
                    postProgress(downloaded, totalBytes);
                }
            }
            done = true;
        } finally {
            if (!done) {
                file.delete();
            }
        }
    }

    private void postProgress(final long bytesDownloaded, final long totalBytes) {
        final DownloadProgressListener listener = downloadProgressListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(bytesDownloaded, totalBytes);
            }
        });
    }

    private void deliverError(final DownloadListener downloadListener, final ANError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadListener.onError(error);
            }
        });
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private Priority priority = Priority.MEDIUM;
        private int percentageThresholdForCancelling;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /** Kept with the request; nothing in the app cancels a download. */
        public DownloadBuilder setPercentageThresholdForCancelling(int percentageThresholdForCancelling) {
            this.percentageThresholdForCancelling = percentageThresholdForCancelling;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
