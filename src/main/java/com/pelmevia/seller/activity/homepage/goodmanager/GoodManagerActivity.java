/*
 * Runs a shop's goods management screen. It loads the shop's categories, then a paged goods list
 * for the selected category, with sorting, keyword search, pinning, drag reordering, and per-item
 * and batch actions offered through popup windows and dialogs. onCreate starts location tracking,
 * binds views, resolves shop_id and the read-only flag, and requests categories; that response
 * triggers the first list load. page, field, sort, cataId and the search text drive every list
 * request. Click handlers store the chosen row's ids, status and flags in fields before a dialog
 * opens, and the event-bus subscriber methods read those fields when the dialog posts back.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.entity.v3.good.GoodListBean;
import com.pelmevia.common.entity.v3.good_manager.GoodManagerKindBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.advertising.HomePageConveyorAdvertisingActivity;
import com.pelmevia.seller.activity.homepage.shopset.PromotionSetActivity;
import com.pelmevia.seller.adapter.homepage.GoodManagerKindAdapter;
import com.pelmevia.seller.adapter.homepage.GoodManagerListAdapter;
import com.pelmevia.seller.adapter.homepage.SortAdapter;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.callback.ItemTouchHelperCallback;
import com.pelmevia.seller.dialog.BatchEditStockDialog;
import com.pelmevia.seller.dialog.BatchShelvesDialog;
import com.pelmevia.seller.dialog.DelDialog;
import com.pelmevia.seller.myinterface.ItemDragListener;
import com.pelmevia.seller.utils.EditTextUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.Divider;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 商品管理
 */
public class GoodManagerActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, ItemDragListener {

	private TextView title_center_text, title_right_text;
	private ImageView title_back_img;
	private RecyclerView activity_good_manager_kind_rv;
	private RecyclerView activity_good_manager_list_rv;
	private SmartRefreshLayout activity_good_manager_refresh;
	private EditText fragment_home_page_search_edt;
	private CheckBox activity_good_manager_sort_way;
	private TextView activity_good_manager_import_good;
	private TextView activity_good_manager_unsalable_good;

	private TextView activity_good_manager_scan_tv;
	private TextView activity_good_manager_batch_tv;
	private Button button_edit_category;

	/**
	 * Category data handed to the kind adapter in initView; code here edits it in place and then
	 * calls notifyDataSetChanged.
	 */
	private GoodManagerKindAdapter goodManagerKindAdapter;
	private List<GoodManagerKindBean> goodManagerKindBean = new ArrayList<> ();
	/**
	 * Loaded goods rows handed to the list adapter in initView; refreshes and page 1 clear it,
	 * load-more appends to it, and delete removes from it.
	 */
	private List<GoodListBean> goodListBeen = new ArrayList<> ();
	private GoodManagerListAdapter goodManagerListAdapter;
	private WayPopupWindows wayPopupWindows;

	/**
	 * One-based page number. Refresh, sort, category and search reset it to 1, load-more
	 * increments it, and a failed request decrements it if it is above 1.
	 */
	private int page = 1;

	/**
	 * field and sort are sent with every list request; these defaults equal sort option 5 in the
	 * sort popup.
	 */
	private String field = "customize";
	private String sort = "desc";
	/**
	 * "0" is the only category id for which getGoodList copies the response count into the first
	 * category entry.
	 */
	private String cataId = "0";
	/**
	 * Filled by the WayPopupWindows constructor; index i here must match case i of the sort click
	 * switch.
	 */
	private List<String> sortList = new ArrayList<> ();
	private SortAdapter sortAdapter;
	private RecyclerView popwindow_sort;

	private BatchPopupWindows batchPopupWindows;
	/**
	 * While true, each category load selects the first remaining category; adjustClass clears it
	 * so the current cataId survives the reload.
	 */
	private boolean first = true;

	/**
	 * Pool and task behind the periodic location restart; onDestroy shuts the pool down.
	 */
	private ScheduledExecutorService newScheduledThreadPool;
	private TimerTask timerTaskForOverlayPage;
	private LocationClient mLocationClient = null;
	private BDLocationListener listener = new MyLocationListener ();
	/**
	 * Both are static and hold the last fix as text; they stay "0" until a location arrives.
	 */
	public static String latitude = "0";
	public static String longitude = "0";
	/**
	 * city and locCity are always given the same value by the location listener.
	 */
	private String city;                //定位所得城市
	private String locCity;

	private ItemTouchHelperCallback mCallback;                    //自定义拖拽和滑动回调函数
	private ItemTouchHelper mItemTouchHelper;                        //RecyclerView的拖拽和滑动辅助工具类

	/**
	 * true for the single-row shelf toggle, where batchShelves patches the row locally; false for
	 * the batch popup, where it reloads page 1.
	 */
	private boolean batch = true;

	private MorePopupWindows morePopupWindows;

	/**
	 * Set false by initData when opened from "MerchanSalesFragmentAdapter"; while false, row
	 * clicks and every onClick action except the back button are ignored.
	 */
	private boolean isEditable = true;

	/**
	 * Values copied from the last tapped row, read later by the More popup actions and the dialog
	 * callbacks.
	 */
	private String is_group;
	private String is_grab;
	private String price;

	/**
	 * Either one row id or a comma-joined list built by getIds, e.g. "3,8".
	 */
	private String ids;
	private String good_id;

	/**
	 * Shelf status sent by batchShelves: the up action sets "1" and the down action sets "2"; the
	 * row toggle picks the opposite of the row's is_status.
	 */
	private String status;
	private String shop_id;
	/**
	 * Caller tag from the intent; also decides the read-only mode.
	 */
	private String from;
	private String parent_goods_id;

	/**
	 * Request code passed with the camera and storage permission request.
	 */
	private static final int BAIDU_READ_PHONE_STATE = 100;

	//批量处理
	private TextView popwindow_batching_num_tv;
	/**
	 * These fields belong to views inside the popups and are assigned in the popup constructors,
	 * so the popups must exist before initListener attaches listeners to them.
	 */
	private TextView popwindow_batching_up_tv;
	private TextView popwindow_batching_lower_tv;
	private TextView popwindow_batching_class;
	private TextView popwindow_batching_del;
	private TextView popwindow_more_set_panic_tv;
	private TextView popwindow_more_reduction_tv;
	private TextView popwindow_more_set_group_tv;
	private TextView popwindow_more_price_tv;
	private TextView popwindow_more_adjust_class_tv;
	private TextView popwindow_more_del_tv;
	private TextView popwindow_more_put_tv;

