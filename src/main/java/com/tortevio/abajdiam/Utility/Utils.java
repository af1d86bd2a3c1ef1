/*
 * Helpers built around an Activity. Session values are read from the activity's SESSION_PREFS
 * SharedPreferences using keys held on AppApplication, and missing values come back as "", 0 or
 * false. The checks and number formatting work on raw strings and EditTexts. Navigation, logout
 * and the contact helpers start activities and finish the caller where the method asks for it. The
 * shared state is static: progressDialog is used by every instance, alongside isNotificationFlag
 * and df.
 */
package com.tortevio.abajdiam.Utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.Activity.LoginActivity;
import com.tortevio.abajdiam.Activity.NavigationActivity;
import com.tortevio.abajdiam.Model.DataModel;
import com.tortevio.abajdiam.Model.SearchDiaModel;
import com.tortevio.abajdiam.Model.SearchResultModel;
import com.tortevio.abajdiam.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers shared by every screen: session values, checks, formatting, navigation, the progress
 * dialog and the intents to other apps.
 */
public class Utils {

    public static boolean isNotificationFlag = false;
    /**
     * Locale.US symbols keep '.' as the decimal separator whatever the device language.
     */
    public static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public String deviceType = "Android";
    /**
     * Static, so a dialog shown through one Utils instance can be dismissed through another.
     */
    private static AppProgressDialog progressDialog;

