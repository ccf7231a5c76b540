/*
 * Checks the two modes of the refusal screen. With no extras it shows a fixed refusal text, and
 * its button starts OpenShopActivity. With "from" set to ChildAccountRelevanceActivity it shows
 * the "msg" extra, and its button only finishes. Both modes finish the screen when the button is
 * tapped.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen of a refused shop application (after login) or a refused clerk association. */
public class SubmitAginActivityTest extends JobTest {

    @Test
    public void refusedApplicantAppliesAgain() throws Exception {
        SubmitAginActivity screen = open(SubmitAginActivity.class);
        assertEquals("审核失败", Screens.text(screen, R.id.title_center_text));
        assertEquals("审核未通过", Screens.text(screen, R.id.activity_submit_agin_type));
        // Without a msg extra, this fixed text is the reason shown.
        assertEquals("提交资料涉嫌虚假信息，请提供本人正确的资料信息", Screens.text(screen, R.id.activity_submit_agin_text));
        screen.findViewById(R.id.activity_submit_agin_submit_btn).performClick();
        assertEquals(OpenShopActivity.class.getName(), Screens.nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedAssociationShowsTheReasonAndGoesBack() throws Exception {
        // The from value switches the title and the button label, and msg is shown word for word
        // as the reason.
        SubmitAginActivity screen = open(SubmitAginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubmitAginActivity.class)
                .putExtra("from", "ChildAccountRelevanceActivity").putExtra("msg", "该账号已关联其他店铺"));
        assertEquals("关联失败", Screens.text(screen, R.id.title_center_text));
        assertEquals("该账号已关联其他店铺", Screens.text(screen, R.id.activity_submit_agin_text));
        assertEquals("重新关联", Screens.text(screen, R.id.activity_submit_agin_submit_btn));
        screen.findViewById(R.id.activity_submit_agin_submit_btn).performClick();
        // Unlike the first mode, no new screen starts; the screen only closes.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
