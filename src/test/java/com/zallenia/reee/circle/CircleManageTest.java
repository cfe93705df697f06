/*
 * Covers a circle's member list and a manager's work on its notices. operatorData seeds one
 * stadium and one circle, then registers MANAGER and makes that account the circle's manager.
 * circleTab is the shared sign-in: it clears the token and IM session left by earlier tests, signs
 * in through AppRun.loginToMain and switches to the circle tab; CircleJobsTest uses it too. The
 * member-list test adds a second user through CircleMemberTest.joinFirstCircle. The notice tests
 * read notices on the tab, reach BallParkNoticeActivity through the tab's menu, edit and clear
 * there, and count the /v2/notice/save and /v2/notice/clear requests. The last test backdates
 * refreshTokenAtTime first, so the clear runs while the token is renewed.
 */
package com.zallenia.reee.circle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMManager;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.UserPageActivity;
import com.zallenia.reee.activity.dorroLix.BallParkNoticeActivity;
import com.zallenia.reee.activity.dorroLix.BallParkNoticeEditActivity;
import com.zallenia.reee.activity.dorroLix.DorroLixMemberListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.dorrolix.callback.DorroLixMemberListRefreshHandler;
import app.im.chat.IMManager;
import app.user.TokenStore;
import app.util.SharedPrefs;
import server.BackendStandIn;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.circle.CircleJobsTest.dialogWith;
import static com.zallenia.reee.circle.CircleJobsTest.row;
import static com.zallenia.reee.circle.CircleJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A circle's members and its notices: the member list from the join count, and a manager
 * reading, editing and clearing the notices from the circle tab's menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleManageTest {

    /**
     * Lists show a user as 用户 plus the last four digits of the phone: 用户3003 for MANAGER and
     * 用户3004 for MEMBER.
     */
    private static final String MANAGER = "13900013003";
    private static final String MEMBER = "13900013004";
    private static final String PASSWORD = "circle-13c";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Set by operatorData and null until it runs; addNotice needs it, so every test calls
     * operatorData first.
     */
    Map<String, Object> circle;

    private void operatorData() {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        // The manager account is registered before addManager, which takes its phone together with
        // the circle.
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
    }

    /** A registered user's way in, with no token or IM session left from the test before. */
    public static MainActivity circleTab(String phone, String password) throws Exception {
        // Tokens and the IM session outlive a test's application, so both are cleared before every
        // sign-in.
        TokenStore.clearTokens();
        TIMManager.getInstance().logout(null);
        // The flag is reset as well as the IM logout, so that a flag left set by an earlier test
        // does not keep counting as signed in.
        IMManager.getInstance().loggedIn = false;
        // Written before login so MainActivity reads it; memberSeesTheirCircleInTheSecondTab
        // writes 0 instead and then expects a GuideDialog.
        SharedPrefs.getInstance().putInt("sp_key_guide_select_stadium", 2);
        MainActivity main = AppRun.loginToMain(phone, password);
        // The ballpark radio button switches to the circle tab; settle(2000) lets the circle load.
        main.findViewById(R.id.radio_ballpark).performClick();
        settle(2000);
        return main;
    }

    @Test
    public void memberListShowsManagerAndTheMemberWhoJoined() throws Exception {
        operatorData();
        // joinFirstCircle returns the intent the finder sent after the join, opened here as
        // MainActivity.
        MainActivity main = open(MainActivity.class, CircleMemberTest.joinFirstCircle(backend, MEMBER, PASSWORD));
        main.findViewById(R.id.radio_ballpark).performClick();
        settle(2000);
        // Two joined: the manager added by operatorData and MEMBER, who joined just now.
        assertEquals("2人已加入>>", text(main.getWindow().getDecorView(), R.id.tv_join_count));
        main.findViewById(R.id.tv_join_count).performClick();
        DorroLixMemberListActivity members = open(DorroLixMemberListActivity.class, next(main));
        settle(800);
        assertEquals("成员列表（2）", text(members.getWindow().getDecorView(), R.id.view_title_bar));
        RecyclerView list = members.findViewById(R.id.rv_member);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("用户3003", text(row(list, 0), R.id.tv_group_user_name));
        // The manager badge on row 0 marks the manager, who is listed first.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.manager_badge_text_view).getVisibility());
        assertEquals("用户3004", text(row(list, 1), R.id.tv_group_user_name));
        save(members, "circle-6-members");

        // Paging on from the last member: nobody joined later, so the list stays as it is.
        new DorroLixMemberListRefreshHandler(members).onLoadMoreBegin(null);
        settle(800);
        assertEquals(2, list.getAdapter().getItemCount());

        // Only the class of the intent is checked; the user page itself is never opened.
        row(list, 1).performClick();
        Intent page = next(members);
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void managerReadsEditsAndClearsNotices() throws Exception {
        operatorData();
        // Six notices titled 公告1 to 公告6, with the contents 第1条公告 to 第6条公告.
        for (int i = 1; i <= 6; i++) {
            backend.server.addNotice(circle, "公告" + i, "第" + i + "条公告");
        }
        MainActivity main = circleTab(MANAGER, PASSWORD);
        RecyclerView onPage = main.findViewById(R.id.notice_recycler_view);
        assertEquals(6, onPage.getAdapter().getItemCount());
        // Row 5, the last one, holds the sixth notice, so all six are listed in the order they
        // were added.
        assertEquals("第6条公告", text(row(onPage, 5), R.id.tv_notice_content));
        save(main, "circle-7-notices-on-page");

        // A notice tapped on the page opens in full, with its close control.
        row(onPage, 1).performClick();
        settle(500);
        Dialog shown = dialogWith(R.id.iv_cancel);
        TextView content = shown.findViewById(R.id.tv_notice_content);
        assertEquals("第2条公告", content.getText().toString());
        // A nonzero height shows the content was laid out inside the dialog, not only given its
        // text.
        assertTrue(content.getHeight() > 0);
        assertEquals("关闭", text(shown.getWindow().getDecorView(), R.id.iv_cancel));
        save(shown, "circle-7-notice-shown");
        shown.findViewById(R.id.iv_cancel).performClick();
        // The close control dismisses the dialog at once, with no settle needed.
        assertFalse(shown.isShowing());

        // id_4be opens a sheet whose notice entry is visible for the manager and leads to the
        // notice list.
        main.findViewById(R.id.id_4be).performClick();
        settle(500);
        Dialog sheet = dialogWith(R.id.ll_notice);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_notice).getVisibility());
        sheet.findViewById(R.id.ll_notice).performClick();
        BallParkNoticeActivity notices = open(BallParkNoticeActivity.class, next(main));
        settle(800);
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        assertEquals(6, list.getAdapter().getItemCount());
        // The list's title is 公告六, not the seeded 公告6, so titles there do not come straight from
        // the seeded title text.
        assertEquals("公告六", text(row(list, 5), R.id.tv_notice_title));
        save(notices, "circle-7-notice-list");

        row(list, 0).findViewById(R.id.tv_edit_notice).performClick();
        BallParkNoticeEditActivity edit = open(BallParkNoticeEditActivity.class, next(notices));
        EditText text = edit.findViewById(R.id.et_notice);
        assertEquals("第1条公告", text.getText().toString());
        // Text of only newlines and a space counts as empty: the toast appears and no save is
        // sent, which the single save counted below confirms.
        text.setText("\n \n");
        edit.findViewById(R.id.tv_comment).performClick();
        assertEquals("请输入有效文字！", ShadowToast.getTextOfLatestToast());
        // A short settle between the rejected tap and the next text, so the two taps do not run
        // together.
        settle(100);
        text.setText("周六下午三点开踢，请准时到场");
        save(edit, "circle-7-notice-edit");
        edit.findViewById(R.id.tv_comment).performClick();
        settle(1000);
        assertEquals("保存公告成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Exactly one save, from the valid text; the rejected attempt sent nothing.
        assertEquals(1, backend.server.received("/v2/notice/save").size());

        // Reloads the list of the still-open notice screen; the count stays 6, and row 0 now shows
        // the edited text.
        BallParkNoticeActivity.reloadNoticeList(notices);
        settle(800);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("周六下午三点开踢，请准时到场", text(row(list, 0), R.id.tv_notice_content));

        row(list, 1).findViewById(R.id.tv_clear_notice).performClick();
        // Clearing asks for confirmation first; button_secondary confirms it.
        Dialog ask = dialogWith(R.id.content_tv);
        assertEquals("是否清空该公告内容?", ((TextView) ask.findViewById(R.id.content_tv)).getText().toString());
        ask.findViewById(R.id.button_secondary).performClick();
        settle(1500);
        assertEquals(1, backend.server.received("/v2/notice/clear").size());
        // Only row 1 is cleared and shows the placeholder, while row 2 keeps its own text.
        assertEquals("暂无公告内容～", text(row(list, 1), R.id.tv_notice_content));
        assertEquals("第3条公告", text(row(list, 2), R.id.tv_notice_content));
        save(notices, "circle-7-notice-cleared");
    }

    @Test
    public void aNoticeClearedWhileTheTokenIsRenewedIsCleared() throws Exception {
        operatorData();
        backend.server.addNotice(circle, "公告1", "第1条公告");
        MainActivity main = circleTab(MANAGER, PASSWORD);
        main.findViewById(R.id.id_4be).performClick();
        settle(500);
        dialogWith(R.id.ll_notice).findViewById(R.id.ll_notice).performClick();
        BallParkNoticeActivity notices = open(BallParkNoticeActivity.class, next(main));
        settle(800);
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        View clear = row(list, 0).findViewById(R.id.tv_clear_notice);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals("清空", ((TextView) clear).getText().toString());
        assertTrue(clear.getHeight() > 0);
        // The refresh token's lifetime has run out: the clear waits for a new token.
        SharedPrefs.getInstance().putLong("refreshTokenAtTime",
                System.currentTimeMillis() - BackendStandIn.EXPIRES_IN * 1000L);
        clear.performClick();
        dialogWith(R.id.content_tv).findViewById(R.id.button_secondary).performClick();
        settle(1500);
        // After the renewal the clear is sent exactly once, neither dropped nor repeated, and the
        // row shows the placeholder.
        assertEquals(1, backend.server.received("/v2/notice/clear").size());
        assertEquals("暂无公告内容～", text(row(list, 0), R.id.tv_notice_content));
    }
}
