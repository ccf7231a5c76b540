/*
 * Lists a seller's unsalable goods. A filter panel collects a start date, an end date and a sales
 * count, and getData pages the matching goods from ShopGoodsService into goodListBeen, the list
 * the adapter displays. Tapping a row's child views stores that row's ids and flags in fields. The
 * popup menu actions, the stock and shelf dialogs and the event-bus handlers later read those
 * fields to open other screens or send batch stock, shelf and delete requests, and each successful
 * reply edits goodListBeen in place before notifying the adapter. onCreate must run initView
 * before initListener, because the adapter, pickers and popup text views that initListener wires
 * up are created there.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.entity.v3.good.GoodListBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.GoodManagerListAdapter;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.callback.ItemTouchHelperCallback;
import com.pelmevia.seller.dialog.BatchEditStockDialog;
import com.pelmevia.seller.dialog.BatchShelvesDialog;
import com.pelmevia.seller.myinterface.ItemDragListener;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.Divider;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Every click on the title, filter and popup views goes through the single onClick below.
 * ItemDragListener lets the adapter ask this activity to start a row drag.
 */
public class UnsalableGoodActivity extends BaseActivity implements View.OnClickListener, ItemDragListener {

    private LinearLayout activity_unsalable_good;
    private FrameLayout activity_unsalable_good_ll;
    private Button popwindow_unsalable_good_btn;
    private ImageView title_back_img, title_right_im;
    private TextView title_center_text, activity_unsalable_good_tv;
    private SmartRefreshLayout activity_unsalable_good_refresh;
    private RecyclerView activity_unsalable_good_recycle_view;
    /**
     * Date pickers for the filter; each opens when its checkbox becomes checked, and the end
     * picker's checks depend on startDate.
     */
    private TimePickerView pvStartTime, pvEndTime;
    private TextView popwindow_more_set_panic_tv, popwindow_more_reduction_tv,
            popwindow_more_set_group_tv, popwindow_more_price_tv,
            popwindow_more_del_tv, popwindow_more_adjust_class_tv;
    private CheckBox popwindow_unsalable_good_start_time, popwindow_unsalable_good_end_time;
    private EditText popwindow_unsalable_good_num;
    /**
     * business_start, business_end and good_num are the current filter and are sent by every
     * getData call. ids, status, price, cataId, is_group, is_grab and good_id describe the row
     * last acted on and are read later by popup clicks and batch requests.
     */
    private String business_start, business_end, good_num, shop_id, cataId,
            is_group, is_grab, price, ids, good_id, status;
    /**
     * startChose becomes 1 once a start date is picked and gates the end-date checkbox; nothing in
     * this class sets it back to 0.
     */
    private int startChose = 0, endChose = 0;
    /**
     * 1-based page sent to the list request. Refresh, the filter button and the price and
     * adjustClass events reset it to 1, load-more increments it, and a failed request steps it
     * back.
     */
    private int page = 1;
    private MorePopupWindows morePopupWindows;
    /**
     * The adapter is built on this list, so in-place edits here show on screen after a notify
     * call.
     */
    private List<GoodListBean> goodListBeen = new ArrayList<>();
    private GoodManagerListAdapter goodManagerListAdapter;
    /**
     * Set only by a start-date pick; the end picker compares against it, and the end box can't
     * open before a start date exists.
     */
    private Date startDate;

    /**
     * Runs when an event tagged "setfalse" arrives. Unchecking both boxes matters because each
     * picker opens only on a change to checked, so a box left checked could not reopen its picker.
     */
    @Subscriber(tag = "setfalse")
    public void setfalse(String str){
        popwindow_unsalable_good_start_time.setChecked(false);
        popwindow_unsalable_good_end_time.setChecked(false);
    }

    /**
     * Sends the shelf change for the ids and status stored earlier by a row's type button.
     */
    @Subscriber(tag = "batchShelvesUnsalableGoodActivity")
    public void shelves(String string){
        batchShelves();
    }

    /**
     * The event payload is the new stock value; it is applied to the ids stored by a row's set-num
     * button.
     */
    @Subscriber(tag = "batchEditStockUnsalableGoodActivity")
    public void editStock(String stock){
        batchEditStock(stock);
    }

