/*
 * Checks the partner list of shop 501 as seen by a manager, user 2001. GETPARTNER is sent on open
 * with user_id and shop_id. The add button opens AddPartnerActivity and the title's right text
 * opens the edit screen, both with the shop_id. The list is fetched again when the screen comes
 * back to the front, so a partner added elsewhere appears on return.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 伙伴管理 of the current shop, from the main screen's partner entry. */
public class PartnerManagementActivityTest extends JobTest {

    private static final String PARTNERS = "{\"status\":200,\"result\":[{\"sub_id\":\"901\",\"phone\":\"13900000011\",\"username\":\"小陈\"}]}";

    /**
     * Only logs in and builds the intent; each test queues its own reply before opening.
     */
    private Intent fromMain() {
        loginAs("is_manager", "2001");
        return new Intent(RuntimeEnvironment.getApplication(), PartnerManagementActivity.class).putExtra("shop_id", "501");
    }

    @Test
    public void listsThePartnersOfTheShopAndReloadsAfterAdding() throws Exception {
        reply(HttpStatic.GETPARTNER, PARTNERS);
        PartnerManagementActivity screen = open(PartnerManagementActivity.class, fromMain());
        assertEquals("2001", sent(HttpStatic.GETPARTNER).fields.get("user_id"));
        assertEquals("501", sent(HttpStatic.GETPARTNER).fields.get("shop_id"));
        assertTrue(Screens.show(screen).contains("13900000011\n  小陈"));

        screen.findViewById(R.id.partner_management_add_btn).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddPartnerActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("501", add.getStringExtra("shop_id"));

        // Rewrites the closing brackets of PARTNERS to append a second partner to the same result
        // array.
        reply(HttpStatic.GETPARTNER, PARTNERS.replace("]}", ",{\"sub_id\":\"902\",\"phone\":\"13900000012\",\"username\":\"小林\"}]}"));
        // Walking the lifecycle through restart and resume, as on coming back from the add screen,
        // triggers the reload; settle lets its reply land.
        Screens.controller(screen).pause().stop().restart().start().resume();
        Screens.settle(screen);
        assertTrue(Screens.show(screen).contains("13900000012\n  小林"));
    }

    @Test
    public void editSwitchesToTheEditScreen() throws Exception {
        reply(HttpStatic.GETPARTNER, PARTNERS);
        PartnerManagementActivity screen = open(PartnerManagementActivity.class, fromMain());
        screen.findViewById(R.id.title_right_text).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditPartnerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("501", edit.getStringExtra("shop_id"));
        // Going to the edit screen also finishes this one, so leaving the edit screen does not
        // come back here.
        assertTrue(screen.isFinishing());
    }
}
