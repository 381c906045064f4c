/*
 * Shows the agreement layout and, when the accept button is pressed, stores the acceptance flag
 * through PrefrenceHelper and finishes with RESULT_OK.
 */
package com.vuforia.samples.kyc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;

/**
 * Shows the terms; accepting them records that and returns to the caller.
 */
public class AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before finishing so PrefrenceHelper.isTermsAccept already reads true for
                // the caller; leaving with Back sets no result, so the caller sees
                // RESULT_CANCELED.
                PrefrenceHelper.setTermsAccept(AgreementActivity.this, true);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
