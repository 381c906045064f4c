/*
 * Callback interface whose single method receives a file path string.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

public interface OnCopyAssess {
    void onAssessCopySuccess(String filePath);
}
