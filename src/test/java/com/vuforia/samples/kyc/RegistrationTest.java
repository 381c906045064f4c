/*
 * Robolectric tests for the online registration form, run with ServerStandIn up for every test.
 * `fill` sets name, city, school and contact and clicks Next. `submitAndConfirm` also accepts the
 * number-confirmation dialog and returns whichever dialog follows the progress dialog. The tests
 * cover field errors, the attempt counter kept through PrefrenceHelper, a successful OTP send that
 * leads to verification, and a refusal message from the service.
 */
package com.vuforia.samples.kyc;

import static com.vuforia.samples.TestSupport.startedClass;
import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * One server per test instance; `start` brings it up before the activity is built and `stop`
     * shuts it down after each test.
     */
    private final ServerStandIn server = new ServerStandIn();
    private RegistrationActivity registration;

    @Before
    public void start() throws Exception {
        server.start();
        registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private EditText field(int id) {
        return (EditText) registration.findViewById(id);
    }

    private void fill(String name, String city, String school, String contact) {
        field(R.id.edt_name).setText(name);
        field(R.id.edt_city).setText(city);
        field(R.id.edt_school_name).setText(school);
        field(R.id.edt_contact).setText(contact);
        registration.findViewById(R.id.online_next).performClick();
    }

    /** Fills the form, confirms the number, and returns the dialog that follows. */
    private Dialog submitAndConfirm(String contact) {
        fill("Asha", "Pune", "Sunrise School", contact);
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming first brings up a progress dialog and then the result dialog. Waiting until
        // the latest dialog is neither the confirmation nor a ProgressDialog skips the progress
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirmation
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Reads the text view that platform alert dialogs use for their message, so it works for
        // the AlertDialog instances shown here.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachMissingFieldShowsItsError() {
        fill("", "", "", "");
        // The error goes on the first field that fails; each later call fills one more field to
        // reach the next check.
        assertEquals("Please Enter Proper Name", field(R.id.edt_name).getError().toString());
        fill("Asha", "", "", "");
        assertEquals("Please Enter Proper City", field(R.id.edt_city).getError().toString());
        fill("Asha", "Pune", "", "");
        assertEquals("Please Enter School Name", field(R.id.edt_school_name).getError().toString());
        fill("Asha", "Pune", "Sunrise School", "");
        assertEquals("Please Enter Contact No", field(R.id.edt_contact).getError().toString());
        fill("Asha", "Pune", "Sunrise School", "98765");
        // A five-digit contact passes the empty check but fails the length check, which needs 10
        // digits.
        assertEquals("Please Enter 10 Digit Contact No", field(R.id.edt_contact).getError().toString());
    }

    @Test
    public void thirdTryWarnsAndLaterTriesAreRefused() {
        // Two attempts recorded in advance make the next confirmed submission the third, which
        // gets the warning dialog instead of a plain send.
        PrefrenceHelper.addMobilNumberCount(registration);
        PrefrenceHelper.addMobilNumberCount(registration);
        fill("Asha", "Pune", "Sunrise School", "9876543210");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the dialog and counter are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(registration.getString(R.string.warning_number_count), message(ShadowDialog.getLatestDialog()));
        // The third attempt raises the stored count from 2 to 3.
        assertEquals(3, PrefrenceHelper.getMobileNumberCount(registration));

        // A fourth submission is refused with a toast once the count is over the limit.
        registration.findViewById(R.id.online_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(registration.getString(R.string.error_number_count_over), ShadowToast.getTextOfLatestToast());
        // No POST in the server log means neither the warned third attempt nor the refused fourth
        // one sent a request.
        assertTrue(server.log().stream().noneMatch(line -> line.startsWith("POST")));
    }

    @Test
    public void registrationSendsTheOtpAndOpensVerification() {
        Dialog success = submitAndConfirm("9876543210");
        // The success dialog repeats the number. ServerStandIn logs "OTP for <number>: " followed
        // by exactly six digits, which proves the OTP request was made.
        assertTrue(message(success).contains("9876543210"));
        assertTrue(PrefrenceHelper.isOTPSent(registration));
        assertTrue(server.log().stream().anyMatch(line -> line.matches("OTP for 9876543210: \\d{6}")));

        ((AlertDialog) success).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the success dialog opens VerificationActivity, and the school name typed in
        // the form is kept in preferences.
        assertEquals(VerificationActivity.class.getName(), startedClass(registration));
        assertEquals("Sunrise School", PrefrenceHelper.getUserSchoolName(registration));
    }

    @Test
    public void serviceRefusalShowsItsMessage() {
        // The hyphenated 11-character number gets past the form checks, so the request reaches the
        // service, whose refusal text is shown in the alert.
        submitAndConfirm("98765-43210");
        assertEquals("Please send a 10 digit mobile number.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
