/*
 * Holds one standard's record as fields with getters and setters, and contains no logic. Passed to
 * QueryCreator, it maps to a table with ints as Integer, the float as REAL, Strings as TEXT and
 * the boolean as Integer. It has no id field, so createTable gives it no primary key, and
 * insertRecords includes RecNo with the other columns.
 */
package com.selmeria.registration;

public class StandardMaster {

	private int RecNo;
	private int STStandardID;
	private String STStandardName;
	private int STMediumID;
	private String STAbbreveation;
	
	private String STFontFace;
	private float StSTFontsize;
	private String STFontColor;
	
	/**
	 * When stored through QueryCreator this is bound as the text true or false.
	 */
	private boolean STIsActive;


	public int getRecNo() {
		return RecNo;
	}

	public void setRecNo(int recNo) {
		RecNo = recNo;
	}

	public int getSTStandardID() {
		return STStandardID;
	}

	public void setSTStandardID(int sTStandardID) {
		STStandardID = sTStandardID;
	}

	public String getSTStandardName() {
		return STStandardName;
	}

	public void setSTStandardName(String sTStandardName) {
		STStandardName = sTStandardName;
	}

	public int getSTMediumID() {
		return STMediumID;
	}

	public void setSTMediumID(int sTMediumID) {
		STMediumID = sTMediumID;
	}

	public String getSTAbbreveation() {
		return STAbbreveation;
	}

	public void setSTAbbreveation(String sTAbbreveation) {
		STAbbreveation = sTAbbreveation;
	}

	public String getSTFontFace() {
		return STFontFace;
	}

	public void setSTFontFace(String sTFontFace) {
		STFontFace = sTFontFace;
	}

	public float getStSTFontsize() {
		return StSTFontsize;
	}

	public void setStSTFontsize(float stSTFontsize) {
		StSTFontsize = stSTFontsize;
	}

	public String getSTFontColor() {
		return STFontColor;
	}

	public void setSTFontColor(String sTFontColor) {
		STFontColor = sTFontColor;
	}

	public boolean isSTIsActive() {
		return STIsActive;
	}

	public void setSTIsActive(boolean sTIsActive) {
		STIsActive = sTIsActive;
	}

	
	
	
}
