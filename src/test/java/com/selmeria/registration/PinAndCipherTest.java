package com.selmeria.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinAndCipherTest {

    @Test
    public void pinJumblingPicksTheRowOfTheSecondToLastCharacter() {
        // 'i' is entry 33 of the list, whose row starts 4, 0, 2, 7, 8
        assertEquals("EACHI", new String(new PinJumbling().JumblingWithinArray("abcdefghij".toCharArray())));
        // getValue is case-sensitive: 'y' gives 0, while upper-case 'Y' gives -1.
        assertEquals(0, new PinJumbling().getValue('y'));
        assertEquals(-1, new PinJumbling().getValue('Y'));
    }

    @Test
    public void pinLookUpReplacesOddPositionsFromTheChosenRow() {
        // 'm' is entry 4, whose row is A R E M K N F Z C T W H U J ...
        assertEquals("aRcMeNgZiTkHmJ",
                new String(new PinLookUpTable().ReplacewithAlphaNumeric("abcdefghijklmn".toCharArray())));
    }

    @Test
    public void aesDecryptsWhatItEncryptedAndFailsWithAnotherKey() throws Exception {
        AESEncDec aes = new AESEncDec();
        // The key is plain text; the same text must decrypt it.
        String cipher = aes.encrypt("scratch card 0304123457", "device-key");
        assertNotEquals("scratch card 0304123457", cipher);
        assertEquals("scratch card 0304123457", aes.decrypt(cipher, "device-key"));
        // With a wrong key, decrypt may throw or return other text. Either way the plain text must
        // not come back.
        String wrong;
        try {
            wrong = aes.decrypt(cipher, "other-key");
        } catch (Exception refused) {
            wrong = null;
        }
        assertNotEquals("scratch card 0304123457", wrong);
    }
}
