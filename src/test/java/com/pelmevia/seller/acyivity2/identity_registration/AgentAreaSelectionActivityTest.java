/*
 * Tests the area picker through the agent application form that starts it. Before each test user
 * 3001 with an empty identity logs in and the form opens. Forms.chooseArea opens the picker from a
 * view, picks a named area and returns the picker, and the chosen areas appear as rows of the
 * form's area list. The tests cover duplicate areas, editing a row, and what a search needs.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.entitys2.CircleBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The area choice, as the agent application form uses it. */
public class AgentAreaSelectionActivityTest extends JobTest {

    /**
     * Recreated before every test by openForm, so areas chosen in one test never carry over to the
     * next.
     */
    private ApplicationAgentActivity form;

    @Before
    public void openForm() throws Exception {
        loginAs("", "3001");
        form = open(ApplicationAgentActivity.class);
    }

    private RecyclerView areas() {
        return form.findViewById(R.id.application_agent_address_rv);
    }

    @Test
    public void aChosenAreaCannotBeChosenAgain() throws Exception {
        Forms.chooseArea(form, form.findViewById(R.id.application_agent_add_circle_rl), "人民广场");
        // The second pick of the same name is refused inside the picker: it shows a toast and
        // stays open, and the form keeps a single row.
        Activity again = Forms.chooseArea(form, form.findViewById(R.id.application_agent_add_circle_rl), "人民广场");
        assertEquals("该区域已选择", Screens.toast());
        assertFalse(again.isFinishing());
        assertEquals(1, areas().getAdapter().getItemCount());
    }

    @Test
    public void editingAnAreaReplacesIt() throws Exception {
        Forms.chooseArea(form, form.findViewById(R.id.application_agent_add_circle_rl), "人民广场");
        Forms.chooseArea(form, form.findViewById(R.id.application_agent_add_circle_rl), "徐家汇");
        // chooseAreaBy opens the picker through the given action instead of a view; here clicking
        // row 0 opens it to edit that area.
        Activity edit = Forms.chooseAreaBy(form, new Runnable() {
            @Override
            public void run() {
                Screens.clickRow(areas(), 0);
            }
        }, "静安寺");
        // The edit picker receives the row's current area as the "circleBean" extra.
        assertEquals("人民广场", ((CircleBean) edit.getIntent().getSerializableExtra("circleBean")).getName());
        assertEquals(2, areas().getAdapter().getItemCount());
        // The edited area takes row 0's place instead of being appended, and the other row keeps
        // position 1.
        assertEquals("静安寺", areaName(0));
        assertEquals("徐家汇", areaName(1));
    }

    private String areaName(int position) {
        return Screens.text(Screens.row(areas(), position), R.id.item_circle_address_tv);
    }

    @Test
    public void searchNeedsAKeywordAndALocation() throws Exception {
        // With coarse location denied, the picker shows a permission toast as it opens, and a
        // search with a keyword still yields no results.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        form.findViewById(R.id.application_agent_add_circle_rl).performClick();
        Activity area = Screens.next(form);
        assertEquals("没有权限,请手动开启权限", Screens.toast());
        EditText key = area.findViewById(R.id.agent_area_selection_key_word_edt);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty keyword is checked first, before anything about location.
        assertEquals("请填写关键字", Screens.toast());
        key.setText("人民广场");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper runs any work the search posted, so its toast is shown before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在定位，请稍后", Screens.toast());
        assertEquals(0, ((RecyclerView) area.findViewById(R.id.agent_area_selection_rv)).getAdapter().getItemCount());
    }
}
