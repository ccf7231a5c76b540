/*
 * Drives the screen that links a clerk account to shop 101. Each test logs in as the owner,
 * registers the server replies it needs and opens the screen. It then types into the account field
 * and checks four things: the request fields, the name shown, the toast and the next screen
 * started. The name lookup is expected to fire on an eleven-digit entry, and the name shown is
 * expected to clear when the entry drops below that length.
 */
package com.pelmevia.seller.activity.homepage.childaccount;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.login.SubmitAginActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChildAccountRelevanceActivityTest extends JobTest {

    /** As the clerk list's add button opens it. */
    private ChildAccountRelevanceActivity openLink() throws Exception {
        // Login comes before open, so the session already exists when the activity is created with
        // its shopId extra.
        loginAs(OWNER);
        return open(ChildAccountRelevanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildAccountRelevanceActivity.class).putExtra("shopId", "101"));
    }

    @Test
    public void elevenDigitsShowTheAccountsName() throws Exception {
        // The reply is registered before the screen opens, so the lookup fired by typing gets it.
        // Screens.settle lets the request and its callback finish before the fields and the name
        // are checked.
        reply(HttpStatic.ECHO_USERNAME_BYPHONE, "{\"status\":200,\"result\":{\"username\":\"张店员\"}}");
        ChildAccountRelevanceActivity link = openLink();
        EditText account = link.findViewById(R.id.activity_child_account_relevance_edt);
        account.setText("13900001111");
        Screens.settle(link);
        assertEquals("13900001111", sent(HttpStatic.ECHO_USERNAME_BYPHONE).fields.get("phone"));
        assertEquals("张店员", Screens.text(link, R.id.activity_child_account_relevance_username));
        // Ten digits is one short of the eleven typed above. The name field is expected to clear
        // at once, with no settle and no new reply.
        account.setText("1390000111");
        assertEquals("", Screens.text(link, R.id.activity_child_account_relevance_username));
    }

    @Test
    public void emptyAccountIsRefusedAndServerRefusalIsExplained() throws Exception {
        // A 400 reply with a message. The screen is expected to pass that message to
        // SubmitAginActivity rather than toast it, and to stay open itself.
        reply(HttpStatic.SUBACCOUNT_RELATION, "{\"status\":400,\"msg\":\"该账号已是其他店铺店员\"}");
        ChildAccountRelevanceActivity link = openLink();
        // With the field still empty, the button must refuse locally and send no link request.
        link.findViewById(R.id.activity_child_account_relevance_btn).performClick();
        assertEquals("请输入您要关联的账号", Screens.toast());
        assertFalse(wasSent(HttpStatic.SUBACCOUNT_RELATION));

        ((EditText) link.findViewById(R.id.activity_child_account_relevance_edt)).setText("13900003333");
        link.findViewById(R.id.activity_child_account_relevance_btn).performClick();
        Screens.settle(link);
        // The started intent carries from, naming this screen, and msg, holding the server text
        // exactly as received.
        Intent again = shadowOf(link).getNextStartedActivity();
        assertEquals(SubmitAginActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("ChildAccountRelevanceActivity", again.getStringExtra("from"));
        assertEquals("该账号已是其他店铺店员", again.getStringExtra("msg"));
        assertFalse(link.isFinishing());
    }
}
