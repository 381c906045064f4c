package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

/**
 * Receives the path of the readable file that BackgroundTask prepared; null or empty on failure.
 */
public interface DecryptionListener {
    void onDecryption(String path);
}
