package com.vuforia.samples.interfaces;

/**
 * Receives the reply of a Controller request: the body, the caller's request code and the error
 * code (Controller.ErrorCodes).
 */
public interface AsyncTaskCompleteListener {
    void onTaskCompleted(String response, int serviceCode, int status);
}
