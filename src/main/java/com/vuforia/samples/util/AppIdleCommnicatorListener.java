package com.vuforia.samples.util;

/**
 * Implement to be told when the application goes idle.
 */
public interface AppIdleCommnicatorListener {

    /**
     * Called when the application becomes idle.
     */
    public void onIdleApplication();
}
