/*
 * Tests of the screen where an agent or team member edits the areas they serve. openAsSoleAgent
 * logs in, registers two areas, opens the screen and checks that the list request carries type "2"
 * and the user id. Adding and replacing both start AgentAreaSelectionActivity with request code
 * 1110, then send EDITOWNCIRCLE with the picked place. An empty circle_id marks an addition, and
 * the tapped row's circle_id marks a replacement. Deleting needs edit mode from the title's right
 * text; in that mode taps mark rows instead of opening the picker, and the marked ids are sent
 * comma-joined before the list reloads. A team member with three areas sends type "7" and sees no
 * add row.
 */
package com.pelmevia.seller.acyivity2.proxy_service;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.acyivity2.identity_registration.AgentAreaSelectionActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys2.CircleBean;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 更改/新增区域: an agent or team member adds, replaces and deletes the areas they serve. */
public class ChangeAreaActivityTest extends JobTest {

    /**
     * Login reply for the sole-agent identity with user id 21.
     */
    private static final String SOLE_AGENT = "{\"identity\":\"is_sole\",\"user\":{\"user_id\":\"21\",\"phone\":\"13600000021\",\"is_author\":\"0\"}}";
    /**
     * The two areas every sole-agent test starts with.
     */
    private static final String TWO_AREAS = "{\"status\":200,\"result\":[{\"circle_id\":\"c1\",\"name\":\"王府井\",\"longitude\":\"116.41\",\"latitude\":\"39.91\"},"
            + "{\"circle_id\":\"c2\",\"name\":\"西单\",\"longitude\":\"116.37\",\"latitude\":\"39.91\"}]}";

    /**
     * A picked place with fixed coordinates, which the edit request must carry unchanged.
     */
    private static CircleBean place(String name) {
        CircleBean bean = new CircleBean();
        bean.setName(name);
        bean.setLongitude("116.46");
        bean.setLatitude("39.92");
        return bean;
    }

    private ChangeAreaActivity openAsSoleAgent() throws Exception {
        loginAs(SOLE_AGENT);
        reply(HttpStatic.GETOWNCIRCLE, TWO_AREAS);
        ChangeAreaActivity areas = open(ChangeAreaActivity.class);
        assertEquals("2", sent(HttpStatic.GETOWNCIRCLE).fields.get("type"));
        assertEquals("21", sent(HttpStatic.GETOWNCIRCLE).fields.get("user_id"));
        return areas;
    }

    private static RecyclerView list(ChangeAreaActivity areas) {
        return areas.findViewById(R.id.exclusive_agent_area_rv);
    }

    /** The area names the list shows, laid out as on the screen. */
    private static String shown(ChangeAreaActivity areas) {
        RecyclerView list = list(areas);
        // A RecyclerView only creates and binds its rows during layout, so it is measured at 1080
        // wide and up to 1920 high before its text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return Screens.show(areas);
    }

    @Test
    public void soleAgentsTileOpensTheAreas() throws Exception {
        loginAs(SOLE_AGENT);
        MainActivity main = open(MainActivity.class);
        Screens.clickRow((RecyclerView) main.findViewById(R.id.activity_main_recy_view), 0);
        assertEquals(ChangeAreaActivity.class.getName(), Screens.nextScreen(main));
    }

