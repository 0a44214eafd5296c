package com.zendaren.livepartiture.Live;

import storage.prefs.shared.library.PreferenceStore;

public class RatingPrompt {
    /**
     * True only when the value from a_2.a is a multiple of 10. For example, 10 gives true and 8
     * gives false.
     */
    public static boolean shouldShowRating() {
        int val = PreferenceStore.getInt("Rating", 8);
        // val+1 is passed to a_2.c before the check, so repeated calls move through 8, 9, 10 and
        // so on.
        PreferenceStore.putInt("Rating", val+1);
        return val % 10 == 0;
    }
}
