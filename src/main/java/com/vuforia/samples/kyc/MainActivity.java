/*
 * Activates a 20-character scratch card in steps that share the ContentActivation kept in
 * contentActivation. The button checks the length and has ContentActivation decode the card,
 * passing this activity as its ActivationService, whose activationComplete acts on status strings.
 * On "Valid" the hash-separated code is posted through Controller and onTaskCompleted reads the
 * server's answer; a yes stores the remaining days and inserts the licence, and "ALL" reloads the
 * licences and restarts from the splash.
 */
package com.vuforia.samples.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pkpopup.nurseryterm.R;
import com.selmeria.registration.ActivationDetail;
import com.selmeria.registration.ActivationService;
import com.selmeria.registration.ContentActivation;
import com.selmeria.registration.DialogUtils;
import com.selmeria.registration.MessageReg;
import com.selmeria.registration.UserPublicData;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.SplashScreenActivity;
import com.vuforia.samples.interfaces.AsyncTaskCompleteListener;
import com.vuforia.samples.util.AppUrl;
import com.vuforia.samples.util.AssessmentApp;
import com.vuforia.samples.util.Controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scratch-card activation: the card is checked by ContentActivation, the licence server is asked,
 * and on its yes the licence is stored and the app starts again from the splash.
 */
public class MainActivity extends BaseAppCompact implements ActivationService, AsyncTaskCompleteListener {

    private static final int ACTIVATION_CODE = 902;
    /**
     * Any other trimmed length is refused before decoding and reported like an invalid card.
     */
    private static final int CARD_LENGTH = 20;
    private EditText edtScratchCard;
    private ContentActivation contentActivation;
    /** Set once the licence server said yes, so the "Valid" that the insert reports asks no more. */
    private boolean activated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        edtScratchCard = (EditText) findViewById(R.id.edtScratchCard);
        findViewById(R.id.btnActivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String card = edtScratchCard.getText().toString().trim();
                if (card.length() != CARD_LENGTH) {
                    activationComplete("NotValid");
                    return;
                }
                try {
                    // Cleared on each press so the next card's "Valid" is posted again.
                    activated = false;
                    // Kept in a field because the later callbacks read its code, plaintext and
                    // rDays.
                    contentActivation = new ContentActivation(MainActivity.this, card,
                            UserPublicData.getInstance().getInternalDataBase(), MainActivity.this);
                    contentActivation.conversionToPlainText();
                } catch (Exception e) {
                    DialogUtils.showAlertDialog(MainActivity.this, e.getMessage());
                }
            }
        });
    }

    @Override
    public void activationComplete(Object o) {
        // Statuses other than the four below are ignored.
        if ("NotValid".equals(o)) {
            DialogUtils.showAlertDialog(this, MessageReg.ScratchCard_Sdcard_Violation);
        } else if ("Exists".equals(o)) {
            DialogUtils.showAlertDialog(this, "ScratchCard Already Activated");
        } else if ("Valid".equals(o) && !activated) {
            JSONObject postData = new JSONObject();
            try {
                postData.put("ActivationCode", contentActivation.getHashSeparatedCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply comes to onTaskCompleted with ACTIVATION_CODE as serviceCode, which that
            // method does not check.
            new Controller(this, AppUrl.ACTIVATION_URL, postData.toString(), ACTIVATION_CODE);
        } else if ("ALL".equals(o)) {
            ((AssessmentApp) getApplication()).loadLicences();
            // Licences are reloaded first so the splash sees the new one; finish keeps Back from
            // returning here.
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, int status) {
        // A failed request leaves contentActivation and activated as they were, so pressing
        // Activate again starts over.
        if (status != Controller.ErrorCodes.NO_ERROR) {
            DialogUtils.showAlertDialog(this, "Server Connection failed");
            return;
        }
        try {
            // All fields sit inside ActivateScratchcardnewResult; if it or Result is missing, the
            // JSONException shows the connection-failed dialog.
            JSONObject result = new JSONObject(response).getJSONObject("ActivateScratchcardnewResult");
            ActivationDetail detail = new ActivationDetail();
            detail.setResult(result.getBoolean("Result"));
            detail.setMessage(result.optString("Message"));
            // An absent Remainingdays gives null, and that null goes into rDays.
            detail.setRemainingdays(result.optString("Remainingdays", null));
            if (detail.getResult()) {
                // Set before inserting, so the insert's own "Valid" report finds the guard already
                // up.
                activated = true;
                contentActivation.rDays = detail.getRemainingdays();
                contentActivation.insertActivatedLicenceInfo(contentActivation.getPlaintext());
            } else {
                DialogUtils.showAlertDialog(this, detail.getMessage());
            }
        } catch (JSONException e) {
            DialogUtils.showAlertDialog(this, "Server Connection failed");
        }
    }
}