    public void toastView(final Context context, final String message) {
        if (context == null || message == null) {
            return;
        }
        // A toast must be shown on the UI thread; through an Activity this helper can also be
        // called from a background thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    // ----- session
    public String getSession(Activity activity, String key) {
        // A missing key reads as the empty string, which the typed getters below turn into 0 or
        // false.
        return activity.getSharedPreferences(AppApplication.SESSION_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    private AppApplication app(Activity activity) {
        return (AppApplication) activity.getApplication();
    }

    private int getSessionInt(Activity activity, String key) {
        try {
            // A missing or non-numeric value such as "" or "12a" gives 0, which isEmpty(int)
            // treats as empty.
            return Integer.parseInt(getSession(activity, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getUserID(Activity activity) {
        return getSessionInt(activity, app(activity).userID);
    }

    public int getSellerID(Activity activity) {
        return getSessionInt(activity, app(activity).sellerID);
    }

    public int getWebStoreId(Activity activity) {
        return getSessionInt(activity, app(activity).webStoreId);
    }

    public String getEmailID(Activity activity) {
        return getSession(activity, app(activity).email);
    }

    public String getPassword(Activity activity) {
        return getSession(activity, app(activity).password);
    }

    public String getFullName(Activity activity) {
        return getSession(activity, app(activity).userName);
    }

    public String getCustomerName(Activity activity) {
        return getSession(activity, app(activity).companyName);
    }

    public boolean getIsAdmin(Activity activity) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing flag reads
        // as false.
        return Boolean.parseBoolean(getSession(activity, app(activity).isAdmin));
    }

    public boolean getIsShowBanner(Activity activity) {
        return Boolean.parseBoolean(getSession(activity, app(activity).isShowBanner));
    }

    // ----- checks
    public boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public boolean isEmpty(int value) {
        return value == 0;
    }

    public String getEdtVal(EditText edt) {
        return edt.getText().toString().trim();
    }

    public boolean isEmptyEdt(EditText edt, boolean requestFocus) {
        boolean empty = getEdtVal(edt).isEmpty();
        if (empty && requestFocus) {
            edt.requestFocus();
        }
        return empty;
    }

    /**
     * True when the field holds no usable number, such as "", "-" or ".".
     */
    public boolean isEmptySearchEdt(EditText edt, boolean requestFocus) {
        try {
            // Double.parseDouble trims whitespace and also accepts forms such as "1e3" or "NaN",
            // which count as filled.
            Double.parseDouble(getEdtVal(edt));
            return false;
        } catch (NumberFormatException e) {
            if (requestFocus) {
                edt.requestFocus();
            }
            return true;
        }
    }

    public boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isEmptyInfo(String value) {
        // A lone "-" placeholder also counts as empty.
        return isEmpty(value) || value.trim().equals("-");
    }

    public boolean isEmptyZero(String value) {
        if (isEmpty(value)) {
            return true;
        }
        try {
            // "0" and "0.00" count as empty, but text that is not a number counts as not empty,
            // because only a parsed zero returns true.
            return Double.parseDouble(value.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean checkArrayEmptyAndNull(ArrayList<DataModel> list) {
        // True only for a non-null list with at least one item; the next four methods run the same
        // test on other element types.
        return list != null && !list.isEmpty();
    }

    public boolean checkShapeArrayEmptyAndNull(ArrayList<SearchDiaModel> list) {
        return list != null && !list.isEmpty();
    }

    public boolean checkSearchModelArrayEmptyAndNull(ArrayList<SearchResultModel> list) {
        return list != null && !list.isEmpty();
    }

    public boolean checkResultArrayEmptyAndNull(ArrayList<SearchResultModel> list) {
        return checkSearchModelArrayEmptyAndNull(list);
    }

    public boolean checkResultArrayCartEmptyAndNull(ArrayList<DataModel> list) {
        return checkArrayEmptyAndNull(list);
    }

    // ----- formatting
    private String format(String pattern, String value) {
        try {
            // Any failure, including a null value or text that is not a number, yields "0.00"
            // whatever the pattern.
            return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return "0.00";
        }
    }

    public String setTwoPointFormatter(String value) {
        // No grouping: "1234.5" becomes "1234.50".
        return format("0.00", value);
    }

    public String setDecimalFormatter(String value) {
        // Groups thousands with commas: "1234.5" becomes "1,234.50".
        return format("#,##0.00", value);
    }

    public String getSelectedStoneId(ArrayList<SearchResultModel> list) {
        ArrayList<String> ids = new ArrayList<>();
        for (SearchResultModel model : list) {
            ids.add(model.getStone_No());
        }
        // Joined with a bare comma, so stones "A1" and "B2" give "A1,B2", and an empty list gives
        // "".
        return String.join(",", ids);
    }

    public String getSelectedOrderId(ArrayList<SearchResultModel> list) {
        ArrayList<String> ids = new ArrayList<>();
        for (SearchResultModel model : list) {
            ids.add(String.valueOf(model.getWebOrder_ID()));
        }
        return String.join(",", ids);
    }

    // ----- progress dialog, shared by every Utils
    public void showProgressDialog(final Activity activity) {
        activity.runOnUiThread(() -> {
            // A finishing activity cannot show a dialog, and a dialog that is already showing is
            // kept instead of stacked, so repeated calls leave one dialog.
            if (activity.isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
                return;
            }
            progressDialog = new AppProgressDialog(activity);
            progressDialog.show();
        });
    }

    public void dismissProgressDialog(Activity activity) {
        activity.runOnUiThread(() -> {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss throws, so the next showProgressDialog builds a fresh
            // dialog.
            progressDialog = null;
        });
    }

    // ----- navigation
    public void navSlider(Activity activity, AppEnum.NavigationType navigationType) {
        activity.startActivity(new Intent(activity, NavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", navigationType)
                .putExtra("NAVIGATIONBTNTYPE", AppEnum.NavigationBtnType.NAV_SLIDER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    public void navBack(Activity activity, AppEnum.NavigationType navigationType, boolean isFinish) {
        activity.startActivity(new Intent(activity, NavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", navigationType)
                .putExtra("NAVIGATIONBTNTYPE", AppEnum.NavigationBtnType.NAV_BACK));
        if (isFinish) {
            activity.finish();
        }
    }

    public void callLogoutApp(Activity activity) {
        AppApplication appApplication = app(activity);
        // Clears the login session, stores "false" under the isLoginIn key and resets the app-wide
        // state on AppApplication, then clears the task down to the login screen.
        appApplication.clearLoginSession(activity, false);
        appApplication.setLoginSession(activity, appApplication.isLoginIn, "false");
        appApplication.isSeller = false;
        appApplication.requestModel = null;
        appApplication.arrSelectedList = new ArrayList<>();
        appApplication.isFromCalc = false;
        appApplication.checkDemand = false;
        isNotificationFlag = false;
        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    // ----- device and media
    public boolean isFinger(Activity activity) {
        // FingerprintManager exists only from API 23, and this checks for sensor hardware, not for
        // enrolled fingerprints.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    public Uri getImageUri(Activity activity, Bitmap bitmap) {
        // The bitmap is saved to the shared media store under a title made unique by the current
        // time, and the returned content URI string is parsed.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "Stone" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }

    public void setWebViewData(WebView webView, final ProgressBar progressBar, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and scales it down
        // to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden once the page finishes loading; nothing here shows it again.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    public void openDatePicker(Activity activity, final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // Calendar and DatePickerDialog both count months from 0, so the picked month goes
        // straight into set.
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, dayOfMonth);
            textView.setText(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(chosen.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void setRotationAnimation(Activity activity, ImageView view) {
        // One full turn about the view's centre, given by the 0.5 relative pivots, over 500 ms.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        view.startAnimation(rotate);
    }

    // ----- contact intents
    private void startOrToast(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toastView(activity, activity.getString(R.string.msgAppNotInstalled));
        }
    }

    public void sendMessageToWhatsAppContact(Activity activity, String phone) {
        // Every non-digit is stripped, so "+12 34-56" is sent as phone=123456.
        startOrToast(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone.replaceAll("[^0-9]", ""))));
    }

    public void sendToMail(Activity activity, String[] to, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps, which read the
        // recipients, subject and text from the extras.
        startOrToast(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, to)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body));
    }

    public void initiateSkypeUri(Activity activity, String uri) {
        startOrToast(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public void sendMessageToWeChatContact(Activity activity, String id) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The ID is copied first because the launch intent only opens the app, so the user pastes
        // it there.
        clipboard.setPrimaryClip(ClipData.newPlainText("WeChat", id));
        // getLaunchIntentForPackage returns null when that package is not installed.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            toastView(activity, activity.getString(R.string.msgAppNotInstalled));
        } else {
            startOrToast(activity, intent);
        }
    }

    public void sendMessageToQQContact(Activity activity, String qq) {
        startOrToast(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }
}
