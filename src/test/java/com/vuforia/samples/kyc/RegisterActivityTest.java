/*
 * Robolectric tests for the register screen's form checks and for how it handles service replies.
 * `fill` sets all four fields and clicks Register, and the resulting toast or started activity is
 * checked. One test feeds raw JSON replies straight into `onTaskCompleted` and checks what lands
 * in PrefHelper. The last test does a full registration through ServerStandIn and checks both the
 * stored preferences and the next screen.
 */
package com.vuforia.samples.kyc;

import static com.vuforia.samples.TestSupport.startedClass;
import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;
import com.vuforia.samples.util.AppConstant;
import com.vuforia.samples.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Ten-digit mobile number, used both to fill the form and to compare against the contact
     * number stored after registration.
     */
    private static final String MOBILE = "9123456780";
    private final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

    private void fill(String name, String mobile, String school, String city) {
        ((EditText) register.findViewById(R.id.edtFullName)).setText(name);
        ((EditText) register.findViewById(R.id.edtMobileNo)).setText(mobile);
        ((EditText) register.findViewById(R.id.edtSchoolName)).setText(school);
        ((EditText) register.findViewById(R.id.edtCity)).setText(city);
        // Every call rewrites all four fields before clicking, so each call gets a fresh
        // validation pass over the whole form.
        register.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void eachMissingFieldIsNamed() {
        // The toast names only the first empty field, in the order Full Name, Mobile Number,
        // School Name, City; each step fills one more field to reach the next message.
        fill("", "", "", "");
        assertEquals("Please enter Full Name", ShadowToast.getTextOfLatestToast());
        fill("Ravi", "", "", "");
        assertEquals("Please enter Mobile Number", ShadowToast.getTextOfLatestToast());
        fill("Ravi", MOBILE, "", "");
        assertEquals("Please enter School Name", ShadowToast.getTextOfLatestToast());
        fill("Ravi", MOBILE, "Sunrise School", "");
        assertEquals("Please enter City", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationRepliesAreStoredAsTheyCome() {
        // The two replies use the same request code. The SSM values add up comma-joined ("S1" then
        // "S2" gives "S1,S2"), while the scan count takes the later value, 4 rather than 3.
        register.onTaskCompleted("{\"intUserID\":7,\"EncryptedUserId\":\"E7\",\"SSMValue\":\"S1\",\"PageScanCount\":3}", 804, 0);
        register.onTaskCompleted("{\"intUserID\":7,\"EncryptedUserId\":\"E7\",\"SSMValue\":\"S2\",\"PageScanCount\":4}", 804, 0);
        assertEquals("S1,S2", PrefHelper.getString(AppConstant.REGISTERED_SSM_ID, ""));
        assertEquals(4, PrefHelper.getInt(AppConstant.SCAN_COUNT, 0));
        assertEquals(VerificationActivity.class.getName(), startedClass(register));

        // A reply with intUserID 0 shows its Message as a toast, and a reply under request code
        // 808 shows its ResponseMessage.
        register.onTaskCompleted("{\"intUserID\":0,\"Message\":\"Already registered\"}", 804, 0);
        assertEquals("Already registered", ShadowToast.getTextOfLatestToast());
        register.onTaskCompleted("{\"ResponseCode\":400,\"ResponseMessage\":\"Invalid OTP\"}", 808, 0);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // USER_ID is expected to stay 0 after all four replies, including the two that carry
        // intUserID 7.
        assertEquals(0, PrefHelper.getInt(AppConstant.USER_ID, 0));
    }

    @Test
    public void registersThroughTheService() throws Exception {
        ServerStandIn server = new ServerStandIn();
        server.start();
        try {
            fill("Ravi", MOBILE, "Sunrise School", "Surat");
            String[] started = new String[1];
            // The one-element array lets the lambda hand back the started class while waitFor
            // polls until an activity has been started.
            waitFor(() -> (started[0] = startedClass(register)) != null);
            assertEquals(VerificationActivity.class.getName(), started[0]);
            // The stored SSM value and the contact number come from a real round trip, so they
            // must match the ServerStandIn reply and the typed mobile number.
            assertEquals("SSM1", PrefHelper.getString(AppConstant.REGISTERED_SSM_ID, ""));
            assertEquals(MOBILE, PrefrenceHelper.getUserContactNo(register));
        } finally {
            server.stop();
        }
    }
}
