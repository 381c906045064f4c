/*
 * Gathers shared string constants for registration: names used as preference keys, plus status
 * keys and the user-facing messages shown on errors. Every member is a public static final String
 * literal, so Java treats each as a compile-time constant. Code that uses one may carry the value
 * inlined and needs recompiling after a value changes.
 */
package com.selmeria.registration;

/**
 * Contains messages and constants used in the registration process.
 */
public class MessageReg {

    /* Preferences */
    public static final String pref_activation_status = "ActivationFlag";
    /**
     * The stored key is the literal value, not the constant's name. For example, pref_time holds
     * "Time" and pref_parent_login_name holds "Parent_name".
     */
    public static final String pref_parent_login_status = "Parent_login_status";
    public static final String pref_parent_login_name = "Parent_name";
    public static final String pref_parent_login_user_name = "Parent_user_name";
    public static final String pref_parent_login_pass = "Parent_user_password";
    public static final String pref_time = "Time";
    public static final String is_ServiceStarted = "isServiceStarted";
    public static final String pref_PIN = "pref_PIN";
    public static final String pref_is_short_time = "IsTimeShort";

    /* Status keys and messages */
    public static final String sdcard_status = "SDCARD_STATUS";
    /**
     * These values are complete English sentences rather than resource keys, so any change to
     * their wording changes the text itself.
     */
    public static final String ERROR_NO_INTERNET_CONNETIONS = "No Internet Connection";
    public static final String UNKNOWN_EXCEPTION = "Unknown Exception";
    public static final String CONNECTION_NOT_AVAILABLE = "Database connection is not available";
    public static final String DATABASE_NOT_AVAILABLE = "Database not available.";
    public static final String DATA_NOT_FOUND = "No Data Found.";
    public static final String TIME_NOT_PROPER = "Problem with device time.";
    public static final String NO_EXAM_FOUND = "There is no exam conducted yet.";
    public static final String ScratchCard_Sdcard_Violation = "Enter valid scratchcard";

    /**
     * Unlike most of the preference constants above, these two hold exactly their own names as
     * values.
     */
    public static final String SDCardId = "SDCardId";
    public static final String DeviceId = "DeviceId";
    /**
     * The text itself states a required order: initLicences must run before a licence refresh.
     */
    public static final String ILLIGLE_EXCEPTION = "Must call initLicences before using refresh licence or must Extends BaseAppLicensing to you application class";
}
