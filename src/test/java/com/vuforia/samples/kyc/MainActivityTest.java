/*
 * Robolectric tests for the scratch-card activation screen. Each test types a card into the
 * activity, clicks Activate, waits for the alert dialog and reads its message through `activate`.
 * One test corrupts a card to check that it is rejected. The other runs against ServerStandIn,
 * checks that the activation request hit the expected endpoint, and then reads the internal
 * database to confirm that the refusal stored no licence.
 */
package com.vuforia.samples.kyc;

import static com.vuforia.samples.TestSupport.cardFor;
import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;

import com.pkpopup.nurseryterm.R;
import com.selmeria.registration.LicenceInformation;
import com.selmeria.registration.QueryCreator;
import com.selmeria.registration.UserPublicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own freshly
     * set-up activity.
     */
    private final MainActivity activation = Robolectric.buildActivity(MainActivity.class)
            .setup().get();

    private String activate(String card) {
        ((EditText) activation.findViewById(R.id.edtScratchCard)).setText(card);
        activation.findViewById(R.id.btnActivate).performClick();
        // The click's outcome can arrive after the click returns, so the helper polls until a
        // dialog exists and only then reads its message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void malformedCardIsNotValid() {
        char[] card = cardFor("31810003180304123457").toCharArray();
        // Overwriting the character at index 12 of a card built by cardFor must be enough for the
        // screen to reject it with its validation message.
        card[12] = 'X';
        assertEquals("Enter valid scratchcard", activate(new String(card)));
    }

    @Test
    public void licenceServerRefusalIsShownAndNoLicenceIsStored() throws Exception {
        ServerStandIn server = new ServerStandIn();
        server.start();
        try {
            String message = activate(cardFor("31810003180304123457"));
            assertTrue(message, message.startsWith("Activation is not available"));
            // The server log must show a request whose line ends with the activation endpoint
            // path, so the refusal comes from the service rather than from local checks.
            assertTrue(server.log().stream().anyMatch(line -> line.endsWith("ScratchcardService.svc/ActivateScratchcardnewV3")));
        } finally {
            server.stop();
        }
        // The licence table is read only after the server is stopped; a refused activation must
        // leave zero rows, and the cursor is closed after counting.
        Cursor rows = new QueryCreator(activation, UserPublicData.getInstance().getInternalDataBase())
                .getRecords(new LicenceInformation()).cursor;
        assertEquals(0, rows.getCount());
        rows.close();
    }
}
