/*
 * Shows pending review items and lets the user approve or block each one. The items are fetched
 * with the flag "1" through ManagerService.presentAuditReview for the logged-in user. initData
 * loads one page, replacing the shared processedBeen list on page 1 and appending otherwise;
 * pull-to-refresh and load-more adjust page first. A tap on a row's agree or blocking child view
 * first stores that row's id and type in fields. Agree sends them to reviewAndReview. Blocking
 * opens BoackingDialog, whose reason comes back through the "BoackingDialog" EventBus tag and is
 * sent with the same id and type to ManagerService.dismiss. A successful approve or block posts to
 * the "NotProcessedFragment" tag.
 */
package com.pelmevia.seller.fragment.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.adapter.manager.ProcessedAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.dialog.BoackingDialog;
import com.pelmevia.seller.entitys.ProcessedBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.Divider;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 表单审核  未处理
 */

public class NotProcessedFragment extends BaseFragment {

    private SmartRefreshLayout fragment_not_processed_refresh;
    private RecyclerView fragment_not_processed_recycle;
    private ProcessedAdapter processedAdapter;
    /**
     * One-based page sent with each request. Refresh and updata reset it to 1, load-more raises
     * it, and a failed request lowers it again when it is above 1.
     */
    private int page=1;
    /**
     * Backing list shared with processedAdapter and changed only in place. Positions in the
     * child-click listener index into it.
     */
    private List<ProcessedBean>processedBeen=new ArrayList<>();
    /**
     * Built once in initView with the activity and the number 6. It is shown for blocking and is
     * dismissed only after a dismiss call reports status 200.
     */
    private BoackingDialog boackingDialog;
    /**
     * id and type of the row whose agree or blocking control was tapped last. agree and blocking
     * read these fields instead of taking parameters, so the click listener must set them first.
     */
    private String id;
    private String user_id;
    private String type;


    /**
     * Receives the reason string posted on the default EventBus under this tag and forwards it to
     * blocking. The request applies to whatever id and type were stored last.
     */
    @Subscriber(tag = "BoackingDialog")
    public void BoackingDialog(String reasons) {
        blocking(reasons);
    }
    private void blocking(String reasons) {
        // Sends the stored id and type together with the logged-in user and the reason.
        ManagerService.dismiss(getContext(), id, user_id, type, reasons,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                    // The server's msg is shown whatever the status. A reply without msg or status
                    // throws JSONException, which is only logged.
                    ToastUtil.showShortToast(getContext(),jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        // On status 200 an empty string is posted under the tag
                        // "NotProcessedFragment", the dialog is closed and the keyboard hidden. On
                        // any other status the dialog stays open.
                        EventBus.getDefault().post("", "NotProcessedFragment");
                        boackingDialog.dismiss();
                        hintKeyboard();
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
    /**
     * Public reload from the first page, using the same request as pull-to-refresh.
     */
    public  void  updata(){
        page=1;
        initData();
    }

    /**
     * Goes through getActivity() at every step, so it needs the fragment to be attached.
     */
    private void hintKeyboard() {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            // 拿到view的token 不为空
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_not_processed,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            initView();
            initData();
            initListener();
    }

    private void initData() {
        // The literal "1" selects this list; ProcessedFragment sends "2" through the same call.
        ManagerService.presentAuditReview(getContext(), user_id, "1", page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                fragment_not_processed_refresh.finishRefresh(false);
                fragment_not_processed_refresh.finishLoadMore(false);
                // Only a load-more step is undone. Example: a failed page 3 sets page back to 2,
                // so the next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        List<ProcessedBean> processedBeen1 = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ProcessedBean>>() {
                        }.getType());
                        // Page 1 replaces the list; later pages are appended after the rows
                        // already shown.
                        if (page==1){
                            processedBeen.clear();
                        }
                        // Gson returns null when "result" is missing, because optString then gives
                        // an empty string; the list is then left unchanged.
                        if (processedBeen1 != null) {
                            processedBeen.addAll(processedBeen1);
                        }
                        processedAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on a status other than 200 and on a JSONException, so both
                    // animations always end after a reply.
                    fragment_not_processed_refresh.finishRefresh();
                    fragment_not_processed_refresh.finishLoadMore();
                }
            }
        });
    }

    private void initListener() {
        fragment_not_processed_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
               initData();
            }
        });
        fragment_not_processed_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
        // Review actions come from child views, not whole-row clicks. id and type are captured
        // before the switch, so a tap on any child view overwrites them.
        processedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes processedBeen, the list the adapter displays.
                    id=processedBeen.get(position).getId();
                    type=processedBeen.get(position).getType();
                switch (view.getId()){
                    case  R.id.item_processed_agree: //同意
                        agree();
                        break;
                    case  R.id.item_processed_blocking: //阻挡
                        // Showing the dialog sends nothing. The request waits until the reason
                        // arrives through the EventBus subscriber.
                        boackingDialog.show();
                        break;
                }
            }
        });
    }

    private void agree() {
        // Approval sends the same id, user and type that blocking uses, without a reason.
        ManagerService.reviewAndReview(getContext(), id, user_id, type, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                    // msg is shown for every status, and a missing field is only logged.
                    ToastUtil.showShortToast(getContext(),jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        // Same success event as blocking; this method does not reload the list
                        // itself.
                        EventBus.getDefault().post("", "NotProcessedFragment");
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

    @Override
    protected void onFirstUserVisible() {

    }

    private void initView() {
         // Read before any request, because initData and both review calls send it.
         user_id = SharedPreferencesUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        fragment_not_processed_refresh = (SmartRefreshLayout) getView().findViewById(R.id.fragment_not_processed_refresh);
        fragment_not_processed_recycle = (RecyclerView) getView().findViewById(R.id.fragment_not_processed_recycle);
        // The "1" given to the adapter matches the request flag in initData.
        processedAdapter = new ProcessedAdapter(processedBeen, "1");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        fragment_not_processed_recycle.addItemDecoration(new Divider(getContext(),R.drawable.divider_post_recycler_10dp));
        fragment_not_processed_recycle.setLayoutManager(linearLayoutManager);
        fragment_not_processed_recycle.setAdapter(processedAdapter);
        processedAdapter.bindToRecyclerView(fragment_not_processed_recycle);
        // Needs the activity, so it is created here, after the fragment is attached, rather than
        // as a field initializer.
        boackingDialog=new BoackingDialog(getActivity(),6);
    }
}
