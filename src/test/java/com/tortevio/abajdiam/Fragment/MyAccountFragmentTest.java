/*
 * Robolectric tests of the My Account section against a StubServer: the logged-in customer's name
 * and email, rows that start other activities, the change-password dialog's checks and its
 * success, and log out from the action bar, including log out while paused. next reads the class
 * of the next started activity, or null when none has started.
 */
package com.tortevio.abajdiam.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevio.abajdiam.Activity.AboutUsActivity;
import com.tortevio.abajdiam.Activity.ContactUsActivity;
import com.tortevio.abajdiam.Activity.LoginActivity;
import com.tortevio.abajdiam.Activity.LoginInfoActivity;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyAccountFragmentTest {

    private StubServer server;
    /**
     * Opened on MY_ACCOUNT in setUp, right after the login.
     */
    private NavigationActivity shell;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("alice@example.com", "alice123");
        shell = TestSupport.open(AppEnum.NavigationType.MY_ACCOUNT);
    }

    private static String next(NavigationActivity shell) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each loop step
        // sees only the activity started by its own tap.
        Intent intent = shadowOf(shell).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void myAccountShowsTheCustomerAndOpensItsScreens() {
        assertEquals("Alice Shah", ((TextView) shell.findViewById(R.id.txtName)).getText().toString());
        assertEquals("alice@example.com", ((TextView) shell.findViewById(R.id.txtEmail)).getText().toString());
        // The two arrays pair by index; both loutLoginInfo and btnEdit open LoginInfoActivity.
        int[] rows = {R.id.loutLoginInfo, R.id.btnEdit, R.id.loutContactUs, R.id.loutAboutUs};
        Class<?>[] screens = {LoginInfoActivity.class, LoginInfoActivity.class, ContactUsActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            shell.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(shell));
        }
        // AboutUsActivity is built on its own to check its text and action bar title.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.aboutUsText), ((TextView) about.findViewById(R.id.txtAboutUs)).getText().toString());
        assertEquals(about.getString(R.string.aboutUs), ((TextView) about.findViewById(R.id.txtActionBarTitle)).getText().toString());
    }

    private Dialog changePassword(String old, String next, String confirm) {
        // Each call opens a new dialog, fills all three boxes and presses Done; the dialog is
        // returned so the caller can wait for it to close.
        shell.findViewById(R.id.loutChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtOldPassword)).setText(old);
        ((EditText) dialog.findViewById(R.id.edtNewPassword)).setText(next);
        ((EditText) dialog.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        dialog.findViewById(R.id.txtDone).performClick();
        return dialog;
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNextLoginUsesTheNewOne() {
        // The checks come in this order: a wrong old password, then a confirm that differs, then
        // an empty new password. Each one only shows its toast.
        changePassword("wrong", "newpass1", "newpass1");
        assertEquals(shell.getString(R.string.msgTxtOldPasswordIncorrect), ShadowToast.getTextOfLatestToast());
        changePassword("alice123", "newpass1", "newpass2");
        assertEquals(shell.getString(R.string.msgTxtPasswordNotMatch), ShadowToast.getTextOfLatestToast());
        changePassword("alice123", "", "");
        assertEquals(shell.getString(R.string.msgTxtNewPassword), ShadowToast.getTextOfLatestToast());

        Dialog dialog = changePassword("alice123", "newpass1", "newpass1");
        // The dialog closing marks the server's answer.
        TestSupport.waitFor(() -> !dialog.isShowing());
        // The first stored user's password on the server is now the new one, and Utils keeps the
        // new password on the device.
        assertEquals("newpass1", server.getUsers().get(0).get("Password").getAsString());
        assertEquals("newpass1", new Utils().getPassword(shell));
        // A login with the new password gives a non-null result.
        assertNotNull(TestSupport.login("alice@example.com", "newpass1"));
    }

    @Test
    public void logOutFromTheActionBarReturnsToLogin() {
        shell.getSupportActionBar().getCustomView().findViewById(R.id.ivLogout).performClick();
        // btnYes in the confirmation dialog is what starts the log out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // peekNextStartedActivity waits without taking the intent, so next can still read it
        // afterwards.
        TestSupport.waitFor(() -> shadowOf(shell).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(shell));
        // After log out, the user's token is gone on the server and the stored user id reads 0.
        assertFalse(server.getUsers().get(0).has("Token"));
        assertEquals(0, new Utils().getUserID(shell));
    }

    /** The user leaves the app right after confirming the log out: the answer still returns to login. */
    @Test
    public void logOutAnsweredWhilePausedStillReturnsToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("NAVIGATIONTYPE", AppEnum.NavigationType.MY_ACCOUNT);
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        NavigationActivity paused = controller.get();
        // Waits until the activity holds a fragment before using the action bar.
        TestSupport.waitFor(() -> TestSupport.fragment(paused) != null);
        paused.getSupportActionBar().getCustomView().findViewById(R.id.ivLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The pause comes right after confirming, before the answer arrives.
        controller.pause();
        TestSupport.waitFor(() -> shadowOf(paused).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), next(paused));
    }
}
