/*
 * Collects name, contact, school and city, confirms the number with the user and requests an SMS
 * verification code over Volley. onCreate skips straight to VerificationActivity once the OTP-sent
 * flag is set; otherwise it builds the form and refills it from PrefrenceHelper. The Next button
 * validates with isvalid and saves the form, then showMobileNumberDialog counts send attempts and
 * either sends, warns or refuses. verifyMobileServer posts the number, and a Result of 200 sets
 * the OTP-sent flag and leads, through a success dialog, to VerificationActivity.
 */
package com.vuforia.samples.kyc;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selmeria.registration.DialogUtils;
import com.selmeria.registration.Util;
import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.NetUtils;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;
import com.vuforia.samples.util.AppConstant;
import com.vuforia.samples.util.AssessmentApp;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseAppCompact implements View.OnClickListener {

    private EditText etName, etContact, etSchool, etCity;

    private Button btnNext;

    /**
     * Limit on send attempts: a count equal to it shows a warning before sending, and a higher
     * count refuses to send.
     */
    public static final int MOBILE_TRY_COUNT = 3;
    private ProgressDialog pd;

    private boolean valid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Once a code has been sent, later launches resume at verification instead of showing the
        // form; finish removes this activity from the back stack.
        if (PrefrenceHelper.isOTPSent(this)) {

            startActivity(new Intent(this, VerificationActivity.class));

            this.finish();

        } else {

            setContentView(R.layout.parent_registration);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            init();

            setUpDataIfAvailable();

        }

    }

    private void setUpDataIfAvailable() {

        // The stored contact number decides whether to prefill; saveEntireForm writes all four
        // values together.
        String contactno = PrefrenceHelper.getUserContactNo(this);

        if (!TextUtils.isEmpty(contactno)) {

            String name = PrefrenceHelper.getUserName(this);

            String school = PrefrenceHelper.getUserSchoolName(this);

            String city = PrefrenceHelper.getUserCity(this);

            etName.setText(name);

            etContact.setText(contactno);

            etSchool.setText(school);

            etCity.setText(city);

        }

    }

    private void init() {

        etName = (EditText) findViewById(R.id.edt_name);

        etCity = (EditText) findViewById(R.id.edt_city);

        etContact = (EditText) findViewById(R.id.edt_contact);

        etSchool = (EditText) findViewById(R.id.edt_school_name);

        btnNext = (Button) findViewById(R.id.online_next);

        btnNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.online_next:

                if (isvalid()) {

                    // The form is saved before the network check, so the entered values are kept
                    // even when offline.
                    saveEntireForm();

                    if (NetUtils.isNetworkAvailable(this)) {

                        showMobileNumberDialog();

                    } else {

                        NetUtils.showNetworkDiaqlog(this);

                    }


                }

                break;

        }

    }

    private void saveEntireForm() {

        PrefrenceHelper.setUserName(this, etName.getText().toString().trim());

        PrefrenceHelper.setUserContactNo(this, etContact.getText().toString().trim());

        PrefrenceHelper.setUserSchoolName(this, etSchool.getText().toString().trim());

        PrefrenceHelper.setUserCity(this, etCity.getText().toString().trim());

    }

    private void showTryExeedDialog() {

        Toast.makeText(this, R.string.error_number_count_over, Toast.LENGTH_LONG).show();

    }

    private void verifyMobileServer() {

        // ProgressDialog.show creates a new dialog on each call; both Volley listeners dismiss it
        // and clear pd.
        pd = ProgressDialog.show(this, "", "Verifying...");

        JSONObject postData = new JSONObject();

        try {


            // Sends the untrimmed field text, unlike saveEntireForm, which trims it.
            postData.put("MobileNumber", etContact.getText().toString());
            postData.put("ProductId", AppConstant.STUDENT_PRODUCT_ID);
            postData.put("PurposeId", AppConstant.PURPOSE_REGISTRATION);

        } catch (Exception e) {

            e.printStackTrace();

        }

        // With a non-null body, Volley's JsonObjectRequest sends a POST and parses the reply as a
        // JSON object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("http://203.0.113.1/idealmoneyservice/user.svc/MobileRegistration", postData,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            if (pd != null && pd.isShowing()) {

                                pd.dismiss();

                            }

                            pd = null;

                            // A Result of 200 marks success; any other code shows the server's
                            // Message. A reply without Result or Message only logs the exception.
                            int resultcode = response.getInt("Result");

                            if (resultcode == 200) {

                                // Sets the flag that makes onCreate skip the form from now on.
                                PrefrenceHelper.setOTPSent(RegistrationActivity.this, true);

                                showSucessDialog();

                            } else {

                                DialogUtils.showAlertDialog(RegistrationActivity.this, response.getString("Message"));

                            }


                        } catch (JSONException e) {

                            e.printStackTrace();

                        }


                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (pd != null && pd.isShowing()) {

                    pd.dismiss();

                }

                pd = null;

                // Any Volley failure, including a timeout, shows the same connection message.
                DialogUtils.showAlertDialog(RegistrationActivity.this, "Server Connection failed");

            }

        });

        // Sets a 50000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000





                , DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued on the app-wide Volley queue held by AssessmentApp.
        AssessmentApp.getInstance().addToRequestQueue(jsonObjectRequest);


    }

    private void showSucessDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Success");

        // Html.fromHtml renders the number in bold inside the message.
        alertDialog.setMessage(Html.fromHtml("We have sent you verification code on your mobile number : <b>" + etContact.getText().toString() + "</b><br />please verify"));

        alertDialog.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                goToVerification();

            }
        });

        // The dialog is not cancellable, so the only way out is OKAY, which opens verification.
        alertDialog.setCancelable(false);

        AlertDialog alert = alertDialog.create();

        alert.setCanceledOnTouchOutside(false);

        alert.show();


    }

    private void showWarnningCount() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(R.string.warning_title);

        alertDialog.setMessage(R.string.warning_number_count);

        alertDialog.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Confirming the warning counts another attempt before sending.
                PrefrenceHelper.addMobilNumberCount(RegistrationActivity.this);

                verifyMobileServer();

            }
        });

        // Cancel closes the dialog without sending.
        alertDialog.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        alertDialog.show();

    }

    private void showMobileNumberDialog() {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append("We will send you a verification SMS to this Number:\n\n");

        // start marks where the number begins, so only the number is made bold; for example, a
        // ten-character number spans start to start+10.
        int start = builder.length();

        builder.append(etContact.getText().toString());

        builder.append("\n\nIs this OK, or would you like to edit the number?");

        builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + etContact.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        new AlertDialog.Builder(this).setCancelable(false)

                .setTitle("Mobile Confirmation")

                .setMessage(builder)

                .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The network is checked again when OK is pressed, this time through Util
                        // instead of NetUtils.
                        if (Util.getNetworkStatus(RegistrationActivity.this)) {

                            // The attempt is counted before the limit check: with MOBILE_TRY_COUNT
                            // at 3, counts 1 and 2 send at once, 3 shows the warning, and 4 or
                            // more show only the error toast.
                            PrefrenceHelper.addMobilNumberCount(RegistrationActivity.this);

                            int count = PrefrenceHelper.getMobileNumberCount(RegistrationActivity.this);

                            if (MOBILE_TRY_COUNT == count) {


                                showWarnningCount();

                            } else if (count > MOBILE_TRY_COUNT) {

                                showTryExeedDialog();

                            } else {

                                verifyMobileServer();

                            }

                        } else {

                            NetUtils.showNetworkDiaqlog(RegistrationActivity.this);

                        }


                    }
                })

                .setNegativeButton("EDIT", null)

                .show();

    }


    private void goToVerification() {

        startActivity(new Intent(RegistrationActivity.this, VerificationActivity.class));

        // Finishing here keeps back from returning to the form.
        RegistrationActivity.this.finish();

    }

    /**
     * Checks name, city, school and contact in that order and sets an error on the first failing
     * field only. The contact needs at least 10 characters after trimming, counted as characters,
     * not digits: "98765" fails and "98765 4321" passes. Returns true only when every check
     * passes.
     */
    public boolean isvalid() {

        String name = etName.getText().toString().trim();

        String school = etSchool.getText().toString().trim();

        String contact = etContact.getText().toString().trim();

        String city = etCity.getText().toString().trim();

        boolean result = false;

        if (TextUtils.isEmpty(name)) {

            etName.setError("Please Enter Proper Name");

        } else if (TextUtils.isEmpty(city)) {

            etCity.setError("Please Enter Proper City");

        } else if (TextUtils.isEmpty(school)) {

            etSchool.setError("Please Enter School Name");

        } else if (TextUtils.isEmpty(contact)) {

            etContact.setError("Please Enter Contact No");

        } else if (contact.length() < 10) {

            etContact.setError("Please Enter 10 Digit Contact No");

        } else {

            result = true;

        }

        return result;
    }

}
