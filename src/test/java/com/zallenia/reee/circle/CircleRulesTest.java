/*
 * Checks two rules. The IM manager's sign-in needs a stored user signature, and group joins report
 * failure until a sign-in has succeeded. The notice editor enables saving and preview only for
 * changed, non-blank text, and it shows a tip at the length limit. The IM test works on the
 * process-wide IMManager and TIMManager singletons, so it forces a logged-out start and restores
 * that state in finally. Callback outcomes are collected into one list so a single assertion can
 * check both the results and their order.
 */
package com.zallenia.reee.circle;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.TIMManager;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.dorroLix.BallParkNoticeEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.im.chat.IMCallback;
import app.im.chat.IMManager;
import app.im.chat.UnreadGroup;
import app.util.SharedPrefs;

import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the circle jobs rest on: the IM sign-in and group joining, and the notice editor's save rule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleRulesTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void imSignInNeedsTheUserSigAndJoiningNeedsTheSignIn() {
        // Both the SDK session and the manager's own loggedIn flag are reset, since an earlier
        // test could have left either one set.
        TIMManager.getInstance().logout(null);
        IMManager im = IMManager.getInstance();
        im.loggedIn = false;
        List<String> results = new ArrayList<>();
        im.setCallBack(new IMCallback() {
            @Override
            public void loginCallBack(boolean isSuccess) {
                results.add("login " + isSuccess);
            }

            @Override
            public void onResult(boolean join) {
                results.add("join " + join);
            }
        });
        try {
            // With the signature key removed, login has nothing to sign in with. It fails, reports
            // login false and shows the failure toast.
            SharedPrefs.getInstance().remove("im_user_sig");
            im.login(true);
            assertFalse(im.isLoggedIn());
            assertEquals("聊天服务登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // A join attempted while signed out reports join false.
            im.joinGroup("@TGS#rules", "加入");

            // After a user id and signature are stored, the same sign-in succeeds and the join
            // that follows reports true.
            im.setUserSig("user-13", "sig-13");
            im.login(false);
            assertTrue(im.isLoggedIn());
            im.joinGroup("@TGS#rules", "加入");
            // The joined string fixes both the outcomes and their order: each join result follows
            // the sign-in attempt before it.
            assertEquals("[login false, join false, login true, join true]", results.toString());

            List<UnreadGroup> groups = new ArrayList<>();
            // The groups list is checked right after this call without any settle, so the
            // conversations must be delivered before refreshConversations returns.
            im.refreshConversations("@TGS#rules", new IMCallback() {
                @Override
                public void onConversations(List<UnreadGroup> conversations) {
                    groups.addAll(conversations);
                }
            });
            assertEquals(1, groups.size());
            assertEquals("@TGS#rules", groups.get(0).getGroupId());
        } finally {
            // This runs in finally so that a failed assertion leaves neither this callback nor a
            // signed-in state on the shared singletons.
            im.setCallBack(null);
            TIMManager.getInstance().logout(null);
            im.loggedIn = false;
        }
    }

    @Test
    public void noticeSavesOnlyChangedNonBlankText() throws Exception {
        // As BallParkNoticeEditActivity.launch opens it from the notice list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BallParkNoticeEditActivity.class)
                .putExtra("id", "n1").putExtra("stadiumId", "s1").putExtra("contentOld", "周六开踢");
        BallParkNoticeEditActivity edit = open(BallParkNoticeEditActivity.class, intent);
        View save = edit.findViewById(R.id.tv_comment);
        EditText text = edit.findViewById(R.id.et_notice);
        // The old text as it was: nothing to save, nothing to preview.
        assertFalse(save.isEnabled());
        assertEquals(View.GONE, edit.findViewById(R.id.tv_preview).getVisibility());
        // Text made only of spaces counts as blank, so saving stays disabled.
        text.setText("   ");
        assertFalse(save.isEnabled());
        // Text that is non-blank and differs from contentOld enables saving and shows the preview.
        text.setText("周日开踢");
        assertTrue(save.isEnabled());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_preview).getVisibility());
        // The limit shows its tip at exactly 200 characters.
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            full.append('球');
        }
        // Two hundred copies of one character reach the limit exactly, and the tip must already
        // show at that length.
        text.setText(full);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_max_tip).getVisibility());
        // Tapping preview opens the notice preview layout.
        edit.findViewById(R.id.tv_preview).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_show_notice).getVisibility());
        // Lets UI work still pending from the preview finish before the test ends.
        settle(100);
    }
}
