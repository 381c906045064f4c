/*
 * Stand-in for MuPDF's document core (a PDF renderer, not rebuilt here). It opens the file with
 * pdfbox-android and counts its pages; it throws for a file that is not a PDF. It renders nothing.
 */
package com.artifex.mupdf;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;

public class MuPDFCore {

	private final int pageCount;

	public MuPDFCore(String path) throws Exception {
		PDDocument document = PDDocument.load(new File(path));
		try {
			pageCount = document.getNumberOfPages();
		} finally {
			document.close();
		}
	}

	public int countPages() {
		return pageCount;
	}

	/** The renderer frees the document it holds open here; this stand-in closes it when opened. */
	public void onDestroy() {
	}
}
