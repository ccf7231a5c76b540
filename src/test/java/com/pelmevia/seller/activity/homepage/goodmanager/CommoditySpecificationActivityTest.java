/*
 * Checks that the specification screen refuses to finish without a colour. Given one entry in each
 * of its colour, material and size lists, it must finish with result code 1875. The show extra
 * must hold the values joined by commas, and the standard extra must hold them as JSON arrays
 * under color, material and size.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering colours, materials and sizes of goods under review (opened by GoodsInformationActivity). */
public class CommoditySpecificationActivityTest extends JobTest {

    private CommoditySpecificationActivity screen;

    /**
     * Fills the first row of the list with id listId. The colour and material rows use their
     * second edit field, while the size row uses its first.
     */
    private void type(int listId, int editId, String text) {
        ((EditText) ((android.view.ViewGroup) screen.findViewById(listId)).getChildAt(0).findViewById(editId)).setText(text);
    }

    @Test
    public void returnsEnteredSpecifications() throws Exception {
        loginAs(MANAGER);
        screen = open(CommoditySpecificationActivity.class);
        screen.findViewById(R.id.activity_commodity_specification_ok_btn).performClick();
        assertEquals("请填写颜色", Screens.toast());
        assertFalse(screen.isFinishing());

        type(R.id.activity_commodity_specification_color_add_lv, R.id.item_specifications_add_edt2, "红色");
        type(R.id.activity_commodity_specification_material_add_lv, R.id.item_specifications_add_edt2, "棉");
        type(R.id.activity_commodity_specification_size_add_lv, R.id.item_specifications_add_edt1, "XL");
        screen.findViewById(R.id.activity_commodity_specification_ok_btn).performClick();
        assertTrue(screen.isFinishing());
        // Only the presence of each array inside standard is checked, not the order of its keys.
        assertEquals(1875, shadowOf(screen).getResultCode());
        assertEquals("红色,棉,XL", shadowOf(screen).getResultIntent().getStringExtra("show"));
        String standard = shadowOf(screen).getResultIntent().getStringExtra("standard");
        assertTrue(standard, standard.contains("\"color\":[\"红色\"]") && standard.contains("\"size\":[\"XL\"]") && standard.contains("\"material\":[\"棉\"]"));
    }
}
