/*
 * Renders each sub-account row with its username, phone, a selection checkbox and a collapsible
 * panel of ten permission checkboxes in five look and operation pairs. convert resets the panel
 * from the item's comma-separated act_list, where tokens 1 to 10 map to the ten boxes in order,
 * and the row's save button turns the checked boxes back into such a list and posts it through
 * ShopService.subaccount_act. The owning ChildAccountManagementActivity is called when selection
 * changes (cancel or all) and after a successful save (refresh), and its static isShow flag
 * decides whether selection boxes appear.
 */
package com.pelmevia.seller.adapter.childaccount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.childaccount.ChildAccountManagementActivity;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.entitys.ChildAccount;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildAccountManagermentAdapter extends BaseQuickAdapter<ChildAccount, BaseViewHolder> {

    /**
     * The owning screen, kept apart from the inherited mContext because its cancel, all and
     * refresh methods are called from row listeners.
     */
    private final ChildAccountManagementActivity context;
    private boolean show;
    /**
     * Scratch list of permission codes shared by every row's save button; it is cleared before
     * each build and again once the response is handled.
     */
    private List<String> list = new ArrayList<>();
    private String good,order,rreturn,evaluate,customer;
    private StringBuilder stringBuilder;

    /**
     * Uses item_child_account_manament as the row layout and the given list as data; the activity
     * is kept for callbacks.
     */
    public ChildAccountManagermentAdapter(List<ChildAccount> data, ChildAccountManagementActivity context) {
        super(R.layout.item_child_account_manament, data);
        this.context=context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChildAccount item) {
        // A null item leaves the recycled row showing whatever it last displayed.
        if (item != null) {
            // Reads the activity's static flag on each bind, so a change to it reaches rows as
            // they are rebound; setGone's flag means visible.
            if (ChildAccountManagementActivity.isShow){
                helper.setGone(R.id.item_child_account_manament_selete,true);
            }else {
                helper.setGone(R.id.item_child_account_manament_selete,false);
            }
            // The old listener is removed before restoring the checked state; on a recycled row it
            // still belongs to a previous item, and the setChecked below would flip that item's
            // flag and call back into the activity.
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_selete, (CompoundButton.OnCheckedChangeListener) null);
            // Restores the checkbox from the item's own flag, since the recycled view may still
            // show another item's state.
            if (item.isSeletct()){
                helper.setChecked(R.id.item_child_account_manament_selete,true);
            }else {
                helper.setChecked(R.id.item_child_account_manament_selete,false);
            }
            helper.setText(R.id.item_child_account_manament_username, item.getUsername());
            helper.setText(R.id.item_child_account_manament_phone, item.getPhone());

            // Kept as a final local so the save callback can uncheck it after a successful update.
            final CheckBox item_child_account_manament_more = helper.getView(R.id.item_child_account_manament_more);
            // Checking this box shows the permission panel and unchecking hides it.
            item_child_account_manament_more.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        helper.setGone(R.id.item_child_account_manament_ll, true);
                    } else {
                        helper.setGone(R.id.item_child_account_manament_ll, false);
                    }
                }
            });

            // Installed after the checked state is restored, so only user taps update the item's
            // flag; checking calls context.cancel() and unchecking calls context.all().
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_selete, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        item.setSeletct(true);
                        context.cancel();
                    }else {
                        item.setSeletct(false);
                        context.all();
                    }
                }
            });

            // The ten boxes are captured as final locals so the save button's listener can read
            // their states at click time.
            final CheckBox item_child_account_manament_good_look = helper.getView(R.id.item_child_account_manament_good_look);
            final CheckBox item_child_account_manament_good_operation = helper.getView(R.id.item_child_account_manament_good_operation);
            final CheckBox item_child_account_manament_order_look = helper.getView(R.id.item_child_account_manament_order_look);
            final CheckBox item_child_account_manament_order_operation = helper.getView(R.id.item_child_account_manament_order_operation);
            final CheckBox item_child_account_manament_return_look = helper.getView(R.id.item_child_account_manament_return_look);
            final CheckBox item_child_account_manament_return_operation = helper.getView(R.id.item_child_account_manament_return_operation);
            final CheckBox item_child_account_manament_evaluate_look = helper.getView(R.id.item_child_account_manament_evaluate_look);
            final CheckBox item_child_account_manament_evaluate_operation = helper.getView(R.id.item_child_account_manament_evaluate_operation);
            final CheckBox item_child_account_manament_customer_look = helper.getView(R.id.item_child_account_manament_customer_look);
            final CheckBox item_child_account_manament_customer_operation = helper.getView(R.id.item_child_account_manament_customer_operation);

            // Each look box and its operation box exclude each other: checking one unchecks its
            // partner, while unchecking leaves the partner alone. The same rule repeats below for
            // order, return, evaluate and customer.
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_good_look, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_good_operation,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_good_operation, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_good_look,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_order_look, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_order_operation,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_order_operation, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_order_look,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_return_look, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_return_operation,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_return_operation, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_return_look,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_evaluate_look, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_evaluate_operation,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_evaluate_operation, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_evaluate_look,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_customer_look, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_customer_operation,false);
                    }
                }
            });
            helper.setOnCheckedChangeListener(R.id.item_child_account_manament_customer_operation, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        helper.setChecked(R.id.item_child_account_manament_customer_look,false);
                    }
                }
            });

            // All ten boxes are cleared before applying act_list so a recycled row drops the
            // previous account's permissions; the exclusion listeners are already attached, but
            // unchecking triggers none of their actions.
            item_child_account_manament_good_look.setChecked(false);
            item_child_account_manament_good_operation.setChecked(false);
            item_child_account_manament_order_look.setChecked(false);
            item_child_account_manament_order_operation.setChecked(false);
            item_child_account_manament_return_look.setChecked(false);
            item_child_account_manament_return_operation.setChecked(false);
            item_child_account_manament_evaluate_look.setChecked(false);
            item_child_account_manament_evaluate_operation.setChecked(false);
            item_child_account_manament_customer_look.setChecked(false);
            item_child_account_manament_customer_operation.setChecked(false);
            // The exclusion listeners stay active while tokens are applied, so when both boxes of
            // a pair appear the later token wins. For act_list "1,2", good_look is checked, then
            // checking good_operation unchecks it, leaving only good_operation. Tokens are
            // compared whole, so "10" matches only the customer operation box and never the "1"
            // box.
            String[] split = item.getAct_list().split(",");
            if (split!=null){
                for(int i=0;i<split.length;i++){
                    String s = split[i];
                    if ("1".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_good_look,true);//商品查看
                    }
                    if ("2".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_good_operation,true);//商品操作
                    }
                    if ("3".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_order_look,true);//订单查看
                    }
                    if ("4".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_order_operation,true);//订单操作
                    }
                    if ("5".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_return_look,true);//退货查看
                    }
                    if ("6".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_return_operation,true);//退货操作
                    }
                    if ("7".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_evaluate_look,true);//评价查看
                    }
                    if ("8".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_evaluate_operation,true);//评价操作
                    }
                    if ("9".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_customer_look,true);//客户查看
                    }
                    if ("10".equals(s)){
                        helper.setChecked(R.id.item_child_account_manament_customer_operation,true);//客户操作
                    }
                }
            }
            // Rebound on each convert; the listener reads this row's ten boxes when clicked, so it
            // sends the user's edits rather than the values loaded from act_list.
            helper.setOnClickListener(R.id.item_child_account_manament_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Codes are added in fixed order from 1 to 10, whatever order the boxes were
                    // clicked in.
                    list.clear();
                    if (item_child_account_manament_good_look.isChecked()){
                        list.add("1");
                    }
                    if (item_child_account_manament_good_operation.isChecked()){
                        list.add("2");
                    }
                    if (item_child_account_manament_order_look.isChecked()){
                        list.add("3");
                    }
                    if (item_child_account_manament_order_operation.isChecked()){
                        list.add("4");
                    }
                    if (item_child_account_manament_return_look.isChecked()){
                        list.add("5");
                    }
                    if (item_child_account_manament_return_operation.isChecked()){
                        list.add("6");
                    }
                    if (item_child_account_manament_evaluate_look.isChecked()){
                        list.add("7");
                    }
                    if (item_child_account_manament_evaluate_operation.isChecked()){
                        list.add("8");
                    }
                    if (item_child_account_manament_customer_look.isChecked()){
                        list.add("9");
                    }
                    if (item_child_account_manament_customer_operation.isChecked()){
                        list.add("10");
                    }
                    // Joins the codes with commas; with good_look and order_operation checked the
                    // builder holds "1,4," and the trim below leaves "1,4". With nothing checked
                    // it stays empty and an empty string is sent.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i<list.size(); i++){
                        builder.append(list.get(i)+",");
                    }

                    // Guarded so an empty builder is never trimmed, since deleteCharAt(-1) would
                    // throw.
                    if (builder.length()>0) {
                        //用于删除最后的","
                        builder.deleteCharAt(builder.length() - 1);
                    }

                    // Sends the shop id, user id and joined codes; mContext here is the base
                    // adapter's context, not the activity field.
                    ShopService.subaccount_act(mContext, item.getShop_id(), item.getUser_id(), builder.toString(), new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                int status = jsonObject.getInt("status");
                                // On status 200 the panel is hidden, the more box unchecked (its
                                // listener hides the panel as well) and the activity told to
                                // refresh.
                                if (status==200){
                                    ToastUtil.showShortToast(mContext,"修改成功");
                                    helper.setGone(R.id.item_child_account_manament_ll,false);
                                    item_child_account_manament_more.setChecked(false);
                                    context.refresh();
                                }
                                // The server's msg is toasted for every parsed response, so a
                                // success shows two toasts in a row.
                                ToastUtil.showShortToast(mContext,jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                // A non-JSON body or a missing status or msg field lands here with
                                // only a printed stack trace.
                                e.printStackTrace();
                            }finally {
                                // Runs whether parsing succeeded or not, leaving the shared list
                                // empty for the next row's click.
                                list.clear();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString,
                                              Throwable throwable) {

                        }
                    });
                }
            });
        }
    }
}
