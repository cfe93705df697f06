/*
 * Sets a new password for the account and verification code passed in by the previous screen.
 * Tapping the title checks both fields locally, then sends the account, code and trimmed password
 * through FindPasswordPresenter. onPwdFound either finishes with RESULT_OK and "request" set to
 * true, or shows the server message. Both presenters are resumed in onCreate and paused in
 * onDestroy, and onResume and onPause mark a tracked page.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.event.TokenRefreshEvent;
import app.presenter.FindPasswordPresenter;
import app.presenter.DeviceTokenPresenter;
import app.presenter.view.BlankPresenterView;
import app.presenter.view.PasswordFoundView;
import app.util.ScreenUtil;
import sdk.push.base.logger.Logger;
import app.media.video.ToastUtil2;

public class NewPasswordActivity extends BaseActivity implements View.OnClickListener,PasswordFoundView,BlankPresenterView{

	public EditText et_new_password,et_repeat_password;
	public FindPasswordPresenter findPwdPresenter;
	public DeviceTokenPresenter resetPresenter;
	/**
	 * Filled from the "key_account" and "key_code" extras before any presenter is created.
	 */
	public String account,code;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read first so account and code are set before any click can submit.
		readIntentExtras(getIntent());
		findPwdPresenter=new FindPasswordPresenter(this);
		findPwdPresenter.onResume();
		setContentView(R.layout.activity_newpassword);

		findViewById(R.id.iv_nav_bar_back).setOnClickListener(this);
		findViewById(R.id.tv_nav_bar_title).setOnClickListener(this);

		et_new_password=(EditText) findViewById(R.id.et_new_password);
		et_repeat_password=(EditText) findViewById(R.id.et_repeat_password);

		resetPresenter=new DeviceTokenPresenter(this);
		resetPresenter.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.iv_nav_bar_back) {
			this.finish();
		}
		// The title view acts as the submit button. Nothing is sent unless isPasswordValid passes.
		if (v.getId()==R.id.tv_nav_bar_title) {
			if (isPasswordValid()) {
				findPwdPresenter.findPwd(account, code,et_new_password.getText().toString().trim());
			}
		}
	}
	
	public final boolean isPasswordValid() {
		String password = et_new_password.getText().toString();
		String repeatPassword = et_repeat_password.getText().toString();
		// 判定是否正确
		if (!password.matches("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$")) {
			ToastUtil2.showToastRes(getApplicationContext(), R.string.password_regex);
			return false;
		}

		// Checked only after the pattern, so a mismatch is reported only for a well-formed
		// password.
		if (!password.equals(repeatPassword)) {
			ToastUtil2.show(getApplicationContext(), getResources().getString(R.string.password_invalid));
			return false;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		findPwdPresenter.onPause();
		resetPresenter.onPause();
	}

	/**
	 * 读取传入的账号和验证码
	 */
	public final void readIntentExtras(Intent intent) {
		account=intent.getStringExtra("key_account");
		code=intent.getStringExtra("key_code");
	}

	public final void handleToken(String mToken){
		// The token argument is not used. Only ScreenUtil.refresh() runs.
		ScreenUtil.refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page-tracking span that onResume starts under the same name.
		MobclickAgent.onPageEnd("重置密码");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("重置密码");
	}

	@Override
	public void onPwdFound(TokenRefreshEvent event) {
		Logger.logInfo("===", "找回密码code="+event.code);
		Logger.logInfo("===", "找回密码msg="+event.message);

		// Code 1 means success. It shows a success toast and returns RESULT_OK with "request" true
		// to the caller. Any other code shows the server message and leaves the screen open.
		if(event.code==1){
			handleToken(event.token);
			ToastUtil2.showToastRes(this, R.string.chang_password_success);
			Intent intent = new Intent();
			intent.putExtra("request", true);
			this.setResult(Activity.RESULT_OK,intent);
			finish();
		}else{
			ToastUtil2.show(getApplicationContext(), event.message);
		}
	}
}
