/*
 * Shows a shipping-setting dialog that reveals at most one of eleven input panels, picked by the
 * Size and Type values given through setType, and hands the text typed into that panel back to a
 * caller-supplied listener. onCreate inflates the layout and binds the views once, while onStart
 * reruns getData on every show to hide all panels and reveal the chosen one. When OK is tapped,
 * getStringList reads the same Size/Type pair to collect that panel's fields in order, padding
 * empty ones, and passes the list with Type to okClick. Three time fields open a TimePopWindow
 * whose pick is written into the field and forwarded by index through TimeClick.
 */
package com.pelmevia.seller.dialog.shopset;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.view.popwindow.TimePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is its own click listener for both buttons and the three time fields, so onClick
 * tells the sources apart by comparing view references rather than view ids.
 */
public class ShippingSetNewDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that each TimePopWindow is built with the context passed to the constructor.
     */
    private Context context;
    /**
     * Starts at 0 until setType runs, and is also sent back as the second argument of okClick.
     */
    private int Type;//第几个条目
    /**
     * Only 4 and 7 are matched by the switches; the default 0, or any other value, leaves every
     * panel hidden and makes getStringList return an empty list.
     */
    private int Size;//显示的条目（4号或7号）

    /**
     * Image views used as the cancel and confirm buttons; onClick compares the tapped view against
     * these references.
     */
    private ImageView dialog_shipping_set_new_cancel, dialog_shipping_set_new_ok;
    private TextView dialog_shipping_set_new_title;

    /**
     * Panels 1 to 11 of the layout; getData hides all of them before showing at most one.
     */
    private LinearLayout dialog_shipping_set_new_view_1, dialog_shipping_set_new_view_2,
            dialog_shipping_set_new_view_3, dialog_shipping_set_new_view_4,
            dialog_shipping_set_new_view_5, dialog_shipping_set_new_view_6,
            dialog_shipping_set_new_view_7, dialog_shipping_set_new_view_8,
            dialog_shipping_set_new_view_9, dialog_shipping_set_new_view_10, dialog_shipping_set_new_view_11;

    /**
     * getStringList reads these fields grouped by the first number of their suffix, in ascending
     * order of the second, and the group it reads is always the one whose panel getData shows,
     * e.g. view_4 pairs with edt_4_1 to edt_4_6.
     */
    private EditText dialog_shipping_set_new_edt_1_1, dialog_shipping_set_new_edt_1_2,
            dialog_shipping_set_new_edt_2_1, dialog_shipping_set_new_edt_2_2, dialog_shipping_set_new_edt_2_3,
            dialog_shipping_set_new_edt_2_4, dialog_shipping_set_new_edt_2_5,
            dialog_shipping_set_new_edt_3_1, dialog_shipping_set_new_edt_3_2, dialog_shipping_set_new_edt_3_3,
            dialog_shipping_set_new_edt_3_4, dialog_shipping_set_new_edt_3_5,
            dialog_shipping_set_new_edt_4_1, dialog_shipping_set_new_edt_4_2, dialog_shipping_set_new_edt_4_3,
            dialog_shipping_set_new_edt_4_4, dialog_shipping_set_new_edt_4_5, dialog_shipping_set_new_edt_4_6,
            dialog_shipping_set_new_edt_5_1, dialog_shipping_set_new_edt_5_2, dialog_shipping_set_new_edt_6_1,
            dialog_shipping_set_new_edt_6_2, dialog_shipping_set_new_edt_7_1, dialog_shipping_set_new_edt_7_2,
            dialog_shipping_set_new_edt_8_1, dialog_shipping_set_new_edt_8_2, dialog_shipping_set_new_edt_9,
            dialog_shipping_set_new_edt_10_1, dialog_shipping_set_new_edt_10_2,
            dialog_shipping_set_new_edt_11_1, dialog_shipping_set_new_edt_11_2;

    /**
     * Tappable fields that display a chosen time; their text is set only from the TimePopWindow
     * callback and is never read into the okClick list.
     */
    private TextView dialog_shipping_set_new_text_2_time, dialog_shipping_set_new_text_3_time,
            dialog_shipping_set_new_text_4_time;

    /**
     * Holds the most recently created popup; each tap on a time field replaces it with a new
     * instance.
     */
    private TimePopWindow popWindow;

    /**
     * Receives every outcome of the dialog; onClick calls it without a null check, so
     * setOnButtonClickListener has to run before the user can tap anything.
     */
    private DialogClickListener listener;

    /**
     * Type and Size stay 0 after either constructor until setType is called.
     */
    public ShippingSetNewDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Same as the one-argument form, but passes a theme resource on to Dialog.
     */
    public ShippingSetNewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Runs once per dialog instance, on first show or create(), so views and listeners are bound a
     * single time and text typed into the fields survives later show calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent the root's layout_ attributes are not turned into layout params;
        // setContentView(View) then gives the root match-parent params.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_shipping_set_new, null));
        // Must run before initListener, which calls setOnClickListener on the fields this assigns.
        initView();
        initListener();
    }

    /**
     * Unlike onCreate this runs on every show, so a setType call made between two shows takes
     * effect on the next one; a call made while the dialog is visible changes nothing on screen
     * until then, although getStringList reads the new values at once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Safe to touch the panels here because Dialog calls onCreate, and so initView, before the
        // first onStart.
        getData();
    }

    /**
     * Every id looked up here must exist in dialog_shipping_set_new, since getData and
     * initListener call methods on these fields unconditionally.
     */
    private void initView() {
        dialog_shipping_set_new_cancel = findViewById(R.id.dialog_shipping_set_new_cancel);
        dialog_shipping_set_new_ok = findViewById(R.id.dialog_shipping_set_new_ok);
        dialog_shipping_set_new_title = findViewById(R.id.dialog_shipping_set_new_title);
        // The title is set in code on each creation, overriding whatever text the layout gives it.
        dialog_shipping_set_new_title.setText("配送设置");

        dialog_shipping_set_new_view_1 = findViewById(R.id.dialog_shipping_set_new_view_1);
        dialog_shipping_set_new_view_2 = findViewById(R.id.dialog_shipping_set_new_view_2);
        dialog_shipping_set_new_view_3 = findViewById(R.id.dialog_shipping_set_new_view_3);
        dialog_shipping_set_new_view_4 = findViewById(R.id.dialog_shipping_set_new_view_4);
        dialog_shipping_set_new_view_5 = findViewById(R.id.dialog_shipping_set_new_view_5);
        dialog_shipping_set_new_view_6 = findViewById(R.id.dialog_shipping_set_new_view_6);
        dialog_shipping_set_new_view_7 = findViewById(R.id.dialog_shipping_set_new_view_7);
        dialog_shipping_set_new_view_8 = findViewById(R.id.dialog_shipping_set_new_view_8);
        dialog_shipping_set_new_view_9 = findViewById(R.id.dialog_shipping_set_new_view_9);
        dialog_shipping_set_new_view_10 = findViewById(R.id.dialog_shipping_set_new_view_10);
        dialog_shipping_set_new_view_11 = findViewById(R.id.dialog_shipping_set_new_view_11);

        dialog_shipping_set_new_edt_1_1 = findViewById(R.id.dialog_shipping_set_new_edt_1_1);
        dialog_shipping_set_new_edt_1_2 = findViewById(R.id.dialog_shipping_set_new_edt_1_2);
        dialog_shipping_set_new_edt_2_1 = findViewById(R.id.dialog_shipping_set_new_edt_2_1);
        dialog_shipping_set_new_edt_2_2 = findViewById(R.id.dialog_shipping_set_new_edt_2_2);
        dialog_shipping_set_new_edt_2_3 = findViewById(R.id.dialog_shipping_set_new_edt_2_3);
        dialog_shipping_set_new_edt_2_4 = findViewById(R.id.dialog_shipping_set_new_edt_2_4);
        dialog_shipping_set_new_edt_2_5 = findViewById(R.id.dialog_shipping_set_new_edt_2_5);
        dialog_shipping_set_new_edt_3_1 = findViewById(R.id.dialog_shipping_set_new_edt_3_1);
        dialog_shipping_set_new_edt_3_2 = findViewById(R.id.dialog_shipping_set_new_edt_3_2);
        dialog_shipping_set_new_edt_3_3 = findViewById(R.id.dialog_shipping_set_new_edt_3_3);
        dialog_shipping_set_new_edt_3_4 = findViewById(R.id.dialog_shipping_set_new_edt_3_4);
        dialog_shipping_set_new_edt_3_5 = findViewById(R.id.dialog_shipping_set_new_edt_3_5);
        dialog_shipping_set_new_edt_4_1 = findViewById(R.id.dialog_shipping_set_new_edt_4_1);
        dialog_shipping_set_new_edt_4_2 = findViewById(R.id.dialog_shipping_set_new_edt_4_2);
        dialog_shipping_set_new_edt_4_3 = findViewById(R.id.dialog_shipping_set_new_edt_4_3);
        dialog_shipping_set_new_edt_4_4 = findViewById(R.id.dialog_shipping_set_new_edt_4_4);
        dialog_shipping_set_new_edt_4_5 = findViewById(R.id.dialog_shipping_set_new_edt_4_5);
        dialog_shipping_set_new_edt_4_6 = findViewById(R.id.dialog_shipping_set_new_edt_4_6);
        dialog_shipping_set_new_edt_5_1 = findViewById(R.id.dialog_shipping_set_new_edt_5_1);
        dialog_shipping_set_new_edt_5_2 = findViewById(R.id.dialog_shipping_set_new_edt_5_2);
        dialog_shipping_set_new_edt_6_1 = findViewById(R.id.dialog_shipping_set_new_edt_6_1);
        dialog_shipping_set_new_edt_6_2 = findViewById(R.id.dialog_shipping_set_new_edt_6_2);
        dialog_shipping_set_new_edt_7_1 = findViewById(R.id.dialog_shipping_set_new_edt_7_1);
        dialog_shipping_set_new_edt_7_2 = findViewById(R.id.dialog_shipping_set_new_edt_7_2);
        dialog_shipping_set_new_edt_8_1 = findViewById(R.id.dialog_shipping_set_new_edt_8_1);
        dialog_shipping_set_new_edt_8_2 = findViewById(R.id.dialog_shipping_set_new_edt_8_2);
        dialog_shipping_set_new_edt_9 = findViewById(R.id.dialog_shipping_set_new_edt_9);
        dialog_shipping_set_new_edt_10_1 = findViewById(R.id.dialog_shipping_set_new_edt_10_1);
        dialog_shipping_set_new_edt_10_2 = findViewById(R.id.dialog_shipping_set_new_edt_10_2);
        dialog_shipping_set_new_edt_11_1 = findViewById(R.id.dialog_shipping_set_new_edt_11_1);
        dialog_shipping_set_new_edt_11_2 = findViewById(R.id.dialog_shipping_set_new_edt_11_2);

        dialog_shipping_set_new_text_2_time = findViewById(R.id.dialog_shipping_set_new_text_2_time);
        dialog_shipping_set_new_text_3_time = findViewById(R.id.dialog_shipping_set_new_text_3_time);
        dialog_shipping_set_new_text_4_time = findViewById(R.id.dialog_shipping_set_new_text_4_time);

    }

    /**
     * Only these five views get click handling; the panels and the EditTexts keep their default
     * behaviour.
     */
    private void initListener() {
        dialog_shipping_set_new_cancel.setOnClickListener(this);
        dialog_shipping_set_new_ok.setOnClickListener(this);

        // Each time field opens its own popup; see the matching branches in onClick.
        dialog_shipping_set_new_text_2_time.setOnClickListener(this);
        dialog_shipping_set_new_text_3_time.setOnClickListener(this);
        dialog_shipping_set_new_text_4_time.setOnClickListener(this);
    }

    /**
     * Only stores the two values and redraws nothing, so it should be called before show() for the
     * dialog to open on the intended panel. Example: setType(2, 4) then show() makes getData
     * reveal view_3, and OK then reads edt_3_1 to edt_3_5.
     */
    public void setType(int type, int size) {
        this.Type = type;
        this.Size = size;
    }

    /**
     * Resets panel visibility from Size and Type; it loads no data.
     */
    private void getData() {

        // Hiding all eleven first stops a panel shown on an earlier onStart from staying visible
        // after setType has chosen another. GONE rather than INVISIBLE also frees the space the
        // hidden panels would take.
        dialog_shipping_set_new_view_1.setVisibility(View.GONE);
        dialog_shipping_set_new_view_2.setVisibility(View.GONE);
        dialog_shipping_set_new_view_3.setVisibility(View.GONE);
        dialog_shipping_set_new_view_4.setVisibility(View.GONE);
        dialog_shipping_set_new_view_5.setVisibility(View.GONE);
        dialog_shipping_set_new_view_6.setVisibility(View.GONE);
        dialog_shipping_set_new_view_7.setVisibility(View.GONE);
        dialog_shipping_set_new_view_8.setVisibility(View.GONE);
        dialog_shipping_set_new_view_9.setVisibility(View.GONE);
        dialog_shipping_set_new_view_10.setVisibility(View.GONE);
        dialog_shipping_set_new_view_11.setVisibility(View.GONE);

        // With Size 4, Type 0 to 4 map to views 1 to 5; with Size 7, Type 0 to 6 map to views 5 to
        // 11. Any other pair leaves all panels hidden.
        switch (Size) {
            case 4:
                // In this group the panel is view_(Type + 1); for example Type 2 shows view_3.
                switch (Type) {
                    case 0:
                        dialog_shipping_set_new_view_1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        dialog_shipping_set_new_view_2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        dialog_shipping_set_new_view_3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        dialog_shipping_set_new_view_4.setVisibility(View.VISIBLE);
                        break;
                    // Type 4 under Size 4 shows view_5, the same panel as Type 0 under Size 7, so
                    // both combinations read edt_5_1 and edt_5_2.
                    case 4:
                        dialog_shipping_set_new_view_5.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // In this group the panel is view_(Type + 5); for example Type 3 shows view_8.
            case 7:
                switch (Type) {
                    case 0:
                        dialog_shipping_set_new_view_5.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        dialog_shipping_set_new_view_6.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        dialog_shipping_set_new_view_7.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        dialog_shipping_set_new_view_8.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        dialog_shipping_set_new_view_9.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        dialog_shipping_set_new_view_10.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        dialog_shipping_set_new_view_11.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * Chooses fields with the same Size/Type switch that getData uses, so the values come from the
     * panel on screen as long as setType was not called after the last onStart. Each field adds
     * exactly one entry, its text or the padding string, giving fixed lengths: 2 for panels 1, 5
     * to 8, 10 and 11, 5 for panels 2 and 3, 6 for panel 4 and 1 for panel 9.
     */
    private List<String> getStringList() {
        // A new list on each call; an unmatched Size or Type leaves it empty, and the caller
        // receives it as is.
        List<String> list = new ArrayList<>();
        switch (Size) {
            case 4:
                switch (Type) {
                    case 0:
                        // length() > 0 counts a field holding only spaces as filled, so whitespace
                        // passes through unchanged instead of being padded. toString() copies the
                        // text out of the field's Editable, so the list holds plain strings.
                        if (dialog_shipping_set_new_edt_1_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_1_1.getText().toString());
                        } else {
                            // An empty field is replaced by eight &nbsp; HTML entities instead of
                            // being dropped. This keeps the list length fixed for each panel and
                            // puts a non-empty value in that slot.
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_1_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_1_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 1:
                        // The fields are appended in suffix order, so index 0 is edt_2_1 and index
                        // 4 is edt_2_5; no keys are attached, so callers can only rely on
                        // position.
                        if (dialog_shipping_set_new_edt_2_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_2_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_2_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_2_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_2_3.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_2_3.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_2_4.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_2_4.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_2_5.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_2_5.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 2:
                        if (dialog_shipping_set_new_edt_3_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_3_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_3_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_3_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_3_3.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_3_3.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_3_4.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_3_4.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_3_5.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_3_5.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 3:
                        // Panel 4 yields the longest list; with only edt_4_2 filled as "30" the
                        // result is padding, "30", then four more padding entries.
                        if (dialog_shipping_set_new_edt_4_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_4_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_4_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_4_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_4_3.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_4_3.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_4_4.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_4_4.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_4_5.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_4_5.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_4_6.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_4_6.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    // Same two fields as Size 7, Type 0 below, so both paths return identical
                    // lists for the same input.
                    case 4:
                        if (dialog_shipping_set_new_edt_5_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_5_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_5_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_5_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                }
                break;
            case 7:
                switch (Type) {
                    case 0:
                        if (dialog_shipping_set_new_edt_5_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_5_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_5_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_5_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 1:
                        if (dialog_shipping_set_new_edt_6_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_6_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_6_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_6_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 2:
                        if (dialog_shipping_set_new_edt_7_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_7_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_7_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_7_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 3:
                        if (dialog_shipping_set_new_edt_8_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_8_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_8_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_8_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 4:
                        // Panel 9 has a single field, so this case returns a one-element list.
                        if (dialog_shipping_set_new_edt_9.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_9.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 5:
                        if (dialog_shipping_set_new_edt_10_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_10_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_10_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_10_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                    case 6:
                        if (dialog_shipping_set_new_edt_11_1.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_11_1.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        if (dialog_shipping_set_new_edt_11_2.getText().length() > 0) {
                            list.add(dialog_shipping_set_new_edt_11_2.getText().toString());
                        } else {
                            list.add("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                        }
                        break;
                }
                break;
        }
        // okClick receives this same list instance.
        return list;
    }

    /**
     * A view that matches none of the five references falls through every branch and nothing
     * happens.
     */
    @Override
    public void onClick(View v) {
        // Neither cancel nor OK dismisses the dialog here; closing it, if wanted, is left to the
        // listener.
        if (v == dialog_shipping_set_new_cancel) {
            listener.cancelClick();
        } else if (v == dialog_shipping_set_new_ok) {
            // Type goes out as the listener's position argument and Size is not passed, so the
            // listener learns which panel of a group was used but not which group.
            listener.okClick(getStringList(), Type);
        } else if (v == dialog_shipping_set_new_text_2_time) {
            // A fresh popup is built on every tap, anchored to the tapped field, and stored in
            // popWindow in place of any earlier one.
            popWindow = new TimePopWindow(context, dialog_shipping_set_new_text_2_time, R.layout.popwindow_time);
            popWindow.clickOutSideClose(true);
            popWindow.showAsDropDown(dialog_shipping_set_new_text_2_time);
            popWindow.setTimeOnClickListener(new TimePopWindow.TimeClickListener() {
                @Override
                public void onClick(int Position, String Time) {
                    // The chosen text is written into the field for display, while only the
                    // numeric Position goes to TimeClick, so the caller never receives the time
                    // string itself.
                    dialog_shipping_set_new_text_2_time.setText(Time);
                    listener.TimeClick(Position);
                    // The callback reads popWindow when it runs, so it dismisses whichever popup
                    // was stored last, which is this one unless another time field was tapped in
                    // between.
                    popWindow.dismiss();
                }
            });
        } else if (v == dialog_shipping_set_new_text_3_time) {
            // Same flow as the first time field; TimeClick gets only the position, so the call
            // does not say which of the three fields changed.
            popWindow = new TimePopWindow(context, dialog_shipping_set_new_text_3_time, R.layout.popwindow_time);
            popWindow.clickOutSideClose(true);
            popWindow.showAsDropDown(dialog_shipping_set_new_text_3_time);
            popWindow.setTimeOnClickListener(new TimePopWindow.TimeClickListener() {
                @Override
                public void onClick(int Position, String Time) {
                    dialog_shipping_set_new_text_3_time.setText(Time);
                    listener.TimeClick(Position);
                    popWindow.dismiss();
                }
            });
        } else if (v == dialog_shipping_set_new_text_4_time) {
            // Same flow again; each branch builds its own anonymous callback bound to its own
            // TextView.
            popWindow = new TimePopWindow(context, dialog_shipping_set_new_text_4_time, R.layout.popwindow_time);
            popWindow.clickOutSideClose(true);
            popWindow.showAsDropDown(dialog_shipping_set_new_text_4_time);
            popWindow.setTimeOnClickListener(new TimePopWindow.TimeClickListener() {
                @Override
                public void onClick(int Position, String Time) {
                    dialog_shipping_set_new_text_4_time.setText(Time);
                    listener.TimeClick(Position);
                    popWindow.dismiss();
                }
            });
        }
    }

    /**
     * Implemented by the caller; its methods are invoked only from onClick or from a popup
     * callback, never from the lifecycle methods.
     */
    public interface DialogClickListener {
        /**
         * Receives the Position reported by TimePopWindow for any of the three time fields, after
         * that field's text has been updated.
         */
        void TimeClick(int position);

        /**
         * stringList comes from getStringList, with padding wherever a field was empty, and
         * position carries Type.
         */
        void okClick(List<String> stringList, int position);

        /**
         * Takes no arguments, so values typed into the fields are not handed over on cancel.
         */
        void cancelClick();
    }

    /**
     * Replaces any earlier listener; only one is kept at a time.
     */
    public void setOnButtonClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

}
