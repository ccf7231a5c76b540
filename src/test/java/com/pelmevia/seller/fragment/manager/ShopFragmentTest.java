/*
 * Checks the shop tab of the user-management screen: the request it sends and how each shop in the
 * reply is drawn, with its rank, name, sales in 万元 and address. The list helper finds one
 * fragment's RecyclerView by fragment class and view id, so other tests can share it.
 */
package com.pelmevia.seller.fragment.manager;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.UserManagerActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The shop tab of 用户管理 (UserManagerActivity): shops ranked by sales. */
public class ShopFragmentTest extends JobTest {

    @Test
    public void ranksShopsBySales() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.BUSINESS, "{\"status\":200,\"result\":[{\"name\":\"城东面馆\",\"sales_volumes\":\"1.5\",\"address\":\"东大街1号\"},"
                + "{\"name\":\"城西水果\",\"sales_volumes\":\"0.8\",\"address\":\"西大街2号\"}]}");
        UserManagerActivity screen = open(UserManagerActivity.class);
        // The request must carry the logged-in user's id and ask for page 1.
        assertEquals("9001", sent(HttpStatic.BUSINESS).fields.get("user_id"));
        assertEquals("1", sent(HttpStatic.BUSINESS).fields.get("page"));
        // Row index 1 is the second shop in the reply; its rank shows as 2, one more than the
        // index.
        View second = Screens.row(list(screen, ShopFragment.class, R.id.fragment_shop_rv), 1);
        assertEquals("2", Screens.text(second, R.id.item_business_summary_sort));
        assertEquals("城西水果", Screens.text(second, R.id.item_business_summary_shop));
        // sales_volumes is shown as sent, with 万元 appended: "0.8" becomes 0.8万元.
        assertEquals("0.8万元", Screens.text(second, R.id.item_business_summary_money));
        assertEquals("西大街2号", Screens.text(second, R.id.item_business_summary_address));
    }

    /**
     * Returns the view with the given id from inside the first attached fragment of the given
     * class. The fragment's view must already exist, or getView() gives nothing to search. If no
     * such fragment is attached, it fails the test with an AssertionError that names the class.
     */
    static RecyclerView list(UserManagerActivity screen, Class<? extends Fragment> type, int id) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
