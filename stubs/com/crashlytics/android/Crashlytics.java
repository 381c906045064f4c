/*
 * Stand-in for Crashlytics (a crash reporting service that is not rebuilt here): it only logs the
 * values it is given.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

	public static void setString(String key, String value) {
		Log.i("Crashlytics", key + " = " + value);
	}
}
