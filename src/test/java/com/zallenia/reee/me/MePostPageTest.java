/*
 * Robolectric tests that drive a post's page (PlayDetailActivity) against the backend rule and
 * check both the screens and the requests backend.server recorded. Each test registers users,
 * posts and products on backend.server, then logs in through MeTabTest.meTab. It reaches a page in
 * one of two ways: postPage relaunches MainActivity with a push-shaped "extra" map, and
 * ownPostPage goes 我的动态 → #tag# → tag list. Taps are each followed by settle, so the app's answer
 * arrives before the next assertion. Downloads need storage permissions and mounted external
 * storage set up first, and they land in DCIM/球记.
 */
package com.zallenia.reee.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.HotTagActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MonthlyDownloadActivity;
import com.zallenia.reee.activity.MyDynamicActivity;
import com.zallenia.reee.activity.MyOrderActivity;
import com.zallenia.reee.activity.MyOrderDetailActivity;
import com.zallenia.reee.activity.PlayDetailActivity;

import app.ui.listener.MyDynamicRefreshHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.me.MeTabTest.meTab;
import static com.zallenia.reee.me.MeTabTest.tapRow;
import static com.zallenia.reee.me.MeTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user does on a post's page for the fourth tab: collecting it, downloading its video, and answering a comment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MePostPageTest {

    private static final String PHONE = "13900001505";
    private static final String PASSWORD = "me-secret-5";
    /**
     * OTHER is the author of the posts that the PHONE user collects and comments on.
     */
    private static final String OTHER = "13900001506";

    /**
     * JUnit builds a fresh test instance per test method, so every test gets its own backend with
     * no users, posts or orders left from another test.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** A post's page, reached as a push about the post opens it. */
    private static PlayDetailActivity postPage(MainActivity main, String postId) throws Exception {
        // The map has the same "type"/"id" shape that a push about a post carries, and it is
        // handed to MainActivity as its "extra".
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", "post");
        extra.put("id", postId);
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("extra", extra)).setup().get();
        settle(1000);
        // The pushed MainActivity may start other screens before the post's page, so started
        // intents are taken one at a time until one names PlayDetailActivity.
        Intent next = next(pushed);
        while (!PlayDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = next(pushed);
        }
        PlayDetailActivity page = open(PlayDetailActivity.class, next);
        settle(1000);
        return page;
    }

    @Test
    public void whatTheUserCollectsIsListed() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, "other-5");
        String first = (String) backend.server.addPost(OTHER, "头球破门", 1280, 720).get("id");
        String second = (String) backend.server.addPost(OTHER, "远射", 1280, 720).get("id");
        MainActivity main = meTab(PHONE, PASSWORD);
        for (String post : new String[]{first, second}) {
            PlayDetailActivity page = postPage(main, post);
            page.findViewById(R.id.collectButton).performClick();
            settle(1000);
        }
        // One collect request per page proves that each tap reached the backend before the list is
        // opened.
        assertEquals(2, backend.server.received("/api/collection/add").size());

        main.findViewById(R.id.my_collection).performClick();
        MyDynamicActivity collections = open(MyDynamicActivity.class, next(main));
        save(collections, "me-3-collections");
        // Two rows, with the post collected later (远射) on top, so 我的收藏 lists the newest first.
        assertEquals(2, collections.mTimeLineAdapter.getItemCount());
        assertEquals("远射", collections.mTimeLineAdapter.getDatas().get(0).getIntroduction());
        assertEquals("头球破门", collections.mTimeLineAdapter.getDatas().get(1).getIntroduction());
    }

    @Test
    public void pullingUpTheCollectionsAddsTheRestOnce() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, "other-5");
        List<String> posts = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            posts.add((String) backend.server.addPost(OTHER, "进球" + i, 1280, 720).get("id"));
            // Inserting at index 0 reverses the order, so expected runs 进球12 … 进球1, which is the
            // newest-first order the screen shows.
            expected.add(0, "进球" + i);
        }
        MainActivity main = meTab(PHONE, PASSWORD);
        for (String post : posts) {
            postPage(main, post).findViewById(R.id.collectButton).performClick();
            settle(1000);
        }
        assertEquals(12, backend.server.received("/api/collection/add").size());

        main.findViewById(R.id.my_collection).performClick();
        MyDynamicActivity collections = open(MyDynamicActivity.class, next(main));
        // The first page holds ten rows (进球12 down to 进球3), leaving two of the twelve for the
        // pull-up.
        assertEquals(expected.subList(0, 10), rowIntroductions(collections));
        // Calls the load-more handler directly, as a pull-up gesture would, with no frame
        // argument.
        new MyDynamicRefreshHandler(collections).onLoadMoreBegin(null);
        settle(800);
        // The first pull-up appends exactly 进球2 and 进球1.
        assertEquals(expected, rowIntroductions(collections));
        // A second pull-up with nothing left must leave the twelve rows as they are, with no
        // repeated page appended.
        new MyDynamicRefreshHandler(collections).onLoadMoreBegin(null);
        settle(800);
        save(collections, "me-3-collections-paged");
        assertEquals(expected, rowIntroductions(collections));
    }

    /** The introductions 我的收藏 shows, top to bottom. */
    private static List<String> rowIntroductions(MyDynamicActivity screen) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < screen.mTimeLineAdapter.getItemCount(); i++) {
            out.add(screen.mTimeLineAdapter.getDatas().get(i).getIntroduction());
        }
        return out;
    }

    /**
     * The user's own post's page, as 我的 reaches it: 我的动态 (whose rows open nothing) → the row's
     * #tag# → the tag's list → its first row.
     */
    private static PlayDetailActivity ownPostPage(MainActivity main, int row) throws Exception {
        main.findViewById(R.id.my_dynamic).performClick();
        MyDynamicActivity posts = open(MyDynamicActivity.class, next(main));
        // The row must be scrolled into view and laid out first, or
        // findViewHolderForAdapterPosition would give null.
        posts.mRecyclerView.scrollToPosition(row);
        settle(300);
        TextView text = posts.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_introduction);
        // Asserting that the text is shown with real height makes sure the span is tapped on a
        // visible, laid-out row.
        assertTrue(text.isShown() && text.getHeight() > 0);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        HotTagActivity tag = open(HotTagActivity.class, next(posts));
        settle(1000);
        // tapRow lays the tag list out at 480×800 before tapping, so row 0 has a view holder.
        tapRow(tag.findViewById(R.id.playlist_rv), 0);
        PlayDetailActivity page = open(PlayDetailActivity.class, next(tag));
        settle(1000);
        return page;
    }

    /** Taps the page's 下载, shown with its word, and lets its answer come. */
    private static void tapDownload(PlayDetailActivity page) throws Exception {
        TextView download = page.findViewById(R.id.download_lay);
        // Checks that the button is visible and reads 下载 before tapping it, so a hidden or
        // relabelled button fails here rather than later.
        assertTrue(download.isShown() && download.getHeight() > 0);
        assertEquals("下载", download.getText().toString());
        download.performClick();
        settle(1500);
    }

    @Test
    public void aVideoDownloadsIntoTheCameraFolder() throws Exception {
        // Granting both storage permissions and mounting external storage lets the app write the
        // video into the public DCIM folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.register(PHONE, PASSWORD);
        // Product type 0 at "6" is the single download, and type 1 at "30" is the month. The
        // monthly screen's "30元…" text and the single-only test below bear this out.
        backend.server.addProduct(0, "6");
        backend.server.addProduct(1, "30");
        // The fifth argument is the tag that ownPostPage's #tag# span leads to, and the returned
        // map carries the post's mp4Url checked at the end.
        Map<String, Object> paid = backend.server.addPost(PHONE, "倒钩", 1280, 720, "进球");
        MainActivity main = meTab(PHONE, PASSWORD);

        // the user's own video while paying is on: the download leads to its unpaid order
        PlayDetailActivity page = ownPostPage(main, 0);
        save(page, "me-11-own-post");
        tapDownload(page);
        MyOrderDetailActivity order = open(MyOrderDetailActivity.class, next(page));
        save(order, "me-11-download-order");
        assertEquals("下载支付", text(order, R.id.tv_title));
        assertEquals("用户1505", text(order, R.id.userName));

        // the operators switch paying off: the same download now fetches the file
        backend.server.setConfig("paySwitch", 0);
        assertEquals("下载完成", download(page));
        save(ShadowDialog.getLatestDialog(), "me-11-downloaded");
        // Exactly one file in DCIM/球记 shows that the earlier order-bound tap saved nothing.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "球记");
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        String mp4 = (String) paid.get("mp4Url");
        // The server's file name is the last path segment of mp4Url ("a/b/x.mp4" gives "x.mp4"),
        // and the saved bytes must match it byte for byte.
        assertArrayEquals(backend.server.file(mp4.substring(mp4.lastIndexOf('/') + 1)), java.nio.file.Files.readAllBytes(files[0].toPath()));
    }

    /** Taps the page's download and reads the dialog the finished download shows. */
    private static String download(PlayDetailActivity page) throws Exception {
        tapDownload(page);
        // On top of tapDownload's own 1500 ms, this waits another 1500 ms, 3000 ms in all, before
        // reading the finished dialog.
        settle(1500);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview)).getText().toString();
    }

    @Test
    public void aPaidOrderShowsPaidAndItsVideoDownloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.register(PHONE, PASSWORD);
        backend.server.addProduct(0, "6");
        backend.server.addProduct(1, "30");
        backend.server.addPost(PHONE, "倒钩", 1280, 720, "进球");
        backend.server.addPost(PHONE, "任意球", 1280, 720, "定位球");
        MainActivity main = meTab(PHONE, PASSWORD);

        // the first post's download leads to its order, whose monthly offer reads white on its colour
        PlayDetailActivity page = ownPostPage(main, 1);
        tapDownload(page);
        MyOrderDetailActivity order = open(MyOrderDetailActivity.class, next(page));
        save(order, "me-12-order-unpaid");
        assertEquals("下载支付", text(order, R.id.tv_title));
        TextView offer = order.findViewById(R.id.tv_bottom_action);
        assertEquals("30元开通无限量包月下载", offer.getText().toString());
        assertEquals(Color.WHITE, offer.getCurrentTextColor());
        // The offer text is white and its background is a colour other than white, so the text
        // stays readable.
        assertNotEquals(Color.WHITE, ((ColorDrawable) offer.getBackground()).getColor());
        // paying goes to WeChat (not installed here); the payment service's notice pays the order
        order.findViewById(R.id.layout_bottom_button).performClick();
        settle(1500);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        backend.server.deliverPayment(order.orderItem.getId());

        // a monthly order, left unpaid
        main.findViewById(R.id.monthly_download).performClick();
        open(MonthlyDownloadActivity.class, next(main)).findViewById(R.id.layout_pay).performClick();
        settle(1500);

        main.findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = open(MyOrderActivity.class, next(main));
        save(orders, "me-12-orders");
        RecyclerView list = orders.findViewById(R.id.order_rcv);
        // tapRow lays the list out, which the two status reads below need. The detail it opens is
        // taken only later, at next(orders).
        tapRow(list, 1);
        // Row 0 is the newer, unpaid monthly order, and row 1 is the paid download order that the
        // tap opens.
        assertEquals("待支付", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status)).getText().toString());
        assertEquals("已支付", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status)).getText().toString());
        MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, next(orders));
        save(detail, "me-12-order-paid");
        assertEquals("已支付", text(detail, R.id.status));
        assertEquals("已支付", text(detail, R.id.payStateTip));

        // the paid post downloads at once; the other one asks for its own order until the month is paid
        assertEquals("下载完成", download(page));
        // Row 0 is the newer post, 任意球, which has no paid order of its own.
        PlayDetailActivity other = ownPostPage(main, 0);
        save(other, "me-12-second-post");
        tapDownload(other);
        assertEquals(MyOrderDetailActivity.class.getName(), next(other).getComponent().getClassName());
        // Item 0 of the order list is the unpaid monthly order, and paying it unlocks downloads
        // for every post, including this one.
        backend.server.deliverPayment(orders.mAdapter.getItem(0).getId());
        assertEquals("下载完成", download(other));
        // Two files now: one from each post.
        assertEquals(2, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "球记").listFiles().length);
    }

    @Test
    public void theMonthlyOfferOrdersWhenOnlySingleDownloadsAreSold() throws Exception {
        backend.register(PHONE, PASSWORD);
        // Only the type 0 product exists, so no monthly price is available.
        backend.server.addProduct(0, "6");
        backend.server.addPost(PHONE, "倒钩", 1280, 720, "进球");
        MainActivity main = meTab(PHONE, PASSWORD);

        // no month is on sale: the order's monthly offer shows no price, and a tap on it still orders a month
        PlayDetailActivity page = ownPostPage(main, 0);
        tapDownload(page);
        MyOrderDetailActivity order = open(MyOrderDetailActivity.class, next(page));
        TextView offer = order.findViewById(R.id.tv_bottom_action);
        assertTrue(offer.isShown() && offer.getHeight() > 0);
        // With no month on sale, the price part is empty and the text starts at "元".
        assertEquals("元开通无限量包月下载", offer.getText().toString());
        offer.performClick();
        settle(1500);
        List<Map<String, Object>> sent = backend.server.received("/api/order/unified");
        // The recorded body holds the number as a double, so type 1, the monthly product type,
        // compares as 1.0.
        assertEquals(1.0, sent.get(sent.size() - 1).get("type"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyOnAPostsPageNamesTheAnsweredUser() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, "other-5");
        String post = (String) backend.server.addPost(OTHER, "头球破门", 1280, 720).get("id");
        PlayDetailActivity page = postPage(meTab(PHONE, PASSWORD), post);
        // Opening the comments area is what shows et_input and tv_send for the comment.
        page.findViewById(R.id.detail_comments_lay).performClick();
        ((EditText) page.findViewById(R.id.et_input)).setText("好球");
        page.findViewById(R.id.tv_send).performClick();
        settle(1000);

        // the post's author taps that comment on the page and answers it
        page = postPage(meTab(OTHER, "other-5"), post);
        RecyclerView rows = page.findViewById(R.id.rcv);
        // Position 1 holds the comment sent above, and tapping it makes the next send a reply to
        // that comment.
        tapRow(rows, 1);
        ((EditText) page.findViewById(R.id.et_input)).setText("谢谢支持");
        page.findViewById(R.id.tv_send).performClick();
        settle(1000);
        // The reply row is scrolled into view again so that its view holder exists for the final
        // read.
        rows.scrollToPosition(1);
        settle(500);
        save(page, "me-post-reply");
        // A reply's content is "回复" plus the answered user's nickname, a colon, and the text, so
        // the author's answer names user 1505.
        assertEquals("回复用户1505:谢谢支持", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content)).getText().toString());
    }
}
