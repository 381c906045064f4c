package com.selmeria.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device ids, preferences and date helpers of the licence library.
 */
public class Util {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** The platform's id of this device (ANDROID_ID), or the build serial where it has none. */
	public static String getDeviceUniqueId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can change after a factory reset, which changes the licence database key.
		return id != null ? id : Build.SERIAL;
	}

	/** The memory card's hardware id as a number; zero where the platform gives none. */
	public static BigInteger fetchSDCardID(Context context) {
		// A missing or non-hex id makes BigInteger throw and gives zero.
		String cid = HardwareUtils.getSDCARDiD();
		try {
			return new BigInteger(cid, 16);
		} catch (NumberFormatException e) {
			return BigInteger.ZERO;
		}
	}

	public static String encode(BigInteger value) {
		// Base 36, upper case: 255 becomes "73" (7 × 36 + 3); zero becomes "0".
		return value.toString(36).toUpperCase(Locale.US);
	}

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String loadPreferences(String key, String defaultValue, Context context) {
		return preferences(context).getString(key, defaultValue);
	}

	/** Reads the same store that addPreferences writes. */
	public static String loadPreferencesFromLocal(String key, String defaultValue, Context context) {
		// Same store and key as loadPreferences.
		return loadPreferences(key, defaultValue, context);
	}

	public static void addPreferences(String key, String value, Context context) {
		// commit writes synchronously, unlike the apply that PrefrenceHelper uses.
		preferences(context).edit().putString(key, value).commit();
	}

	public static String getDateString() {
		// A new formatter on each call, since SimpleDateFormat must not be shared across threads;
		// Locale.US keeps ASCII digits.
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
	}

	public static Date getDateObject(String date) throws ParseException {
		// Throws ParseException for text not in the yyyy-MM-dd HH:mm:ss form.
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
	}

	/** a minus b in milliseconds: negative when b lies after a. */
	public static long getTimeDifferent(Date a, Date b) {
		// Example: a at 10:00:05 and b at 10:00:00 give 5000.
		return a.getTime() - b.getTime();
	}

	public static boolean getNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No manager or no active network counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
