/*
 * Builds and shows a full-screen email form as soon as it is constructed. On Done it checks the
 * form and then posts it with the stock IDs to the service. Cancel and a Done that passes the
 * check both dismiss the dialog and null its field; a failed check keeps it open with a toast.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

/**
 * Form dialog that sends an email request for the given stones through the EMAIL_STONE service,
 * prefilled with the user's stored email.
 */
public class SendEmailDialog {
    private Activity activity;
    private Utils    utils;
    private String   stockIds;

    private Dialog            dialog;
    private LinearLayout      loutMain;
    private AppCompatEditText edtEmail, edtSubject, edtMessage;
    private AppCompatTextView txtCancel, txtDone;

    /**
     * Creating an instance shows the dialog; stockIds is passed to the request unchanged.
     */
    public SendEmailDialog(Activity activity, Utils utils, String stockIds) {
        this.activity = activity;
        this.utils = utils;
        this.stockIds = stockIds;

        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_send_email);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Outside taps and back presses do nothing, so the dialog closes only through Cancel
            // or a Done that passes the check.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);

            loutMain = dialog.findViewById(R.id.loutMain);

            edtEmail = dialog.findViewById(R.id.edtEmail);
            edtSubject = dialog.findViewById(R.id.edtSubject);
            edtMessage = dialog.findViewById(R.id.edtMessage);
            txtCancel = dialog.findViewById(R.id.txtCancel);
            txtDone = dialog.findViewById(R.id.txtDone);

            // The email field is prefilled from the stored user email, and the user can edit it.
            edtEmail.setText(utils.getEmailID(activity));
        }

        new ViewCorner().setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF), activity.getResources().getDimension(R.dimen.DP_8dp)
                , ViewCorner.CornerTypeEnum.C_ALL);

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is made; the call still reads the
                // edit fields, which keep their text after dismiss.
                if (checkValidation()) {
                    dialog.dismiss();
                    dialog = null;

                    callEmailStoneAPI();
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });


        if (dialog != null) dialog.show();
    }

    /**
     * Combines the stored user ID and full name with the typed email, subject and message. The
     * backend client id is fixed at 2.
     */
    private void callEmailStoneAPI() {
        RequestModel requestServiceModel = new RequestModel();
        requestServiceModel.setUserID(utils.getUserID(activity));
        requestServiceModel.setEmailID(utils.getEdtVal(edtEmail));
        requestServiceModel.setFull_Name(utils.getFullName(activity));
        requestServiceModel.setSubJect(utils.getEdtVal(edtSubject));
        requestServiceModel.setMessage(utils.getEdtVal(edtMessage));
        requestServiceModel.setStockIDs(stockIds);
        requestServiceModel.setBackEndClientId(2);

        // A response shows its message as a toast. onError is empty, so a failed send shows
        // nothing from this class.
        new AppServiceObjectAsync(activity,
                requestServiceModel, AppEnum.ServiceCallType.EMAIL_STONE, true,
                new AppInterface.OnApiResponseObjectData() {
                    @Override
                    public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                        utils.toastView(activity, responseObjectModel.getMessage());
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    /**
     * Checks the email and then the subject, and stops at the first empty one with its own toast.
     * The message may be left empty.
     */
    private boolean checkValidation() {
        if (utils.isEmptyEdt(edtEmail, true)) {
            utils.toastView(activity, activity.getResources().getString(R.string.msgTxtEmail));
            return false;
        } else if (utils.isEmptyEdt(edtSubject, true)) {
            utils.toastView(activity, activity.getResources().getString(R.string.msgSubject));
            return false;
        }

        return true;
    }
}
