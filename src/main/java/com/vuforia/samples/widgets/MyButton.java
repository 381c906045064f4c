/*
 * Gives the app a button type that behaves exactly as AppCompatButton, with code-only and
 * layout-inflation constructors that pass straight to it.
 */
package com.vuforia.samples.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's button: a plain AppCompatButton.
 */
public class MyButton extends AppCompatButton {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
