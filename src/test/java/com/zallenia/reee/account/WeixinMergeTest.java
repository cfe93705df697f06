/*
 * Checks the WeChat bind dialog that MainActivity shows at start and the account merge that
 * follows a bind. Tests log in through start(), drain the activities MainActivity starts on its
 * own, and then assert on what the bind flow starts or sends. drain and the ordered calls on
 * main.presenterWeixin replace the user's tap and WeChat's reply. Assertions cover the backend's
 * recorded requests, toasts and the next started activity.
 */
package com.zallenia.reee.account;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.AccountMergeActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.model.request.ThirdLoginRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.user.TokenStore;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding WeChat, offered at MainActivity's start to a user without it, and the account merge that
 * follows when that WeChat account already signed in on its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeixinMergeTest {

    private static final String PHONE = "13900016004";
    private static final String PASSWORD = "secret-16";

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity start() throws Exception {
        backend.register(PHONE, PASSWORD);
        TokenStore.clearTokens();
        return AppRun.loginToMain(PHONE, PASSWORD);
    }

    /** Forgets the screens opened so far (MainActivity's start asks for permissions). */
    private static void drain(MainActivity main) {
        // getNextStartedActivity removes one intent per call, so the empty loop runs until the
        // queue is empty and later null checks only see what the test caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // nothing
        }
    }

    /** The bind dialog MainActivity shows at its start. */
    private static Dialog bindDialog() {
        // Every shown dialog is scanned, because another start-up dialog may be the latest. The
        // first dialog holding btn_bind wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.btn_bind) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no bind dialog");
    }

    @Test
    public void bindingWithoutWeixinInstalledIsRefused() throws Exception {
        MainActivity main = start();
        drain(main);
        Dialog bind = bindDialog();
        // the dialog keeps its width: its title on one line, its button whole
        View root = bind.getWindow().getDecorView();
        View button = bind.findViewById(R.id.btn_bind);
        // 280 is in dp: at density 1.0 the window must be at least 280 px wide, and at density 2.0
        // at least 560 px.
        assertTrue(root.getWidth() >= 280 * main.getResources().getDisplayMetrics().density);
        // Child 1 of the button's parent is read as the title, and a single line means the title
        // was not wrapped.
        assertEquals(1, ((TextView) ((ViewGroup) button.getParent()).getChildAt(1)).getLineCount());
        // The button's bottom edge must fit inside its parent, so the button is not clipped.
        assertTrue(button.getBottom() <= ((View) button.getParent()).getHeight());
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", "account-bind-dialog.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        button.performClick();
        assertFalse(bind.isShowing());
        // WeChat is not on this device
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        // The tap is refused before any bind request reaches the backend, and, after drain, no
        // screen is started.
        assertTrue(backend.server.received("/v2/user/bindWechat").isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void weixinOfAnotherAccountIsMerged() throws Exception {
        // the WeChat account signed in on its own before
        AppModule.getInstance().getHttpWithoutToken().ThirdLogin(new TypedJsonString(new Gson().toJson(
                new ThirdLoginRequest("wx-open-16", "wx-union-16", "weixin", "", "微信球友"))));
        MainActivity main = start();
        // WeChat's answer to the authorization the bind dialog asks for
        main.presenterWeixin.onResume();
        main.presenterWeixin.bindWeixin("wx-union-16", "wx-open-16", "weixin", "", "微信球友");
        settle(1500);

        AccountMergeActivity merge = open(AccountMergeActivity.class, next(main));
        assertEquals("微信球友", ((TextView) merge.findViewById(R.id.tv_weixin_nickname)).getText().toString());
        // The logged-in user's default nickname ends with the last four digits of PHONE (6004).
        assertEquals("用户6004", ((TextView) merge.findViewById(R.id.tv_self_nickname)).getText().toString());
        save(merge, "account-merge");
        merge.findViewById(R.id.btn_merge).performClick();
        settle(1500);
        assertEquals("合并成功", ShadowToast.getTextOfLatestToast());
        assertTrue(merge.isFinishing());
        // Exactly one merge request is sent.
        assertEquals(1, backend.server.received("/v2/user/merge").size());

        // bound now: a second bind finds nothing to merge
        drain(main);
        main.presenterWeixin.onResume();
        main.presenterWeixin.bindWeixin("wx-union-16", "wx-open-16", "weixin", "", "微信球友");
        settle(1500);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
