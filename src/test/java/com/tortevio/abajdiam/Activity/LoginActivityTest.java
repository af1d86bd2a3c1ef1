/*
 * Covers the login screen under Robolectric: being the launcher, customer login, remember-me
 * start-up and log-out, empty fields, a wrong password, seller mode with customer choice, and an
 * answer that arrives while paused. Results are read from the next started activity, from the
 * session SharedPreferences and Utils getters, and from the StubServer's user records, where a
 * Token appears after a successful login. launch builds a fresh screen with credentials typed in
 * and clears any progress dialog an earlier test left. row lays out the customer RecyclerView so
 * that its rows can be found by company name.
 */
package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.abajdiam.Fragment.DashboardFragment;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppProgressDialog;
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
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void launcherIsTheLoginScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent resolves to the activity declared as the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
        // The back-to-login link stays hidden outside seller mode.
        assertEquals(View.GONE, login.findViewById(R.id.txtBackToLogin).getVisibility());
    }

    @Test
    public void customerLoginLandsOnDashboard() {
        NavigationActivity navigation = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        assertTrue(TestSupport.fragment(navigation) instanceof DashboardFragment);
        // User id 17 is stored for alice, and isLoginIn stays the string false because remember-me
        // was not ticked.
        assertEquals(17, new Utils().getUserID(navigation));
        assertEquals("false", session(navigation).getString("isLoginIn", null));
        // Index 0 of the server's users is alice's record; the Token field only appears after a
        // successful login, as the wrong-password test checks.
        assertTrue(server.getUsers().get(0).has("Token"));
    }

    @Test
    public void rememberMeOpensTheDashboardAtTheNextStartUntilLogOut() {
        LoginActivity login = launch("bob@example.com", "bob12345");
        login.findViewById(R.id.chkRememberMe).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Ticking remember-me stores isLoginIn as the string true, and user id 18 is bob.
        assertEquals("true", session(login).getString("isLoginIn", null));
        assertEquals(18, new Utils().getUserID(login));
        // Consumes the dashboard intent this login started.
        shadowOf(login).getNextStartedActivity();

        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        // With the flag saved, a fresh launch skips the form, starts navigation with DASHBOARD and
        // finishes itself.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(AppEnum.NavigationType.DASHBOARD, next.getSerializableExtra("NAVIGATIONTYPE"));
        assertTrue(again.isFinishing());

        NavigationActivity dashboard = TestSupport.open(next);
        // Logging out returns to LoginActivity, after which a new launch starts nothing and shows
        // the form again.
        new Utils().callLogoutApp(dashboard);
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        LoginActivity afterLogOut = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertNull(shadowOf(afterLogOut).getNextStartedActivity());
        assertTrue(afterLogOut.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void emptyFieldsGiveTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Username is checked before password, and neither empty case opens the progress dialog.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.msgTxtUserName), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edtUsername)).setText("alice@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.msgTxtPassword), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() {
        LoginActivity login = launch("alice@example.com", "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // Tapping login shows an AppProgressDialog, and its dismissal marks the server's answer.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AppProgressDialog);
        TestSupport.waitFor(() -> !progress.isShowing());
        // A failed login starts nothing, leaves the stored user id at 0 and gives the user no
        // Token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, new Utils().getUserID(login));
        assertFalse(server.getUsers().get(0).has("Token"));
    }

    @Test
    public void sellerModeActsForTheChosenCustomer() {
        LoginActivity login = launch("sam@example.com", "sam12345");
        View logo = login.findViewById(R.id.loutLogo);
        // The seller dialog opens only on the third tap of the logo; two taps show nothing.
        logo.performClick();
        logo.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        logo.performClick();
        Dialog seller = ShadowDialog.getLatestDialog();
        EditText password = seller.findViewById(R.id.edtSellerPassword);

        // An empty seller password is rejected on the device. A wrong one goes to the server and
        // leaves the dialog open.
        seller.findViewById(R.id.txtDone).performClick();
        assertEquals(login.getString(R.string.msgSellerModePassword), ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        seller.findViewById(R.id.txtDone).performClick();
        TestSupport.waitFor(() -> "Wrong seller password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(seller.isShowing());
        assertEquals(View.GONE, login.findViewById(R.id.txtBackToLogin).getVisibility());

        // The right seller password closes the dialog and shows the back-to-login link, which
        // marks seller mode.
        password.setText("seller123");
        seller.findViewById(R.id.txtDone).performClick();
        TestSupport.waitFor(() -> !seller.isShowing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.txtBackToLogin).getVisibility());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !progress.isShowing());
        // A wrong account password in seller mode opens no customer dialog, so the latest dialog
        // is still the same progress dialog.
        assertSame(progress, ShadowDialog.getLatestDialog());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("sam12345");
        login.findViewById(R.id.btnLogin).performClick();
        // A correct login in seller mode opens a customer list dialog instead of going straight to
        // the dashboard.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rcvCustomerList) != null);
        Dialog customers = ShadowDialog.getLatestDialog();
        // Tapping Done with no customer chosen asks for one.
        customers.findViewById(R.id.btnDone).performClick();
        assertEquals(login.getString(R.string.msgTxtCustomer), ShadowToast.getTextOfLatestToast());
        RecyclerView list = customers.findViewById(R.id.rcvCustomerList);
        // The list is measured and laid out by hand at 1000 by 2000 so that RecyclerView creates
        // child rows to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Shah Jewels".contentEquals(((TextView) row.findViewById(R.id.txtCustomerName)).getText())) {
                row.performClick();
            }
        }
        customers.findViewById(R.id.btnDone).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        NavigationActivity navigation = TestSupport.open(next);
        assertTrue(TestSupport.fragment(navigation) instanceof DashboardFragment);
        Utils utils = new Utils();
        // In seller mode the session holds the chosen customer's user id 17, the seller id 5 and
        // the customer name, and the application sets isSeller. The Token goes to users index 2,
        // sam's record.
        assertEquals(17, utils.getUserID(navigation));
        assertEquals(5, utils.getSellerID(navigation));
        assertEquals("Shah Jewels", utils.getCustomerName(navigation));
        assertTrue(((AppApplication) navigation.getApplication()).isSeller);
        assertTrue(server.getUsers().get(2).has("Token"));
    }

    /** The user leaves the app while the login runs: the answer still opens the dashboard. */
    @Test
    public void answerWhilePausedStillLogsIn() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("alice123");
        login.findViewById(R.id.btnLogin).performClick();
        // Paused after the tap and before the answer; the dashboard is still started and the user
        // id still saved.
        controller.pause();
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(17, new Utils().getUserID(login));
    }

    @Test
    public void chosenCustomerKeepsItsTickWhileSearching() {
        LoginActivity login = launch("sam@example.com", "sam12345");
        View logo = login.findViewById(R.id.loutLogo);
        logo.performClick();
        logo.performClick();
        logo.performClick();
        Dialog seller = ShadowDialog.getLatestDialog();
        ((EditText) seller.findViewById(R.id.edtSellerPassword)).setText("seller123");
        seller.findViewById(R.id.txtDone).performClick();
        TestSupport.waitFor(() -> !seller.isShowing());
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rcvCustomerList) != null);
        Dialog customers = ShadowDialog.getLatestDialog();
        RecyclerView list = customers.findViewById(R.id.rcvCustomerList);
        EditText search = customers.findViewById(R.id.edtSelectCustomer);

        // Chen Gems is ticked first. The filter "S" then leaves one row, Shah Jewels, which must
        // show no tick.
        row(list, "Chen Gems").performClick();
        search.setText("S");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.INVISIBLE, row(list, "Shah Jewels").findViewById(R.id.ivDone).getVisibility());
        // Clearing the filter brings back both rows, and Chen Gems keeps its tick. The choice is
        // already stored as the customer name.
        search.setText("");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(list, "Chen Gems").findViewById(R.id.ivDone).getVisibility());
        assertEquals("Chen Gems", new Utils().getCustomerName(login));
    }

    /** Lays the customer list out and returns the row showing this company. */
    private static View row(RecyclerView list, String company) {
        // Uses the same manual measure and layout as seller mode so that rows exist; it only
        // searches the rows laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (company.contentEquals(((TextView) row.findViewById(R.id.txtCustomerName)).getText())) return row;
        }
        // Fails the test when no laid-out row shows that company.
        throw new AssertionError(company + " is not in the list");
    }

    private static LoginActivity launch(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(userName);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        new Utils().dismissProgressDialog(login); // one left by an earlier test's unanswered call
        return login;
    }

    private static SharedPreferences session(Context context) {
        // Opens the same preferences file the app uses for its session, under AppApplication's
        // SESSION_PREFS name.
        return context.getSharedPreferences(AppApplication.SESSION_PREFS, Context.MODE_PRIVATE);
    }
}
