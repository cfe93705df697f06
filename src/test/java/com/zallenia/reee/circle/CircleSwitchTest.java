/*
 * Walks the more-circles dialog of the circle tab in one long test. A manager of two of three
 * seeded circles lists them, opens the unjoined one, switches the tab to the other joined one,
 * quits it, is refused quitting the last one and filters by city. The steps keep using list and
 * more from the first opening of the dialog and the server state each step leaves, so their order
 * matters: the refusal only holds once the earlier quit has gone through.
 */
package com.zallenia.reee.circle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.dorroLix.DorroLixActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.circle.CircleJobsTest.dialogWith;
import static com.zallenia.reee.circle.CircleJobsTest.row;
import static com.zallenia.reee.circle.CircleJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * More circles from the circle tab: switching to another joined circle, opening one not joined,
 * and quitting one (at least one must stay).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleSwitchTest {

    private static final String MANAGER = "13900013007";
    private static final String PASSWORD = "circle-13f";

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void moreCirclesSwitchOpenAndQuit() throws Exception {
        // Three circles on three stadiums, the third in 广州 while the other two are in 深圳; that
        // split is what the city filter at the end relies on.
        Map<String, Object> bay = backend.server.addCircle("湾区球友圈", backend.server.addStadium("湾区球场", "深圳", "南山区"), "周末一起踢", false);
        Map<String, Object> park = backend.server.addCircle("公园球友圈", backend.server.addStadium("公园球场", "深圳", "福田区"), "晚上踢", false);
        Map<String, Object> river = backend.server.addCircle("江边球友圈", backend.server.addStadium("江边球场", "广州", "天河区"), "江边踢", false);
        backend.register(MANAGER, PASSWORD);
        // The account manages only the first two circles, so the third is listed as not joined.
        backend.server.addManager(MANAGER, bay);
        backend.server.addManager(MANAGER, park);

        MainActivity main = CircleManageTest.circleTab(MANAGER, PASSWORD);
        View tab = main.getWindow().getDecorView();
        // The tab opens on the first circle the account was made manager of.
        assertEquals("湾区球友圈", text(tab, R.id.dorro_lix_name));
        main.findViewById(R.id.tv_more_circle).performClick();
        settle(1000);
        Dialog more = dialogWith(R.id.rv_ball_circle);
        RecyclerView list = more.findViewById(R.id.rv_ball_circle);
        // Three rows: the two joined circles, with row 0 marked as the one in use, and the
        // unjoined one, whose operation text reads 加入球馆.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.current_use_circle).getVisibility());
        assertEquals("公园球友圈", text(row(list, 1), R.id.tv_circle_name));
        assertEquals("加入球馆", text(row(list, 2), R.id.tv_operation));
        save(main, "circle-10-more");

        // A circle not joined opens its page.
        row(list, 2).performClick();
        // next(main) returns the intent the tap started; its circleId extra must be the unjoined
        // circle's id.
        Intent page = next(main);
        assertEquals(DorroLixActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(river.get("id"), page.getStringExtra("circleId"));

        // A joined one becomes the tab's circle.
        row(list, 1).performClick();
        // After the switch the toast names the circle, and the same decor view captured earlier
        // now shows its name.
        settle(1500);
        assertEquals("已切换到 公园球友圈", ShadowToast.getTextOfLatestToast());
        assertEquals("公园球友圈", text(tab, R.id.dorro_lix_name));

        main.findViewById(R.id.tv_more_circle).performClick();
        settle(1000);
        row(list, 1).findViewById(R.id.tv_exit_circle).performClick();
        settle(300);
        Dialog ask = dialogWith(R.id.content_tv);
        // The confirmation text names the circle being quit, and button_secondary confirms it.
        assertTrue(((android.widget.TextView) ask.findViewById(R.id.content_tv)).getText().toString().contains("公园球友圈"));
        ask.findViewById(R.id.button_secondary).performClick();
        settle(2000);
        assertEquals("退出圈子成功！", ShadowToast.getTextOfLatestToast());
        // One quit request carrying the second circle's id, and that circle's member total on the
        // server reads 0 afterwards.
        assertEquals(park.get("id"), backend.server.received("/v2/circle/quit").get(0).get("id"));
        assertEquals(0, ((Number) park.get("memberTotalNum")).intValue());

        // The last circle cannot be quit.
        assertEquals(3, list.getAdapter().getItemCount());
        // With one joined circle left, the tap shows the refusal dialog instead of a confirmation,
        // and the quit log still holds only the earlier request.
        row(list, 0).findViewById(R.id.tv_exit_circle).performClick();
        settle(300);
        Dialog only = dialogWith(R.id.dialogTitle);
        assertEquals("抱歉您目前仅有一个球圈\n请至少保留一个球圈", text(only.getWindow().getDecorView(), R.id.dialogTitle));
        assertEquals(1, backend.server.received("/v2/circle/quit").size());
        only.dismiss();

        // Choosing a city lists that city's circles.
        more.findViewById(R.id.ll_city_button).performClick();
        settle(1000);
        RecyclerView cities = dialogWith(R.id.rv_city).findViewById(R.id.rv_city);
        // The city list is expected to hold 广州 at position 2; picking it sets the dialog's city
        // label and narrows the list to that city's single circle.
        assertEquals("广州", text(row(cities, 2), R.id.label_text));
        row(cities, 2).performClick();
        settle(1000);
        assertEquals("广州", text(more.getWindow().getDecorView(), R.id.tv_select_city));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("江边球友圈", text(row(list, 0), R.id.tv_stadium_name));
    }
}
