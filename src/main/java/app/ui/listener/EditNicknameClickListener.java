/*
 * Submits a new nickname from an EditText. Empty input shows a toast and stops. Otherwise a fresh
 * UserInfoPresenter is stored on EditUserInfoActivity, resumed and asked to commit the nickname.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zallenia.reee.activity.EditUserInfoActivity;

import app.presenter.UserInfoPresenter;
import app.media.video.ToastUtil2;

public class EditNicknameClickListener implements View.OnClickListener
{
    public final EditUserInfoActivity activity;
    public final EditText nicknameInput;

    public EditNicknameClickListener(EditUserInfoActivity activity, EditText nicknameInput)
    {
        this.activity = activity;
        this.nicknameInput = nicknameInput;
    }

    @Override
    public void onClick(View v)
    {
        String nickname = this.nicknameInput.getText().toString();
        // TextUtils.isEmpty rejects only a null or zero-length string, so input of only spaces
        // passes through.
        if (TextUtils.isEmpty(nickname))
        {
            ToastUtil2.show(activity, "昵称不能为空");
            return;
        }
        // Each valid tap replaces the stored presenter with a new one, and onResume is called on
        // it before commitUserInfo.
        EditUserInfoActivity.setCommitPresenter(activity, new UserInfoPresenter(activity));
        EditUserInfoActivity.getCommitPresenter(activity).onResume();
        // Only the first argument carries a value; the other six are passed as null.
        EditUserInfoActivity.getCommitPresenter(activity).commitUserInfo(nickname, null, null, null, null, null, null);
    }
}
