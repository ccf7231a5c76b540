/*
 * Presents eleven delivery options as check boxes and turns the ticked ones into a result list
 * when the title-bar confirm text is tapped. Seven options have numeric EditTexts: one field each
 * for boxes 4, 6, 7 and 8, and groups of three for boxes 9, 10 and 11. Typing into a field ticks
 * its box and emptying it clears the box. Each box listener keeps a "1"/"2" flag in step with the
 * box and sets its fields' selected state. The views are bound before the listeners. sure() reads
 * only the flags and field text, builds DeliveryBean records, and returns them as JSON plus a
 * comma-joined display string through setResult before finishing.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.entitys.DeliveryBean;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own title-bar clicks, so onClick must tell the back image and the confirm text apart
 * by view id.
 */
public class DeliveryActivity extends BaseActivity implements View.OnClickListener {

	private ImageView title_back_img;
	private TextView title_center_text;
	private TextView title_right_text;
	private CheckBox activity_delivery_cb1;
	private CheckBox activity_delivery_cb2;
	private CheckBox activity_delivery_cb3;
	private CheckBox activity_delivery_cb4;
	private CheckBox activity_delivery_cb5;
	private CheckBox activity_delivery_cb6;
	private CheckBox activity_delivery_cb7;
	private CheckBox activity_delivery_cb8;
	private CheckBox activity_delivery_cb9;
	private CheckBox activity_delivery_cb10;
	private CheckBox activity_delivery_cb11;
	private EditText activity_delivery_et1;
	private EditText activity_delivery_et2;
	private EditText activity_delivery_et3;
	private EditText activity_delivery_et4;
	private EditText activity_delivery_et5;
	private EditText activity_delivery_et6;
	private EditText activity_delivery_et7;
	private EditText activity_delivery_et8;
	private EditText activity_delivery_et9;
	private EditText activity_delivery_et10;
	private EditText activity_delivery_et11;
	private EditText activity_delivery_et12;
	private EditText activity_delivery_et13;

	/**
	 * Per-option flags read by sure(): "1" means ticked and "2" means not ticked. They start at
	 * "2" to match boxes that start unticked, so sure() rejects an untouched screen.
	 */
	private String isChecked1 = "2";
	private String isChecked2 = "2";
	private String isChecked3 = "2";
	private String isChecked4 = "2";
	private String isChecked5 = "2";
	private String isChecked6 = "2";
	private String isChecked7 = "2";
	private String isChecked8 = "2";
	private String isChecked9 = "2";
	private String isChecked10 = "2";
	private String isChecked11 = "2";

	/**
	 * Holds the records that setData reads back and that sure() replaces with a new list on each
	 * confirm. It stays null until something assigns it, so setData must not run before then.
	 */
	private List<DeliveryBean> deliveryBean;


