package com.vuforia.samples;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selmeria.registration.Jumbling;
import com.selmeria.registration.LookUpTable;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Waits for background work, makes scratch cards, and reads private state of the code under test. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (AsyncTask and Volley answer on it). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 20 s of wall time, and the condition is checked after every idle of the
        // main looper.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the condition holds or
                // time runs out.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** The last activity that the given one started, or null. */
    public static Intent lastStarted(Activity activity) {
        Intent last = null;
        // getNextStartedActivity removes each intent, so a second call returns null.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            last = next;
        return last;
    }

    public static String startedClass(Activity activity) {
        Intent last = lastStarted(activity);
        return last == null ? null : last.getComponent().getClassName();
    }

    /**
     * Plain positions 13 and 19 are not among these, so the jumbling and lookup digits stay
     * digits.
     */
    private static final int[] REPLACED = {1, 3, 5, 7, 9, 11, 16, 17};

    /**
     * The card a user types for a 20-digit plain text whose position 13 is the jumbling row and
     * position 19 the lookup row.
     */
    public static String cardFor(String plain) {
        char[] substituted = plain.toCharArray();
        // plain must be at least 20 characters, with digits at every replaced position and at 13
        // and 19.
        char[] lookup = new LookUpTable().getLookup(plain.charAt(19) - '0');
        for (int position : REPLACED)
            substituted[position] = lookup[plain.charAt(position) - '0'];
        int[] row = new Jumbling().getJumbalingArray(plain.charAt(13) - '0');
        char[] card = new char[20];
        // Card position i takes substituted position row[i].
        for (int i = 0; i < 20; i++)
            card[i] = substituted[row[i]];
        return new String(card);
    }

    public static Object field(Object owner, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field field = owner.getClass().getDeclaredField(name);
            // Needed to read private fields.
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
