/*
 * Drives the app through Robolectric against a local backend to check two screens: a post page's
 * likers panel, and a tag's list, which mixes video, activity and image-text rows. Each test first
 * registers users and adds posts on the backend, then logs in and taps its way to the screen.
 * After each tap, settle lets the resulting work finish before the next row is looked up. The
 * helpers share the rule that a view must be shown and have a height before its text counts. Rows
 * are fetched by adapter position, so a row must be laid out before it is read.
 */
package com.zallenia.reee.home;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.HotTagActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.UserPageActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.push.NoticeCountTest;

import app.ui.listener.HotTagRefreshHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's likers panel, and the 图文 and 用户运动 rows of a tag's list, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostListRowsTest {

    /**
     * The asserts expect each user's nickname to be 用户 followed by the last four digits of his
     * phone, so this phone shows as 用户4301.
     */
    private static final String PHONE = "13900004301";
    /**
     * Shows as 用户4302, the name both tests look for as the liker and the author.
     */
    private static final String OTHER = "13900004302";
    private static final String PASSWORD = "rows-secret";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The user logs in on his phone and likes the post once there. */
    private void likeOnPhone(String phone, String post) throws Exception {
        // Logs in through the API, not the UI, and takes the token from body.token of the JSON
        // answer; the like is then sent with that token, so it counts for this user.
        String token = NoticeCountTest.send(backend.server, null, "/v2/auth/login",
                "{\"account\":\"" + phone + "\",\"password\":\"" + PASSWORD + "\"}")
                .getAsJsonObject("body").get("token").getAsString();
        // A count of 1 sends one like per call, which lets the likers test tally its likes call by
        // call.
        NoticeCountTest.send(backend.server, token, "/v2/post/commend", "{\"id\":\"" + post + "\",\"count\":1}");
    }

    /** Logs in, and opens the first card of 推荐 as the post's page. */
    private DetailsPlayActivity firstPostPage(MainActivity main) throws Exception {
        // A row is read right after a click only once settle has let the feed load and lay out;
        // before that findViewHolderForAdapterPosition(0) has no holder.
        main.findViewById(R.id.radio_mine).performClick();
        settle(1500);
        View card = ((RecyclerView) main.findViewById(R.id.recommend_play_rcv)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(card.isShown() && card.getHeight() > 0);
        card.performClick();
        // AppRun.next takes the intent that the card's click started from main, and AppRun.open
        // builds the post page from it.
        DetailsPlayActivity page = AppRun.open(DetailsPlayActivity.class, AppRun.next(main));
        settle(1000);
        return page;
    }

    /**
     * The page's list holds the post itself at position 0, so the author's name and the likers
     * strip are looked up in that first row.
     */
    private static View inPage(DetailsPlayActivity page, int id) {
        RecyclerView list = page.findViewById(R.id.rv_post_list);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Fails unless the view is on screen with a height, so hidden text cannot satisfy an equals
     * check.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        assertTrue(view.isShown() && view.getHeight() > 0);
        return view.getText().toString();
    }

    @Test
    public void likersPanelListsEachLikerOnceAndOpensHisPage() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, PASSWORD);
        String post = (String) backend.server.addPost(PHONE, "禁区抢点", 1280, 720, "抢点").get("id");
        likeOnPhone(OTHER, post);
        List<String> newestFirst = new ArrayList<>();
        // Registers phones ending 4303 to 4308, six new users who each like once. Inserting each
        // name at index 0 builds the expected order newest first: 用户4308 down to 用户4303.
        for (int i = 3; i <= 8; i++) {
            backend.register("1390000430" + i, PASSWORD);
            likeOnPhone("1390000430" + i, post);
            newestFirst.add(0, "用户430" + i);
        }
        // Total likes are 1 + 6 + 1 = 8, but distinct likers are seven, because 用户4302 liked
        // twice. The panel must count 8 and list him once, at the top, as the newest.
        likeOnPhone(OTHER, post); // he comes back and likes it again
        newestFirst.add(0, "用户4302");
        DetailsPlayActivity page = firstPostPage(AppRun.loginToMain(PHONE, PASSWORD));

        // 赞过 draws the six newest of the seven likers
        ViewGroup avatars = (ViewGroup) inPage(page, R.id.ll_avatar);
        assertTrue(avatars.isShown() && avatars.getHeight() > 0);
        assertEquals("赞过", text((View) avatars.getParent(), R.id.tv_list_text));
        // Seven likers but six avatars: the strip draws at most six.
        assertEquals(6, avatars.getChildCount());
        avatars.performClick();
        settle(1500);
        save(page, "post-likers");

        View panel = page.findViewById(R.id.commend_users_view);
        assertTrue(panel.isShown() && panel.getHeight() > 0);
        // The count is of likes, not likers: eight, from the tally above.
        assertEquals("8次赞", text(panel, R.id.talk_post_like_count));
        View back = panel.findViewById(R.id.talk_post_back_btn);
        assertTrue(back.isShown() && back.getHeight() > 0);
        RecyclerView rows = panel.findViewById(R.id.talk_post_content);
        // the panel lists them newest first, each with his avatar
        List<String> names = new ArrayList<>();
        // Every row must be bound to be read. This expects all seven to be laid out inside the
        // panel without scrolling.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(row.findViewById(R.id.iv_item_avatar_circle_item_aty_courses_details_style2).getHeight() > 0);
            names.add(text(row, R.id.tv_name_item_avatar_circle_item_aty_courses_details_style2));
        }
        // One list equality checks both the order and that the liker who came back appears only
        // once.
        assertEquals(newestFirst, names);
        View his = rows.findViewHolderForAdapterPosition(0).itemView;

        // his row opens his page
        assertTrue(his.isShown() && his.getHeight() > 0);
        his.performClick();
        UserPageActivity user = AppRun.open(UserPageActivity.class, AppRun.next(page));
        settle(1000);
        save(user, "post-liker-page");
        // Row 0 is the newest liker, so his page must carry his nickname.
        assertEquals("用户4302", user.nicknameText.getText().toString());
        assertTrue(user.nicknameText.isShown() && user.nicknameText.getHeight() > 0);
    }

    /** Taps the 赞 on the tag list's first row, pulls the list down, and returns what that 赞 then reads. */
    private static String likeAndPull(HotTagActivity tag) throws Exception {
        // The 赞 read back comes from the same row 0 after the refresh, so the check sees what the
        // backend returned, not just the tapped state.
        RecyclerView rows = tag.findViewById(R.id.playlist_rv);
        View zan = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zan_lay);
        assertTrue(zan.isShown() && zan.getHeight() > 0);
        zan.performClick();
        settle(800);
        // Starts the pull-down refresh by hand, with a null frame, the way the list's refresh view
        // would.
        new HotTagRefreshHandler(tag).onRefreshBegin(null);
        settle(1000);
        return text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.zan);
    }

    @Test
    public void aTagListShowsItsImageTextAndActivityRows() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, PASSWORD);
        // Type 3 with a link and no location gives the tag list its image-text row.
        backend.server.addPost(OTHER, 3, "球场开放日报名", "http://127.0.0.1/open", null, "开放日");
        // Type 2 with a location gives the activity row.
        backend.server.addPost(OTHER, 2, "周末踢了两场", null, "湾区球场", "开放日");
        // All three posts share the tag 开放日. The video, added last, is the newest, so the tag list
        // and the timeline both show it first.
        backend.server.addPost(OTHER, "开放日进球", 1280, 720, "开放日");
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);

        // the user follows the author from his page, reached from the author's name on his post
        DetailsPlayActivity page = firstPostPage(main);
        View name = inPage(page, R.id.tv_user_name);
        assertEquals("用户4302", ((TextView) name).getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0);
        name.performClick();
        UserPageActivity author = AppRun.open(UserPageActivity.class, AppRun.next(page));
        View follow = author.headerLayout.findViewById(R.id.mFollowButton);
        assertEquals("加关注", ((TextView) author.headerLayout.findViewById(R.id.mFollowText)).getText().toString());
        assertTrue(follow.isShown() && follow.getHeight() > 0);
        // Following the author puts his posts on the user's 动态 tab, which the steps below rely on.
        follow.performClick();
        settle(800);
        // Finishes both screens so that main is the activity on top when the tab is tapped.
        author.finish();
        page.finish();

        // 动态 lists his posts; the tag of his video opens its list
        ViewGroup tabs = main.findViewById(R.id.zp_tab_layout).findViewById(R.id.tabContainer);
        // Tab index 2 is 动态. Its label TextView sits two levels down inside the tab view.
        View dynamic = tabs.getChildAt(2);
        assertEquals("动态", ((TextView) ((ViewGroup) ((ViewGroup) dynamic).getChildAt(0)).getChildAt(0)).getText().toString());
        assertTrue(dynamic.isShown() && dynamic.getHeight() > 0);
        dynamic.performClick();
        settle(1500);
        RecyclerView timeline = main.findViewById(R.id.viewPager_home).findViewById(R.id.fragment_rlv);
        View first = timeline.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("开放日进球 #开放日#", text(first, R.id.tv_introduction));
        TextView introduction = first.findViewById(R.id.tv_introduction);
        ((Spanned) introduction.getText()).getSpans(0, introduction.length(), ClickableSpan.class)[0].onClick(introduction);
        HotTagActivity tag = AppRun.open(HotTagActivity.class, AppRun.next(main));
        settle(1000);
        save(tag, "post-rows-tag-list");

        RecyclerView rows = tag.findViewById(R.id.playlist_rv);
        // All three posts carry the tag, and the list gives each its own row.
        assertEquals(3, rows.getAdapter().getItemCount());
        // the video's 赞 is sent: after a pull-down it still reads 1, and a second tap takes it back
        assertEquals("点赞", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.zan));
        // The first tap likes the video, and the refreshed row reads 1. The second tap unlikes it,
        // and the row reads 点赞 again.
        assertEquals("1", likeAndPull(tag));
        save(tag, "post-rows-tag-list-liked");
        assertEquals("点赞", likeAndPull(tag));
        // Rows 1 and 2 may lie off screen; scrolling there and settling binds them so that
        // findViewHolderForAdapterPosition is not empty.
        rows.scrollToPosition(1);
        settle(300);
        View activity = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("周末踢了两场", text(activity, R.id.title));
        assertEquals("用户4302", text(activity, R.id.username));
        assertEquals("湾区球场", text(activity, R.id.location));
        assertTrue(text(activity, R.id.time).length() > 0);
        save(tag, "post-rows-tag-list-activity");
        rows.scrollToPosition(2);
        settle(300);
        View imageText = rows.findViewHolderForAdapterPosition(2).itemView;
        // The image-text title is the post text followed by the suffix 图 查看详情, with two spaces
        // before it.
        assertEquals("球场开放日报名  图 查看详情", text(imageText, R.id.title));
        assertTrue(imageText.findViewById(R.id.img).getHeight() > 0);
        save(tag, "post-rows-tag-list-image-text");
    }
}
