/*
 * Tests the platform manager's two-tab audit lists for released activities, top banners, waist
 * banners, recommendation banners and headlines. Each list screen hosts one fragment per tab in a
 * view pager. page finds a tab's fragment by its pager tag and returns its list, and row flattens
 * a row's visible text into a string joined by bars. Every kind gets two tests: approving the
 * first pending row through its audit screen, after which the list reloads from a queued empty
 * reply, and checking that each tab sends its own type or status and page on pull-down and
 * pull-up.
 */
package com.pelmevia.seller.fragment.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.AuditActivityReleaseActivity;
import com.pelmevia.seller.activity.manager.AuditBannerActivity;
import com.pelmevia.seller.activity.manager.AuditHeadlineActivity;
import com.pelmevia.seller.activity.manager.AuditHomePageAdvertisingActivity;
import com.pelmevia.seller.activity.manager.AuditHomePageRecommendActivity;
import com.pelmevia.seller.activity.manager.AuditHomePageWaishActivity;
import com.pelmevia.seller.activity.manager.AuditRecommendActivity;
import com.pelmevia.seller.activity.manager.AuditReleaseActivityActivity;
import com.pelmevia.seller.activity.manager.AuditWaishActivity;
import com.pelmevia.seller.activity.manager.AuditXiuPinHeadlineActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 平台管理员的审核列表（待审核、已审核两页，同一个 Fragment 按页传 type/status）：审核管理 → 活动广告
 * （AuditMerchantActivity）逐行打开发布活动、首页置顶、腰条、好物推荐的列表，头条一行打开头条的列表（这里直接打开）。
 */
public class AuditListFragmentsTest extends JobTest {

    /**
     * Price and detail requests that the audit screens make by full address rather than through
     * HttpStatic. Each approval test queues replies for the ones its audit screen asks for before
     * opening it, alongside the approval and the reloaded list.
     */
    private static final String PRICE = "http://www.seller.example/index.php/Home/V2Shop/getHeadlinePrice";
    private static final String BANNER_INFO = "http://www.seller.example/index.php/Home/V2Shop/getBannerInfo";
    private static final String HEADLINE_INFO = "http://www.seller.example/index.php/Home/V2Shop/getHeadlineInfo";
    /**
     * An empty result, queued as the list reply after an approval so that the reloaded pending tab
     * ends with no rows.
     */
    private static final String EMPTY = "{\"status\":200,\"result\":[]}";

    @Before
    public void manager() {
        // Every test runs as the MANAGER login; the activity list request carries its user_id
        // 9001.
        loginAs(MANAGER);
    }

