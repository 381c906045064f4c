/*
 * Verifies the code sent to the mobile number saved by PrefrenceHelper: the number is shown, and a
 * non-empty code is posted with it as JSON to the verification URL through Controller. A reply
 * whose Result is 200 stores the returned UserId under AppConstant.USER_ID, clears the OTP-sent
 * flag and restarts from the splash screen; any other Result shows the server's Message, and a
 * failed request or unreadable reply shows a connection error.
 */
package com.vuforia.samples.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pkpopup.nurseryterm.R;
import com.selmeria.registration.DialogUtils;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.SplashScreenActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;
import com.vuforia.samples.interfaces.AsyncTaskCompleteListener;
import com.vuforia.samples.util.AppConstant;
import com.vuforia.samples.util.AppUrl;
import com.vuforia.samples.util.Controller;
import com.vuforia.samples.util.PrefHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the code that the registration service sent to the stored mobile number and verifies it.
 */
public class VerificationActivity extends BaseAppCompact implements AsyncTaskCompleteListener {

    /**
     * Request code handed to Controller; the reply handler does not check it, as this screen sends
     * one kind of request.
     */
    private static final int VERIFY_CODE = 901;
    private EditText edtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        ((TextView) findViewById(R.id.tvMobileNo)).setText(PrefrenceHelper.getUserContactNo(this));
        edtCode = (EditText) findViewById(R.id.edtCode);
        findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtCode.getText().toString().trim();
                // Input of only spaces trims to empty and is stopped here with a field error, so
                // nothing is sent.
                if (TextUtils.isEmpty(code)) {
                    edtCode.setError("Please Enter Verification Code");
                    return;
                }
                JSONObject postData = new JSONObject();
                try {
                    // The number is read from preferences again at send time, not taken from the
                    // shown TextView.
                    postData.put("MobileNumber", PrefrenceHelper.getUserContactNo(VerificationActivity.this));
                    postData.put("VerificationCode", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new Controller(VerificationActivity.this, AppUrl.MOBILE_NUMBER_VERIFICATION,
                        postData.toString(), VERIFY_CODE);
            }
        });
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, int status) {
        if (status != Controller.ErrorCodes.NO_ERROR) {
            DialogUtils.showAlertDialog(this, "Server Connection failed");
            return;
        }
        try {
            JSONObject reply = new JSONObject(response);
            // Result is a status number inside the body, separate from the transport status
            // checked above; a missing Result or UserId throws into the catch.
            if (reply.getInt("Result") == 200) {
                PrefHelper.setInt(AppConstant.USER_ID, reply.getInt("UserId"));
                // Clears the OTP-sent flag so isOTPSent reads false from now on.
                PrefrenceHelper.setOTPSent(this, false);
                startActivity(new Intent(this, SplashScreenActivity.class));
                finish();
            } else {
                DialogUtils.showAlertDialog(this, reply.getString("Message"));
            }
        } catch (JSONException e) {
            DialogUtils.showAlertDialog(this, "Server Connection failed");
        }
    }
}
