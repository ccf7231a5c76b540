/*
 * Tests IdentitySwitchActivity with a login made by clerk("1,3"). On opening, the activity posts
 * the current identity to SWITCHIDENTITY and lists, in a fixed order, each role whose flag is "1"
 * in the reply. A row click stores the chosen identity in the saved UserBean. It then either
 * returns a result, opens MainActivity after login, or, for the shop row, queries USER_GET_INFO to
 * choose between ChooseShopActivity and OpenShopActivity.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.view.View;

import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.activity.login.ChooseShopActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 切换身份: MainActivity's identity row opens it for a result (code 200); LoginActivity opens it
 * with type "1" when the account holds several identities.
 */
public class IdentitySwitchActivityTest extends JobTest {

    /**
     * Only shop, sub_shop and is_manager are "1", so exactly three rows appear: shop, clerk and
     * business manager. That fixes the row indexes 0 to 2 used below.
     */
    private static final String ROLES = "{\"status\":200,\"result\":{\"manager\":\"0\",\"sub_manager\":\"0\",\"shop\":\"1\",\"sub_shop\":\"1\",\"is_gold\":\"0\","
            + "\"is_sole\":\"0\",\"is_member\":\"0\",\"is_ceo\":\"0\",\"is_director\":\"0\",\"is_region\":\"0\",\"is_manager\":\"1\"}}";

    /**
     * A null type leaves the extra out, which is the MainActivity path; "1" is the path after
     * login.
     */
    private IdentitySwitchActivity openSwitch(String type) throws Exception {
        loginAs(clerk("1,3"));
        reply(HttpStatic.SWITCHIDENTITY, ROLES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentitySwitchActivity.class);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return open(IdentitySwitchActivity.class, intent);
    }

    @Test
    public void clerkSwitchesToBusinessManager() throws Exception {
        IdentitySwitchActivity activity = openSwitch(null);
        // The request sends the current identity "sub_shop", which comes from the clerk login.
        assertEquals("sub_shop", sent(HttpStatic.SWITCHIDENTITY).fields.get("identity"));
        String shown = Screens.show(activity);
        // The three role names must appear as consecutive texts in exactly this order.
        assertTrue(shown, shown.contains("商家\n  店员\n  业务经理"));
        Screens.clickRow(activity.findViewById(R.id.activity_identity_switch_recycle_view), 2);
        UserBean stored = SharedPreferencesUtil.getLoginUserInfoBean(activity);
        assertEquals("is_manager", stored.getIdentity());
        // Switching identity also stores act as an empty string.
        assertEquals("", stored.getAct());
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterLoginTheChoiceOpensTheMainScreen() throws Exception {
        IdentitySwitchActivity activity = openSwitch("1");
        // With type "1" the back arrow is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.title_back_img).getVisibility());
        Screens.clickRow(activity.findViewById(R.id.activity_identity_switch_recycle_view), 1);
        // Row 1 is the clerk role, so the stored identity stays "sub_shop" before MainActivity
        // opens.
        assertEquals("sub_shop", SharedPreferencesUtil.getLoginUserInfoBean(activity).getIdentity());
        assertEquals(MainActivity.class.getName(), Screens.nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingTheShopFollowsItsState() throws Exception {
        IdentitySwitchActivity activity = openSwitch(null);
        // count "1" with a shop whose is_check is "2" makes the shop row open ChooseShopActivity
        // with type "1".
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":{\"count\":\"1\",\"shop\":{\"shop_id\":\"101\",\"is_check\":\"2\"}}}");
        Screens.clickRow(activity.findViewById(R.id.activity_identity_switch_recycle_view), 0);
        Screens.settle(activity);
        // "1002" is the id from the clerk login, not the owner's "1001".
        assertEquals("1002", sent(HttpStatic.USER_GET_INFO).fields.get("user_id"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseShopActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("1", chooser.getStringExtra("type"));

        // count "0" means no shop, so OpenShopActivity is started instead.
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":{\"count\":\"0\"}}");
        Screens.clickRow(activity.findViewById(R.id.activity_identity_switch_recycle_view), 0);
        Screens.settle(activity);
        assertEquals(OpenShopActivity.class.getName(), Screens.nextScreen(activity));
    }
}
