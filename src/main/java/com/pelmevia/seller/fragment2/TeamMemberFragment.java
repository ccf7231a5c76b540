/*
 * Shows a paged list of team members for one circle, filtered by a start and end date that the
 * user picks from two bottom date pickers. When the activity is created, initView reads the circle
 * id, sets the default range from the first day of the current month to today, loads page 1 and
 * builds both pickers; initListener then wires pull-to-refresh, load-more, the two date checkboxes
 * and item taps. teamMember sends page, user id, range and circle id, and merges the result into
 * postList, the same list the adapter renders. Picking a start date clears the end date, and
 * picking a valid end date reloads from page 1.
 */
package com.pelmevia.seller.fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.acyivity2.regional_manager.MemberJobActivity;
import com.pelmevia.seller.adapter2.TeamMemberAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.PostBean;
import com.pelmevia.seller.fragment.base.BaseFragment;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMemberFragment extends BaseFragment {
    /**
     * Checked state only opens the picker; each picker's dismiss listener unchecks it again so the
     * next tap fires once more.
     */
    private CheckBox fragment_team_member_start_time;//时间
    private CheckBox fragment_team_member_end_time;//时间
    /**
     * Set to 1 once a start date exists (in initView and on each start pick); the end checkbox
     * opens its picker only when it is 1.
     */
    private int startChose;
    private int endChose;
    private SmartRefreshLayout fragment_team_member_srl;
    private RecyclerView fragment_team_member_rv;
    private TeamMemberAdapter teamMemberAdapter;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * Shared with teamMemberAdapter by reference, so clearing or appending here and calling
     * notifyDataSetChanged is what refreshes the list on screen.
     */
    private List<PostBean> postList = new ArrayList<>();
    private String circle_id = "";
    private String start = "";
    private String end = "";
    /**
     * One-based page number of the last requested page; load-more increments it before the request
     * and failed or empty loads step it back.
     */
    private int page = 1;

    /**
     * Stores the circle id with putSerializable; initView reads it back with getString, which
     * works because the value is a String.
     */
    public static TeamMemberFragment newInstance(String id) {
        TeamMemberFragment fragment = new TeamMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("circle_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        circle_id = getArguments().getString("circle_id");
        fragment_team_member_start_time = (CheckBox) getView().findViewById(R.id.fragment_team_member_start_time);
        fragment_team_member_end_time = (CheckBox) getView().findViewById(R.id.fragment_team_member_end_time);
        fragment_team_member_srl = (SmartRefreshLayout) getView().findViewById(R.id.fragment_team_member_srl);
        fragment_team_member_rv = (RecyclerView) getView().findViewById(R.id.fragment_team_member_rv);
        fragment_team_member_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        teamMemberAdapter = new TeamMemberAdapter(postList);
        fragment_team_member_rv.setAdapter(teamMemberAdapter);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar_start_time = Calendar.getInstance();
        // Adding zero months leaves the date unchanged; setting DAY_OF_MONTH to 1 moves it to the
        // first of the current month, so a mid-month day gives start as day 01 of that month.
        calendar_start_time.add(Calendar.MONTH, 0);
        calendar_start_time.set(Calendar.DAY_OF_MONTH, 1);
        start = dateFormat.format(calendar_start_time.getTime());
        startChose = 1;
        // TimeUtil.getTime() is treated as a seconds count in a string and scaled to milliseconds
        // for Date, which gives today's date as the default end.
        long l = Long.parseLong(TimeUtil.getTime()) * 1000;
        Date date = new Date(l);
        end = dateFormat.format(date);
        fragment_team_member_start_time.setText(start);
        fragment_team_member_end_time.setText(end);
        // The first load runs before the pickers exist; it uses only start, end, page and
        // circle_id.
        teamMember();
        initStartTimes();
        initEndTimes();
    }

    private void initListener() {
        fragment_team_member_srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing page before the request is what lets the response handler undo it with
                // page-- when nothing came back.
                page++;
                teamMember();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear postList before adding, so a
                // refresh replaces rather than appends.
                page = 1;
                teamMember();
            }
        });
        fragment_team_member_start_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (pvStartTime != null) {
                        pvStartTime.show();
                    }
                }
            }
        });
        fragment_team_member_end_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // With startChose already 1 from initView, the toast branch shows only if that
                    // flag is ever left unset.
                    if (startChose == 1) {
                        if (pvEndTime != null) {
                            pvEndTime.show();
                        }
                    } else {
                        ToastUtil.showShortToast(getContext(), "请选择开始时间");
                    }
                }
            }
        });
        teamMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Position indexes postList directly, which matches the adapter rows because both
                // share one list.
                startActivity(new Intent(getContext(), MemberJobActivity.class)
                        .putExtra("manager_id", postList.get(position).getManager_id()));
            }
        });
    }

    private void teamMember() {
        String userId = LoginUserInfoUtil.getLoginUserInfoBean(getContext()).getUser().getUser_id();
        // Page is sent as a string; end may be null here after a new start date has been picked
        // but no end yet.
        IdentityService.teamMember(getContext(), page + "", userId, start, end, circle_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        Gson gson = new Gson();
                        String JsonData = jsonObject.optString("result");
                        Type type = new TypeToken<List<PostBean>>() {
                        }.getType();
                        List<PostBean> postBeanList = gson.fromJson(JsonData, type);
                        // Page 1 replaces the list; later pages append. An empty later page steps
                        // page back, so if page 3 returns nothing page becomes 2 and the next
                        // load-more asks for 3 again.
                        if (page == 1) {
                            fragment_team_member_srl.finishRefresh();
                            postList.clear();
                        } else {
                            fragment_team_member_srl.finishLoadMore();
                            if (postBeanList == null || postBeanList.size() == 0) {
                                page--;
                            }
                        }
                        if (postBeanList != null) {
                            postList.addAll(postBeanList);
                        }
                        teamMemberAdapter.notifyDataSetChanged();
                    } else if (page == 1) {
                        fragment_team_member_srl.finishRefresh();
                    } else {
                        fragment_team_member_srl.finishLoadMore();
                        page--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // A network failure ends whichever indicator is running and, for load-more, rolls
                // page back so the same page is retried next time.
                if (page == 1) {
                    fragment_team_member_srl.finishRefresh();
                } else {
                    fragment_team_member_srl.finishLoadMore();
                    page--;
                }
            }
        });
    }

    /**
     * 开始时间bottom
     */
    private void initStartTimes() {
        pvStartTime = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date; the earlier Calendar instance is not used.
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        pvStartTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                String nowDate = TimeUtil.getTime();
                String nowDates = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
            }
        });
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A new start invalidates the old range: end is cleared, its label reset and the
                // end picker returned to today, and no reload happens until an end date is chosen.
                start = getTime(date);
                fragment_team_member_start_time.setText(start);
                fragment_team_member_end_time.setText("结束日期");
                startChose = 1;
                // pvEndTime exists by now because initView calls initEndTimes right after
                // initStartTimes, before any user pick.
                pvEndTime.setTime(new Date());
                end = null;
            }
        });
        pvStartTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Unchecking here lets the next tap on the checkbox count as a change and show the
                // picker again.
                fragment_team_member_start_time.setChecked(false);
            }
        });
    }

    /**
     * 结束时间bottom
     */
    private void initEndTimes() {
        pvEndTime = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");
        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {

            @Override
            public void onItemSelect(Date date) {

            }
        });
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Both dates go through TimeUtil.getTime with the same pattern and are compared as
                // longs, so only the day matters.
                String startTimes = TimeUtil.getTime(start, "yyyy-MM-dd");
                String endTimes = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // The two conditions together accept an end on or after the start; an end on the
                // same day is allowed.
                if (Long.parseLong(endTimes) > Long.parseLong(startTimes) || Long.parseLong(endTimes) == Long.parseLong(startTimes)) {
                    end = getTime(date);
                    fragment_team_member_end_time.setText(end);
                    endChose = 1;
                    // A new valid range restarts paging so the response handler clears the old
                    // results.
                    page = 1;
                    teamMember();
                } else {
                    ToastUtil.showShortToast(getContext(), "请重新选择日期");
                    // On an end before the start, the picker and label are reset and end keeps its
                    // previous value.
                    pvEndTime.setTime(new Date());
                    fragment_team_member_end_time.setText("结束日期");
                }
            }
        });
        pvEndTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                fragment_team_member_end_time.setChecked(false);
            }
        });
    }

    /**
     * date类型转String类型
     */
    public static String getTime(Date date) {
        // A new formatter per call avoids sharing SimpleDateFormat state; output is zero-padded
        // year-month-day text, the same form used for start and end.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_team_member, container, false);
        return view;
    }

    /**
     * Left empty; the first load happens in initView when the activity is created.
     */
    @Override
    protected void onFirstUserVisible() {

    }
}
