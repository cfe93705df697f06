/*
 * Shows a login form, checks that both fields are filled, and hands the trimmed credentials to
 * LoginPresenter, which reports back through onLoginResult. A success saves the user, registers
 * the push token through DevicePresenter and finishes with RESULT_OK and a "request" extra. A
 * failure toasts the server message. The loginEnabled flag blocks a second submit while a request
 * is outstanding. The forgot-password screen is opened for a result with request code 2, and its
 * result is passed straight on to this activity's caller.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.event.AccountResponse;
import com.zallenia.reee.event.LoginResponse;
import app.user.UserStore;
import com.zallenia.reee.presenter.DevicePresenter;
import com.zallenia.reee.presenter.LoginPresenter;
import com.zallenia.reee.presenter.view.AccountView;
import com.zallenia.reee.presenter.view.LoginView;
import com.zallenia.reee.util.BackgroundAnimator;
import com.zallenia.reee.util.StadiumImageLoader;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;
import com.zallenia.reee.base.BaseActivity;

public class LoginActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<AnimationDrawable>, View.OnClickListener,LoginView,AccountView{

	private ImageView backgroundImageView;
	private AnimationDrawable backgroundAnimation;
	private BackgroundAnimator backgroundAnimator;
	private EditText usernameEditText,  passwordEditText;
	private TextView forgotPasswordTextView;
    /**
     * Cleared by attemptLogin before the request and set back to true by onLoginResult on both
     * success and failure, so login taps in between are ignored.
     */
    private boolean loginEnabled = true;
	private LoginPresenter loginPresenter;
	private DevicePresenter devicePresenter;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		findViewById(R.id.back_imagebutton).setOnClickListener(this);

		usernameEditText = (EditText) findViewById(R.id.involve_username_edittext);
		passwordEditText = (EditText) findViewById(R.id.involve_password_edittext);

		findViewById(R.id.login_textview).setOnClickListener(this);
		forgotPasswordTextView = (TextView) findViewById(R.id.forget_password_id);
		forgotPasswordTextView.setOnClickListener(this);
		
		loginPresenter = new LoginPresenter(this);

		// DevicePresenter is resumed here and paused only in onDestroy, so unlike loginPresenter
		// it stays active for the whole life of the activity, not just while it is visible.
		devicePresenter = new DevicePresenter(this);
		devicePresenter.onResume();

		forgotPasswordTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); /* 下划线 */

        ViewUtils.setHint(usernameEditText ,"邮箱/手机号/用户名登录",13);
        ViewUtils.setHint(passwordEditText ,"密  码",13);

		backgroundImageView = (ImageView) findViewById(R.id.activity_background_imageview);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		devicePresenter.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("登录");
		loginPresenter.onResume();
		// onPause releases the animator and nulls it, so each resume builds a fresh one bound to
		// the background ImageView.
		if (backgroundAnimator == null) {
			backgroundAnimator = new BackgroundAnimator(
					getApplicationContext(), backgroundImageView);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("登录");
		loginPresenter.onPause();
		backgroundAnimator.release();
		backgroundAnimator = null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_imagebutton:
			finish();
			break;
		case R.id.login_textview:
            if (loginEnabled){
                attemptLogin();
            }
			break;

		case R.id.forget_password_id:
			Intent myFindPwdIntent = new Intent(this,
					SettingPasswordActivity.class);
			// Request code 2 is the one matched in onActivityResult.
			startActivityForResult(myFindPwdIntent, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Passes the password screen's result code and data on to this activity's own caller. When
		// that screen reports RESULT_OK the login screen closes too; otherwise it stays open for
		// another attempt.
		if (requestCode == 2) {
			setResult(resultCode, intent);
			if (resultCode == RESULT_OK)
				finish();
		}

	}

	/**
	 * Runs only when validateInput passes, and the fields are trimmed again here, so surrounding
	 * spaces never reach the presenter.
	 */
	private void attemptLogin() {
		if (validateInput()) {
			// 请求返回前禁止重复登录
			loginEnabled = false;
			String username = usernameEditText.getText().toString().trim();
			String password = passwordEditText.getText().toString().trim();
			loginPresenter.login(username, password);
		}
	}

	/**
	 * Checks the username before the password, so only one toast appears per tap. Trimming means a
	 * field holding only spaces counts as empty: a username of "  " shows the username tip and
	 * returns false.
	 */
	private boolean validateInput() {
		String username = usernameEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		if (TextUtils.isEmpty(username)){
            ToastUtil2.showToastRes(getApplicationContext(),R.string.tip_validate_username);
		} else if (TextUtils.isEmpty(password)){
            ToastUtil2.showToastRes(getApplicationContext(),R.string.tip_validate_password);
		} else {
            return true;
        }
		
		return false;
	}

	@Override
	public void onLoginResult(LoginResponse response) {
        loginEnabled = true;
		// Code 1 is the only success value handled; every other code shows response.message.
		if (response.code == 1) {
			updatePushToken(response.user.getToken());
			ToastUtil2.showToastRes(this,R.string.login_success);
			UserStore.saveUser(response.user);
			Intent intent = new Intent();
			intent.putExtra("request", true);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ToastUtil2.show(this, response.message);
		}
	}

	/**
	 * Pairs the logged-in user's token with the Umeng registration id of this device. A null or
	 * empty user token is passed as an empty string rather than null.
	 */
	private void updatePushToken(String token) {
		String deviceToken = UmengRegistrar.getRegistrationId(getApplicationContext());
		if (TextUtils.isEmpty(token)) {
			devicePresenter.registerPushToken("", deviceToken);
		} else {
			devicePresenter.registerPushToken(token, deviceToken);	
		}
	}

	@Override
	public void onAccountResult(AccountResponse response) {
		
	}

	@Override
	public Loader<AnimationDrawable> onCreateLoader(int arg0, Bundle arg1) {
		return new StadiumImageLoader(getApplicationContext());
	}

	@Override
	public void onLoadFinished(Loader<AnimationDrawable> loader,
			AnimationDrawable data) {
		showBackgroundAnimation(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<AnimationDrawable> arg0) {
		
	}
	
	/**
	 * Installs the loaded animation as the ImageView background, and setOneShot(false) makes it
	 * loop after the last frame.
	 */
	public void showBackgroundAnimation(Loader<AnimationDrawable> loader, AnimationDrawable data) {
		backgroundAnimation = data;
		backgroundImageView.setBackgroundDrawable(backgroundAnimation);
		backgroundAnimation.setOneShot(false);
		backgroundAnimation.start();
	}
}
