package com.zallenia.reee.account;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.AboutUsActivity;
import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.activity.FeedbackActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.SettingsActivity;
import com.zallenia.reee.activity.UserSuggestionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.user.TokenStore;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * MainActivity's 我的 tab and what it opens: settings and logout, the profile editor, feedback and
 * about us.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

    /**
     * The default nickname the tests expect, 用户6002, is 用户 followed by this number's last four
     * digits.
     */
    private static final String PHONE = "13900016002";
    private static final String PASSWORD = "secret-16";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Set by fromMeTab, so a test can come back to the 我的 tab and tap a row again after the first
     * screen finishes.
     */
    private MainActivity main;

    /** Logs in, opens the 我的 tab and taps one of its rows. */
    private <T extends Activity> T fromMeTab(int row, Class<T> type) throws Exception {
        // Registering through the API and then clearing tokens leaves the app with no stored
        // session, so loginToMain logs in from scratch.
        backend.register(PHONE, PASSWORD);
        TokenStore.clearTokens();
        main = AppRun.loginToMain(PHONE, PASSWORD);
        main.findViewById(R.id.radio_more).performClick();
        settle(1000);
        // row is the view id of a 我的 row; open then creates the activity from the intent that tap
        // started, typed as the caller asks.
        main.findViewById(row).performClick();
        return open(type, next(main));
    }

    private static String text(Activity activity, int id) {
        // The view must exist on the activity and be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logoutLeadsToLogin() throws Exception {
        SettingsActivity settings = fromMeTab(R.id.settings, SettingsActivity.class);
        assertEquals("设置", text(settings, R.id.title));
        // A height above zero shows the logout row is laid out and visible, not only present in
        // the hierarchy.
        assertTrue(settings.findViewById(R.id.logout_layout).getHeight() > 0);
        settings.findViewById(R.id.logout_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前账号吗？", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        save(settings, "account-settings");
        // 取消 keeps the user logged in
        confirm.findViewById(R.id.button_primary).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(backend.server.received("/v2/user/logout").isEmpty());

        settings.findViewById(R.id.logout_layout).performClick();
        // button_secondary confirms. After the settle, the settings screen must have started the
        // account screen, sent exactly one logout and left the token null or empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_secondary).performClick();
        settle(1500);
        assertEquals(AccountActivity.class.getName(), next(settings).getComponent().getClassName());
        assertEquals(1, backend.server.received("/v2/user/logout").size());
        assertTrue(TokenStore.getToken() == null || TokenStore.getToken().isEmpty());
    }

    @Test
    public void profileEditSavesNicknameSignatureAndSex() throws Exception {
        EditUserInfoActivity edit = fromMeTab(R.id.edit_info, EditUserInfoActivity.class);
        // A user who never set a name sees 用户 plus the phone's last four digits as a hint, and 完成
        // starts disabled.
        assertEquals("用户6002", ((EditText) edit.findViewById(R.id.et_username)).getHint().toString());
        assertFalse(edit.findViewById(R.id.tv_right).isEnabled());

        EditText name = edit.findViewById(R.id.et_username);
        name.setText("球友");
        // Appending a disallowed '!' is refused: the editor shows its rule toast and keeps the
        // text as it was before the append.
        name.append("!");
        assertEquals("只能输入汉字/英文/数字，限制在20以内～", ShadowToast.getTextOfLatestToast());
        assertEquals("球友", name.getText().toString());
        ((EditText) edit.findViewById(R.id.et_usersign)).setText("周末踢球");

        edit.findViewById(R.id.sex_layout).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        // For a new user the sex dialog opens with 男 selected; choosing 女 closes it, updates the
        // row and enables 完成.
        assertTrue(sex.findViewById(R.id.male).isSelected());
        sex.findViewById(R.id.female).performClick();
        assertFalse(sex.isShowing());
        assertEquals("女", text(edit, R.id.user_sex));
        assertTrue(edit.findViewById(R.id.tv_right).isEnabled());
        save(edit, "account-edit-info");

        settle(100);
        // The save goes over HTTP, and the editor finishes only after it returns, hence the longer
        // settle after the tap.
        edit.findViewById(R.id.tv_right).performClick();
        settle(1500);
        assertTrue(edit.isFinishing());
        // The first recorded update body carries the three edits under nickname, gender and sign.
        Map<String, Object> sent = backend.server.received("/v2/user/update").get(0);
        assertEquals("球友", sent.get("nickname"));
        assertEquals("女", sent.get("gender"));
        assertEquals("周末踢球", sent.get("sign"));

        // saved again with only a new signature: the untouched name is sent empty, and stays
        main.findViewById(R.id.edit_info).performClick();
        edit = open(EditUserInfoActivity.class, next(main));
        ((EditText) edit.findViewById(R.id.et_usersign)).setText("周六踢球");
        settle(100);
        edit.findViewById(R.id.tv_right).performClick();
        settle(1500);
        assertEquals("", backend.server.received("/v2/user/update").get(1).get("nickname"));
        // the app opened again (its login kept): the 我的 tab shows the name
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.radio_more).performClick();
        settle(1500);
        save(again, "account-edit-info-kept-name");
        assertEquals("球友", text(again, R.id.nickname));
    }

    @Test
    public void suggestionIsSentAndListed() throws Exception {
        FeedbackActivity feedback = fromMeTab(R.id.feedback, FeedbackActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.title_tv));
        String[] messages = {"上传视频总是失败", "希望能按球场搜索视频"};
        for (int i = 0; i < messages.length; i++) {
            feedback.findViewById(R.id.suggestion_btn).performClick();
            UserSuggestionActivity suggestion = open(UserSuggestionActivity.class, next(feedback));
            assertEquals("提交建议", text(suggestion, R.id.mTitle_Tv));
            // The contact field is filled in advance with the logged-in phone number.
            assertEquals(PHONE, text(suggestion, R.id.mContact_Et));
            if (i == 0) {
                // only spaces
                ((EditText) suggestion.findViewById(R.id.mEmail_Et)).setText("   ");
                suggestion.findViewById(R.id.mSubmit_Btn).performClick();
                // Text made only of spaces counts as empty and shows 内容不能为空.
                assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
            }
            // The first message picks choice_play_tv and the second choice_opt_tv; the recorded
            // types 2 and 3 below are what each choice sends.
            suggestion.findViewById(i == 0 ? R.id.choice_play_tv : R.id.choice_opt_tv).performClick();
            ((EditText) suggestion.findViewById(R.id.mEmail_Et)).setText(messages[i]);
            // The counter shows characters left out of 100: the first message has 8 characters, so
            // it reads 92/100.
            assertEquals((100 - messages[i].length()) + "/100", text(suggestion, R.id.mCount_Et));
            save(suggestion, "account-suggestion");
            suggestion.findViewById(R.id.mSubmit_Btn).performClick();
            settle(1500);
            assertTrue(suggestion.isFinishing());
        }
        assertEquals("2", backend.server.received("/api/feedback/send").get(0).get("type"));
        assertEquals("3", backend.server.received("/api/feedback/send").get(1).get("type"));

        // back on the list, which reloads on resume, with the product team's answer
        backend.server.addFeedbackReply(PHONE, "已在排查上传问题");
        // onResume is called by hand for coming back to the list.
        feedback.onResume();
        settle(1500);
        ListView list = feedback.findViewById(R.id.hot_chat_prize_lv);
        // Four rows, with the second message at position 2 and the reply at position 3, so the
        // reply comes after the user's messages.
        assertEquals(4, list.getCount());
        assertEquals(messages[1], ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.moment_message_textView)).getText().toString());
        // the user's own messages in the own side's bubble, the answer in the other side's
        assertEquals(0xFFFFE0CC, bubble(list, 2));
        assertEquals(0xFFFFFFFF, bubble(list, 3));
        save(feedback, "account-feedback");
    }

    /** The colour of the bubble of the list's row at the given position. */
    private static int bubble(ListView list, int position) {
        // Builds a fresh row view from the adapter rather than reading an on-screen child, so any
        // position works. The background must be a ColorDrawable, or the cast fails.
        View row = list.getAdapter().getView(position, null, list);
        return ((ColorDrawable) row.findViewById(R.id.moment_message_textView).getBackground()).getColor();
    }

    @Test
    public void aboutUsShowsTheVersion() throws Exception {
        AboutUsActivity about = fromMeTab(R.id.about_us, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.id_966));
        assertEquals("Android版本：1.0.0", text(about, R.id.version_text));
        save(about, "account-about");
        about.findViewById(R.id.id_7e4).performClick();
        // Tapping id_7e4 on the about screen must start the feedback screen.
        assertEquals(FeedbackActivity.class.getName(), next(about).getComponent().getClassName());
    }
}
