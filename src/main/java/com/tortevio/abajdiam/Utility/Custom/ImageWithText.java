/*
 * ProcessingBitmap starts a new thread on each call. The thread downloads the image with
 * loadBitmap, draws the caption band with drawCaption and posts the outcome through a Handler on
 * the main looper. A caught exception, a non-200 reply or an image that decodeStream cannot decode
 * (it returns null) each end in onFailure.
 */
package com.tortevio.abajdiam.Utility.Custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes a shareable picture of a stone: loads the image from its URL on a background thread and
 * adds a white band under it with the caption (stone number and grading) in dark text. Both
 * callbacks arrive on the main thread.
 */
public class ImageWithText {

    public interface OnSuccessInterface {
        void OnBitmapConvert(Bitmap bitmap);
    }

    public interface OnFailureInterface {
        void onFailureInterface();
    }

    public static void ProcessingBitmap(Activity ctx, String imageUrl, String caption, OnSuccessInterface onSuccess, OnFailureInterface onFailure) {
        // Bound to the main looper, so it can be created on any thread and the callbacks still run
        // where views may be touched.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    Bitmap image = loadBitmap(imageUrl);
                    if (image != null) {
                        result = drawCaption(image, caption == null ? "" : caption);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap bitmap = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            onSuccess.OnBitmapConvert(bitmap);
                        } else {
                            onFailure.onFailureInterface();
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap loadBitmap(String imageUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
        // A server that accepts no connection within 15 s, or stalls a read for 30 s, makes the
        // call throw, which ProcessingBitmap turns into onFailure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Bitmap drawCaption(Bitmap image, String caption) {
        int width = image.getWidth();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        // Start at a size that reads well on the image, then shrink until the caption fits.
        float textSize = Math.max(12f, width / 24f);
        textPaint.setTextSize(textSize);
        // Padding is fixed from the starting size and is not recomputed as the text shrinks.
        float padding = textSize / 2f;
        // For a 960 px wide image, the text starts at 960 / 24 = 40 px with a padding of 20; a
        // caption wider than 920 px shrinks 1 px at a time, stopping at 8 px even if it still
        // overflows.
        while (textSize > 8f && textPaint.measureText(caption) > width - 2 * padding) {
            textSize -= 1f;
            textPaint.setTextSize(textSize);
        }
        // One line of text plus the padding above and below: 40 + 2 * 20 = 80 px in the example,
        // added to the image height.
        int band = (int) (textSize + 2 * padding);

        Bitmap output = Bitmap.createBitmap(width, image.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);
        canvas.drawText(caption, padding, image.getHeight() + padding + textSize * 0.8f, textPaint);
        return output;
    }
}
