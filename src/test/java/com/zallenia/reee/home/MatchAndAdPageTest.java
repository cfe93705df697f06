package com.zallenia.reee.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.DetialActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.activity.competition.MathHomePageActivityNew;
import com.zallenia.reee.push.StatisticsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages an operator's link opens: the start screen's ad opens its page (DetialActivity) under
 * a bar with the back and the title, and a link in that page to a match opens the match's home
 * page (MathHomePageActivityNew) with its posts or its empty text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchAndAdPageTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own backend
     * through this rule.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The operator's start-screen ad linking to link; the user logs in (the main screen keeps the
     * ad's picture), starts the app again and taps the ad's 查看详情: its page.
     */
    private DetialActivity startAdPage(String phone, String password, String link) throws Exception {
        StatisticsTest.phoneWithDownloads();
        backend.register(phone, password);
        // The ad's picture is a file the backend serves, and one time argument is set a minute
        // before now.
        backend.server.addAd("startPage", null, null, backend.server.file("cover.png"), null, link, 3000,
                System.currentTimeMillis() - 60000, 0, 0);
        // Login has to come first: the start screen is built only afterwards, as a second launch
        // of the app.
        AppRun.loginToMain(phone, password);
        AppRun.settle(2000);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppRun.settle(1000);
        TextView detail = start.findViewById(R.id.detail);
        // isShown checks visibility up the view tree but not size, so the height check confirms
        // the layout gave the button room.
        assertTrue(detail.isShown());
        assertTrue(detail.getHeight() > 0);
        assertEquals("查看详情", detail.getText().toString());
        detail.performClick();
        // The intent the click started is taken from the start screen and opened as the ad's page.
        return AppRun.open(DetialActivity.class, AppRun.next(start));
    }

    @Test
    public void theStartAdsDetailShowsItsPageUnderItsTitle() throws Exception {
        // putFile returns the address the file is served at, which becomes the ad's link and is
        // later compared with the WebView's URL.
        String link = backend.server.putFile("season.html", "<html><body>新赛季报名</body></html>".getBytes(StandardCharsets.UTF_8));
        DetialActivity page = startAdPage("13900043001", "adpage431", link);
        AppRun.save(page, "ad_detail_page");

        TextView title = page.findViewById(R.id.activity_title);
        assertTrue(title.isShown());
        assertTrue(title.getHeight() > 0);
        assertEquals("详情", title.getText().toString());
        WebView web = page.findViewById(R.id.activity_webview);
        assertTrue(web.isShown());
        // WebView hands its frame to the web engine, which this host has none of: its height is
        // the one its layout measured
        assertTrue(web.getMeasuredHeight() > 0);
        // The WebView was asked to load exactly the ad's link.
        assertEquals(link, web.getUrl());

        View back = page.findViewById(R.id.back_layout);
        assertTrue(back.isShown());
        assertTrue(back.getHeight() > 0);
        assertEquals("返回", back.getContentDescription().toString());
        back.performClick();
        // The back button closes the page rather than opening another screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkToAMatchOpensItsHomePageWithItsEmptyText() throws Exception {
        // The match runs from now until a day later (86400000 ms).
        Object match = backend.server.addCompetition("TEAM", "城市联赛", "PLAY_MATCH_VIDEO", System.currentTimeMillis(),
                System.currentTimeMillis() + 86400000L).get("id");
        String matchLink = "http://app.example/?command=match&id=" + match + "&playType=2";
        String link = backend.server.putFile("league.html", ("<html><body><a href=\"" + matchLink + "\">城市联赛动态</a></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        DetialActivity page = startAdPage("13900043002", "adpage432", link);

        // the user taps the page's link to the match: the page's WebView hands it to its client
        WebView web = page.findViewById(R.id.activity_webview);
        assertTrue(web.isShown());
        assertTrue(web.getMeasuredHeight() > 0);
        // No web engine can click the anchor, so the test calls the client directly; true means
        // the client took the link instead of loading it in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, matchLink));
        Intent next = AppRun.next(page);
        // The match's id reaches the home page as a string extra, so the Object id is compared
        // through String.valueOf.
        assertEquals(String.valueOf(match), next.getStringExtra("id"));
        MathHomePageActivityNew home = AppRun.open(MathHomePageActivityNew.class, next);
        AppRun.settle(500);
        AppRun.save(home, "match_home_page");

        TextView title = home.findViewById(R.id.id_966);
        assertEquals("赛事主页动态", title.getText().toString());
        assertTrue(title.getHeight() > 0);
        TextView empty = home.findViewById(R.id.empty_hint);
        // The new match has no posts, so the home page shows its empty text.
        assertTrue(empty.isShown());
        assertTrue(empty.getHeight() > 0);
        assertEquals("暂无动态", empty.getText().toString());

        View back = home.findViewById(R.id.back_layout);
        assertTrue(back.isShown());
        assertTrue(back.getHeight() > 0);
        back.performClick();
        assertTrue(home.isFinishing());
    }
}
