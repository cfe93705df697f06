package com.zallenia.reee;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.RegisterPhoneActivity;
import com.zallenia.reee.activity.SettingsActivity;
import com.zallenia.reee.activity.SplashActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.activity.UserAgreement;
import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in on a phone of 360 by 740 dp, by touch from the first start: agreement, guide,
 * login (and its sign-up link), the home-court finder, the four tabs and the settings. Each
 * screen's controls must have a size and lie on the screen, and each tap goes through the
 * window at the control's centre, so a covered control fails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Fails on a shown control (a view with a click listener) that is 0 px or off the screen. */
    private static void assertUsable(Activity activity, String name) throws Exception {
        // Saved before checking, so a failing screen still has its picture.
        save(activity, "walk-" + name);
        View root = activity.getWindow().getDecorView();
        checkControls(root, root, name);
    }

    private static void checkControls(View root, View view, String screen) {
        // A view that is not shown hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Views without an id are skipped because the failure message names the id's resource
        // entry. Views inside scrollers are skipped because they may lie off the screen until
        // scrolled.
        if (view.hasOnClickListeners() && view.getId() != View.NO_ID && !inScroller(view)) {
            assertOnScreen(root, view, screen);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(root, ((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    private static boolean inScroller(View view) {
        // Climbs the parents up to the root, whose parent is not a View.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static void assertOnScreen(View root, View view, String screen) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String what = screen + ": " + view.getResources().getResourceEntryName(view.getId())
                + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
        assertTrue(what + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        // The control must lie wholly inside the decor view. At xhdpi, 360 dp is 720 px, so a
        // 40-px control at x 700 ends at 740 and fails.
        assertTrue(what + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
    }

    /** Taps the shown control with its word (null: a picture) through the window, at its centre. */
    private static void tap(Activity activity, int id, String word) throws Exception {
        View view = activity.findViewById(id);
        assertTrue(view.isShown());
        View root = activity.getWindow().getDecorView();
        assertOnScreen(root, view, activity.getClass().getSimpleName());
        // Confirms the control found by id shows the expected text.
        if (word != null) {
            assertEquals(word, ((TextView) view).getText().toString());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 60 ms later: a short tap, not a long
        // press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the click posted before letting time pass.
        shadowOf(Looper.getMainLooper()).idle();
        settle(600);
    }

    private static void type(Activity activity, int id, String text) throws Exception {
        // Tapping first focuses the field the way a user would, and proves the field can be
        // reached.
        tap(activity, id, null);
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theWayInFitsAPhoneAndEachTapLands() throws Exception {
        backend.register("13800000064", "walk-64");
        backend.server.addCircle("官方球友圈", backend.server.addStadium("官方球场", "深圳", "南山区"), "全国球友的圈子", true);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The agreement is started for a result, so its intent is read from that queue instead of
        // through next.
        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class,
                shadowOf(start).getNextStartedActivityForResult().intent).setup().get();
        settle(300);
        assertUsable(agreement, "1-agreement");
        // The agree button has the id cancel_btn; the word check confirms it.
        tap(agreement, R.id.cancel_btn, agreement.getString(R.string.agreement_agree));

        StartActivity again = open(StartActivity.class, next(agreement));
        settle(2000);
        SplashActivity guide = open(SplashActivity.class, next(again));
        ViewPager pages = guide.findViewById(R.id.guide_view_pager);
        // Jumps to the last guide page, where tapping the picture leads on.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        settle(300);
        assertUsable(guide, "2-guide");
        tap(guide, R.id.page_item_image, null);

        AccountActivity login = open(AccountActivity.class, next(guide));
        assertUsable(login, "3-login");
        tap(login, R.id.id_90a, login.getString(R.string.account_register));
        // The sign-up screen is only checked. The login screen stays open and is used next.
        assertUsable(open(RegisterPhoneActivity.class, next(login)), "4-register");
        type(login, R.id.id_3f, "13800000064");
        type(login, R.id.id_3b, "walk-64");
        tap(login, R.id.id_3a, login.getString(R.string.account_login));
        settle(2400);

        FindHomeCourtActivity finder = open(FindHomeCourtActivity.class, next(login));
        assertUsable(finder, "5-find-home-court");
        tap(finder, R.id.back_layout, finder.getString(R.string.start_skip));

        MainActivity main = open(MainActivity.class, next(finder));
        ViewPager tabs = main.findViewById(R.id.main_pager);
        int[] radios = {R.id.radio_mine, R.id.radio_ballpark, R.id.radio_competition, R.id.radio_more};
        for (int i = 0; i < radios.length; i++) {
            tap(main, radios[i], null);
            // The radios map in order to pager pages 0 to 3.
            assertEquals(i, tabs.getCurrentItem());
            assertUsable(main, "6-tab-" + i);
        }
        tap(main, R.id.settings, null);
        assertUsable(open(SettingsActivity.class, next(main)), "7-settings");
    }
}
