package com.vuforia.samples.kyc;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that may set their own Toolbar as action bar (NoActionBar theme).
 */
public class BaseAppCompact extends AppCompatActivity {
}
