/*
 * Exercises the home tab and the screens it leads to under Robolectric: the recommend, newest and
 * timeline feeds, a post's page with playback, likes, comment sheet, report and share dialogs,
 * search, tag and user pages, the banner and recommend-position rows, a stadium source, a match's
 * live page and the record page's click listeners. Most tests start from main(), which registers
 * three accounts, seeds three posts and logs in, then drive views with performClick and settle and
 * check both what is shown and what backend.server.received logged. Screens are opened from the
 * intents clicks start, via AppRun.next and AppRun.open. Pushes are played by starting a
 * MainActivity with an extra map of type and id, and nextOf skips to the wanted screen.
 */
package com.zallenia.reee.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.HotTagActivity;
import com.zallenia.reee.activity.HotTagNewActivity;
import com.zallenia.reee.activity.ImagePreViewActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MyConcernActivity;
import com.zallenia.reee.activity.DorroLixInfoActivity;
import com.zallenia.reee.activity.PlayDetailActivity;
import com.zallenia.reee.activity.PlayDetailMenuActivity;
import com.zallenia.reee.activity.SearchActivity;
import com.zallenia.reee.activity.ShareActivity;
import com.zallenia.reee.activity.ShowImageActivity;
import com.zallenia.reee.activity.UserPageActivity;
import com.zallenia.reee.activity.WebViewActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.adapter.PostListAdapter;
import com.zallenia.reee.fragment.RecordFragment;
import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.model.VideoItem;
import com.zallenia.reee.model.comment.CommentBean;
import com.zallenia.reee.service.PollingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dorrolix.dialog.CommentAdapter;
import app.event.ExitEvent2;
import app.event.IdEvent;
import app.presenter.SavePreviewVideoInteractor;
import app.ui.HomePtrHandler;
import app.ui.RecordViewClickListener;
import app.ui.RecordViewClickListenerAlt;
import app.ui.RecommendFragment;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {

    /**
     * PHONE is the account that logs in; OTHER and THIRD author the seeded posts. The asserted
     * nicknames 用户1201 and 用户1202 pair each account with the last four digits of its phone.
     */
    private static final String PHONE = "13900001201";
    private static final String OTHER = "13900001202";
    private static final String THIRD = "13900001203";
    private static final String PASSWORD = "secret-12";

    /**
     * A JUnit rule on an instance field, so every test method starts with a new backend and empty
     * request logs.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Id of OTHER's first post, 第一个进球, set by login(); the push tests read it, so it only holds a
     * value after login or main has run.
     */
    private String firstPost;

    private MainActivity main() throws Exception {
        return firstTab(login());
    }

    /**
     * Registers the three accounts and seeds posts in this order: 第一个进球 (wide, OTHER), 过顶吊射 (wide,
     * THIRD), 竖屏过人 (upright, OTHER). Newest-first lists therefore put 竖屏过人 first and 第一个进球 last.
     * It returns whatever screen loginToMain leaves, so callers that need the feed go through
     * firstTab.
     */
    private MainActivity login() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, PASSWORD);
        backend.register(THIRD, PASSWORD);
        firstPost = (String) backend.server.addPost(OTHER, "第一个进球", 1280, 720, "进球").get("id");
        backend.server.addPost(THIRD, "过顶吊射", 1280, 720, "过顶");
        backend.server.addPost(OTHER, "竖屏过人", 360, 1280, "过人");
        return AppRun.loginToMain(PHONE, PASSWORD);
    }

    /**
     * Taps radio_mine and settles so the feed that tab loads is on screen before the caller reads
     * it.
     */
    private static MainActivity firstTab(MainActivity main) throws Exception {
        main.findViewById(R.id.radio_mine).performClick();
        settle(1500);
        return main;
    }

    @Test
    public void feedsShowPosts() throws Exception {
        MainActivity main = main();
        save(main, "home-recommend");
        RecyclerView list = main.findViewById(R.id.recommend_play_rcv);
        // Three cards, one per seeded post.
        assertEquals(3, list.getAdapter().getItemCount());
        // newest first: the upright post gets the narrow card, the wide ones the wide card
        PostListAdapter cards = (PostListAdapter) list.getAdapter();
        // The upright 360x1280 post at position 0 gets the narrow view type, and the next one,
        // 1280x720, gets the wide type.
        assertEquals(cards.narrowViewType, cards.getItemViewType(0));
        assertEquals(cards.wideViewType, cards.getItemViewType(1));
        assertEquals("竖屏过人", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_introduction)).getText().toString());
        // A non-zero height shows the nickname is laid out, not only bound.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname).getHeight() > 0);

        ViewGroup tabs = main.findViewById(R.id.zp_tab_layout).findViewById(R.id.tabContainer);
        // Child 1 of the tab strip is the newest feed; child 2, used by the timeline tests, is 动态.
        tabs.getChildAt(1).performClick();
        settle(1500);
        RecyclerView newest = main.findViewById(R.id.viewPager_home).findViewById(R.id.newest_rcv);
        assertEquals(3, newest.getAdapter().getItemCount());
        assertTrue(newest.getHeight() > 0);
        save(main, "home-newest");
    }

    /** Taps the first card of the recommend feed and opens the post's page from the intent. */
    private DetailsPlayActivity openFirstPost(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.recommend_play_rcv);
        // The first card is the newest post, 竖屏过人 by OTHER, not the one whose id is in firstPost.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsPlayActivity page = AppRun.open(DetailsPlayActivity.class, AppRun.next(main));
        settle(1000);
        return page;
    }

    private static View inPage(DetailsPlayActivity page, int id) {
        // Reads inside the first holder of rv_post_list, the post the page opened on; that holder
        // must be laid out, or findViewHolderForAdapterPosition returns null and this throws.
        RecyclerView list = page.findViewById(R.id.rv_post_list);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Opens the post's comment sheet from its comment button. */
    private static Dialog commentSheet(DetailsPlayActivity page) throws Exception {
        inPage(page, R.id.detail_video_back_layout).performClick();
        settle(800);
        // The sheet is taken as the latest dialog, so no other dialog may open between the click
        // and this read.
        return ShadowDialog.getLatestDialog();
    }

    /** Writes a comment in the sheet the way a user does. */
    private static void writeInSheet(Dialog comments, String text) throws Exception {
        comments.findViewById(R.id.flAddComment).performClick();
        settle(300);
        // The input is a second dialog shown over the sheet, again taken as the latest one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.toparea_input_editText)).setText(text);
        input.findViewById(R.id.toparea_reeecore_button).performClick();
        settle(1000);
    }

    @Test
    public void postPagePlaysAndLikeReachesServerOnPause() throws Exception {
        MainActivity main = main();
        DetailsPlayActivity page = openFirstPost(main);
        save(page, "home-post-page");
        assertEquals("竖屏过人", ((TextView) inPage(page, R.id.tv_introduction)).getText().toString());
        assertEquals("用户1202", ((TextView) inPage(page, R.id.tv_user_name)).getText().toString());
        // the page plays its post as it opens; the play button pauses it
        RecyclerView list = page.findViewById(R.id.rv_post_list);
        DetailsPlayAdapter.DetailsPlayAdapterHolder holder =
                (DetailsPlayAdapter.DetailsPlayAdapterHolder) list.findViewHolderForAdapterPosition(0);
        // The holder is already playing when the page opens; one tap on iv_post_play pauses it.
        assertTrue(holder.isPlaying());
        inPage(page, R.id.iv_post_play).performClick();
        settle(300);
        assertTrue(!holder.isPlaying());

        // a pause with no new like sends nothing
        page.onPause();
        settle(300);
        assertEquals(0, backend.server.received("/v2/post/commend").size());
        page.onResume();
        settle(300);
        // Each tap adds one like locally, so two taps show 2, and nothing is sent while the page
        // stays resumed. The onPause after them sends a single commend request carrying count 2,
        // compared as the Double 2.0 that the logged map must hold.
        inPage(page, R.id.rl_post_commend).performClick();
        settle(100);
        inPage(page, R.id.rl_post_commend).performClick();
        assertEquals("2", ((TextView) inPage(page, R.id.iv_post_commend)).getText().toString());
        assertEquals(0, backend.server.received("/v2/post/commend").size());
        page.onPause();
        settle(800);
        assertEquals(1, backend.server.received("/v2/post/commend").size());
        assertEquals(2.0, backend.server.received("/v2/post/commend").get(0).get("count"));
    }

    @Test
    public void commentIsCheckedThenPublishedAndListed() throws Exception {
        MainActivity main = main();
        DetailsPlayActivity page = openFirstPost(main);
        inPage(page, R.id.detail_video_back_layout).performClick();
        settle(800);
        Dialog comments = ShadowDialog.getLatestDialog();
        saveView(comments.getWindow().getDecorView(), "home-comments-empty");
        comments.findViewById(R.id.flAddComment).performClick();
        settle(300);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText text = input.findViewById(R.id.toparea_input_editText);
        // IME_ACTION_DONE on the empty field is the keyboard way of submitting; it must toast
        // 请输入文字 and log no publish request.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.received("/v2/comment/publish").size());

        text.setText("漂亮的过人");
        input.findViewById(R.id.toparea_reeecore_button).performClick();
        settle(1000);
        // The button sends, and the publish request carries the text as its content.
        assertEquals("漂亮的过人", backend.server.received("/v2/comment/publish").get(0).get("content"));
        writeInSheet(comments, "再来一个");
        RecyclerView rows = comments.findViewById(R.id.rvList);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Index 0 of the adapter's data is the newest comment, so the second one written leads.
        assertEquals("再来一个", ((CommentBean) ((CommentAdapter) rows.getAdapter()).getData().get(0)).getContent());
        assertEquals("2条评论", ((TextView) comments.findViewById(R.id.tvCommentCount)).getText().toString());
        assertEquals(2, backend.server.received("/v2/comment/publish").size());
        // the sheet holds both rows whole, each with its time
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getHeight() >= rows.getChildAt(1).getBottom());
        assertEquals("再来一个   刚刚", ((TextView) rows.getChildAt(0).findViewById(R.id.contentTv)).getText().toString());
        assertEquals("漂亮的过人   刚刚", ((TextView) rows.getChildAt(1).findViewById(R.id.contentTv)).getText().toString());
        saveView(comments.getWindow().getDecorView(), "home-comments");
    }

    @Test
    public void replyInTheCommentSheetReadsWhenItWasMade() throws Exception {
        MainActivity main = main();
        DetailsPlayActivity page = openFirstPost(main);
        Dialog comments = commentSheet(page);
        writeInSheet(comments, "漂亮的过人");
        // a tap on the comment answers it
        RecyclerView rows = comments.findViewById(R.id.rvList);
        // Tapping the comment's user area opens the input to answer that comment instead of
        // writing a new one.
        rows.getChildAt(0).findViewById(R.id.rlUserRoot).performClick();
        settle(300);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.toparea_input_editText)).setText("谢谢");
        input.findViewById(R.id.toparea_reeecore_button).performClick();
        settle(1000);
        // One reply request is logged, and the reply shows as the next row, prefixed with the
        // replying account's nickname.
        assertEquals(1, backend.server.received("/v2/comment/reply").size());
        assertEquals("用户1201 : 谢谢   刚刚", ((TextView) rows.getChildAt(1).findViewById(R.id.contentTv)).getText().toString());
        saveView(comments.getWindow().getDecorView(), "home-comment-reply");
    }

    @Test
    public void reportNeedsReasonThenSends() throws Exception {
        MainActivity main = main();
        DetailsPlayActivity page = openFirstPost(main);
        // id_4be opens the post's more dialog, whose report entry opens the report dialog.
        page.findViewById(R.id.id_4be).performClick();
        settle(300);
        Dialog more = ShadowDialog.getLatestDialog();
        saveView(more.getWindow().getDecorView(), "home-post-more");
        more.findViewById(R.id.report_dialog_report_layout).performClick();
        settle(300);
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.report_dialog_report_btn).performClick();
        // Pressing report with no reason only toasts. The list offers nine reasons, and choosing
        // position 1 sends 谣言传播 as the report's content.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = report.findViewById(R.id.rvPlayer);
        assertEquals(9, reasons.getAdapter().getItemCount());
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        saveView(report.getWindow().getDecorView(), "home-report");
        report.findViewById(R.id.report_dialog_report_btn).performClick();
        settle(800);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("谣言传播", backend.server.received("/api/post/report").get(0).get("content"));
    }

    /** Taps the search icon of the first tab and searches for the key with the keyboard's Enter. */
    private SearchActivity search(MainActivity main, String key) throws Exception {
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = AppRun.open(SearchActivity.class, AppRun.next(main));
        enter(search, key);
        return search;
    }

    private static void enter(SearchActivity search, String key) throws Exception {
        // The search starts from an Enter key-down on the field, not from a button; the settle
        // lets the result pages fill.
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(key);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(1500);
    }

    @Test
    public void searchFindsUsersAndTagsAndIgnoresEmptyInput() throws Exception {
        MainActivity main = main();
        // opening the upright post (#过人#) plays it once; a second #过顶# post by the same poster
        openFirstPost(main).finish();
        backend.server.addPost(THIRD, "再吊一个", 1280, 720, "过顶");
        // A key of spaces only starts no user search.
        SearchActivity search = search(main, "   ");
        assertEquals(0, backend.server.received("/v2/user/search").size());

        enter(search, "用户120");
        // 用户120 matches all three nicknames, so the user result page lists three rows.
        assertEquals("用户120", backend.server.received("/v2/user/search").get(0).get("key"));
        ViewPager pager = search.findViewById(R.id.vp_search_result);
        RecyclerView users = pager.getChildAt(0).findViewById(R.id.fragment_search_user_recyclerView);
        assertEquals(3, users.getAdapter().getItemCount());
        save(search, "home-search-users");

        enter(search, "过");
        // 过 matches both tags; page 1 of the pager holds the tag results.
        pager.setCurrentItem(1);
        settle(1500);
        // The tag fragment is taken from the pager's adapter for page 1 rather than by child
        // index, since a ViewPager's children need not follow page order.
        RecyclerView tags = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView()
                .findViewById(R.id.fragment_search_user_recyclerView);
        assertEquals(2, tags.getAdapter().getItemCount());
        // Row 0 is 过顶, which has no play yet and hides its count; row 1 is 过人, with the one play
        // counted when the upright post was opened.
        assertEquals(View.GONE, tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_participate_in).getVisibility());
        assertEquals("1次播放", ((TextView) tags.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_participate_in)).getText().toString());
        save(search, "home-search-tags");

        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        HotTagNewActivity tag = AppRun.open(HotTagNewActivity.class, AppRun.next(search));
        settle(800);
        save(tag, "home-hot-tag-new");
        // The byTag request asks for 过顶; its page lists the tag's two posts and, as both are
        // THIRD's, one participant.
        assertEquals("过顶", backend.server.received("/v2/post/byTag").get(0).get("key"));
        RecyclerView posts = tag.findViewById(R.id.rv_tags);
        assertEquals(2, posts.getAdapter().getItemCount());
        assertTrue(posts.getHeight() > 0);
        assertEquals("1人参与", ((TextView) tag.findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void shareSheetAnswersAsEachPlatformDoes() throws Exception {
        MainActivity main = main();
        DetailsPlayActivity page = openFirstPost(main);
        inPage(page, R.id.id_6b2).performClick();
        settle(300);
        Dialog share = ShadowDialog.getLatestDialog();
        saveView(share.getWindow().getDecorView(), "home-share");
        // WeChat answers that it is not installed and QQ that sharing failed; cancel then closes
        // the sheet.
        share.findViewById(R.id.ll_share_wx).performClick();
        settle(300);
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ll_share_qq).performClick();
        settle(300);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.tv_cancel).performClick();
        assertTrue(!share.isShowing());
    }

    @Test
    public void postPushOpensDetailWithLiveComments() throws Exception {
        MainActivity main = main();
        HashMap<String, String> extra = new HashMap<>();
        // The push extra is a map with type post and firstPost's id; the MainActivity built with
        // it opens PlayDetailActivity, which nextOf finds past any screen started before it.
        extra.put("type", "post");
        extra.put("id", firstPost);
        Intent push = new Intent(main, MainActivity.class).putExtra("extra", extra);
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        settle(1000);
        PlayDetailActivity detail = AppRun.open(PlayDetailActivity.class, nextOf(pushed, PlayDetailActivity.class));
        settle(1000);
        assertEquals("第一个进球", ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());
        assertEquals("用户1202", ((TextView) detail.findViewById(R.id.nickname)).getText().toString());
        // The button offers 关注 because PHONE does not follow OTHER yet.
        assertEquals("+关注", ((TextView) detail.findViewById(R.id.followButton)).getText().toString());

        detail.findViewById(R.id.detail_comments_lay).performClick();
        detail.findViewById(R.id.tv_send).performClick();
        // Sending with an empty input toasts and logs nothing; each of the two later sends logs
        // one add request.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = detail.findViewById(R.id.et_input);
        input.setText("好球");
        detail.findViewById(R.id.tv_send).performClick();
        settle(1000);
        input.setText("再来一个");
        detail.findViewById(R.id.tv_send).performClick();
        settle(1000);
        assertEquals(2, backend.server.received("/api/comment/add").size());
        assertEquals("再来一个", backend.server.received("/api/comment/add").get(1).get("content"));
        RecyclerView rows = detail.findViewById(R.id.rcv);
        // Three rows for two comments: in these detail lists comments start at position 1, as the
        // reads at position 1 in the later tests show.
        assertEquals(3, rows.getAdapter().getItemCount());
        save(detail, "home-play-detail");
    }

    @Test
    public void aPostsCommentsShowOnItsPageAndInTheSheet() throws Exception {
        MainActivity main = main();
        DetailsPlayActivity page = openFirstPost(main);
        Dialog comments = commentSheet(page);
        writeInSheet(comments, "漂亮的过人");
        // The sheet is closed, but page stays open and its sheet is opened again at the end.
        comments.dismiss();

        // the post's page, opened from its push, lists the sheet's comment, and one written there shows in the sheet
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", "post");
        // The publish request's paramId is the post's id, so this push opens the same post the
        // sheet belongs to.
        extra.put("id", (String) backend.server.received("/v2/comment/publish").get(0).get("paramId"));
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class).putExtra("extra", extra)).setup().get();
        settle(1000);
        PlayDetailActivity detail = AppRun.open(PlayDetailActivity.class, nextOf(pushed, PlayDetailActivity.class));
        settle(1000);
        RecyclerView rows = detail.findViewById(R.id.rcv);
        // Two rows, with the sheet's comment at position 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("漂亮的过人", commentText(rows, 1, R.id.content));
        comment(detail, "好球");
        // After 好球 the list has three rows, while commentCount reads 2, counting only the
        // comments.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("2", ((TextView) detail.findViewById(R.id.commentCount)).getText().toString());
        save(detail, "home-post-comments");

        // Reopened on the first page, the sheet shows the detail page's comment first with the
        // same total, so both screens list one set of comments.
        comments = commentSheet(page);
        rows = comments.findViewById(R.id.rvList);
        assertEquals("好球   刚刚", ((TextView) rows.getChildAt(0).findViewById(R.id.contentTv)).getText().toString());
        assertEquals("2条评论", ((TextView) comments.findViewById(R.id.tvCommentCount)).getText().toString());
    }

    /** Scrolls the sheet's list to its end, where it asks for its next page, and to the end of that page. */
    private static void scrollToEnd(RecyclerView rows) throws Exception {
        // Scrolling to the last item reaches the end that asks for the next page; once settle lets
        // it load, the list is longer, so the second scroll reaches the new last item.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle(1000);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle(500);
    }

    @Test
    public void theCommentSheetListsItsNextPageAtItsEnd() throws Exception {
        MainActivity main = main();
        DetailsPlayActivity page = openFirstPost(main);
        Dialog comments = commentSheet(page);
        // Twelve comments, each written through its own input dialog.
        for (int i = 1; i <= 12; i++) {
            writeInSheet(comments, "评论" + i);
        }
        comments.dismiss();
        settle(300);

        // opened again, the sheet lists the first ten and the rest once scrolled to its end
        comments = commentSheet(page);
        RecyclerView rows = comments.findViewById(R.id.rvList);
        scrollToEnd(rows);
        // After paging all twelve are listed; newest first, so 评论1 is at position 11.
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals("评论1   刚刚", commentText(rows, 11, R.id.contentTv));
        assertEquals("12条评论", ((TextView) comments.findViewById(R.id.tvCommentCount)).getText().toString());
        saveView(comments.getWindow().getDecorView(), "home-comments-next-page");

        // written after the sheet paged, the comment heads the list and each comment shows once
        writeInSheet(comments, "评论13");
        // Paging again after the new comment must not bring a copy of it or of any earlier row.
        scrollToEnd(rows);
        assertEquals("13条评论", ((TextView) comments.findViewById(R.id.tvCommentCount)).getText().toString());
        assertEquals(13, rows.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        // Each position is scrolled to before it is read, since only laid-out positions have a
        // holder.
        for (int i = 0; i < 13; i++) {
            rows.scrollToPosition(i);
            settle(50);
            shown.add(commentText(rows, i, R.id.contentTv));
        }
        // Position i-1 must read 评论(14-i): 评论13 at 0 down to 评论1 at 12, which also shows each
        // comment appears once.
        for (int i = 1; i <= 13; i++) {
            assertEquals("评论" + (14 - i) + "   刚刚", shown.get(i - 1));
        }
        rows.scrollToPosition(0);
        settle(300);
        save(comments, "home-comments-written-after-paging");
    }

    /** Opens a tag's list the way its tagList push does. */
    private static HotTagActivity tagPage(MainActivity main, String tag) throws Exception {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", "tagList");
        extra.put("id", tag);
        // The tag is pushed with its # marks; the logged red request carries the bare tag 过人.
        Intent push = new Intent(main, MainActivity.class).putExtra("extra", extra);
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        settle(1000);
        HotTagActivity page = AppRun.open(HotTagActivity.class, nextOf(pushed, HotTagActivity.class));
        settle(1000);
        return page;
    }

    @Test
    public void hotTagPushListsTaggedPosts() throws Exception {
        MainActivity main = main();
        backend.server.addPost(THIRD, "连续过人", 1280, 720, "过人");
        HotTagActivity tag = tagPage(main, "#过人#");
        save(tag, "home-hot-tag");
        assertEquals("#过人#", ((TextView) tag.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("过人", backend.server.received("/api/tag/red").get(0).get("tag"));
        RecyclerView rows = tag.findViewById(R.id.playlist_rv);
        // Two rows: 竖屏过人 and the 连续过人 post added by this test.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(rows.getHeight() > 0);

        // A row's share_lay opens ShareActivity; WeChat reports it is not installed, Weibo that
        // sharing failed, and cancel finishes the screen.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_lay).performClick();
        ShareActivity share = AppRun.open(ShareActivity.class, nextOf(tag, ShareActivity.class));
        save(share, "home-share-page");
        share.findViewById(R.id.wechat_friend_view).performClick();
        settle(300);
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.weibo_view).performClick();
        settle(300);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.cancelBtn).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void aLikeTakenBackOnItsTagListsPageIsGoneAndItsRowKept() throws Exception {
        MainActivity main = main();
        // 赞 on the post's page, sent as the page is left
        DetailsPlayActivity post = openFirstPost(main);
        View like = inPage(post, R.id.rl_post_commend);
        assertTrue(like.isShown() && like.getHeight() > 0);
        like.performClick();
        // The like is sent by this onPause; the next openFirstPost opens a new page, whose likers
        // row is then shown.
        post.onPause();
        settle(800);
        assertTrue(inPage(openFirstPost(main), R.id.ll_avatar).isShown());
        HotTagActivity tag = tagPage(main, "#过人#");
        RecyclerView rows = tag.findViewById(R.id.playlist_rv);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = AppRun.next(tag);
        PlayDetailActivity page = AppRun.open(PlayDetailActivity.class, opened);
        settle(1000);
        // 赞 again on the page from its tag list takes the like back
        TextView likes = page.findViewById(R.id.commendCount);
        // The page opened from the tag list shows the one like, and tapping the count takes it
        // back.
        assertEquals("1", likes.getText().toString());
        assertTrue(likes.isShown() && likes.getHeight() > 0);
        likes.performClick();
        settle(800);
        // back_layout finishes the page, and receiveResult delivers the page's result code and
        // intent to the tag screen that started it.
        page.findViewById(R.id.back_layout).performClick();
        assertTrue(page.isFinishing());
        shadowOf(tag).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        settle(500);
        save(tag, "home-hot-tag-back");
        TextView introduce = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.introduce);
        // The row stays in the list with its text and tag whole after the result is handled.
        assertEquals("竖屏过人 #过人#", introduce.getText().toString());
        assertTrue(introduce.getHeight() > 0);

        // reopened, the post is no longer liked, and its page lists no likers
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayDetailActivity again = AppRun.open(PlayDetailActivity.class, AppRun.next(tag));
        settle(1000);
        save(again, "home-like-taken-back");
        likes = again.findViewById(R.id.commendCount);
        // Reopened, the count is 0 in text_color_gray, and the post's page no longer shows its
        // likers row.
        assertEquals("0", likes.getText().toString());
        assertEquals(again.getResources().getColor(R.color.text_color_gray), likes.getCurrentTextColor());
        assertTrue(!inPage(openFirstPost(main), R.id.ll_avatar).isShown());
    }

    /** Searches for the other user and opens their page from the result row. */
    private UserPageActivity openOtherUserPage(MainActivity main) throws Exception {
        // Searches for OTHER's nickname and opens the first user row.
        SearchActivity search = search(main, "用户1202");
        ViewPager pager = search.findViewById(R.id.vp_search_result);
        RecyclerView users = pager.getChildAt(0).findViewById(R.id.fragment_search_user_recyclerView);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        return AppRun.open(UserPageActivity.class, AppRun.next(search));
    }

    @Test
    public void userPageFollowsAndUnfollowsAndOpensFansAndAvatar() throws Exception {
        MainActivity main = main();
        UserPageActivity page = openOtherUserPage(main);
        save(page, "home-user-page");
        TextView follow = page.headerLayout.findViewById(R.id.mFollowText);
        assertEquals("加关注", follow.getText().toString());
        assertEquals("用户1202", ((TextView) page.headerLayout.findViewById(R.id.mNickname)).getText().toString());
        // OTHER authored two posts; the adapter holds three items alongside that count.
        assertEquals("2", ((TextView) page.headerLayout.findViewById(R.id.mPostCount_Tv)).getText().toString());
        assertEquals(3, page.mAdapter.getItemCount());

        // Follow, unfollow, follow: the label flips each time and one remove request is logged.
        // The third tap leaves PHONE following, so the fans list shows one row.
        page.headerLayout.findViewById(R.id.mFollowButton).performClick();
        settle(800);
        assertEquals("已关注", follow.getText().toString());
        page.headerLayout.findViewById(R.id.mFollowButton).performClick();
        settle(800);
        assertEquals("加关注", follow.getText().toString());
        assertEquals(1, backend.server.received("/api/concern/remove").size());
        page.headerLayout.findViewById(R.id.mFollowButton).performClick();
        settle(800);

        page.headerLayout.findViewById(R.id.mFansContent).performClick();
        MyConcernActivity fans = AppRun.open(MyConcernActivity.class, AppRun.next(page));
        settle(800);
        RecyclerView rows = fans.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(rows.getHeight() > 0);
        save(fans, "home-fans");

        page.headerLayout.findViewById(R.id.mUserHead).performClick();
        // The avatar opens ImagePreViewActivity with a loaded drawable; tapping its root finishes
        // it.
        ImagePreViewActivity preview = AppRun.open(ImagePreViewActivity.class, AppRun.next(page));
        settle(1500);
        save(preview, "home-avatar");
        assertTrue(((ImageView) preview.findViewById(R.id.image)).getDrawable() != null);
        preview.findViewById(R.id.root_lay).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void userPageShowsATagWrittenInThePostOnce() throws Exception {
        MainActivity main = main();
        // The introduction already holds #联赛# and the post is tagged 联赛; the row must show the tag
        // once, not append it again.
        backend.server.addPost(OTHER, "周末联赛 #联赛#", 1280, 720, "联赛");
        UserPageActivity page = openOtherUserPage(main);
        settle(800);
        TextView text = page.mRcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_introduction);
        assertEquals("周末联赛 #联赛#", text.getText().toString());
        save(page, "home-user-page-tag");
    }

    @Test
    public void timelineShowsPostsOfFollowedUsersOnly() throws Exception {
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(R.id.zp_tab_layout).findViewById(R.id.tabContainer);
        // Before any follow the timeline shows its empty view and hides the list.
        tabs.getChildAt(2).performClick();
        settle(1500);
        RecyclerView timeline = main.findViewById(R.id.viewPager_home).findViewById(R.id.fragment_rlv);
        View empty = main.findViewById(R.id.viewPager_home).findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, timeline.getVisibility());

        // a follow from a post's page, which counts the post's play as it opens
        tabs.getChildAt(0).performClick();
        settle(500);
        DetailsPlayActivity page = openFirstPost(main);
        // iv_focus on the post page follows OTHER; opening that page also counted one play for
        // 竖屏过人.
        inPage(page, R.id.iv_focus).performClick();
        settle(800);
        page.finish();

        tabs.getChildAt(2).performClick();
        settle(1500);
        // The timeline lists OTHER's two posts: the newest with play count 1, the older with 0,
        // read after it is scrolled into view.
        assertEquals(2, timeline.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, timeline.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(timeline.getHeight() > 0);
        assertEquals("1", ((TextView) timeline.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_play_count)).getText().toString());
        save(main, "home-timeline");
        timeline.scrollToPosition(1);
        settle(300);
        assertEquals("0", ((TextView) timeline.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_play_count)).getText().toString());
    }

    @Test
    public void aTimelinePostShowsWithItsCountsOnTheFirstScreen() throws Exception {
        MainActivity main = main();
        DetailsPlayActivity page = openFirstPost(main);
        inPage(page, R.id.iv_focus).performClick();
        settle(800);
        page.finish();

        ViewGroup tabs = main.findViewById(R.id.zp_tab_layout).findViewById(R.id.tabContainer);
        View dynamic = tabs.getChildAt(2);
        // The 动态 label sits two groups down inside the tab's first child.
        assertEquals("动态", ((TextView) ((ViewGroup) ((ViewGroup) dynamic).getChildAt(0)).getChildAt(0)).getText().toString());
        assertTrue(dynamic.isShown() && dynamic.getHeight() > 0);
        dynamic.performClick();
        settle(1500);
        save(main, "home-timeline-first-screen");
        RecyclerView timeline = main.findViewById(R.id.viewPager_home).findViewById(R.id.fragment_rlv);
        View first = timeline.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("竖屏过人 #过人#", ((TextView) first.findViewById(R.id.tv_introduction)).getText().toString());
        // the newest post's tall cover is sized to the screen, so its counts show under it
        View counts = first.findViewById(R.id.tv_play_count);
        assertTrue(counts.isShown() && counts.getHeight() > 0);
        int[] list = new int[2];
        int[] shown = new int[2];
        timeline.getLocationInWindow(list);
        counts.getLocationInWindow(shown);
        // In window coordinates the counts' bottom edge must not pass the timeline's bottom edge,
        // so they show without scrolling.
        assertTrue(shown[1] + counts.getHeight() <= list[1] + timeline.getHeight());
    }

    @Test
    public void bannerOpensWebPage() throws Exception {
        // The slides link to a small html file served by backend.server; both point to the same
        // link.
        String link = backend.server.putFile("open-day.html", "<html><body>球场开放日</body></html>".getBytes("UTF-8"));
        backend.server.addSlide("球场开放日", backend.server.file("cover.png"), 1, link);
        backend.server.addSlide("新赛季报名", backend.server.file("avatar.png"), 1, link);
        MainActivity main = main();
        View bannerView = main.findViewById(R.id.viewPager_home).findViewById(R.id.banner_view);
        ViewPager banner = bannerView.findViewById(R.id.mBannerView);
        assertEquals(2, banner.getAdapter().getCount());
        // each slide shows its own picture
        assertEquals(0xFF2E8B57, shownColour(banner.getChildAt(0).findViewById(R.id.image_view_3ad)));
        assertEquals(0xFF3F7FBF, shownColour(banner.getChildAt(1).findViewById(R.id.image_view_3ad)));
        // ll_layout holds one child per slide.
        assertEquals(2, ((ViewGroup) bannerView.findViewById(R.id.ll_layout)).getChildCount());
        // The banner adds no cards to the feed's three posts.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recommend_play_rcv)).getAdapter().getItemCount());
        save(main, "home-banner");
        banner.getChildAt(0).performClick();
        WebViewActivity web = AppRun.open(WebViewActivity.class, AppRun.next(main));
        save(web, "home-web");
        assertEquals("球场开放日", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Tapping slide 0 opens WebViewActivity with the slide's title and the html link loaded.
        assertEquals(link, ((WebView) web.findViewById(R.id.wv_page)).getUrl());
        assertTrue(web.findViewById(R.id.tv_title).getHeight() > 0);
        web.findViewById(R.id.back_layout).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void recommendShowsItsPositionRow() throws Exception {
        // Three positions ordered 1 to 3; the first two use cover.png and the third avatar.png.
        backend.server.addRecommendPosition("球场开放日", backend.server.file("cover.png"), 1, "http://127.0.0.1/open", null);
        backend.server.addRecommendPosition("球鞋", backend.server.file("cover.png"), 2, "", null);
        backend.server.addRecommendPosition("过人", backend.server.file("avatar.png"), 3, "", null);
        MainActivity main = main();
        View row = main.findViewById(R.id.viewPager_home).findViewById(R.id.my_league_container);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(row.getHeight() > 0);
        save(main, "home-positions");
        RecyclerView list = row.findViewById(R.id.my_league_list);
        // All three position cards are laid out.
        assertEquals(3, list.getChildCount());
        // The first two positions hide their tag info; the third shows its name 过人 over the
        // avatar.png picture.
        for (int i = 0; i < 2; i++) {
            View position = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(0xFF2E8B57, shownColour(position.findViewById(R.id.post_cover)));
            assertEquals(View.GONE, position.findViewById(R.id.tag_info_layout).getVisibility());
        }
        View position = list.findViewHolderForAdapterPosition(2).itemView;
        TextView name = position.findViewById(R.id.tv_tag_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("过人", name.getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertEquals(0xFF3F7FBF, shownColour(position.findViewById(R.id.post_cover)));
    }

    @Test
    public void recommendPagesOnAfterTheLastShownPostIsDeleted() throws Exception {
        MainActivity main = main();
        // Ten posts by PHONE, added after the three from login, so they are the newest; only the
        // oldest of them, 我的进球1, carries 任意球.
        for (int i = 1; i <= 10; i++) {
            backend.server.addPost(PHONE, "我的进球" + i, 1280, 720, i == 1 ? "任意球" : "进球");
        }
        RecyclerView list = main.findViewById(R.id.recommend_play_rcv);
        RecommendFragment recommend = FragmentManager.findFragment(list);
        // A refresh started through HomePtrHandler reloads the feed to ten rows, PHONE's ten
        // posts, leaving the three older ones for the next page.
        new HomePtrHandler(recommend).onRefreshBegin(null);
        settle(1500);
        assertEquals(10, list.getAdapter().getItemCount());

        // the author deletes the tenth post shown, his oldest, from its page's menu: reached from his own page by its tag
        SearchActivity search = search(main, "用户1201");
        ViewPager pager = search.findViewById(R.id.vp_search_result);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.fragment_search_user_recyclerView))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        UserPageActivity own = AppRun.open(UserPageActivity.class, AppRun.next(search));
        settle(800);
        // On PHONE's own page position 10 holds 我的进球1, and tapping the ClickableSpan in its text
        // opens that tag's page.
        own.mRcv.scrollToPosition(10);
        settle(300);
        TextView text = own.mRcv.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_introduction);
        assertEquals("我的进球1 #任意球#", text.getText().toString());
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        HotTagActivity tag = AppRun.open(HotTagActivity.class, AppRun.next(own));
        settle(1000);
        ((RecyclerView) tag.findViewById(R.id.playlist_rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayDetailActivity page = AppRun.open(PlayDetailActivity.class, AppRun.next(tag));
        settle(1000);
        // From the tag's page: its first post, shareButton for the menu, and delete_layout deletes
        // the post, toasting and finishing the menu.
        page.findViewById(R.id.shareButton).performClick();
        PlayDetailMenuActivity menu = AppRun.open(PlayDetailMenuActivity.class, AppRun.next(page));
        menu.findViewById(R.id.delete_layout).performClick();
        settle(1000);
        assertEquals("已删除该动态", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());

        // pulled up, 推荐 adds only the three posts it has not shown (this screen was not told of the deletion, so its row stays)
        list.scrollToPosition(9);
        settle(300);
        // Loading more adds the three older posts: 13 rows, the deleted row that stayed plus
        // twelve live posts, with 第一个进球, the oldest, last.
        new HomePtrHandler(recommend).onLoadMoreBegin(null);
        settle(1500);
        assertEquals(13, list.getAdapter().getItemCount());
        // A set of thirteen distinct texts means no post was listed twice.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 13; i++) {
            list.scrollToPosition(i);
            settle(100);
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_introduction)).getText().toString());
        }
        assertEquals(13, shown.size());
        assertEquals("第一个进球", ((TextView) list.findViewHolderForAdapterPosition(12).itemView
                .findViewById(R.id.tv_introduction)).getText().toString());
        save(main, "home-recommend-after-delete");
    }

    /** The colour in the middle of what a view shows. */
    private static int shownColour(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a view that is not laid out fails
        // here with a plain assertion.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Draws the view into an ARGB bitmap and reads the single pixel at its centre; for a 10x20
        // view that is (5, 10).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void stadiumSourceOpensTheStadiumsPictures() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        // Two pictures for the stadium, in order; the picture screen later opens on the second.
        backend.server.addStadiumImage(stadium, "field-1.png", backend.server.file("cover.png"));
        backend.server.addStadiumImage(stadium, "field-2.png", backend.server.file("avatar.png"));
        MainActivity main = login();
        // a court video released with its stadium as the source
        SavePreviewVideoRequest release = new SavePreviewVideoRequest("湾区夜赛", null, (String) stadium.get("id"),
                backend.server.putFile("night.png", backend.server.file("cover.png")), backend.server.putFile("night.mp4", new byte[16]),
                12000, new ArrayList<>(), "湾区球场", 1, null, null, null, null, 0, null);
        // Width and height are set after construction to give the release a wide 1280x720 size.
        release.setWidth(1280);
        release.setHeight(720);
        assertEquals(0, ((IdEvent) new SavePreviewVideoInteractor(null, release).invoke()).code);

        // The release is now the newest post, so firstTab's first card is it, and its source row
        // names the stadium.
        DetailsPlayActivity page = openFirstPost(firstTab(main));
        assertEquals("湾区球场", ((TextView) inPage(page, R.id.tv_source_name)).getText().toString());
        inPage(page, R.id.ll_source_name).performClick();
        DorroLixInfoActivity info = AppRun.open(DorroLixInfoActivity.class, AppRun.next(page));
        settle(1000);
        // iv_second opens ShowImageActivity on the second picture, reading 2/2.
        info.findViewById(R.id.iv_second).performClick();
        ShowImageActivity pictures = AppRun.open(ShowImageActivity.class, AppRun.next(info));
        settle(1500);
        save(pictures, "home-stadium-pictures");
        assertEquals("2/2", ((TextView) pictures.findViewById(R.id.current_page)).getText().toString());
        assertTrue(pictures.findViewById(R.id.content_layout).getHeight() > 0);
        assertTrue(pictures.findViewById(R.id.left_public_btn).getHeight() > 0);
        ImageView shown = pictures.mImageViews.get(1);
        assertTrue(shown.getHeight() > 0 && shown.getDrawable() != null);
        pictures.findViewById(R.id.left_public_btn).performClick();
        assertTrue(pictures.isFinishing());
    }

    /** Opens a match's live page the way its matchLive push does. */
    private static PlayDetailActivity matchPage(MainActivity main, Map<String, Object> match) throws Exception {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", "matchLive");
        extra.put("id", (String) match.get("id"));
        Intent push = new Intent(main, MainActivity.class).putExtra("extra", extra);
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        settle(1000);
        PlayDetailActivity live = AppRun.open(PlayDetailActivity.class, nextOf(pushed, PlayDetailActivity.class));
        settle(1000);
        return live;
    }

    private static void comment(PlayDetailActivity page, String content) throws Exception {
        // Opens the comment input on a PlayDetailActivity, sends content and settles, without
        // checking the outcome.
        page.findViewById(R.id.detail_comments_lay).performClick();
        ((EditText) page.findViewById(R.id.et_input)).setText(content);
        page.findViewById(R.id.tv_send).performClick();
        settle(1000);
    }

    private static String commentText(RecyclerView rows, int position, int id) {
        // The row at position must be laid out, or the holder is null and this throws.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void matchLivePushShowsItsCommentsAndTheLiveReload() throws Exception {
        MainActivity main = main();
        long now = System.currentTimeMillis();
        // The competition runs from a day before now to a day after, the stage an hour either
        // side, and the match is unfinished at now, so its page opens titled 直播.
        Map<String, Object> cup = backend.server.addCompetition("TEAM", "城市杯", "PLAY_MATCH_VIDEO", now - 86400_000L, now + 86400_000L);
        Map<String, Object> last = backend.server.addStage(cup, "决赛", "PLAY_MATCH_VIDEO", now - 3600_000L, now + 3600_000L, "星光球场", 0, "");
        Map<String, Object> match = backend.server.addMatch(last, 1, now, "UNFINISHED", "火箭", 0, "勇士", 0, "", false);
        PlayDetailActivity live = matchPage(main, match);
        assertEquals("直播", ((TextView) live.findViewById(R.id.title)).getText().toString());
        // The playDetail request carries the match's id.
        assertEquals(match.get("id"), backend.server.received("/api/video/playDetail").get(0).get("id"));
        // the match's detail is what the page shares
        live.findViewById(R.id.shareButton).performClick();
        Intent menu = AppRun.next(live);
        assertEquals(PlayDetailMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The shared VideoItem's introduction joins the two team names with VS.
        assertEquals("火箭 VS 勇士", ((VideoItem) menu.getSerializableExtra("videoitem")).getIntroduction());

        comment(live, "加油");
        // The comment request names the match; the list shows the comment at position 1 with time
        // 刚刚.
        assertEquals(match.get("id"), backend.server.received("/api/comment/add").get(0).get("match"));
        RecyclerView rows = live.findViewById(R.id.rcv);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("加油", commentText(rows, 1, R.id.content));
        assertEquals("刚刚", commentText(rows, 1, R.id.time));

        // a comment written on another screen reaches this one with the live reload
        comment(matchPage(main, match), "好球");
        // The comment from the other page has not reached this list yet.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Creating PollingService and settling runs the live reload, which brings the new row in
        // at position 1; onDestroy stops the service afterwards.
        PollingService polling = Robolectric.buildService(PollingService.class).create().get();
        settle(1500);
        polling.onDestroy();
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("好球", commentText(rows, 1, R.id.content));
        save(live, "home-match-live");
    }

    /** The record page's disabled entry: a click on one of its bound views does nothing, and does not crash. */
    @Test
    public void aClickOnTheRecordPagesDisabledEntryDoesNothing() {
        // The subclass empties loadVisibleData and homePage so the fragment does no loading or
        // navigation; it is never attached to a screen.
        RecordFragment record = new RecordFragment() {
            @Override
            public void loadVisibleData() {
            }

            @Override
            public void homePage(ExitEvent2 event) {
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        // Each listener gets a null first argument and a bare View; passing means doClick returned
        // without throwing.
        new RecordViewClickListener(null, record).doClick(view);
        new RecordViewClickListenerAlt(null, record).doClick(view);
    }

    /** The next screen of the given kind; a MainActivity opened by a push also asks for its permissions first. */
    private static Intent nextOf(Activity activity, Class<?> type) {
        // Drops every started intent before the first one whose component class is type.
        Intent next = AppRun.next(activity);
        while (!type.getName().equals(next.getComponent().getClassName())) {
            next = AppRun.next(activity);
        }
        return next;
    }

    private static void saveView(View view, String name) throws Exception {
        // Falls back to 480x800 when the view has no size yet, such as a dialog's decor before
        // layout, so createBitmap always gets positive sizes.
        int w = view.getWidth() > 0 ? view.getWidth() : 480;
        int h = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Files go to target/screens under the working directory; mkdirs does no harm when the
        // folder exists, and try-with-resources closes the stream.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
