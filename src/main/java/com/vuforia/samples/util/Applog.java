/*
 * Wraps android.util.Log so that info and error output can both be switched off through isDebug,
 * which is set to true.
 */
package com.vuforia.samples.util;

import android.util.Log;

public class Applog {
    public static final boolean isDebug = true;

    /**
     * show logs when isDebug is true
     */
    public static final void Log(String tag, String data) {
        if (isDebug) {
            // The empty-string prefix turns null data into the text null.
            Log.i(tag, "" + data);
        }
    }

    /**
     * show error logs
     */
    public static final void Error(String errorTag, String message) {
        if (isDebug) {
            Log.e(errorTag, message);
        }
    }


}
