/*
 * Covers the pending withdrawal tab, where each row lists payee, bank details, date and amount,
 * with agree and reject buttons. Agreeing posts id, type and user_id to REVIEWANDREVIEW, toasts
 * the reply's msg and refetches PRESENTAUDITREVIEW; the test stubs that refetch empty to see the
 * list cleared. Rejecting opens a reason dialog: an empty reason is refused before any request, a
 * failed DISMISS keeps the dialog open for a retry, and a successful one sends the reason and
 * closes it. The local list helper finds a tab by fragment class, since both tabs share their
 * layout ids.
 */
package com.pelmevia.seller.fragment.manager;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.manager.PresentationAuditActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pending withdrawals of 提现审核 (PresentationAuditActivity's first tab): agree or reject. */
public class NotProcessedFragmentTest extends JobTest {

    /**
     * One pending withdrawal; its id and type are echoed back in both the agree and reject
     * requests.
     */
    private static final String PENDING = "{\"status\":200,\"result\":[{\"id\":\"81\",\"type\":\"2\",\"name\":\"城东面馆\",\"cardholder\":\"张三\","
            + "\"bank_name\":\"建设银行\",\"number\":\"6217000012345678\",\"add_time\":\"1714564800\",\"money\":\"500\","
            // the processed tab asks the same address, and shows who processed a row and when
            + "\"auditor\":\"\",\"admin_time\":\"1714564800\"}]}";

    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.PRESENTAUDITREVIEW, PENDING);
    }

    @Test
    public void agreeingApprovesAndRefreshes() throws Exception {
        PresentationAuditActivity screen = open(PresentationAuditActivity.class);
        RecyclerView rows = list(screen, NotProcessedFragment.class);
        String shown = Screens.show(screen);
        // The screen text must contain, in order, name, cardholder, bank, card number, date and
        // amount with 元, followed by both buttons.
        assertTrue(shown, shown.contains("城东面馆\n  张三\n  建设银行\n  6217000012345678\n  2024-05-01\n  500元\n  同意\n  驳回"));

        // Both replies are stubbed before the click, so the refetch after approval returns no
        // rows.
        reply(HttpStatic.REVIEWANDREVIEW, "{\"status\":200,\"msg\":\"审核通过\"}");
        reply(HttpStatic.PRESENTAUDITREVIEW, "{\"status\":200,\"result\":[]}");
        Screens.row(rows, 0).findViewById(R.id.item_processed_agree).performClick();
        Screens.settle(screen);
        Map<String, String> fields = sent(HttpStatic.REVIEWANDREVIEW).fields;
        assertEquals("81", fields.get("id"));
        // type is the row's own type field, sent back unchanged.
        assertEquals("2", fields.get("type"));
        assertEquals("9001", fields.get("user_id"));
        assertEquals("审核通过", Screens.toast());
        // Zero rows shows the list was refetched after approval.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void rejectingNeedsAReason() throws Exception {
        PresentationAuditActivity screen = open(PresentationAuditActivity.class);
        RecyclerView rows = list(screen, NotProcessedFragment.class);
        Screens.row(rows, 0).findViewById(R.id.item_processed_blocking).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming with an empty reason only shows the prompt toast and sends nothing.
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        assertEquals("请填写驳回理由", Screens.toast());
        assertFalse(wasSent(HttpStatic.DISMISS));

        // A status 400 reply still shows its msg as the toast.
        reply(HttpStatic.DISMISS, "{\"status\":400,\"msg\":\"驳回失败\"}");
        ((EditText) dialog.findViewById(R.id.dialog_blocking_reason)).setText("卡号有误");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("驳回失败", Screens.toast());
        // After a failure the dialog stays open with the typed reason, so the retry below reuses
        // it without retyping.
        assertTrue(dialog.isShowing());

        // The retry from the same dialog now gets a success reply.
        reply(HttpStatic.DISMISS, "{\"status\":200,\"msg\":\"已驳回\"}");
        dialog.findViewById(R.id.dialog_blocking_ok_btn).performClick();
        Screens.settle(screen);
        Map<String, String> fields = sent(HttpStatic.DISMISS).fields;
        assertEquals("81", fields.get("id"));
        assertEquals("2", fields.get("type"));
        // The reason goes out under reasons, whereas goods freezing sends notes.
        assertEquals("卡号有误", fields.get("reasons"));
        assertEquals("已驳回", Screens.toast());
        // Only a successful reject closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The list of the pager's fragment of {@code type} (both tabs use the same layout ids). */
    static RecyclerView list(PresentationAuditActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Matching is by class, so if the manager held two fragments of one class, the first
            // found is used.
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.fragment_not_processed_recycle);
            }
        }
        // Fails with the missing fragment's class name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
