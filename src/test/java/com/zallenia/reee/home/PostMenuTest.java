/*
 * Checks the 更多 menu of a post page and deleting a post, for the post's author and for another
 * user, all against the local backend in Robolectric. Every test goes through login, which
 * registers both users and adds one post for each, so each test starts with the same two posts.
 * authorsPage and authorsPostPage build on each other to reach the author's post through search,
 * his page and the post's tag. The author's page keeps a header at row 0, so his posts start at
 * row 1. A result from the menu does not come back to the page by itself; the test passes it
 * across.
 */
package com.zallenia.reee.home;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.HotTagActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.PlayDetailActivity;
import com.zallenia.reee.activity.PlayDetailMenuActivity;
import com.zallenia.reee.activity.SearchActivity;
import com.zallenia.reee.activity.UserPageActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.HomePtrHandler;
import app.ui.RecommendFragment;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 更多 menu of a post's page (PlayDetailActivity): what its author and another user can do there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostMenuTest {

    private static final String AUTHOR = "13900043101";
    private static final String OTHER = "13900043102";
    private static final String PASSWORD = "secret-12";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Logs the user in, on 发现. */
    private MainActivity login(String phone) throws Exception {
        // Both users and both posts are created before anyone logs in. The author's post is added
        // second.
        backend.register(AUTHOR, PASSWORD);
        backend.register(OTHER, PASSWORD);
        backend.server.addPost(OTHER, "边路突破", 1280, 720, "突破");
        backend.server.addPost(AUTHOR, "我的任意球", 1280, 720, "任意球");
        MainActivity main = AppRun.loginToMain(phone, PASSWORD);
        main.findViewById(R.id.radio_mine).performClick();
        settle(1500);
        return main;
    }

    /** 发现 → search the author → his page. */
    private static UserPageActivity authorsPage(MainActivity main) throws Exception {
        // Searches by the author's nickname, 用户 plus the last four digits of his phone.
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = AppRun.open(SearchActivity.class, AppRun.next(main));
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("用户3101");
        // The search runs on the Enter key, not a button.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(1500);
        ViewPager pager = search.findViewById(R.id.vp_search_result);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.fragment_search_user_recyclerView))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        UserPageActivity page = AppRun.open(UserPageActivity.class, AppRun.next(search));
        settle(800);
        return page;
    }

    /** 发现 → search the author → his page → the tag of his post → the post's page. */
    private static PlayDetailActivity authorsPostPage(MainActivity main) throws Exception {
        UserPageActivity page = authorsPage(main);
        // Row 0 of the author's page is its header, so his only post is at row 1.
        TextView text = page.mRcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_introduction);
        assertEquals("我的任意球 #任意球#", text.getText().toString());
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        HotTagActivity tag = AppRun.open(HotTagActivity.class, AppRun.next(page));
        settle(1000);
        ((RecyclerView) tag.findViewById(R.id.playlist_rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayDetailActivity post = AppRun.open(PlayDetailActivity.class, AppRun.next(tag));
        settle(1000);
        assertEquals("我的任意球", ((TextView) post.findViewById(R.id.detail_text)).getText().toString());
        return post;
    }

    /** Taps the page's 更多 and opens its menu from the intent. */
    private static PlayDetailMenuActivity more(PlayDetailActivity post, Intent[] opened) throws Exception {
        View more = post.findViewById(R.id.shareButton);
        assertTrue(more.isShown() && more.getHeight() > 0);
        assertEquals("更多", more.getContentDescription().toString());
        more.performClick();
        // Keeps the menu's intent in opened[0] so a test can later send the menu's result back
        // under that same request.
        opened[0] = AppRun.next(post);
        return AppRun.open(PlayDetailMenuActivity.class, opened[0]);
    }

    private static void assertRow(PlayDetailMenuActivity menu, int id, String word) {
        TextView row = menu.findViewById(id);
        // The word doubles as the failure message, so a failed check names the row.
        assertTrue(word, row.isShown() && row.getHeight() > 0);
        assertEquals(word, row.getText().toString());
    }

    @Test
    public void theAuthorDeletesHisPostFromItsMenu() throws Exception {
        MainActivity main = login(AUTHOR);
        RecyclerView feed = main.findViewById(R.id.recommend_play_rcv);
        // Both users' posts show in the feed before the delete.
        assertEquals(2, feed.getAdapter().getItemCount());

        PlayDetailActivity post = authorsPostPage(main);
        save(post, "post-page-own");
        // An author is not offered a follow button on his own post.
        assertFalse(post.findViewById(R.id.followButton).isShown());

        Intent[] opened = new Intent[1];
        PlayDetailMenuActivity menu = more(post, opened);
        save(menu, "post-menu-own");
        assertRow(menu, R.id.delete_layout, "删除");
        assertRow(menu, R.id.cancel_share, "取消");
        assertFalse(menu.findViewById(R.id.report_layout).isShown());
        assertFalse(menu.findViewById(R.id.publish_layout).isShown());

        menu.findViewById(R.id.delete_layout).performClick();
        settle(1000);
        assertEquals("已删除该动态", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
        // Robolectric does not carry a finished activity's result back to its caller, so the
        // menu's result code and intent are given to the post page by hand. The page finishing
        // shows it acted on the delete.
        shadowOf(post).receiveResult(opened[0], shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertTrue(post.isFinishing());

        // back on 发现, a pull-down lists only the other user's post
        RecommendFragment recommend = FragmentManager.findFragment(feed);
        // The feed does not reload by itself; a manual pull-down makes it fetch the posts again.
        new HomePtrHandler(recommend).onRefreshBegin(null);
        settle(1500);
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("边路突破", ((TextView) feed.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_introduction)).getText().toString());
    }

    @Test
    public void anotherUserMayReportThePostButNotDeleteIt() throws Exception {
        PlayDetailActivity post = authorsPostPage(login(OTHER));
        TextView follow = post.findViewById(R.id.followButton);
        // Someone who is not the author sees the follow button, reading +关注.
        assertTrue(follow.isShown());
        assertEquals("+关注", follow.getText().toString());

        PlayDetailMenuActivity menu = more(post, new Intent[1]);
        save(menu, "post-menu-other");
        assertRow(menu, R.id.report_layout, "举报");
        assertRow(menu, R.id.cancel_share, "取消");
        assertFalse(menu.findViewById(R.id.delete_layout).isShown());
        // 取消 only closes the menu; it must finish.
        menu.findViewById(R.id.cancel_share).performClick();
        assertTrue(menu.isFinishing());
    }

    private static String introduction(UserPageActivity page, int row) {
        // Reads the introduction of a bound row; the caller scrolls first so the row has a holder.
        return ((TextView) page.mRcv.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.tv_introduction)).getText().toString();
    }

    @Test
    public void aPostDeletedFromItsPlayerLeavesHisPage() throws Exception {
        MainActivity main = login(AUTHOR);
        // Added after login, so this post is newer and lies above the older one on his page: row 1
        // is 头球破门, row 2 is 我的任意球.
        backend.server.addPost(AUTHOR, "头球破门", 1280, 720, "头球");
        UserPageActivity page = authorsPage(main);
        assertEquals("头球破门 #头球#", introduction(page, 1));
        page.mRcv.scrollToPosition(2);
        settle(300);
        assertEquals("我的任意球 #任意球#", introduction(page, 2));

        // his older post, played from his page, deleted from its ··· menu
        page.mRcv.findViewHolderForAdapterPosition(2).itemView.performClick();
        DetailsPlayActivity player = AppRun.open(DetailsPlayActivity.class, AppRun.next(page));
        // id_4be is the player's ··· button. It opens a dialog whose 删除 entry is a layout with its
        // label as child 0.
        View more = player.findViewById(R.id.id_4be);
        assertTrue(more.isShown() && more.getHeight() > 0);
        more.performClick();
        settle(300);
        ViewGroup delete = ShadowDialog.getLatestDialog().findViewById(R.id.post_delete_btn);
        assertTrue(delete.isShown() && delete.getHeight() > 0);
        assertEquals("删除", ((TextView) delete.getChildAt(0)).getText().toString());
        delete.performClick();
        settle(300);
        // 删除 asks first; a second dialog offers 是 as its primary button.
        Button yes = ShadowDialog.getLatestDialog().findViewById(R.id.button_primary);
        assertTrue(yes.isShown() && yes.getHeight() > 0);
        assertEquals("是", yes.getText().toString());
        yes.performClick();
        settle(1500);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

        // his page, behind, shows the other post only, under his header
        save(page, "user-page-after-delete");
        // Two rows remain, the header and the newer post. The page behind the player shows the
        // delete without a manual refresh.
        assertEquals(2, page.mRcv.getAdapter().getItemCount());
        assertTrue(page.nicknameText.isShown());
        assertEquals("头球破门 #头球#", introduction(page, 1));
    }
}
