/*
 * Collects an SMS verification code for a phone number and sends it to one of several server
 * calls, chosen by the integer verifyType from the launching intent. A sixty-second countdown
 * starts on creation, and the countdown view also serves as the resend button. Each presenter
 * reports back through one of this activity's view callbacks (getCode, verifyCode, phoneLogin,
 * oldAccount, updatePhone). Each callback hides the loading dialog, then either stores the
 * returned session key under "sessionkey" in SharedPrefs and navigates or finishes, or shows the
 * server message in the error text. All five presenters are resumed and paused together with the
 * activity.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.view.VerifyCodeEditText;

import app.ui.listener.VerifyCodeCountDownTimer;
import app.event.SessionEvent;
import app.event.LocalEvent;
import app.event.SessionKeyEvent;
import app.event.TokenSessionEvent;
import app.event.SessionEvent2;
import app.presenter.PhoneLoginPresenter;
import app.presenter.SmsCodePresenter;
import app.presenter.view.CodeView;
import app.presenter.view.UpdatePhoneView;
import app.presenter.view.VerifyCodeView;
import app.presenter.view.OldAccountView;
import app.presenter.view.PhoneLoginView;
import app.presenter.UpdatePhonePresenter;
import app.presenter.OldAccountPresenter;
import app.presenter.VerifyCodePresenter;
import app.util.SharedPrefs;
import app.util.TranscodeUploader;
import app.util.Navigator;
import app.util.LoadingDialog;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;
import app.user.TokenStore;

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener, VerifyCodeEditText.OnVerifyCodeChangedListener, VerifyCodeView, CodeView, PhoneLoginView, OldAccountView, UpdatePhoneView
{

    /**
     * Created once in onCreate with a 60000 ms span and 1000 ms tick; a resend click restarts this
     * same instance rather than creating a new one.
     */
    public CountDownTimer countDownTimer;

    public TextView tv_errorText;
    public VerifyCodeEditText codeEditText;
    /**
     * Static accessor so code outside the activity, such as the timer bound to it, can reach the
     * countdown view.
     */
    public static TextView getCountdownView(VerifyCodeActivity a) { return a.tv_countdown; }
    public TextView tv_countdown;
    public LoadingDialog loadingDialog;
    /**
     * Holds the same launching extras as the extras field; only extras is read afterwards.
     */
    public Bundle bundle = null;
    /**
     * Read from the "to_verify_code" extra; getInt yields 0 when the key is absent, which selects
     * the plain verify path. It decides both the request made in onCodeInputComplete and the
     * screen opened in verifyCode.
     */
    public int verifyType;
    public Bundle extras = null;
    public String phoneNum;
    /**
     * True only for a fresh instance; cleared after the first countdown start and on every
     * onResume, and set back to true by a resend.
     */
    public Boolean isFirstStart = true;


    public SmsCodePresenter codePresenter;
    public VerifyCodePresenter verifyPresenter;
    public PhoneLoginPresenter loginPresenter;
    public UpdatePhonePresenter updatePhonePresenter;
    public OldAccountPresenter accountPresenter;


    /**
     * Uses the window token of the decor view, so the keyboard is hidden whichever view currently
     * has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().getDecorView();
        IBinder windowToken = view.getWindowToken();
        imm.hideSoftInputFromWindow(windowToken, 0);
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_verify_code);

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.actionbar_verify_code));

        // One presenter per server operation, each taking this activity as its callback view,
        // which is why the class implements several view interfaces.
        codePresenter = new SmsCodePresenter(this);
        verifyPresenter = new VerifyCodePresenter(this);
        loginPresenter = new PhoneLoginPresenter(this);
        accountPresenter = new OldAccountPresenter(this);
        updatePhonePresenter = new UpdatePhonePresenter(this);

        bundle = getIntent().getExtras();
        ((LinearLayout) findViewById(R.id.btn_back)).setOnClickListener(this);



        TextView tv = (TextView) findViewById(R.id.tv_phone_number);

        // Dereferenced at once, so the activity must be launched with extras carrying the verify
        // type and the phone number.
        extras = getIntent().getExtras();

        verifyType = extras.getInt("to_verify_code");
        phoneNum = extras.getString("phone_num");

        // Inserts the phone number into the hint format string shown above the code field.
        tv.setText(String.format(getString(R.string.hint_code_to_number), phoneNum));

        tv_errorText = (TextView) findViewById(R.id.error_text);

        codeEditText = (VerifyCodeEditText) findViewById(R.id.edit_verify_code);
        codeEditText.setOnVerifyCodeChangedListener(this);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        tv_countdown.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        countDownTimer = new VerifyCodeCountDownTimer(this, 60000, 1000);
        // Always true at this point in a new instance, so the countdown starts as soon as the
        // screen is created.
        if (isFirstStart.booleanValue()) {
            countDownTimer.start();
            isFirstStart = false;
        }

    }

    @Override
    public void onCodeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3)
    {
        // Any edit clears the last server error, so a stale message does not stay beside a new
        // code.
        tv_errorText.setText("");
    }

    @Override
    public void onCodeInputComplete(final CharSequence src)
    {
        Log.i("VerifyCodeActivity", codeEditText.getText().toString());
        // The session key saved by an earlier getCode or server response is sent along with every
        // request below.
        String sessionKey = SharedPrefs.getInstance().getString("sessionkey");

        // 按验证类型提交验证码
        if (verifyType == 0 ||
                verifyType == 2 ||
                verifyType == 3 ||
                verifyType == 4 ||
                verifyType == 6 ||
                verifyType == 7) {
            // Types 0, 2, 3, 4, 6 and 7 only verify the code; the answer arrives in verifyCode,
            // which picks the next step by the same type.
            verifyPresenter.verifyCode(phoneNum, codeEditText.getText().toString(), sessionKey);
            loadingDialog.showLoading();
        } else if (verifyType == 1 ||
                verifyType == 5) {

            // Types 1 and 5 log in directly with phone and code; the answer arrives in phoneLogin.
            loginPresenter.phoneLogin(phoneNum, codeEditText.getText().toString(), sessionKey);
            loadingDialog.showLoading();
        } else if (verifyType == 8) {
            // Type 8 goes through the old-account call, answered in oldAccount; any other type
            // sends nothing and shows no dialog.
            accountPresenter.oldAccount(phoneNum, codeEditText.getText().toString(), sessionKey);
            loadingDialog.showLoading();
        }
    }


    @Override
    public void getCode(SessionEvent event)
    {
        // Answer to the resend request from onClick; code 0 means success.
        loadingDialog.hideLoading();

        if (event.code == 0) {
            SharedPrefs.getInstance().putString("sessionkey", event.sessionKey);
            TranscodeUploader.logInfo("===", "sessionKey saved");
        } else {
            // On failure the countdown keeps running and the server message is shown.
            tv_errorText.setText(event.message);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The back button breaks out of the switch to reach finish() below; countdown and other
        // clicks return before it.
        switch (v.getId()) {
            case R.id.btn_back:
                break;

            case R.id.tv_countdown:
                // 获取验证码
                if ("重新发送".equals(tv_countdown.getText().toString())) {
                    String sessionKey = SharedPrefs.getInstance().getString("sessionkey");
                    codePresenter.getCode(phoneNum, false, sessionKey);
                    isFirstStart = true;
                    loadingDialog.showLoading();
                    // CountDownTimer.start on the existing instance restarts the countdown from
                    // the full 60 seconds.
                    countDownTimer.start();
                }
                return;

            default:
                return;
        }

        finish();
    }


    @Override
    public void verifyCode(SessionKeyEvent event)
    {
        loadingDialog.hideLoading();
        // On success the new session key replaces the stored one before any navigation, so later
        // requests use it.
        if (event.code == 0) {
            SharedPrefs.getInstance().putString("sessionkey", event.sessionKey);
            TranscodeUploader.logInfo("===", "sessionKey saved");
            // The type maps to the mode passed on: 0, 3 and 4 give mode 0, 2 gives 1, 6 gives 3;
            // e.g. verifyType 2 calls openAfterVerify(this, phoneNum, 1) and then closes this
            // screen.
            if (verifyType == 0 || verifyType == 3 || verifyType == 4) {
                Navigator.openAfterVerify(VerifyCodeActivity.this, phoneNum, 0);
                finish();
            } else if (verifyType == 2) {
                Navigator.openAfterVerify(VerifyCodeActivity.this, phoneNum, 1);
                finish();
            } else if (verifyType == 6) {
                Navigator.openAfterVerify(VerifyCodeActivity.this, phoneNum, 3);
                finish();
            } else if (verifyType == 7) {
                // Type 7 chains a second request using the session key from this response; the
                // screen stays open with the dialog shown until updatePhone answers.
                updatePhonePresenter.UpdatePhone(phoneNum, event.sessionKey);
                loadingDialog.showLoading();
            }
        } else {
            // On failure the code field gets its error styling and the entered code is left in
            // place.
            codeEditText.setErrorRound();
            tv_errorText.setText(event.message);
        }
    }

    @Override
    public void phoneLogin(SessionEvent2 event)
    {
        loadingDialog.hideLoading();
        if (event.code == 0) {
            SharedPrefs.getInstance().putString("sessionkey", event.sessionKey);

            TranscodeUploader.logInfo("===", "token saved");
            VerifyCodeActivity.hideKeyboard(this);
            // finish() only marks the activity for closing, so goToMain still runs afterwards and
            // launches the next screen.
            finish();
            goToMain();
        } else {
            tv_errorText.setText(event.message);
        }
    }

    @Override
    public void updatePhone(LocalEvent updatePhoneEvent)
    {
        loadingDialog.hideLoading();

        if (updatePhoneEvent.code == 0) {
            // A toast confirms the phone change before this screen closes; on failure it stays
            // open showing the message.
            ToastUtil2.show(VerifyCodeActivity.this, "更改成功");
            finish();
        } else {
            tv_errorText.setText(updatePhoneEvent.message);
        }
    }

    @Override
    public void oldAccount(TokenSessionEvent event)
    {
        loadingDialog.hideLoading();

        // Same handling as phoneLogin: store the key, hide the keyboard, close and go to the main
        // flow.
        if (event.code == 0) {
            SharedPrefs.getInstance().putString("sessionkey", event.sessionKey);

            TranscodeUploader.logInfo("===", "token saved");
            VerifyCodeActivity.hideKeyboard(this);
            finish();
            goToMain();
        } else {
            tv_errorText.setText(event.message);
        }
    }


    /**
     * Records the login statistic, then opens the post-login screen with the original extras
     * forwarded unchanged.
     */
    public final void goToMain()
    {
        StatProxy.onRecordEvent(StatisticModel.getLoginStatistic(), true);
        Navigator.openAfterLogin(VerifyCodeActivity.this, extras);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Every presenter must be resumed and paused in step with the activity, matching the five
        // created in onCreate.
        verifyPresenter.onResume();
        codePresenter.onResume();
        loginPresenter.onResume();
        updatePhonePresenter.onResume();
        accountPresenter.onResume();

        // After the first resume the flag stays false until a resend sets it again.
        isFirstStart = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        verifyPresenter.onPause();
        codePresenter.onPause();
        loginPresenter.onPause();
        updatePhonePresenter.onPause();
        accountPresenter.onPause();
    }



}
