/*
 * Collects the old password and a new one typed twice, and checks the new one locally. It then
 * sends the old and new values to PasswordPresenter, which answers through changePasswordCallBack.
 * Code 1 toasts success and closes the screen; any other code toasts the server message and leaves
 * the form open for another try. The forgot-password link opens SettingPasswordActivity without
 * waiting for a result.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallenia.reee.R;
import app.event.TokenEvent;
import app.presenter.PasswordPresenter;
import app.presenter.view.ChangePasswordView;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class ModifyPwdActivity extends Activity implements View.OnClickListener,ChangePasswordView {

	private TextView saveTextView,mTitleTextView,forgotPasswordTextView;
	private ImageButton backButton;
	private EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;
    private PasswordPresenter passwordPresenter;
    private String oldPasswordHint = "请输入旧密码";
    private String newPasswordHint = "6~16位字符";
    private String confirmPasswordHint = "重复新密码";
    private int hintTextSize = 13;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
        mTitleTextView = (TextView)findViewById(R.id.title_tv);
        saveTextView = (TextView)findViewById(R.id.fragment_right_btn_tv);
		backButton = (ImageButton)findViewById(R.id.title_back_imagebutton);
        oldPasswordEditText = (EditText)findViewById(R.id.modify_pwd_old_et);
		newPasswordEditText = (EditText)findViewById(R.id.modify_pwd_new_et);
		confirmPasswordEditText = (EditText)findViewById(R.id.modify_pwd_new_again_et);
		forgotPasswordTextView = (TextView)findViewById(R.id.modify_pwd_forgot_tv);

        ViewUtils.setHint(oldPasswordEditText ,oldPasswordHint,hintTextSize);
        ViewUtils.setHint(newPasswordEditText ,newPasswordHint,hintTextSize);
        ViewUtils.setHint(confirmPasswordEditText ,confirmPasswordHint,hintTextSize);
        mTitleTextView.setText("修改密码");
        saveTextView.setText("保存");

		backButton.setOnClickListener(this);
		saveTextView.setOnClickListener(this);
		forgotPasswordTextView.setOnClickListener(this);
		forgotPasswordTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); /* 下划线 */
		
		passwordPresenter = new PasswordPresenter(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("修改密码");
		passwordPresenter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("修改密码");
		passwordPresenter.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_imagebutton:
			finish();
			break;
		case R.id.modify_pwd_forgot_tv:
				Intent myFindPwdIntent = new Intent(this,SettingPasswordActivity.class);
                startActivity(myFindPwdIntent);
            break;
		case R.id.fragment_right_btn_tv:
			onSave();
			break;
		}
	}

    /**
     * Hands straight to checkValidity, which makes the network call only when both checks pass.
     */
    private void onSave() {
		checkValidity();
	}

	private void checkValidity() {
		String newPassword = newPasswordEditText.getText().toString();
		String confirmPassword = confirmPasswordEditText.getText().toString();
        // Allows 6 to 16 characters drawn from letters, digits and @!#$%^&*.~. Nothing is trimmed,
        // so a space anywhere fails. For example, "abc12" fails at 5 characters and "abc123!"
        // passes.
        if (!newPassword.matches("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$")) {
            ToastUtil2.show(getApplicationContext(), getResources().getString(R.string.tip_password_format));
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtil2.show(getApplicationContext(), getResources().getString(R.string.tip_modify_pwd_not_equal));
        }else {
            // The confirm field is sent as the new password; by this point it equals the
            // new-password field.
            passwordPresenter.changePassWord(oldPasswordEditText.getText().toString(), confirmPasswordEditText.getText().toString());
        }
    }

    @Override
	public void changePasswordCallBack(TokenEvent response) {
		if (response.code == 1) {
			ToastUtil2.show(getApplicationContext(), getResources().getString(R.string.modify_pwd_success));
			finish();
		} else {
			ToastUtil2.show(getApplicationContext(), response.message);
		}
	}
}
