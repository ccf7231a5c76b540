/*
 * Gives the advertising form tests one way to pick a date as a person does.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.app.Activity;

import com.pelmevia.seller.Screens;

/** The dates of the advertising forms: as they show and send them, and as a person picks them. */
final class Forms {

    private Forms() {
    }

    /** Taps a date box and picks today + {@code days} on the date picker it opens. */
    static void pickDate(Activity activity, int boxId, int days) throws Exception {
        activity.findViewById(boxId).performClick();
        Screens.pickDay(days);
        // Settling lets the form react to the picked date before the caller reads it.
        Screens.settle(activity);
    }
}
