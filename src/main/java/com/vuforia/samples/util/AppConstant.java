/*
 * Holds app-wide constants: folder and font file names, string keys, numeric IDs, a service base
 * address and a storage root worked out when the class loads. The fields that are not final act as
 * shared state, because any class can reassign them at run time.
 */
package com.vuforia.samples.util;

import android.os.Environment;

import java.io.File;

public class AppConstant {

    public static final String FOLDERPATH_DOWNLOAD = "PKPopupSeries App_1/";
    public static final String FOLDER_NAME = "INoteBook AR App";

    public static final int PURPOSE_REGISTRATION = 1;

    public static final String isStorageSpaceHint = "isShowScanHint";

    public static final String isShowScanHint = "isShowScanHint";

    public static final String FONT_TIMES = "TIMES.TTF";
    public static final String FONT_SHRUTI = "SHRUTI.TTF";

    public static final String FONT_SEGOEPRB = "segoeprb.ttf";

    public static final String folderPath = "PKPopupSeries/";

    public static final String DB_PATH_LICENCED = "";

    /**
     * Every operand is a literal, so the pieces join into one string at compile time. The leading
     * empty string only lets the first piece start on its own line.
     */
    public static final String BASE_64_ENCODED_PUBLIC_KEY = "" +
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoFxtJhYyku74uIpfO7uaMHrEmUiCvVoHFO/MR" +
            "fHLla4CYPsE/XYOK6EgFaEjxNuhGB5YzRuVZ+WuSrPRw56wAFuW3VTn2QPaiIX70mj8X3Cjp67cRNzPaeqM9hLNnvf+" +
            "Mw4gXEApdXqjhj7MTc0ONB7K+sYYdgooiAt/5e+AP4iwIoYQVTJm4xwBlr06qmbdqsGpikYwyc6UAREH0O30h+hP3NDsh" +
            "iaY44n6stlUs9d4XMBhd1WfhcYDNskkHMirs0uVbngI8yZ0oDUGeUFAjHK0H1ljMpBWaFYGcCW86BvQ/" +
            "27BiXCTaIPX45HM9+l0up0Nv4iGU74cxQKdR5NcLwIDAQAB";

    public static final int RES_CODE_CANCEL_PURCHASE = -1005;

    /**
     * Evaluated once, when the class initializes, so it holds the storage directory as it was at
     * that moment. It ends with a separator, so a name can be appended to it directly.
     */
    public static final String INTERNAL = Environment.getExternalStorageDirectory() + File.separator;
    /**
     * Built from INTERNAL during the same initialization. For a storage root R the value is
     * R/PKPopupSeries/.ideal/Images/, with a trailing separator. The field is not final, so a
     * reassignment changes what every later reader gets.
     */
    public static String BRANDING_ROOT_FOLDER_IMAGE = INTERNAL + "PKPopupSeries"
            + "/.ideal/Images" + File.separator;

    public static String IP_INTERNET = "https://s3-us-west-2.amazonaws.com/sampledatastore/sample/de/";
    public static String SCRATCHCARD_LIST = "ScratchCardList";
    public static String IS_SCRACTCHCARD_ACTIVTED = "IsScratchCardActivated";
    public static String IS_DATE_CHANGED = "ISDATECHANGED";

    public static String SCAN_COUNT = "ScanCount";
    public static String USER_ID = "user_id";
    public static String USER_ID_ENCRYPTED = "user_id_encrypted";
    public static String REGISTERED_SSM_ID = "RegisteredSSMId";
    public static String FULL_NAME = "full_name";
    public static String MOBILE_NO = "mobile_no";
    public static String CITY = "city";
    public static final String UPDATE_DATA_DOWNLOAD = "download_done_update_ui";
    /**
     * Not final, so this field and the other mutable statics below are process-wide: a write from
     * any class is seen by all later reads.
     */
    public static int SubjectStandardID = 318;
    public static int TOPIC_ID = 0;

    public static int STUDENT_PRODUCT_ID = 51;

    public static int PRODUCT_ID_STUDENT = 51;

    public static final int PRODUCT_ID_TEACHER = 51;

    public static final int TEACHER_PRODUCT_ID = 51;


    public static int MAX_SCAN_COUNT = 2;



    public class AppExtra{
        public static final String MEDIA_PATH = "media_path";
    }
}
