/*
 * Opens the review-pending screen with no extras, checks its title and its pending-review text,
 * then taps the title's back image and expects the activity to finish.
 */
package com.pelmevia.seller.activity.login;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "under review" screen that an applicant sees after submitting (or logging in while under review). */
public class TypeActivityTest extends JobTest {

    @Test
    public void applicantSeesTheReviewIsPendingAndGoesBack() throws Exception {
        TypeActivity screen = open(TypeActivity.class);
        assertEquals("审核", Screens.text(screen, R.id.title_center_text));
        assertTrue(Screens.show(screen).contains("资料已提交，正在审核中"));
        // Only isFinishing is checked, so the test holds whether or not this tap also starts
        // another screen.
        screen.findViewById(R.id.title_back_img).performClick();
        assertTrue(screen.isFinishing());
    }
}
