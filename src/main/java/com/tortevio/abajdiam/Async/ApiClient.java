/*
 * Wraps one shared Retrofit ApiInterface and runs a Call through it with an optional progress
 * dialog. The three App*Async clients each pick a Call for a service type, pass it to enqueue with
 * an Outcome, and get back either the body or a failure message. Retrofit delivers callbacks on
 * the main executor set in api(). Any failure, whether a null call, a non-2xx status, a null body
 * or a network error, arrives as the generic "somethingWentToWrong" string.
 */
package com.tortevio.abajdiam.Async;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.ApiInterface;
import com.tortevio.abajdiam.Utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit client of the three App*Async classes: builds ApiInterface on the base URL
 * setting, shows the progress dialog when asked, and hands each answer to the caller on the main
 * thread.
 */
class ApiClient {

    /**
     * Two-way result handed to enqueue: onBody gets a non-null body from a 2xx answer, and
     * onFailure gets the message for every other case.
     */
    interface Outcome<T> {
        void onBody(T body);

        void onFailure(String message);
    }

    /**
     * Built on the first api() call and kept for the process, so the base URL is read only once.
     */
    private static ApiInterface apiInterface;

    /**
     * Synchronized so two first callers on different threads cannot build two clients. The
     * callback executor makes every onResponse and onFailure below run on the main thread.
     */
    static synchronized ApiInterface api(Activity activity) {
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(activity.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(ContextCompat.getMainExecutor(activity.getApplicationContext()))
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }

    static <T> void enqueue(final Activity activity, Call<T> call, final boolean showProgress, final Outcome<T> outcome) {
        // Worked out before the call so that each failure path reports the same generic text:
        // message(null, …) always returns the string resource.
        final String failed = message(null, activity);
        if (showProgress) {
            new Utils().showProgressDialog(activity);
        }
        // A service type with no endpoint gives a null call. The dialog is closed and the failure
        // is reported at once, before the constructor returns.
        if (call == null) {
            finish(activity, showProgress);
            outcome.onFailure(failed);
            return;
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The dialog is dismissed before the destroyed check, so it is closed even when
                // the answer is dropped.
                finish(activity, showProgress);
                // If the screen has gone, the outcome is never called, so callers cannot touch
                // views that no longer exist.
                if (activity.isDestroyed()) {
                    return;
                }
                // An error status or an empty body is treated like a network failure, and the
                // server's error body is not read.
                if (response.isSuccessful() && response.body() != null) {
                    outcome.onBody(response.body());
                } else {
                    outcome.onFailure(failed);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                finish(activity, showProgress);
                if (activity.isDestroyed()) {
                    return;
                }
                outcome.onFailure(failed);
            }
        });
    }

    private static void finish(Activity activity, boolean showProgress) {
        if (showProgress) {
            new Utils().dismissProgressDialog(activity);
        }
    }

    /**
     * Falls back to the generic text for a null or empty server message. For example, "" gives the
     * somethingWentToWrong string, while "Invalid login" passes through unchanged.
     */
    static String message(String message, Activity activity) {
        return message == null || message.isEmpty() ? activity.getString(R.string.somethingWentToWrong) : message;
    }
}
