package com.vuforia.samples.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selmeria.registration.BaseLicenseApplication;
import com.selmeria.registration.ElearningExceptions;

/**
 * The application: holds the app's preferences and its Volley queue, and loads the licences when
 * the app starts.
 */
public class AssessmentApp extends BaseLicenseApplication {

    private static final String TAG = "AssessmentApp";
    public static SharedPreferences myPref;
    private static AssessmentApp instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before loadLicences, so code reached from it can already use getInstance(). Before
        // onCreate, getInstance returns null.
        instance = this;
        // Static, filled once per process here.
        myPref = PreferenceManager.getDefaultSharedPreferences(this);
        loadLicences();
    }

    public static AssessmentApp getInstance() {
        return instance;
    }

    /**
     * Reads this product's licences; when the device time was moved back the licence database is
     * gone and the app goes on with none.
     */
    public void loadLicences() {
        try {
            initLicences(AppConstant.STUDENT_PRODUCT_ID, AppConstant.SubjectStandardID);
        } catch (ElearningExceptions e) {
            Log.e(TAG, "licences not loaded: " + e.description);
            // After this, licences stays null on the next start, since the licence data is gone.
            clearLicenseData();
        }
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Made on first use, with the application context so the queue holds no activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
