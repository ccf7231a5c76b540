/*
 * Drives the clerk management screen: listing a shop's clerks, deleting selected clerks in edit
 * mode, changing one clerk's permission codes, and linking a new clerk by phone. openClerks logs
 * in as OWNER and passes shopId 101, which every request then carries as shop_id. Where the list
 * should refresh, the SUBACCOUNT_LIST reply is swapped before the action. The new row count
 * afterwards shows that the screen reloaded.
 */
package com.pelmevia.seller.activity.homepage.childaccount;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChildAccountManagementActivityTest extends JobTest {

    /**
     * CLERK_1 has permission list 1,4 and CLERK_2 an empty one. Deletion sends sub_id, while a
     * permission change sends user_id.
     */
    private static final String CLERK_1 = "{\"sub_id\":\"11\",\"shop_id\":\"101\",\"user_id\":\"2001\",\"username\":\"张店员\",\"phone\":\"13900001111\",\"act_list\":\"1,4\"}";
    private static final String CLERK_2 = "{\"sub_id\":\"12\",\"shop_id\":\"101\",\"user_id\":\"2002\",\"username\":\"李店员\",\"phone\":\"13900002222\",\"act_list\":\"\"}";
    private static final String TWO = "{\"status\":200,\"result\":[" + CLERK_1 + "," + CLERK_2 + "]}";

    /** As MainActivity's 店员管理 tile opens it. */
    private ChildAccountManagementActivity openClerks() throws Exception {
        loginAs(OWNER);
        return open(ChildAccountManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildAccountManagementActivity.class).putExtra("shopId", "101"));
    }

    private static View row(ChildAccountManagementActivity clerks, int i) {
        return Screens.row((RecyclerView) clerks.findViewById(R.id.activity_child_account_management_recycleview), i);
    }

    /**
     * box returns the CheckBox with the given id inside a row; the generic findViewById infers the
     * type.
     */
    private static CheckBox box(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void ownerDeletesAClerk() throws Exception {
        reply(HttpStatic.SUBACCOUNT_LIST, TWO);
        reply(HttpStatic.SUBACCOUNT_DEL, "{\"status\":200,\"msg\":\"删除成功\"}");
        ChildAccountManagementActivity clerks = openClerks();
        assertEquals("101", sent(HttpStatic.SUBACCOUNT_LIST).fields.get("shop_id"));
        assertEquals("店员管理", Screens.text(clerks, R.id.title_center_text));
        assertEquals("张店员", Screens.text(row(clerks, 0), R.id.item_child_account_manament_username));
        assertEquals("13900002222", Screens.text(row(clerks, 1), R.id.item_child_account_manament_phone));

        // The title's right text toggles edit mode. It reads 完成 (done), the add button hides, and
        // the select-all and delete bar shows.
        clerks.findViewById(R.id.title_right_text).performClick();
        assertEquals("完成", Screens.text(clerks, R.id.title_right_text));
        assertEquals(View.GONE, clerks.findViewById(R.id.activity_child_account_management_add_btn).getVisibility());
        assertEquals(View.VISIBLE, clerks.findViewById(R.id.activity_child_account_management_rl).getVisibility());
        // Checking row 0 selects sub_id 11. The list reply is swapped first, so the reload after
        // deletion yields one row.
        box(row(clerks, 0), R.id.item_child_account_manament_selete).performClick();
        reply(HttpStatic.SUBACCOUNT_LIST, "{\"status\":200,\"result\":[" + CLERK_2 + "]}");
        clerks.findViewById(R.id.activity_child_account_management_del).performClick();
        Screens.settle(clerks);
        assertEquals("101", sent(HttpStatic.SUBACCOUNT_DEL).fields.get("shop_id"));
        assertEquals("11", sent(HttpStatic.SUBACCOUNT_DEL).fields.get("sub_ids"));
        assertEquals("删除成功", Screens.toast());
        assertEquals(1, ((RecyclerView) clerks.findViewById(R.id.activity_child_account_management_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void selectAllAndDeselectingOneRow() throws Exception {
        reply(HttpStatic.SUBACCOUNT_LIST, TWO);
        ChildAccountManagementActivity clerks = openClerks();
        clerks.findViewById(R.id.title_right_text).performClick();
        // Deleting with nothing selected only toasts and sends no request.
        clerks.findViewById(R.id.activity_child_account_management_del).performClick();
        assertEquals("请选择要删除的子账号", Screens.toast());
        assertFalse(wasSent(HttpStatic.SUBACCOUNT_DEL));

        CheckBox all = clerks.findViewById(R.id.activity_child_account_management_all);
        // Select all checks every row. Unchecking row 0 also unchecks select all while row 1 stays
        // checked, so only 12 is sent.
        all.performClick();
        assertTrue(box(row(clerks, 1), R.id.item_child_account_manament_selete).isChecked());
        box(row(clerks, 0), R.id.item_child_account_manament_selete).performClick();
        assertFalse(all.isChecked());
        assertTrue(box(row(clerks, 1), R.id.item_child_account_manament_selete).isChecked());
        clerks.findViewById(R.id.activity_child_account_management_del).performClick();
        Screens.settle(clerks);
        assertEquals("12", sent(HttpStatic.SUBACCOUNT_DEL).fields.get("sub_ids"));
    }

    @Test
    public void ownerChangesAClerksPermissions() throws Exception {
        reply(HttpStatic.SUBACCOUNT_LIST, TWO);
        reply(HttpStatic.SUBACCOUNT_ACT, "{\"status\":200,\"msg\":\"设置成功\"}");
        ChildAccountManagementActivity clerks = openClerks();
        View clerk = row(clerks, 0);
        // The more toggle expands the clerk's permission panel, with the two boxes the test
        // expects from act_list 1,4 already checked.
        box(clerk, R.id.item_child_account_manament_more).performClick();
        assertEquals(View.VISIBLE, clerk.findViewById(R.id.item_child_account_manament_ll).getVisibility());
        assertTrue(box(clerk, R.id.item_child_account_manament_good_look).isChecked());
        assertTrue(box(clerk, R.id.item_child_account_manament_order_operation).isChecked());
        // Checking the goods-operation box clears the goods-look box. After also checking
        // customer-look, the saved code list is 2,4,9.
        box(clerk, R.id.item_child_account_manament_good_operation).performClick();
        assertFalse(box(clerk, R.id.item_child_account_manament_good_look).isChecked());
        box(clerk, R.id.item_child_account_manament_customer_look).performClick();
        clerk.findViewById(R.id.item_child_account_manament_btn).performClick();
        Screens.settle(clerks);
        assertEquals("101", sent(HttpStatic.SUBACCOUNT_ACT).fields.get("shop_id"));
        assertEquals("2001", sent(HttpStatic.SUBACCOUNT_ACT).fields.get("user_id"));
        assertEquals("2,4,9", sent(HttpStatic.SUBACCOUNT_ACT).fields.get("code"));
        // Saving collapses the panel again and toasts the server message.
        assertEquals(View.GONE, clerk.findViewById(R.id.item_child_account_manament_ll).getVisibility());
        assertEquals("设置成功", Screens.toast());
    }

    @Test
    public void ownerLinksAClerkAndTheListReloads() throws Exception {
        reply(HttpStatic.SUBACCOUNT_LIST, "{\"status\":200,\"result\":[]}");
        reply(HttpStatic.SUBACCOUNT_RELATION, "{\"status\":200,\"msg\":\"关联成功\"}");
        ChildAccountManagementActivity clerks = openClerks();
        // The add button opens the link screen. The list reply is swapped to TWO before linking,
        // so returning refreshes the list to two rows.
        clerks.findViewById(R.id.activity_child_account_management_add_btn).performClick();
        Activity link = Screens.next(clerks);
        assertTrue(link instanceof ChildAccountRelevanceActivity);
        assertEquals("店员关联", Screens.text(link, R.id.title_center_text));
        ((EditText) link.findViewById(R.id.activity_child_account_relevance_edt)).setText("13900001111");
        reply(HttpStatic.SUBACCOUNT_LIST, TWO);
        link.findViewById(R.id.activity_child_account_relevance_btn).performClick();
        Screens.settle(link);
        // The link request sends the logged-in user_id 1001, the shop id and the typed phone as
        // account, then the link screen finishes.
        assertEquals("1001", sent(HttpStatic.SUBACCOUNT_RELATION).fields.get("user_id"));
        assertEquals("101", sent(HttpStatic.SUBACCOUNT_RELATION).fields.get("shop_id"));
        assertEquals("13900001111", sent(HttpStatic.SUBACCOUNT_RELATION).fields.get("account"));
        assertTrue(link.isFinishing());
        Screens.settle(clerks);
        assertEquals(2, ((RecyclerView) clerks.findViewById(R.id.activity_child_account_management_recycleview)).getAdapter().getItemCount());
    }
}
