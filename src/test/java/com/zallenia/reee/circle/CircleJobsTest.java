/*
 * Drives the circle screens through Robolectric from the app's launcher. Each test seeds stadiums
 * and circles through backend.server and signs in with loginToFinder. It then taps views and
 * checks both what the screens show and the request bodies backend.server recorded. The static
 * helpers row, dialogWith and text are shared with CircleManageTest and CircleMemberTest. row
 * forces a layout pass so a row exists even when off screen or inside a dialog not yet laid out.
 * dialogWith picks the newest showing dialog that holds a view, and settle follows every tap that
 * starts asynchronous work so its result lands before the assertions.
 */
package com.zallenia.reee.circle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.activity.dorroLix.DorroLixActivity;
import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.user.TokenStore;
import app.util.SharedPrefs;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The circle jobs of the second tab, each from the app's start: the home-court finder, proposing
 * a home court, a circle's page and joining it. Circles and stadiums are operator data and go in
 * through the stand-in's registration calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleJobsTest {

    /**
     * An account of its own, different from the ones CircleManageTest and CircleMemberTest
     * register.
     */
    private static final String PHONE = "13900013001";
    private static final String PASSWORD = "circle-13";

    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh backend and
     * starts with no stadiums, circles or received requests.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The way in of a user without a circle: the launcher, the login, the home-court finder. */
    private FindHomeCourtActivity loginToFinder() throws Exception {
        // The account has to exist on the backend before the login screen submits it below.
        backend.register(PHONE, PASSWORD);
        // Both flags are written before StartActivity is built so that launch already sees them;
        // CircleMemberTest.joinFirstCircle writes the same pair.
        SharedPrefs.getInstance().putBoolean("isfirst_agressment", false);
        SharedPrefs.getInstance().putBoolean("isfirst4", false);
        // SharedPrefs outlives a test's application: a token kept from the test before would skip the login.
        TokenStore.clearTokens();
        // setup() runs the launcher through its creation and resume; settle(2500) then lets its
        // delayed work fire, so next(start) finds the intent it sent.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle(2500);
        // The intent the launcher sent is opened as the login screen, where the phone and password
        // fields are filled before the submit tap.
        AccountActivity account = open(AccountActivity.class, next(start));
        ((EditText) account.findViewById(R.id.id_3f)).setText(PHONE);
        ((EditText) account.findViewById(R.id.id_3b)).setText(PASSWORD);
        // The tap comes only after both fields hold text; settle(3000) gives the login reply time
        // to arrive before next(account) reads the screen it opened.
        account.findViewById(R.id.id_3a).performClick();
        settle(3000);
        return open(FindHomeCourtActivity.class, next(account));
    }

    /**
     * Returns the item view bound at an adapter position, laying the list out by hand when no
     * holder is bound yet.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // A row out of sight, or a list in a dialog that has had no layout pass yet.
            int w = list.getWidth() > 0 ? list.getWidth() : 480;
            int h = list.getHeight() > 0 ? list.getHeight() : 800;
            // Scrolling before the measure and layout makes that pass bind the requested position
            // rather than only the first rows.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            // Keeps the list's current left and top, so only its size changes.
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // If the second lookup still finds no holder, for instance for a position past the
        // adapter's end, this line throws NullPointerException.
        return holder.itemView;
    }

    /**
     * The dialog shown last that holds this view: screens of earlier tests in the same run can
     * still answer events and show dialogs of their own.
     */
    static Dialog dialogWith(int id) {
        // Robolectric keeps every dialog shown during the run in show order, including ones
        // already dismissed.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking from the end returns the most recently shown match first.
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Dismissed dialogs are skipped even when they hold the view, so a closed notice
            // dialog never answers.
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        // Fails the test naming the view id, rather than returning null into a later findViewById.
        throw new AssertionError("no dialog shows view " + id);
    }

    /**
     * Assumes the view exists and is a TextView; otherwise this throws rather than returning an
     * empty string.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void findHomeCourtListsCirclesAndFiltersByCity() throws Exception {
        // Two stadiums in 深圳 and one in 广州, so filtering on 深圳 must leave 2 of the 3 circles.
        Map<String, Object> bay = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> park = backend.server.addStadium("公园球场", "深圳", "福田区中心公园");
        Map<String, Object> river = backend.server.addStadium("江边球场", "广州", "天河区珠江新城");
        backend.server.addCircle("湾区球友圈", bay, "周末一起踢", false);
        backend.server.addCircle("公园球友圈", park, "晚上八点开踢", false);
        backend.server.addCircle("江边球友圈", river, "珠江边的球", false);

        FindHomeCourtActivity finder = loginToFinder();
        RecyclerView list = finder.findViewById(R.id.rv_home_court);
        // With no city chosen, all three circles are listed.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("湾区球友圈", text(row(list, 0), R.id.tv_stadium_name));
        // A user who is in no circle sees the join label on every row, here on row 1.
        assertEquals("加入球馆", text(row(list, 1), R.id.tv_operation));
        save(finder, "circle-1-finder");

        finder.findViewById(R.id.ll_city_button).performClick();
        settle(800);
        // The picker's list sits in a dialog, which is why row has to lay it out by hand.
        Dialog picker = dialogWith(R.id.rv_city);
        RecyclerView cities = picker.findViewById(R.id.rv_city);
        // Three entries: the 全国 row first, then one per city, with 深圳 at position 1 as the check
        // after the click shows.
        assertEquals(3, cities.getAdapter().getItemCount());
        assertEquals("全国", text(row(cities, 0), R.id.label_text));
        row(cities, 1).performClick();
        settle(1000);
        assertEquals("深圳", text(finder.getWindow().getDecorView(), R.id.tv_select_city));
        assertEquals(2, list.getAdapter().getItemCount());
        // Request 0 is the unfiltered query sent when the finder opened; request 1, sent after the
        // pick, carries the city.
        assertEquals("深圳", backend.server.received("/v2/homeCourt/query").get(1).get("city"));
        save(finder, "circle-1-finder-city");
    }

    @Test
    public void proposeHomeCourtSendsEveryField() throws Exception {
        FindHomeCourtActivity finder = loginToFinder();
        // No circles are seeded in this test, so the finder shows its empty tip.
        assertEquals(View.VISIBLE, finder.findViewById(R.id.tv_empty_tip).getVisibility());
        finder.findViewById(R.id.tv_create_home_court).performClick();
        settle(500);
        Dialog dialog = dialogWith(R.id.id_176);
        // Submitting with the name empty only raises the toast; the create request is checked
        // later with get(0), so nothing was sent here.
        dialog.findViewById(R.id.id_176).performClick();
        assertEquals("请填写球馆名称！", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.court_name)).setText("滨海球场");
        ((EditText) dialog.findViewById(R.id.court_address)).setText("宝安区海滨大道");
        ((EditText) dialog.findViewById(R.id.user_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.user_phone)).setText("13900013999");
        // These two taps set the indoor choice, sent as isIndoor 1, and the personal choice, sent
        // as userType 个人.
        dialog.findViewById(R.id.indoor_option).performClick();
        dialog.findViewById(R.id.personal_row).performClick();
        save(finder, "circle-2-propose");
        dialog.findViewById(R.id.id_176).performClick();
        settle(1500);

        Map<String, Object> sent = backend.server.received("/v2/homeCourt/create").get(0);
        assertEquals("滨海球场", sent.get("stadiumName"));
        assertEquals("宝安区海滨大道", sent.get("address"));
        // Numbers in the recorded body compare as doubles, so the indoor flag 1 is checked as 1.0.
        assertEquals(1.0, sent.get("isIndoor"));
        assertEquals("张三", sent.get("name"));
        assertEquals("13900013999", sent.get("mobile"));
        assertEquals("个人", sent.get("userType"));
        // A successful proposal closes the finder.
        assertTrue(finder.isFinishing());
    }

    @Test
    public void openCircleFromFinder() throws Exception {
        Map<String, Object> bay = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", bay, "周末一起踢", false);
        // A second circle, so tapping row 0 has to pick the first one added rather than the only
        // one.
        backend.server.addCircle("公园球友圈", backend.server.addStadium("公园球场", "深圳", "福田区"), "晚上踢", false);

        FindHomeCourtActivity finder = loginToFinder();
        row(finder.findViewById(R.id.rv_home_court), 0).performClick();
        Intent intent = next(finder);
        // The page is opened only by this extra, which must equal the id the backend gave the
        // seeded circle.
        assertEquals(circle.get("id"), intent.getStringExtra("circleId"));
        DorroLixActivity page = open(DorroLixActivity.class, intent);
        settle(1500);
        assertEquals("湾区球友圈", text(page.getWindow().getDecorView(), R.id.dorro_lix_name));
        // The join button stays visible because this user is not yet a member.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_add_circle).getVisibility());
        save(page, "circle-3-page");
    }

    @Test
    public void userWhoSkippedTheFinderSeesTheOfficialCircle() throws Exception {
        // The last argument true marks this first circle; the other circle is added with false.
        backend.server.addCircle("官方球友圈", backend.server.addStadium("官方球场", "深圳", "南山区"), "全国球友的圈子", true);
        backend.server.addCircle("湾区球友圈", backend.server.addStadium("湾区球场", "深圳", "南山区科技园"), "周末一起踢", false);
        backend.register(PHONE, PASSWORD);
        // circleTab goes straight to MainActivity without the finder, so this user has joined no
        // circle; the tab then shows the circle added with true and hides its join button.
        MainActivity main = CircleManageTest.circleTab(PHONE, PASSWORD);
        View tab = main.getWindow().getDecorView();
        assertEquals("官方球友圈", text(tab, R.id.dorro_lix_name));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_add_circle).getVisibility());
        save(main, "circle-13-official");
    }
}