	/**
	 * Reacts to the event tag by sending the shelf change for ids and status, using the batch flag
	 * set before the dialog opened.
	 */
	@Subscriber (tag = "batchShelvesGoodManagerActivity")
	public void shelves(String status) {
		batchShelves();
		batchPopupWindows.dismiss();
	}

	/**
	 * del() sends parent_goods_id and updates local rows from ids; both popups are closed because
	 * the delete can start from either one.
	 */
	@Subscriber (tag = "delete")
	public void delete(String status) {
		del();
		batchPopupWindows.dismiss();
		morePopupWindows.dismiss();
	}

	/**
	 * The posted string is the new stock value, passed unchanged as status to batchEditStock.
	 */
	@Subscriber (tag = "batchEditStockGoodManagerActivity")
	public void editStock(String status) {
		batchEditStock(status);
		batchPopupWindows.dismiss();
	}

	/**
	 * Reloads page 1 of the current category and sort.
	 */
	@Subscriber (tag = "price")
	public void price(String status) {
		page = 1;
		getGoodList();
	}

	/**
	 * Turning first off keeps cataId on the current category; getGoodKind reloads the list itself
	 * once categories return.
	 */
	@Subscriber (tag = "adjustClass")
	public void adjustClass(String status) {
		first = false;
		page = 1;
		getGoodKind();
	}

	/**
	 * Freezes the list: disables pull-to-refresh, load-more, footer translation and over-scroll
	 * until openRefresh runs.
	 */
	@Subscriber (tag = "closeRefresh")
	public void closeRefresh(String status) {
		activity_good_manager_refresh.setEnableRefresh(false);
		activity_good_manager_refresh.setEnableLoadMore(false);

		activity_good_manager_refresh.setEnableFooterTranslationContent(false);
		activity_good_manager_refresh.setEnableOverScrollDrag(false);//禁止越界拖动
	}

	/**
	 * Re-enables the same four behaviours and redraws the rows.
	 */
	@Subscriber (tag = "openRefresh")
	public void openRefresh(String status) {
		activity_good_manager_refresh.setEnableRefresh(true);
		activity_good_manager_refresh.setEnableLoadMore(true);

		activity_good_manager_refresh.setEnableFooterTranslationContent(true);
		activity_good_manager_refresh.setEnableOverScrollDrag(true);

		goodManagerListAdapter.notifyDataSetChanged();
	}

	/**
	 * Order matters: initView creates the adapters and popup views that initData and initListener
	 * use, and getGoodKind only starts an asynchronous request, so its callback runs after the
	 * listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_good_manager);

		initLocation ();
		initView ();
		initData ();
		getGoodKind ();
		initListener ();
	}

	/**
	 * Shows a progress dialog that the location listener dismisses on the first non-null result.
	 * Configures a high-accuracy bd09ll request with address data, starts the client, and
	 * schedules periodic restarts.
	 */
	private void initLocation() {
		showProgressDialog ("请稍后");
		mLocationClient = new LocationClient (this);   //定位服务
		mLocationClient.registerLocationListener (listener);///注册监听

		LocationClientOption option = new LocationClientOption ();
		option.setLocationMode (LocationClientOption.LocationMode.Hight_Accuracy); //高精度定位模式
		option.setCoorType ("bd09ll");              //返回的定位结果是百度经纬度,默认值gcj02
		option.setIsNeedAddress (true);             //返回的定位结果包含地址信息
		option.setOpenGps (true);                  //打开gps
		option.setScanSpan (0);                     //设置发起定位请求的间隔时间
		option.setLocationNotify (true);             //当GPS有效时按照1S/1次频率输出GPS结果
		mLocationClient.setLocOption (option);

		if (!mLocationClient.isStarted ()) {
			mLocationClient.stop ();
		}
		//开启定位
		mLocationClient.start ();

		startCountDown ();
	}

