/*
 * Lets the user change an existing password or set a first one, depending on the hasPassword flag
 * from UserStore. That flag also sets the title and whether the old-password field is shown. A
 * submit click runs checkInput, and if it passes, loadData sends the request through a new
 * PasswordPresenter. The answer comes back in changePasswordCallBack, which releases the presenter
 * and either closes the screen or shows the server's message.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.R;

import app.event.TokenEvent;
import app.presenter.PasswordPresenter;
import app.presenter.view.ChangePasswordView;
import app.util.Navigator;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;
import app.user.TokenStore;
import app.user.UserStore;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView, View.OnClickListener {

    public TextView mTitle;

    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;

    public Button submitButton;

    /**
     * Replaced in onCreate by the stored user's flag; true means change mode and false means set
     * mode.
     */
    public boolean hasPassword = true;
    public PasswordPresenter passwordPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.title_frame));
        findViewById(R.id.back_layout).setOnClickListener(this);
        mTitle = findViewById(R.id.title);

        oldPasswordInput = findViewById(R.id.old_password);
        newPasswordInput = findViewById(R.id.new_password);
        confirmPasswordInput = findViewById(R.id.confirm_password);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        hasPassword = UserStore.getUser().isHasPassword();
        if (hasPassword) {
            mTitle.setText("更改密码");
            oldPasswordInput.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText("设置密码");
            oldPasswordInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending presenter; a new one is made on the next submit.
        releasePresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.submit_button:
                if (checkInput()) {
                    loadData();
                }
                break;
        }
    }

    public final void loadData() {
        // Releases the previous presenter so only one request's presenter is held at a time.
        releasePresenter();
        passwordPresenter = new PasswordPresenter(this);
        passwordPresenter.onResume();
        // Change mode sends the old and new passwords, set mode sends only the new one, and the
        // confirmation is never sent.
        if (hasPassword) {
            passwordPresenter.changePassWord(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString());
        } else {
            passwordPresenter.setPassWord(newPasswordInput.getText().toString());
        }
    }

    public final void releasePresenter() {
        if (passwordPresenter != null) {
            passwordPresenter.onPause();
            passwordPresenter = null;
        }
    }

    /**
     * The old field is checked only in change mode, because it is hidden in set mode. The
     * comparison is exact with no trimming, so "abc " and "abc" count as different.
     */
    public final boolean checkInput() {
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (hasPassword) {
            String oldPassword = oldPasswordInput.getText().toString();
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                ToastUtil2.show(this, "输入不能为空");
                return false;
            } else {
                if (newPassword.equals(confirmPassword)) {
                    return true;
                } else {
                    ToastUtil2.show(this, "两次输入不相同");
                    return false;
                }
            }
        } else {
            if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                ToastUtil2.show(this, "输入不能为空");
                return false;
            } else {
                if (newPassword.equals(confirmPassword)) {
                    return true;
                } else {
                    ToastUtil2.show(this, "两次输入不相同");
                    return false;
                }
            }
        }

    }

    @Override
    public void changePasswordCallBack(TokenEvent event) {
        // The presenter is released first, whatever the outcome.
        releasePresenter();
        if (event.code == 1) {
            ToastUtil2.show(this, "成功");
            // After a change, stored tokens are cleared and the account screen is opened before
            // this screen closes; set mode keeps the tokens.
            if (hasPassword) {
                TokenStore.clearTokens();
                Navigator.openAccount(this, null);
                finish();
            } else {
                finish();
            }
        } else {
            // On failure the screen stays open with its inputs, so the user can submit again.
            ToastUtil2.show(this, event.message);
        }
    }
}
