/*
 * Lets a user set a password by proving control of a bound phone number. The account field is
 * filled and locked from UserStore when a mobile exists. Sending a code starts a 60-second
 * countdown that disables the send button, and SettingPasswordCountdownTimer reads and decrements
 * the shared count through the static accessors. "Next step" stores the number and code, then asks
 * ValidateCodePresenter to check them; a success code of 1 opens the reset dialog, whose confirm
 * button runs findPassword and ends in onPwdFound. The ShowView callback instead opens
 * NewPasswordActivity for result 2, and onActivityResult passes that result back and finishes on
 * RESULT_OK.
 */
package com.zallenia.reee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.User;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.SettingPasswordCountdownTimer;
import app.ui.listener.SettingPasswordDialogClickListener;
import app.event.ConfigEvent;
import app.event.JumpEvent;
import app.event.StorageEvent;
import app.event.TokenRefreshEvent;
import app.presenter.SendCodePresenter;
import app.presenter.FindPasswordPresenter;
import app.presenter.view.CodeSendView;
import app.presenter.view.CodeValidateView;
import app.presenter.view.PasswordFoundView;
import app.presenter.view.ShowView;
import app.presenter.ValidateBindCodePresenter;
import app.presenter.ValidateCodePresenter;
import app.user.UserStore;
import app.util.AnimationDrawableLoader;
import app.util.Navigator;
import app.util.ViewUtils;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener,
        CodeSendView, CodeValidateView,PasswordFoundView,LoaderManager.LoaderCallbacks<AnimationDrawable>,ShowView {
    public LinearLayout backLayout;
    public Button btn_send;
    public SendCodePresenter sendCodePresenter;
    public ValidateCodePresenter validateCodePresenter;
    public ValidateBindCodePresenter validateBindCodePresenter;
    /**
     * Maximum length passed to ViewUtils for the verification-code field.
     */
    public int maxCodeLength = 12;
    public EditText et_mobile; //手机号/邮箱账号
    public EditText et_code;//验证码
    public User user;
    public String verifyCode;
    /**
     * Selects the validation branch in checkAccount: 1 checks an email pattern; any other value
     * checks an 11-digit phone number.
     */
    public int type = 0; //0 表示手机号，1 表示 邮箱
    public FindPasswordPresenter findPasswordPresenter;
    public AnimationDrawable loadingDrawable;
    public Dialog resetDialog;
    public Button confirmButton;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    /**
     * Stored together with verifyCode on "next step" so that findPassword and show(ConfigEvent)
     * can reuse the values the user validated.
     */
    public String mobileNumber;

    public static int getCount(SettingPasswordActivity activity) {
        return activity.count;
    }

    /**
     * Post-decrement: with count at 60 this returns 60 and leaves 59 in the field.
     */
    public static int getAndDecrementCount(SettingPasswordActivity activity) {
        return activity.count--;
    }

    public static Button getSendButton(SettingPasswordActivity activity) {
        return activity.btn_send;
    }

    public static Dialog getResetDialog(SettingPasswordActivity activity) {
        return activity.resetDialog;
    }

    /**
     * Built once in onCreate and kept hidden until onCodeValidate shows it; touching outside does
     * not dismiss it, so leaving goes through the back layout's listener.
     */
    public final void initResetDialog(){
        resetDialog = new Dialog(SettingPasswordActivity.this, R.style.dialog2);
        resetDialog.setContentView(R.layout.dialog_reset_bind_password);
        resetDialog.setCanceledOnTouchOutside(false);

        backLayout = resetDialog.findViewById(R.id.back_layout);
        TextView title = resetDialog.findViewById(R.id.title);
        title.setText("设置密码");

        confirmButton = resetDialog.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        passwordInput = resetDialog.findViewById(R.id.et_new_password);
        confirmPasswordInput = resetDialog.findViewById(R.id.et_new_password_confirm);

        backLayout.setOnClickListener(new SettingPasswordDialogClickListener(this));

        confirmButton.setOnClickListener(this);
    }



    /**
     * Fails on either field empty, then on a mismatch, each with a toast; the comparison uses
     * untrimmed text, while the caller sends the trimmed password.
     */
    public final boolean checkPasswordInput(){
        if(TextUtils.isEmpty(passwordInput.getText()) || TextUtils.isEmpty(confirmPasswordInput.getText())){
            ToastUtil2.show(getApplicationContext(),"密码输入不能为空");
            return false;
        }else{
            if(!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
                ToastUtil2.show(getApplicationContext(),"两次输入密码不一致");
                return false;
            }
            return true;
        }
    }

    /**
     * A new presenter is created for each attempt and resumed before the request; onPwdFound or
     * onPause pauses it and clears the field.
     */
    public final void findPassword(String mobileNumber,String verifyCode,String password){
        findPasswordPresenter = new FindPasswordPresenter(this);
        findPasswordPresenter.onResume();
        findPasswordPresenter.findPwd(mobileNumber,verifyCode,password);
    }

    public final boolean checkCode(){
        if(TextUtils.isEmpty(et_code.getText())){
            ToastUtil2.show(getApplicationContext(),"验证码不能为空");
            return false;
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2, the NewPasswordActivity launch in show, is handled: its result and data
        // are passed to this activity's caller, and this screen closes only when that result is
        // RESULT_OK.
        if (requestCode == 2) {
            setResult(resultCode, data);
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btn_send:
                // The flag passed to sendCode is true when the stored user has a non-empty mobile;
                // any running countdown is cancelled before a new one starts, so only one timer
                // ticks at a time.
                if(checkAccount()){
                    if(user.getMobile()!=null&&!"".equals(user.getMobile())) {
                        sendCodePresenter.sendCode(et_mobile.getText().toString().trim(), true);
                    }else{
                        sendCodePresenter.sendCode(et_mobile.getText().toString().trim(), false);
                    }
                    stopTimer();
                    startTimer();
                }
                break;
            case R.id.btn_next_step://点击下一步
                if(checkAccount() && checkCode()){
                    mobileNumber = et_mobile.getText().toString().trim();
                    verifyCode = et_code.getText().toString().trim();

                    // Validation is requested only for users with a bound mobile; otherwise a
                    // toast explains that no phone number is bound.
                    if(user.getMobile()!=null&&!"".equals(user.getMobile())) {
                        validateCodePresenter.validateCode(mobileNumber,verifyCode);
                    }else{
                        ToastUtil2.show(this,"您还没有绑定手机号");
                    }

                }
                break;
            case R.id.btn_confirm://修改密码
                if(checkPasswordInput()){
                    findPassword(mobileNumber,verifyCode,passwordInput.getText().toString().trim());
                }
                break;
        }
    }


    /**
     * An empty field fails first with a message matching the type; the text is not trimmed here,
     * so surrounding spaces make the length or pattern check fail.
     */
    public final boolean checkAccount(){
        if(TextUtils.isEmpty(et_mobile.getText())){
            if(type == 1){
                ToastUtil2.show(getApplicationContext(), "邮箱不能为空");
            }else{
                ToastUtil2.show(getApplicationContext(), "手机号不能为空");
            }
            return false;
        }
        String accountText = et_mobile.getText().toString();
        if(type == 1){
            //验证邮箱
            if(accountText.matches("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")){
                return true;
            }
            ToastUtil2.show(getApplicationContext(), "请输入正确的邮箱");
            return false;
        }
        //验证手机
        if(accountText.length()!=11){
            ToastUtil2.show(getApplicationContext(), "请输入11位的手机号");
            return false;
        }
        // "13812345678" passes: the leading 1, then 3 followed by any digit, then eight more
        // digits; "12012345678" fails because 2 is not an allowed second digit.
        if(accountText.matches("^1+([3][0-9]|[4][5,7]|[5][0-9&&[^4]]|[7][6,7,8]|[8][0-9])[0-9]{8}$")){
            return true;
        }
        ToastUtil2.show(getApplicationContext(), "请输入正确的手机号");
        return false;
    }

    @Override
    public Loader<AnimationDrawable> onCreateLoader(int id, Bundle args) {
        // The loader id and arguments are ignored; the application context is used so the loader
        // does not keep this activity alive.
        return new AnimationDrawableLoader(this.getApplicationContext());
    }

    @Override
    public void onLoadFinished(Loader<AnimationDrawable> loader, AnimationDrawable data) {
        loadingDrawable = data;
        // Set to loop before starting, so the animation repeats until stopped rather than playing
        // once.
        this.loadingDrawable.setOneShot(false);
        this.loadingDrawable.start();
    }

    @Override
    public void onLoaderReset(Loader<AnimationDrawable> loader) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getExtras();
        user = UserStore.getUser();

        sendCodePresenter = new SendCodePresenter(this);
        validateCodePresenter = new ValidateCodePresenter(this);
        validateBindCodePresenter = new ValidateBindCodePresenter(this);

        // Presenters are resumed here and paused only in onDestroy, so they stay active for the
        // activity's whole life, including while it is paused.
        sendCodePresenter.onResume();
        validateCodePresenter.onResume();
        validateBindCodePresenter.onResume();
        setContentView(R.layout.activity_setting_password);
        StatusBarUtil.fitStatusBar(this,findViewById(R.id.rl_main));
        findViewById(R.id.back_layout).setOnClickListener(this);


        TextView title = (TextView) findViewById(R.id.title);
        title.setText("设置密码");

        findViewById(R.id.btn_next_step).setOnClickListener(this);

        et_mobile = findViewById(R.id.et_mobile);//手机号输入框
        btn_send = findViewById(R.id.btn_send);//发送验证码按钮
        btn_send.setOnClickListener(this);

        et_code = findViewById(R.id.et_code);//输入验证码输入框

        ViewUtils.setupEditText(et_code,"请输入验证码", maxCodeLength);
        initResetDialog();
        //自动填充手机号
        String mobile = UserStore.getUser().getMobile();
        // A bound mobile is filled in and the field is made non-editable, non-clickable and
        // non-focusable, so code requests always target that number.
        if(!"".equals(mobile) && mobile != null){
            et_mobile.setText(mobile);
            et_mobile.setEnabled(false);
            et_mobile.setClickable(false);
            et_mobile.setFocusable(false);
        }
    }



    @Override
    public void onCodeSend(JumpEvent event) {
        ToastUtil2.show(getBaseContext(),event.message.toString());
    }

    @Override
    public void onCodeValidate(StorageEvent event) {
        // Only a code of 1 opens the reset dialog; any other result produces no feedback from this
        // callback.
        if(event.code == 1){
            ToastUtil2.show(getApplicationContext(),"请输入新密码");
            resetDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendCodePresenter.onPause();
        validateCodePresenter.onPause();
        validateBindCodePresenter.onPause();
        // Cancels the countdown so no further ticks reach the destroyed activity's button.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics session
        // pairs correctly.
        MobclickAgent.onPageStart("手机/邮箱找回密码");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手机/邮箱找回密码");
        // Releases a pending find-password presenter when the screen leaves the foreground; a
        // later confirm creates a new one.
        if (findPasswordPresenter != null) {
            findPasswordPresenter.onPause();
            findPasswordPresenter = null;
        }
    }

    @Override
    public void onPwdFound(TokenRefreshEvent event) {
        // A code of 1 is success here; the presenter is released after either outcome so each
        // confirm starts fresh.
        if (event.code == 1) {
            ToastUtil2.show(this, "修改成功");
            Navigator.openAfterPasswordReset(this,null);
            finish();
        } else {
            ToastUtil2.show(this, event.message);
        }
        if (findPasswordPresenter != null) {
            findPasswordPresenter.onPause();
            findPasswordPresenter = null;
        }
    }

    public CountDownTimer timer;
    public int count;

    public final void startTimer() {
        count = 60;
        // 61000 ms with 1000 ms ticks gives about 61 ticks for the 60-step count; the send button
        // stays disabled until the timer re-enables it.
        timer = new SettingPasswordCountdownTimer(this, 61000L, 1000L);
        btn_send.setEnabled(false);
        timer.start();
    }

    public final void stopTimer() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    public String TAG = "SettingPasswordActivity";
    @Override
    public void show(ConfigEvent event) {
        if (event.code == 1) {
            Log.e(TAG, "绑定手机回调;");
            ToastUtil2.show(getApplicationContext(), "请输入新密码");
            Intent intent = new Intent(this, NewPasswordActivity.class);
            intent.putExtra("key_account", mobileNumber);
            intent.putExtra("key_code", verifyCode);
            startActivityForResult(intent, 2);
        } else {
            // When either saved value is empty, a local prompt replaces the server's message; the
            // server text is shown only when both the number and the code were stored.
            boolean isMobile = TextUtils.isEmpty(mobileNumber);
            boolean isAccount = TextUtils.isEmpty(verifyCode);
            if (isAccount || isMobile){
                if(isAccount){
                    ToastUtil2.show(getApplicationContext(), "手机号不能为空");
                }else {
                    ToastUtil2.show(getApplicationContext(), "请输入验证码");
                }
            }else {
                ToastUtil2.show(getApplicationContext(), event.message);
            }
        }
    }
}
