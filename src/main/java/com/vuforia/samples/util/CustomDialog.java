package com.vuforia.samples.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pkpopup.nurseryterm.R;

/**
 * A process-wide single progress dialog; showing a new one first dismisses the current one.
 */
public class CustomDialog {

    /**
     * Lazily created without synchronization, so getInstance must only be called from the main
     * thread.
     */
    private static CustomDialog customDialog;
    ProgressDialog progressDialog;

    public static CustomDialog getInstance() {
        if (customDialog == null) {
            customDialog = new CustomDialog();
        }
        return customDialog;
    }

    /**
     * to show progress dialog
     *
     * @param context  Context of dialog
     * @param isCancel To set cancelable progress or not
     */
    public void show(@NonNull Context context, boolean isCancel) {
        try {
            // Dismisses any dialog already showing, so only one progress dialog is on screen at a
            // time.
            hide();
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(isCancel);
            String loadingMsg = context.getString(R.string.msgLoading);
            progressDialog.setMessage(loadingMsg);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * to show progress dialog
     *
     * @param context    Context of dialog
     * @param loadingMsg Message to show in progress dialog
     * @param isCancel   To set cancelable progress or not
     */
    public void show(@NonNull Context context, @NonNull String loadingMsg, boolean isCancel) {
        try {
            hide();
            // Blank or null messages fall back to the default loading text even though the
            // parameter is marked @NonNull.
            if (loadingMsg == null || loadingMsg.trim().length() <= 0) {
                loadingMsg = context.getString(R.string.msgLoading);
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(loadingMsg);
            progressDialog.setCancelable(isCancel);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * to hide progress dialog
     */
    public void hide() {
        // Keeps the reference after dismissing, so isDialogShowing reports false afterwards rather
        // than failing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Check if the progress dialog is currently showing
     */
    public boolean isDialogShowing() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }

    /**
     * Show message dialog with message and ok button
     *
     * @param context         Context of dialog
     * @param message         Message to show; nothing is shown if empty
     * @param onClickListener Listener for the ok button, or null to just dismiss the dialog
     */
    public void showMessageDialog(final Context context, String message, @Nullable View.OnClickListener onClickListener) {
        if (message == null || message.trim().length() <= 0) {
            return;
        }
        // A new dialog on every call; it is not tracked by this singleton, so hide() does not
        // close it.
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_layout);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        Button btnDialogOk = (Button) dialog.findViewById(R.id.btnDialogOk);
        txtMessage.setText(message);
        if (onClickListener != null)
            btnDialogOk.setOnClickListener(onClickListener);
        else
            btnDialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        // Makes the dialog fill the screen; any framing around the message comes from the layout
        // and theme.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
}
