package com.zallenia.reee;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.SplashActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.activity.UserAgreement;
import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.PasswordLoginRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.push.StatisticsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;


import app.user.TokenStore;
import app.util.SharedPrefs;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the app runs it: MyApplication and the launcher against the backend stand-in. A
 * first start goes through the user agreement and the guide to the login; a new user's login
 * leads to the home-court finder, and skipping it to MainActivity with its four tabs. A later
 * start with a stored token goes straight to MainActivity. Each screen is saved as a picture
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static final String PHONE = "13800000002";
    private static final String PASSWORD = "secret-2";

    @Rule
    public StandInBackend backend = new StandInBackend();

    private void register() {
        backend.register(PHONE, PASSWORD);
        // The real server has one official circle, which the circle tab shows a user without a circle of their own.
        backend.server.addCircle("官方球友圈", backend.server.addStadium("官方球场", "深圳", "南山区"), "全国球友的圈子", true);
    }

    private void assertFourTabs(MainActivity main) throws Exception {
        // Listed in the order of the pager's pages, so tab i must select page i.
        int[] tabs = {R.id.radio_mine, R.id.radio_ballpark, R.id.radio_competition, R.id.radio_more};
        ViewPager pager = main.findViewById(R.id.main_pager);
        for (int i = 0; i < tabs.length; i++) {
            View tab = main.findViewById(tabs[i]);
            // performClick works even on a view that is not visible, so visibility is asserted
            // first.
            assertEquals(View.VISIBLE, tab.getVisibility());
            tab.performClick();
            settle(600);
            assertEquals(i, pager.getCurrentItem());
            save(main, "main-tab-" + i);
        }
    }

    @Test
    public void firstStartLeadsThroughAgreementAndGuideToMain() throws Exception {
        register();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        save(start, "1-start");
        // The launcher starts the agreement for a result, so its intent is in that queue, not the
        // one next reads.
        Intent agreementIntent = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(UserAgreement.class.getName(), agreementIntent.getComponent().getClassName());

        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class, agreementIntent).setup().get();
        save(agreement, "2-agreement");
        // Clicking this button leads back to the launcher, as asserted below.
        agreement.findViewById(R.id.cancel_btn).performClick();
        Intent relaunch = next(agreement);
        assertEquals(StartActivity.class.getName(), relaunch.getComponent().getClassName());

        StartActivity again = Robolectric.buildActivity(StartActivity.class, relaunch).setup().get();
        // The relaunched launcher moves on after a delay, which settle lets pass.
        settle(2000);
        Intent guideIntent = next(again);
        assertEquals(SplashActivity.class.getName(), guideIntent.getComponent().getClassName());

        SplashActivity guide = Robolectric.buildActivity(SplashActivity.class, guideIntent).setup().get();
        ViewPager pages = guide.findViewById(R.id.guide_view_pager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        settle(100);
        save(guide, "3-guide");
        // Clicks the last page's picture through the view array SplashActivity.getPageViews
        // returns for the guide, rather than through findViewById on the activity. That click
        // leads to the login.
        SplashActivity.getPageViews(guide)[pages.getAdapter().getCount() - 1]
                .findViewById(R.id.page_item_image).performClick();
        Intent accountIntent = next(guide);
        assertEquals(AccountActivity.class.getName(), accountIntent.getComponent().getClassName());

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, accountIntent).setup().get();
        ((EditText) account.findViewById(R.id.id_3f)).setText(PHONE);
        ((EditText) account.findViewById(R.id.id_3b)).setText(PASSWORD);
        save(account, "4-login");
        account.findViewById(R.id.id_3a).performClick();
        // Long enough for the login request and the answer that follows on the main thread.
        settle(3000);
        // A new user has no circle yet: the login leads to the home-court finder, which can be skipped.
        Intent finderIntent = next(account);
        assertEquals(FindHomeCourtActivity.class.getName(), finderIntent.getComponent().getClassName());
        FindHomeCourtActivity finder = Robolectric.buildActivity(FindHomeCourtActivity.class, finderIntent).setup().get();
        settle(500);
        save(finder, "5-find-home-court");
        finder.findViewById(R.id.back_layout).performClick();
        Intent mainIntent = next(finder);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        settle(1000);
        assertFourTabs(main);
    }

    @Test
    public void laterStartWithTokenGoesToMain() throws Exception {
        // A user who logged in before and has a circle.
        register();
        // Logs in through the token-free client and stores the tokens the launcher later finds.
        Response login = AppModule.getInstance().getHttpWithoutToken()
                .login(new TypedJsonString(new Gson().toJson(new PasswordLoginRequest(PHONE, PASSWORD))));
        TokenStore.saveTokens(login.body.getAccess_token(), login.body.getRefresh_token(), login.body.getExpires_in());
        // Adds a circle that is not official, so the user has one of their own. Its id is read
        // from what addCircle returns.
        Object circle = backend.server.addCircle("周末球圈", backend.server.addStadium("体育公园", "深圳", "南山区"), "一起踢球", false).get("id");
        // The join goes through the client that sends the stored token, with a body built by hand
        // that holds the id as a string.
        AppModule.getInstance().getHttpServicePlusHttps().joinCircle(new TypedJsonString("{\"id\":\"" + circle + "\"}"));
        // Marks the agreement and the guide as done, so the launcher skips them.
        SharedPrefs.getInstance().putBoolean("isfirst_agressment", false);
        SharedPrefs.getInstance().putBoolean("isfirst4", false);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle(2500);
        Intent mainIntent = next(start);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
    }

    @Test
    public void theStartAdCountsOnWhenTheUserComesBack() throws Exception {
        StatisticsTest.phoneWithDownloads();
        register();
        // The ad is given a time one minute in the past.
        backend.server.addAd("startPage", null, null, backend.server.file("cover.png"), null, null, 3000,
                System.currentTimeMillis() - 60000, 0, 0);
        // the main screen fetches the start screen's ad and keeps its picture for the next start
        AppRun.loginToMain(PHONE, PASSWORD);
        settle(2000);

        // Kept as a controller so the same activity can later be paused, stopped and brought back.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        settle(1000);
        View countdown = start.get().findViewById(R.id.skip_countdowm);
        // The countdown must be shown with a real height, which proves the stored ad was picked
        // up.
        assertTrue(countdown.isShown() && countdown.getHeight() > 0);
        save(start.get(), "start-ad-countdown");
        // the user leaves the app during the countdown, and comes back to it
        start.pause().stop();
        settle(1000);
        // restart and resume bring back the same instance, as when a user returns.
        start.restart().resume();
        // Waits five seconds of real and looper time after the return, then expects the start to
        // have moved on.
        settle(5000);
        // the countdown ran out and the start moved on: to the home-court finder, as he has no circle yet
        assertEquals(FindHomeCourtActivity.class.getName(), next(start.get()).getComponent().getClassName());
    }
}
