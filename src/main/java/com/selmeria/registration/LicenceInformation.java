/*
 * Holds one licence record as plain mutable fields, with accessors for each field and no
 * validation or derivation of its own. Dates are kept as unparsed strings, identifiers are a mix
 * of int and String, and toString reduces the whole record to its id.
 */
package com.selmeria.registration;

/**
 * Represents license information for the application.
 */
public class LicenceInformation {
	/**
	 * Nothing here assigns defaults, so an int field that was never set reads 0 and a String field
	 * reads null.
	 */
	private int status;
	private int id;
	private int product_id;
    private String scratch_card_id;
    private String device_id;
    private String sdcard_id;
    private int standard_id;
    private String subject_id;
    private int medium_id;
    private int duration;
    /**
     * Both date fields are stored exactly as given, and no format is checked or parsed here.
     */
    private String registered_datetime;
    private String expiry_date;
    private int registered_day;


    // Getters and setters for each field

    public int getStatus() {
        return status;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    public String getScratch_card_id() {
        return scratch_card_id;
    }

    public void setScratch_card_id(String scratch_card_id) {
        this.scratch_card_id = scratch_card_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getSdcard_id() {
        return sdcard_id;
    }

    public void setSdcard_id(String sdcard_id) {
        this.sdcard_id = sdcard_id;
    }

    public int getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(int standard_id) {
        this.standard_id = standard_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public int getMedium_id() {
        return medium_id;
    }

    public void setMedium_id(int medium_id) {
        this.medium_id = medium_id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRegistered_datetime() {
        return registered_datetime;
    }

    public void setRegistered_datetime(String registered_datetime) {
        this.registered_datetime = registered_datetime;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    /**
     * Despite the is- prefix, this returns the same int as getStatus, not a boolean.
     */
    public int isStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRegistered_day() {
        return registered_day;
    }

    public void setRegistered_day(int registered_day) {
        this.registered_day = registered_day;
    }
    
    @Override
    public String toString() {
        // Yields only the id in decimal and none of the other fields. An id of 42 gives "42", and
        // a record whose id was never set gives "0".
        try {
            return Integer.toString(this.id);
        } catch (Exception e) {
            return "-1";
        }
    }

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
}
