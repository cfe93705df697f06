/*
 * Collects a phone number, SMS code and password and registers through two presenters that follow
 * the activity's resume and pause. Sending a code checks the number, asks SendCodePresenter, and
 * starts a 61-second countdown that disables the send button; a failed send ends it early.
 * Registering needs isRead, a valid number and valid input; it shows a progress dialog and waits
 * for the register callback, which opens a success dialog or toasts the message. Static accessors
 * give the countdown, agreement and dialog listeners the button, counter, checkbox and dialog.
 */
package com.zallenia.reee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.binding.StatusBarUtil;
import app.event.JumpEvent;
import app.event.TokenPairEvent;
import app.media.video.ToastUtil2;
import app.presenter.RegisterPresenter;
import app.presenter.SendCodePresenter;
import app.presenter.view.CodeSendView;
import app.presenter.view.RegisterView;
import app.ui.listener.RegisterAgreementClickListener;
import app.ui.listener.RegisterCheckedListener;
import app.ui.listener.RegisterCountdownTimer;
import app.ui.listener.RegisterDialogCancelListener;
import app.ui.listener.RegisterDialogCloseListener;
import app.ui.listener.RegisterDialogConfirmListener;
import app.ui.listener.RegisterDialogShowListener;
import app.ui.listener.RegisterToEditListener;

/**
 * 注册: phone number, verification code and password; the register button works only once the
 * agreement is checked. On success a dialog offers to edit the profile or to finish.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, CodeSendView, RegisterView {

    public EditText et_mobile;
    public EditText et_code;
    public EditText et_password;
    public Button btn_send;       // 发送验证码
    public Button btn_register;   // 同意协议并注册
    public CheckBox cb_agreement;
    public Dialog agreementDialog;
    /**
     * Gate for the register click, alongside the button's clickability; no method in this class
     * writes it, so only the agreement listeners can change it.
     */
    public boolean isRead = false;

    public SendCodePresenter sendCodePresenter;
    public RegisterPresenter registerPresenter;

    /**
     * Non-null while a countdown runs; onClick stops any running timer before startTimer, so at
     * most one counts down.
     */
    public CountDownTimer timer;
    /**
     * Seconds left on the code countdown: startTimer sets it to 60 and decrementCount lowers it.
     */
    public int count;

    /**
     * Static accessors for the countdown timer, the agreement listeners and the success dialog.
     */
    public static Button getCodeButton(RegisterActivity activity) {
        return activity.btn_send;
    }

    public static int getCount(RegisterActivity activity) {
        return activity.count;
    }

    public static void decrementCount(RegisterActivity activity) {
        activity.count--;
    }

    public static CheckBox getCheckBox(RegisterActivity activity) {
        return activity.cb_agreement;
    }

    public static Button getAgreeButton(RegisterActivity activity) {
        return activity.btn_register;
    }

    public static Dialog getAgreementDialog(RegisterActivity activity) {
        return activity.agreementDialog;
    }

    public static void finishWithSuccessOf(RegisterActivity activity) {
        // The caller reads the boolean extra "request" as a finished login.
        Intent intent = new Intent();
        intent.putExtra("request", true);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("注册");

        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        et_password = findViewById(R.id.et_password);
        btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        cb_agreement = findViewById(R.id.cb_agreement);
        cb_agreement.setOnCheckedChangeListener(new RegisterCheckedListener(this));
        // Starts unchecked, so the register button is not clickable until the agreement is.
        btn_register.setClickable(false);
        findViewById(R.id.tv_agreement_text).setOnClickListener(new RegisterAgreementClickListener(this));
        findViewById(R.id.tv_agreement).setOnClickListener(this);

        // Built once and shown again on every tv_agreement click; its close icon has its own
        // listener.
        agreementDialog = new Dialog(this, R.style.dialog2);
        agreementDialog.setContentView(R.layout.dialog_register_agreement);
        agreementDialog.findViewById(R.id.iv_close).setOnClickListener(new RegisterDialogCloseListener(this));

        // Created once; onResume and onPause forward to both presenters, so they follow the
        // activity's visible lifetime.
        sendCodePresenter = new SendCodePresenter(this);
        registerPresenter = new RegisterPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册");
        sendCodePresenter.onResume();
        registerPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册");
        sendCodePresenter.onPause();
        registerPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a countdown that is still running, so its ticks do not touch the button of a
        // destroyed screen.
        stopTimer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_agreement:
                agreementDialog.show();
                break;
            case R.id.btn_send:
                if (checkMobile()) {
                    // false: the number must not belong to an existing user yet.
                    sendCodePresenter.sendCode(et_mobile.getText().toString().trim(), false);
                    // Every valid send restarts the countdown at 60, even when one was already
                    // running.
                    stopTimer();
                    startTimer();
                }
                break;
            case R.id.btn_register:
                // Short-circuit order: without isRead nothing happens and no toast shows; the
                // number is checked before the code and password, so only the first problem is
                // reported.
                if (isRead && checkMobile() && checkInput()) {
                    // The progress dialog is dismissed in register(), whatever the outcome.
                    showDialog();
                    registerPresenter.register(et_mobile.getText().toString().trim(),
                            et_password.getText().toString().trim(), et_code.getText().toString().trim());
                }
                break;
        }
    }

    public final boolean checkMobile() {
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil2.show(getApplicationContext(), "手机号不能为空");
            return false;
        }
        // Only the trimmed length is checked, so any 11 characters pass.
        if (mobile.length() != 11) {
            ToastUtil2.show(getApplicationContext(), "请输入11位的手机号");
            return false;
        }
        return true;
    }

    public final boolean checkInput() {
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            ToastUtil2.show(getApplicationContext(), "验证码不能为空");
            return false;
        }
        // The trimmed length must be at least 6; for example, "12345 " trims to 5 characters and
        // is rejected.
        if (et_password.getText().toString().trim().length() < 6) {
            ToastUtil2.show(getApplicationContext(), "密码不能少于6位");
            return false;
        }
        return true;
    }

    public final void startTimer() {
        count = 60;
        // 61 s with 1 s ticks shows every value of count from 60 down.
        timer = new RegisterCountdownTimer(this, 61000L, 1000L);
        // Stays disabled for the whole countdown; it is enabled again by the timer or by a failed
        // send in onCodeSend.
        btn_send.setEnabled(false);
        timer.start();
    }

    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCodeSend(JumpEvent event) {
        ToastUtil2.show(getApplicationContext(), event.message);
        // A failed send ends the countdown at once, so the user can ask again.
        if (event.code != 1) {
            stopTimer();
            // Enabled and relabelled by hand, because a cancelled CountDownTimer never reaches
            // onFinish.
            btn_send.setEnabled(true);
            btn_send.setText("发送验证码");
        }
    }

    @Override
    public void register(TokenPairEvent event) {
        dismissDialog();
        // ret 1 is success; RegisterInteractor has then saved the tokens.
        if (event.code == 1) {
            showSuccessDialog();
        } else {
            ToastUtil2.show(getApplicationContext(), event.message);
        }
    }

    public final void showSuccessDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_register_success);
        // Outside taps cannot close the dialog, but back still cancels it, and the cancel listener
        // handles that case.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new RegisterDialogShowListener(this));
        dialog.setOnCancelListener(new RegisterDialogCancelListener(this));
        // The confirm listener gets the dialog itself, while the edit link gets only the activity.
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new RegisterDialogConfirmListener(this, dialog));
        dialog.findViewById(R.id.tv_edit_info).setOnClickListener(new RegisterToEditListener(this));
        dialog.show();
    }
}
