/*
 * Signs a user in by one of three routes. The first is the username and password form. The second
 * is seller mode, unlocked by tapping the logo three times and confirming a seller password with
 * the server. The third is fingerprint login, which replays stored credentials through the normal
 * login call. The flags isFromSeller and logoTapCount, shared across the listeners and callbacks,
 * decide which login call the button makes and when the seller dialog opens. A successful normal
 * login replaces the saved session and navigates on. A successful seller login saves seller
 * fields, fetches the customer list if none is cached, then shows a customer selection dialog.
 * Fingerprint login needs the key from generateKey, then a cipher from cipherInit, before
 * FingerprintHandler is started with this activity as its listener.
 */
package com.tortevio.abajdiam.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.tortevio.abajdiam.Async.AppServiceAsync;
import com.tortevio.abajdiam.Async.AppServiceIntAsync;
import com.tortevio.abajdiam.Async.AppServiceObjectAsync;
import com.tortevio.abajdiam.Dialog.ChangeLanguageDialog;
import com.tortevio.abajdiam.Dialog.CustomerSelectionDialog;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.ResponseIntModel;
import com.tortevio.abajdiam.Model.ResponseModel;
import com.tortevio.abajdiam.Model.ResponseObjectModel;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppEnum;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.FingerprintHandler;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;
import com.tortevio.abajdiam.Utility.Utils;

import java.security.KeyStore;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Implements OnFingerprint because the activity passes itself to FingerprintHandler, and its
 * onFingerprint callback runs the ordinary login with saved credentials.
 */
public class LoginActivity extends AppCompatActivity implements AppInterface.OnFingerprint {

