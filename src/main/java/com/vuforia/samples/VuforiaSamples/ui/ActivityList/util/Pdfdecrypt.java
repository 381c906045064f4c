package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

/**
 * Writes a readable copy of a PDF: args[0] is the source, args[2] the target and args[3] the PDF's
 * password (null for none). The PDF's own security is removed from the copy.
 */
public class Pdfdecrypt {

    public static void main(String[] args) throws IOException {
        // Needs at least four arguments; args[1] is not read.
        PDDocument document = PDDocument.load(new File(args[0]), args[3] == null ? "" : args[3]);
        try {
            document.setAllSecurityToBeRemoved(true);
            document.save(new File(args[2]));
        } finally {
            document.close();
        }
    }
}
