/*
 * Tests ContentActivation's handling of a typed scratch card: cardFor builds the card from
 * ActivationFixture.PLAIN, conversionToPlainText must undo the jumbling and lookup, and the
 * decoder exposes the product, subject, validity, jumbling and licence number. Answers reach the
 * fixture through activationComplete on the main looper, so the tests wait for a given text among
 * them. Further tests cover the row stored for a card, the Exists answer when the same card comes
 * again, and refusal while IdealLicense has no database path.
 */
package com.selmeria.registration;

import static com.vuforia.samples.TestSupport.cardFor;
import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivationTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final ActivationFixture fixture = new ActivationFixture();

    @Test
    public void cardDecodesToItsPlainTextAndFields() throws Exception {
        ContentActivation activation = fixture.activation(context, cardFor(ActivationFixture.PLAIN));
        assertEquals(ActivationFixture.PLAIN, activation.conversionToPlainText());
        ScretchCardDecorder decoder = activation.getDecorder();
        assertEquals(318, decoder.getProductIDInt());
        assertEquals("000318", decoder.getSubjectStandardID());
        assertEquals(30, decoder.getValidityInt());
        assertEquals(4, decoder.getJumbledPosition());
        assertEquals("0304123457", decoder.getLicenedNumber());
        // The licence number, this device's id and a trailing 0 are joined with '#'.
        assertEquals("0304123457#" + Util.getDeviceUniqueId(context) + "#0", activation.getHashSeparatedCode());
        waitFor(() -> fixture.answers.contains("Valid"));
    }

    @Test
    public void cardWithoutJumblingDigitIsNotValid() throws Exception {
        char[] card = cardFor(ActivationFixture.PLAIN).toCharArray();
        // One card character replaced by a letter makes decoding fail: the result is null and
        // NotValid is the only answer.
        card[12] = 'X';
        assertNull(fixture.activation(context, new String(card)).conversionToPlainText());
        assertEquals(Arrays.<Object>asList("NotValid"), fixture.answers);
    }

    @Test
    public void storedCardExistsAndItsRowIsThisDevices() throws Exception {
        fixture.activate(context, ActivationFixture.PLAIN, null);
        Cursor row = new QueryCreator(context, UserPublicData.getInstance().getInternalDataBase())
                .getRecords(new LicenceInformation()).cursor;
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getCount());
        assertEquals("0304123457", row.getString(row.getColumnIndex("scratch_card_id")));
        assertEquals(Util.getDeviceUniqueId(context), row.getString(row.getColumnIndex("device_id")));
        // The 30-day validity is stored as the three-character text "030".
        assertEquals("030", row.getString(row.getColumnIndex("expiry_date")));
        assertEquals(1, row.getInt(row.getColumnIndex("status")));
        row.close();

        // Decoding the card again after its licence was stored answers Exists.
        fixture.activation(context, cardFor(ActivationFixture.PLAIN)).conversionToPlainText();
        waitFor(() -> fixture.answers.contains("Exists"));
    }

    @Test
    public void activationRefusedBeforeLicenceDatabaseIsOpened() {
        String path = IdealLicense.DATABASE_PATH;
        // DATABASE_PATH is static, so it is restored in finally for the tests that follow.
        IdealLicense.DATABASE_PATH = null;
        try {
            fixture.activation(context, cardFor(ActivationFixture.PLAIN));
            fail("ContentActivation worked without a licence database");
        } catch (CustomExceptions expected) {
            assertEquals("Ideal License Not Initialized Properlly", expected.getMessage());
        } finally {
            IdealLicense.DATABASE_PATH = path;
        }
    }
}
