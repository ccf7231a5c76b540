/*
 * Displays the manager_point_activity layout and nothing else; it has no listeners, data loading
 * or state of its own.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

public class ManagerPointActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_point_activity);
    }
}
