/*
 * Holds one scratch-card activation result as plain fields, each read and written through a getter
 * and setter with no checks or conversion. Unset fields keep the Java defaults: null strings, Code
 * 0 and Result false.
 */
package com.selmeria.registration;

public class ActivationDetail {
	

	private String ActivationCode;
	
	private int Code;

	private String Medium;

	private String StandardName;

	private String SubjectName;

	/**
	 * Remaining days is held as text, unlike the integer Code.
	 */
	private String Remainingdays;

	private boolean Result;
	
	private String Subjectstandard;
	
	private String Message;
	
	public String getActivationCode() {
		return ActivationCode;
	}

	public void setActivationCode(String value) {
		ActivationCode = value;
	}
	
	public int getCode() {
		return Code;
	}

	public void setCode(int value) {
		Code = value;
	}
	public String getMedium() {
		return Medium;
	}

	public void setMedium(String value) {
		Medium = value;
	}
	
	public String getStandardName() {
		return StandardName;
	}

	public void setStandardName(String value) {
		StandardName = value;
	}
	
	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String value) {
		SubjectName = value;
	}
	
	public String getRemainingdays() {
		return Remainingdays;
	}

	public void setRemainingdays(String value) {
		Remainingdays = value;
	}
	
	
	public boolean getResult() {
		return Result;
	}

	public void setResult(boolean value) {
		Result = value;
	}
	
	public String getSubjectstandard() {
		return Subjectstandard;
	}

	public void setSubjectstandard(String value) {
		Subjectstandard = value;
	}
	
	/**
	 * Second accessor pair for the same ActivationCode field as getActivationCode and
	 * setActivationCode, so a value set through either spelling is read back by both.
	 */
	public String getActivationcode() {
		return ActivationCode;
	}

	public void setActivationcode(String value) {
		ActivationCode = value;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String value) {
		Message = value;
	}
}