    @Test
    public void addAnArea() throws Exception {
        ChangeAreaActivity areas = openAsSoleAgent();
        String shown = shown(areas);
        // The add row "新增区域" follows the listed areas.
        assertTrue(shown, shown.contains("王府井\n  西单\n  新增区域\n"));
        reply(HttpStatic.EDITOWNCIRCLE, "{\"status\":200}");
        // A second list reply with a third area, registered before the add, so the reload after a
        // successful edit shows it.
        reply(HttpStatic.GETOWNCIRCLE, TWO_AREAS.replace("]}", ",{\"circle_id\":\"c3\",\"name\":\"国贸\"}]}"));
        areas.findViewById(R.id.exclusive_agent_area_rl).performClick();
        // Answers the picker started for request code 1110 with the place, and yields the intent
        // that started it.
        Intent pick = Screens.answer(areas, 1110, new Intent().putExtra("circleBean", place("国贸"))).intent;
        assertEquals(AgentAreaSelectionActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("2", pick.getStringExtra("type"));
        // Adding passes type "2" and is_change true to the picker.
        assertTrue(pick.getBooleanExtra("is_change", false));
        Map<String, String> edit = sent(HttpStatic.EDITOWNCIRCLE).fields;
        assertEquals("2", edit.get("type"));
        assertEquals("21", edit.get("user_id"));
        assertEquals("国贸", edit.get("name"));
        assertEquals("116.46", edit.get("longitude"));
        assertEquals("39.92", edit.get("latitude"));
        // An empty circle_id marks a new area rather than a replacement.
        assertEquals("", edit.get("circle_id"));
        shown = shown(areas);
        assertTrue(shown, shown.contains("王府井\n  西单\n  国贸\n"));
        // With three areas listed the add row is hidden, as it is for the team member below.
        assertEquals(View.GONE, areas.findViewById(R.id.exclusive_agent_area_rl).getVisibility());
    }

    @Test
    public void replaceAnAreaAndSeeARefusal() throws Exception {
        ChangeAreaActivity areas = openAsSoleAgent();
        reply(HttpStatic.EDITOWNCIRCLE, "{\"status\":400,\"msg\":\"该区域已有代理\"}");
        // Tapping an existing row, here the second, replaces that area.
        Screens.clickRow(list(areas), 1);
        Intent pick = Screens.answer(areas, 1110, new Intent().putExtra("circleBean", place("国贸"))).intent;
        assertEquals(AgentAreaSelectionActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("西单", ((CircleBean) pick.getSerializableExtra("circleBean")).getName());
        // The picker receives the area being replaced and its row position.
        assertEquals(1, pick.getIntExtra("position", -1));
        // The edit names the replaced area's id.
        assertEquals("c2", sent(HttpStatic.EDITOWNCIRCLE).fields.get("circle_id"));
        // A refused edit shows the server's message.
        assertEquals("该区域已有代理", Screens.toast());
    }

    @Test
    public void deleteTheMarkedAreas() throws Exception {
        ChangeAreaActivity areas = openAsSoleAgent();
        // The delete button stays hidden until edit mode is switched on.
        assertEquals(View.GONE, areas.findViewById(R.id.change_area_del_btn).getVisibility());
        areas.findViewById(R.id.title_right_text).performClick();
        assertEquals(View.VISIBLE, areas.findViewById(R.id.change_area_del_btn).getVisibility());
        areas.findViewById(R.id.change_area_del_btn).performClick();
        // Deleting with nothing marked is refused locally and sends nothing.
        assertEquals("请选择地址", Screens.toast());
        assertFalse(wasSent(HttpStatic.DELOWNCIRCLE));
        Screens.clickRow(list(areas), 0);
        Screens.clickRow(list(areas), 1);
        // In edit mode, tapping rows only marks them and opens no screen.
        assertNull(Screens.nextScreen(areas));
        reply(HttpStatic.DELOWNCIRCLE, "{\"status\":200}");
        // An empty list reply so the reload after deletion clears the list.
        reply(HttpStatic.GETOWNCIRCLE, "{\"status\":200,\"result\":[]}");
        areas.findViewById(R.id.change_area_del_btn).performClick();
        Screens.settle(areas);
        // The marked ids are joined with commas, c1 then c2.
        assertEquals("c1,c2", sent(HttpStatic.DELOWNCIRCLE).fields.get("circle_ids"));
        assertEquals("2", sent(HttpStatic.DELOWNCIRCLE).fields.get("type"));
        assertEquals(0, list(areas).getAdapter().getItemCount());
    }

    @Test
    public void teamMemberWithThreeAreasCanOnlyReplaceThem() throws Exception {
        // A team member with user id 22.
        loginAs("is_member", "22");
        reply(HttpStatic.GETOWNCIRCLE, "{\"status\":200,\"result\":[{\"circle_id\":\"c1\",\"name\":\"王府井\"},{\"circle_id\":\"c2\",\"name\":\"西单\"},"
                + "{\"circle_id\":\"c3\",\"name\":\"国贸\"}]}");
        ChangeAreaActivity areas = open(ChangeAreaActivity.class);
        // Team members send type "7" for their areas.
        assertEquals("7", sent(HttpStatic.GETOWNCIRCLE).fields.get("type"));
        // With three areas the add row is hidden, so existing areas can only be replaced.
        assertEquals(View.GONE, areas.findViewById(R.id.exclusive_agent_area_rl).getVisibility());
        reply(HttpStatic.EDITOWNCIRCLE, "{\"status\":200}");
        Screens.clickRow(list(areas), 2);
        Intent pick = Screens.answer(areas, 1110, new Intent().putExtra("circleBean", place("三里屯"))).intent;
        assertEquals("7", pick.getStringExtra("type"));
        // A team member's picker also receives is_partner true.
        assertTrue(pick.getBooleanExtra("is_partner", false));
        assertEquals("国贸", ((CircleBean) pick.getSerializableExtra("circleBean")).getName());
        assertEquals("c3", sent(HttpStatic.EDITOWNCIRCLE).fields.get("circle_id"));
        assertEquals("三里屯", sent(HttpStatic.EDITOWNCIRCLE).fields.get("name"));
    }
}
