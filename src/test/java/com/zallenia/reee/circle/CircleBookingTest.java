package com.zallenia.reee.circle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.dorroLix.AppointBallActivity;
import com.zallenia.reee.activity.dorroLix.AppointBallPayListActivity;
import com.zallenia.reee.activity.dorroLix.ShowAppointRuleActivity;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.view.bannerView.DorroLixBannerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.circle.CircleJobsTest.dialogWith;
import static com.zallenia.reee.circle.CircleJobsTest.row;
import static com.zallenia.reee.circle.CircleJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Booking a game from the circle page's banner: the bookings of the stadium, applying and paying
 * (WeChat is not installed here, so the order stays unpaid until the test delivers the payment),
 * the paid list and the rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleBookingTest {

    /**
     * Three players, so one test can have a booking filled by others while the screen under test
     * stays stale.
     */
    private static final String MANAGER = "13900013005";
    private static final String OTHER = "13900013006";
    private static final String THIRD = "13900013007";
    private static final String PASSWORD = "circle-13d";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Taps a page of the circle page's banner: 0 playback, 1 booking, 2 play records. */
    public static void tapBanner(MainActivity main, int page) {
        // getChildAt reads the pager's attached children, so the banner must already be inflated,
        // and page must be below its child count. The cast fails if banner_view is not a
        // DorroLixBannerView.
        ViewGroup pager = ((DorroLixBannerView) main.findViewById(R.id.banner_view)).bannerView;
        pager.getChildAt(page).performClick();
    }

    @Test
    public void bookGameFromBannerAndPay() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        // One day in milliseconds; the two reserves start two and three days ahead, so both are
        // still open.
        long day = 24 * 3600_000L;
        // 10 places and an old price of 45, as the sheet's 仅剩10个名额 and the row's 45.00¥ /人 show
        // below.
        Map<String, Object> first = backend.server.addReserve(stadium, "周六五人制", "五人制", backend.server.file("cover.png"), 10, 30f, 45f, System.currentTimeMillis() + 2 * day);
        Map<String, Object> seven = backend.server.addReserve(stadium, "周日七人制", "七人制", backend.server.file("avatar.png"), 14, 40f, 60f, System.currentTimeMillis() + 3 * day);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);

        MainActivity main = CircleManageTest.circleTab(MANAGER, PASSWORD);
        tapBanner(main, 1);
        AppointBallActivity booking = open(AppointBallActivity.class, next(main));
        settle(800);
        assertEquals("约球", text(booking.getWindow().getDecorView(), R.id.view_title_bar));
        RecyclerView list = booking.findViewById(R.id.rv_appoint_ball);
        // Row 0 of the RecyclerView is not a booking: the adapter holds exactly the two reserves,
        // and they are read from rows 1 and 2.
        assertEquals(2, booking.adapter.getDatas().size());
        View firstRow = row(list, 1);
        assertEquals("周六五人制", text(firstRow, R.id.tv_appoint_name));
        assertEquals("立即报名", text(firstRow, R.id.tv_apply_state));
        assertEquals("周日七人制", text(row(list, 2), R.id.tv_appoint_name));
        // Each booking reads its own rule and the players it takes.
        assertEquals("赛事类型：七人制", text(row(list, 2), R.id.tv_match_type));
        assertEquals("已报名0/14", text(row(list, 2), R.id.tv_join_count));
        // Each old price reads in one line beside the price.
        for (int i = 1; i <= 2; i++) {
            TextView old = row(list, i).findViewById(R.id.tv_old_price);
            assertEquals(i == 1 ? "45.00¥ /人" : "60.00¥ /人", old.getText().toString());
            assertEquals(1, old.getLineCount());
            // With one line, a width minus start padding at least as large as the measured text
            // shows nothing was clipped.
            assertTrue(old.getWidth() - old.getPaddingStart() >= old.getPaint().measureText(old.getText().toString()));
        }
        save(booking, "circle-8-booking");

        firstRow.findViewById(R.id.tv_apply_state).performClick();
        settle(800);
        Dialog apply = dialogWith(R.id.tv_order_confirm);
        // The sheet counts the free places: the reserve's 10, with nobody paid yet.
        assertEquals("仅剩10个名额", text(apply.getWindow().getDecorView(), R.id.tv_apply_count));
        // Unticking the agreement leaves nothing to confirm; ticking it again does.
        apply.findViewById(R.id.tv_agree_text).performClick();
        // The agreement can be toggled from either its text or its icon.
        assertFalse(apply.findViewById(R.id.tv_order_confirm).isEnabled());
        apply.findViewById(R.id.iv_agree_icon).performClick();
        assertTrue(apply.findViewById(R.id.tv_order_confirm).isEnabled());
        apply.findViewById(R.id.tv_order_confirm).performClick();
        settle(1500);
        List<Map<String, Object>> orders = backend.server.received("/v2/order/create");
        // The created order names the first reserve by its id in reserveMgId.
        assertEquals(first.get("id"), orders.get(0).get("reserveMgId"));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat's answer, as the test's own call: the server still has the order unpaid.
        booking.wechatPayApi.resultCallback.onResult(0);
        settle(1500);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("立即报名", text(row(list, 1), R.id.tv_apply_state));

        // Paid: the booking counts the player, and the paid list (the join count, for managers) names them.
        String outTradeNo = (String) ((Map<?, ?>) ((List<?>) backend.server.received("/v2/order/payState")).get(0)).get("outTradeNo");
        backend.server.deliverPayment(outTradeNo);
        AppointBallActivity.reloadList(booking);
        settle(1000);
        assertEquals("已报名", text(row(list, 1), R.id.tv_apply_state));
        assertEquals("已报名1/10", text(row(list, 1), R.id.tv_join_count));
        row(list, 1).findViewById(R.id.tv_join_count).performClick();
        // The paid list must hold one player, the manager who paid.
        AppointBallPayListActivity paid = open(AppointBallPayListActivity.class, next(booking));
        settle(800);
        RecyclerView users = paid.findViewById(R.id.rv_pay_list);
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals(MANAGER, text(row(users, 0), R.id.user_mobile_text));
        save(paid, "circle-8-paid-list");

        row(list, 2).findViewById(R.id.iv_play_introduce).performClick();
        Intent rules = next(booking);
        ShowAppointRuleActivity rule = open(ShowAppointRuleActivity.class, rules);
        settle(800);
        // The 七人制 booking's own rule picture (the avatar's colour), not the 五人制 one's.
        assertEquals(seven.get("ruleImage"), rules.getStringExtra("imgUrl"));
        // Draws the ImageView into an off-screen bitmap of its laid-out size and samples the
        // centre pixel, proving the picture was loaded and shown, not only that its URL was
        // passed.
        Bitmap shown = Bitmap.createBitmap(rule.mIvRule.getWidth(), rule.mIvRule.getHeight(), Bitmap.Config.ARGB_8888);
        rule.mIvRule.draw(new Canvas(shown));
        assertEquals(0xFF3F7FBF, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        save(rule, "circle-8-rules");
    }

    @Test
    public void pastAndFullBookingsReadTheirState() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        long day = 24 * 3600_000L;
        // One reserve that started a day ago and one with a single place, so the list must show
        // the ended and the full state.
        backend.server.addReserve(stadium, "昨天五人制", "五人制", backend.server.file("cover.png"), 10, 30f, 45f, System.currentTimeMillis() - day);
        backend.server.addReserve(stadium, "周六单挑", "五人制", backend.server.file("cover.png"), 1, 30f, 45f, System.currentTimeMillis() + 2 * day);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        backend.register(OTHER, PASSWORD);
        backend.server.addManager(OTHER, circle);

        // Another player pays the only place of the second booking.
        pay(OTHER, 2);

        MainActivity main = CircleManageTest.circleTab(MANAGER, PASSWORD);
        tapBanner(main, 1);
        AppointBallActivity booking = open(AppointBallActivity.class, next(main));
        settle(800);
        RecyclerView list = booking.findViewById(R.id.rv_appoint_ball);
        // The past reserve reads 已结束, and the one whose only place was paid reads 已报满 at 1/1.
        assertEquals("已结束", text(row(list, 1), R.id.tv_apply_state));
        assertEquals("已报满", text(row(list, 2), R.id.tv_apply_state));
        assertEquals("已报名1/1", text(row(list, 2), R.id.tv_join_count));
        save(booking, "circle-8-past-and-full");
    }

    @Test
    public void aStaleSignUpOnAFullBookingIsRefused() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        backend.server.addReserve(stadium, "周六双人赛", "五人制", backend.server.file("cover.png"), 2, 30f, 45f, System.currentTimeMillis() + 2 * 24 * 3600_000L);
        for (String phone : new String[]{MANAGER, OTHER, THIRD}) {
            backend.register(phone, PASSWORD);
            backend.server.addManager(phone, circle);
        }
        // The first player pays a place and then renames himself.
        pay(MANAGER, 1);
        // Sent with the app's current session, which pay's login left as the first player's.
        AppModule.getInstance().getHttpPlus().commitUserInfo(new TypedJsonString("{\"nickname\":\"新名字\"}"));

        // B opens the list at 1/2 and leaves it open while C pays the last place.
        MainActivity main = CircleManageTest.circleTab(OTHER, PASSWORD);
        tapBanner(main, 1);
        AppointBallActivity booking = open(AppointBallActivity.class, next(main));
        settle(800);
        RecyclerView list = booking.findViewById(R.id.rv_appoint_ball);
        assertEquals("已报名1/2", text(row(list, 1), R.id.tv_join_count));
        pay(THIRD, 1);
        // Logs the app back in as the second player, so the stale screen's sign-up goes out in
        // their name, not the third player's.
        CircleManageTest.circleTab(OTHER, PASSWORD);

        row(list, 1).findViewById(R.id.tv_apply_state).performClick();
        settle(800);
        Dialog apply = dialogWith(R.id.tv_order_confirm);
        RecyclerView grid = apply.findViewById(R.id.grid_apply_users);
        // The sheet lists the paid players with their current nicknames: the rename shows, and the
        // third falls back to 用户 plus the last four digits.
        assertEquals("新名字", text(row(grid, 0), R.id.tv_avatar));
        assertEquals("用户3007", text(row(grid, 1), R.id.tv_avatar));
        apply.findViewById(R.id.tv_order_confirm).performClick();
        settle(1500);
        // The server refuses the stale sign-up for a booking already at 2 of 2; after a reload the
        // row shows it full.
        assertEquals("名额已报满", ShadowToast.getTextOfLatestToast());
        AppointBallActivity.reloadList(booking);
        settle(1000);
        assertEquals("已报满", text(row(list, 1), R.id.tv_apply_state));
        assertEquals("已报名2/2", text(row(list, 1), R.id.tv_join_count));
        save(booking, "circle-8-stale-sign-up");
    }

    @Test
    public void aFailedApplyListHidesTheGridWithoutACrash() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        backend.server.addReserve(stadium, "周六五人制", "五人制", backend.server.file("cover.png"), 10, 30f, 45f, System.currentTimeMillis() + 2 * 24 * 3600_000L);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        MainActivity main = CircleManageTest.circleTab(MANAGER, PASSWORD);
        tapBanner(main, 1);
        AppointBallActivity booking = open(AppointBallActivity.class, next(main));
        settle(800);

        // When the player taps 立即报名 the server fails a while later (the sheet is laid out by then).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        // A thread pool serves the requests, so one sleeping request does not hold up the next.
        failing.setExecutor(Executors.newCachedThreadPool());
        failing.start();
        System.setProperty(AppModule.BASE_URL_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
        // init runs again so the app's client is built with the failing base URL.
        AppModule.getInstance().init(booking);
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches uncaught exceptions from any thread during the tap, such as a callback failing
        // on the error reply. The finally block puts back the previous handler and stops the
        // server even if the tap throws.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            row(booking.findViewById(R.id.rv_appoint_ball), 1).findViewById(R.id.tv_apply_state).performClick();
            settle(2000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            failing.stop(0);
        }
        assertNull("the failed request crashed the app", crash.get());
        Dialog apply = dialogWith(R.id.tv_order_confirm);
        // The sheet still opens, but with its user list failed the users grid is hidden.
        assertEquals(View.GONE, apply.findViewById(R.id.grid_apply_users).getVisibility());
    }

    /** A player signs up for the booking in the given row of the circle's stadium and pays (WeChat's payment delivered). */
    private void pay(String phone, int position) throws Exception {
        // Logs this player in afresh, so the booking is made in their name; screens the caller
        // already holds stay open.
        MainActivity main = CircleManageTest.circleTab(phone, PASSWORD);
        tapBanner(main, 1);
        AppointBallActivity booking = open(AppointBallActivity.class, next(main));
        settle(800);
        row(booking.findViewById(R.id.rv_appoint_ball), position).findViewById(R.id.tv_apply_state).performClick();
        settle(800);
        dialogWith(R.id.tv_order_confirm).findViewById(R.id.tv_order_confirm).performClick();
        settle(1500);
        booking.wechatPayApi.resultCallback.onResult(0);
        settle(1500);
        List<Map<String, Object>> checked = backend.server.received("/v2/order/payState");
        backend.server.deliverPayment((String) checked.get(checked.size() - 1).get("outTradeNo"));
    }
}
