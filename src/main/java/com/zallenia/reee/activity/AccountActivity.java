/*
 * Runs a login screen with two modes, account and password or phone and SMS code, plus Wechat, QQ
 * and Sina Weibo sign-in through ShareSDK. Text watchers enable the buttons, validateInput checks
 * whichever mode is visible, and presenters answer through the login and getCode callbacks, which
 * store the server session key under "sessionkey" in SharedPrefs and then navigate or show an
 * error. ShareSDK results are relayed as Message codes to handleMessage, which calls thirdLogin.
 * Presenters are resumed and paused with the activity.
 */
package com.zallenia.reee.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.service.DownloadPackageService;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.AliasClearCallback;
import app.event.SessionEvent;
import app.event.AuthForwardEvent;
import app.presenter.DeviceTokenPresenter;
import app.presenter.SmsCodePresenter;
import app.presenter.view.BlankPresenterView;
import app.presenter.view.LoginView;
import app.presenter.view.CodeView;
import app.presenter.view.LoginResultView;
import app.presenter.ThirdLoginPresenter;
import app.presenter.LoginPresenter;
import app.database.StadiumRecordSync;
import app.util.SharedPrefs;
import app.util.AnimationDrawableLoader;
import app.util.Logger;
import app.util.Navigator;
import app.util.LoadingDialog;
import app.util.ScreenUtil;
import app.media.video.ToastUtil2;
import app.event.AuthPageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback, LoginView, LoginResultView, CodeView, BlankPresenterView, LoaderManager.LoaderCallbacks<AnimationDrawable>, TextWatcher {
    /**
     * Only the third-party success path with no forced page calls loadRecords on this.
     */
    public StadiumRecordSync sessionHelper = null;
    public Bundle bundle = null;
    /**
     * Request code matched in onActivityResult; only a result carrying a true "request" extra
     * under this code finishes the login there.
     */
    private static final int RESULT_REQUEST_LOGIN = 2;
    public EditText accountEdit;
    public EditText passwordEdit;
    public TextView account_login_bt;
    public ImageView sina_login;
    public ImageView weixin_login;
    public ImageView qq_login;
    public TextView tv_errorText;
    public TextView tv_phoneErrorText;
    public TextView tv_SMSLogin;
    public TextView tv_PasswordLogin;
    public ImageView iv_eye;
    public TextView iv_getVerifyCode;
    public EditText et_phone;
    public TextView tv_phoneRegister;
    public Handler handler;
    public DeviceTokenPresenter resumePresenter;
    public ThirdLoginPresenter thirdLoginPresenter;
    public LoginPresenter passwordLoginPresenter;
    public SmsCodePresenter smsCodePresenter;
    public LoadingDialog loadingDialog;
    /**
     * Guards against a second password login while one is pending. It is set in attemptLogin and
     * cleared on validation failure, on a failed password result, and in onResume and onPause.
     */
    public boolean isLoggingIn;
    public String thirdPartyName;
    /**
     * Static, so the last chosen method survives across instances and every later click in onClick
     * is logged with it until another login button replaces it.
     */
    public static String loginMethodLabel = "";
    /**
     * Holds the submitted account for password login or the platform user id for third-party
     * login, read by recordLoginStatistic.
     */
    public static String lastLoginAccount = "";
    /**
     * Last submitted values. afterTextChanged compares the current text against them to decide
     * whether to clear a shown error.
     */
    public String account = "";
    public String password = "";
    public String phone = "";
    /**
     * True while the password is masked. Each tap on the eye control flips it after swapping the
     * icon and transformation.
     */
    public boolean isPasswordHidden = true;

    @Override
    public int[] getTouchViewIds() {
        // These are the account, password and phone fields bound in onCreate, handed to
        // BaseActivity.
        return new int[]{2131296319, 2131296315, 2131296796};
    }

    /**
     * One watcher serves all three fields, so every edit re-reads all of them. Example: after
     * submitting account "abc", typing "abcd" differs from the stored value and clears
     * tv_errorText, while retyping "abc" leaves the error shown.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (!phone.equals(this.phone)) {
            tv_phoneErrorText.setText("");
        }
        if (!account.equals(this.account) || !password.equals(this.password)) {
            tv_errorText.setText("");
        }
        // 手机号验证码
        iv_getVerifyCode.setEnabled(!phone.isEmpty());
        // 账号密码登录
        boolean loginEnabled = !account.isEmpty() && !password.isEmpty();
        // Both the account and the trimmed password must be non-empty; whitespace-only input
        // counts as empty.
        setLoginButtonEnabled(loginEnabled);
    }

    public final boolean validateInput() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        boolean valid = true;
        // The mode is judged by accountEdit visibility, which switchLoginMode sets, so this must
        // agree with that method's view groups.
        if (accountEdit.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(account)) {
                tv_errorText.setText(getString(2131624726));
                // Resetting the guard here lets attemptLogin, which set it just before validating,
                // accept the next tap.
                isLoggingIn = false;
                valid = false;
            } else if (TextUtils.isEmpty(password)) {
                tv_errorText.setText(getString(2131624381));
                isLoggingIn = false;
                valid = false;
            }
        } else {
            // In phone mode only emptiness is checked; the number's format is left to the
            // presenter.
            if (TextUtils.isEmpty(phone)) {
                tv_phoneErrorText.setText(getString(2131624726));
                valid = false;
            }
        }
        return valid;
    }

    public final void attemptLogin() {
        // A tap while a request is pending only disables the button; the guard is lifted by a
        // failed result or by onPause or onResume.
        if (isLoggingIn) {
            setLoginButtonEnabled(false);
            return;
        }
        // Set before validation so that a repeated tap during the request is refused;
        // validateInput clears it again on failure.
        isLoggingIn = true;
        if (validateInput()) {
            account = accountEdit.getText().toString().trim();
            lastLoginAccount = account;
            password = passwordEdit.getText().toString().trim();
            passwordLoginPresenter.login(account,password);
            loadingDialog.showLoading();
        }
    }

    /**
     * Sends the stored "sessionkey", which onCreate and the switch to SMS mode reset, along with
     * the trimmed phone. The session key in the reply is stored by getCode.
     */
    public void requestSmsCode() {
        if (validateInput()) {
            phone = et_phone.getText().toString().trim();
            String token = SharedPrefs.getInstance().getString("sessionkey");
            smsCodePresenter.getCode(phone, true, token);
            loadingDialog.showLoading();
        }
    }

    /**
     * Runs in onCreate and again in onResume, so the icons and enabled states follow the current
     * ShareSDK client check after the user returns to the app.
     */
    public void refreshThirdPartyLoginIcons() {
        Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechatPlatform.isClientValid()) {
            weixin_login.setImageResource(2131231576);
            weixin_login.setEnabled(false);
        } else {
            weixin_login.setImageResource(2131231577);
            weixin_login.setEnabled(true);
        }
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        if (!qqPlatform.isClientValid()) {
            qq_login.setImageResource(2131231566);
            qq_login.setEnabled(false);
        } else {
            qq_login.setImageResource(2131231568);
            qq_login.setEnabled(true);
        }
        Platform weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (!weiboPlatform.isClientValid()) {
            sina_login.setImageResource(2131231570);
            sina_login.setEnabled(false);
        } else {
            sina_login.setImageResource(2131231572);
            sina_login.setEnabled(true);
        }
    }

    public final void recordLoginStatistic() {
        // The record list is ordered "login", account, method.
        ArrayList<String> statisticRecord = new ArrayList<>();
        statisticRecord.add("login");
        statisticRecord.add(lastLoginAccount);
        statisticRecord.add(loginMethodLabel);
        StatProxy.onRecordEvent(statisticRecord);
        StatProxy.onRecordEvent(StatisticModel.getLoginStatistic(), true);
    }

    public final void navigateAfterLogin() {
        Navigator.openMainWithExportTip(this, bundle);
    }

    // true shows the account/password views, false the phone/verification code views
    public final void switchLoginMode(boolean passwordMode) {
        accountEdit.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131298769).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        passwordEdit.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131296840).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131298765).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131298392).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131298275).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131298764).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131298570).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131296313).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131296314).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(2131296796).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        findViewById(2131298766).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        findViewById(2131298526).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        findViewById(2131298274).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        findViewById(2131298767).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        findViewById(2131298527).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        findViewById(2131297181).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
    }

    public final void setLoginButtonEnabled(boolean enabled) {
        account_login_bt.setEnabled(enabled);
    }

    /**
     * Only action 8 is forwarded. The user data is packed as unionid, user id, platform name, icon
     * and name, and handleMessage unpacks it in that order. Only Wechat reads a "unionid" from the
     * platform db; the others send "". Posting through handler runs handleMessage on the looper of
     * the thread that created the handler in onCreate.
     */
    @Override
    public void onComplete(final Platform platform, int action, final HashMap<String, Object> map) {
        if (action == 8) {
            Message msg = new Message();
            msg.what = 4;
            String unionid = (platform.getName().equals(Wechat.NAME)) ? platform.getDb().get("unionid") : "";
            msg.obj = new Object[]{unionid, platform.getDb().getUserId(), platform.getName(), platform.getDb().getUserIcon(), platform.getDb().getUserName()};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        if (action == 8) {
            handler.sendEmptyMessage(3);
        }
        error.printStackTrace();
        loadingDialog.hideLoading();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == 8) {
            handler.sendEmptyMessage(2);
        }
        loadingDialog.hideLoading();
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object[] strs;
        // Codes 2, 3 and 4 come from onCancel, onError and onComplete; any other code does
        // nothing.
        switch (msg.what) {
            case 2:
                ToastUtil2.showToastRes(MyApplication.getAppContext(), 2131624075);
                break;
            case 3:
                ToastUtil2.showToastRes(MyApplication.getAppContext(), 2131624077);
                break;
            case 4:
                ToastUtil2.showToastRes(MyApplication.getAppContext(), 2131624076);
                strs = (Object[]) msg.obj;
                String unionid = (String) strs[0];
                String openid = (String) strs[1];
                String thirdPartyType = (String) strs[2];
                String avatarSrc = (String) strs[3];
                String avatarName = (String) strs[4];
                Log.d("ThirdLogin:post", "unionid="+unionid+"openId="+openid+";platform=" + thirdPartyType + ";icon=" + avatarSrc + ";nickname=" + avatarName);
                // lastLoginAccount is set after thirdLogin has started the request. This works
                // because it is only read by recordLoginStatistic, which runs once the login
                // callback arrives.
                thirdLogin(unionid,openid, thirdPartyType, avatarSrc, avatarName);
                lastLoginAccount = openid;
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    public final void authorizeWithPlatform(Platform platform) {
        // The session key is cleared before the null check, so even a null platform resets it.
        SharedPrefs.getInstance().putString("sessionkey","");
        if (platform == null) {
            return;
        }
        // An existing stored authorization is removed, so showUser starts a fresh authorization
        // instead of reusing the cached one; the listener is attached before showUser so the
        // result reaches this activity.
        if (platform.isValid()) {
            platform.removeAccount();
        }
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    /**
     * Maps the ShareSDK platform name to the server login type and the display name later passed
     * to Navigator.openSns. QZone is sent as "qq" as well. An unmatched name sends "" and leaves
     * thirdPartyName from an earlier call.
     */
    public final void thirdLogin(String unionId,String openId, String thirdPartyType, String avatarSrc, String avatarName) {
        String loginType = "";
        if (thirdPartyType.equals(QQ.NAME) || thirdPartyType.equals(QZone.NAME)) {
            loginType = "qq";
            thirdPartyName = "QQ";
        } else if (thirdPartyType.equals(SinaWeibo.NAME)) {
            loginType = "weibo";
            thirdPartyName = "微博";
        } else if (thirdPartyType.equals(Wechat.NAME)) {
            loginType = "weixin";
            thirdPartyName = "微信";
        }
        thirdLoginPresenter.thirdLogin(unionId,openId, loginType, avatarSrc, avatarName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_REQUEST_LOGIN && data != null) {
            Bundle extras = data.getExtras();
            // getBoolean yields false when the key is absent, so only an explicit true navigates.
            if (extras != null && extras.getBoolean("request")) {
                navigateAfterLogin();
                loadingDialog.hideLoading();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492896);
        findViewById(2131296594).setOnClickListener(this);
        setFullScreen(true);
        tv_phoneErrorText = (TextView) findViewById(2131298526);
        tv_phoneRegister = (TextView) findViewById(2131298527);
        tv_phoneRegister.setOnClickListener(this);
        tv_PasswordLogin = (TextView) findViewById(2131298274);
        tv_PasswordLogin.setOnClickListener(this);
        tv_SMSLogin = (TextView) findViewById(2131298275);
        tv_SMSLogin.setOnClickListener(this);
        tv_errorText = (TextView) findViewById(2131298392);
        iv_eye = (ImageView) findViewById(2131297173);
        findViewById(2131296840).setOnClickListener(this);
        ((TextView) findViewById(2131298570)).setOnClickListener(this);
        sina_login = (ImageView) findViewById(2131297989);
        weixin_login = (ImageView) findViewById(2131298854);
        qq_login = (ImageView) findViewById(2131297728);
        findViewById(2131298855).setOnClickListener(this);
        findViewById(2131297990).setOnClickListener(this);
        findViewById(2131297729).setOnClickListener(this);
        accountEdit = (EditText) findViewById(2131296319);
        passwordEdit = (EditText) findViewById(2131296315);
        ((TextView) findViewById(2131296313)).setOnClickListener(this);
        iv_getVerifyCode = (TextView) findViewById(2131297181);
        iv_getVerifyCode.setOnClickListener(this);
        account_login_bt = (TextView) findViewById(2131296314);
        account_login_bt.setBackgroundResource(2131231721);
        account_login_bt.setOnClickListener(this);
        // The handler must exist before any ShareSDK callback can post to it, which is why it is
        // created before a platform button can act.
        handler = new Handler(this);
        ShareSDK.initSDK(MyApplication.getAppContext());
        thirdLoginPresenter = new ThirdLoginPresenter(this);
        passwordLoginPresenter = new LoginPresenter(this);
        smsCodePresenter = new SmsCodePresenter(this);
        resumePresenter = new DeviceTokenPresenter(this);
        // This presenter is resumed once here and paused in onDestroy, so it spans the whole
        // activity lifetime, not just the visible period.
        resumePresenter.onResume();
        sessionHelper = new StadiumRecordSync();
        bundle = getIntent().getExtras();
        isLoggingIn = false;
        loadingDialog = new LoadingDialog(this);
        et_phone = (EditText) findViewById(2131296796);
        // Watchers are attached only after all three fields are bound, because afterTextChanged
        // reads every one of them.
        accountEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        refreshThirdPartyLoginIcons();
        SharedPrefs.getInstance().putString("sessionkey","");
        // Starts in account and password mode, which validateInput detects through accountEdit's
        // visibility.
        switchLoginMode(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the onResume call in onCreate.
        resumePresenter.onPause();
        DownloadPackageService.cancelNotification();
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any login guard left from before the pause so the button can be used again.
        isLoggingIn = false;
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("登录页");
        thirdLoginPresenter.onResume();
        passwordLoginPresenter.onResume();
        smsCodePresenter.onResume();
        refreshThirdPartyLoginIcons();
        // A stored alias means an earlier push registration remains, so all notifications are
        // cancelled and the JPush alias is reset to "" on this login screen.
        if (!TextUtils.isEmpty(SharedPrefs.getInstance().getString("key_alias"))) {
            NotificationManager notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            JPushInterface.setAlias(this, "", new AliasClearCallback(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isLoggingIn = false;
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("登录页");
        thirdLoginPresenter.onPause();
        passwordLoginPresenter.onPause();
        smsCodePresenter.onPause();
    }


    @Override
    public void login(AuthForwardEvent event) {
        loadingDialog.hideLoading();
        if (event.code == 0) {
            SharedPrefs.getInstance().putString("sessionkey",event.sessionKey);
            if (event.forceToPage == null) {
                saveToken(event.token);
                navigateAfterLogin();
                sessionHelper.loadRecords();
                recordLoginStatistic();
            } else {
                if (event.forceToPage.equals("newSns")) {
                    Navigator.openSns(this,thirdPartyName);
                } else if (event.forceToPage.equals("oldSnsNoPhone")) {
                    Navigator.openRegisterPhoneToPage(this,"绑定新的手机账号",event.forceToPage);
                }
            }
        } else {
            tv_errorText.setText(event.message);
        }
    }

    @Override
    public void login(AuthPageEvent event) {
        loadingDialog.hideLoading();
        Logger.debug("===","login-Code=="+event.code);
        Logger.debug("===","login-Msg=="+event.message);
        if (event.code == 0) {
            saveToken(event.token);
            SharedPrefs.getInstance().putString("sessionkey",event.sessionKey);
            if (event.forceToPage == null) {
                navigateAfterLogin();
            } else {
                if (event.forceToPage.equals("oldAccountBindPhone")) {
                    Navigator.openRegisterPhoneToPage(this,"绑定新的手机账号",event.forceToPage);
                }
            }
            recordLoginStatistic();
        } else {
            isLoggingIn = false;
            setLoginButtonEnabled(true);
            tv_errorText.setText(event.message);
        }
    }

    @Override
    public void getCode(SessionEvent event) {
        loadingDialog.hideLoading();
        if (event.code == 0) {
            SharedPrefs.getInstance().putString("sessionkey",event.sessionKey);
            Logger.debug("===","sessionKey received");
            phone = et_phone.getText().toString().trim();
            Navigator.openVerifyCode(this,phone,1);
        } else {
            tv_phoneErrorText.setText(event.message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296594:
                finish();
                break;
            case 2131298855:
                loginMethodLabel = "微信";
                authorizeWithPlatform(ShareSDK.getPlatform(Wechat.NAME));
                loadingDialog.showLoading();
                break;
            case 2131297990:
                loginMethodLabel = "新浪微博";
                authorizeWithPlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
                loadingDialog.showLoading();
                break;
            case 2131297729:
                loginMethodLabel = "QQ";
                authorizeWithPlatform(ShareSDK.getPlatform(QQ.NAME));
                loadingDialog.showLoading();
                break;
            case 2131296314://手机号登录
                loginMethodLabel = "手机";
                hideKeyboard(account_login_bt.getWindowToken());
                attemptLogin();
                break;
            case 2131296313:
                Navigator.openRegisterPhone(this,"找回密码");
                break;
            case 2131297181:
                requestSmsCode();
                break;
            case 2131296840:
                // Starting masked (true), a tap shows the text with
                // HideReturnsTransformationMethod and then sets the flag to false, so the next tap
                // masks it again.
                iv_eye.setImageResource(isPasswordHidden ? 2131231282 : 2131231283);
                passwordEdit.setTransformationMethod(isPasswordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                isPasswordHidden = !isPasswordHidden;
                break;
            case 2131298527:
            case 2131298570:
                Navigator.openRegisterPhone(this,"注册新的手机账号");
                break;
            case 2131298275:
                switchLoginMode(false);
                // Entering SMS mode drops any earlier session key, so requestSmsCode starts
                // without one.
                SharedPrefs.getInstance().putString("sessionkey","");
                break;
            case 2131298274:
                switchLoginMode(true);
                break;
        }
        // This runs after every click, not only login buttons. Once any login control has set the
        // static label, later clicks such as back or the eye toggle also log "loginCount" with
        // that label.
        if (!TextUtils.isEmpty(loginMethodLabel)) {
            Map<String, String> loginCountPara = new HashMap<>();
            loginCountPara.put("登录方式名", loginMethodLabel);
            MobclickAgent.onEvent(this, "loginCount", loginCountPara);
        }
    }

    @Override
    public Loader<AnimationDrawable> onCreateLoader(int id, Bundle args) {
        return new AnimationDrawableLoader(getApplicationContext());
    }

    @Override
    public void onLoadFinished(Loader<AnimationDrawable> loader, AnimationDrawable data) {
        data.setOneShot(false);
        data.start();
        loadingDialog.hideLoading();
    }

    @Override
    public void onLoaderReset(Loader<AnimationDrawable> loader) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both login handlers call this on success before navigating; its body calls
     * ScreenUtil.refresh.
     */
    public final void saveToken(String token) {
        ScreenUtil.refresh();
    }
}
