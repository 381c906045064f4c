/*
 * Static helpers for connectivity and app updates: a check for any connected network, a dialog
 * that sends the user to Wi-Fi or system settings, a parser that pulls an APK path out of a nested
 * JSON reply, and a DownloadManager query that tells whether one download finished. The methods
 * share no state, so they can be called in any order.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a missing
     * ConnectivityManager, a null array or a list with nothing connected gives false.
     */
    public static final boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null) {
                for (int i = 0; i < ni.length; i++) {
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * The dialog is not cancelable, so back or a tap outside cannot close it; each of its three
     * buttons dismisses it, WIFI and Settings after starting the matching settings screen. context
     * must be able to host a dialog window, such as an Activity.
     */
    public static final void showNetworkDiaqlog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet!!");
        builder.setMessage("Please check your connection.")
                .setCancelable(false)
                .setPositiveButton("WIFI",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                context.startActivity(new Intent(
                                        Settings.ACTION_WIFI_SETTINGS));
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                .setNeutralButton("Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                context.startActivity(new Intent(
                                        Settings.ACTION_SETTINGS));
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * The GetLatestAPkResult field holds a JSON string that is parsed a second time; for
     * {"GetLatestAPkResult":"{\"APKPath\":\"x.apk\"}"} the result is x.apk. An inner Key field is
     * checked first and yields "" even if APKPath is also present, and malformed JSON, a missing
     * field or an inner object with neither name also gives "".
     */
    public static String isUpdatedApkAvailable(Context mContext, String response) {
        try {

            Log.e("TAG", response + " :: <-- THIS IS RESPONSE");
            JSONObject jsonObject = new JSONObject(response);
            String string = jsonObject.getString("GetLatestAPkResult");
            JSONObject jsonObjectResult = new JSONObject(string);

            if (jsonObjectResult.has("Key")) {
                Log.e("TAG", jsonObjectResult.getString("Key"));
                return "";
            } else if (jsonObjectResult.has("APKPath")) {
                Log.e("TAG", jsonObjectResult.getString("APKPath"));
                return jsonObjectResult.getString("APKPath");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * True only when the download with that id has STATUS_SUCCESSFUL; running, failed or any other
     * status, an id with no row, and any caught exception all give false.
     */
    @SuppressLint("NewApi")
    public static boolean getDownloadStatus(long downloadId, Context mContext) {

        boolean isDownloadSuccessful = false;
        try {
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                switch (c.getInt(columnIndex)) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        isDownloadSuccessful = true;
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_FAILED:
                        break;
                }
            }
            c.close();
        } catch (Exception mException) {
            mException.printStackTrace();
        }
        return isDownloadSuccessful;

    }
}
