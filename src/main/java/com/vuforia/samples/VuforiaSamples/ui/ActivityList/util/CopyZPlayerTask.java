/*
 * Copies the asset book.pdf to INTERNAL_PATH on a background thread and, back on the main thread,
 * passes that path to the OnCopyAssess callback when the copy reported success.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.vuforia.samples.VuforiaSamples.app.util.Util;
import com.vuforia.samples.util.AppConstant;

/**
 * Copies the app's bundled PDF to INTERNAL_PATH, then hands that path to its OnCopyAssess.
 */
public class CopyZPlayerTask extends AsyncTask<Void, Void, Boolean> {

    public static final String ASSET_NAME = "book.pdf";
    /**
     * Joined by plain concatenation, with no separator added between folderPath and the file name.
     */
    public static final String INTERNAL_PATH = AppConstant.INTERNAL + AppConstant.folderPath + ASSET_NAME;

    private final Activity activity;
    private final OnCopyAssess onCopyAssess;

    public CopyZPlayerTask(Activity activity, OnCopyAssess onCopyAssess) {
        this.activity = activity;
        this.onCopyAssess = onCopyAssess;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return Util.copyAssetFile(activity.getAssets(), ASSET_NAME, INTERNAL_PATH);
    }

    @Override
    protected void onPostExecute(Boolean copied) {
        // On a failed copy nothing is called, so the callback never hears of the failure.
        if (copied)
            onCopyAssess.onAssessCopySuccess(INTERNAL_PATH);
    }
}
