/*
 * Calls the three async request classes directly from a bare Activity and checks what reaches
 * their callbacks. Each helper starts one request whose listener stores either the response model
 * or an error string in the shared answer field. await polls until answer is set, returns it and
 * clears it, so each call must be awaited before the next one starts. Stopping the server partway
 * through a test exercises the failure path, where the generic somethingWentToWrong text is
 * delivered.
 */
package com.tortevio.abajdiam.Async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.TestSupport;
import com.tortevio.abajdiam.Utility.AppEnum.ServiceCallType;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.AppProgressDialog;
import com.tortevio.abajdiam.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The three response shapes through the network layer, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceAsyncTest {

    private StubServer server;
    private Activity activity;
    /**
     * Written by the callbacks, then read and reset by await; null means no answer yet.
     */
    private Object answer;

    @Before
    public void setUp() {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Utils().dismissProgressDialog(activity); // one left by an earlier test's unanswered call
    }

    @Test
    public void objectCallDeliversResultOrServerMessage() {
        RequestModel request = new RequestModel();
        request.setUserName("alice@example.com");
        request.setPassword("alice123");
        // With showProgress set to true, an AppProgressDialog must be showing while the login is
        // in flight, and must be gone once the answer arrives.
        objectCall(request, true);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AppProgressDialog && progress.isShowing());
        // alice's correct password must yield a result whose user id is 17.
        assertEquals(17, ((ResponseObjectModel) await()).getResult().getUserID());
        assertFalse(progress.isShowing());

        request.setPassword("wrong");
        objectCall(request, false);
        // A refused login goes to onError with the server's own message, not to the model
        // callback.
        assertEquals("Invalid user name or password", await());
    }

    @Test
    public void intCallDeliversResultOrServerMessage() {
        RequestModel request = new RequestModel();
        request.setPassWord("seller123");
        intCall(request);
        assertEquals(1, ((ResponseIntModel) await()).getResult());

        request.setPassWord("wrong");
        intCall(request);
        assertEquals("Wrong seller password", await());

        // With the server down, the int call must report the app's generic error string.
        server.stop();
        request.setPassWord("seller123");
        intCall(request);
        assertEquals(activity.getString(R.string.somethingWentToWrong), await());
    }

    @Test
    public void listCallAlwaysDeliversAResponse() {
        // GET_CUSTOMER_LIST must return two customers, with Chen Gems first.
        listCall(new RequestModel(), ServiceCallType.GET_CUSTOMER_LIST);
        ResponseModel customers = (ResponseModel) await();
        assertEquals(2, customers.getResult().size());
        assertEquals("Chen Gems", customers.getResult().get(0).getCompany_Name());

        RequestModel request = new RequestModel();
        request.setEmailID("nobody@example.com");
        listCall(request, ServiceCallType.FORGET_PASSWORD);
        // The list call has a single callback, so even a refusal arrives as a ResponseModel
        // carrying the message and an empty, non-null result. The empty outbox shows that no mail
        // was queued.
        ResponseModel refused = (ResponseModel) await();
        assertEquals("No account found for nobody@example.com", refused.getMessage());
        assertTrue(refused.getResult().isEmpty());
        assertTrue(server.getOutbox().isEmpty());

        server.stop();
        listCall(new RequestModel(), ServiceCallType.GET_CUSTOMER_LIST);
        // A network failure also arrives as a ResponseModel, with the generic message and an empty
        // result.
        ResponseModel failed = (ResponseModel) await();
        assertEquals(activity.getString(R.string.somethingWentToWrong), failed.getMessage());
        assertTrue(failed.getResult().isEmpty());
    }

    private Object await() {
        // Resetting answer to null after taking it is what lets the next call's answer be told
        // apart from this one.
        TestSupport.waitFor(() -> answer != null);
        Object result = answer;
        answer = null;
        return result;
    }

    private void objectCall(RequestModel request, boolean showProgress) {
        // Constructing the object is enough to send the LOGIN_IN request; the result or error
        // lands in answer.
        new AppServiceObjectAsync(activity, request, ServiceCallType.LOGIN_IN, showProgress, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                answer = responseObjectModel;
            }

            @Override
            public void onError(String error) {
                answer = error;
            }
        });
    }

    private void intCall(RequestModel request) {
        // Sends GET_SELLER_PASSWORD without a progress dialog.
        new AppServiceIntAsync(activity, request, ServiceCallType.GET_SELLER_PASSWORD, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                answer = responseIntModel;
            }

            @Override
            public void onError(String error) {
                answer = error;
            }
        });
    }

    private void listCall(RequestModel request, ServiceCallType type) {
        // Success and failure both reach the one lambda as a ResponseModel.
        new AppServiceAsync(activity, request, type, false, responseModel -> answer = responseModel);
    }
}
