package com.zendaren.livepartiture.Live;

import b.j.a.a.a_2;

public class RatingPrompt {
    /**
     * True only when the value from a_2.a is a multiple of 10. For example, 10 gives true and 8
     * gives false.
     */
    public static boolean shouldShowRating() {
        int val = a_2.a("Rating", 8);
        // val+1 is passed to a_2.c before the check, so repeated calls move through 8, 9, 10 and
        // so on.
        a_2.c("Rating", val+1);
        return val % 10 == 0;
    }
}