	/**
	 * The layout must be inflated before initView's findViewById calls, and initView must run
	 * before initListener, because the listeners are attached to the views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		initView();
		initData();
		initListener();
	}

	/**
	 * Restores the screen from deliveryBean by matching each record's id string "0" to "10" to one
	 * box, and fills that option's fields from the comma-separated value. Records with a null,
	 * empty or unmatched id are skipped. Ticking a box here also drives its change listener if one
	 * is attached.
	 */
	private void setData() {

		for (int i = 0; i < deliveryBean.size(); i++) {
			String name = deliveryBean.get(i).getId();
			String value = deliveryBean.get(i).getValue();

			// Three-field options store "km,money,hour", so vars has three parts; for example
			// "3,5,2" puts 3, 5 and 2 into the three fields of that group. Single-field options
			// use only vars[0].
			String vars[] = value.split(",");
			if (name != null && !name.equals("")) {
				if (name.equals("0")) {
					activity_delivery_cb1.setChecked(true);
					isChecked1 = "1";

				} else if (name.equals("1")) {
					activity_delivery_cb2.setChecked(true);
					isChecked2 = "1";

				} else if (name.equals("2")) {
					activity_delivery_cb3.setChecked(true);
					isChecked3 = "1";

				} else if (name.equals("3")) {
					activity_delivery_cb4.setChecked(true);
					activity_delivery_et1.setText(vars[0]);
					activity_delivery_et1.setSelected(true);
					isChecked4 = "1";

				} else if (name.equals("4")) {
					activity_delivery_cb5.setChecked(true);
					isChecked5 = "1";

				} else if (name.equals("5")) {
					activity_delivery_cb6.setChecked(true);
					activity_delivery_et2.setText(vars[0]);
					activity_delivery_et2.setSelected(true);
					isChecked6 = "1";

				} else if (name.equals("6")) {
					activity_delivery_cb7.setChecked(true);
					activity_delivery_et3.setText(vars[0]);
					activity_delivery_et3.setSelected(true);
					isChecked7 = "1";

				} else if (name.equals("7")) {
					activity_delivery_cb8.setChecked(true);
					activity_delivery_et4.setText(vars[0]);
					activity_delivery_et4.setSelected(true);
					isChecked8 = "1";

				} else if (name.equals("8")) {
					// Option 8 uses fields et5, et6 and et7 in that order, matching the km, money
					// and hour order that sure() joins for id 8.
					activity_delivery_cb9.setChecked(true);
					activity_delivery_et5.setText(vars[0]);
					activity_delivery_et6.setText(vars[1]);
					activity_delivery_et7.setText(vars[2]);
					activity_delivery_et5.setSelected(true);
					activity_delivery_et6.setSelected(true);
					activity_delivery_et7.setSelected(true);
					isChecked9 = "1";

				} else if (name.equals("9")) {
					activity_delivery_cb10.setChecked(true);
					activity_delivery_et8.setText(vars[0]);
					activity_delivery_et9.setText(vars[1]);
					activity_delivery_et10.setText(vars[2]);
					activity_delivery_et8.setSelected(true);
					activity_delivery_et9.setSelected(true);
					activity_delivery_et10.setSelected(true);
					isChecked10 = "1";

				} else if (name.equals("10")) {
					activity_delivery_cb11.setChecked(true);
					activity_delivery_et11.setText(vars[0]);
					activity_delivery_et12.setText(vars[1]);
					activity_delivery_et13.setText(vars[2]);
					activity_delivery_et11.setSelected(true);
					activity_delivery_et12.setSelected(true);
					activity_delivery_et13.setSelected(true);
					isChecked11 = "1";

				}
			}

		}
	}

