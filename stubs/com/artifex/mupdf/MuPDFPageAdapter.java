/*
 * Stand-in for MuPDF's page adapter: one item a page of the given cores, each a plain view that
 * names its page (the renderer is not rebuilt here).
 */
package com.artifex.mupdf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MuPDFPageAdapter extends BaseAdapter {

	private final Context context;
	private final MuPDFCore[] cores;

	public MuPDFPageAdapter(Context context, MuPDFCore[] cores) {
		this.context = context;
		this.cores = cores;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (MuPDFCore core : cores) {
			if (core != null)
				count += core.countPages();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView page = new TextView(context);
		page.setGravity(Gravity.CENTER);
		page.setText("Page " + (position + 1) + " of " + getCount());
		return page;
	}
}
