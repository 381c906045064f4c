/*
 * Carries one medium record as plain mutable fields with paired accessors and no logic. The fields
 * are an id, a name, an abbreviation, an active flag, and the font face, size and colour to use.
 */
package com.selmeria.registration;

/**
 * Represents the Medium Master table for the application.
 */
public class MediumMaster {

    /**
     * Until set, the int and float fields read 0, the String fields read null and the active flag
     * reads false.
     */
    private int MMMediumID;
    private String MMMediumName;
    private String MMAbbreveation;
    private String MMFontFace;
    private float MMFontsize;
    private String MMFontColor;
    private boolean MMIsActive;

    public int getMMMediumID() {
        return MMMediumID;
    }

    /**
     * Setter parameters drop the MM prefix but assign directly to the matching MM field.
     */
    public void setMMMediumID(int mediumID) {
        MMMediumID = mediumID;
    }

    public String getMMMediumName() {
        return MMMediumName;
    }

    public void setMMMediumName(String mediumName) {
        MMMediumName = mediumName;
    }

    public String getMMAbbreveation() {
        return MMAbbreveation;
    }

    public void setMMAbbreveation(String abbreveation) {
        MMAbbreveation = abbreveation;
    }

    public String getMMFontFace() {
        return MMFontFace;
    }

    public void setMMFontFace(String fontFace) {
        MMFontFace = fontFace;
    }

    public float getMMFontsize() {
        return MMFontsize;
    }

    public void setMMFontsize(float fontsize) {
        MMFontsize = fontsize;
    }

    public String getMMFontColor() {
        return MMFontColor;
    }

    public void setMMFontColor(String fontColor) {
        MMFontColor = fontColor;
    }

    public boolean isMMIsActive() {
        return MMIsActive;
    }

    public void setMMIsActive(boolean isActive) {
        MMIsActive = isActive;
    }

}
