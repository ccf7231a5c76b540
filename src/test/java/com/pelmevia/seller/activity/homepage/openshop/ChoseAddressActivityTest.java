/*
 * Checks the address picker that returns a chosen place to the shop forms. openWithLocation sets
 * the baidu.location.* system properties and then opens the screen, and the tests expect the
 * nearby row and the returned extras to carry exactly these values. System properties are global
 * to the JVM, so each test clears them in finally to keep later tests from seeing a location.
 * Picking a nearby or searched row finishes with result code 345 and the place's address, city,
 * district and coordinates; cancel finishes with no result.
 */
package com.pelmevia.seller.activity.homepage.openshop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking the shop's address on the map (from the open-shop and merchant-info forms). */
public class ChoseAddressActivityTest extends JobTest {

    private ChoseAddressActivity screen;

    private void openWithLocation() throws Exception {
        System.setProperty("baidu.location.city", "成都市");
        System.setProperty("baidu.location.district", "锦江区");
        System.setProperty("baidu.location.address", "成都市锦江区春熙路1号");
        System.setProperty("baidu.location.lat", "30.657");
        System.setProperty("baidu.location.lng", "104.08");
        screen = open(ChoseAddressActivity.class);
    }

    /**
     * Removes every key openWithLocation sets, matching its five suffixes.
     */
    private static void clearLocation() {
        for (String key : new String[]{"city", "district", "address", "lat", "lng"}) {
            System.clearProperty("baidu.location." + key);
        }
    }

    private void tapRow(ListView list, int position) throws Exception {
        // Passes the rendered row, its position, and the position again as the id, as a tap on the
        // list would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.settle(screen);
    }

    @Test
    public void nearbyPlaceIsReturnedToTheForm() throws Exception {
        try {
            openWithLocation();
            ListView nearby = screen.findViewById(R.id.activity_chose_address_lv);
            // The located place yields exactly one nearby row.
            assertEquals(1, nearby.getAdapter().getCount());
            tapRow(nearby, 0);
            assertTrue(screen.isFinishing());
            assertEquals(345, shadowOf(screen).getResultCode());
            Intent result = shadowOf(screen).getResultIntent();
            assertEquals("成都市锦江区春熙路1号", result.getStringExtra("address"));
            assertEquals("成都市", result.getStringExtra("city"));
            assertEquals("锦江区", result.getStringExtra("district"));
            // Coordinates come back as doubles matching the property strings, compared within
            // 0.0001.
            assertEquals(30.657, result.getDoubleExtra("latitude", 0), 0.0001);
            assertEquals(104.08, result.getDoubleExtra("longitude", 0), 0.0001);
        } finally {
            clearLocation();
        }
    }

    @Test
    public void searchedPlaceIsReturnedToTheForm() throws Exception {
        try {
            openWithLocation();
            EditText keyword = screen.findViewById(R.id.activity_chose_address_key_word_edt);
            // Searching with an empty keyword only shows a toast and lists nothing.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Screens.settle(screen);
            assertEquals("请填写关键字", Screens.toast());

            keyword.setText("太古里");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Screens.settle(screen);
            // The search result list becomes visible, and its first row returns the same city.
            ListView found = screen.findViewById(R.id.activity_chose_address_search_lv);
            assertEquals(View.VISIBLE, found.getVisibility());
            tapRow(found, 0);
            assertEquals(345, shadowOf(screen).getResultCode());
            assertEquals("成都市", shadowOf(screen).getResultIntent().getStringExtra("city"));
            assertTrue(screen.isFinishing());
        } finally {
            clearLocation();
        }
    }

    @Test
    public void cancelGoesBackWithoutAnAddress() throws Exception {
        try {
            openWithLocation();
            screen.findViewById(R.id.activity_post_search_cancel_rl).performClick();
            assertTrue(screen.isFinishing());
            // 0 is Activity.RESULT_CANCELED, the code of a screen finished without a result set.
            assertEquals(0, shadowOf(screen).getResultCode());
        } finally {
            clearLocation();
        }
    }

    @Test
    public void refusedLocationPermissionIsExplained() throws Exception {
        // With coarse location denied, opening the screen starts a permission request first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        screen = open(ChoseAddressActivity.class);
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // the person says no
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        Screens.settle(screen);
        // A denied result ends in a toast asking the person to turn the permission on by hand.
        assertEquals("获取位置权限失败，请手动开启", Screens.toast());
    }
}
