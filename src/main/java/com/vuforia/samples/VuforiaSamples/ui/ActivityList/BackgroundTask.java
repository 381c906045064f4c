/*
 * Runs a decryption step for one asset path off the UI thread while a non-cancelable progress
 * dialog covers the screen, then passes the resulting cache-file path to a DecryptionListener. The
 * constructor fixes the asset path and the target file under the app cache directory. The strings
 * passed to execute only take part in a null check. On an exception the task logs the error to
 * Crashlytics and Answers and hands null to the listener instead of a path.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.DecryptionListener;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.Pdfdecrypt;

import java.io.File;

public class BackgroundTask extends AsyncTask<String, Void, String> {
    private DecryptionListener decryptionListener;
    private Context activity;
    private ProgressDialog dialog;
    private File file;
    private Pdfdecrypt pdfDecrypt;
    private String assetFilePath;

    /**
     * @param act :{@link Activity}
     */
    public BackgroundTask(Activity act, String assetFilePath, DecryptionListener decryptionListener) {
        this.dialog = new ProgressDialog(act);
        this.activity = act;
        // This folder is created as soon as the task is constructed, whether or not it is ever
        // executed.
        new File(Environment.getExternalStorageDirectory() + File.separator + "PkGujarati").mkdirs();
        this.assetFilePath = assetFilePath;
        // The cache file mirrors the asset's relative path, so subfolders in assetFilePath become
        // subfolders under the cache directory.
        this.file = new File(act.getCacheDir(),assetFilePath);
        this.decryptionListener = decryptionListener;
    }

    @Override
    protected void onCancelled() {
        // onPostExecute does not run after a cancel, so the dialog must be closed here.
        dismissProgress();
        super.onCancelled();
    }

    @Override
    protected void onCancelled(String s) {
        dismissProgress();
        super.onCancelled(s);
    }

    @Override
    protected void onPreExecute() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Please wait content is being loaded...");
        dialog.show();
    }

    @Override
    protected void onPostExecute(String path) {
        dismissProgress();
        if (this.decryptionListener != null) {
            // The path is null when decryption threw, so listeners must handle null.
            this.decryptionListener.onDecryption(path);
        }
        super.onPostExecute(path);
    }

    @Override
    protected String doInBackground(String... txtKey) {
        pdfDecrypt = new Pdfdecrypt();
        String filePath = assetFilePath;
        if((txtKey!=null)&&(filePath.length()>0)){
            int dot = filePath.lastIndexOf("/");
            if (dot!=-1){
                filePath.substring(0,dot);}
        }

        try {
            file = new File(activity.getCacheDir(),assetFilePath);
            if(!file.exists()) {
                // Parent folders are created so that the output file can be written at that
                // location.
                file.getParentFile().mkdirs();
            }
            Log.d("File Path :",assetFilePath);
            Log.d("File Path :",assetFilePath);

            Log.d("File Path :",file.getAbsolutePath());
            // Passes the asset path twice, the cache file's absolute path and null as the fourth
            // argument.
            pdfDecrypt.main(new String[]{assetFilePath, assetFilePath, file.getAbsolutePath(), null});

            Log.e("" + this.getClass().getSimpleName(), "Decrypted File ::" + (file == null));
            // file was just assigned, so this returns its absolute path.
            return file == null ? "" : file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            PDFPKGujErrorEvent(""+e.getMessage());
            return null;
        }
    }

    private void dismissProgress() {
        // Exceptions from dismissing are printed and swallowed so that both the cancel path and
        // the result path still complete.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void PDFPKGujErrorEvent(String data) {

        // Tags crash reports with the asset path and records a custom event holding the asset path
        // and the error message.
        Crashlytics.setString("CHAPTER_ID", assetFilePath);
            Answers.getInstance().logCustom(new CustomEvent("IBookARErrorEvent")
                    .putCustomAttribute("CHAPTER_ID", assetFilePath)
                    .putCustomAttribute("message", data)
            );

    }

}
