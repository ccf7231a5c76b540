/*
 * Configures the inherited review list by setting inherited fields in the constructor: the advert
 * type, the review screen class, and the ids of the refresh layout and list in its own layout,
 * which onCreateView inflates.
 */
package com.pelmevia.seller.fragment.manager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.manager.AuditHomePageWaishActivity;

/**
 * 审核首页腰条广告（广告类型 "5"）：按 "status" 参数（1 待审核，2 已审核）分页列出，点一条打开腰条广告审核页。
 * 其余与好物推荐的审核列表相同。
 */
public class AuditWaishFragment extends AuditRecommendFragment {

    public AuditWaishFragment() {
        advertType = "5";
        auditActivity = AuditHomePageWaishActivity.class;
        // These ids must exist in fragment_audit_waish, because that is the layout inflated below.
        refreshId = R.id.fragment_audit_waish_srl;
        recycleId = R.id.fragment_audit_waish_rv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audit_waish, null);
    }
}
