/*
 * Builds a full-screen, non-cancelable dialog with English and Chinese radios, preselected from
 * AppApplication.languageCode. Done maps the choice to "zh" or "en". When that differs from the
 * current code, Done saves the new code, applies the new locale and then calls back. Choosing the
 * current language, or pressing Cancel, closes the dialog without calling back.
 */
package com.tortevio.abajdiam.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.tortevio.abajdiam.Activity.AppApplication;
import com.tortevio.abajdiam.R;
import com.tortevio.abajdiam.Utility.AppInterface;
import com.tortevio.abajdiam.Utility.Custom.ViewCorner;

import java.util.Locale;

/**
 * Lets the user pick English or Simplified Chinese. Done stores the choice, applies the locale to
 * the app's resources and calls back so the caller can restart its screen in the new language.
 */
public class ChangeLanguageDialog {
    private Activity activity;
    private Dialog dialog;
    private LinearLayout loutMain;
    private AppCompatRadioButton rbEnglish, rbChinese;
    private AppCompatTextView txtCancel, txtDone;
    /**
     * Holds the language code in use. It is read for the preselection and written by setLanguage.
     */
    private AppApplication appApplication;
    private AppInterface.OnChangeLanguageClickInterface onChangeLanguageClickInterface;

    public ChangeLanguageDialog(Activity activity, AppInterface.OnChangeLanguageClickInterface onChangeLanguageClickInterface) {
        this.activity = activity;
        this.onChangeLanguageClickInterface = onChangeLanguageClickInterface;
        appApplication = (AppApplication) activity.getApplication();

        // Always true for a new instance, so each dialog is built fresh.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_change_language);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only Cancel and Done can close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
        }
        loutMain = dialog.findViewById(R.id.loutMain);
        rbEnglish = dialog.findViewById(R.id.rbEnglish);
        rbChinese = dialog.findViewById(R.id.rbChinese);
        txtCancel = dialog.findViewById(R.id.txtCancel);
        txtDone = dialog.findViewById(R.id.txtDone);
        new ViewCorner().setCorner(loutMain, activity.getResources().getColor(R.color.c_FFFFFF), activity.getResources().getDimension(R.dimen.DP_6dp), ViewCorner.CornerTypeEnum.C_ALL);

        // Only "zh", in any case, selects Chinese. Any other code, such as "en" or "fr",
        // preselects English.
        if (appApplication.languageCode.equalsIgnoreCase("zh"))
            rbChinese.setChecked(true);
        else
            rbEnglish.setChecked(true);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and dropped before the language is applied, so the
                // callback never sees it open.
                String languageCode = rbChinese.isChecked() ? "zh" : "en";
                dialog.dismiss();
                dialog = null;
                // Choosing the language already in use does nothing, so the caller does not
                // restart for no reason.
                if (!languageCode.equalsIgnoreCase(appApplication.languageCode)) {
                    setLanguage(languageCode);
                    // The callback runs after the locale has been applied, so a screen rebuilt in
                    // it reads the new strings.
                    onChangeLanguageClickInterface.onChangeLanguageClickInterface();
                }
            }
        });

        if (dialog != null) dialog.show();
    }

    /**
     * Stores the code where AppApplication reads it at start, and switches the resources of the
     * application and of this activity to the new locale.
     */
    private void setLanguage(String languageCode) {
        appApplication.languageCode = languageCode;
        // commit writes the code to disk before returning, so it is already saved when the caller
        // restarts.
        activity.getSharedPreferences(AppApplication.LANGUAGE_PREFS, Context.MODE_PRIVATE).edit().putString("languageCode", languageCode).commit();

        Locale locale = new Locale(languageCode);
        // Changes the JVM default locale as well, so locale-sensitive formatting follows the new
        // language.
        Locale.setDefault(locale);
        // The application and this activity each hold their own Configuration, so both must be
        // updated. Other open activities keep the old locale until they are recreated.
        for (Resources resources : new Resources[]{appApplication.getResources(), activity.getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
