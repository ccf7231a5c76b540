/*
 * Lists join applications page by page, with pull-to-refresh, load-more and a tap-through to a
 * details screen. joinList is the single loader: it sends the current page number, and its
 * callback replaces the list on page 1, appends on later pages, and steps page back when a later
 * page brings nothing or fails. The first load in initView, a refresh and onRestart all start from
 * page 1, so coming back from the details screen reloads the list from the top.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.JoiningReviewAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.JoinBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoiningReviewActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;

    private TextView joining_review_time_tv;
    private SmartRefreshLayout joining_review_srl;
    private RecyclerView joining_review_rv;

    private JoiningReviewAdapter joiningReviewAdapter;
    /**
     * Passed to the adapter by reference; joinList changes it in place and then notifies the
     * adapter.
     */
    private List<JoinBean> joinList = new ArrayList<>();

    /**
     * 1-based number of the page last requested; load-more advances it before the request and the
     * callbacks step it back when that page brings no rows.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joining_review);

        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("加盟审核");
        title_back_img.setVisibility(View.VISIBLE);

        joining_review_time_tv = (TextView) findViewById(R.id.joining_review_time_tv);
        joining_review_srl = (SmartRefreshLayout) findViewById(R.id.joining_review_srl);
        joining_review_rv = (RecyclerView) findViewById(R.id.joining_review_rv);

        joining_review_rv.setLayoutManager(new LinearLayoutManager(this));
        joiningReviewAdapter = new JoiningReviewAdapter(joinList);
        joining_review_rv.setAdapter(joiningReviewAdapter);

        // Labels the list with today's date formatted yyyy-MM-dd.
        joining_review_time_tv.setText("截止 " + TimeUtil.timeToStr(TimeUtil.getTime(), "yyyy-MM-dd"));

        // The first load starts here, before initListener attaches the refresh callbacks; the
        // adapter is already set, so the result can be shown.
        joinList();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);

        joining_review_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                joinList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                joinList();
            }
        });

        joiningReviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the tapped row with its manager_id; onRestart
                // reloads this list on return.
                startActivity(new Intent(context, JoiningReviewDetailsActivity.class)
                        .putExtra("manager_id", joinList.get(position).getManager_id()));
            }
        });
    }

    private void joinList() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.joinList(context, user_id, page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Only status 200 counts as data, and its result field is parsed as a JSON
                    // array of JoinBean.
                    if (jsonObject.optInt("status") == 200) {
                        List<JoinBean> jions = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<JoinBean>>() {
                        }.getType());
                        // Page 1 replaces the whole list, so a refresh drops old rows; a null
                        // result leaves the list empty.
                        if (page == 1) {
                            joinList.clear();
                            if (jions != null) {
                                joinList.addAll(jions);
                            }
                        } else {
                            // An empty later page means there is no more data: asking for page 3
                            // and getting nothing sets page back to 2, so the next load-more asks
                            // for page 3 again.
                            if (jions == null || jions.size() == 0) {
                                page--;
                            } else {
                                joinList.addAll(jions);
                            }
                        }
                        joiningReviewAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.optString("msg"));

                        // A rejected later page is rolled back the same way; page 1 is never
                        // lowered below 1.
                        if (page != 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Stops both spinners whichever gesture started the request, including after a
                    // parse error.
                    joining_review_srl.finishLoadMore();
                    joining_review_srl.finishRefresh();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure rolls back a later page just like an empty one, so the same
                // page is retried next time.
                if (page != 1) {
                    page--;
                }
                joining_review_srl.finishLoadMore();
                joining_review_srl.finishRefresh();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets to the first page so the reload replaces the list instead of appending to it.
        page = 1;
        joinList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_img) {
            finish();
        }
    }
}
