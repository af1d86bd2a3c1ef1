/*
 * Builds the account screen: it shows the stored name and email, opens the login info, contact and
 * about screens, and offers logout and a change-password dialog. onCreateView inflates the layout
 * and runs initView, which sets up the custom action bar, creates the Utils and AppApplication
 * helpers and finds the views; onActivityCreated then wires the row click handlers onto those
 * views. The action bar icons and the dialog's Done button call into Utils and background service
 * tasks, whose callbacks update the session or log the user out. onDestroy clears the helpers, and
 * onStart and onResume rebuild them when they are null.
 */
package com.tortevio.abajdiam.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.tortevio.abajdiam.Activity.AboutUsActivity;
import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.ContactUsActivity;
import com.tortevio.abajdiam.Activity.LoginInfoActivity;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.YesNoDialog;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

public class MyAccountFragment extends Fragment {

    //Util
    private View rootView;
    /**
     * Created in initView and recreated in onStart or onResume when onDestroy has set it to null;
     * every click handler and API callback reads this field when it runs rather than capturing a
     * copy.
     */
    private Utils utils;
    private AppApplication appApplication;
    /**
     * Holds the most recent change-password request, written by callChangePasswordAPI in the inner
     * dialog class.
     */
    private RequestModel requestModel;

    /**
     * These two icons live in the custom action bar view inflated by setActionBar, not in
     * rootView.
     */
    private ImageView ivCart, ivLogout;
    private AppCompatImageView ivUserNav;
    private LinearLayout loutLoginInfo, loutChangePassword, loutContactUs, loutAboutUs;
    private AppCompatTextView txtActionBarTitle, txtName, txtEmail;
    private AppCompatButton btnEdit;

