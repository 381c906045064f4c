/*
 * Gives the app an edit-text type that behaves exactly as AppCompatEditText, with code-only and
 * layout-inflation constructors that pass straight to it.
 */
package com.vuforia.samples.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's edittext: a plain AppCompatEditText.
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
