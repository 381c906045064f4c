package com.selmeria.registration;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A message dialog with an OK button, and the progress dialog that the library keeps.
 */
public class DialogUtils {

	private static ProgressDialog pd;

	/**
	 * A null listener on the OK button means a press only closes the dialog.
	 */
	public static void showAlertDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Safe to call with no dialog up; pd is always null afterwards.
	 */
	public static void dismissPd() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		pd = null;
	}
}
