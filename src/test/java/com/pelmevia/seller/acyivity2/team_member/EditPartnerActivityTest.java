/*
 * Drives the partner-edit screen for shop 501 against canned partner lists. Rows and a select-all
 * box tick partners, the delete button sends the ticked ids and reloads the list, and the title
 * buttons leave the screen. The @Before step logs in as a manager with user 2001 and queues a
 * three-partner GETPARTNER reply before opening, so every test starts with rows 0 to 2 loaded.
 * Each test queues a reply before the click that sends its request, and settles the screen before
 * reading the result.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 伙伴管理 in edit mode, from the 编辑 of 伙伴管理: removing partners. */
public class EditPartnerActivityTest extends JobTest {

    /**
     * Opened anew before every test, so ticks never carry over from one test to the next.
     */
    private EditPartnerActivity screen;

    @Before
    public void openScreen() throws Exception {
        loginAs("is_manager", "2001");
        reply(HttpStatic.GETPARTNER, "{\"status\":200,\"result\":[{\"sub_id\":\"901\",\"phone\":\"13900000011\",\"username\":\"小陈\"},"
                + "{\"sub_id\":\"902\",\"phone\":\"13900000012\",\"username\":\"小林\"},{\"sub_id\":\"903\",\"phone\":\"13900000013\",\"username\":\"小周\"}]}");
        screen = open(EditPartnerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditPartnerActivity.class).putExtra("shop_id", "501"));
    }

    private RecyclerView rows() {
        return screen.findViewById(R.id.edit_partner_rv);
    }

    /**
     * Reads the tick from the checkbox inside the laid-out row, so the check follows what the user
     * sees rather than any list the screen keeps.
     */
    private boolean ticked(int row) {
        return ((CheckBox) Screens.row(rows(), row).findViewById(R.id.item_edit_partner_check)).isChecked();
    }

    @Test
    public void removesTheTickedPartners() throws Exception {
        Screens.clickRow(rows(), 0);
        Screens.clickRow(rows(), 2);
        assertTrue(ticked(0));
        assertFalse(ticked(1));
        // Both replies are queued before the click. The delete is answered first, then the list is
        // fetched again and now holds only 902, which is why the adapter count drops from 3 to 1.
        reply(HttpStatic.DELPARTNER, "{\"status\":200}");
        reply(HttpStatic.GETPARTNER, "{\"status\":200,\"result\":[{\"sub_id\":\"902\",\"phone\":\"13900000012\",\"username\":\"小林\"}]}");
        screen.findViewById(R.id.edit_partner_del_btn).performClick();
        Screens.settle(screen);
        assertEquals("2001", sent(HttpStatic.DELPARTNER).fields.get("user_id"));
        assertEquals("501", sent(HttpStatic.DELPARTNER).fields.get("shop_id"));
        // Rows 0 and 2 were ticked, so ids joins their sub_id values in row order with a bare
        // comma: 901 and 903 give 901,903.
        assertEquals("901,903", sent(HttpStatic.DELPARTNER).fields.get("ids"));
        assertEquals(1, rows().getAdapter().getItemCount());
    }

    @Test
    public void selectAllAndTheNothingTickedCase() throws Exception {
        // With nothing ticked the button only shows a toast, and no DELPARTNER request goes out.
        screen.findViewById(R.id.edit_partner_del_btn).performClick();
        assertEquals("请选择合作伙伴", Screens.toast());
        assertFalse(wasSent(HttpStatic.DELPARTNER));

        CheckBox all = screen.findViewById(R.id.edit_partner_all_check);
        all.performClick();
        Screens.clickRow(rows(), 1); // untick one: 全选 goes off, the others stay ticked
        assertFalse(all.isChecked());
        assertTrue(ticked(0));
        assertFalse(ticked(1));
        Screens.clickRow(rows(), 1); // all ticked again
        assertTrue(all.isChecked());
        // Clicking select-all while it is on clears every row; the first and last rows are checked
        // here.
        all.performClick();
        assertFalse(ticked(0));
        assertFalse(ticked(2));
    }

    @Test
    public void doneAndBackLeaveEditing() throws Exception {
        // The right title text returns to the partner list and carries the same shop_id, while the
        // back image goes to MainActivity instead.
        screen.findViewById(R.id.title_right_text).performClick();
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartnerManagementActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("501", done.getStringExtra("shop_id"));
        screen.findViewById(R.id.title_back_img).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextScreen(screen));
    }
}
