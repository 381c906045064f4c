package com.selmeria.registration;

/**
 * Plain holder for one subject's fields: id, name, standard, abbreviation and font face, size and
 * colour, plus an active flag. Nothing here checks the values.
 */
public class SubjectMaster {
	private int SMSubjectID;
	private String SMSubjectName;
	private int SMStandardID;
	private String SMAbbreveation;
	private String SMFontFace;
	/**
	 * Stored as a float, unlike the integer ids above.
	 */
	private float SMFontsize;
	private String SMFontColor;
	/**
	 * A new instance starts with this flag false and every id zero.
	 */
	private boolean SMIsActive;
	/**
	 * @return the sMSubjectID
	 */
	public int getSMSubjectID() {
		return SMSubjectID;
	}
	/**
	 * @param sMSubjectID the sMSubjectID to set
	 */
	public void setSMSubjectID(int sMSubjectID) {
		SMSubjectID = sMSubjectID;
	}
	/**
	 * @return the sMSubjectName
	 */
	public String getSMSubjectName() {
		return SMSubjectName;
	}
	/**
	 * @param sMSubjectName the sMSubjectName to set
	 */
	public void setSMSubjectName(String sMSubjectName) {
		SMSubjectName = sMSubjectName;
	}
	/**
	 * @return the sMStandardID
	 */
	public int getSMStandardID() {
		return SMStandardID;
	}
	/**
	 * @param sMStandardID the sMStandardID to set
	 */
	public void setSMStandardID(int sMStandardID) {
		SMStandardID = sMStandardID;
	}
	/**
	 * @return the sMAbbreveation
	 */
	public String getSMAbbreveation() {
		return SMAbbreveation;
	}
	/**
	 * @param sMAbbreveation the sMAbbreveation to set
	 */
	public void setSMAbbreveation(String sMAbbreveation) {
		SMAbbreveation = sMAbbreveation;
	}
	/**
	 * @return the sMFontFace
	 */
	public String getSMFontFace() {
		return SMFontFace;
	}
	/**
	 * @param sMFontFace the sMFontFace to set
	 */
	public void setSMFontFace(String sMFontFace) {
		SMFontFace = sMFontFace;
	}
	/**
	 * @return the sMFontsize
	 */
	public float getSMFontsize() {
		return SMFontsize;
	}
	/**
	 * @param sMFontsize the sMFontsize to set
	 */
	public void setSMFontsize(float sMFontsize) {
		SMFontsize = sMFontsize;
	}
	/**
	 * @return the sMFontColor
	 */
	public String getSMFontColor() {
		return SMFontColor;
	}
	/**
	 * @param sMFontColor the sMFontColor to set
	 */
	public void setSMFontColor(String sMFontColor) {
		SMFontColor = sMFontColor;
	}
	/**
	 * @return the sMIsActive
	 */
	public boolean isSMIsActive() {
		return SMIsActive;
	}
	/**
	 * @param sMIsActive the sMIsActive to set
	 */
	public void setSMIsActive(boolean sMIsActive) {
		SMIsActive = sMIsActive;
	}
	
}
