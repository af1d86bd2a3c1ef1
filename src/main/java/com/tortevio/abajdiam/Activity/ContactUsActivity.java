/*
 * Submit runs checkValidation and, only when every check passes, callContactUsAPI, which copies
 * the fields into a new RequestModel with the signed-in user id and a local timestamp and sends it
 * through AppServiceObjectAsync. The callbacks decide what happens next: success shows the
 * server's message and closes the screen, while an error shows a toast and leaves the form as it
 * is.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contact form: name, e-mail, phone, subject and message are sent with CONTACT_US. The server's
 * message is shown and the screen closes once the request is accepted.
 */
public class ContactUsActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous listeners can reach the activity, where this would mean the listener.
     */
    private Activity activity = ContactUsActivity.this;
    private AppCompatTextView txtActionBarTitle;
    private AppCompatImageView ivBack;
    private AppCompatEditText edtFirstName, edtLastName, edtEmailAddress, edtContactNo, edtSubject, edtMessage;
    private AppCompatButton btnSubmit;
    private Utils utils;
    private AppApplication appApplication;
    /**
     * Replaced by a new model on every submit.
     */
    private RequestModel requestModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initView();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check has already shown its toast, so nothing is sent.
                if (checkValidation())
                    callContactUsAPI();
            }
        });
    }

    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtEmailAddress = findViewById(R.id.edtEmailAddress);
        edtContactNo = findViewById(R.id.edtContactNo);
        edtSubject = findViewById(R.id.edtSubject);
        edtMessage = findViewById(R.id.edtMessage);
        btnSubmit = findViewById(R.id.btnSubmit);
        new ViewCorner().setCorner(btnSubmit, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.contactUs));
        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Stops at the first failing field with one toast, as the sign-up form does: every field is
     * required, the e-mail must be well formed and the phone number at least 10 characters long.
     */
    private boolean checkValidation() {
        if (utils.isEmptyEdt(edtFirstName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtFirstName));
            return false;
        } else if (utils.isEmptyEdt(edtLastName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtLastName));
            return false;
        } else if (utils.isEmptyEdt(edtEmailAddress, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtEmail));
            return false;
        } else if (!utils.isValidEmail(utils.getEdtVal(edtEmailAddress))) {
            // Focus moves only for the format checks; the empty-field checks show a toast alone.
            edtEmailAddress.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        } else if (utils.isEmptyEdt(edtContactNo, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtContactNumber));
            return false;
        } else if (utils.getEdtVal(edtContactNo).length() < 10) {
            edtContactNo.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidContactNumber));
            return false;
        } else if (utils.isEmptyEdt(edtSubject, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgSubject));
            return false;
        } else if (utils.isEmptyEdt(edtMessage, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtMessage));
            return false;
        }
        return true;
    }

    private void callContactUsAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        // Sent as the constant 2 on every contact request.
        requestModel.setBackEndClientId(2);
        requestModel.setFname(utils.getEdtVal(edtFirstName));
        requestModel.setLname(utils.getEdtVal(edtLastName));
        requestModel.setEmail(utils.getEdtVal(edtEmailAddress));
        requestModel.setPhoneNo(utils.getEdtVal(edtContactNo));
        requestModel.setSubJect(utils.getEdtVal(edtSubject));
        requestModel.setContact_Msg(utils.getEdtVal(edtMessage));
        // Time in the device's local zone, formatted with Locale.US so the digits stay ASCII
        // whatever language applyLanguage has made the default.
        requestModel.setCreatedOn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.CONTACT_US, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel response) {
                // The text comes from the server response, so its wording and language are the
                // server's.
                utils.toastView(activity, response.getMessage());
                finish();
            }

            @Override
            public void onError(String error) {
                // The form stays filled so the user can send it again.
                utils.toastView(activity, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onResume builds both again if they are null.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (utils == null)
            utils = new Utils();
        if (appApplication == null)
            appApplication = (AppApplication) getApplication();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