    /** 第 index 页（0 待审核，1 已审核）的列表。 */
    private static RecyclerView page(Activity screen, int index, int listId) {
        // Looks the tab up by the tag form the support pager adapter gives its fragments. If no
        // fragment carries that tag the next line throws, so the pager must already have created
        // the tab when this is called.
        Fragment fragment = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_businesses_information_viewpager + ":" + index);
        return fragment.getView().findViewById(listId);
    }

    /** 一行里看得见的文字，用 | 隔开。 */
    private static String row(RecyclerView list, int position) {
        // Walks the laid-out row depth first, so the order of the pieces follows the layout's
        // child order.
        StringBuilder out = new StringBuilder();
        texts(Screens.row(list, position), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view and all its children are skipped, so a label the row hides for its status
        // never reaches the string.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing, and the bar goes only between pieces: texts A, empty and B
        // give A|B.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** 打开待审核页第一行，审核页里点“通过”；列表按新的答复（空）重新加载。 */
    private Activity approveFirstPending(Activity list, int listId, int agreeId) throws Exception {
        // The detail, approval and list replies must be queued before this is called. Settling the
        // audit screen lets the approval reply arrive and the screen finish; settling the list
        // afterwards lets its reload land, and the empty reply leaves tab 0 with no rows.
        Screens.clickRow(page(list, 0, listId), 0);
        // Turns the intent started by the row click into a running audit screen, which is returned
        // so callers can check its class and extras.
        Activity audit = Screens.next(list);
        audit.findViewById(agreeId).performClick();
        Screens.settle(audit);
        Screens.settle(list);
        assertTrue(audit.isFinishing());
        assertEquals(0, page(list, 0, listId).getAdapter().getItemCount());
        return audit;
    }

    // 发布活动

    private static final String ACTIVITIES = "{\"status\":200,\"result\":[{\"activity_id\":\"31\",\"name\":\"周末读书会\",\"add_time\":\"1700049600\",\"admin_status\":\"1\"},"
            + "{\"activity_id\":\"32\",\"name\":\"亲子烘焙\",\"add_time\":\"1700049600\",\"admin_status\":\"2\"}]}";

    @Test
    public void releasedActivityIsApprovedFromThePendingTab() throws Exception {
        reply(HttpStatic.ACTIVITYAUDIT, ACTIVITIES);
        AuditReleaseActivityActivity list = open(AuditReleaseActivityActivity.class);
        // The pending tab labels the row 查看. The audited tab of the same reply shows admin_status
        // 1 as 通过 and 2 as 驳回.
        assertEquals("周末读书会|2023-11-15|发布活动|查看", row(page(list, 0, R.id.fragment_audit_release_activity_rv), 0));
        assertEquals("9001", sent(HttpStatic.ACTIVITYAUDIT).fields.get("user_id"));

        reply(HttpStatic.ACTIVITYINFO, "{\"status\":200,\"result\":{\"name\":\"周末读书会\",\"start\":\"1700049600\",\"end\":\"1700049600\",\"img\":[]}}");
        reply(HttpStatic.ACTIVITYAUDITTHROUGH, "{\"status\":200,\"msg\":\"审核通过\"}");
        reply(HttpStatic.ACTIVITYAUDIT, EMPTY);
        Activity audit = approveFirstPending(list, R.id.fragment_audit_release_activity_rv, R.id.activity_audit_release_agree);
        // Row 0 of the pending tab opens AuditActivityReleaseActivity with its activity_id and
        // type 1; rows of the audited tab pass type 2.
        assertEquals(AuditActivityReleaseActivity.class, audit.getClass());
        assertEquals("31", audit.getIntent().getStringExtra("activity_id"));
        assertEquals("1", audit.getIntent().getStringExtra("type"));
        // The approval request names the same activity the clicked row carried.
        assertEquals("31", sent(HttpStatic.ACTIVITYAUDITTHROUGH).fields.get("activity_id"));
    }

    @Test
    public void releasedActivityTabsPageTheirOwnStatus() throws Exception {
        reply(HttpStatic.ACTIVITYAUDIT, ACTIVITIES);
        AuditReleaseActivityActivity list = open(AuditReleaseActivityActivity.class);
        // Both tabs were filled from the same queued reply, so the audited tab also holds both
        // activities.
        RecyclerView audited = page(list, 1, R.id.fragment_audit_release_activity_rv);
        assertEquals("周末读书会|2023-11-15|发布活动|通过", row(audited, 0));
        assertEquals("亲子烘焙|2023-11-15|发布活动|驳回", row(audited, 1));
        Screens.clickRow(audited, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("32", open.getStringExtra("activity_id"));
        assertEquals("2", open.getStringExtra("type"));

        // Pulling down the audited tab's refresh layout, the list's parent, sends type 2 and
        // restarts at page 1.
        Screens.pullDown((View) audited.getParent());
        Screens.settle(list);
        assertEquals("2", sent(HttpStatic.ACTIVITYAUDIT).fields.get("type"));
        assertEquals("1", sent(HttpStatic.ACTIVITYAUDIT).fields.get("page"));

        RecyclerView pending = page(list, 0, R.id.fragment_audit_release_activity_rv);
        reply(HttpStatic.ACTIVITYAUDIT, "{\"status\":200,\"result\":[{\"activity_id\":\"33\",\"name\":\"书法体验课\",\"add_time\":\"1700049600\"}]}");
        // Pulling up on the pending tab asks for its page 2 with type 1 and appends: two rows plus
        // the new one make 3. The new entry has no admin_status and still shows 查看.
        Screens.pullUp((View) pending.getParent());
        Screens.settle(list);
        assertEquals("1", sent(HttpStatic.ACTIVITYAUDIT).fields.get("type"));
        assertEquals("2", sent(HttpStatic.ACTIVITYAUDIT).fields.get("page"));
        assertEquals(3, pending.getAdapter().getItemCount());
        assertEquals("书法体验课|2023-11-15|发布活动|查看", row(pending, 2));
    }

    // 首页置顶广告

    private static final String BANNERS = "{\"status\":200,\"result\":[{\"id\":\"41\",\"banner_id\":\"51\",\"title\":\"双十一大促\",\"add_time\":\"1700049600\",\"status\":\"3\"}]}";

    @Test
    public void topBannerIsApprovedFromThePendingTab() throws Exception {
        reply(HttpStatic.BANNERAUDIT, BANNERS);
        AuditBannerActivity list = open(AuditBannerActivity.class);
        // For top banners the kind label in the row is 首页置顶广告, and pending rows again end in 查看.
        assertEquals("双十一大促|2023-11-15|首页置顶广告|查看", row(page(list, 0, R.id.fragment_not_processed_recycle), 0));

        // Opening the banner audit screen fetches the price and the banner info, so both are
        // queued before the row is clicked.
        reply(PRICE, "{\"status\":200,\"result\":{\"headline\":\"10\",\"national_headline\":\"30\"}}");
        reply(BANNER_INFO, "{\"status\":200,\"result\":{\"title\":\"双十一大促\",\"start_time\":\"1700049600\",\"end_time\":\"1700049600\",\"city_id\":\"0\",\"money\":\"30\"}}");
        reply(HttpStatic.BANNERAUDITADOPT, "{\"status\":200,\"msg\":\"审核通过\"}");
        reply(HttpStatic.BANNERAUDIT, EMPTY);
        Activity audit = approveFirstPending(list, R.id.fragment_not_processed_recycle, R.id.activity_audit_home_page_advertising_agree);
        assertEquals(AuditHomePageAdvertisingActivity.class, audit.getClass());
        // The audit screen gets the row's id, while the approval request sends the row's
        // banner_id: 41 and 51 here.
        assertEquals("41", audit.getIntent().getStringExtra("id"));
        assertEquals("51", sent(HttpStatic.BANNERAUDITADOPT).fields.get("banner_id"));
    }

    @Test
    public void topBannerTabsPageTheirOwnStatus() throws Exception {
        reply(HttpStatic.BANNERAUDIT, BANNERS);
        AuditBannerActivity list = open(AuditBannerActivity.class);
        RecyclerView audited = page(list, 1, R.id.fragment_not_processed_recycle);
        // In the audited tab a top banner with status 3 shows as 驳回.
        assertEquals("双十一大促|2023-11-15|首页置顶广告|驳回", row(audited, 0));
        Screens.clickRow(audited, 0);
        // Rows of the audited tab open their audit screen with type 2.
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("type"));

        Screens.pullDown((View) audited.getParent());
        Screens.settle(list);
        // The top banner list switches type itself between tabs: 2 for audited and 1 for pending.
        assertEquals("2", sent(HttpStatic.BANNERAUDIT).fields.get("type"));
        assertEquals("1", sent(HttpStatic.BANNERAUDIT).fields.get("page"));

        RecyclerView pending = page(list, 0, R.id.fragment_not_processed_recycle);
        // No new reply is queued, so BANNERS answers the pull again and the pending tab grows from
        // 1 row to 2.
        Screens.pullUp((View) pending.getParent());
        Screens.settle(list);
        assertEquals("1", sent(HttpStatic.BANNERAUDIT).fields.get("type"));
        assertEquals("2", sent(HttpStatic.BANNERAUDIT).fields.get("page"));
        assertEquals(2, pending.getAdapter().getItemCount());
    }

    // 首页腰条广告（广告类型 5）

    private static final String WAISTS = "{\"status\":200,\"result\":[{\"id\":\"61\",\"banner_id\":\"62\",\"title\":\"新店开业腰条\",\"add_time\":\"1700049600\",\"status\":\"2\"}]}";

    @Test
    public void waistAdIsApprovedFromThePendingTab() throws Exception {
        reply(HttpStatic.BANNERAUDIT, WAISTS);
        AuditWaishActivity list = open(AuditWaishActivity.class);
        assertEquals("新店开业腰条|2023-11-15|首页腰条广告|查看", row(page(list, 0, R.id.fragment_audit_waish_rv), 0));

        reply(PRICE, "{\"status\":200,\"result\":{\"headline\":\"10\",\"national_headline\":\"30\"}}");
        reply(BANNER_INFO, "{\"status\":200,\"result\":{\"title\":\"新店开业腰条\",\"start_time\":\"1700049600\",\"end_time\":\"1700049600\",\"city_id\":\"0\",\"money\":\"30\"}}");
        reply(HttpStatic.BANNERAUDITADOPT, "{\"status\":200,\"msg\":\"审核通过\"}");
        reply(HttpStatic.BANNERAUDIT, EMPTY);
        // Waist ads open their own audit screen class but use the same agree button id and the
        // same banner approval request as top banners.
        Activity audit = approveFirstPending(list, R.id.fragment_audit_waish_rv, R.id.activity_audit_home_page_advertising_agree);
        assertEquals(AuditHomePageWaishActivity.class, audit.getClass());
        assertEquals("61", audit.getIntent().getStringExtra("id"));
        assertEquals("62", sent(HttpStatic.BANNERAUDITADOPT).fields.get("banner_id"));
    }

    @Test
    public void waistAdTabsPageTheirOwnStatus() throws Exception {
        reply(HttpStatic.BANNERAUDIT, WAISTS);
        AuditWaishActivity list = open(AuditWaishActivity.class);
        RecyclerView audited = page(list, 1, R.id.fragment_audit_waish_rv);
        assertEquals("新店开业腰条|2023-11-15|首页腰条广告|通过", row(audited, 0));
        Screens.clickRow(audited, 0);
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("type"));

        Screens.pullDown((View) audited.getParent());
        Screens.settle(list);
        // Waist lists keep type fixed at 5 and pass the tab as status, 2 for audited and 1 for
        // pending, unlike the top banner list, whose type changes between tabs.
        assertEquals("5", sent(HttpStatic.BANNERAUDIT).fields.get("type"));
        assertEquals("2", sent(HttpStatic.BANNERAUDIT).fields.get("status"));
        assertEquals("1", sent(HttpStatic.BANNERAUDIT).fields.get("page"));

        RecyclerView pending = page(list, 0, R.id.fragment_audit_waish_rv);
        Screens.pullUp((View) pending.getParent());
        Screens.settle(list);
        assertEquals("1", sent(HttpStatic.BANNERAUDIT).fields.get("status"));
        assertEquals("2", sent(HttpStatic.BANNERAUDIT).fields.get("page"));
        assertEquals(2, pending.getAdapter().getItemCount());
    }

    // 首页好物推荐广告（广告类型 6）

    private static final String RECOMMENDS = "{\"status\":200,\"result\":[{\"id\":\"71\",\"banner_id\":\"72\",\"title\":\"好物推荐：手工水饺\",\"add_time\":\"1700049600\",\"status\":\"3\"}]}";

    @Test
    public void recommendAdIsApprovedFromThePendingTab() throws Exception {
        reply(HttpStatic.BANNERAUDIT, RECOMMENDS);
        AuditRecommendActivity list = open(AuditRecommendActivity.class);
        assertEquals("好物推荐：手工水饺|2023-11-15|首页好物推荐广告|查看", row(page(list, 0, R.id.fragment_not_processed_recycle), 0));

        reply(PRICE, "{\"status\":200,\"result\":{\"headline\":\"10\",\"national_headline\":\"30\"}}");
        reply(BANNER_INFO, "{\"status\":200,\"result\":{\"title\":\"好物推荐：手工水饺\",\"start_time\":\"1700049600\",\"end_time\":\"1700049600\",\"city_id\":\"0\",\"money\":\"30\"}}");
        reply(HttpStatic.BANNERAUDITADOPT, "{\"status\":200,\"msg\":\"审核通过\"}");
        reply(HttpStatic.BANNERAUDIT, EMPTY);
        Activity audit = approveFirstPending(list, R.id.fragment_not_processed_recycle, R.id.activity_audit_home_page_advertising_agree);
        // Recommendation rows open AuditHomePageRecommendActivity, which approves through
        // BANNERAUDITADOPT with the row's banner_id, 72 here, while the screen itself gets the id
        // 71.
        assertEquals(AuditHomePageRecommendActivity.class, audit.getClass());
        assertEquals("71", audit.getIntent().getStringExtra("id"));
        assertEquals("72", sent(HttpStatic.BANNERAUDITADOPT).fields.get("banner_id"));
    }

    @Test
    public void recommendAdTabsPageTheirOwnStatus() throws Exception {
        reply(HttpStatic.BANNERAUDIT, RECOMMENDS);
        AuditRecommendActivity list = open(AuditRecommendActivity.class);
        RecyclerView audited = page(list, 1, R.id.fragment_not_processed_recycle);
        assertEquals("好物推荐：手工水饺|2023-11-15|首页好物推荐广告|驳回", row(audited, 0));
        Screens.clickRow(audited, 0);
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("type"));

        Screens.pullDown((View) audited.getParent());
        Screens.settle(list);
        // Recommendation lists use type 6 with the same status scheme as waist ads; a status of 3
        // shows as 驳回 in the audited tab.
        assertEquals("6", sent(HttpStatic.BANNERAUDIT).fields.get("type"));
        assertEquals("2", sent(HttpStatic.BANNERAUDIT).fields.get("status"));

        RecyclerView pending = page(list, 0, R.id.fragment_not_processed_recycle);
        Screens.pullUp((View) pending.getParent());
        Screens.settle(list);
        assertEquals("1", sent(HttpStatic.BANNERAUDIT).fields.get("status"));
        assertEquals("2", sent(HttpStatic.BANNERAUDIT).fields.get("page"));
        assertEquals(2, pending.getAdapter().getItemCount());
    }

    // OK卖头条

    private static final String HEADLINES = "{\"status\":200,\"result\":[{\"id\":\"81\",\"headline_id\":\"82\",\"title\":\"本周特价\",\"add_time\":\"1700049600\",\"status\":\"1\"}]}";

    @Test
    public void headlineIsApprovedFromThePendingTab() throws Exception {
        reply(HttpStatic.SHOWHEADLINE, HEADLINES);
        AuditHeadlineActivity list = open(AuditHeadlineActivity.class);
        assertEquals("本周特价|2023-11-15|OK卖头条|查看", row(page(list, 0, R.id.fragment_not_processed_recycle), 0));

        // The headline audit screen fetches the price and the headline info, so both are queued
        // before the row is clicked.
        reply(PRICE, "{\"status\":200,\"result\":{\"headline\":\"10\",\"national_headline\":\"30\"}}");
        reply(HEADLINE_INFO, "{\"status\":200,\"result\":{\"title\":\"本周特价\",\"start_time\":\"1700049600\",\"end_time\":\"1700049600\",\"city_id\":\"0\",\"money\":\"30\"}}");
        reply(HttpStatic.AGREEMENT, "{\"status\":200,\"msg\":\"审核通过\"}");
        reply(HttpStatic.SHOWHEADLINE, EMPTY);
        Activity audit = approveFirstPending(list, R.id.fragment_not_processed_recycle, R.id.activity_audit_headline_agree);
        // Headline rows open AuditXiuPinHeadlineActivity, and approval goes through AGREEMENT with
        // the row's headline_id, 82, not its id 81.
        assertEquals(AuditXiuPinHeadlineActivity.class, audit.getClass());
        assertEquals("81", audit.getIntent().getStringExtra("id"));
        assertEquals("82", sent(HttpStatic.AGREEMENT).fields.get("headline_id"));
    }

    @Test
    public void headlineTabsPageTheirOwnStatus() throws Exception {
        reply(HttpStatic.SHOWHEADLINE, HEADLINES);
        AuditHeadlineActivity list = open(AuditHeadlineActivity.class);
        RecyclerView audited = page(list, 1, R.id.fragment_not_processed_recycle);
        assertEquals("本周特价|2023-11-15|OK卖头条|通过", row(audited, 0));
        Screens.clickRow(audited, 0);
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("type"));

        Screens.pullDown((View) audited.getParent());
        Screens.settle(list);
        // SHOWHEADLINE follows the top-banner scheme, type 2 for audited and 1 for pending; in the
        // audited tab a status of 1 shows as 通过.
        assertEquals("2", sent(HttpStatic.SHOWHEADLINE).fields.get("type"));
        assertEquals("1", sent(HttpStatic.SHOWHEADLINE).fields.get("page"));

        RecyclerView pending = page(list, 0, R.id.fragment_not_processed_recycle);
        Screens.pullUp((View) pending.getParent());
        Screens.settle(list);
        assertEquals("1", sent(HttpStatic.SHOWHEADLINE).fields.get("type"));
        assertEquals("2", sent(HttpStatic.SHOWHEADLINE).fields.get("page"));
        assertEquals(2, pending.getAdapter().getItemCount());
    }
}
