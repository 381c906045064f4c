/*
 * Stores the registration flow's flags and the user's entered details in the app's default
 * SharedPreferences, through one static getter and setter per key. Each getter supplies a default
 * for a key not yet written: empty string for the user details, false for the flags, zero for the
 * count and the activation URL's host for the server address. Each write uses apply, so it is
 * saved in the background while a read right after it in the same process already sees the new
 * value.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.vuforia.samples.util.AppUrl;

/**
 * The registration state and the user's details, kept in the app's preferences.
 */
public class PrefrenceHelper {

    /**
     * Keys of the stored values; renaming one leaves whatever was stored under the old key unread.
     */
    private static final String BASE_URL = "base_url";
    private static final String OTP_SENT = "otp_sent";
    private static final String USER_NAME = "user_name";
    private static final String USER_CONTACT_NO = "user_contact_no";
    private static final String USER_SCHOOL_NAME = "user_school_name";
    private static final String USER_CITY = "user_city";
    private static final String MOBILE_NUMBER_COUNT = "mobile_number_count";
    private static final String BRANDING_DOWNLOADED = "branding_downloaded";
    private static final String TERMS_ACCEPT = "terms_accept";

    /**
     * The same default store that Util of the licence library uses, so keys here share one file
     * with its DeviceId and SDCardId entries.
     */
    private static SharedPreferences pref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The server host; by default the one that AppUrl's addresses name. */
    public static String getBaseUrl(Context context) {
        // The default is only the host part of ACTIVATION_URL, without scheme, port or path;
        // nothing in this class writes BASE_URL.
        return pref(context).getString(BASE_URL, Uri.parse(AppUrl.ACTIVATION_URL).getHost());
    }

    public static boolean isOTPSent(Context context) {
        return pref(context).getBoolean(OTP_SENT, false);
    }

    public static void setOTPSent(Context context, boolean sent) {
        pref(context).edit().putBoolean(OTP_SENT, sent).apply();
    }

    public static String getUserName(Context context) {
        return pref(context).getString(USER_NAME, "");
    }

    public static void setUserName(Context context, String name) {
        pref(context).edit().putString(USER_NAME, name).apply();
    }

    public static String getUserContactNo(Context context) {
        return pref(context).getString(USER_CONTACT_NO, "");
    }

    public static void setUserContactNo(Context context, String contactNo) {
        pref(context).edit().putString(USER_CONTACT_NO, contactNo).apply();
    }

    public static String getUserSchoolName(Context context) {
        return pref(context).getString(USER_SCHOOL_NAME, "");
    }

    public static void setUserSchoolName(Context context, String schoolName) {
        pref(context).edit().putString(USER_SCHOOL_NAME, schoolName).apply();
    }

    public static String getUserCity(Context context) {
        return pref(context).getString(USER_CITY, "");
    }

    public static void setUserCity(Context context, String city) {
        pref(context).edit().putString(USER_CITY, city).apply();
    }

    /** Counts one more try to verify a mobile number. */
    public static void addMobilNumberCount(Context context) {
        // Reads the current count, 0 when unset, and stores it plus one, so the first call stores
        // 1 and the third stores 3.
        pref(context).edit().putInt(MOBILE_NUMBER_COUNT, getMobileNumberCount(context) + 1).apply();
    }

    public static int getMobileNumberCount(Context context) {
        return pref(context).getInt(MOBILE_NUMBER_COUNT, 0);
    }

    /**
     * Nothing in this class writes BRANDING_DOWNLOADED, so here it reads false until another
     * writer stores it under the same key.
     */
    public static boolean isBrandingDownloaded(Context context) {
        return pref(context).getBoolean(BRANDING_DOWNLOADED, false);
    }

    public static boolean isTermsAccept(Context context) {
        return pref(context).getBoolean(TERMS_ACCEPT, false);
    }

    public static void setTermsAccept(Context context, boolean accepted) {
        pref(context).edit().putBoolean(TERMS_ACCEPT, accepted).apply();
    }
}
