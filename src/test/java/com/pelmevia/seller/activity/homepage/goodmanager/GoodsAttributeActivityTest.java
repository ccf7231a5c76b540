/*
 * Drives the spec-attribute screen from the goods form. Typed attributes are added with the
 * title's right-hand text, and a repeat is refused whether it is typed or picked from the presets.
 * Removing a tag and pressing back returns the remaining tags to the form's attribute line.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.widget.EditText;
import android.widget.GridView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;

import static com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivityTest.API;
import static org.junit.Assert.assertEquals;

/** Choosing the spec attributes of new goods, opened from the goods form. */
public class GoodsAttributeActivityTest extends JobTest {

    @Test
    public void addsOwnAttributeOnceAndRemovesIt() throws Exception {
        loginAs(OWNER);
        reply(API + "getGoodsCate", "{\"status\":200,\"result\":[{\"cate_id\":\"7\",\"cate_name\":\"饮料\",\"count\":\"1\"}]}");
        ImportGoodsActivity form = open(ImportGoodsActivity.class);
        form.findViewById(R.id.activity_import_goods_spec_rl).performClick();
        // The click on the spec row starts the attribute screen on top of the form, and the test
        // drives that new screen directly.
        GoodsAttributeActivity a = (GoodsAttributeActivity) Screens.next(form);
        EditText edit = a.findViewById(R.id.activity_import_goods_attribute_edit);
        edit.setText("产地");
        a.findViewById(R.id.title_right_text).performClick();
        edit.setText("容量");
        a.findViewById(R.id.title_right_text).performClick();
        edit.setText("产地");
        a.findViewById(R.id.title_right_text).performClick();
        // The third add repeats the first typed name, so it gets the duplicate toast, the input is
        // cleared and only two tags stay chosen.
        assertEquals("下列列表中已经存在了此属性标签", Screens.toast());
        assertEquals("", edit.getText().toString());
        // The preset of the same name is refused as well.
        ((GridView) a.findViewById(R.id.activity_import_goods_attribute_my_girdview)).performItemClick(null, 4, 4);
        assertEquals("下列列表中已经存在了此属性标签", Screens.toast());
        // Pending UI work is settled before the chosen grid's adapter is counted, so the count
        // reflects every add and refusal above.
        Screens.settle(a);
        GridView chosen = a.findViewById(R.id.activity_import_goods_attribute_add_girdview);
        assertEquals(2, chosen.getAdapter().getCount());
        // Removing the first chosen tag leaves only the second typed one.
        chosen.getChildAt(0).findViewById(R.id.item_goods_attribute_image).performClick();

        a.findViewById(R.id.title_back_img).performClick();
        // The attribute screen's result is handed back to the form, whose attribute line must then
        // show the one tag left.
        Screens.returnResult(a, form);
        assertEquals("容量", Screens.text(form, R.id.activity_import_goods_attribute));
    }
}
