/*
 * Test helpers that drive the app under Robolectric. Each screen is started from the intent the
 * previous screen queued, and settle runs between steps so background work and posted messages can
 * finish. next and open are used as a pair, and loginToMain chains them through the launcher, the
 * login and the optional finder. Pictures are written under target/screens, relative to the
 * working directory.
 */
package com.zallenia.reee;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.dynamicAccessPermissions.HelpActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the jobs share: the main looper's clock, saved pictures, the next screen, the way in. */
public final class AppRun {

    private AppRun() {
    }

    /** Lets the main looper's clock run, and waits for answers that come from the io thread to it. */
    public static void settle(long millis) throws InterruptedException {
        // Works in 25-ms steps and rounds up: settle(800) makes 32 steps, and settle(30) makes 2.
        // Each step gives real time to other threads, then advances the paused looper clock so
        // delayed messages come due.
        for (long waited = 0; waited < millis; waited += 25) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Saves what the activity's window shows as target/screens/NAME.png. */
    public static void save(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    /** Saves what the dialog's window shows as target/screens/NAME.png. */
    public static void save(Dialog dialog, String name) throws Exception {
        save(dialog.getWindow().getDecorView(), name);
    }

    private static void save(View root, String name) throws Exception {
        // A view that is not laid out yet has a width or height of 0, so it is drawn into 480 by
        // 800 instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // An existing folder is fine, and the file is overwritten on each run.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The screen the activity opened last; fails when it opened none. */
    public static Intent next(Activity activity) {
        // Robolectric removes the returned intent from the activity's queue, so a second call
        // gives the intent started after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getClass().getSimpleName() + " opened no screen", intent);
        return intent;
    }

    /** Starts the activity from the intent another screen started, and lets it load. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // Fails early if the intent is meant for another screen. setup runs create, start and
        // resume, and makes the window visible.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(800);
        return activity;
    }

    /**
     * The way in for a registered user whose agreement and guide are behind them: the launcher
     * opens the login, the password login (and, for a user without a circle, skipping the
     * home-court finder) leads to MainActivity.
     */
    public static MainActivity loginToMain(String phone, String password) throws Exception {
        SharedPrefs.getInstance().putBoolean("isfirst_agressment", false);
        SharedPrefs.getInstance().putBoolean("isfirst4", false);
        // The agreement was accepted on an earlier start, and the app set itself up then (its database too).
        MyApplication.getAppContext().initAfterAgreement();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Gives the launcher time to decide and start the login screen.
        settle(2500);
        AccountActivity account = open(AccountActivity.class, next(start));
        ((EditText) account.findViewById(R.id.id_3f)).setText(phone);
        ((EditText) account.findViewById(R.id.id_3b)).setText(password);
        account.findViewById(R.id.id_3a).performClick();
        settle(3000);
        Intent intent = next(account);
        // Only a user without a circle gets the finder; others go straight on.
        if (FindHomeCourtActivity.class.getName().equals(intent.getComponent().getClassName())) {
            FindHomeCourtActivity finder = open(FindHomeCourtActivity.class, intent);
            finder.findViewById(R.id.back_layout).performClick();
            intent = next(finder);
        }
        // The finder may have asked for the location permission on the way (HelpActivity asks the system).
        while (HelpActivity.class.getName().equals(intent.getComponent().getClassName())) {
            // Each call pulls the next intent queued by the login screen, until one is not for
            // HelpActivity.
            intent = next(account);
        }
        MainActivity main = open(MainActivity.class, intent);
        settle(1000);
        return main;
    }
}
