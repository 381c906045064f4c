package com.vuforia.samples.util;

import android.content.Context;

public class Utils {

    /**
     * Whether id is among the comma-separated scratch cards stored under
     * AppConstant.SCRATCHCARD_LIST.
     */
    public static boolean checkIfExists(Context context, String id) {
        // Entries are trimmed, so "A, B" matches "B". Empty entries never match, so an empty id or
        // empty list gives false.
        for (String card : PrefHelper.getString(AppConstant.SCRATCHCARD_LIST, "").split(",")) {
            if (card.trim().length() > 0 && card.trim().equals(id))
                return true;
        }
        return false;
    }
}