    /**
     * Reloads from page 1 with the current filter values so the list matches the server again.
     */
    @Subscriber(tag = "price")
    public void price(String str){
        page=1;
        getData();
    }

    @Subscriber(tag = "adjustClass")
    public void adjustClass(String str){
        page=1;
        getData();
    }

    /**
     * Only rebinds rows from the current goodListBeen; no request is made.
     */
    @Subscriber(tag = "refreshGoodList")
    public void openRefresh(String str){
        goodManagerListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initListener, which attaches listeners to the adapter, pickers
        // and popup text views that initView creates.
        setContentView(R.layout.activity_unsalable_good);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // shop_id comes from the stored login info and is sent with every list and batch request.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_im.setOnClickListener(this);
        popwindow_more_set_panic_tv.setOnClickListener(this);
        popwindow_more_reduction_tv.setOnClickListener(this);
        popwindow_more_set_group_tv.setOnClickListener(this);
        popwindow_more_price_tv.setOnClickListener(this);
        popwindow_more_del_tv.setOnClickListener(this);
        popwindow_more_adjust_class_tv.setOnClickListener(this);
        popwindow_unsalable_good_btn.setOnClickListener(this);
        popwindow_unsalable_good_start_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked opens the picker; unchecking does nothing.
                if (isChecked) {
                    pvStartTime.show();
                }
            }
        });
        popwindow_unsalable_good_end_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until a start date has been picked, any change to this box shows the start-time
                // prompt and forces the box back to unchecked.
                if (startChose == 1) {
                    if (isChecked) {
                        pvEndTime.show();
                    }
                } else {
                    ToastUtil.showLongToast(UnsalableGoodActivity.this, "请选择开始时间");
                    popwindow_unsalable_good_end_time.setChecked(false);
                }
            }
        });
        activity_unsalable_good_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, which makes getData clear the list before
                // adding results.
                page = 1;
                getData();
            }
        });

        activity_unsalable_good_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is bumped before the call. If the call fails, getData steps it back, so
                // a failed page 3 leaves page at 2 and the next load-more asks for 3 again.
                page++;
                getData();
            }
        });

        activity_unsalable_good_recycle_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the filter panel is open, the first touch on the list only closes it and
                // restores the white background. Returning true consumes that touch so it doesn't
                // also reach the list.
                if(activity_unsalable_good.getVisibility()==View.VISIBLE) {
                    activity_unsalable_good.setVisibility(View.GONE);
                    activity_unsalable_good_ll.setBackgroundColor(ContextCompat.getColor(UnsalableGoodActivity.this, R.color.white_color));
                    return true;
                }
                return false;
            }
        });

        goodManagerListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rule as the list's touch listener: with the filter panel open, a child tap
                // only closes the panel.
                if(activity_unsalable_good.getVisibility()==View.VISIBLE) {
                    activity_unsalable_good.setVisibility(View.GONE);
                    activity_unsalable_good_ll.setBackgroundColor(ContextCompat.getColor(UnsalableGoodActivity.this, R.color.white_color));
                    return;
                }
                String act = SharedPreferencesUtil.getLoginUserInfoBean(UnsalableGoodActivity.this).getAct();
                // A null or empty act string allows the action. Otherwise it must contain the
                // character 2, so "1,2" passes and "1,3" is refused with a no-permission toast.
                if (act!=null&&!act.equals("")&&act.indexOf("2")==-1){
                    ToastUtil.showShortToast(UnsalableGoodActivity.this,"您暂时没有该权限");
                    return;
                }
                switch (view.getId()){
                    // Stores the row's category, group and grab flags, price, id and goods id for
                    // the popup actions, then shows the popup below the tapped view, raised by 20
                    // pixels.
                    case R.id.item_good_manager_list_more:
                        cataId = goodListBeen.get(position).getCate_id();
                        is_group = goodListBeen.get(position).getIs_group();
                        is_grab = goodListBeen.get(position).getIs_grab();
                        price = goodListBeen.get(position).getPrice();
                        ids = goodListBeen.get(position).getId();
                        good_id = goodListBeen.get(position).getGoods_id();
                        morePopupWindows.showAsDropDown(view,0,-20);
                        break;
                    case R.id.item_good_manager_list_type:
                        ids = goodListBeen.get(position).getId();
                        // Asks for the opposite state: a row whose is_status is "1" requests "2",
                        // and any other value requests "1". The request itself is sent by
                        // shelves() when the batchShelvesUnsalableGoodActivity event arrives.
                        if("1".equals(goodListBeen.get(position).getIs_status())){
                            status = "2";
                        }else{
                            status = "1";
                        }
                        batch = true;
                        new BatchShelvesDialog(UnsalableGoodActivity.this,status).show();
                        break;
                    case R.id.item_good_manager_list_set_num:
                        // Only this row's id is stored here; the new stock arrives later as the
                        // payload of the batchEditStockUnsalableGoodActivity event.
                        ids = goodListBeen.get(position).getId();
                        new BatchEditStockDialog(UnsalableGoodActivity.this).show();
                        break;
                }
            }
        });
        popwindow_unsalable_good_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the field whenever the text begins with 0, so "0" or "05" are wiped and
                // the sales count can never be 0 or have a leading zero.
                if (s.toString().startsWith("0")) {
                    popwindow_unsalable_good_num.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        goodManagerListAdapter.setOnClickExtendListener(new GoodManagerListAdapter.OnClickExtendListener() {
            @Override
            public void onTopClick(View view,GoodListBean goodListBean, int position) {
                // Moves the tapped row to index 0 of the adapter's data. notifyItemMoved animates
                // the move, and rows 0 and 1 are rebound so the moved row and the row it pushed
                // down both redraw in their new places.
                GoodListBean remove = goodManagerListAdapter.getData().get(position);
                goodManagerListAdapter.getData().remove(position);
                goodManagerListAdapter.getData().add(0,remove);
                goodManagerListAdapter.notifyItemMoved(position,0);
                goodManagerListAdapter.notifyItemChanged(0);
                goodManagerListAdapter.notifyItemChanged(1);
                activity_unsalable_good_recycle_view.scrollToPosition(0);
                HashMap<String, String> urlParams = new HashMap<>();
                HashMap<String, String> urlHeader = new HashMap<>();
                // Asks the server to sort this item by its goods id, using empty header and
                // parameter maps. Both callbacks are empty, so the local move stands whatever the
                // reply.
                ShopGoodsService.goodItemSort(context,goodListBean.getGoods_id(), urlHeader, urlParams, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                });
            }


        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_im = (ImageView) findViewById(R.id.title_right_im);
        title_center_text.setText("滞销商品管理");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_im.setVisibility(View.VISIBLE);
        title_right_im.setImageResource(R.mipmap.icon_select);
        activity_unsalable_good_tv = (TextView) findViewById(R.id.activity_unsalable_good_tv);
        popwindow_unsalable_good_start_time = (CheckBox) findViewById(R.id.popwindow_unsalable_good_start_time);
        popwindow_unsalable_good_end_time = (CheckBox) findViewById(R.id.popwindow_unsalable_good_end_time);
        popwindow_unsalable_good_num = (EditText) findViewById(R.id.popwindow_unsalable_good_num);
        popwindow_unsalable_good_btn = (Button) findViewById(R.id.popwindow_unsalable_good_btn);
        activity_unsalable_good = (LinearLayout) findViewById(R.id.activity_unsalable_good);
        activity_unsalable_good_ll = (FrameLayout) findViewById(R.id.activity_unsalable_good_ll);
        activity_unsalable_good_refresh = (SmartRefreshLayout) findViewById(R.id.activity_unsalable_good_refresh);
        activity_unsalable_good_recycle_view = (RecyclerView) findViewById(R.id.activity_unsalable_good_recycle_view);
        // The start picker's time callback refers to pvEndTime. It runs only on a user pick, after
        // both pickers exist.
        initStartTimes();
        initEndTimes();

        // Building the popup fills the popwindow_more_* text views, which initListener then gives
        // click listeners.
        morePopupWindows = new MorePopupWindows(this);

        goodManagerListAdapter = new GoodManagerListAdapter(goodListBeen,1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activity_unsalable_good_recycle_view.setLayoutManager(linearLayoutManager);
        activity_unsalable_good_recycle_view.setAdapter(goodManagerListAdapter);
        activity_unsalable_good_recycle_view.addItemDecoration(new Divider(this, R.drawable.divider_post_recycler_5dp));
        goodManagerListAdapter.bindToRecyclerView(activity_unsalable_good_recycle_view);

        // Drag handling is driven by ItemTouchHelperCallback over the adapter; onStartDrags
        // forwards a holder to the helper attached here.
        mCallback = new ItemTouchHelperCallback(goodManagerListAdapter);
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(activity_unsalable_good_recycle_view);

        goodManagerListAdapter.setOnDragListener(this);
    }

    private void initStartTimes() {
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);

        Calendar calendar = Calendar.getInstance();
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        pvStartTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                String time = TimeUtil.getTime();
                String times = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
            }
        });

        // Picking a start date restarts the end selection. The end label returns to its
        // placeholder, the end picker resets to today and business_end is cleared, so the filter
        // button refuses to search until a new end date is picked.
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                business_start = getTime(date);
                popwindow_unsalable_good_start_time.setText(business_start);
                popwindow_unsalable_good_end_time.setText("结束日期");
                startChose = 1;
                startDate = date;
                pvEndTime.setTime(new Date());
                business_end = null;
            }
        });
    }

    private void initEndTimes() {
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);

        Calendar calendar = Calendar.getInstance();
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");

        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                // While the wheel scrolls, if the highlighted end date lies before startDate, the
                // wheel snaps back to today. The two-part test is equivalent to time being less
                // than times.
                String times = TimeUtil.getTime(getTime(startDate), "yyyy-MM-dd");
                String time = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                Date date1 = new Date();
                String s = TimeUtil.getTime(getTime(date1), "yyyy-MM-dd");
                if (Long.parseLong(time) <= Long.parseLong(times) && Long.parseLong(time) != Long.parseLong(times)) {
                    pvEndTime.setTime(date1);
                }
            }
        });

        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String times = TimeUtil.getTime(getTime(startDate), "yyyy-MM-dd");
                String time = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // Only an end date strictly before the start date is refused. An end on the start
                // day itself passes, while one a day earlier shows the re-select toast and resets
                // both picker and label.
                if (Long.parseLong(time) <= Long.parseLong(times) && Long.parseLong(time) != Long.parseLong(times)) {
                    ToastUtil.showShortToast(UnsalableGoodActivity.this, "请重新选择日期");
                    pvEndTime.setTime(new Date());
                    popwindow_unsalable_good_end_time.setText("结束日期");
                } else {
                    business_end = getTime(date);
                    popwindow_unsalable_good_end_time.setText(business_end);
                    endChose = 1;
                }
            }
        });
    }

    /**
     * Uses a new SimpleDateFormat on each call, with the default locale and time zone. The
     * resulting yyyy-MM-dd strings are both shown on the checkboxes and sent as the filter dates.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_im:
                // Toggles the filter panel. Opening it tints the container with the menu button
                // colour, and closing it restores white.
                if(activity_unsalable_good.getVisibility()==View.GONE) {
                    activity_unsalable_good_ll.setBackgroundColor(ContextCompat.getColor(UnsalableGoodActivity.this, R.color.memu_main_button_back_color));
                    activity_unsalable_good.setVisibility(View.VISIBLE);
                }else {
                    activity_unsalable_good.setVisibility(View.GONE);
                    activity_unsalable_good_ll.setBackgroundColor(ContextCompat.getColor(UnsalableGoodActivity.this, R.color.white_color));
                }
                break;
            case R.id.popwindow_unsalable_good_btn:
                // Resetting page to 1 makes the new filter replace the list. Validation runs
                // start, end, then sales count; the first empty value shows its prompt and stops,
                // so no request is made until all three are set.
                page = 1;
                good_num = popwindow_unsalable_good_num.getText().toString();
                if (business_start == null || business_start.equals("")) {
                    ToastUtil.showLongToast(context, "请选择开始时间");
                    return;
                } else if (business_end == null || business_end.equals("")) {
                    ToastUtil.showLongToast(context, "请选择结束时间");
                    return;
                } else if (good_num == null || good_num.equals("")) {
                    ToastUtil.showLongToast(context, "请输入销量");
                    return;
                }
                getData();
                break;
            case R.id.popwindow_more_set_panic_tv:
                // A row with is_grab "1" already has a panic sale, so only a toast appears.
                // Otherwise PanicSetActivity opens with the row's goods_id. The same "goods_id"
                // extra carries the row's id instead in the reduction and price screens.
                if("1".equals(is_grab)){
                    ToastUtil.showShortToast(this,"您已经设置抢购了");
                }else {
                    intent = new Intent(UnsalableGoodActivity.this, PanicSetActivity.class);
                    intent.putExtra("goods_id", good_id);
                    startActivity(intent);
                    morePopupWindows.dismiss();
                }
                break;
            case R.id.popwindow_more_reduction_tv:
                intent = new Intent(UnsalableGoodActivity.this, SetFullReductionActivity.class);
                intent.putExtra("goods_id", ids);
                startActivity(intent);
                morePopupWindows.dismiss();
                break;
            case R.id.popwindow_more_set_group_tv:
                // Same check using is_group. This branch returns early and leaves the popup open.
                if("1".equals(is_group)){
                    ToastUtil.showShortToast(this,"您已经设置团购了");
                    return;
                }else {
                    intent = new Intent(UnsalableGoodActivity.this, GroupSetActivity.class);
                    intent.putExtra("goods_id", good_id);
                    startActivity(intent);
                    morePopupWindows.dismiss();
                }
                break;
            case R.id.popwindow_more_price_tv:
                intent = new Intent(UnsalableGoodActivity.this, PriceAdjustmentActivity.class);
                intent.putExtra("goods_id", ids);
                intent.putExtra("price", price);
                startActivity(intent);
                morePopupWindows.dismiss();
                break;
            case R.id.popwindow_more_del_tv:
                // del only sends the request; the popup closes at once, before the reply arrives.
                del();
                morePopupWindows.dismiss();
                break;
            case R.id.popwindow_more_adjust_class_tv:
                intent = new Intent(UnsalableGoodActivity.this, AdjustClassificationActivity.class);
                intent.putExtra("cataId", cataId);
                intent.putExtra("ids", ids);
                startActivity(intent);
                morePopupWindows.dismiss();
                break;
        }
    }

    private void batchEditStock(String batchEditStock) {
        // On status 200, ids is split on commas and each row whose id equals a piece gets the new
        // stock, so ids "12,15" updates rows 12 and 15. Other statuses and network failures leave
        // the list unchanged and show no toast.
        ShopGoodsService.batcheditstock(this, ids, shop_id, batchEditStock, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        String[] split = ids.split(",");
                        for (int i = 0; i < split.length; i++) {
                            for (int j = 0; j < goodListBeen.size(); j++) {
                                if(split[i].equals(goodListBeen.get(j).getId().toString())){
                                    goodListBeen.get(j).setStock(batchEditStock);
                                }
                            }
                        }
                        goodManagerListAdapter.notifyDataSetChanged();
                        ToastUtil.showShortToast(UnsalableGoodActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {}
        });


    }

    private void batchShelves() {
        // Unlike the stock and delete calls, ids is compared whole against each row's id, matching
        // the single id stored by a row's type button. Status "1" writes is_status "1" and
        // anything else writes "2", and the server's msg is toasted whatever the status.
        ShopGoodsService.batchSheves(this, ids, shop_id, status, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        for (int i = 0; i < goodListBeen.size(); i++) {
                            if(ids.equals(goodListBeen.get(i).getId().toString())){
                                if("1".equals(status)){
                                    goodListBeen.get(i).setIs_status("1");
                                }else{
                                    goodListBeen.get(i).setIs_status("2");
                                }
                            }
                        }
                        goodManagerListAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showShortToast(UnsalableGoodActivity.this,jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {}
        });
    }

    private void del() {
        // On status 200, rows whose id equals any comma-separated piece of ids are removed from
        // goodListBeen, followed by one full notify.
        ShopGoodsService.batchDel(this, ids, shop_id, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        String[] split = ids.split(",");
                        for (int i = 0; i < split.length; i++) {
                            for (int j = 0; j < goodListBeen.size(); j++) {
                                if(split[i].equals(goodListBeen.get(j).getId().toString())){
                                    goodListBeen.remove(j);
                                }
                            }
                        }
                        goodManagerListAdapter.notifyDataSetChanged();
                        ToastUtil.showShortToast(UnsalableGoodActivity.this,jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void getData() {
        // The progress dialog is closed in both callbacks: in finally on success, even when
        // parsing throws, and directly on failure.
        showProgressDialog("加载中");
        ShopGoodsService.unsalableGoodsList(this, shop_id, page + "", business_start, business_end, good_num, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        // The result field is parsed as a JSON array of GoodListBean. Page 1
                        // replaces the list, later pages append, and a null list adds nothing, so
                        // 20 rows plus a 10-item later page gives 30.
                        List<GoodListBean> list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<GoodListBean>>() {
                        }.getType());
                        if (page == 1) {
                            goodListBeen.clear();
                        }
                        if (list != null) {
                            goodListBeen.addAll(list);
                        }
                        // A successful load also closes the filter panel, shows the list and
                        // writes a summary of the period and sales threshold above it.
                        activity_unsalable_good_ll.setBackgroundColor(ContextCompat.getColor(UnsalableGoodActivity.this, R.color.white_color));
                        goodManagerListAdapter.notifyDataSetChanged();
                        activity_unsalable_good.setVisibility(View.GONE);
                        activity_unsalable_good_refresh.setVisibility(View.VISIBLE);
                        activity_unsalable_good_tv.setVisibility(View.VISIBLE);
                        activity_unsalable_good_tv.setText("滞销时间:" + business_start + "-" + business_end + "   销量少于" + good_num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    activity_unsalable_good_refresh.finishRefresh();
                    activity_unsalable_good_refresh.finishLoadMore();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the load-more increment so a retry fetches the same page; page 1 is never
                // stepped below 1.
                if (page != 1) {
                    page--;
                }
                activity_unsalable_good_refresh.finishRefresh();
                activity_unsalable_good_refresh.finishLoadMore();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sets the whole window's alpha. Exactly 1 clears FLAG_DIM_BEHIND and any other value adds it,
     * so 0.5f makes the window half transparent and dims what lies behind it.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Per-row action menu. Its constructor fills the outer activity's popwindow_more_* fields from
     * the popwindow_more layout, so the activity's onClick handles its items using the row fields
     * stored on tap.
     */
    class MorePopupWindows extends PopupWindow {

        private View mView;
        public MorePopupWindows(Activity context){
            super(context);
            mView = LayoutInflater.from(context).inflate(R.layout.popwindow_more, null);
            mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            popwindow_more_set_panic_tv = (TextView) mView.findViewById(R.id.popwindow_more_set_panic_tv);
            popwindow_more_reduction_tv = (TextView) mView.findViewById(R.id.popwindow_more_reduction_tv);
            popwindow_more_set_group_tv = (TextView) mView.findViewById(R.id.popwindow_more_set_group_tv);
            popwindow_more_price_tv = (TextView) mView.findViewById(R.id.popwindow_more_price_tv);
            popwindow_more_adjust_class_tv = (TextView) mView.findViewById(R.id.popwindow_more_adjust_class_tv);
            popwindow_more_del_tv = (TextView) mView.findViewById(R.id.popwindow_more_del_tv);
            int height = context.getWindowManager().getDefaultDisplay().getHeight();
            this.setContentView(mView);
            this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Focusable with a background drawable set, so the popup takes input while it is
            // shown.
            this.setFocusable(true);
            this.setAnimationStyle(R.style.Animation);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            this.setBackgroundDrawable(dw);
        }
    }
    /**
     * 控制拖拽事项
     */
    private ItemTouchHelperCallback mCallback;

    private boolean batch = true;

    private ItemTouchHelper mItemTouchHelper;


    /**
     * Registered with the adapter through setOnDragListener in initView; it hands the holder to
     * the ItemTouchHelper attached to the list.
     */
    @Override
    public void onStartDrags(RecyclerView.ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }
}
