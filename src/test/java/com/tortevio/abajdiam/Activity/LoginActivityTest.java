package com.tortevio.abajdiam.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortevio.abajdiam.Fragment.DashboardFragment;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void customerLoginLandsOnDashboard() {
        NavigationActivity navigation = TestSupport.open(TestSupport.login("alice@example.com", "alice123"));
        assertTrue(TestSupport.fragment(navigation) instanceof DashboardFragment);
        assertEquals(17, new Utils().getUserID(navigation));
    }

    @Test
    public void emptyUserNameGivesItsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.msgTxtUserName), ShadowToast.getTextOfLatestToast());
    }
}
