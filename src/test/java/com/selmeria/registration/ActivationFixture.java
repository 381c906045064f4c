package com.selmeria.registration;

import static com.vuforia.samples.TestSupport.cardFor;
import static com.vuforia.samples.TestSupport.waitFor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Drives ContentActivation as MainActivity does and records what it answers. */
class ActivationFixture implements ActivationService {

    /** Product 318 (this app's), validity type 1, subject 000318, 30 days, jumbling 4, lookup 7. */
    static final String PLAIN = "31810003180304123457";

    /**
     * Every answer from activationComplete, in order. activate() clears it afterwards.
     */
    final List<Object> answers = new ArrayList<>();

    @Override
    public void activationComplete(Object o) {
        answers.add(o);
    }

    ContentActivation activation(Context context, String card) throws CustomExceptions {
        return new ContentActivation(context, card, UserPublicData.getInstance().getInternalDataBase(), this);
    }

    /** Stores the licence of a plain text the way MainActivity does after the server said yes. */
    void activate(Context context, String plain, String remainingDays) throws CustomExceptions {
        ContentActivation activation = activation(context, cardFor(plain));
        // Set before inserting. null keeps the card's validity, while "0" stores a row that is
        // already expired.
        activation.rDays = remainingDays;
        activation.insertActivatedLicenceInfo(plain);
        // The insert answers on the main looper. Clearing after "ALL" leaves only later answers
        // for the test.
        waitFor(() -> answers.contains("ALL"));
        answers.clear();
    }
}
