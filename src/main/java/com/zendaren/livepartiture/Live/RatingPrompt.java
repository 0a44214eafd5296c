package com.zendaren.livepartiture.Live;

import com.pixplicity.easyprefs.library.Prefs;

public class RatingPrompt {
    /**
     * True only when the value from Prefs.getInt is a multiple of 10. For example, 10 gives true and 8
     * gives false.
     */
    public static boolean shouldShowRating() {
        int val = Prefs.getInt("Rating", 8);
        // val+1 is passed to Prefs.putInt before the check, so repeated calls move through 8, 9, 10 and
        // so on.
        Prefs.putInt("Rating", val+1);
        return val % 10 == 0;
    }
}
