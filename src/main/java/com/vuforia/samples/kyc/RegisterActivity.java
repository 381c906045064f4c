/*
 * Registers a user from four form fields, then verifies the mobile number by OTP against a web
 * API. A register click runs validationRegister, which copies the trimmed inputs into the str
 * fields. callRegistrationAPI, callVerifyOTPAPI and callResendVerificationOTPAPI read those fields
 * and UserId to build JSON bodies, which they hand to Controller with service codes 804, 808 and
 * 818. onTaskCompleted routes each result by that code: 804 stores the returned user id and opens
 * VerificationActivity, 808 saves the profile to PrefHelper and restarts at SplashScreenActivity,
 * and 818 only confirms the resend. One ProgressDialog, pd, is shared and shown while a request is
 * in flight.
 */
package com.vuforia.samples.kyc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.SplashScreenActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.NetUtils;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;
import com.vuforia.samples.interfaces.AsyncTaskCompleteListener;
import com.vuforia.samples.util.AppConstant;
import com.vuforia.samples.util.Applog;
import com.vuforia.samples.util.Controller;
import com.vuforia.samples.util.IdealUtils;
import com.vuforia.samples.util.PrefHelper;
import com.vuforia.samples.util.Utils;
import com.vuforia.samples.widgets.MyButton;
import com.vuforia.samples.widgets.MyEditText;
import com.vuforia.samples.widgets.MyTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements AsyncTaskCompleteListener {
    private MyButton btnRegister;
    private MyEditText edtFullName,edtMobileNo,edtSchoolName,edtCity;
    /**
     * Trimmed form values, filled by validationRegister and read by the request builders and by
     * the 808 success path; strOTPCode is set from the OTP dialog's confirm button.
     */
    private String strFullName="",strMobileNo="",strSchoolName="",strCity="", strOTPCode="";
    /**
     * Server-issued id taken from a 804 response with a non-zero intUserID; it stays 0 until then
     * and is sent in the verify and resend bodies.
     */
    private int UserId=0;
    private String UserIdEncrypted="";
    /**
     * Single progress dialog created in initialisedComponents and reused by displayProgress, so
     * initialisedComponents must run before any request.
     */
    private ProgressDialog pd;
    /**
     * Spinner inside the OTP dialog; it is null until displayOtpDialog inflates it, hence the null
     * checks in onTaskCompleted.
     */
    private ProgressBar pbWait;
    AlertDialog alertDialog;
    /**
     * OTP input from the dialog; read on confirm and used for its window token when the keyboard
     * is hidden after verification.
     */
    EditText editTextConfirmOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binds the views and the register listener, and creates pd, which every request needs.
        initialisedComponents();
    }

    @SuppressLint("WrongViewCast")
    public void initialisedComponents() {
        btnRegister = (MyButton) findViewById(R.id.btnRegister);
        edtFullName = (MyEditText) findViewById(R.id.edtFullName);
        edtMobileNo = (MyEditText) findViewById(R.id.edtMobileNo);
        edtSchoolName = (MyEditText) findViewById(R.id.edtSchoolName);
        edtCity = (MyEditText) findViewById(R.id.edtCity);
        pd = new ProgressDialog(this);


        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first because it fills the str fields the request reads; the
                // network check follows so no request is sent offline.
                if (validationRegister()) {
                    if (NetUtils.isNetworkAvailable(RegisterActivity.this)) {
                        callRegistrationAPI();
                    } else {
                        NetUtils.showNetworkDiaqlog(RegisterActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in the order name, mobile, school, city, toasts only the first empty one
     * and returns false. Values are trimmed before the check, so input of only spaces counts as
     * empty. As a side effect it stores the trimmed values that every API call sends.
     */
    public boolean validationRegister() {
        strFullName = edtFullName.getText().toString().trim();
        strMobileNo = edtMobileNo.getText().toString().trim();
        strSchoolName = edtSchoolName.getText().toString().trim();
        strCity = edtCity.getText().toString().trim();

        if (TextUtils.isEmpty(strFullName)) {
            Toast.makeText(this, "Please enter Full Name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(strMobileNo)) {
            Toast.makeText(this, "Please enter Mobile Number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(strSchoolName)) {
            Toast.makeText(this, "Please enter School Name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(strCity)) {
            Toast.makeText(this, "Please enter City", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void displayOtpDialog() throws JSONException {
        // Inflates the OTP layout into a non-cancellable dialog that shows the number with a +91-
        // prefix; its three controls confirm the code, resend it, or close the dialog so the
        // number can be edited.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_verify_otp, null);
        AppCompatButton buttonConfirm = view.findViewById(R.id.buttonConfirm);
        MyButton btnResendOtp = view.findViewById(R.id.btnResendOTP);
        editTextConfirmOtp = view.findViewById(R.id.editTextOtp);
        MyTextView tvNumber = view.findViewById(R.id.tvNumber);
        ImageView ivChangeNumber = view.findViewById(R.id.ivChangeNumber);
        pbWait = view.findViewById(R.id.pbWait);
        pbWait.setVisibility(View.GONE);
        tvNumber.setText("+91-" + strMobileNo);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(view);
        alert.setCancelable(false);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected locally; otherwise the trimmed code stays in
                // strOTPCode, which callVerifyOTPAPI sends.
                strOTPCode = editTextConfirmOtp.getText().toString().trim();
                if (TextUtils.isEmpty(strOTPCode)) {
                    Toast.makeText(RegisterActivity.this, "Please enter otp code", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetUtils.isNetworkAvailable(RegisterActivity.this)) {
                        callVerifyOTPAPI();
                    } else {
                        NetUtils.showNetworkDiaqlog(RegisterActivity.this);
                    }
                }
            }
        });

        ivChangeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts focus back on the mobile field for correction; the number is read again on
                // the next register click.
                edtMobileNo.requestFocus();
                alertDialog.dismiss();
            }
        });

        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(RegisterActivity.this)) {
                    callResendVerificationOTPAPI();
                } else {
                    NetUtils.showNetworkDiaqlog(RegisterActivity.this);
                }
            }
        });
    }

    /**
     * Keeps, in order, only the characters for which Character.isDigit is true; for example "+91
     * 98-76" gives "919876", and an empty input gives an empty string.
     */
    public String extractDigits(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (Character.isDigit(ch))
                builder.append(ch);
        }
        return builder.toString();
    }

    private void callRegistrationAPI() {
        // The progress dialog is shown before the request; onTaskCompleted dismisses it whatever
        // the outcome.
        displayProgress("", "Registering...");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("FullName", strFullName);
            jsonObj.put("MobileNo", strMobileNo);
            jsonObj.put("City", strCity);
            jsonObj.put("SchoolName", strSchoolName);
            // Device details from IdealUtils are nested as an object under objDeviceInfo.
            jsonObj.put("objDeviceInfo", IdealUtils.getDeviceObject(RegisterActivity.this));

            Applog.Log("JSON Registration", "" + jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Service code 804 is the value onTaskCompleted matches to handle this registration
        // response.
        new Controller(this, "http://203.0.113.1/LTBAPI/api/IClassUsers/MobileRegistration",
                jsonObj.toString(),
                804);
    }

    private void callVerifyOTPAPI() {
        displayProgress("", "Verifying...");
        JSONObject jsonObj = new JSONObject();
        try {
            // Sends the UserId from the 804 response; if registration has not succeeded in this
            // activity, it is still 0.
            jsonObj.put("UserId", UserId);
            jsonObj.put("MobileNumber", strMobileNo);
            jsonObj.put("OTP", strOTPCode);

            Applog.Log("JSON Verification", "" + jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Controller(this, "http://203.0.113.1/LTBAPI/api/IClassUsers/VerifyStudentOTP",
                jsonObj.toString(),
                808);
    }

    private void callResendVerificationOTPAPI() {
        displayProgress("", "Resending OTP...");
        JSONObject jsonObj = new JSONObject();
        try {
            // The key here is MobileNo, unlike MobileNumber in the verify body.
            jsonObj.put("UserId", UserId);
            jsonObj.put("MobileNo", strMobileNo);

            Applog.Log("JSON Resend Verification", "" + jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 818 routes the reply to the resend branch of onTaskCompleted.
        new Controller(this, "http://203.0.113.1/LTBAPI/api/iclassusers/ResendOTP",
                jsonObj.toString(),
                818);
    }


    /**
     * Dismisses any shown dialog first, so repeated calls reuse one dialog; back presses and
     * outside taps cannot cancel it while the request runs.
     */
    private void displayProgress(String title, String msg) {
        dismissProgress();
        pd.setTitle(title);
        pd.setMessage(msg);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    private void dismissProgress() {

        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        pd.dismiss();
    }
    @Override
    public void onTaskCompleted(String response, int serviceCode, int status) {
        // Progress is dismissed for every result before the code branches on status and service
        // code.
        dismissProgress();
        if (status == Controller.ErrorCodes.NO_ERROR) {
            JSONObject jsonObject;
            if (serviceCode == 804) {
                Log.v("Response :: ", response);
                try {
                    jsonObject = new JSONObject(response);
                    // A non-zero intUserID marks success; otherwise the server's Message is shown
                    // and nothing is stored.
                    if (jsonObject.getInt("intUserID")!=0) {

                        UserId=jsonObject.getInt("intUserID");
                        UserIdEncrypted=jsonObject.getString("EncryptedUserId");

                        // Registered SSM values build up as a comma-separated list: with "A1"
                        // stored and an SSMValue of "B2", the pref becomes "A1,B2"; when nothing
                        // is stored, the new value is saved alone.
                        if (PrefHelper.getString(AppConstant.REGISTERED_SSM_ID,"").length()>0) {
                            String strSSMId=PrefHelper.getString(AppConstant.REGISTERED_SSM_ID,"")+","+jsonObject.getString("SSMValue");
                            PrefHelper.setString(AppConstant.REGISTERED_SSM_ID,strSSMId);
                        } else {
                            PrefHelper.setString(AppConstant.REGISTERED_SSM_ID,jsonObject.getString("SSMValue"));
                        }
                        // PageScanCount from the response replaces any stored scan count.
                        PrefHelper.setInt(AppConstant.SCAN_COUNT,jsonObject.getInt("PageScanCount"));
                        Toast.makeText(RegisterActivity.this, "Thank you for Registration!! " +
                                "You will get the OTP Soon on Registered Number.", Toast.LENGTH_LONG).show();
                        PrefrenceHelper.setUserContactNo(this, strMobileNo);
                        startActivity(new Intent(this, VerificationActivity.class));
                    } else {
                        Toast.makeText(this, "" + jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing key or a malformed response lands here and shows a generic alert
                    // instead of throwing.
                    showAlertDialogWeb("There are some problem regarding data fetching from server..!!");
                    e.printStackTrace();
                }
            } else if (serviceCode == 808) {
                try {
                    if (pbWait != null) {
                        pbWait.setVisibility(View.GONE);
                    }
                    jsonObject = new JSONObject(response);
                    // Only a ResponseCode of 200 saves the profile; any other code shows
                    // ResponseMessage and stores nothing.
                    if (jsonObject.getInt("ResponseCode") == 200) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        PrefHelper.setInt(AppConstant.USER_ID, UserId);
                        PrefHelper.setString(AppConstant.USER_ID_ENCRYPTED, "" + UserIdEncrypted);
                        PrefHelper.setString(AppConstant.FULL_NAME, strFullName);
                        PrefHelper.setString(AppConstant.MOBILE_NO, strMobileNo);
                        PrefHelper.setString(AppConstant.CITY, strCity);
                        // ScratchCardValues is stored as the raw string from the response.
                        PrefHelper.setString(AppConstant.SCRATCHCARD_LIST, jsonObject.getString("ScratchCardValues"));


                        // Scratch card id of this app's product
                        String isScractcardActivted1 = "";
                        // Compares the fixed key rhymes_series2_app against each product key to
                        // choose this product's scratch card id; when no key matches,
                        // isScractcardActivted1 stays empty.
                        if (("rhymes_series2_app").equalsIgnoreCase("eng_nursery_term1_app")) {
                            isScractcardActivted1 = "322";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("eng_nursery_term2_app")) {
                            isScractcardActivted1 = "323";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("eng_jr_kg_term1_app")) {
                            isScractcardActivted1 = "318";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("eng_jr_kg_term2_app")) {
                            isScractcardActivted1 = "319";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("eng_sr_kg_term1_app")) {
                            isScractcardActivted1 = "331";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("eng_sr_kg_term2_app")) {
                            isScractcardActivted1 = "332";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("guj_jr_kg_term1_app")) {
                            isScractcardActivted1 = "315";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("guj_jr_kg_term2_app")) {
                            isScractcardActivted1 = "321";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("guj_sr_kg_term1_app")) {
                            isScractcardActivted1 = "333";
                        } else if (("rhymes_series2_app").equalsIgnoreCase("guj_sr_kg_term2_app")) {
                            isScractcardActivted1 = "334";
                        }
                        // This path only ever sets the activated flag to true; it never clears it.
                        if (Utils.checkIfExists(null, isScractcardActivted1)) {
                            PrefHelper.setBoolean(AppConstant.IS_SCRACTCHCARD_ACTIVTED, true);
                        }



                        PrefHelper.setBoolean(AppConstant.isShowScanHint, true);
                        PrefHelper.setBoolean(AppConstant.isShowScanHint, true);
                        // Hides the keyboard before leaving, using the OTP field's window token.
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextConfirmOtp.getWindowToken(), 0);
                        Toast.makeText(this, "" + jsonObject.getString("ResponseMessage"), Toast.LENGTH_SHORT).show();
                        // Restarts at SplashScreenActivity and finishes this screen, so back does
                        // not return to the form.
                        startActivity(new Intent(this, SplashScreenActivity.class));
                        finish();
                    } else {
                        Toast.makeText(this, "" + jsonObject.getString("ResponseMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    showAlertDialogWeb("There are some problem regarding data fetching from server..!!");
                    e.printStackTrace();
                }
            } else if (serviceCode == 818) {
                try {
                    if (pbWait != null) {
                        pbWait.setVisibility(View.GONE);
                    }
                    jsonObject = new JSONObject(response);
                        // Parsing acts as a check that the reply is JSON: a non-JSON body shows
                        // the alert instead of this toast, and no field of the reply is read.
                        Toast.makeText(this, "Resend verification code successfully", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    showAlertDialogWeb("There are some problem regarding data fetching from server..!!");
                    e.printStackTrace();
                }
            }

        }
        else {
            dismissProgress();
        }
    }

    /**
     * Shows a message titled with the app name and a single Ok button; it is not cancellable, so
     * it must be acknowledged.
     */
    private void showAlertDialogWeb(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false).setTitle(R.string.app_name)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so back exits instead of returning to an earlier screen.
        finishAffinity();
    }
}
