/*
 * Shows a static coming-soon layout and finishes itself six seconds after creation, or earlier if
 * the user presses back.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.pkpopup.nurseryterm.R;

public class ComingSoonActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);

        // Close this screen automatically after six seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
           ComingSoonActivity.this.finish();
            }
        }, 6000);
    }
    @Override
    public void onBackPressed() {

        // The default back handling already finishes the activity; the following finish call
        // repeats it.
        super.onBackPressed();
        finish();

    }
}
