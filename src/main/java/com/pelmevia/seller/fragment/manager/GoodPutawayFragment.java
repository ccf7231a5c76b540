/*
 * Lists goods under review page by page and lets a manager approve a goods item, freeze it for a
 * chosen time, or open its details. The list, approve and freeze requests go through
 * ManagerService with text callbacks. The JSON they receive carries "status" and "msg", and a
 * status of 200 means success. Tapping a row button stores that row's goods id in goods_id;
 * approval is then sent at once, while freezing waits for a time to arrive over EventBus. Paging
 * uses the shared page field, which is reset to 1 by refresh and upData().
 */
package com.pelmevia.seller.fragment.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.manager.GoodsInformationActivity;
import com.pelmevia.seller.adapter.manager.GoodPutawayAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.dialog.FreezeDialog;
import com.pelmevia.seller.entitys.GoodPutawayBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * A simple {@link Fragment} subclass.
 */
public class GoodPutawayFragment extends BaseFragment {


    private GoodPutawayAdapter adapter;
    private List<GoodPutawayBean> informationBeen = new ArrayList<>();
    private RecyclerView fragment_not_processed_recycle;
    private SmartRefreshLayout fragment_not_processed_refresh;
    private int type;
    /**
     * One-based page of the next list request. Load-more raises it before sending, and a failed
     * request lowers it back.
     */
    private int page = 1;
    /**
     * Shown when a row's freeze button is tapped and closed only after a successful freeze.
     */
    private FreezeDialog freezeDialog;

    private String user_id;
    /**
     * Goods id of the row whose approve or freeze button was last tapped. agree() and blocking()
     * read it, so it must be set before either runs.
     */
    private String goods_id;

    public GoodPutawayFragment() {

    }

    /**
     * Public reload from page 1, so the list is replaced rather than extended.
     */
    public void upData() {
        page = 1;
        getList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_not_processed, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters because initView creates the dialog, the views and the adapter that the
        // list callback and the listeners depend on.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        getList();
    }

    private void initListener() {
        fragment_not_processed_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });

        fragment_not_processed_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // For example, with page 2 shown this requests page 3. If that request fails,
                // onFailure sets page back to 2, so the next pull asks for page 3 again.
                page++;
                getList();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Both buttons first record the row's goods id. Approve sends its request at once,
                // while freeze only opens the dialog; that request is sent later from the EventBus
                // handler.
                switch (view.getId()) {

                    case R.id.item_good_putaway_agree:
                        goods_id = informationBeen.get(position).getGoods_id();
                        agree();
                        break;
                    case R.id.item_good_putaway_blocking:
                        goods_id = informationBeen.get(position).getGoods_id();
                        freezeDialog.show();
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GoodsInformationActivity.class);
                intent.putExtra("goods_id", informationBeen.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Receives a time posted under the "FreezeDialog1" tag. It acts only when this fragment's type
     * is 1, so on other types the event does nothing. goods_id still holds the row that was picked
     * when the dialog was opened.
     */
    @Subscriber(tag = "FreezeDialog1")
    public void FreezeDialog(String time) {

        if (type == 1) {
            blocking(time);
        }
    }

    private void agree() {
        ManagerService.examineAndVerif(getContext(), goods_id, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject object = new JSONObject(responseString);
                    // The server's message is shown whatever the status; only status 200 goes on
                    // to post the event.
                    ToastUtil.showShortToast(getContext(), object.getString("msg"));
                    if (object.getInt("status") == 200) {
                        // Posts an empty string under the "GoodsInformationActivity" tag for
                        // subscribers of that tag; this fragment's own list is not reloaded here.
                        EventBus.getDefault().post("", "GoodsInformationActivity");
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

    private void blocking(String time) {

        ManagerService.commodityAuditFreeze(getContext(), goods_id, user_id, time, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure, the raw response text is shown as the toast.
                ToastUtil.showShortToast(getContext(), responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject object = new JSONObject(responseString);

                    ToastUtil.showShortToast(getContext(), object.getString("msg"));
                    if (object.getInt("status") == 200) {
                        // The dialog closes only on status 200, so after a rejected freeze it
                        // stays open and the user can try again.
                        freezeDialog.dismiss();
                        EventBus.getDefault().post("", "GoodsInformationActivity");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getList() {

        // Sends type, user id and page as strings, e.g. type 1 on page 2 sends "1" and "2".
        ManagerService.commodityReview(getContext(), type + "", user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject object = new JSONObject(responseString);
                    // Any status other than 200 leaves the rows unchanged, but the finally block
                    // still stops both indicators.
                    if (object.getInt("status") == 200) {
                        // The "result" field is parsed as a JSON array of GoodPutawayBean. When
                        // the field is missing, optString gives an empty string, which Gson turns
                        // into null; that is why the null check follows.
                        List<GoodPutawayBean> piBeen = new Gson().fromJson(object.optString("result"), new TypeToken<List<GoodPutawayBean>>() {
                        }.getType());
                        // Page 1 replaces the rows; higher pages append to them.
                        if (page == 1) {
                            informationBeen.clear();
                        }
                        if (piBeen != null) {
                            informationBeen.addAll(piBeen);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    fragment_not_processed_refresh.finishRefresh();
                    fragment_not_processed_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Undoes the load-more increment so the failed page is requested again next time;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Shows a fixed message for any transport failure, whatever the status code.
                ToastUtil.showShortToast(getContext(), "网络连接失败");
                fragment_not_processed_refresh.finishRefresh();
                fragment_not_processed_refresh.finishLoadMore();
            }
        });
    }

    private void initView() {
        freezeDialog = new FreezeDialog(getActivity(), 1);

        user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();

        fragment_not_processed_refresh = getView().findViewById(R.id.fragment_not_processed_refresh);
        fragment_not_processed_recycle = getView().findViewById(R.id.fragment_not_processed_recycle);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());

        // Needs a non-null arguments bundle. A missing "type" yields 0, which also decides whether
        // FreezeDialog events are acted on.
        type = getArguments().getInt("type", 0);
        adapter = new GoodPutawayAdapter(informationBeen, type);
        fragment_not_processed_recycle.setLayoutManager(layout);
        fragment_not_processed_recycle.setAdapter(adapter);
        adapter.bindToRecyclerView(fragment_not_processed_recycle);
    }


    @Override
    protected void onFirstUserVisible() {

    }
}
