package com.pelmevia.seller;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pelmevia.seller.activity.login.ChooseShopActivity;
import com.pelmevia.seller.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.StandInServer;

/**
 * The start (README): runs the backend stand-in on the data that ships with it, launches the
 * launcher screen under Robolectric and prints what it shows. With -Dstart.account and
 * -Dstart.password it then logs in on the form and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(new File(System.getProperty("standin.data", "stubs/server/data")), System.out);
        server.start();
        try {
            // Built directly rather than through Screens.launch, so closeAll never ends this
            // screen.
            Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Screens.settle(screen);
            System.out.println(Screens.show(screen));
            String account = System.getProperty("start.account");
            if (account != null && !account.isEmpty()) {
                ((EditText) screen.findViewById(R.id.activity_login_account_edt)).setText(account);
                ((EditText) screen.findViewById(R.id.activity_login_password_edt)).setText(System.getProperty("start.password", ""));
                screen.findViewById(R.id.activity_login_login_btn).performClick();
                Screens.settle(screen);
                Activity next = Screens.next(screen);
                if (next instanceof ChooseShopActivity) {
                    // A shop owner picks the shop to work in, as a person would: the first one.
                    System.out.println(Screens.show(next));
                    RecyclerView shops = next.findViewById(R.id.activity_choose_shop_RecyclerView);
                    // The first laid-out row; an empty list makes getChildAt return null and the
                    // click throws.
                    shops.getChildAt(0).performClick();
                    next = Screens.next(next);
                }
                // When no screen was started, the login screen is printed again together with the
                // latest toast, which shows why signing in did not go through.
                System.out.println(next != null ? Screens.show(next) : Screens.show(screen) + "  (toast: " + Screens.toast() + ")");
            }
        } finally {
            // Stopped in finally, so a failing step still stops the server.
            server.stop();
        }
    }
}
