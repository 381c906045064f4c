/*
 * Requests every permission that SampleLinesStyledMethods.getAppPermissions lists in a single
 * requestPermissions call, then finishes with the outcome as its result: RESULT_OK when every
 * grant came back, RESULT_CANCELED otherwise.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.vuforia.samples.slider.SampleLinesStyledMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the app's permissions and finishes with RESULT_OK when all were granted.
 */
public class RequestPermissionActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> permissions = new ArrayList<>();
        for (PermissionModel model : SampleLinesStyledMethods.getAppPermissions()) {
            // Models without a permission string are skipped so none reaches requestPermissions as
            // null.
            if (model.getPermission() != null)
                permissions.add(model.getPermission());
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int result = RESULT_OK;
        // One denial is enough to cancel; an empty grantResults array, which the platform gives
        // when the request was interrupted, leaves RESULT_OK.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED)
                result = RESULT_CANCELED;
        }
        setResult(result);
        finish();
    }
}