	/**
	 * Wires the click handlers and keeps each box, its flag and its fields consistent in both
	 * directions. A box listener updates the flag and field selection, and a text watcher ticks or
	 * clears the box from the field contents.
	 */
	private void initListener() {
		title_back_img.setOnClickListener(this);
		title_right_text.setOnClickListener(this);

		// Boxes 1, 2, 3 and 5 have no input field, so their listeners only flip the flag.
		activity_delivery_cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					isChecked1 = "1";
				} else {
					isChecked1 = "2";
				}

			}
		});

		activity_delivery_cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					isChecked2 = "1";
				} else {
					isChecked2 = "2";
				}

			}
		});

		activity_delivery_cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					isChecked3 = "1";
				} else {
					isChecked3 = "2";
				}

			}
		});

		// For boxes with one field, the field's selected state follows the box, so the field shows
		// whether its amount will be used.
		activity_delivery_cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					activity_delivery_et1.setSelected(true);
					isChecked4 = "1";
				} else {
					activity_delivery_et1.setSelected(false);
					isChecked4 = "2";
				}

			}
		});

		activity_delivery_cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					isChecked5 = "1";
				} else {
					isChecked5 = "2";
				}

			}
		});

		activity_delivery_cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					activity_delivery_et2.setSelected(true);
					isChecked6 = "1";
				} else {
					activity_delivery_et2.setSelected(false);
					isChecked6 = "2";
				}

			}
		});

		activity_delivery_cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					activity_delivery_et3.setSelected(true);
					isChecked7 = "1";
				} else {
					activity_delivery_et3.setSelected(false);
					isChecked7 = "2";
				}

			}
		});

		activity_delivery_cb8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					activity_delivery_et4.setSelected(true);
					isChecked8 = "1";
				} else {
					activity_delivery_et4.setSelected(false);
					isChecked8 = "2";
				}

			}
		});

		// The three-field boxes select or deselect all three of their fields together.
		activity_delivery_cb9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					activity_delivery_et5.setSelected(true);
					activity_delivery_et6.setSelected(true);
					activity_delivery_et7.setSelected(true);
					isChecked9 = "1";
				} else {
					activity_delivery_et5.setSelected(false);
					activity_delivery_et6.setSelected(false);
					activity_delivery_et7.setSelected(false);
					isChecked9 = "2";
				}

			}
		});

		activity_delivery_cb10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					activity_delivery_et8.setSelected(true);
					activity_delivery_et9.setSelected(true);
					activity_delivery_et10.setSelected(true);
					isChecked10 = "1";
				} else {
					activity_delivery_et8.setSelected(false);
					activity_delivery_et9.setSelected(false);
					activity_delivery_et10.setSelected(false);
					isChecked10 = "2";
				}

			}
		});

		activity_delivery_cb11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					activity_delivery_et11.setSelected(true);
					activity_delivery_et12.setSelected(true);
					activity_delivery_et13.setSelected(true);
					isChecked11 = "1";
				} else {
					activity_delivery_et11.setSelected(false);
					activity_delivery_et12.setSelected(false);
					activity_delivery_et13.setSelected(false);
					isChecked11 = "2";
				}

			}
		});

		// Ties field et1 to box 4. Because setText("") runs inside this callback, it fires this
		// same watcher again with empty text, and that nested call clears box 4.
		activity_delivery_et1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// A value that begins with "." is wiped and the method returns at once, so no
				// amount can start with a bare decimal point.
				if (activity_delivery_et1.getText().toString().startsWith(".")) {
					activity_delivery_et1.setText("");
					return;
				}
				// Any text that starts with "0" is wiped, so a lone "0" or "0.5" cannot stay in
				// the field and amounts must begin with 1 to 9. Unlike the "." case, this one
				// carries on to the length check.
				if (activity_delivery_et1.getText().toString().startsWith("0")) {
					activity_delivery_et1.setText("");
				}
				// Non-empty text ticks box 4 and empty text clears it, which also updates
				// isChecked4 and et1's selected state through the box listener.
				if (s.length() > 0) {
					activity_delivery_cb4.setChecked(true);

				} else {
					activity_delivery_cb4.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et2.getText().toString().startsWith(".")) {
					activity_delivery_et2.setText("");
					return;
				}
				if (activity_delivery_et2.getText().toString().startsWith("0")) {
					activity_delivery_et2.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb6.setChecked(true);

				} else {
					activity_delivery_cb6.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et3.getText().toString().startsWith(".")) {
					activity_delivery_et3.setText("");
					return;
				}
				if (activity_delivery_et3.getText().toString().startsWith("0")) {
					activity_delivery_et3.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb7.setChecked(true);

				} else {
					activity_delivery_cb7.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et4.getText().toString().startsWith(".")) {
					activity_delivery_et4.setText("");
					return;
				}
				if (activity_delivery_et4.getText().toString().startsWith("0")) {
					activity_delivery_et4.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb8.setChecked(true);

				} else {
					activity_delivery_cb8.setChecked(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Ties field et5 to box 9, which also owns et6 and et7. Text in any one of the three ticks
		// the box.
		activity_delivery_et5.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et5.getText().toString().startsWith(".")) {
					activity_delivery_et5.setText("");
					return;
				}
				if (activity_delivery_et5.getText().toString().startsWith("0")) {
					activity_delivery_et5.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb9.setChecked(true);

				} else {

					// The box is cleared only when all three fields of the group are empty. For
					// example, clearing et5 while et6 still holds "10" leaves box 9 ticked. The
					// same rule is repeated in the et6 and et7 watchers and in the groups for
					// boxes 10 and 11.
					if (activity_delivery_et5.getText().length() < 1 && activity_delivery_et6.getText().length() < 1 && activity_delivery_et7.getText().length() < 1) {
						activity_delivery_cb9.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et6.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et6.getText().toString().startsWith(".")) {
					activity_delivery_et6.setText("");
					return;
				}
				if (activity_delivery_et6.getText().toString().startsWith("0")) {
					activity_delivery_et6.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb9.setChecked(true);

				} else {
					if (activity_delivery_et5.getText().length() < 1 && activity_delivery_et6.getText().length() < 1 && activity_delivery_et7.getText().length() < 1) {
						activity_delivery_cb9.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et7.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et7.getText().toString().startsWith(".")) {
					activity_delivery_et7.setText("");
					return;
				}
				if (activity_delivery_et7.getText().toString().startsWith("0")) {
					activity_delivery_et7.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb9.setChecked(true);

				} else {
					if (activity_delivery_et5.getText().length() < 1 && activity_delivery_et6.getText().length() < 1 && activity_delivery_et7.getText().length() < 1) {
						activity_delivery_cb9.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et8.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et8.getText().toString().startsWith(".")) {
					activity_delivery_et8.setText("");
					return;
				}
				if (activity_delivery_et8.getText().toString().startsWith("0")) {
					activity_delivery_et8.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb10.setChecked(true);

				} else {

					if (activity_delivery_et8.getText().length() < 1 && activity_delivery_et9.getText().length() < 1 && activity_delivery_et10.getText().length() < 1) {
						activity_delivery_cb10.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et9.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et9.getText().toString().startsWith(".")) {
					activity_delivery_et9.setText("");
					return;
				}
				if (activity_delivery_et9.getText().toString().startsWith("0")) {
					activity_delivery_et9.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb10.setChecked(true);

				} else {
					if (activity_delivery_et8.getText().length() < 1 && activity_delivery_et9.getText().length() < 1 && activity_delivery_et10.getText().length() < 1) {
						activity_delivery_cb10.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et10.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et10.getText().toString().startsWith(".")) {
					activity_delivery_et10.setText("");
					return;
				}
				if (activity_delivery_et10.getText().toString().startsWith("0")) {
					activity_delivery_et10.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb10.setChecked(true);

				} else {
					if (activity_delivery_et8.getText().length() < 1 && activity_delivery_et9.getText().length() < 1 && activity_delivery_et10.getText().length() < 1) {
						activity_delivery_cb10.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et11.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et11.getText().toString().startsWith(".")) {
					activity_delivery_et11.setText("");
					return;
				}
				if (activity_delivery_et11.getText().toString().startsWith("0")) {
					activity_delivery_et11.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb11.setChecked(true);

				} else {
					if (activity_delivery_et11.getText().length() < 1 && activity_delivery_et12.getText().length() < 1 && activity_delivery_et13.getText().length() < 1) {
						activity_delivery_cb11.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et12.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et12.getText().toString().startsWith(".")) {
					activity_delivery_et12.setText("");
					return;
				}
				if (activity_delivery_et12.getText().toString().startsWith("0")) {
					activity_delivery_et12.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb11.setChecked(true);

				} else {
					if (activity_delivery_et11.getText().length() < 1 && activity_delivery_et12.getText().length() < 1 && activity_delivery_et13.getText().length() < 1) {
						activity_delivery_cb11.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		activity_delivery_et13.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (activity_delivery_et13.getText().toString().startsWith(".")) {
					activity_delivery_et13.setText("");
					return;
				}
				if (activity_delivery_et13.getText().toString().startsWith("0")) {
					activity_delivery_et13.setText("");
				}
				if (s.length() > 0) {
					activity_delivery_cb11.setChecked(true);

				} else {

					if (activity_delivery_et11.getText().length() < 1 && activity_delivery_et12.getText().length() < 1 && activity_delivery_et13.getText().length() < 1) {
						activity_delivery_cb11.setChecked(false);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Binds the title bar and the 11 boxes and 13 fields, and gives every field the same
	 * two-decimal input filter. The title reads "配送方式" and the right-hand confirm text reads "确定".
	 */
	private void initView() {
		title_center_text = (TextView) findViewById(R.id.title_center_text);
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		title_back_img = (ImageView) findViewById(R.id.title_back_img);
		title_center_text.setText("配送方式");
		title_right_text.setText("确定");
		title_back_img.setVisibility(View.VISIBLE);
		title_center_text.setVisibility(View.VISIBLE);
		title_right_text.setVisibility(View.VISIBLE);

		activity_delivery_cb1 = (CheckBox) findViewById(R.id.activity_delivery_cb1);
		activity_delivery_cb2 = (CheckBox) findViewById(R.id.activity_delivery_cb2);
		activity_delivery_cb3 = (CheckBox) findViewById(R.id.activity_delivery_cb3);
		activity_delivery_cb4 = (CheckBox) findViewById(R.id.activity_delivery_cb4);
		activity_delivery_cb5 = (CheckBox) findViewById(R.id.activity_delivery_cb5);
		activity_delivery_cb6 = (CheckBox) findViewById(R.id.activity_delivery_cb6);
		activity_delivery_cb7 = (CheckBox) findViewById(R.id.activity_delivery_cb7);
		activity_delivery_cb8 = (CheckBox) findViewById(R.id.activity_delivery_cb8);
		activity_delivery_cb9 = (CheckBox) findViewById(R.id.activity_delivery_cb9);
		activity_delivery_cb10 = (CheckBox) findViewById(R.id.activity_delivery_cb10);
		activity_delivery_cb11 = (CheckBox) findViewById(R.id.activity_delivery_cb11);

		activity_delivery_et1 = (EditText) findViewById(R.id.activity_delivery_et1);
		activity_delivery_et2 = (EditText) findViewById(R.id.activity_delivery_et2);
		activity_delivery_et3 = (EditText) findViewById(R.id.activity_delivery_et3);
		activity_delivery_et4 = (EditText) findViewById(R.id.activity_delivery_et4);
		activity_delivery_et5 = (EditText) findViewById(R.id.activity_delivery_et5);
		activity_delivery_et6 = (EditText) findViewById(R.id.activity_delivery_et6);
		activity_delivery_et7 = (EditText) findViewById(R.id.activity_delivery_et7);
		activity_delivery_et8 = (EditText) findViewById(R.id.activity_delivery_et8);
		activity_delivery_et9 = (EditText) findViewById(R.id.activity_delivery_et9);
		activity_delivery_et10 = (EditText) findViewById(R.id.activity_delivery_et10);
		activity_delivery_et11 = (EditText) findViewById(R.id.activity_delivery_et11);
		activity_delivery_et12 = (EditText) findViewById(R.id.activity_delivery_et12);
		activity_delivery_et13 = (EditText) findViewById(R.id.activity_delivery_et13);

		// inputFilter is a field initialised when the activity object is built, so it is already
		// set here even though it is declared further down. setFilters replaces any filters
		// declared in the layout for these fields.
		activity_delivery_et1.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et2.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et3.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et4.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et5.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et6.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et7.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et8.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et9.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et10.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et11.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et12.setFilters(new InputFilter[]{inputFilter});
		activity_delivery_et13.setFilters(new InputFilter[]{inputFilter});
	}


	/**
	 * Empty. onCreate calls it between view binding and listener wiring.
	 */
	private void initData() {

	}

	/**
	 * The back image closes the screen without setting a result. The confirm text runs the
	 * validation and result path in sure().
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back_img:
				finish();
				break;
			case R.id.title_right_text:
				sure();
				break;
		}
	}

	/**
	 * Validates the choices and returns them to the caller. It stops with a toast on the first
	 * problem, and in that case it returns no result and leaves the screen open. Checks run in
	 * option order 1 to 11, so only the first incomplete option is reported.
	 */
	private void sure() {

		// When every flag is still "2", nothing is selected, so a prompt is shown and the method
		// returns.
		if (isChecked1.equals("2") && isChecked2.equals("2") && isChecked3.equals("2") && isChecked4.equals("2") && isChecked5.equals("2") && isChecked6.equals("2") && isChecked7.equals("2") && isChecked8.equals("2")
				&& isChecked9.equals("2") && isChecked10.equals("2") && isChecked11.equals("2")) {
			ToastUtil.showShortToast(this, "请选择配送方式");
			return;
		}

		// The list is rebuilt from scratch on each confirm, so an earlier failed attempt leaves no
		// partial entries behind.
		deliveryBean = new ArrayList<>();
		if (isChecked1.equals("1")) {
			deliveryBean.add(new DeliveryBean(0 + "", "到店自取", "到店自取"));
		}
		if (isChecked2.equals("1")) {
			deliveryBean.add(new DeliveryBean(1 + "", "到店消费", "到店消费"));
		}
		if (isChecked3.equals("1")) {
			deliveryBean.add(new DeliveryBean(2 + "", "免费上门", "免费上门"));
		}
		// An option with a field is accepted only if its text is non-empty. Its label embeds the
		// amount, for example "5" gives "上门费5元", while the raw text "5" is kept as the separate
		// value argument.
		if (isChecked4.equals("1")) {
			String money = activity_delivery_et1.getText().toString();
			if (money == null || money.equals("")) {
				ToastUtil.showShortToast(context, "请填写上门费");
				return;
			}
			// The first constructor argument is the option index as a string ("3" here), the same
			// strings that setData compares against.
			deliveryBean.add(new DeliveryBean(3 + "", "上门费" + money + "元", money));
		}
		if (isChecked5.equals("1")) {
			deliveryBean.add(new DeliveryBean(4 + "", "免运费", "免运费"));
		}
		if (isChecked6.equals("1")) {
			String km = activity_delivery_et2.getText().toString();
			if (km == null || km.equals("")) {
				ToastUtil.showShortToast(context, "请填写km内免运费");
				return;
			}
			deliveryBean.add(new DeliveryBean(5 + "", km + "km内免运费", km));
		}
		if (isChecked7.equals("1")) {
			String pay = activity_delivery_et3.getText().toString();
			if (pay == null || pay.equals("")) {
				ToastUtil.showShortToast(context, "请填写满多少元免运费");
				return;
			}
			deliveryBean.add(new DeliveryBean(6 + "", "满" + pay + "元免运费", pay));
		}
		if (isChecked8.equals("1")) {
			String pay = activity_delivery_et4.getText().toString();
			if (pay == null || pay.equals("")) {
				ToastUtil.showShortToast(context, "请填写统一运费");
				return;
			}
			deliveryBean.add(new DeliveryBean(7 + "", "统一运费" + pay + "元", pay));
		}
		// All three fields of the group must be filled, and each missing one gives the same
		// "请填写完整" toast. For km "3", money "5" and hour "2", the value argument becomes "3,5,2",
		// the layout that setData splits on commas.
		if (isChecked9.equals("1")) {
			String km = activity_delivery_et5.getText().toString();
			String money = activity_delivery_et6.getText().toString();
			String hour = activity_delivery_et7.getText().toString();
			if (km == null || km.equals("")) {
				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			if (money == null || money.equals("")) {

				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			if (hour == null || hour.equals("")) {

				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			// The label combines all three inputs, for example "3km内运费5元，预计2小时送达".
			deliveryBean.add(new DeliveryBean(8 + "", km + "km内运费" + money + "元，预计" + hour + "小时送达", km + "," + money + "," + hour));
		}
		if (isChecked10.equals("1")) {
			String km = activity_delivery_et8.getText().toString();
			String money = activity_delivery_et9.getText().toString();
			String hour = activity_delivery_et10.getText().toString();
			if (km == null || km.equals("")) {
				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			if (money == null || money.equals("")) {

				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			if (hour == null || hour.equals("")) {

				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			deliveryBean.add(new DeliveryBean(9 + "", km + "km内运费" + money + "元，预计" + hour + "小时送达", km + "," + money + "," + hour));
		}
		if (isChecked11.equals("1")) {
			String km = activity_delivery_et11.getText().toString();
			String money = activity_delivery_et12.getText().toString();
			String hour = activity_delivery_et13.getText().toString();
			if (km == null || km.equals("")) {
				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			if (money == null || money.equals("")) {

				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			if (hour == null || hour.equals("")) {

				ToastUtil.showShortToast(context, "请填写完整");
				return;
			}
			// Option 10 builds its label the same way as options 8 and 9 but ends with "天送达"
			// instead of "小时送达".
			deliveryBean.add(new DeliveryBean(10 + "", km + "km内运费" + money + "元，预计" + hour + "天送达", km + "," + money + "," + hour));
		}

		// Collects each record's name followed by a comma, so two records "A" and "B" give "A,B,".
		StringBuilder deliver = new StringBuilder();

		for (int i = 0; i < deliveryBean.size(); i++) {

			deliver.append(deliveryBean.get(i).getName() + ",");
		}

		// The result reuses the Intent that started this activity, so any extras it already
		// carried go back along with the new ones.
		Intent intent = getIntent();
		// fastjson serialises the whole list, so the caller receives every record's fields as one
		// JSON array string under "deliver".
		final String deliverName = JSON.toJSON(deliveryBean).toString();
		// The trailing comma is cut off, turning "A,B," into "A,B". The guard avoids substring(0,
		// -1) when there are no names, and in that case no "show" extra is added.
		if (deliver.length() > 0) {
			intent.putExtra("show", deliver.substring(0, deliver.length() - 1));
		}
		intent.putExtra("deliver", deliverName);
		// The caller must look for result code 855 to receive these extras.
		setResult(855, intent);
		finish();
	}

	/**
	 * Limits each field to two decimal places by checking the text already in the field (dest)
	 * before the new characters (source) are inserted. Returning null accepts the insertion
	 * unchanged, and returning a shorter subsequence drops the extra characters.
	 */
	private InputFilter inputFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Deletions arrive as an empty source and are always allowed.
			if (TextUtils.isEmpty(source))
				return null;
			String dPoint = ".";
			// Without a "." in the current text there is no fraction part yet, so any insertion is
			// accepted.
			if (dest.toString().contains(dPoint)) {
				// The point is escaped because split takes a regex. Java drops trailing empty
				// strings, so "12." splits to just ["12"] and the length check below lets the
				// first decimal digit through.
				String[] splitArray = dest.toString().split("\\" + dPoint);
				if (splitArray.length > 1) {
					String dValue = splitArray[1];
					// diff is the fraction length minus one. For "12.3" it is 0 and the insertion
					// passes. For "12.34" it is 1, so one character is cut from the end of source.
					int diff = dValue.length() + 1 - 2;
					if (diff > 0) {
						// For a single typed digit with diff 1, subSequence(0, 0) is empty, so the
						// keystroke is discarded and the field stays at two decimals.
						return source.subSequence(start, end - diff);
					}
				}
			}
			return null;
		}
	};

}
