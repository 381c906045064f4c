/*
 * Robolectric test of the verification-code screen. `register` first sends the registration
 * request directly over HTTP to ServerStandIn and recovers the OTP from the server log. The test
 * then sets the preferences a registration leaves behind, builds the activity, and submits an
 * empty code, a wrong code and the real OTP in that order. It checks the error, the refusal alert,
 * and finally the stored user id, the cleared OTP flag and the move to the splash screen.
 */
package com.vuforia.samples.kyc;

import static com.vuforia.samples.TestSupport.startedClass;
import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.SplashScreenActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;
import com.vuforia.samples.util.AppConstant;
import com.vuforia.samples.util.AppUrl;
import com.vuforia.samples.util.PrefHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    private static final String MOBILE = "9876543210";
    /**
     * The server is started only inside `register`, but `stop` runs after every test.
     */
    private final ServerStandIn server = new ServerStandIn();

    @After
    public void stop() {
        server.stop();
    }

    /** Registers the number with the service, as RegistrationActivity does, and returns its OTP. */
    private String register() throws Exception {
        server.start();
        // Sends the same JSON body to the registration URL that the app would, without going
        // through the registration screen.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppUrl.MOBILE_NUMBER_REGISTRATION).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"MobileNumber\":\"" + MOBILE + "\",\"ProductId\":51,\"PurposeId\":1}").getBytes(StandardCharsets.UTF_8));
        }
        // The response code is read before the log so that the server has finished handling the
        // request and logged its OTP.
        assertEquals(200, connection.getResponseCode());
        List<String> log = server.log();
        // The newest log line has the form "OTP for 9876543210: 123456"; stripping the prefix
        // leaves just the code, "123456".
        return log.get(log.size() - 1).replace("OTP for " + MOBILE + ": ", "");
    }

    private void submit(VerificationActivity verification, String code) {
        ((EditText) verification.findViewById(R.id.edtCode)).setText(code);
        verification.findViewById(R.id.btnVerify).performClick();
    }

    @Test
    public void wrongCodeIsRefusedAndTheSentCodeVerifies() throws Exception {
        String otp = register();
        // The contact number and the OTP-sent flag are set before the activity is built, matching
        // the state a completed registration leaves.
        PrefrenceHelper.setUserContactNo(RuntimeEnvironment.getApplication(), MOBILE);
        PrefrenceHelper.setOTPSent(RuntimeEnvironment.getApplication(), true);
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class).setup().get();

        // An empty code is caught locally and shown as a field error, without an alert.
        submit(verification, "");
        assertEquals("Please Enter Verification Code",
                ((EditText) verification.findViewById(R.id.edtCode)).getError().toString());

        submit(verification, "wrong");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid verification code", shadowOf(refusal).getMessage().toString());
        // A refused code must not store a user id.
        assertEquals(0, PrefHelper.getInt(AppConstant.USER_ID, 0));

        // The real OTP leads to the splash screen, stores user id 1 and clears the OTP-sent flag,
        // so the code is not expected again.
        submit(verification, otp);
        String[] started = new String[1];
        waitFor(() -> (started[0] = startedClass(verification)) != null);
        assertEquals(SplashScreenActivity.class.getName(), started[0]);
        assertEquals(1, PrefHelper.getInt(AppConstant.USER_ID, 0));
        assertFalse(PrefrenceHelper.isOTPSent(verification));
    }
}
