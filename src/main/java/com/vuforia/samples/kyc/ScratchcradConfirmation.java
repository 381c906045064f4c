/*
 * Callback reporting whether a scratch-card confirmation succeeded, with a tag line.
 */
package com.vuforia.samples.kyc;

public interface ScratchcradConfirmation {
    void confirmationData(boolean isSuccess, String tagLine);
}
