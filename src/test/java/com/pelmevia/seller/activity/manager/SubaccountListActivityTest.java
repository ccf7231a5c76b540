/*
 * Tests the sub-account list of one permission group. Opened with "name" as the title and
 * "act_id", it requests SUMMARIZING page 1 and shows each account's name, phone and duty state. A
 * row click starts AddSubAccountActivity with type "2" and the account's fields. The title's right
 * text starts it with type "1". After a successful ACCOUNTNUMBER save the add screen finishes and
 * the list is fetched again.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sub accounts of one permission group (from SubaccountAssociationActivity's rows). */
public class SubaccountListActivityTest extends JobTest {

    /**
     * Package-visible. This business-hours JSON is held by an account as a string, and the Intent
     * built by a row click must pass it on unchanged.
     */
    static final String BUSINESS = "[{\"day\":\"0\",\"start\":\"08:00\",\"end\":\"20:00\",\"is_on\":\"1\"}]";
    private static final String ACCOUNTS = "{\"status\":200,\"result\":["
            + "{\"user_id\":\"7001\",\"username\":\"小王\",\"phone\":\"13600007001\",\"are_they_on_duty\":\"1\",\"business\":\"[]\"},"
            + "{\"user_id\":\"7002\",\"username\":\"小李\",\"phone\":\"13600007002\",\"are_they_on_duty\":\"0\",\"business\":" + quoted(BUSINESS) + "}]}";

    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.SUMMARIZING, ACCOUNTS);
    }

    private Intent fromAssociation() {
        return new Intent(RuntimeEnvironment.getApplication(), SubaccountListActivity.class)
                .putExtra("name", "客服").putExtra("act_id", "4");
    }

    @Test
    public void listsAccountsAndOpensOneForEditing() throws Exception {
        SubaccountListActivity list = open(SubaccountListActivity.class, fromAssociation());
        assertEquals("4", sent(HttpStatic.SUMMARIZING).fields.get("act_id"));
        assertEquals("1", sent(HttpStatic.SUMMARIZING).fields.get("page"));
        assertEquals("客服", Screens.text(list, R.id.title_center_text));
        String shown = Screens.show(list);
        // Each row renders name, phone and duty text on lines indented by two spaces.
        // are_they_on_duty "1" shows as 正当班 and "0" as 未当班.
        assertTrue(shown, shown.contains("小王\n  13600007001\n  正当班"));
        assertTrue(shown, shown.contains("小李\n  13600007002\n  未当班"));

        Screens.clickRow((RecyclerView) list.findViewById(R.id.activity_subaccount_list_rv), 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddSubAccountActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("4", intent.getStringExtra("act_id"));
        assertEquals("小李", intent.getStringExtra("name"));
        assertEquals("13600007002", intent.getStringExtra("phone"));
        // The business extra arrives unescaped, equal to BUSINESS.
        assertEquals(BUSINESS, intent.getStringExtra("business"));
    }

    @Test
    public void addedAccountAppearsInTheList() throws Exception {
        SubaccountListActivity list = open(SubaccountListActivity.class, fromAssociation());
        list.findViewById(R.id.title_right_text).performClick();
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertEquals("1", intent.getStringExtra("type"));
        Activity add = Screens.next(list);
        assertEquals(AddSubAccountActivity.class, add.getClass());

        reply(HttpStatic.ACCOUNTNUMBER, "{\"status\":200,\"msg\":\"添加成功\"}");
        // The list is stubbed with a single account before saving, so a count of 1 afterwards
        // proves the list was fetched again.
        reply(HttpStatic.SUMMARIZING, "{\"status\":200,\"result\":[{\"user_id\":\"7003\",\"username\":\"小赵\",\"phone\":\"13600007003\",\"business\":\"[]\"}]}");
        ((EditText) add.findViewById(R.id.activity_child_account_relevance_edt)).setText("13600007003");
        add.findViewById(R.id.title_right_text).performClick();
        Screens.settle(add);
        // act_id reaches the add screen through the Intent and goes out with the new account.
        assertEquals("4", sent(HttpStatic.ACCOUNTNUMBER).fields.get("act_id"));
        assertTrue(add.isFinishing());
        Screens.settle(list);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.activity_subaccount_list_rv)).getAdapter().getItemCount());
        assertTrue(Screens.show(list).contains("小赵"));
    }

    private static String quoted(String json) {
        // Escapes every double quote with a backslash and wraps the result in quotes, so
        // [{"a":"1"}] becomes "[{\"a\":\"1\"}]". Backslashes are not escaped, and BUSINESS
        // contains none.
        return "\"" + json.replace("\"", "\\\"") + "\"";
    }
}
