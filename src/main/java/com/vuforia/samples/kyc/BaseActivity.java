package com.vuforia.samples.kyc;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the registration screen that keeps the theme's action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
