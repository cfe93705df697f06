/*
 * Binds a phone number: the send button validates the number and asks SendCodePresenter for a
 * code, and a successful send starts a 60-second countdown. The verify button sends the typed code
 * to ValidateBindCodePresenter, whose show callback finishes the screen on success. Both
 * presenters are started in onResume and stopped in onPause, and the send button stays unclickable
 * while a send request is pending.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.BindingCountDownTimer;
import app.event.ConfigEvent;
import app.event.JumpEvent;
import app.presenter.SendCodePresenter;
import app.presenter.ValidateBindCodePresenter;
import app.presenter.view.CodeSendView;
import app.presenter.view.ShowView;
import app.binding.StatusBarUtil;
import app.media.video.ToastUtil2;

/**
 * 手机/邮箱绑定界面
 */

public class BindingActivity extends BaseActivity implements View.OnClickListener, ShowView, CodeSendView {

    public TextView mTitleTextView;

    public Button verifyButton;
    public Button sendCodeButton;
    public CountDownTimer mTimer;
    public EditText phoneEdit;
    public EditText codeEdit;
    public SendCodePresenter sendCodePresenter;
    public ValidateBindCodePresenter bindPresenter;

    /**
     * Returns the given activity's send-code button; null before onCreate assigns it.
     */
    public static Button getSendCodeButton(BindingActivity activity) {
        return activity.sendCodeButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_activity);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.statusView));
        getIntent();

        mTitleTextView = (TextView) findViewById(R.id.title_tv);

        View backView = findViewById(R.id.back_layout);
        backView.setOnClickListener(this);

        mTitleTextView.setText("绑定手机号");
        verifyButton = (Button) findViewById(R.id.verify_btn);
        sendCodeButton = (Button) findViewById(R.id.send_Code_btn);
        phoneEdit = (EditText) findViewById(R.id.phoneNumber);
        codeEdit = (EditText) findViewById(R.id.code_edittext);

        mTitleTextView.setText("绑定手机号");
        verifyButton.setText("验证并绑定手机");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        verifyButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        // Created here because onResume calls both presenters and needs them non-null.
        sendCodePresenter = new SendCodePresenter(this);
        bindPresenter = new ValidateBindCodePresenter(this);
    }

    @Override
    public void onCodeSend(JumpEvent event) {
        // Code 1 means success; only then does the countdown start.
        if (event.code == 1) {//OK
            ToastUtil2.showToastRes(getApplicationContext(), R.string.send_code_success);
            startCountDown();
        } else {
            ToastUtil2.show(getApplicationContext(), event.message);
        }
        // Restored on every reply; after a success startCountDown has also disabled the button, so
        // it stays unusable until the countdown ends.
        sendCodeButton.setClickable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("手机/邮箱绑定");
        sendCodePresenter.onResume();
        bindPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("手机/邮箱绑定");
        sendCodePresenter.onPause();
        bindPresenter.onPause();
    }

    public final void startCountDown() {
        sendCodeButton.setPressed(true);//表示已经点击
        sendCodeButton.setEnabled(false);//设置是否可用
        // 60000 ms with 1000 ms ticks gives 60 ticks; each call replaces mTimer with a new timer.
        mTimer = new BindingCountDownTimer(this, 60000L, 1000L);
        mTimer.start();
    }

    /**
     * Rejects an empty number, then any length other than 11, then numbers not matching the prefix
     * pattern; "13812345678" passes as 1, then 38, then eight digits.
     */
    public final boolean isPhoneValid() {
        if (phoneEdit.getText().toString().length() == 0) {
            ToastUtil2.show(getApplicationContext(), "手机号不能为空");
            return false;
        }
        String num = phoneEdit.getText().toString();
        if (num.length() != 11) {
            ToastUtil2.show(getApplicationContext(), "请输入11位的手机号");
            return false;
        } else if (!num.matches("^1+([3][0-9]|[4][5,7]|[5][0-9&&[^4]]|[7][6,7,8]|[8][0-9])[0-9]{8}$")) {
            ToastUtil2.show(getApplicationContext(), "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 提交绑定验证码
     */
    public final void submitBindCode() {
        String validCode = codeEdit.getText().toString();
        if (validCode == null || TextUtils.isEmpty(validCode)) {
            ToastUtil2.show(this, "验证码不能为空");
            return;
        }
        // The phone is sent as typed, without isPhoneValid or trim, unlike the send-code path.
        bindPresenter.validateBindCode(phoneEdit.getText().toString(), validCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_btn://验证
                submitBindCode();
                break;
            case R.id.send_Code_btn://发送验证码
                if (isPhoneValid()) {
                    sendCodePresenter.sendCode(phoneEdit.getText().toString().trim(), false);
                    // Blocks repeat sends until onCodeSend restores the button.
                    sendCodeButton.setClickable(false);
                }
                break;
            case R.id.back_layout://返回
                finish();
                break;
        }
    }

    @Override
    public void show(ConfigEvent ee) {
        // Code 1 means the number was bound; the screen closes.
        if (ee.code == 1) {//OK
            ToastUtil2.show(getApplicationContext(), "绑定成功");
            finish();
        } else {//error
            ToastUtil2.show(getApplicationContext(), ee.message);
        }
        sendCodeButton.setClickable(true);//还原OK
    }

}
