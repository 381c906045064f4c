/*
 * Wraps one ActivationDetail; both accessors read and write that single field despite their
 * differing names.
 */
package com.selmeria.registration;

public class ActivationDetailW {
	
	private ActivationDetail IsScratchcardValidResult;
	
	public ActivationDetail getActivateScratchcardnewResult() {
		return IsScratchcardValidResult;
	}

	public void setActivateScratchcardnewResult(ActivationDetail value) {
		IsScratchcardValidResult = value;
	}

}
