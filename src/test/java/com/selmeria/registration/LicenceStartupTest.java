/*
 * Checks how the app decides at start whether stored licences count: StartupTask.startupValidation
 * returns a status code, and AssessmentApp.loadLicences fills licences, maxExpiryDate and
 * subjectToAllowCasting from the licence rows. Each test first stores a licence through
 * ActivationFixture, then changes one condition, such as the remaining days, the ANDROID_ID in
 * Settings.Secure, the saved time preference or the last open time. The tests tell a null licences
 * list apart from an empty one.
 */
package com.selmeria.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.provider.Settings;

import com.vuforia.samples.util.AssessmentApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LicenceStartupTest {

    /**
     * One day in milliseconds, used to move saved times forward and to bound expiry dates.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final AssessmentApp app = (AssessmentApp) RuntimeEnvironment.getApplication();
    private final ActivationFixture fixture = new ActivationFixture();

    /**
     * A fresh StartupTask for each check, so nothing from an earlier validation carries over.
     */
    private int startupStatus() {
        return new StartupTask(app, "").startupValidation();
    }

    @Test
    public void noLicenceRowsGiveNoLicences() {
        assertNull(app.licences);
        assertEquals(StartupTask.NOACTIVATION, startupStatus());
    }

    @Test
    public void validRowsOfThisDeviceAreLoadedWithLatestExpiryAndCasting() throws Exception {
        long before = System.currentTimeMillis();
        // No remaining days are given, so the licence keeps its full validity.
        fixture.activate(app, ActivationFixture.PLAIN, null);
        // product 51 (the course, not this product) for the same subject, 60 days
        fixture.activate(app, "05110003180605123457", null);
        app.loadLicences();

        assertEquals(2, app.licences.size());
        long expiry = Long.parseLong(app.maxExpiryDate);
        // The later expiry wins: 60 days from activation, so it must lie between 60 days after the
        // test began and 60 days after now.
        assertTrue(expiry >= before + 60 * DAY && expiry <= System.currentTimeMillis() + 60 * DAY);
        // Both rows share subject 000318, so the casting map holds that single subject.
        assertEquals(Collections.singletonMap("000318", true), app.subjectToAllowCasting);
        assertEquals(StartupTask.STATUS_OKAY, startupStatus());
    }

    @Test
    public void expiredRowIsRefused() throws Exception {
        // A remaining-days value of "0" makes the row expired, so it is loaded as refused and
        // gives no maximum expiry.
        fixture.activate(app, ActivationFixture.PLAIN, "0");
        app.loadLicences();
        assertTrue(app.licences.isEmpty());
        assertNull(app.maxExpiryDate);
    }

    @Test
    public void anotherDevicesRowIsRefused() throws Exception {
        fixture.activate(app, ActivationFixture.PLAIN, null);
        // Changing the device id makes the stored row belong to another device: startup answers
        // WRONGSDCARD, and loading leaves the list null, not empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        assertEquals(StartupTask.WRONGSDCARD, startupStatus());
        app.loadLicences();
        assertNull(app.licences);
    }

    @Test
    public void clockMovedBackIsRefused() throws Exception {
        fixture.activate(app, ActivationFixture.PLAIN, null);
        assertEquals(StartupTask.STATUS_OKAY, startupStatus());
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + DAY));
        // A saved time one day ahead of now makes the clock look moved back.
        Util.addPreferences(MessageReg.pref_time, tomorrow, app);
        assertEquals(StartupTask.TIMEPROBLEM, startupStatus());
        app.loadLicences();
        assertTrue(app.licences.isEmpty());

        Util.addPreferences(MessageReg.pref_time, Util.getDateString(), app);
        // With the saved time back to now, the short-time flag on its own still gives TIMEPROBLEM.
        Util.addPreferences(MessageReg.pref_is_short_time, "true", app);
        assertEquals(StartupTask.TIMEPROBLEM, startupStatus());
    }

    @Test
    public void startAfterClockMovedBackDeletesLicenceDatabaseAndAppRunsWithoutLicences() throws Exception {
        fixture.activate(app, ActivationFixture.PLAIN, null);
        // A last-open time one day ahead makes loading delete the licence database file, so the
        // second load finds no rows.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("app_last_time_open", System.currentTimeMillis() + DAY).commit();
        app.loadLicences();
        assertTrue(app.licences.isEmpty());
        assertFalse(app.getDatabasePath(IdealLicense.DATABASE_NAME).exists());

        // the next start finds no licence at all
        app.loadLicences();
        assertNull(app.licences);
    }
}