	/**
	 * The task runs on a pool thread, so it only posts a Message; the handler then restarts the
	 * location client on the main thread. The period is 300 * 1000 ms, that is 300 seconds.
	 */
	private void startCountDown() {
		//延迟一秒，每五分钟重复一次
		newScheduledThreadPool = Executors.newScheduledThreadPool (2);
		timerTaskForOverlayPage = new TimerTask () {
			@Override
			public void run() {
				try {
					Message message = Message.obtain ();
					handlerForOverlayPage.sendMessage (message);
				} catch (Exception e) {
					e.printStackTrace ();
				}
			}
		};
		// 参数：1、任务体	2、首次执行的延时时间
		//		3、任务执行间隔	4、间隔时间单位
		newScheduledThreadPool.scheduleAtFixedRate (timerTaskForOverlayPage, 1000, 300 * 1000, TimeUnit.MILLISECONDS);
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. Each
	 * tick restarts the client, and the listener stops it again after one fix.
	 */
	@SuppressLint ("HandlerLeak")
	Handler handlerForOverlayPage = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			if (mLocationClient != null) {
				mLocationClient.start ();
			}
		}
	};

	/**
	 * 实现定位回调监听
	 */
	private class MyLocationListener implements BDLocationListener {
		/**
		 * A null result is ignored and leaves the progress dialog open. Coordinates are stored as
		 * text, so a latitude of 39.9 becomes "39.9".
		 */
		@Override
		public void onReceiveLocation (BDLocation location) {
			if (location == null) return;

			dismissProgressDialog ();

			city = location.getCity ();
			locCity = location.getCity ();
			longitude = location.getLongitude () + "";
			latitude = location.getLatitude () + "";

			// Stopping after each fix keeps the client idle until the next scheduled restart.
			if (mLocationClient.isStarted ()) {
				mLocationClient.stop ();
			}
		}
	}

	/**
	 * Sends the whole category list, in its current order, for the shop. A status of 200 shows the
	 * success toast and anything else shows the failure toast; transport failures do nothing, and
	 * JSON errors are only printed.
	 */
	private void editGoodsCate(String shop_id, List<GoodManagerKindBean> goodManagerKindBean) {
		ShopGoodsService.editGoodsCate (GoodManagerActivity.this, shop_id, goodManagerKindBean, new TextHttpResponseHandler () {
			@Override
			public void onSuccess(int i, Header[] headers, String responseString) {
				try {
					JSONObject response = new JSONObject (responseString);
					if (response.getInt ("status") == 200) {
						ToastUtil.showLongToast (GoodManagerActivity.this, getResources ().getString (R.string.modify_successfully));
					} else {
						ToastUtil.showLongToast (GoodManagerActivity.this, getResources ().getString (R.string.modify_failed));
					}
				} catch (JSONException e) {
					e.printStackTrace ();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}
		});
	}

	/**
	 * Requests one page with the current category, page, shop, sort field, order and search text.
	 * On status 200 it parses result and count; page 1 replaces the rows, and later pages append.
	 * The finally block ends both the refresh and load-more indicators, even after a JSON error.
	 */
	private void getGoodList() {
		String text = fragment_home_page_search_edt.getText ().toString ();
		ShopGoodsService.getGoodsList (GoodManagerActivity.this, cataId, page + "", shop_id, field, sort, text, new TextHttpResponseHandler () {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					JSONObject response = new JSONObject (s);
					if (response.getInt ("status") == 200) {
						List<GoodListBean> result = new Gson ().fromJson (response.optString ("result"), new TypeToken<List<GoodListBean>> () {
						}.getType ());
						// Cleared only after a successful first-page reply, so a pull-to-refresh
						// keeps the old rows on screen until new ones arrive.
						if (page == 1) goodListBeen.clear ();

						// count is read as a string and parsed to Integer, e.g. "37" gives 37.
						Object count = new Gson ().fromJson (response.getString ("count"), new TypeToken<Integer> () {
						}.getType ());
						// Only for category "0" on page 1: the first category's count is replaced
						// with the response total, e.g. 37 becomes "37".
						if (cataId.equals ("0") && page == 1 && goodManagerKindBean.size () > 0) {
							GoodManagerKindBean goodManagerKindBeen = goodManagerKindBean.get (0);
							goodManagerKindBeen.setCount (count.toString ());
							goodManagerKindBean.remove (0);
							goodManagerKindBean.add (0,goodManagerKindBeen);
							goodManagerKindAdapter.notifyDataSetChanged ();
						}
						if (result != null) goodListBeen.addAll (result);

						// Tells the adapter which sort field the rows are now ordered by.
						goodManagerListAdapter.setType (field);
						goodManagerListAdapter.notifyDataSetChanged ();
					}
				} catch (JSONException e) {
					e.printStackTrace ();
				} finally {
					activity_good_manager_refresh.finishRefresh ();
					activity_good_manager_refresh.finishLoadmore ();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				// Rolls back the increment from load-more, so the next load-more asks for the same
				// page again: a failed page 3 resets page to 2.
				if (page > 1) page--;
				activity_good_manager_refresh.finishRefresh ();
				activity_good_manager_refresh.finishLoadmore ();
			}
		});

	}

	/**
	 * Attaches every list, popup, refresh and button listener. It needs the adapters, sortAdapter
	 * and popup views created in initView.
	 */
	private void initListener() {
		// 置顶监听
		goodManagerListAdapter.setOnClickExtendListener (new GoodManagerListAdapter.OnClickExtendListener () {
			// Pinning moves the tapped row to index 0 of the adapter data. For example, tapping
			// position 4 shifts rows 0–3 to 1–4.
			@Override
			public void onTopClick(View view, GoodListBean d, int position) {
				// 获取当前的商品列表
				GoodListBean selectTopGoods = (GoodListBean) goodManagerListAdapter.getData ().get (position);
				// 修改商品置顶位置
				goodManagerListAdapter.getData ().remove (position);
				goodManagerListAdapter.getData ().add (0, selectTopGoods);
				// 更新单个商品UI
				goodManagerListAdapter.notifyItemMoved (position, 0);
				// Rows 0 and 1 are rebound: the pinned row and the row that was on top before.
				goodManagerListAdapter.notifyItemChanged (0);
				goodManagerListAdapter.notifyItemChanged (1);
				activity_good_manager_list_rv.scrollToPosition (0);
				// 置顶商品
				HashMap<String, String> map = new HashMap<> ();
				HashMap<String, String> parmas = new HashMap<> ();
				// Sends the pin request for the row's goods_id with two empty maps; neither
				// callback reacts to the reply.
				ShopGoodsService.goodItemSort (context, d.getGoods_id (), map, parmas,
						new TextHttpResponseHandler () {
							@Override
							public void onSuccess(int i, Header[] headers, String s) {

							}

							@Override
							public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

							}
						});
			}
		});

		// The callback wraps the list adapter. The adapter reports drag starts through
		// setOnDragListener to onStartDrags, which hands the holder to the ItemTouchHelper.
		mCallback = new ItemTouchHelperCallback (goodManagerListAdapter);
		mItemTouchHelper = new ItemTouchHelper (mCallback);
		mItemTouchHelper.attachToRecyclerView (activity_good_manager_list_rv);
		goodManagerListAdapter.setOnDragListener (this);

		// Checking the box opens the sort popup below it; the shared dismiss listener unchecks it,
		// so the next tap checks it and opens the popup again.
		activity_good_manager_sort_way.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener () {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					wayPopupWindows.showAsDropDown (activity_good_manager_sort_way);
				}
			}
		});

		activity_good_manager_refresh.setOnRefreshListener (new OnRefreshListener () {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page = 1;
				getGoodList ();
			}
		});

		activity_good_manager_refresh.setOnLoadMoreListener (new OnLoadMoreListener () {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				page++;
				getGoodList ();
			}
		});

		// The label at the tapped position becomes the checkbox text, and the switch maps that
		// position to field and sort.
		sortAdapter.setOnItemClickListener (new BaseQuickAdapter.OnItemClickListener () {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				String s = (String) sortList.get (position).toString ();
				activity_good_manager_sort_way.setText (s);
				switch (position) {
					case 0:
						field = "name";
						sort = "asc";
						break;
					case 1:
						field = "sales_volume";
						sort = "asc";
						break;
					case 2:
						field = "sales_volume";
						sort = "desc";
						break;
					case 3:
						field = "price";
						sort = "asc";
						break;
					case 4:
						field = "price";
						sort = "desc";
						break;
					// Position 5 restores the default customize/desc order.
					case 5:
						field = "customize";
						sort = "desc";
				}

				// Any change of order restarts from page 1.
				wayPopupWindows.dismiss ();
				page = 1;
				getGoodList ();
			}
		});

		// Tapping a category clears the rows at once, switches cataId, reloads, and highlights the
		// tapped position.
		goodManagerKindAdapter.setOnItemChildClickListener (new BaseQuickAdapter.OnItemChildClickListener () {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId () == R.id.item_good_manager_kind_tv) {
					page = 1;
					goodListBeen.clear ();
					cataId = goodManagerKindBean.get (position).getCate_id ();
					getGoodList ();
					goodManagerKindAdapter.setThisPosition (position);
					goodManagerKindAdapter.notifyDataSetChanged ();

				}
			}
		});

		// Row buttons first pass a permission check on the login user's act string, then the
		// read-only check.
		goodManagerListAdapter.setOnItemChildClickListener (new BaseQuickAdapter.OnItemChildClickListener () {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				String act = SharedPreferencesUtil.getLoginUserInfoBean (GoodManagerActivity.this).getAct ();
				// Blocked only when act is non-empty and contains no "2", e.g. "1,3" is refused,
				// while "1,2", "" and null pass.
				if (act != null && !act.equals ("") && !(act.indexOf ("2") != -1)) {
					ToastUtil.showShortToast (GoodManagerActivity.this, "您暂时没有该权限");
					return;
				}

				if (!isEditable) return;

				switch (view.getId ()) {
					// Copies the row's ids, group, grab, goods id and price, and opens
					// PromotionSetActivity only when goods_id, is_grab and is_group are all
					// non-empty.
					case R.id.item_good_manager_list_set_num:
						ids = goodListBeen.get (position).getId ();
						Intent intent = new Intent ();
						intent.setClass (GoodManagerActivity.this, PromotionSetActivity.class);
						intent.putExtra ("INTENT", 2);
						is_group = goodListBeen.get (position).getIs_group ();
						is_grab = goodListBeen.get (position).getIs_grab ();
						good_id = goodListBeen.get (position).getGoods_id ();
						price = goodListBeen.get (position).getPrice ();
						if (!good_id.equals ("") && !is_grab.equals ("") && !is_group.equals ("")) {
							intent.putExtra ("GOODSROB", is_grab);
							intent.putExtra ("GOODSGROUP", is_group);
							intent.putExtra ("GOODSID", good_id);
							intent.putExtra ("GOODSIDS", ids);
							intent.putExtra ("GOODSPRICE", price);
							startActivity (intent);
						}
						break;
					// Stores the row values used by the More popup actions, then shows the popup
					// under the tapped view, 20 px higher.
					case R.id.item_good_manager_list_more:
						is_group = goodListBeen.get (position).getIs_group ();
						is_grab = goodListBeen.get (position).getIs_grab ();
						price = goodListBeen.get (position).getPrice ();
						ids = goodListBeen.get (position).getId ();
						parent_goods_id = goodListBeen.get (position).getParent_goods_id ();
						good_id = goodListBeen.get (position).getGoods_id ();
						morePopupWindows.showAsDropDown (view, 0, -20);
						break;
					// Toggles the row's shelf state: an is_status of "1" requests "2", anything
					// else requests "1".
					case R.id.item_good_manager_list_type:
						ids = goodListBeen.get (position).getId ();
						if ("1".equals (goodListBeen.get (position).getIs_status ())) {
							status = "2";
						} else {
							status = "1";
						}
						// Single-row mode, so a successful batchShelves updates this row in place
						// instead of reloading.
						batch = true;
						BatchShelvesDialog dialog = new BatchShelvesDialog (GoodManagerActivity.this, status);
						dialog.show ();
						break;
				}
			}
		});

		// All these views report to onClick; the popup views already exist because initView built
		// the popups.
		title_back_img.setOnClickListener (this);
		title_right_text.setOnClickListener (this);
		activity_good_manager_unsalable_good.setOnClickListener (this);
		activity_good_manager_scan_tv.setOnClickListener (this);
		activity_good_manager_import_good.setOnClickListener (this);
		activity_good_manager_batch_tv.setOnClickListener (this);
		popwindow_batching_up_tv.setOnClickListener (this);
		popwindow_batching_lower_tv.setOnClickListener (this);
		popwindow_batching_class.setOnClickListener (this);
		popwindow_batching_del.setOnClickListener (this);
		popwindow_batching_num_tv.setOnClickListener (this);
		popwindow_more_set_panic_tv.setOnClickListener (this);
		popwindow_more_reduction_tv.setOnClickListener (this);
		popwindow_more_set_group_tv.setOnClickListener (this);
		popwindow_more_price_tv.setOnClickListener (this);
		popwindow_more_del_tv.setOnClickListener (this);
		popwindow_more_put_tv.setOnClickListener (this);
		popwindow_more_adjust_class_tv.setOnClickListener (this);

		// 商品点击进入商品详情
		goodManagerListAdapter.setOnItemClickListener (new BaseQuickAdapter.OnItemClickListener () {
			// In read-only mode taps do nothing; otherwise the row's goods_id opens
			// ImportGoodsActivity with the from tag "GoodsRejectActivity".
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (!isEditable) return;

				Intent intent = new Intent (GoodManagerActivity.this, ImportGoodsActivity.class);
				intent.putExtra ("id", goodListBeen.get (position).getGoods_id ());
				intent.putExtra ("from", "GoodsRejectActivity");
				startActivity (intent);
			}
		});
	}

	/**
	 * Sends the new stock for ids. On status 200 every loaded row whose id appears in ids gets the
	 * value: ids "12,15" with "50" sets both rows to "50". Only a 200 reply shows the server
	 * message.
	 */
	private void batchEditStock(String status) {
		ShopGoodsService.batcheditstock (GoodManagerActivity.this, ids, shop_id, status, new TextHttpResponseHandler () {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					JSONObject response = new JSONObject (s);
					if (response.getInt ("status") == 200) {
						String[] ids_ = ids.split (",");
						for (int j = 0; j < ids_.length; j++) {
							for (int k = 0; k < goodListBeen.size (); k++) {

								if (ids_[j].equals (goodListBeen.get (k).getId ().toString ())) {
									goodListBeen.get (k).setStock (status);
								}
							}
						}
						goodManagerListAdapter.notifyDataSetChanged ();
						ToastUtil.showShortToast (GoodManagerActivity.this, response.getString ("msg"));

					}
				} catch (JSONException e) {
					e.printStackTrace ();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}
		});
	}

	/**
	 * Sends the shelf status for ids. On status 200 the single-row path patches the matching row
	 * and the batch path reloads page 1; the server message is shown in both cases.
	 */
	private void batchShelves() {
		ShopGoodsService.batchSheves (GoodManagerActivity.this, ids, shop_id, status, new TextHttpResponseHandler () {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					JSONObject response = new JSONObject (s);
					if (response.getInt ("status") == 200) {
						if (batch) {
							for (int j = 0; j < goodListBeen.size (); j++) {
								// The whole ids string is compared with each row id, so a row
								// matches only when ids holds a single id.
								if (ids.equals (goodListBeen.get (j).getId ().toString ())) {
									if ("1".equals (status)) {
										goodListBeen.get (j).setIs_status ("1");
									} else {
										goodListBeen.get (j).setIs_status ("2");
									}
								}
							}
							goodManagerListAdapter.notifyDataSetChanged ();
						} else {
							// Several rows may have changed, so page 1 is fetched again instead of
							// patching rows.
							page = 1;
							getGoodList ();
						}
						ToastUtil.showShortToast (GoodManagerActivity.this, response.getString ("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace ();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}
		});
	}

	/**
	 * shop_id comes from the "shop_id" extra if present, otherwise from the stored login info.
	 */
	private void initData() {

		Intent intent = getIntent ();
		if (intent != null) {
			if (intent.getStringExtra ("shop_id") != null) {
				shop_id = intent.getStringExtra ("shop_id");
			} else {
				shop_id = SharedPreferencesUtil.getLoginUserInfoBean (GoodManagerActivity.this).getShop_id ();
			}
		} else {
			shop_id = SharedPreferencesUtil.getLoginUserInfoBean (GoodManagerActivity.this).getShop_id ();
		}

		try {
			// A missing intent or "from" extra throws here and the empty catch skips the whole
			// block, so isEditable stays true and the layout keeps its default visibility.
			from = intent.getStringExtra ("from");
			if (from.equals ("MerchanSalesFragmentAdapter")) {
				isEditable = false;

				// Read-only mode hides the bottom action bar and the operation-record entry.
				findViewById (R.id.activity_good_manager_bottom).setVisibility (View.GONE);
				title_right_text.setVisibility (View.GONE);
			} else {
				isEditable = true;

				findViewById (R.id.activity_good_manager_bottom).setVisibility (View.VISIBLE);
				title_right_text.setVisibility (View.VISIBLE);
			}
			goodManagerListAdapter.setEditable (isEditable);
			goodManagerListAdapter.notifyDataSetChanged ();
		} catch (Exception e) {

		}


	}

	/**
	 * Loads the shop's categories and keeps only those whose count is not "0": counts "5", "0" and
	 * "3" keep two entries. On status 200 it always ends by calling getGoodList, which is how the
	 * first list load happens.
	 */
	private void getGoodKind() {
		ShopGoodsService.getgoodscate (GoodManagerActivity.this, shop_id, new TextHttpResponseHandler () {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					JSONObject response = new JSONObject (s);
					if (response.getInt ("status") == 200) {
						List<GoodManagerKindBean> result = new Gson ().fromJson (response.optString ("result"), new TypeToken<List<GoodManagerKindBean>> () {
						}.getType ());
						goodManagerKindBean.clear ();
						for (GoodManagerKindBean g : result) {
							if (!g.getCount ().equals ("0")) {
								goodManagerKindBean.add (g);
							}
						}
						// On the first load cataId moves to the first kept category; after
						// adjustClass the current category stays selected.
						if (first) {
							if (goodManagerKindBean.size () > 0) {
								cataId = goodManagerKindBean.get (0).getCate_id ();
							}
						}
						getGoodList ();
						goodManagerKindAdapter.notifyDataSetChanged ();
					}
				} catch (JSONException e) {
					e.printStackTrace ();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}
		});
	}

	/**
	 * Binds the title bar, both lists, the refresh layout, the search field and the buttons. The
	 * three popups are built here, before any adapter use, because their constructors assign the
	 * popup fields and sortAdapter that initListener needs.
	 */
	private void initView() {

		title_center_text = (TextView) findViewById (R.id.title_center_text);
		title_right_text = (TextView) findViewById (R.id.title_right_text);
		title_back_img = (ImageView) findViewById (R.id.title_back_img);

		title_center_text.setText ("商品管理");
		title_right_text.setText ("操作记录");
		title_back_img.setVisibility (View.VISIBLE);
		title_right_text.setVisibility (View.VISIBLE);
		title_center_text.setVisibility (View.VISIBLE);

		activity_good_manager_kind_rv = (RecyclerView) findViewById (R.id.activity_good_manager_kind_rv);
		activity_good_manager_list_rv = (RecyclerView) findViewById (R.id.activity_good_manager_list_rv);
		activity_good_manager_refresh = (SmartRefreshLayout) findViewById (R.id.activity_good_manager_refresh);
		fragment_home_page_search_edt = (EditText) findViewById (R.id.fragment_home_page_search_edt);
		activity_good_manager_sort_way = (CheckBox) findViewById (R.id.activity_good_manager_sort_way);

		activity_good_manager_batch_tv = (TextView) findViewById (R.id.activity_good_manager_batch_tv);
		activity_good_manager_import_good = (TextView) findViewById (R.id.activity_good_manager_import_good);
		activity_good_manager_unsalable_good = (TextView) findViewById (R.id.activity_good_manager_unsalable_good);
		activity_good_manager_scan_tv = (TextView) findViewById (R.id.activity_good_manager_scan_tv);

		// All three popups share one dismiss behaviour: restore the window alpha and uncheck the
		// sort box.
		wayPopupWindows = new WayPopupWindows (this);
		wayPopupWindows.setOnDismissListener (new PoponDismissListener ());
		morePopupWindows = new MorePopupWindows (this);
		morePopupWindows.setOnDismissListener (new PoponDismissListener ());
		batchPopupWindows = new BatchPopupWindows (this);
		batchPopupWindows.setOnDismissListener (new PoponDismissListener ());

		goodManagerKindAdapter = new GoodManagerKindAdapter (goodManagerKindBean);
		LinearLayoutManager llm = new LinearLayoutManager (this);
		activity_good_manager_kind_rv.setLayoutManager (llm);
		activity_good_manager_kind_rv.setAdapter (goodManagerKindAdapter);
		goodManagerKindAdapter.bindToRecyclerView (activity_good_manager_kind_rv);

		// The goods adapter gets goodListBeen together with the constant 2.
		goodManagerListAdapter = new GoodManagerListAdapter (goodListBeen, 2);
		LinearLayoutManager llm2 = new LinearLayoutManager (this);
		activity_good_manager_list_rv.setLayoutManager (llm2);
		activity_good_manager_list_rv.setAdapter (goodManagerListAdapter);
		activity_good_manager_list_rv.addItemDecoration (new Divider (this, R.drawable.divider_post_recycler_5dp));
		goodManagerListAdapter.bindToRecyclerView (activity_good_manager_list_rv);

		EditTextUtil.losePoint (context, fragment_home_page_search_edt);
		fragment_home_page_search_edt.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				EditTextUtil.searchPoint (context, fragment_home_page_search_edt);
			}
		});

		button_edit_category = (Button) findViewById (R.id.button_edit_category);
		button_edit_category.setOnClickListener (this);
	}

	/**
	 * The permission check applies only to the scan, import and batch buttons, using the same act
	 * rule as the row buttons. Back works even in read-only mode because it is handled before the
	 * isEditable check.
	 */
	@SuppressLint ("NonConstantResourceId")
	@Override
	public void onClick(View view) {
		String act = SharedPreferencesUtil.getLoginUserInfoBean (GoodManagerActivity.this).getAct ();
		if (act != null && !act.equals ("") && !(act.indexOf ("2") != -1) && (view.getId () == R.id.activity_good_manager_scan_tv || view.getId () == R.id.activity_good_manager_import_good || view.getId () == R.id.activity_good_manager_batch_tv)) {
			ToastUtil.showShortToast (GoodManagerActivity.this, "您暂时没有该权限");
			return;
		}

		if (view.getId () == R.id.title_back_img) {
			finish ();
		}

		if (!isEditable) return;

		switch (view.getId ()) {
			case R.id.title_right_text:
				openActivity (OperationRecordActivity.class);
				break;
			case R.id.activity_good_manager_unsalable_good:
				openActivity (UnsalableGoodActivity.class);
				break;
			case R.id.activity_good_manager_scan_tv:
				showContacts ();
				break;
			case R.id.activity_good_manager_import_good:
				Intent intent = new Intent (this, ImportGoodsActivity.class);
				intent.putExtra ("from", "GoodManagerActivity");
				startActivity (intent);
				break;
			// Collects the ticked rows first; with none ticked it shows a toast and no popup,
			// otherwise the batch popup opens at the bottom of the root view.
			case R.id.activity_good_manager_batch_tv:
				getIds ();
				if (ids.equals ("")) {
					ToastUtil.showShortToast (this, "请选择您要批处理的商品..");
					return;
				}
				batchPopupWindows.showAtLocation ((View) findViewById (R.id.activity_good_manager_root), Gravity.BOTTOM, 0, 0);
				break;
			// 批量处理及更多弹窗的点击
			case R.id.popwindow_batching_num_tv:
				// The stock dialog works on the ticked ids; the new value returns through the
				// editStock subscriber.
				getIds ();
				BatchEditStockDialog batchEditStockDialog = new BatchEditStockDialog (this);
				batchEditStockDialog.show ();
				break;
			// Batch path: batch false makes a successful batchShelves reload page 1; status "1"
			// here and "2" in the next case.
			case R.id.popwindow_batching_up_tv:
				getIds ();
				batch = false;
				status = "1";
				BatchShelvesDialog batchUpShelvesDialog = new BatchShelvesDialog (this, status);
				batchUpShelvesDialog.show ();
				break;
			case R.id.popwindow_batching_lower_tv:
				getIds ();
				batch = false;
				status = "2";
				BatchShelvesDialog batchLowerShelvesDialog = new BatchShelvesDialog (this, status);
				batchLowerShelvesDialog.show ();
				break;
			// Passes the current category and the ticked ids to the adjustment screen, then closes
			// the batch popup.
			case R.id.popwindow_batching_class:
				getIds ();
				Intent batchAdjustClassintent = new Intent (this, AdjustClassificationActivity.class);
				batchAdjustClassintent.putExtra ("cataId", cataId);
				batchAdjustClassintent.putExtra ("ids", ids);
				startActivity (batchAdjustClassintent);
				batchPopupWindows.dismiss ();
				break;
			case R.id.popwindow_batching_del:
				getIds ();
				// del() sends parent_goods_id to the server, so the batch delete copies the ticked
				// ids into it.
				parent_goods_id = ids;
				new DelDialog (this).show ();
				break;
			case R.id.popwindow_more_set_panic_tv:
				// Allowed only when both flags are "2"; when either is "1" a toast names the one
				// already set, checking grab first. Other values do nothing.
				if ("2".equals (is_grab) && "2".equals (is_group)) {
					Intent intent1 = new Intent (this, PanicSetActivity.class);
					intent1.putExtra ("goods_id", good_id);
					startActivity (intent1);
					morePopupWindows.dismiss ();
				} else {
					if ("1".equals (is_grab)) {
						ToastUtil.showShortToast (this, "您已经设置抢购了");
					} else if ("1".equals (is_group)) {
						ToastUtil.showShortToast (this, "您已经设置团购了");
					}
				}
				break;
			// Full reduction and price adjustment pass the row id held in ids as goods_id, while
			// panic, group and advertising pass good_id.
			case R.id.popwindow_more_reduction_tv:
				Intent intent2 = new Intent (this, SetFullReductionActivity.class);
				intent2.putExtra ("goods_id", ids);
				startActivity (intent2);
				morePopupWindows.dismiss ();
				break;
			case R.id.popwindow_more_set_group_tv:
				if ("2".equals (is_grab) && "2".equals (is_group)) {
					Intent intent3 = new Intent (this, GroupSetActivity.class);
					intent3.putExtra ("goods_id", good_id);
					startActivity (intent3);
					morePopupWindows.dismiss ();
				} else {
					if ("1".equals (is_grab)) {
						ToastUtil.showShortToast (this, "您已经设置抢购了");
					} else if ("1".equals (is_group)) {
						ToastUtil.showShortToast (this, "您已经设置团购了");
					}
				}
				break;
			case R.id.popwindow_more_price_tv:
				Intent intent4 = new Intent (this, PriceAdjustmentActivity.class);
				intent4.putExtra ("goods_id", ids);
				intent4.putExtra ("price", price);
				startActivity (intent4);
				morePopupWindows.dismiss ();
				break;
			case R.id.popwindow_more_adjust_class_tv:
				Intent adjustClassintent = new Intent (this, AdjustClassificationActivity.class);
				adjustClassintent.putExtra ("cataId", cataId);
				adjustClassintent.putExtra ("ids", ids);
				startActivity (adjustClassintent);
				morePopupWindows.dismiss ();
				break;
			// The single-row delete keeps parent_goods_id as copied from the row when the More
			// popup opened.
			case R.id.popwindow_more_del_tv:
				new DelDialog (this).show ();
				break;
			case R.id.popwindow_more_put_tv:
				startActivity (new Intent (context, HomePageConveyorAdvertisingActivity.class)
						.putExtra ("type", "6")
						.putExtra ("goods_id", good_id));
				break;
			// Toggles category edit mode by comparing the button text with the edit_category
			// string.
			case R.id.button_edit_category:
				// 切换按钮标题
				if (button_edit_category.getText ().equals (getResources ().getString (R.string.edit_category))) {
					// In edit mode the child-click listener is replaced by one that only prints,
					// so tapping a category no longer switches the list.
					button_edit_category.setText (getResources ().getString (R.string.finish));
					// 编辑时分类点击不切换列表
					goodManagerKindAdapter.setOnItemChildClickListener (new BaseQuickAdapter.OnItemChildClickListener () {
						@Override
						public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
							System.out.println ("try....");
						}
					});
					// 可编辑
					goodManagerKindAdapter.setEditable (true);
					goodManagerKindAdapter.notifyDataSetChanged ();
				} else {
					// Leaving edit mode uploads the edited category list, then restores the same
					// switching listener that initListener set.
					button_edit_category.setText (getResources ().getString (R.string.edit_category));
					// 更新数据
					editGoodsCate (
							// 商铺id
							shop_id,
							// 商品分类列表
							goodManagerKindBean
					);
					goodManagerKindAdapter.setOnItemChildClickListener (new BaseQuickAdapter.OnItemChildClickListener () {
						@Override
						public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
							if (view.getId () == R.id.item_good_manager_kind_tv) {
								page = 1;
								goodListBeen.clear ();
								cataId = goodManagerKindBean.get (position).getCate_id ();
								getGoodList ();
								goodManagerKindAdapter.setThisPosition (position);
								goodManagerKindAdapter.notifyDataSetChanged ();

							}
						}
					});
					// 取消长按监听
					goodManagerKindAdapter.setOnItemChildLongClickListener (null);
					// 不可编辑
					goodManagerKindAdapter.setEditable (false);
					goodManagerKindAdapter.notifyDataSetChanged ();
				}
				break;
		}
	}

	/**
	 * Deletes parent_goods_id on the server. On status 200 it lowers the current category's count
	 * by the number of ids and removes matching loaded rows; every reply shows the server message.
	 */
	private void del() {
		ShopGoodsService.batchDel (GoodManagerActivity.this, parent_goods_id, shop_id, new TextHttpResponseHandler () {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				try {
					JSONObject response = new JSONObject (s);
					if (response.getInt ("status") == 200) {
						// The server is sent parent_goods_id (the ticked ids on a batch delete),
						// while local rows are matched and removed by the comma-split ids.
						String[] ids_ = ids.split (",");
						for (int j = 0; j < goodManagerKindBean.size (); j++) {
							if (cataId.equals (goodManagerKindBean.get (j).getCate_id ())) {
								// The count drops by the number of ids: "10" with ids "3,7"
								// becomes "8".
								goodManagerKindBean.get (j).setCount ((Integer.parseInt (goodManagerKindBean.get (j).getCount ()) - ids_.length) + "");
							}
						}

						for (int j = 0; j < ids_.length; j++) {
							for (int k = 0; k < goodListBeen.size (); k++) {
								if (ids_[j].equals (goodListBeen.get (k).getId ().toString ())) {
									goodListBeen.remove (k);
								}
							}
						}
						goodManagerKindAdapter.notifyDataSetChanged ();
						goodManagerListAdapter.notifyDataSetChanged ();
						ToastUtil.showShortToast (GoodManagerActivity.this, response.getString ("msg"));
					} else {
						ToastUtil.showShortToast (GoodManagerActivity.this, response.getString ("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace ();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

			}
		});
	}

	// 用于获取复选框选中的商品ID集合
	private void getIds() {
		// Builds a leading-comma list of ticked loaded rows and strips the first character: rows 3
		// and 8 give ",3,8", then "3,8". With none ticked, ids stays "".
		ids = "";
		StringBuilder stringBuilder = new StringBuilder ();
		for (int i = 0; i < goodListBeen.size (); i++) {
			if (goodListBeen.get (i).isSelete ()) {
				stringBuilder.append ("," + goodListBeen.get (i).getId ());
			}
		}
		ids = stringBuilder.toString ();
		if (!ids.equals ("")) {
			ids = ids.substring (1, ids.length ());

		}
	}

	/**
	 * 开始拖拽
	 *
	 * @param viewHolder
	 */
	@Override
	public void onStartDrags(RecyclerView.ViewHolder viewHolder) {
		//通知ItemTouchHelper开始拖拽
		mItemTouchHelper.startDrag (viewHolder);
	}

	/**
	 * Shared by all three popups; restoring alpha 1 also clears the dim flag.
	 */
	class PoponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha (1f);
			activity_good_manager_sort_way.setChecked (false);
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Only an alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value sets it.
		WindowManager.LayoutParams lp = getWindow ().getAttributes ();
		lp.alpha = bgAlpha; //0.0-1.0
		if (bgAlpha == 1) {
			getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow ().addFlags (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow ().setAttributes (lp);
	}


	/**
	 * Sort popup. The constructor appends six labels in the order the sort switch expects and
	 * creates sortAdapter; it is built once in initView, and each construction would append
	 * another six.
	 */
	class WayPopupWindows extends PopupWindow {

		private View mView;

		public WayPopupWindows(final Activity mContext) {
			super (mContext);

			mView = LayoutInflater.from (mContext).
					inflate (R.layout.popwindow_sort, null);
			mView.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));


			sortList.add ("名称");
			sortList.add ("销量从低到高");
			sortList.add ("销量从高到低");
			sortList.add ("价格从低到高");
			sortList.add ("价格从高到低");
			sortList.add ("自定义");

			popwindow_sort = (RecyclerView) mView.findViewById (R.id.popwindow_sort);
			sortAdapter = new SortAdapter (sortList);
			LinearLayoutManager llm = new LinearLayoutManager (GoodManagerActivity.this);
			popwindow_sort.setLayoutManager (llm);
			popwindow_sort.setAdapter (sortAdapter);
			sortAdapter.bindToRecyclerView (popwindow_sort);

			//获取屏幕的高
			mContext.getWindowManager ().getDefaultDisplay ().getHeight ();

			// 设置PopupWindow的View
			setContentView (mView);
			// 设置PopupWindow弹出窗体的宽
			setWidth (LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow弹出窗体的高
			setHeight (LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow弹出窗体可点击
			setFocusable (true);
			//设置动画
			setAnimationStyle (R.style.Animation);

			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable (0xb0000000);

			setBackgroundDrawable (dw);

		}

	}

	/**
	 * Batch popup, full width; its constructor assigns the five batch action views used by
	 * initListener.
	 */
	class BatchPopupWindows extends PopupWindow {

		private View mView;

		public BatchPopupWindows(final Activity mContext) {
			super (mContext);

			mView = LayoutInflater.from (mContext).
					inflate (R.layout.popwindow_batching, null);
			mView.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			//获取屏幕的高
			mContext.getWindowManager ().getDefaultDisplay ().getHeight ();

			popwindow_batching_num_tv = (TextView) mView.findViewById (R.id.popwindow_batching_num_tv);
			popwindow_batching_up_tv = (TextView) mView.findViewById (R.id.popwindow_batching_up_tv);
			popwindow_batching_lower_tv = (TextView) mView.findViewById (R.id.popwindow_batching_lower_tv);
			popwindow_batching_class = (TextView) mView.findViewById (R.id.popwindow_batching_class);
			popwindow_batching_del = (TextView) mView.findViewById (R.id.popwindow_batching_del);

			// 设置PopupWindow的View
			setContentView (mView);
			// 设置PopupWindow弹出窗体的宽
			setWidth (LinearLayout.LayoutParams.FILL_PARENT);
			// 设置PopupWindow弹出窗体的高
			setHeight (LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow弹出窗体可点击
			setFocusable (true);
			//设置动画
			setAnimationStyle (R.style.Animation);

			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable (0xb0000000);

			setBackgroundDrawable (dw);

		}

	}

	/**
	 * More popup for a single row; its constructor assigns the seven action views that onClick
	 * dispatches.
	 */
	class MorePopupWindows extends PopupWindow {

		private View mView;

		public MorePopupWindows(final Activity mContext) {
			super (mContext);

			mView = LayoutInflater.from (mContext).
					inflate (R.layout.popwindow_more, null);
			mView.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			popwindow_more_set_panic_tv = (TextView) mView.findViewById (R.id.popwindow_more_set_panic_tv);
			popwindow_more_reduction_tv = (TextView) mView.findViewById (R.id.popwindow_more_reduction_tv);
			popwindow_more_set_group_tv = (TextView) mView.findViewById (R.id.popwindow_more_set_group_tv);
			popwindow_more_price_tv = (TextView) mView.findViewById (R.id.popwindow_more_price_tv);
			popwindow_more_adjust_class_tv = (TextView) mView.findViewById (R.id.popwindow_more_adjust_class_tv);
			popwindow_more_del_tv = (TextView) mView.findViewById (R.id.popwindow_more_del_tv);
			popwindow_more_put_tv = (TextView) mView.findViewById (R.id.popwindow_more_put_tv);

			//获取屏幕的高
			mContext.getWindowManager ().getDefaultDisplay ().getHeight ();

			// 设置PopupWindow的View
			setContentView (mView);
			// 设置PopupWindow弹出窗体的宽
			setWidth (LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow弹出窗体的高
			setHeight (LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow弹出窗体可点击
			setFocusable (true);
			//设置动画
			setAnimationStyle (R.style.Animation);

			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable (0xb0000000);

			setBackgroundDrawable (dw);

		}

	}

	// 扫一扫权限判断
	private void showContacts() {
		// Scanning needs camera, read-storage and write-storage access. If any is missing, all
		// three are requested with a toast and nothing opens; otherwise ScanCodeActivity starts
		// with the from tag.
		if ((ActivityCompat.checkSelfPermission (this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||
				(ActivityCompat.checkSelfPermission (this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
				(ActivityCompat.checkSelfPermission (this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
			Toast.makeText (getApplicationContext (), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show ();
			ActivityCompat.requestPermissions (this, new String[]{Manifest.permission.CAMERA,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, BAIDU_READ_PHONE_STATE);
		} else {
			Intent intent = new Intent (this, ScanCodeActivity.class);
			intent.putExtra ("from", "GoodManagerActivity");
			startActivity (intent);
		}
	}

	/**
	 * Both geocoder callbacks are empty; no geocoding result is used on this screen.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	@Override
	protected void onDestroy() {
		// shutdownNow stops further ticks, and clearing the handler drops any queued message, so
		// the location client is not restarted after teardown.
		if (newScheduledThreadPool != null) {
			newScheduledThreadPool.shutdownNow ();
		}
		handlerForOverlayPage.removeCallbacksAndMessages (null);
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener (listener);
			mLocationClient.stop ();
		}
		super.onDestroy ();
	}

	/**
	 * The Enter key runs a search: it resets to page 1, clears the rows, selects the first
	 * category and highlights position 0. Returning true consumes the key; other keys follow the
	 * default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 属于TextView的弹出的软盘的回车事件监听
		if (event.getKeyCode () == KeyEvent.KEYCODE_ENTER) {
			EditTextUtil.losePoint (context, fragment_home_page_search_edt);

			page = 1;
			goodListBeen.clear ();
			if (goodManagerKindBean.size () > 0) {
				cataId = goodManagerKindBean.get (0).getCate_id ();
			}
			getGoodList ();
			goodManagerKindAdapter.setThisPosition (0);
			goodManagerKindAdapter.notifyDataSetChanged ();

			return true;
		}
		return super.dispatchKeyEvent (event);
	}
}
