/*
 * Starts the networking library and applies the saved language when the process starts, then acts
 * as the one object every screen reaches through getApplication(). The String fields from userID
 * to isLoginIn hold preference key names, not values: callers pass them to setLoginSession and
 * read the LoginSession file with them. The other public fields are in-memory state that one
 * screen sets and another reads, so they last only as long as the process.
 */
package com.tortevio.abajdiam.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.androidnetworking.AndroidNetworking;
import com.tortevio.abajdiam.Model.RequestModel;
import com.tortevio.abajdiam.Model.SearchResultModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the signed-in session (kept in SharedPreferences under the keys below) and the in-memory
 * hand-offs between screens.
 */
public class AppApplication extends Application {

    public static final String SESSION_PREFS = "LoginSession";
    public static final String LANGUAGE_PREFS = "Language";

    /**
     * Each of these strings is its own name and is used as the SharedPreferences key, so
     * reassigning one changes where that part of the session is written and read.
     */
    public String userID = "userID";
    public String webStoreId = "webStoreId";
    public String token = "token";
    public String userName = "userName";
    public String email = "email";
    public String companyName = "companyName";
    public String password = "password";
    public String contactNo = "contactNo";
    public String sellerID = "sellerID";
    public String isAdmin = "isAdmin";
    public String isShowBanner = "isShowBanner";
    public String isLoginIn = "isLoginIn";

    /**
     * Default until onCreate reads the saved choice; applyLanguage builds its Locale from this
     * value.
     */
    public String languageCode = "en";
    public String fcmToken = "";
    /**
     * Set true by the calculator's search together with shapeList, colorList, clarityList and
     * caratSizeIds.
     */
    public boolean isFromCalc = false;
    public boolean isSeller = false;
    public String commonDataLink = "";
    public String location = "location/";
    public String shape = "shape/";
    public RequestModel requestModel;
    public ArrayList<SearchResultModel> arrSelectedList = new ArrayList<>();
    public String stoneNos = "";
    public boolean checkDemand = false;
    public String shapeList, caratSizeIds, colorList, clarityList;
    public int Cart_ID;
    public String isFancy = "0", isRecentSearch = "0", isSavedSearch = "0";
    public String savedSearchName = "";
    public int fabMenuImgVdoPos;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNetworking.initialize(getApplicationContext());
        // Read before applyLanguage so the first screen is already built in the saved language;
        // with nothing saved it stays "en".
        languageCode = getSharedPreferences(LANGUAGE_PREFS, MODE_PRIVATE).getString("languageCode", "en");
        applyLanguage(this);
    }

    /**
     * Puts the chosen language on the given context's resources, so screens created afterwards
     * read their strings in it.
     */
    public void applyLanguage(Context context) {
        Locale locale = new Locale(languageCode);
        // Setting the default as well makes locale-sensitive formatting outside the resources
        // follow the same language.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public void setLoginSession(Activity activity, String key, String value) {
        // commit writes synchronously, so the value can be read back as soon as this returns.
        activity.getSharedPreferences(SESSION_PREFS, MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Clears the stored session; with clearAll false the e-mail and password stay, so a
     * fingerprint login can sign in again after a log out.
     */
    public void clearLoginSession(Activity activity, boolean clearAll) {
        android.content.SharedPreferences prefs = activity.getSharedPreferences(SESSION_PREFS, MODE_PRIVATE);
        // Read before editing, because Android applies an editor's clear before its puts at
        // commit; that is why the two values put back below survive the clear() called first.
        String keptEmail = prefs.getString(email, "");
        String keptPassword = prefs.getString(password, "");
        android.content.SharedPreferences.Editor editor = prefs.edit().clear();
        if (!clearAll) {
            editor.putString(email, keptEmail).putString(password, keptPassword);
        }
        editor.commit();
    }
}
