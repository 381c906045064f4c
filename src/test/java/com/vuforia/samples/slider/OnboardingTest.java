/*
 * Robolectric tests for the onboarding slides and for where the last Next leads. `nextToTheEnd`
 * clicks Next twice and returns the class of the screen the second click started, or null when a
 * dialog appeared instead. Each test changes one piece of state before building the activity:
 * terms acceptance, the stored user id, or the licence list on AssessmentApp. The expected target
 * differs by state: agreement, registration, splash screen, or an expiry dialog that leads to
 * MainActivity.
 */
package com.vuforia.samples.slider;

import static com.vuforia.samples.TestSupport.startedClass;
import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.pkpopup.nurseryterm.R;
import com.selmeria.registration.LicenceInformation;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.SplashScreenActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.PrefrenceHelper;
import com.vuforia.samples.kyc.AgreementActivity;
import com.vuforia.samples.kyc.MainActivity;
import com.vuforia.samples.kyc.RegistrationActivity;
import com.vuforia.samples.util.AppConstant;
import com.vuforia.samples.util.AssessmentApp;
import com.vuforia.samples.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Cast to AssessmentApp so that tests can set its public `licences` list directly.
     */
    private final AssessmentApp app = (AssessmentApp) RuntimeEnvironment.getApplication();

    private SampleLinesStyledMethods onboarding() {
        return Robolectric.buildActivity(SampleLinesStyledMethods.class).setup().get();
    }

    /** Pages through the slides with Next; returns the screen that the last Next opened, if any. */
    private String nextToTheEnd(SampleLinesStyledMethods onboarding) {
        ViewPager pager = (ViewPager) onboarding.findViewById(R.id.pager);
        onboarding.findViewById(R.id.btnNext).performClick();
        // The first Next only moves the pager from slide 0 to slide 1; the second Next, on the
        // last slide, decides where to go.
        assertEquals(1, pager.getCurrentItem());
        startedClass(onboarding);
        onboarding.findViewById(R.id.btnNext).performClick();
        String[] started = new String[1];
        // Stops waiting on either outcome. When only a dialog appears, `started[0]` stays null and
        // null is returned.
        waitFor(() -> (started[0] = startedClass(onboarding)) != null || ShadowDialog.getLatestDialog() != null);
        return started[0];
    }

    @Test
    public void slidesShowTheTwoBundledImages() {
        TestFragmentAdapter adapter = (TestFragmentAdapter) ((ViewPager) onboarding().findViewById(R.id.pager)).getAdapter();
        // The adapter holds two slides, and each fragment carries its drawable id under the "res"
        // argument.
        assertEquals(2, adapter.getCount());
        assertEquals(R.drawable.image_1, adapter.getItem(0).getArguments().getInt("res"));
        assertEquals(R.drawable.image_2, adapter.getItem(1).getArguments().getInt("res"));
    }

    @Test
    public void termsNotAcceptedGoToTheAgreement() {
        // With nothing set, terms are not accepted, so the last Next opens the agreement screen.
        assertEquals(AgreementActivity.class.getName(), nextToTheEnd(onboarding()));
    }

    @Test
    public void unregisteredUserGoesToRegistration() {
        PrefrenceHelper.setTermsAccept(app, true);
        // Accepted terms without a stored user id send the user to registration.
        assertEquals(RegistrationActivity.class.getName(), nextToTheEnd(onboarding()));
    }

    @Test
    public void registeredUserGoesToTheSplash() {
        PrefrenceHelper.setTermsAccept(app, true);
        // Any non-zero user id stands for a registered user here; 7 sends the user to the splash
        // screen.
        PrefHelper.setInt(AppConstant.USER_ID, 7);
        assertEquals(SplashScreenActivity.class.getName(), nextToTheEnd(onboarding()));
    }

    @Test
    public void licensedUserGoesToTheSplash() {
        app.licences = new ArrayList<>();
        // A non-empty licence list reaches the splash screen even though terms were never accepted
        // in this test.
        app.licences.add(new LicenceInformation());
        assertEquals(SplashScreenActivity.class.getName(), nextToTheEnd(onboarding()));
    }

    @Test
    public void noValidLicenceOffersSubscription() {
        // An empty, non-null licence list shows the expiry dialog; its positive button then opens
        // MainActivity once the looper has run.
        app.licences = new ArrayList<>();
        SampleLinesStyledMethods onboarding = onboarding();
        nextToTheEnd(onboarding);
        AlertDialog expiry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(expiry.isShowing());
        expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), startedClass(onboarding));
    }
}
