/*
 * Base activity that keeps itself registered with the default EventBus for its whole created life,
 * registering after super.onCreate and unregistering after super.onDestroy, so @Subscriber methods
 * on subclasses can receive posts.
 */
package com.pelmevia.seller.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.simple.eventbus.EventBus;

/**
 * Base for activities that host pager fragments. Like BaseActivity, it is registered with the event
 * bus from onCreate to onDestroy, so its @Subscriber methods receive posts.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
