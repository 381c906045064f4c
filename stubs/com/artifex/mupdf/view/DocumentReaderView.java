/*
 * Stand-in for MuPDF's DocumentReaderView: a ReaderView whose owner handles buy and context-menu
 * actions.
 */
package com.artifex.mupdf.view;

import android.content.Context;

public abstract class DocumentReaderView extends ReaderView {

	public DocumentReaderView(Context context) {
		super(context);
	}

	protected abstract void onBuy(String product);

	protected abstract void onContextMenuClick();
}
