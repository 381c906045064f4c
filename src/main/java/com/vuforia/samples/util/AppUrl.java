package com.vuforia.samples.util;

import android.content.Context;

import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;

public class AppUrl {
    /**
     * A bare path; it reaches a server only after getUrl adds a host.
     */
    public static String URL = "/IdealData";
    public static String URL_UPDATE = "/idealwebservices/bms.svc/GetChapterUpdationDetailV1";

    public static final String GET_BRANDING = "http://203.0.113.10/idealmoneyservice/scratchcardservice.svc/GetClientDetail";
    public static final String MOBILE_NUMBER_VERIFICATION = "http://203.0.113.10/idealmoneyservice/user.svc/VarifyMobileNumber";
    public static final String MOBILE_NUMBER_REGISTRATION = "http://203.0.113.10/idealmoneyservice/user.svc/MobileRegistration";
    public static final String OTP_RESEND = "http://203.0.113.10/idealmoneyservice/user.svc/ResendMobileVarificationCode";


    public static final String MOBILE_REGISTRATION="http://203.0.113.10/LTBAPI/api/IClassUsers/MobileRegistration";
    public static final String VERIFY_OTP="http://203.0.113.10/LTBAPI/api/IClassUsers/VerifyStudentOTP";
    public static final String RESEND_VERIFY_OTP="http://203.0.113.10/LTBAPI/api/iclassusers/ResendOTP";
    public static final String UPDATE_PAGE_SCAN_COUNT="http://203.0.113.10/LTBAPI/api/IClassUsers/UpdatePageScanCount";
    public static String ACCOUNT_VARIFIED = "http://203.0.113.10/idealwebservices/user.svc/IsAccountVarified";

    /**
     * Ends with a slash, so a file name can be appended directly.
     */
    public static String DOWNLOAD_BASE_URL = "/DataRepository/Ideal/";

    /**
     * Ends with a slash, so appending an operation name gives the same form as SEND_USERFEEDBACK.
     */
    public static String FEEDBACK_BASE_URL = "http://203.0.113.10/idealwebservices/Feedbackservice.svc/";
    public static String GET_CHAPTER_FROM_SUBJECT = "/idealwebservices/bms.svc/GetChapterFromSUbjectStandard";

    public static String GET_CHAPTER_DATA = "/idealwebservices/bms.svc/GetDataPathFromChapterId";

    public static String RESEND_DATA = "http://203.0.113.10/idealwebservices/user.svc/ResendVarificationCode";
    public static String SEND_USERFEEDBACK = "http://203.0.113.10/idealwebservices/Feedbackservice.svc/InsertFeedback";
    public static String API_BACK_UP = "http://203.0.113.10/tabclass/worker.svc/InsertData";
    public static String REGISTER_DETAIl = "http://203.0.113.10/idealwebservices/user.svc/InsertStudentDetail";
    public static String GET_FEEDBACK_QUESTION = "http://203.0.113.10/idealwebservices/Feedbackservice.svc/getquestion";
    public static String GET_LATEST_APK = "/idealwebservices/user.svc/GetLatestAPk";


    public static final String CHECK_ELARNING_UPDATE = "/idealwebservices/user.svc/GeteLearningUpdateDetail";
    public static final String CHECK_ELARNING_UPDATE_DEMO = "/idealwebservices/user.svc/GeteLearningUpdateDetailDemo";
    public static final String INSERT_PRODUCT_USAGE = "http://203.0.113.10/idealwebservices/Feedbackservice.svc/InsertProductUsageNew";
    public static final String GETSCRATCHCARDDETAIL = "http://203.0.113.10/idealmoneyservice/user.svc/GetScratchCardDetailByMultipleProductNew";

    public static final String GETDETAIL_URL = "http://203.0.113.10/idealmoneyservice/scratchcardservice.svc/IsScratchcardValidV3";


    public static final String ACTIVATION_URL = "http://203.0.113.10/idealmoneyservice/ScratchcardService.svc/ActivateScratchcardnewV3";
    public static final String URL_UPDATE_USER_INFO = "http://203.0.113.10/idealmoneyservice/scratchcardservice.svc/AddDeviceInfo";

    public static final String API_BLOCK_QUESTION = "http://203.0.113.10/TabClass/Question.svc/Insertsenderror";

    public static String getUrl(Context context, String path) {
        return "http://" + PrefrenceHelper.getBaseUrl(context) + path;
    }

}
