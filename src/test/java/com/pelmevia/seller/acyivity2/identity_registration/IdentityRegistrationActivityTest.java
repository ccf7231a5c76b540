/*
 * Tests the identity choice screen. From the main screen each role tile launches its application.
 * The skip button fetches the user from the server, signs in to chat and opens the main screen
 * with the identity emptied. GUEST is the login payload, and the skip test also reuses it, with
 * its identity changed, as the server reply. A failed fetch or a failed chat sign-in keeps the
 * screen in place.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IdentityRegistrationActivityTest extends JobTest {

    /**
     * A user with an empty identity and chat credentials; skipAfterRegistering turns it into the
     * user info result by setting identity to shop.
     */
    private static final String GUEST = "{\"identity\":\"\",\"user\":{\"user_id\":\"3001\",\"phone\":\"13800003001\",\"huanxin_username\":\"u3001\",\"huanxin_pwd\":\"p3001\"}}";

    /** As MainActivity opens it for a guest's tile or 申请平台职位. */
    private IdentityRegistrationActivity fromMain() throws Exception {
        // With type 1 the skip button is gone, as the first test checks; the skip tests open
        // without this extra and see the button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityRegistrationActivity.class);
        intent.putExtra("type", "1");
        return open(IdentityRegistrationActivity.class, intent);
    }

    /**
     * Clicks a view and pops the intent it started; each call consumes one launch, so consecutive
     * taps never read each other's intents.
     */
    private Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachRoleOpensItsApplication() throws Exception {
        loginAs(GUEST);
        IdentityRegistrationActivity screen = fromMain();
        assertEquals(View.GONE, screen.findViewById(R.id.identity_registration_skip_btn).getVisibility());
        assertEquals(OpenShopActivity.class.getName(), tap(screen, R.id.identity_registration_shop_ll).getComponent().getClassName());
        assertEquals(ApplicationAgentActivity.class.getName(), tap(screen, R.id.identity_registration_agent_ll).getComponent().getClassName());
        assertEquals(PartnerActivity.class.getName(), tap(screen, R.id.identity_registration_partner_ll).getComponent().getClassName());
        // The director, vice-president and zone manager tiles all pass their post in the name
        // extra; only the zone manager intent is also checked for its target class.
        assertEquals("市场总监", tap(screen, R.id.identity_registration_direct_ll).getStringExtra("name"));
        assertEquals("执行副总裁", tap(screen, R.id.identity_veep_direct_ll).getStringExtra("name"));
        Intent zone = tap(screen, R.id.identity_zone_manager_direct_ll);
        assertEquals(DirectPlatformActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals("区域经理", zone.getStringExtra("name"));
    }

    @Test
    public void skipAfterRegisteringOpensMainWithoutIdentity() throws Exception {
        loginAs("{\"user\":{\"user_id\":\"3001\"}}");
        // The server answers with identity shop. The stored login afterwards has an empty identity
        // and this reply's phone, so skip stores the fetched user with its identity cleared.
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":" + GUEST.replace("\"identity\":\"\"", "\"identity\":\"shop\"") + "}");
        IdentityRegistrationActivity screen = open(IdentityRegistrationActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.identity_registration_skip_btn).getVisibility());
        screen.findViewById(R.id.identity_registration_skip_btn).performClick();
        Screens.settle(screen);
        // The fetch uses the stored user id.
        assertEquals("3001", sent(HttpStatic.USER_GET_INFO).fields.get("user_id"));
        assertEquals(MainActivity.class.getName(), Screens.nextScreen(screen));
        assertEquals("", SharedPreferencesUtil.getLoginUserInfoBean(screen).getIdentity());
        assertEquals("13800003001", SharedPreferencesUtil.getLoginUserInfoBean(screen).getUser().getPhone());
    }

    @Test
    public void skipStaysWhenTheUserCannotBeFetchedOrSignedIn() throws Exception {
        loginAs("{\"user\":{\"user_id\":\"3001\"}}");
        // A non-200 reply means no screen is launched.
        reply(HttpStatic.USER_GET_INFO, "{\"status\":400,\"msg\":\"用户不存在\"}");
        IdentityRegistrationActivity screen = open(IdentityRegistrationActivity.class);
        screen.findViewById(R.id.identity_registration_skip_btn).performClick();
        Screens.settle(screen);
        assertNull(Screens.nextScreen(screen));

        // a user without chat credentials: the chat sign-in fails and the stored login is dropped
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":{\"identity\":\"shop\",\"user\":{\"user_id\":\"3001\"}}}");
        screen.findViewById(R.id.identity_registration_skip_btn).performClick();
        Screens.settle(screen);
        assertNull(Screens.nextScreen(screen));
        // The chat sign-in error surfaces as the toast, and the stored login is cleared as well.
        assertEquals(true, Screens.toast().startsWith("无效的用户名"));
        assertEquals(false, SharedPreferencesUtil.isLogin(screen));
    }
}
