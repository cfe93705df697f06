/*
 * Drives the fourth tab of the main screen under Robolectric against a local backend that each
 * test seeds over HTTP. Seeding means registering users, adding posts or products, renaming users
 * and making follows before the app logs in. meTab clears stored tokens and logs in, then switches
 * tabs, so every test starts from a fresh login. Each click that starts a screen is picked up with
 * next and started with open, and settle gives queued work and answers time to land. Lists are
 * measured and laid out by hand so their rows exist as children before they are read or tapped.
 */
package com.zallenia.reee.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MonthlyDownloadActivity;
import com.zallenia.reee.activity.MyConcernActivity;
import com.zallenia.reee.activity.MyDynamicActivity;
import com.zallenia.reee.activity.MyOrderActivity;
import com.zallenia.reee.activity.MyOrderDetailActivity;
import com.zallenia.reee.activity.UserPageActivity;
import com.zallenia.reee.activity.VideoSelectActivity;
import com.zallenia.reee.model.SystemMedia;
import com.zallenia.reee.push.NoticeCountTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ui.listener.MyConcernRefreshHandler;
import app.user.TokenStore;
import java.util.Map;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fourth tab (我的) from the start: its header, the user's posts and collections, monthly
 * download, orders and paying from an order, the fans list and following a fan back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {

    /**
     * The main user; the tests expect a new user's nickname to be 用户 plus the phone's last four
     * digits, so this phone shows as 用户1501.
     */
    static final String PHONE = "13900001501";
    static final String PASSWORD = "me-secret-1";

    /**
     * JUnit 4 makes a new test class instance per test method, so each test gets its own backend
     * object from this initializer.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Logs the registered user in and opens the fourth tab (我的). */
    static MainActivity meTab(String phone, String password) throws Exception {
        // each test starts as a fresh install: no login kept from an earlier test
        TokenStore.clearTokens();
        // Logs in through the app's own login flow and hands back the main screen that login leads
        // to.
        MainActivity main = AppRun.loginToMain(phone, password);
        // radio_more is the tab button that opens the fourth tab.
        main.findViewById(R.id.radio_more).performClick();
        // Gives the tab's requests time to answer before callers read its header numbers.
        settle(1000);
        return main;
    }

    /**
     * The view under the id must be a TextView, or the cast throws; a missing id throws a
     * NullPointerException.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and taps its row at the position. */
    static void tapRow(RecyclerView list, int position) {
        // An exact 480 by 800 measure and layout makes the list bind its visible rows.
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the position
        // must fall within those 800 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A user's login answer (token and user), as that user's app gets it. */
    private JsonObject login(String phone, String password) throws Exception {
        // The JSON is built by concatenation, so phone and password must hold no quotes. A null
        // token sends the request without a login, and the answer's body holds the token and user
        // that follow reads.
        return NoticeCountTest.send(backend.server, null, "/v2/auth/login",
                "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}").getAsJsonObject("body");
    }

    /** The first user's app follows the second. */
    private void follow(JsonObject who, JsonObject whom) throws Exception {
        // Sent with the follower's token, and the followed user's id goes under the key follow.
        NoticeCountTest.send(backend.server, who.get("token").getAsString(), "/api/concern/add",
                "{\"follow\":\"" + whom.getAsJsonObject("user").get("id").getAsString() + "\"}");
    }

    @Test
    public void headerAndMyPostsShowWhatTheUserPublished() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.server.addPost(PHONE, "周六的比赛", 640, 360);
        backend.server.addPost(PHONE, "周日的比赛", 640, 360);
        // two fans, and one of them followed back
        backend.register("13900001511", "fan-1");
        backend.register("13900001512", "fan-2");
        JsonObject me = login(PHONE, PASSWORD);
        JsonObject fan = login("13900001511", "fan-1");
        follow(fan, me);
        follow(login("13900001512", "fan-2"), me);
        // Only this follow counts toward the user's own follow number, so the header should read
        // two fans and one follow.
        follow(me, fan);
        MainActivity main = meTab(PHONE, PASSWORD);
        save(main, "me-1-tab");
        assertEquals("用户1501", text(main, R.id.nickname));
        assertEquals("2", text(main, R.id.tv_fans_number));
        assertEquals("1", text(main, R.id.tv_focus_number));

        main.findViewById(R.id.my_dynamic).performClick();
        MyDynamicActivity posts = open(MyDynamicActivity.class, next(main));
        save(posts, "me-2-my-posts");
        assertEquals("我的动态", text(posts, R.id.title));
        // Both posts were added by this user, and the expected order puts the later one, 周日的比赛,
        // first.
        assertEquals(2, posts.mTimeLineAdapter.getItemCount());
        assertEquals("周日的比赛", posts.mTimeLineAdapter.getDatas().get(0).getIntroduction());

        // nothing collected yet: the collections show the empty hint
        main.findViewById(R.id.my_collection).performClick();
        // The same screen class shows the collections; only the title tells the two apart.
        MyDynamicActivity collections = open(MyDynamicActivity.class, next(main));
        assertEquals("我的收藏", text(collections, R.id.title));
        assertEquals(0, collections.mTimeLineAdapter.getItemCount());
        assertEquals(View.VISIBLE, collections.findViewById(R.id.nodata_tv).getVisibility());
    }

    @Test
    public void monthlyDownloadShowsThePriceAndOrdersIt() throws Exception {
        backend.register(PHONE, PASSWORD);
        // The type 0 product priced 6 sits beside the type 1 monthly one, so the screen must pick
        // the monthly product for both the price text and the order.
        backend.server.addProduct(0, "6");
        Map<String, Object> monthly = backend.server.addProduct(1, "30");
        MainActivity main = meTab(PHONE, PASSWORD);

        main.findViewById(R.id.monthly_download).performClick();
        MonthlyDownloadActivity screen = open(MonthlyDownloadActivity.class, next(main));
        save(screen, "me-7-monthly");
        assertEquals("30元开通包月下载", text(screen, R.id.tv_monthly_price));

        screen.findViewById(R.id.layout_pay).performClick();
        settle(1500);
        // received gives the request bodies the server got on that path, in arrival order.
        List<Map<String, Object>> sent = backend.server.received("/api/order/unified");
        assertEquals(1, sent.size());
        assertEquals(monthly.get("_id"), sent.get(0).get("productId"));
        // WeChat is not installed here: the payment never starts and the order stays unpaid
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // After the failed start the pay button is expected to stay unclickable.
        assertFalse(screen.findViewById(R.id.layout_pay).isClickable());
    }

    @Test
    public void myOrdersListEachOrderAndTheDetailOffersToPay() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.server.addProduct(0, "6");
        backend.server.addProduct(1, "30");
        MainActivity main = meTab(PHONE, PASSWORD);
        // two orders, made the way the monthly download screen makes them
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.monthly_download).performClick();
            MonthlyDownloadActivity screen = open(MonthlyDownloadActivity.class, next(main));
            screen.findViewById(R.id.layout_pay).performClick();
            settle(1500);
            // Each pass sends one unified order request, so two orders exist. Finishing each
            // screen keeps one monthly screen open at a time.
            screen.finish();
        }

        main.findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = open(MyOrderActivity.class, next(main));
        save(orders, "me-6-orders");
        assertEquals(2, orders.mAdapter.getItemCount());
        RecyclerView list = orders.findViewById(R.id.order_rcv);
        // Laid out like tapRow, but the row view is kept so its height and texts can be checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A row is expected to take well under the 800-pixel list height.
        assertTrue(row.getHeight() < 400);
        String num = ((TextView) row.findViewById(R.id.order_num)).getText().toString();
        assertFalse(num.isEmpty());
        // The creation time is expected in year-month-day hour:minute form, for example 2024-05-01
        // 09:30.
        assertTrue(((TextView) row.findViewById(R.id.order_create_time)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // Both orders were made for the monthly product, so the row's type reads 包月.
        assertEquals("包月", ((TextView) row.findViewById(R.id.type)).getText().toString());

        row.performClick();
        MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, next(orders));
        save(detail, "me-6-order-detail");
        assertEquals("订单详情", text(detail, R.id.tv_title));
        assertEquals(num, text(detail, R.id.num));
        assertTrue(text(detail, R.id.tv_bottom_price).contains("30(包月)"));

        detail.findViewById(R.id.layout_bottom_button).performClick();
        settle(1500);
        // paying again sends the same order, and it stays unpaid
        List<Map<String, Object>> sent = backend.server.received("/api/order/unified");
        // Three requests in all, two from the loop and one from the detail screen. The third sends
        // the existing order's id under postOrder rather than making a new order.
        assertEquals(3, sent.size());
        assertEquals(detail.orderItem.getId(), sent.get(2).get("postOrder"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Paying from the detail leaves the list at the same two orders.
        assertEquals(2, orders.mAdapter.getItemCount());
    }

    /** The names on the rows of the 粉丝 or 关注 list, laid out tall enough to show them all. */
    private static List<String> rowNames(MyConcernActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Keeps the current width but uses a 4000-pixel height so every row of up to two pages is
        // laid out. getChildCount only counts laid-out rows, so a short height would cut names
        // off. Children are read top to bottom, which matches adapter order here.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_4e2)).getText().toString());
        }
        return names;
    }

    @Test
    public void fansPulledUpAddTheNextFansOnly() throws Exception {
        backend.register(PHONE, PASSWORD);
        JsonObject me = login(PHONE, PASSWORD);
        // eleven fans, more than a page; the last has a fan of its own, who does not follow the user
        List<String> expected = new ArrayList<>();
        // After the loop this holds the last fan, 用户1520.
        JsonObject fan = null;
        // i runs 10 to 20, giving eleven phones from 13900001510 to 13900001520, named 用户1510 to
        // 用户1520.
        for (int i = 10; i <= 20; i++) {
            backend.register("139000015" + i, "fan-" + i);
            fan = login("139000015" + i, "fan-" + i);
            follow(fan, me);
            expected.add("用户15" + i);
        }
        backend.register("13900001530", "other");
        // This follow is made to the last fan, not to the user, so it must not show up in the
        // user's fans.
        follow(login("13900001530", "other"), fan);
        MainActivity main = meTab(PHONE, PASSWORD);

        main.findViewById(R.id.my_share).performClick();
        MyConcernActivity fans = open(MyConcernActivity.class, next(main));
        // The first page holds ten rows, so the eleventh fan is only shown after the pull-up.
        assertEquals(expected.subList(0, 10), rowNames(fans));
        // Calls the pull-up handler directly instead of making a drag gesture.
        new MyConcernRefreshHandler(fans).onLoadMoreBegin(null);
        settle(800);
        // The pull-up must append only 用户1520, with the first ten neither repeated nor reordered.
        assertEquals(expected, rowNames(fans));
    }

    @Test
    public void aUserUnfollowedOnTheirPageLeavesFollowsAndPullingUpAddsTheNext() throws Exception {
        backend.register(PHONE, PASSWORD);
        JsonObject me = login(PHONE, PASSWORD);
        // eleven follows, more than a page
        List<String> expected = new ArrayList<>();
        for (int i = 10; i <= 20; i++) {
            backend.register("139000015" + i, "user-" + i);
            follow(me, login("139000015" + i, "user-" + i));
            expected.add("用户15" + i);
        }
        MainActivity main = meTab(PHONE, PASSWORD);
        // my_concern opens the follows list, while my_share opens the fans list.
        main.findViewById(R.id.my_concern).performClick();
        MyConcernActivity follows = open(MyConcernActivity.class, next(main));
        assertEquals(expected.subList(0, 10), rowNames(follows));

        // the last row shown, unfollowed on that user's page
        tapRow((RecyclerView) follows.findViewById(R.id.recycler_view), 9);
        // The intent is kept so the page's result can be handed back to the list under the same
        // request.
        Intent toPage = next(follows);
        UserPageActivity page = open(UserPageActivity.class, toPage);
        // The user is already followed, so this button press unfollows.
        page.headerLayout.findViewById(R.id.mFollowButton).performClick();
        settle(800);
        page.finish();
        // Hands the page's result code and intent back to the list as an activity result; without
        // it the list is never told of the unfollow.
        shadowOf(follows).receiveResult(toPage, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // A String argument picks remove(Object), so this drops the name itself rather than an
        // index.
        expected.remove("用户1519");
        // Ten follows remain, nine of them shown.
        assertEquals(expected.subList(0, 9), rowNames(follows));

        // The pull-up should add only 用户1520, the one follow not yet shown, with no repeats.
        new MyConcernRefreshHandler(follows).onLoadMoreBegin(null);
        settle(800);
        save(follows, "me-9-follows-after-unfollow");
        assertEquals(expected, rowNames(follows));
    }

    @Test
    public void followingAFanBackFromFansMakesTheFollow() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register("13900001511", "fan-1");
        follow(login("13900001511", "fan-1"), login(PHONE, PASSWORD));
        MainActivity main = meTab(PHONE, PASSWORD);
        // Nobody is followed yet, so the header starts at zero follows.
        assertEquals("0", text(main, R.id.tv_focus_number));

        main.findViewById(R.id.my_share).performClick();
        MyConcernActivity fans = open(MyConcernActivity.class, next(main));
        // Called only to lay the list out so getChildAt(0) returns the fan's row.
        rowNames(fans);
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // The status area on a fan's row is the follow-back control.
        list.getChildAt(0).findViewById(R.id.statues_lay).performClick();
        settle(1000);
        // a refresh still shows the fan followed back
        new MyConcernRefreshHandler(fans).onRefreshBegin(null);
        settle(800);
        save(fans, "me-8-fans-followed-back");
        assertEquals("[用户1511]", rowNames(fans).toString());
        assertEquals("互相关注", ((TextView) list.getChildAt(0).findViewById(R.id.statues_text)).getText().toString());

        fans.finish();
        // Switching to another tab and back makes the fourth tab load its header again.
        main.findViewById(R.id.radio_mine).performClick();
        main.findViewById(R.id.radio_more).performClick();
        settle(1000);
        assertEquals("1", text(main, R.id.tv_focus_number));
    }

    @Test
    public void aFanFollowedBackStaysMutualAndShowsHisNewName() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register("13900001511", "fan-1");
        JsonObject fan = login("13900001511", "fan-1");
        follow(fan, login(PHONE, PASSWORD));
        // the fan renames himself after following
        NoticeCountTest.send(backend.server, fan.get("token").getAsString(), "/v2/user/update", "{\"nickname\":\"新名字\"}");
        MainActivity main = meTab(PHONE, PASSWORD);

        main.findViewById(R.id.my_share).performClick();
        MyConcernActivity fans = open(MyConcernActivity.class, next(main));
        // The fans list shows the fan's current nickname, not the default from the phone number.
        assertEquals("[新名字]", rowNames(fans).toString());
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.statues_lay).performClick();
        settle(1000);
        // an empty pull-up binds the row anew from what the list holds
        new MyConcernRefreshHandler(fans).onLoadMoreBegin(null);
        settle(800);
        assertEquals("[新名字]", rowNames(fans).toString());
        save(fans, "me-9-fan-followed-back-bound-anew");
        assertEquals("互相关注", ((TextView) list.getChildAt(0).findViewById(R.id.statues_text)).getText().toString());
        // a second tap sends no second follow (the first is the fan's own)
        list.getChildAt(0).findViewById(R.id.statues_lay).performClick();
        settle(800);
        // Two follow requests in all: the fan's own follow from the setup and the one follow-back.
        assertEquals(2, backend.server.received("/api/concern/add").size());
    }

    @Test
    public void afterAFansPageTheFansRowsStillFollowAndOpenHisPage() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register("13900001511", "fan-1");
        backend.register("13900001512", "fan-2");
        JsonObject me = login(PHONE, PASSWORD);
        JsonObject fan = login("13900001511", "fan-1");
        follow(fan, me);
        follow(login("13900001512", "fan-2"), me);
        // Kept to check the page intent's user id after the rows are bound anew.
        String fanId = fan.getAsJsonObject("user").get("id").getAsString();
        MainActivity main = meTab(PHONE, PASSWORD);

        main.findViewById(R.id.my_share).performClick();
        MyConcernActivity fans = open(MyConcernActivity.class, next(main));
        // Both fans are listed, in the order they followed.
        assertEquals("[用户1511, 用户1512]", rowNames(fans).toString());
        // the first fan's page, opened from his row and left
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        tapRow(list, 0);
        Intent toPage = next(fans);
        UserPageActivity page = open(UserPageActivity.class, toPage);
        page.finish();
        shadowOf(fans).receiveResult(toPage, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        // +关注 on the other fan, then an empty pull-up binds the rows anew from what the list holds
        rowNames(fans);
        // Row 1 is the second fan, who was not opened.
        list.getChildAt(1).findViewById(R.id.statues_lay).performClick();
        settle(1000);
        new MyConcernRefreshHandler(fans).onLoadMoreBegin(null);
        settle(800);
        // The pull-up finds nothing new, so the rows keep their names and order.
        assertEquals("[用户1511, 用户1512]", rowNames(fans).toString());
        save(fans, "me-10-fans-after-a-fans-page");
        assertEquals("互相关注", ((TextView) list.getChildAt(1).findViewById(R.id.statues_text)).getText().toString());

        // the first fan's row opens his page again
        tapRow(list, 0);
        Intent again = next(fans);
        // The row's tap still carries the first fan's id in the user_id extra after the rebinding.
        assertEquals(fanId, again.getStringExtra("user_id"));
        assertEquals("用户1511", open(UserPageActivity.class, again).nicknameText.getText().toString());
    }

    /** The phone's album (VideoSelectActivity, which no tab opens here): a new list replaces the one shown. */
    @Test
    public void theAlbumShowsTheListThatReplacesTheLastOne() throws Exception {
        // setup takes the screen through create, start and resume, so its list and adapter exist.
        VideoSelectActivity album = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.media_recycler_view);
        album.mAdapter.replaceMedia(photos(4));
        settle(300);
        // Four photos give four laid-out cells.
        assertEquals(4, grid.getChildCount());
        album.mAdapter.replaceMedia(photos(2));
        settle(300);
        // Two cells after the second list means it replaced the first instead of being added to
        // it.
        assertEquals(2, grid.getChildCount());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    private static ArrayList<SystemMedia> photos(int count) {
        // Each entry gets its own path and date and type 1.
        ArrayList<SystemMedia> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SystemMedia photo = new SystemMedia();
            photo.setPath("/sdcard/DCIM/photo" + i + ".jpg");
            photo.setAdd_date(String.valueOf(1600000000 + i));
            photo.setType(1);
            photos.add(photo);
        }
        return photos;
    }
}
