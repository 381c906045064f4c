/*
 * Callback that receives an activation outcome; ContentActivation passes status strings or a
 * string array.
 */
package com.selmeria.registration;

public interface ActivationService {
	void activationComplete(Object o);
}
