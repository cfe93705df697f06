/*
 * Covers joining a circle and what a member then sees on the circle tab. joinFirstCircle is the
 * shared path: it registers the user, resets the stored flags, IM session and tokens, and signs in
 * from the launcher. It then opens the first circle from the finder, signs in to IM through the
 * join prompt, joins, and returns the intent the finder sends next. CircleManageTest reuses that
 * path. The tests here check the join request and the IM login user, the tab's head and guide,
 * posts sent through the app's own HTTP service, and the recording plan and message strip.
 */
package com.zallenia.reee.circle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.activity.dorroLix.DorroLixActivity;
import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;
import com.zallenia.reee.fragment.DorroLixFragment;
import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.model.request.StartRecordRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.im.chat.IMManager;
import app.ui.DorroLixRefreshHandler;
import app.ui.widget.GuideDialog;
import app.user.TokenStore;
import app.util.DateUtils;
import app.util.SharedPrefs;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.circle.CircleJobsTest.dialogWith;
import static com.zallenia.reee.circle.CircleJobsTest.row;
import static com.zallenia.reee.circle.CircleJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Joining a circle from the home-court finder (with the IM sign-in the backend's UserSig allows),
 * and the member's circle tab in MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleMemberTest {

    /**
     * The user's list name follows from the last four digits of this phone, which is why the posts
     * show 用户3002.
     */
    private static final String PHONE = "13900013002";
    private static final String PASSWORD = "circle-13b";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Set by each test before joinFirstCircle, and used to add posts and half courts at the same
     * stadium.
     */
    Map<String, Object> stadium;
    Map<String, Object> circle;

    /** Signs in, opens the first circle from the finder and joins it; answers the screen the finder opened then. */
    static Intent joinFirstCircle(StandInBackend backend, String phone, String password) throws Exception {
        // Each call registers the account it is given, so every test passes a phone that is not
        // yet registered on its fresh backend.
        backend.register(phone, password);
        SharedPrefs.getInstance().putBoolean("isfirst_agressment", false);
        SharedPrefs.getInstance().putBoolean("isfirst4", false);
        // Written before the launch; memberSeesTheirCircleInTheSecondTab writes 0 again after the
        // join.
        SharedPrefs.getInstance().putInt("sp_key_guide_select_stadium", 0);
        TokenStore.clearTokens();
        // The IM session of the test before would still count as signed in.
        TIMManager.getInstance().logout(null);
        IMManager.getInstance().loggedIn = false;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle(2500);
        AccountActivity account = open(AccountActivity.class, next(start));
        ((EditText) account.findViewById(R.id.id_3f)).setText(phone);
        ((EditText) account.findViewById(R.id.id_3b)).setText(password);
        account.findViewById(R.id.id_3a).performClick();
        settle(3000);
        FindHomeCourtActivity finder = open(FindHomeCourtActivity.class, next(account));
        // Row 0 is the first circle each test added, the one the tests assert on later.
        row(finder.findViewById(R.id.rv_home_court), 0).performClick();
        DorroLixActivity page = open(DorroLixActivity.class, next(finder));
        settle(1000);

        // Not yet a member: another tap asks to join first.
        page.findViewById(R.id.tv_join_count).performClick();
        Dialog ask = dialogWith(R.id.content_tv);
        assertTrue(((TextView) ask.findViewById(R.id.content_tv)).getText().toString().contains("观看更多内容"));
        // Confirms the prompt; settle(500) lets the IM sign-in finish before isLoggedIn is read.
        ask.findViewById(R.id.button_secondary).performClick();
        settle(500);
        // That tap signed in to IM with the backend's UserSig; the next one joins.
        assertTrue(IMManager.getInstance().isLoggedIn());
        page.findViewById(R.id.tv_add_circle).performClick();
        settle(1500);
        assertEquals("加入圈子成功！", ShadowToast.getTextOfLatestToast());
        // A successful join closes the circle page, and the finder then sends the intent returned
        // below.
        assertTrue(page.isFinishing());
        // Callers open this intent as MainActivity; joinCircleSignsInToImAndJoins checks its
        // class.
        return next(finder);
    }

    @Test
    public void joinCircleSignsInToImAndJoins() throws Exception {
        stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        // A second circle, so the join must be for the first row's circle and not just for the
        // only one.
        backend.server.addCircle("公园球友圈", backend.server.addStadium("公园球场", "深圳", "福田区"), "晚上踢", false);

        Intent main = joinFirstCircle(backend, PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The join request carries the id the backend gave the seeded circle.
        assertEquals(circle.get("id"), backend.server.received("/v2/circle/join").get(0).get("id"));
        // The member count is read from the map addCircle returned, which shows 1 after the join.
        assertEquals(1.0, ((Number) circle.get("memberTotalNum")).doubleValue(), 0);
        // Signed in to IM as the user the backend issued the UserSig for.
        String user = TIMManager.getInstance().getLoginUser();
        assertTrue(user != null && !user.isEmpty());
        // userSigOwner maps the UserSig kept in SharedPrefs back to its user, who must be the one
        // signed in to IM.
        assertEquals(backend.server.userSigOwner(SharedPrefs.getInstance().getString("im_user_sig")), user);
    }

    @Test
    public void memberSeesTheirCircleInTheSecondTab() throws Exception {
        stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        backend.server.addCircle("公园球友圈", backend.server.addStadium("公园球场", "深圳", "福田区"), "晚上踢", false);

        Intent intent = joinFirstCircle(backend, PHONE, PASSWORD);
        // Circle pages of earlier tests in the run may have shown their guide on the join.
        SharedPrefs.getInstance().putInt("sp_key_guide_select_stadium", 0);
        MainActivity main = open(MainActivity.class, intent);
        main.findViewById(R.id.radio_ballpark).performClick();
        settle(2000);
        View tab = main.getWindow().getDecorView();
        assertEquals("湾区球友圈", text(tab, R.id.dorro_lix_name));
        assertEquals("周末一起踢", text(tab, R.id.tv_dorro_lix_slogan));
        assertEquals("1人已加入>>", text(tab, R.id.tv_join_count));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_add_circle).getVisibility());
        // The guide shows once for the tab; its button moves it on and closes it.
        Dialog guide = null;
        // Every GuideDialog shown in the run stays in this list; the loop keeps the last one, the
        // one shown for this tab.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof GuideDialog) {
                guide = shown;
            }
        }
        assertTrue(guide != null && guide.isShowing());
        save(main, "circle-5-tab");
        // The guide's button closes it at once.
        guide.findViewById(R.id.btn_next).performClick();
        assertFalse(guide.isShowing());
        save(main, "circle-5-tab-member");
    }

    @Test
    public void memberTabListsTheStadiumsPostsAndPagesOn() throws Exception {
        stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        Intent intent = joinFirstCircle(backend, PHONE, PASSWORD);
        // Two releases at the circle's stadium, as the app's release sends them.
        String cover = backend.server.baseUrl() + "/files/cover.png";
        for (String introduction : new String[]{"东半场的进球", "西半场的扑救"}) {
            // The stadium id ties each release to the circle's stadium, so both posts belong to
            // this circle.
            SavePreviewVideoRequest release = new SavePreviewVideoRequest(introduction, null, (String) stadium.get("id"),
                    cover, cover, 12000, new ArrayList<>(), "拍摄", 0, null, null, null, null, 1, null);
            // Each release must return code 0, so both posts exist before the tab first loads.
            assertEquals(0, AppModule.getInstance().getHttpServicePlusHttps()
                    .saveMyProviewVideo(new TypedJsonString(new Gson().toJson(release))).code);
        }
        // Written before MainActivity opens, as circleTab does.
        SharedPrefs.getInstance().putInt("sp_key_guide_select_stadium", 2);
        MainActivity main = open(MainActivity.class, intent);
        main.findViewById(R.id.radio_ballpark).performClick();
        settle(2000);
        RecyclerView posts = main.findViewById(R.id.play_rcv);
        // The circle's head, then the posts, newest first, each with its publisher.
        assertEquals(3, posts.getAdapter().getItemCount());
        assertEquals("西半场的扑救", text(row(posts, 1), R.id.tv_introduction));
        assertEquals("用户3002", text(row(posts, 1), R.id.tv_nickname));
        assertEquals("东半场的进球", text(row(posts, 2), R.id.tv_introduction));
        save(main, "circle-5-tab-posts");

        // Loading more asks for posts older than the last one shown: there are none, so none repeats.
        DorroLixFragment tab = null;
        // Takes the DorroLixFragment among the activity's fragments; if none were found, tab would
        // stay null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DorroLixFragment) tab = (DorroLixFragment) f;
        }
        // The handler is driven directly, and the count staying 3 shows no post was added twice.
        new DorroLixRefreshHandler(tab).onLoadMoreBegin(null);
        settle(1000);
        assertEquals(3, posts.getAdapter().getItemCount());
        List<Map<String, Object>> enters = backend.server.received("/v2/circle/enter");
        // The last enter request carries updateTime as the cursor for older posts.
        assertNotNull(enters.get(enters.size() - 1).get("updateTime"));
    }

    @Test
    public void memberTabShowsTheRecordingPlanAndTheMessageStrip() throws Exception {
        stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        // The east half court's id is what the start-record request below sends.
        Map<String, Object> east = backend.server.addHalfCourt(stadium, "东半场", true);
        // A message for the strip on the circle tab, with a cover image on the backend.
        backend.server.addCircleMessage(circle, backend.server.baseUrl() + "/files/cover.png", "周六下午东半场约球，速来报名");
        Intent intent = joinFirstCircle(backend, PHONE, PASSWORD);
        // A recording started at the east half court, as the circle's start-record dialog sends it.
        long before = System.currentTimeMillis();
        AppModule.getInstance().getHttpPlus().startRecord(new TypedJsonString(new Gson().toJson(
                new StartRecordRequest((String) east.get("id")))));
        long after = System.currentTimeMillis();
        SharedPrefs.getInstance().putInt("sp_key_guide_select_stadium", 2);
        MainActivity main = open(MainActivity.class, intent);
        main.findViewById(R.id.radio_ballpark).performClick();
        settle(2000);

        TextView message = main.findViewById(R.id.ball_circle_message_content_text);
        assertEquals("周六下午东半场约球，速来报名", message.getText().toString());
        // A nonzero height shows the message strip was laid out, not only filled.
        assertTrue(message.getHeight() > 0);
        // The recording's plan is the first notice: from its start to the end of its hour.
        View plan = row(main.findViewById(R.id.notice_recycler_view), 0);
        assertEquals("录制计划", text(plan, R.id.tv_notice_title));
        String shown = text(plan, R.id.tv_notice_content);
        // The plan reads start HH:mm, a dash, then the time one hour (3,600,000 ms) later, as
        // DateUtils formats them.
        assertTrue(shown, shown.equals(DateUtils.format(before, "HH:mm") + "-" + DateUtils.format(before + 3600_000L, "HH:mm"))
                || shown.equals(DateUtils.format(after, "HH:mm") + "-" + DateUtils.format(after + 3600_000L, "HH:mm")));
        assertTrue(plan.getHeight() > 0);
        save(main, "circle-5-tab-messages");
        // the notices under the circle's head
        ((AppBarLayout) main.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        settle(500);
        save(main, "circle-5-tab-plan");
    }
}
