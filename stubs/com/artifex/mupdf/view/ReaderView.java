/*
 * Stand-in for MuPDF's ReaderView (the renderer is not rebuilt here): it shows the adapter's view
 * of the current page and moves to the page it is told to.
 */
package com.artifex.mupdf.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView extends FrameLayout {

	private Adapter adapter;
	private int current;

	public ReaderView(Context context) {
		super(context);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		current = 0;
		if (adapter.getCount() > 0)
			setDisplayedViewIndex(0);
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public int getCurrentPage() {
		return current;
	}

	public void setDisplayedViewIndex(int index) {
		if (adapter == null || index < 0 || index >= adapter.getCount())
			return;
		current = index;
		removeAllViews();
		View child = adapter.getView(index, null, this);
		addView(child);
		onMoveToChild(child, index);
	}

	protected void onMoveToChild(View view, int i) {
	}

	/**
	 * Ignores the drag and returns false; MuPDF's ReaderView pans the pages here and returns true.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}
}
