/*
 * Wraps the shared preferences held in AssessmentApp.myPref, which must be set before any method
 * here runs. Getters read straight through with a caller default; every writer opens its own
 * editor, makes its change and passes the editor to apply, which saves asynchronously when the
 * platform has Editor.apply and synchronously through commit otherwise.
 */
package com.vuforia.samples.util;

import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class PrefHelper {

	public static void setString(String key, String value) {
		SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
		editor.putString(key, value);
		apply(editor);
	}

	public static String getString(String key, String defValue) {
		return AssessmentApp.myPref.getString(key, defValue);
	}

	public static void setInt(String key, int value) {
		SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
		editor.putInt(key, value);
		apply(editor);
	}

	public static int getInt(String key, int defValue) {
		return AssessmentApp.myPref.getInt(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return AssessmentApp.myPref.getBoolean(key, defValue);
	}

	public static void setBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
		editor.putBoolean(key, value);
		apply(editor);
	}

	public static long getLong(String key, long defValue) {
		return AssessmentApp.myPref.getLong(key, defValue);
	}

	public static void setLong(String key, long value) {
		SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
		editor.putLong(key, value);
		apply(editor);
	}

	public static double getDouble(String key, double defValue) {
		SharedPreferences prefs = AssessmentApp.myPref;
		// Doubles are kept as their 64-bit pattern in a long entry; the default is encoded the
		// same way, so a missing key decodes back to defValue exactly.
		return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defValue)));
	}

	public static void setDouble(String key, double value) {
		SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
		// Raw bits keep every value, NaN payloads included, and getDouble decodes them back to the
		// same double.
		editor.putLong(key, Double.doubleToRawLongBits(value));
		apply(editor);
	}

	public static void deletePreference(String key) {
		SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
		editor.remove(key);
		apply(editor);
	}

	public static void deletePreferences(String[] keys) {
		if (keys != null && keys.length > 0) {
			// Each key gets its own editor and apply, so n keys mean n separate saves; a null or
			// empty array does nothing.
			for (int count = 0; count < keys.length; count++) {
				SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
				editor.remove(keys[count]);
				apply(editor);
			}
		}
	}

	public static void deleteAllPreferences() {
		SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
		editor.clear();
		apply(editor);
	}

	/**
	 * to reset all SharedPreferences except given values
	 * 
	 * @param except
	 *            list of keys to keep
	 */
	public static void deletePreferencesExcept(final ArrayList<String> except) {

		Map<String, ?> prefMap = AssessmentApp.myPref.getAll();
		for (Map.Entry<String, ?> s : prefMap.entrySet()) {
			Log.d("map values", s.getKey() + ": " + s.getValue().toString());
			// except must not be null; only keys absent from it are removed, with one save each.
			if (!except.contains(s.getKey())) {
				SharedPreferences.Editor editor = AssessmentApp.myPref.edit();
				editor.remove(s.getKey());
				apply(editor);
			}
		}
	}

	/* ********************************************************************* */
	/* ***** HELPER METHODS TO SUPPORT API-LEVEL BACKWARDS COMPATIBLITY ***** */
	/* ********************************************************************* */
	private static final Method sApplyMethod = findApplyMethod();

	/**
	 * Looked up once at class load; the result is null when Editor has no public apply method, as
	 * on API levels before 9.
	 */
	private static Method findApplyMethod() {
		try {
			Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
			return cls.getMethod("apply");
		} catch (NoSuchMethodException unused) {
			// fall through
		}
		return null;
	}

	public static void apply(SharedPreferences.Editor editor) {
		if (sApplyMethod != null) {
			try {
				sApplyMethod.invoke(editor);
				return;
			} catch (InvocationTargetException unused) {
				// fall through
			} catch (IllegalAccessException unused) {
				// fall through
			}
		}
		// Reached when apply is missing or its invocation failed; commit writes synchronously and
		// its success flag is dropped.
		editor.commit();
	}
}
