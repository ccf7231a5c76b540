/*
 * Binds an editable list of phone-number strings, one EditText row per entry, and writes the
 * user's typing back into that same list. The row at the last position shows an add icon and every
 * other row shows a minus icon. Taps on that icon are only registered as child clicks, so the
 * adapter's item-child click listener decides what adding or removing does. After each non-empty
 * edit, the whole list is posted on the EventBus under the "phoneList" tag.
 */
package com.pelmevia.seller.adapter.homepage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ShopSetPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * This is the same list instance handed to the superclass as the adapter's data, so writes
     * through this field change what the adapter displays.
     */
    private List<String> list;

    public ShopSetPhoneAdapter(List<String> list) {
        super(R.layout.item_shop_set_phone, list);
        this.list = list;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {

        // Example: with three numbers, position 2 gets the add icon and positions 0 and 1 get the
        // minus icon.
        if (list.size() - 1 == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.item_shop_set_phone_add, R.mipmap.icon_add);
        } else {
            helper.setImageResource(R.id.item_shop_set_phone_add, R.mipmap.icon_minus);
        }
        helper.addOnClickListener(R.id.item_shop_set_phone_add);
        final EditText EditText = helper.getView(R.id.item_shop_set_phone_et);
        // Null and empty items both end with blank text, and the explicit setText("") also clears
        // text left over from the item this recycled row showed before.
        if (item != null && !item.equals("")) {
            EditText.setText(item);
        }else {
            EditText.setText("");
        }
        EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().length() == 0) {
                    return;
                } else {
                    // The position is read when the text changes, not when the row was bound. An
                    // emptied field returns early above, so the old number stays in the list.
                    list.set(helper.getLayoutPosition(), s.toString());
                    EventBus.getDefault().post(list, "phoneList");
                }
            }
        });
    }
}
