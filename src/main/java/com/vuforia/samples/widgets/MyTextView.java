/*
 * Gives the app a text-view type that behaves exactly as AppCompatTextView, with code-only and
 * layout-inflation constructors that pass straight to it.
 */
package com.vuforia.samples.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's textview: a plain AppCompatTextView.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
