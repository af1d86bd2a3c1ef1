/*
 * Collects an email address, checks it, and sends a forgot-password request through an
 * asynchronous service call, then shows the server's message and closes the screen. onCreate
 * inflates the layout, binds views through initView and wires the back and submit clicks; submit
 * runs checkValidation before callForgotPasswordAPI. The Utils helper used by validation and the
 * response callback is created in onResume, which runs before the user can click, and is cleared
 * in onDestroy.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

public class ForgotPasswordActivity extends AppCompatActivity {

    private Activity activity = ForgotPasswordActivity.this;
    private AppCompatImageView ivBack;
    private AppCompatEditText edtEmailAddress;
    private AppCompatButton btnForgotPassword;
    private Utils utils;
    private RequestModel requestModel;
    private AppApplication appApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initView();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only when validation returns true; on failure
                // checkValidation has already shown a toast explaining why.
                if(checkValidation())
                    callForgotPasswordAPI();
            }
        });
    }

    private void callForgotPasswordAPI() {
        // A new RequestModel is built on every submit, carrying the email text read from the field
        // through Utils.
        requestModel=new RequestModel();
        requestModel.setDomainName("");
        requestModel.setEmailID(utils.getEdtVal(edtEmailAddress));
        // When the callback runs, it shows the response message and finishes the activity,
        // whatever that message says.
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.FORGET_PASSWORD, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel response) {
                utils.toastView(activity,response.getMessage());
                finish();
            }
        });
    }

    /**
     * Init view assign
     */
    private void initView() {
        ivBack=findViewById(R.id.ivBack);
        edtEmailAddress=findViewById(R.id.edtEmailAddress);
        btnForgotPassword=findViewById(R.id.btnForgotPassword);
        // Fills the button with the primary colour and rounds all four corners by the 3dp
        // dimension.
        new ViewCorner().setCorner(btnForgotPassword, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    /**
     * Check Validation
     */
    private boolean checkValidation() {
        // The empty check comes first, so the format check below only sees non-empty text.
        if (utils.isEmptyEdt(edtEmailAddress,true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserEmailID));
            return false;
        }else if (!utils.isValidEmail(edtEmailAddress.getText().toString().trim())) {
            // Focus goes back to the field so the user can correct a malformed address.
            edtEmailAddress.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Utils and the application reference are released in onDestroy and rebuilt here when
        // missing; the click handlers and the API callback use them.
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