    private final Activity activity = LoginActivity.this;
    /**
     * Not final because onDestroy sets it to null and onResume creates a new one when it finds
     * null.
     */
    private Utils utils = new Utils();
    private AppCompatEditText edtUsername, edtPassword, edtLanguage;
    private AppCompatTextView txtForgotPassword, txtBackToLogin, txtSignUp;
    private AppCompatButton btnLogin;
    private RequestModel requestModel;
    /**
     * Set in initView, cleared in onDestroy and fetched again in onResume, so code running after
     * onDestroy would see null.
     */
    private AppApplication appApplication;
    private AppCompatImageView ivCalc;
    private LinearLayout loutTouch, loutLogo, loutBottom;
    private AppCompatCheckBox chkRememberMe;
    /**
     * Filled only by generateKey and read by cipherInit. If generateKey was never called or failed
     * early, cipherInit throws on the null store and returns false.
     */
    private KeyStore keyStore;
    /**
     * Alias used both to generate the AES key and to look it up again, so the two methods must
     * share it.
     */
    private final String keyName = "EX_KEY";
    /**
     * Created by cipherInit and wrapped in a CryptoObject for fingerprint authentication.
     */
    private Cipher cipher;
    /**
     * Non-null only after a fingerprint authentication was started. onResume and onPause use it to
     * decide whether to restart or cancel scanning.
     */
    private FingerprintHandler fingerprintHandler;
    /**
     * The seller dialog opens only when this reaches exactly 3. Taps 1 and 2 do nothing, tap 3
     * opens it, and taps 4 and up do nothing until something sets it back to 0, such as the
     * dialog's dismiss listener or leaving seller mode.
     */
    private int logoTapCount = 0;
    /**
     * True only after the seller password was accepted. While it is true, the login button calls
     * the seller login instead of the normal login.
     */
    private boolean isFromSeller = false;
    /**
     * Cache of customers for seller login. It is fetched from the server only while it has no
     * entries, then reused for later seller logins in this activity instance.
     */
    private ArrayList<DataModel> arrCustomerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initView must run before listener, which uses the views and appApplication found here.
        initView();
        listener();
        // A login remembered with "remember me" goes straight to the dashboard.
        if (utils.getUserID(activity) != 0 && Boolean.parseBoolean(utils.getSession(activity, appApplication.isLoginIn))) {
            utils.navSlider(activity, AppEnum.NavigationType.DASHBOARD);
        }
    }

    /**
     * Looks up every view and the application object. Then it gives the login button rounded
     * corners in the primary colour, the same call used again when leaving seller mode.
     */
    private void initView() {

        // The cast requires the manifest's application class to be AppApplication, otherwise it
        // throws ClassCastException.
        appApplication = (AppApplication) getApplication();
        edtLanguage = findViewById(R.id.edtLanguage);
        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        txtBackToLogin = findViewById(R.id.txtBackToLogin);
        btnLogin = findViewById(R.id.btnLogin);
        ivCalc = findViewById(R.id.ivCalc);
        loutTouch = findViewById(R.id.loutTouch);
        loutLogo = findViewById(R.id.loutLogo);
        chkRememberMe = findViewById(R.id.chkRememberMe);
        loutBottom = findViewById(R.id.loutBottom);
        txtSignUp = findViewById(R.id.txtSignUp);

        ViewCorner viewCorner = new ViewCorner();
        viewCorner.setCorner(btnLogin, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    private void listener() {

        ivCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calculator and tells it, through the calcOpenType extra, that it was
                // opened from the login screen.
                startActivity(new Intent(activity, CalculatorActivity.class).putExtra("calcOpenType", AppEnum.CalcOpenType.LOGIN));
            }
        });

        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SignUpActivity.class));
            }
        });


        // Nothing is sent unless both fields pass checkValidation. isFromSeller then picks the
        // seller or the normal endpoint with the same two field values.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    if (isFromSeller) {
                        callSellerLoginAPI(utils.getEdtVal(edtUsername), utils.getEdtVal(edtPassword));
                    } else {
                        callLoginAPI(utils.getEdtVal(edtUsername), utils.getEdtVal(edtPassword));
                    }
                }
            }
        });

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ForgotPasswordActivity.class));
            }
        });

        edtLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a language change the activity finishes and starts again with its own
                // intent, so onCreate runs again and re-reads every resource string, including the
                // language label.
                new ChangeLanguageDialog(activity, new AppInterface.OnChangeLanguageClickInterface() {
                    @Override
                    public void onChangeLanguageClickInterface() {
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                });
            }
        });

        loutLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts taps on the logo so a third tap opens the seller password dialog.
                logoTapCount++;
                if (logoTapCount == 3) {
                    new SellerModeDialog(activity);
                }
            }
        });

        txtBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the layout changes made when seller mode was unlocked. The fingerprint
                // area reappears only when utils.isFinger holds and the "switchFlag" preference is
                // true, the same rule fingerPrint applies.
                loutBottom.setVisibility(View.VISIBLE);
                txtForgotPassword.setVisibility(View.VISIBLE);
                chkRememberMe.setVisibility(View.VISIBLE);
                loutTouch.setVisibility(utils.isFinger(activity) && getSharedPreferences("switchFlag", MODE_PRIVATE).getBoolean("switchFlag", false) ? View.VISIBLE : View.GONE);
                txtBackToLogin.setVisibility(View.GONE);

                ViewCorner viewCorner = new ViewCorner();
                viewCorner.setCorner(btnLogin, getResources().getColor(R.color.colorPrimary), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);

                // Returning to normal mode makes the button call the normal login again and
                // restarts the three-tap count.
                isFromSeller = false;
                logoTapCount = 0;
            }
        });

        // Any language code equal to "zh", ignoring case, shows the Simplified Chinese label.
        // Every other code shows English.
        if(appApplication.languageCode.equalsIgnoreCase("zh"))
            edtLanguage.setText(getResources().getString(R.string.chineseSimplified));
        else
            edtLanguage.setText(getResources().getString(R.string.english));

        // Called last, so fingerprint authentication can start while onCreate is still running.
        fingerPrint();
    }

    /**
     * Checks the username first, so when both fields are empty only the username message is shown.
     * Returns true only when neither check fails.
     */
    private boolean checkValidation() {

        if (utils.isEmptyEdt(edtUsername, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserName));
            return false;
        }
        if (utils.isEmptyEdt(edtPassword, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtPassword));
            return false;
        }
        return true;
    }

    /**
     * Sends the typed credentials with an empty domain name, the device type and the FCM token. On
     * success it clears the old session and stores the returned user fields plus the typed
     * password. It also sets sellerID to 0 and isAdmin to false, so values left by an earlier
     * seller session are overwritten.
     */
    private void callLoginAPI(String userName, String password) {

        requestModel = new RequestModel();
        requestModel.setDomainName("");
        requestModel.setUserName(userName);
        requestModel.setPassword(password);
        requestModel.setDeviceType(utils.deviceType);
        requestModel.setDeviceId_Token(appApplication.fcmToken);

        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.LOGIN_IN, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {

                appApplication.clearLoginSession(activity, true);
                appApplication.setLoginSession(activity, appApplication.userID, String.valueOf(responseObjectModel.getResult().getUserID()));
                appApplication.setLoginSession(activity, appApplication.webStoreId, String.valueOf(responseObjectModel.getResult().getWebStore_ID()));
                appApplication.setLoginSession(activity, appApplication.token, responseObjectModel.getResult().getToken());
                appApplication.setLoginSession(activity, appApplication.userName, responseObjectModel.getResult().getFull_Name());
                appApplication.setLoginSession(activity, appApplication.email, responseObjectModel.getResult().getLogin_Name());
                appApplication.setLoginSession(activity, appApplication.companyName, responseObjectModel.getResult().getCompany_Name());
                appApplication.setLoginSession(activity, appApplication.password, password);
                appApplication.setLoginSession(activity, appApplication.contactNo, responseObjectModel.getResult().getContact_No());
                appApplication.setLoginSession(activity, appApplication.sellerID, String.valueOf(0));
                appApplication.setLoginSession(activity, appApplication.isAdmin, "false");
                appApplication.setLoginSession(activity, appApplication.isShowBanner, String.valueOf(responseObjectModel.getResult().isShowBanner()));
                appApplication.isSeller = false;
                // The stored isLoginIn flag follows the checkbox, and onCreate reads it to skip
                // this screen next time.
                if (chkRememberMe.isChecked()) {
                    appApplication.setLoginSession(activity, appApplication.isLoginIn, "true");
                } else {
                    appApplication.setLoginSession(activity, appApplication.isLoginIn, "false");
                }

                // isFromCalc decides where a successful login goes: the search result when set,
                // the dashboard otherwise.
                if (appApplication.isFromCalc) {
                    utils.navSlider(activity,AppEnum.NavigationType.SEARCH_RESULT);
                } else {
                    utils.navSlider(activity,AppEnum.NavigationType.DASHBOARD);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Opens a progress dialog itself, and each outcome must close it. onError closes it, the
     * cached-list branch closes it, or callGetCustomerListAPI closes it when its response arrives.
     * On success it replaces the session with seller data and stores isLoginIn as false, so a
     * seller login is never restored at startup.
     */
    private void callSellerLoginAPI(String userName, String password) {

        utils.showProgressDialog(activity);

        requestModel = new RequestModel();
        requestModel.setUserName(userName);
        requestModel.setPassword(password);

        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.SELLER_LOGIN_IN, false, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {

                appApplication.clearLoginSession(activity, true);
                appApplication.setLoginSession(activity, appApplication.sellerID, String.valueOf(responseObjectModel.getResult().getUserID()));
                appApplication.setLoginSession(activity, appApplication.userName, responseObjectModel.getResult().getLogin_Name());
                appApplication.setLoginSession(activity, appApplication.isAdmin, String.valueOf(responseObjectModel.getResult().isIs_Admin()));
                appApplication.setLoginSession(activity, appApplication.isLoginIn, "false");
                appApplication.setLoginSession(activity, appApplication.isShowBanner, String.valueOf(responseObjectModel.getResult().isShowBanner()));

                // A false result from checkArrayEmptyAndNull leads to fetching the list, and
                // callGetCustomerListAPI uses a response only when the same check is true. So the
                // server is asked only while the cache holds nothing.
                if (!utils.checkArrayEmptyAndNull(arrCustomerList)) {
                    callGetCustomerListAPI();
                } else {
                    utils.dismissProgressDialog(activity);
                    new CustomerSelectionDialog(activity, arrCustomerList, null, appApplication);
                }

            }

            @Override
            public void onError(String errorMsg) {

                utils.dismissProgressDialog(activity);
            }
        });
    }

    /**
     * Sends the entered seller password to the server. Only on success does it switch the screen
     * to seller mode and dismiss the dialog. On error the dialog stays open, a toast shows the
     * server message and isFromSeller is forced back to false.
     */
    private void callSellerPasswordAPI(String password, Dialog dialog) {
        requestModel = new RequestModel();
        requestModel.setPassWord(password);

        new AppServiceIntAsync(activity, requestModel, AppEnum.ServiceCallType.GET_SELLER_PASSWORD, true, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                loutTouch.setVisibility(View.GONE);
                txtForgotPassword.setVisibility(View.GONE);
                chkRememberMe.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the bottom area's space in the layout while
                // hiding it.
                loutBottom.setVisibility(View.INVISIBLE);
                txtBackToLogin.setVisibility(View.VISIBLE);

                ViewCorner viewCorner = new ViewCorner();
                // The login button is recoloured so seller mode can be told apart from normal
                // login.
                viewCorner.setCorner(btnLogin, getResources().getColor(R.color.c_FE374C), getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);

                isFromSeller = true;
                logoTapCount = 0;
                // Dismissing also fires the dialog's dismiss listener, which sets logoTapCount to
                // 0 again.
                dialog.dismiss();

            }

            @Override
            public void onError(String errorMsg) {

                isFromSeller = false;
                utils.toastView(activity, errorMsg);
            }
        });
    }

    /**
     * Gets the Android key store and generates an AES key under keyName for encrypt and decrypt,
     * with CBC blocks and PKCS7 padding. On API levels below M the spec is not applied and
     * generateKey runs with the generator's defaults.
     */
    protected void generateKey() {
        try {
            // If this fails, keyStore stays null, and the load call in the next block throws into
            // its empty catch.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failures here are ignored; cipherInit() then reports that no usable key exists
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // A KeyStore must be loaded before use. The Android key store takes no input stream,
            // hence null.
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Requiring user authentication means the key works only after the user proves
                // identity. That is why its cipher is handed to the fingerprint scan as a
                // CryptoObject.
                keyGenerator.init(new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            }
            keyGenerator.generateKey();
        } catch (Exception exception) {
        }
    }

    /**
     * Builds the transformation "AES/CBC/PKCS7Padding" from the same constants used for the key
     * spec, then loads the stored key and prepares the cipher for encryption. Any exception, such
     * as a null keyStore or a missing key, returns false, and fingerPrint then starts no scan.
     */
    public boolean cipherInit() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Acts only when utils.isFinger holds and the "switchFlag" preference is true, and the
     * fingerprint area is shown on that same preference. It then tests hardware, permission,
     * enrolled fingerprints and a secure lock screen, in that order. The first test that fails
     * shows its own toast and stops. Only when all pass are the key, cipher and handler set up.
     */
    private void fingerPrint() {
        //Fingerprint API only available on from Android 6.0 (M)
        if (utils.isFinger(activity)) {

            SharedPreferences prefs = this.getSharedPreferences("switchFlag", MODE_PRIVATE);
            loutTouch.setVisibility(prefs.getBoolean("switchFlag", false) ? View.VISIBLE : View.GONE);

            if (prefs.getBoolean("switchFlag", false)) {
                try {
                    // The fingerprint and keyguard services used below exist only from Android M,
                    // so older versions skip the block even when the preference is on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

                        if (!fingerprintManager.isHardwareDetected()) {
                            utils.toastView(activity, getResources().getString(R.string.msgErrorFingerPrint));

                        } else if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                            utils.toastView(activity, getResources().getString(R.string.msgErrorFingerPrintAuth));

                        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                            utils.toastView(activity, getResources().getString(R.string.msgErrorRegisterSetting));

                        } else if (!keyguardManager.isKeyguardSecure()) {
                            utils.toastView(activity, getResources().getString(R.string.msgErrorLockScreenSetting));

                        } else {
                            generateKey();

                            if (cipherInit()) {
                                // The CryptoObject binds the prepared cipher to the scan, which
                                // the key's authentication requirement needs.
                                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);

                                //CREATING FINGER AUTH CLASS OBJECT
                                fingerprintHandler = new FingerprintHandler(activity, this);

                                //SETTING LISTENER AND INITIATING THE FIRST CALL
                                fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A recognised fingerprint reuses the normal login with credentials read back through utils.
     * Session storage and navigation are therefore the same as for a typed login.
     */
    @Override
    public void onFingerprint() {
        callLoginAPI(utils.getEmailID(activity), utils.getPassword(activity));
    }

    /**
     * Building this object creates and shows the seller password dialog at once. It is an inner
     * class so it can reset logoTapCount and call callSellerPasswordAPI of the enclosing activity.
     */
    private class SellerModeDialog {
        /**
         * Shadows the outer activity field, so code in this class uses the Activity passed to the
         * constructor.
         */
        private Activity activity;
        private AppCompatEditText edtSellerPassword;
        private LinearLayout loutMain;
        private AppCompatTextView txtDone, txtCancel;

        private SellerModeDialog(Activity activity) {
            this.activity = activity;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_seller_password);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touching outside closes the dialog, and the dismiss listener then resets the tap
            // count like Cancel does.
            dialog.setCanceledOnTouchOutside(true);
            // However the dialog closes, three taps on the logo open it again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    logoTapCount = 0;
                }
            });

            edtSellerPassword = dialog.findViewById(R.id.edtSellerPassword);
            loutMain = dialog.findViewById(R.id.loutMain);
            txtDone = dialog.findViewById(R.id.txtDone);
            txtCancel = dialog.findViewById(R.id.txtCancel);

            ViewCorner viewCorner = new ViewCorner();
            viewCorner.setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF), activity.getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);

            txtDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitespace-only input counts as empty. The trimmed text is what gets sent to
                    // the server.
                    if (!edtSellerPassword.getText().toString().trim().equals("")) {
                        callSellerPasswordAPI(edtSellerPassword.getText().toString().trim(), dialog);
                    } else {
                        utils.toastView(activity, activity.getResources().getString(R.string.msgSellerModePassword));
                    }
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss listener resets the count again. That reset also covers closing
                    // the dialog by back press or an outside touch.
                    logoTapCount = 0;
                    dialog.dismiss();
                }
            });

            // The dialog window is stretched to match the parent in both width and height, with a
            // custom animation, before it is shown.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);

            // Shows the dialog if it is not already showing.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Clears the Utils and application references. onResume checks for null and recreates both.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getApplication();
        }
        // Scanning restarts only if one was set up before. This pairs with onPause, which cancels
        // it.
        if (fingerprintHandler != null) {
            fingerPrint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // CancelFinger is called only on Android M and later, the same versions on which a scan
        // can have been started.
        if (fingerprintHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintHandler.CancelFinger();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Called only from the seller login path while its progress dialog is showing, and dismisses
     * that dialog when the response arrives. A result with entries replaces the cache and opens
     * the customer selection dialog. An empty or null result leaves the cache unchanged and shows
     * no dialog.
     */
    private void callGetCustomerListAPI() {

        requestModel = new RequestModel();
        requestModel.setDeviceType(utils.deviceType);

        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_CUSTOMER_LIST, false, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                utils.dismissProgressDialog(activity);

                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    arrCustomerList = new ArrayList<>();
                    arrCustomerList.addAll(responseModel.getResult());
                    new CustomerSelectionDialog(activity, arrCustomerList, null, appApplication);
                }
            }
        });
    }
}
