/*
 * Switches the app language from the login screen's language dialog and checks that the labels
 * follow. choose expects a restart Intent for LoginActivity and builds a new activity from it, and
 * that new activity is the one checked for the new strings. Between the two switches the test
 * resets AppApplication.languageCode and reruns onCreate, to show that the choice is stored and
 * read back as "zh".
 */
package com.tortevio.abajdiam.Dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.LoginActivity;
import com.tortevio.abajdiam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageDialogTest {

    /** Picks a language on the login screen; returns the login screen it restarted. */
    private LoginActivity choose(LoginActivity login, int radio) {
        login.findViewById(R.id.edtLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radio).performClick();
        dialog.findViewById(R.id.txtDone).performClick();
        // getNextStartedActivity consumes the intent, so each call to choose sees only its own
        // restart.
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
    }

    @Test
    public void chineseShowsOnTheLoginScreenLastsAndSwitchesBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Login", ((TextView) login.findViewById(R.id.btnLogin)).getText().toString());

        login = choose(login, R.id.rbChinese);
        assertEquals("登录", ((TextView) login.findViewById(R.id.btnLogin)).getText().toString());
        assertEquals("简体中文", ((TextView) login.findViewById(R.id.edtLanguage)).getText().toString());

        // The choice lasts: a fresh start of the application reads it back.
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // Setting "en" first means that a "zh" afterwards can only come from what onCreate reads
        // back.
        app.languageCode = "en";
        app.onCreate();
        assertEquals("zh", app.languageCode);

        // Switching back to English must restore the original labels and the field text.
        login = choose(login, R.id.rbEnglish);
        assertEquals("Login", ((TextView) login.findViewById(R.id.btnLogin)).getText().toString());
        assertEquals("English", ((TextView) login.findViewById(R.id.edtLanguage)).getText().toString());
    }
}
