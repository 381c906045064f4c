/*
 * Checks whether the given runtime permission is still missing for the activity.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class AppUtilPermission {

    /** True when the permission is NOT granted. */
    public static boolean verifyStoragePermissions(Activity activity, String permission) {
        // Inverted sense: true means the permission must still be requested.
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