    public MyAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        // initView must run here so that the layout fields listener() uses are already found
        // before onActivityCreated.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every layout field used in listener() has already been
        // assigned by initView.
        listener();
    }

    private void listener() {
        loutLoginInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), LoginInfoActivity.class));
            }
        });

        loutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Constructing changePasswordDialog builds and shows the dialog at once; no
                // reference to it is kept.
                new changePasswordDialog(getActivity());
            }
        });

        loutContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), ContactUsActivity.class));
            }
        });

        loutAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Edit button opens the same login info screen as the login info row.
                getActivity().startActivity(new Intent(getActivity(), LoginInfoActivity.class));
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Replaces the host activity's support action bar content with a fresh actionbar_fragment
     * view, so each fragment that runs its own setActionBar overwrites the previous title and
     * icons; the cast requires the host to be an AppCompatActivity with a support action bar.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle =  customView.findViewById(R.id.txtActionBarTitle);
        ivCart =  customView.findViewById(R.id.ivCart);
        ivLogout =  customView.findViewById(R.id.ivLogout);

        // The action bar layout is shared; this screen turns on the cart and logout icons
        // explicitly.
        ivCart.setVisibility(View.VISIBLE);
        ivLogout.setVisibility(View.VISIBLE);

        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // utils is still null when setActionBar runs from initView, but this handler reads
                // it only on click, after initView has assigned it.
                utils.navSlider(getActivity(), AppEnum.NavigationType.MY_CART);
            }
        });

        ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout takes two steps: YesNoDialog shows the msgLogout text and only its yes
                // callback starts callLogoutAPI.
                new YesNoDialog(getActivity(), getActivity().getResources().getString(R.string.msgLogout), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        callLogoutAPI();
                    }
                });
            }
        });

        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myAccount));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(customView);
    }


    /**
     * Sends the stored user ID to the LOGOUT service. Any response reaches callLogoutApp, since
     * the returned ResponseIntModel is not inspected; onError is empty here, so on failure
     * callLogoutApp is not reached.
     */
    private void callLogoutAPI() {
        RequestModel apiRequest = new RequestModel();
        apiRequest.setUserID(utils.getUserID(getActivity()));
        new AppServiceIntAsync(getActivity(), apiRequest, AppEnum.ServiceCallType.LOGOUT,
                true, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel apiResponse) {
                utils.callLogoutApp(getActivity());
            }

            @Override
            public void onError(String strError) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here; onStart and onResume recreate both helpers lazily when they find them
        // null.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (utils == null) {
            utils = new Utils();
        }
        // Name and email are reread from Utils on every start, so values changed while another
        // screen was in front appear on return.
        txtName.setText(utils.getFullName(getActivity()));
        txtEmail.setText(utils.getEmailID(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getActivity().getApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView(View rootView) {

        // The action bar comes first; its click handlers read utils only when tapped, so utils
        // need not exist yet.
        setActionBar();

        //Util
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();

        ivUserNav = rootView.findViewById(R.id.ivUserNav);
        txtName = rootView.findViewById(R.id.txtName);
        txtEmail = rootView.findViewById(R.id.txtEmail);

        loutLoginInfo = rootView.findViewById(R.id.loutLoginInfo);
        loutChangePassword = rootView.findViewById(R.id.loutChangePassword);
        loutContactUs = rootView.findViewById(R.id.loutContactUs);
        loutAboutUs = rootView.findViewById(R.id.loutAboutUs);
        btnEdit = rootView.findViewById(R.id.btnEdit);

        // Gives the Edit button a white fill with the 3dp corner dimension applied to all corners.
        new ViewCorner().setCorner(btnEdit, getResources().getColor(R.color.c_FFFFFF), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);

    }

    /**
     * An inner, non-static class so it can use the fragment's utils, getResources and
     * requestModel; each instance owns one Dialog and is used only through its constructor.
     */
    private class changePasswordDialog {
        private Activity activity;
        private AppCompatTextView txtDone, txtCancel;
        private AppCompatEditText edtOldPassword, edtNewPassword, edtConfirmPassword;
        private LinearLayout loutMain;

        private changePasswordDialog(Activity activity) {
            this.activity = activity;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_change_password);
            // A transparent window background leaves only loutMain, styled below with ViewCorner,
            // visible as the dialog's body.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);

            edtOldPassword = dialog.findViewById(R.id.edtOldPassword);
            edtNewPassword = dialog.findViewById(R.id.edtNewPassword);
            edtConfirmPassword = dialog.findViewById(R.id.edtConfirmPassword);

            loutMain = dialog.findViewById(R.id.loutMain);
            txtDone = dialog.findViewById(R.id.txtDone);
            txtCancel = dialog.findViewById(R.id.txtCancel);

            new ViewCorner().setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF), activity.getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);

            txtDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The API call starts only when every check passes; on a failed check the
                    // dialog stays open so the user can correct the fields.
                    if (checkValidation()) {
                        callChangePasswordAPI(dialog);
                    }
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Window size is set after setContentView and before show, stretching the dialog
            // window across the whole screen.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        /**
         * Checks run in order and stop at the first failure with one toast: old password empty,
         * old password differing from the stored one, new empty, confirm empty, new and confirm
         * differing. The old password comparison trims both sides, so " pass " matches a stored
         * "pass", while new and confirm are compared untrimmed, so "abc" against "abc " fails the
         * match check.
         */
        private boolean checkValidation() {
            if (utils.isEmptyEdt(edtOldPassword,true)) {
                utils.toastView(activity, getResources().getString(R.string.msgTxtOldPassword));
                return false;
            }else if (!edtOldPassword.getText().toString().trim().equals(utils.getPassword(activity).trim())) {
                edtOldPassword.requestFocus();
                utils.toastView(activity, getResources().getString(R.string.msgTxtOldPasswordIncorrect));
                return false;
            }else if (utils.isEmpty(edtNewPassword.getText().toString())) {
                utils.toastView(activity, getResources().getString(R.string.msgTxtNewPassword));
                return false;
            }else if (utils.isEmpty(edtConfirmPassword.getText().toString())){
                utils.toastView(activity, getResources().getString(R.string.msgTxtPasswordConfirm));
                return false;
            }else if (!edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
                edtConfirmPassword.requestFocus();
                utils.toastView(activity, getResources().getString(R.string.msgTxtPasswordNotMatch));
                return false;
            }
            return true;
        }

        private void callChangePasswordAPI(Dialog dialog) {
            // Overwrites the fragment-level requestModel; all three password fields are sent as
            // typed, without trimming.
            requestModel = new RequestModel();
            requestModel.setCust_ID(utils.getUserID(getActivity()));
            requestModel.setWebStoreID(utils.getWebStoreId(getActivity()));
            requestModel.setLogin_Pass(edtOldPassword.getText().toString());
            requestModel.setLogin_Pass_New(edtNewPassword.getText().toString());
            requestModel.setLogin_Pass_Confirm(edtConfirmPassword.getText().toString());

            new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.CHANGE_USER_PASSWORD,
                    true, new AppInterface.OnApiResponseObjectData() {
                @Override
                public void onApiResponseObjectData(ResponseObjectModel apiResponseModel) {
                    // On any response the server message is toasted, setLoginSession gets
                    // appApplication.password and the new-password field's text as read when this
                    // callback runs, and the dialog closes; onError leaves the dialog open.
                    utils.toastView(getActivity(), apiResponseModel.getMessage());
                    appApplication.setLoginSession(activity, appApplication.password, edtNewPassword.getText().toString());
                    dialog.dismiss();
                }

                @Override
                public void onError(String strError) {

                }
            });
        }
    }
}
