/*
 * Runs an intro pager screen that, once the permission check passes, fills a ViewPager with
 * branding images from a folder or with two built-in drawables. It then routes the user to another
 * screen. The Next button steps through the pager. On the last page it starts a short background
 * task, and that task's main-thread callback reads the application's licence list to choose the
 * agreement, registration, splash or subscription screen. Routing also depends on a stored user id
 * and a terms flag read through preference helpers. A separate version-check task can scrape the
 * store page and either offer an update dialog or load branding and route directly.
 */
package com.vuforia.samples.slider;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.selmeria.registration.DialogUtils;
import com.pkpopup.nurseryterm.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.PermissionModel;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.RequestPermissionActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.SplashScreenActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.AppUtilPermission;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;
import com.vuforia.samples.kyc.AgreementActivity;
import com.vuforia.samples.kyc.MainActivity;
import com.vuforia.samples.kyc.RegistrationActivity;
import com.vuforia.samples.util.AppConstant;
import com.vuforia.samples.util.AssessmentApp;
import com.vuforia.samples.util.PrefHelper;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SampleLinesStyledMethods extends FragmentActivity {

    private TestFragmentAdapter mAdapter;
    private ViewPager mPager;
    /**
     * latestVersion is written by GetVersionCode on its background thread and read afterwards in
     * its onPostExecute and in the update dialog text.
     */
    private String latestVersion, currentVersion;
    /**
     * Holds bare file names, not full paths, as returned by File.list(). It stays null until
     * listFiles finds an existing directory.
     */
    private String[] fileList;
    /**
     * One request code is shared by both permission launches, and onActivityResult matches on it.
     */
    private static final int REQUEST_PERMISSIONS = 505;
/**
 * Set only by showUpdateDialog to the dialog it shows.
 */
Dialog dialog;
    /**
     * Built once when the class is initialised, so isAllPermissionGranted reads the same six
     * entries on every call.
     */
    private static final List<PermissionModel> APP_PERMISSION = getAppPermissions();

    private AssessmentApp assessmentApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.simple_lines);
        MultiDex.install(this);
        // Must run before getBranding, which is reached through onPermissionGranted and calls
        // setAdapter on mPager.
        init();
        // Assumes the manifest's application class is AssessmentApp, otherwise the cast throws.
        // LicenceDataLoadingTask later reads its licences field.
        assessmentApp = (AssessmentApp) getApplication();
        Intent intent = new Intent(this, RequestPermissionActivity.class);
        startActivityForResult(intent, REQUEST_PERMISSIONS);

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This treats the pager as two pages. From page 0, 0+1=1 is below 2, so it moves
                // to page 1. From page 1, 1+1=2 is not below 2, so the licence task runs instead.
                if (SampleLinesStyledMethods.this.mPager.getCurrentItem() + 1 < 2)
                    SampleLinesStyledMethods.this.mPager.setCurrentItem(SampleLinesStyledMethods.this.mPager.getCurrentItem() + 1);
                else {
                    new LicenceDataLoadingTask().execute();
                }
            }
        });
        // Above Lollipop isAllPermissionGranted always returns true, so branding loads at once
        // here.
        if (!isAllPermissionGranted()) {
            Intent intentPerm = new Intent(this, RequestPermissionActivity.class);
            startActivityForResult(intentPerm, REQUEST_PERMISSIONS);
        } else {
            onPermissionGranted();
        }
    }

    /**
     * Deleting the files in the folder
     *
     * @param fileOrDirectory file to be deleted
     */
    public void deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {
                // listFiles() is null only when the directory cannot be read.
                if (fileOrDirectory.listFiles() != null) {
                    for (File child : fileOrDirectory.listFiles()) {
                        deleteRecursive(child);
                    }
                }
            }
            // Runs after the children are removed because File.delete fails on a non-empty
            // directory. For a plain file it is the only step, and a false result is ignored.
            fileOrDirectory.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void Load() {
        // A stored USER_ID of 0, which is the default, means no registered user, so registration
        // opens. finish() removes this screen from the back stack either way.
        if (PrefHelper.getInt(AppConstant.USER_ID, 0) != 0) {
            startActivity(new Intent(SampleLinesStyledMethods.this, SplashScreenActivity.class));
            finish();
        } else {
            startActivity(new Intent(SampleLinesStyledMethods.this, RegistrationActivity.class));
            finish();
        }
    }

    private void onPermissionGranted(){
        getBranding();
    }


    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
    }

    private void listFiles(String path) {
        File f = new File(path);
        if (f.exists() && f.isDirectory()) {
            // If the path is missing or not a directory, fileList keeps its earlier value. list()
            // can also return null on an I/O error, which callers check.
            fileList = f.list();
        }
    }

    private void getBranding() {
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        if (PrefrenceHelper.isBrandingDownloaded(getApplicationContext())) {
            listFiles(AppConstant.BRANDING_ROOT_FOLDER_IMAGE);
            // With files present, the adapter shows one page per file name in directory-listing
            // order.
            if (fileList != null && fileList.length > 0) {
                mAdapter = new TestFragmentAdapter(SampleLinesStyledMethods.this, new ArrayList<String>(Arrays.asList(fileList)));
                mPager.setAdapter(mAdapter);
                indicator.setViewPager(mPager);
            } else {
                // With no listed files, the adapter falls back to two bundled drawables and takes
                // its page count from this array.
                Integer[] imageRes = {R.drawable.image_1, R.drawable.image_2};
                mAdapter = new TestFragmentAdapter(SampleLinesStyledMethods.this, null, imageRes);
                mPager.setAdapter(mAdapter);
                indicator.setViewPager(mPager);
            }
        } else {
            listFiles(AppConstant.BRANDING_ROOT_FOLDER_IMAGE);
            if (fileList != null && fileList.length > 0) {
                mAdapter = new TestFragmentAdapter(SampleLinesStyledMethods.this, new ArrayList<String>(Arrays.asList(fileList)));
                mPager.setAdapter(mAdapter);
                indicator.setViewPager(mPager);
            } else {
                Integer[] imageRes = {R.drawable.image_1, R.drawable.image_2};
                mAdapter = new TestFragmentAdapter(SampleLinesStyledMethods.this, null, imageRes);
                mPager.setAdapter(mAdapter);
                indicator.setViewPager(mPager);
            }
        }

    }

    private void showPermissionDialog() {
        // Only a toast is shown: the activity stays open and the permission request is not
        // repeated.
        Toast.makeText(this, "All Permission not Granted", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, such as 1 from the agreement screen, reach only super.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (isAllPermissionGranted()) {
                    onPermissionGranted();
                } else {
                    showPermissionDialog();
                }
                break;
        }
    }

    public boolean isAllPermissionGranted() {
        // At or below Lollipop, the method returns false as soon as
        // AppUtilPermission.verifyStoragePermissions returns true for any listed permission. Above
        // Lollipop no check runs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < APP_PERMISSION.size(); i++) {
                if (AppUtilPermission.verifyStoragePermissions(this, APP_PERMISSION.get(i).getPermission()))
                    return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Builds six permission entries, each with a display name and detail text. The last one gets
     * READ_EXTERNAL_STORAGE only from Jelly Bean on, and on older versions keeps PermissionModel's
     * default permission value.
     */
    public static final List<PermissionModel> getAppPermissions() {
        List<PermissionModel> permissionModels = new ArrayList<>();
        //Read Write
        PermissionModel write = new PermissionModel();
        write.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        write.setPermissionName("Write Memory Card");
        write.setPermissionDetail("Permission for using device memory as well external memory" +
                "card");
        permissionModels.add(write);
        //Identify Devices
        PermissionModel devices = new PermissionModel();
        devices.setPermission(Manifest.permission.BLUETOOTH);
        devices.setPermissionName("Identify Devices");
        devices.setPermissionDetail("For Uniqueness of your device");
        permissionModels.add(devices);

        PermissionModel access = new PermissionModel();
        access.setPermission(Manifest.permission.READ_PHONE_STATE);
        access.setPermissionName("Identify Devices");
        access.setPermissionDetail("For Uniqueness of your device");
        permissionModels.add(access);

        PermissionModel accessWifiState = new PermissionModel();
        accessWifiState.setPermission(Manifest.permission.ACCESS_WIFI_STATE);
        accessWifiState.setPermissionName("Identify Devices");
        accessWifiState.setPermissionDetail("For Uniqueness of your device");
        permissionModels.add(accessWifiState);


        PermissionModel accessNetworkState = new PermissionModel();
        accessNetworkState.setPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        accessNetworkState.setPermissionName("Identify Devices");
        accessNetworkState.setPermissionDetail("For Uniqueness of your device");
        permissionModels.add(accessNetworkState);

        PermissionModel externalStorage = new PermissionModel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            externalStorage.setPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        externalStorage.setPermissionName("Identify Devices");
        externalStorage.setPermissionDetail("For Uniqueness of your device");
        permissionModels.add(externalStorage);

        return permissionModels;
    }

    /**
     * A registered user, meaning a nonzero USER_ID, gets IS_DATE_CHANGED set to true before the
     * splash screen opens. Everyone else goes to registration. This activity finishes in both
     * cases.
     */
    private void startRegistration() {
        if (PrefHelper.getInt(AppConstant.USER_ID, 0) != 0) {
            PrefHelper.setBoolean(AppConstant.IS_DATE_CHANGED, true);
            startActivity(new Intent(SampleLinesStyledMethods.this, SplashScreenActivity.class));
            finish();
        } else if (PrefHelper.getInt(AppConstant.USER_ID, 0) != 0) {
            PrefHelper.setBoolean(AppConstant.IS_DATE_CHANGED, true);
            startActivity(new Intent(SampleLinesStyledMethods.this, SplashScreenActivity.class));
            finish();
        } else {
            startActivity(new Intent(SampleLinesStyledMethods.this, RegistrationActivity.class));
            finish();
        }
    }

    /**
     * Reads the latest published version from the store page and, on the main thread, either
     * offers an update or carries on to branding and routing.
     */
    private class GetVersionCode extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... voids) {

            try {
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + "com.pkpopup.rhymesseries2").get();
                // Takes the text of the seventh element with class "htlgb" (index 6). Any network
                // or parse error, including a short element list, is caught and leaves
                // latestVersion unchanged.
                latestVersion = doc.getElementsByClass("htlgb").get(6).text();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The returned object is always empty; onPostExecute decides only from the
            // latestVersion field.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {
                // The comparison ignores case, so "1.2A" and "1.2a" count as the same version.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    if (!isFinishing()) { // don't show a dialog on a finishing activity
                        showUpdateDialog();
                    }
                } else {
                    // A no-argument Handler here binds to the main looper, because onPostExecute
                    // runs there. The branding and routing therefore run after this callback
                    // returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            getBranding();
                            Load();
                        }
                    });
                }
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getBranding();
                        Load();
                    }
                });
            }

            super.onPostExecute(jsonObject);
        }
    }

    /**
     * Waits briefly off the main thread, then routes by licence state once back on it.
     */
    private class LicenceDataLoadingTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // TASK THAT TAKES A PERIOD OF TIME TO FINISH:
            try {
                // A fixed 500 ms pause. An interrupt only prints the trace, and routing still
                // happens.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Closes a progress dialog held by DialogUtils, not the pd field, which this task
            // never sets.
            DialogUtils.dismissPd();
            // No licences: untermed users go to the agreement, others to registration. A non-null
            // but empty list means licences exist but none is valid now: the expiry dialog offers
            // a new subscription.
            if (assessmentApp.licences == null) {
                if (!PrefrenceHelper.isTermsAccept(SampleLinesStyledMethods.this)) {
                    Intent intent = new Intent(SampleLinesStyledMethods.this, AgreementActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    startRegistration();
                }
            } else if (assessmentApp.licences.size() != 0) {
                // Valid licences exist: the splash screen opens with the date-changed flag set,
                // and this activity finishes.
                PrefHelper.setBoolean(AppConstant.IS_DATE_CHANGED, true);
                Intent i = new Intent(SampleLinesStyledMethods.this, SplashScreenActivity.class);
                startActivity(i);
                finish();
            } else {
                showExpiryDialog();
            }
            super.onPostExecute(aVoid);
        }
    }

    private void showExpiryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed with Back or an outside tap, so the Subscribe button is
        // the only way on.
        builder.setCancelable(false);
        builder.setTitle("Expire");
        builder.setMessage("We are sorry\nProduct Subscription duration over.!\nPlease Subscribe new plan");
        builder.setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(SampleLinesStyledMethods.this, "" + getResources().getString(R.string.txtExptiredPackages), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SampleLinesStyledMethods.this, MainActivity.class);
                // MainActivity receives more_activation=true, and this activity finishes after
                // launching it.
                intent.putExtra("more_activation", true);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    private void showUpdateDialog() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(SampleLinesStyledMethods.this);
        dialogBuilder.setTitle("A New Update is Available!");

        dialogBuilder.setMessage("Update " + latestVersion + " is available to download.\n\nYou can get new features, improvements and bug fixes");
        dialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { // dismiss dialog and start to upgrade the application
                // A market: URI carrying this app's own package name opens its store listing. The
                // activity then finishes, so nothing is routed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.dismiss();
                finish();
            }
        });
        // Cancel dismisses the dialog and continues the same way as when the versions match, by
        // posting branding and routing to the main thread.
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getBranding();
                        Load();
                    }
                });
            }
        });
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.show();

    }

}
