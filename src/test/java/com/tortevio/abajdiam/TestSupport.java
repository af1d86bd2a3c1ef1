package com.tortevio.abajdiam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.tortevio.abajdiam.Activity.LoginActivity;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.Utility.AppEnum;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the screen tests share: the backend stand-in on the base URL's port, and waiting on the
 * main looper until an answer has arrived.
 */
public final class TestSupport {

    /**
     * server() always starts on this port, so it stops the previous server first.
     */
    public static final int PORT = 18085;

    private TestSupport() {
    }

    /** A stand-in with fresh seed data for each call, so tests don't see each other's changes. */
    public static StubServer server() {
        // A Runnable under stubserver.stop is run before the new start. Any other value, or none,
        // is ignored.
        Object running = System.getProperties().get("stubserver.stop");
        if (running instanceof Runnable) {
            ((Runnable) running).run();
        }
        return StubServer.start(PORT);
    }

    /** Runs the main looper until the condition holds, failing after 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, because answers arrive from threads outside the looper and take
        // real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs everything posted to the main thread so far, such as answers posted back, then
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                // The short sleep gives background threads time to post their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper one task at a time until the condition holds, so a test can act right
     * after one answer and before the next; fails after 15 seconds.
     */
    public static void runTasksUntil(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        // Checked before each task, so the loop stops right after the task that made the condition
        // true.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            if (!looper.isIdle()) {
                // Runs one task only, unlike idle(), which runs everything queued.
                looper.runOneTask();
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Waits until no dialog has shown for half a second, as a user waits for the progress dialog
     * before the next tap; the screen's calls have answered by then.
     */
    public static void settled() {
        // An array, so the lambda can move the quiet-start time.
        long[] quietSince = {System.currentTimeMillis()};
        waitFor(() -> {
            // Any showing dialog restarts the quiet period. The condition needs 500 ms without
            // one, within waitFor's 15 seconds.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
                quietSince[0] = System.currentTimeMillis();
            return System.currentTimeMillis() - quietSince[0] > 500;
        });
    }

    /** Signs in through the login screen as the app does; returns the screen it opened. */
    public static Intent login(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((AppCompatEditText) login.findViewById(R.id.edtUsername)).setText(userName);
        ((AppCompatEditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Peeks so that the intent stays queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens the shell on a section, as Utils.navBack does, once its fragment is showing. */
    public static NavigationActivity open(AppEnum.NavigationType type) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", type)
                .putExtra("NAVIGATIONBTNTYPE", AppEnum.NavigationBtnType.NAV_BACK);
        return open(intent);
    }

    public static NavigationActivity open(Intent intent) {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        // Returns only once a fragment sits in frameContainer.
        waitFor(() -> fragment(activity) != null);
        return activity;
    }

    /**
     * Opens the shell on a section and pauses it as it starts, before the section's first answer
     * is handled, as when the user leaves the app at once. The dashboard the user lands on is
     * opened first, so the shell already has its domain data.
     */
    public static ActivityController<NavigationActivity> pausedAsItOpens(AppEnum.NavigationType type) {
        // The dashboard activity is opened and dropped. Only its effects on shared app state
        // matter.
        open(AppEnum.NavigationType.DASHBOARD);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", type)
                .putExtra("NAVIGATIONBTNTYPE", AppEnum.NavigationBtnType.NAV_BACK);
        // The steps of setup() without visible(), then pause() before the looper is idled, so the
        // section's first answer arrives while paused.
        return Robolectric.buildActivity(NavigationActivity.class, intent).create().start().postCreate(null).resume().pause();
    }

    public static Fragment fragment(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }
}
