/*
 * Lists a single item's reviews page by page, filtered as all, good, middle or bad, with counts
 * for each filter on the radio buttons. Every load goes through commentLists, which sends
 * goods_id, type and page. A top load (refresh, filter change or first open) replaces
 * commentListsBean and rebuilds the adapter through initData. A later page appends rows to the
 * same list. The page field is shared by all of these paths. It is reset to 1 for top loads,
 * advanced before load more, and rolled back when a later page fails.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.library.bubbleview.BubbleTextVew;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.adapter.CommonAdapter;
import com.pelmevia.seller.adapter.PictureAdapter;
import com.pelmevia.seller.adapter.ViewHolder;
import com.pelmevia.seller.business.IndexInfosService;
import com.pelmevia.seller.entitys.CommentListsBean;
import com.pelmevia.seller.view.InnerGridView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private RadioGroup activity_comment_list_classification_rg;
    private RadioButton activity_comment_list_classification_all_rb;
    private RadioButton activity_comment_list_classification_good_rb;
    private RadioButton activity_comment_list_classification_middle_rb;
    private RadioButton activity_comment_list_classification_bad_rb;
    private ListView activity_comment_list_lv;
    private SmartRefreshLayout activity_comment_list_srl;
    private String goods_id;
    /**
     * Null until the first successful top load. Afterwards it holds the filter counts and the row
     * list that later pages are appended to.
     */
    private CommentListsBean commentListsBean;
    private CommonAdapter commonAdapter;
    /**
     * type is one of "all", "good", "middle" or "bad". page starts at 1.
     */
    private String type = "all";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        initView();
        initListener();
    }

    private void initView() {
        goods_id = getIntent().getStringExtra("goods_id");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("评价");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_comment_list_classification_rg = (RadioGroup) findViewById(R.id.activity_comment_list_classification_rg);
        activity_comment_list_classification_all_rb = (RadioButton) findViewById(R.id.activity_comment_list_classification_all_rb);
        activity_comment_list_classification_good_rb = (RadioButton) findViewById(R.id.activity_comment_list_classification_good_rb);
        activity_comment_list_classification_middle_rb = (RadioButton) findViewById(R.id.activity_comment_list_classification_middle_rb);
        activity_comment_list_classification_bad_rb = (RadioButton) findViewById(R.id.activity_comment_list_classification_bad_rb);
        activity_comment_list_srl = (SmartRefreshLayout) findViewById(R.id.activity_comment_list_srl);
        activity_comment_list_lv = (ListView) findViewById(R.id.activity_comment_list_lv);
        // The "all" button is checked here, before initListener attaches the group's listener, so
        // this does not start a second request besides the explicit commentLists(true).
        activity_comment_list_classification_all_rb.setChecked(true);
        commentLists(true);
    }

    private void initData() {
        // Each label shows its count from the last top load. For example, an all_num of 12 gives
        // "全部(12)".
        activity_comment_list_classification_all_rb.setText("全部(" + commentListsBean.getComment().getAll_num() + ")");
        activity_comment_list_classification_good_rb.setText("好评(" + commentListsBean.getComment().getGood_num() + ")");
        activity_comment_list_classification_middle_rb.setText("中评(" + commentListsBean.getComment().getMiddle_num() + ")");
        activity_comment_list_classification_bad_rb.setText("差评(" + commentListsBean.getComment().getBad_num() + ")");
        // A new adapter is built on every top load, so the one that later pages notify always
        // wraps the current row list.
        commonAdapter = new CommonAdapter<CommentListsBean.CommentList>(this, commentListsBean.getLists(), R.layout.item_comment_list) {
            @Override
            public void convert(ViewHolder viewHolder, final int position, CommentListsBean.CommentList o) {
                // Rows are read from commentListsBean by position rather than from the item
                // argument, which points at the same list that later pages grow.
                viewHolder.setImageByUrl(R.id.item_comment_list_head_img_iv, commentListsBean.getLists().get(position).getAvatar());
                viewHolder.setText(R.id.item_comment_list_user_name_tv, commentListsBean.getLists().get(position).getUsername());
                viewHolder.setText(R.id.item_comment_list_time_tv, commentListsBean.getLists().get(position).getAdd_time());
                viewHolder.setText(R.id.item_comment_list_appraisal_tv, commentListsBean.getLists().get(position).getContent());
                RatingBar ratingBar = (RatingBar) viewHolder.getView(R.id.item_comment_list_rating);
                // The score arrives as a string and is shown as a whole number of stars.
                ratingBar.setRating(Integer.parseInt(commentListsBean.getLists().get(position).getScore()));
                InnerGridView innerGridView = (InnerGridView) viewHolder.getView(R.id.item_comment_list_appraisal_gv);
                innerGridView.setAdapter(new PictureAdapter(mContext, commentListsBean.getLists().get(position).getImg()));
                innerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                        // Opens the image viewer at the tapped picture. p is the picture index
                        // inside this review, and position is the review row.
                        Intent intent = new Intent(context, ViewPagerActivity.class);
                        intent.putExtra("position", p);
                        StringBuffer stringBuffer = new StringBuffer();
                        // Image URLs are joined with a comma after each one, so ["a.jpg", "b.jpg"]
                        // becomes "a.jpg,b.jpg,".
                        for (int i = 0; i < commentListsBean.getLists().get(position).getImg().size(); i++) {
                            stringBuffer.append(commentListsBean.getLists().get(position).getImg().get(i) + ",");
                        }
                        intent.putExtra("imgs", stringBuffer.toString());
                        context.startActivity(intent);
                    }
                });
                LinearLayout item_comment_list_reply_ll = (LinearLayout) viewHolder.getView(R.id.item_comment_list_reply_ll);
                // Both reply views are hidden first because a reused row may still show the
                // previous review's reply. They are shown again only for a non-empty reply.
                item_comment_list_reply_ll.setVisibility(View.GONE);
                BubbleTextVew item_comment_list_reply_tv = (BubbleTextVew) viewHolder.getView(R.id.item_comment_list_reply_tv);
                item_comment_list_reply_tv.setVisibility(View.GONE);
                if (commentListsBean.getLists().get(position).getReply() != null && !commentListsBean.getLists().get(position).getReply().equals("")) {
                    item_comment_list_reply_tv.setVisibility(View.VISIBLE);
                    item_comment_list_reply_ll.setVisibility(View.VISIBLE);
                    item_comment_list_reply_tv.setText(commentListsBean.getLists().get(position).getReply());
                } else {
                    item_comment_list_reply_tv.setVisibility(View.GONE);
                    item_comment_list_reply_ll.setVisibility(View.GONE);
                }

            }
        };
        activity_comment_list_lv.setAdapter(commonAdapter);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_comment_list_srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh always restarts at page 1 with the current filter.
                page = 1;
                commentLists(true);
            }
        });
        activity_comment_list_srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no first page loaded yet, load more requests the first page instead.
                if (commentListsBean == null) {
                    page = 1;
                    commentLists(true);
                    return;
                }
                // page is advanced before the request and rolled back on a non-200 reply or a
                // failed request.
                page++;
                commentLists(false);
            }
        });
        activity_comment_list_classification_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each filter change restarts at page 1 as a top load, so the rows and labels are
                // replaced and not appended to.
                switch (checkedId) {
                    case R.id.activity_comment_list_classification_all_rb:
                        type = "all";
                        page = 1;
                        commentLists(true);
                        break;
                    case R.id.activity_comment_list_classification_good_rb:
                        type = "good";
                        page = 1;
                        commentLists(true);
                        break;
                    case R.id.activity_comment_list_classification_middle_rb:
                        type = "middle";
                        page = 1;
                        commentLists(true);
                        break;
                    case R.id.activity_comment_list_classification_bad_rb:
                        type = "bad";
                        page = 1;
                        commentLists(true);
                        break;

                }
            }
        });
    }

    /**
     * 评价列表
     * goods_id
     * type
     * page
     */
    private void commentLists(final boolean top) {
        // The page number is sent as a string, for example "3".
        IndexInfosService.comment_lists(this, goods_id, type, page + "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a failed request both indicators are closed, and a failed later page undoes
                // the page++ from load more.
                if (!top) {
                    page--;
                }
                activity_comment_list_srl.finishRefresh(false);
                activity_comment_list_srl.finishLoadMore(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        // A top load replaces all data and labels. A later page only adds rows.
                        if (top) {
                            Gson gson = new Gson();
                            commentListsBean = gson.fromJson(jsonObject.optString("result"), new TypeToken<CommentListsBean>() {
                            }.getType());
                            initData();
                        } else {
                            Gson gson = new Gson();
                            CommentListsBean data = gson.fromJson(jsonObject.optString("result"), new TypeToken<CommentListsBean>() {
                            }.getType());
                            // A later page without rows leaves the list unchanged, and only
                            // notifies the adapter.
                            if (data != null && data.getLists() != null) {
                                commentListsBean.getLists().addAll(data.getLists());
                            }
                            commonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // After a non-200 reply on page 3, page goes back to 2. On page 1 the
                        // shown rows are cleared, but the filter labels keep their earlier counts.
                        if (page > 1) {
                            page--;
                        } else if (commentListsBean != null) {
                            commentListsBean.getLists().clear();
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a JSONException, so the refresh and load-more indicators
                    // always close after a reply.
                    activity_comment_list_srl.finishRefresh();
                    activity_comment_list_srl.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
