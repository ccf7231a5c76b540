/*
 * Edits a list of strings in a ListView. Every position except the last is a text row with a
 * delete icon, and the last position is an add button. Typing, deleting or adding changes mList in
 * place and then posts the whole list on the EventBus under a tag chosen by mType: "StrList1Data",
 * "StrList2Data" or "StrList3Data" for types 1 to 3. Any other type posts nothing. mType also
 * selects which of two EditTexts is visible, and those two fields handle empty input differently.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SpecificationsAddAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    /**
     * The value 2 shows the first EditText and any other value shows the second. The values 1 to 3
     * also select the EventBus tag.
     */
    private int mType;

    public SpecificationsAddAdapter(Context mContext, List<String> mList, int type) {
        this.mList = mList;
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Example: for ["S", "M", ""], positions 0 and 1 are text rows and position 2 is the add
        // row. The final list element is therefore never drawn as text and serves as the slot the
        // add button occupies.
        int listSize = mList.size() - 1;
        View view;
        if (position != listSize) {
            // convertView is never reused. Every call inflates a new row, so each listener below
            // is attached to a fresh view exactly once.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_specifications_add, null);
            final EditText editText1 = (EditText) view.findViewById(R.id.item_specifications_add_edt1);
            final EditText editText2 = (EditText) view.findViewById(R.id.item_specifications_add_edt2);
            ImageView del = (ImageView) view.findViewById(R.id.item_specifications_add_del_iv);
            // Both fields get the same value before any watcher is attached, so this initial
            // setText posts no event.
            editText1.setText(mList.get(position));
            editText2.setText(mList.get(position));

            if(mType == 2){
                editText1.setVisibility(View.VISIBLE);
                editText2.setVisibility(View.GONE);
            }else{
                editText1.setVisibility(View.GONE);
                editText2.setVisibility(View.VISIBLE);
            }

            editText1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing this field shows a prompt and leaves the old value in mList, so
                    // this field never stores an empty string.
                    if (s == null || s.toString().length() == 0) {
                        ToastUtil.showShortToast(mContext, "请填写内容");
                    } else {
                        mList.set(position, s.toString().trim());
                        if (mType == 1) {
                            EventBus.getDefault().post(mList, "StrList1Data");
                        } else if (mType == 2) {
                            EventBus.getDefault().post(mList, "StrList2Data");
                        } else if (mType == 3) {
                            EventBus.getDefault().post(mList, "StrList3Data");
                        }
                    }
                }
            });

            editText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Unlike the first field, an emptied field here is stored as "". Both fields
                    // trim the text before storing it.
                    mList.set(position, s.toString().trim());
                    if(mType == 1){
                        EventBus.getDefault().post(mList,"StrList1Data");
                    }else if(mType == 2){
                        EventBus.getDefault().post(mList,"StrList2Data");
                    }else if(mType == 3){
                        EventBus.getDefault().post(mList,"StrList3Data");
                    }
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound. notifyDataSetChanged
                    // then redraws every row, so the rows after it are rebound with their shifted
                    // positions.
                    mList.remove(position);
                    if (mType == 1) {
                        EventBus.getDefault().post(mList, "StrList1Data");
                    } else if (mType == 2) {
                        EventBus.getDefault().post(mList, "StrList2Data");
                    } else if (mType == 3) {
                        EventBus.getDefault().post(mList, "StrList3Data");
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_add_layout, null);
            RelativeLayout addLl = (RelativeLayout) view.findViewById(R.id.item_add_layout_rl);

            addLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Appends an empty entry. After the redraw, the former last entry becomes an
                    // editable row and the new "" becomes the add row's slot.
                    mList.add("");
                    if (mType == 1) {
                        EventBus.getDefault().post(mList, "StrList1Data");
                    } else if (mType == 2) {
                        EventBus.getDefault().post(mList, "StrList2Data");
                    } else if (mType == 3) {
                        EventBus.getDefault().post(mList, "StrList3Data");
                    }
                    notifyDataSetChanged();
                }
            });

        }
        return view;

    }
}
