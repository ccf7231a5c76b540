/*
 * Shows an order's log entries as a vertical timeline. onCreate reads a serialized OrderDetailLog
 * list from the launching intent under "order_log". findView then binds the title bar and the
 * list, and initView attaches a vertical layout manager, a TimeLineAdapter over that list and the
 * timeline item decoration. findView must run before initView, because initView uses the views it
 * assigns.
 */
package com.pelmevia.seller.activity.homepage.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.orderdetail.OrderDetailLog;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.order.TimeLineAdapter;
import com.pelmevia.seller.adapter.order.TimeLineItemDecoration;

import java.util.List;

public class TransportActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private List<OrderDetailLog> orderDetailLogs;
    private ImageView title_back_img;
    private TextView title_center_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transport_activity);
        // The cast is unchecked: the list is whatever Serializable the caller stored under
        // "order_log", and it is null if that extra is absent.
        orderDetailLogs= (List<OrderDetailLog>) getIntent().getSerializableExtra("order_log");
        findView();
        initView();
    }

    private void findView() {
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        title_back_img= (ImageView) findViewById(R.id.title_back_img);
        title_center_text= (TextView) findViewById(R.id.title_center_text);
        // Only the back image registers this activity as its click listener.
        title_back_img.setOnClickListener(this);
        title_back_img.setVisibility(View.VISIBLE);
    }

    private void initView() {
        title_center_text.setText("订单信息");
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        TimeLineAdapter mTimeLineAdapter=new TimeLineAdapter(orderDetailLogs);
        recyclerView.setAdapter(mTimeLineAdapter);
        recyclerView.addItemDecoration(new TimeLineItemDecoration());
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view wired to this listener, so a single case is enough to
        // close the screen.
        switch (v.getId()){
            case R.id.title_back_img:
                finish();
                break;

        }
    }
}
