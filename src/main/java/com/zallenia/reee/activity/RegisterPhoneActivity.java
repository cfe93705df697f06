/*
 * Checks the typed phone number and asks SmsCodePresenter for a code. The request carries the
 * stored session key and a flag that is true for the two modes working on an existing phone
 * account. On success it stores the returned session key and opens code verification with a type
 * chosen from the same title string. A loading dialog covers the request until the getCode
 * callback hides it.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.binding.StatusBarUtil;
import app.event.SessionEvent;
import app.presenter.SmsCodePresenter;
import app.presenter.view.CodeView;
import app.util.Navigator;
import app.util.LoadingDialog;
import app.util.SharedPrefs;

/**
 * Phone number step of a third-party login that still needs a phone account. The title comes
 * from "register_phone_type": "绑定已有球记手机账号" logs in to an existing phone account (code
 * type 8), "找回密码" verifies an existing phone to set a new password (type 2), any other
 * registers a new phone number, for a new SNS account (type 3) or, when the login forced this page
 * ("forceToPage"), for an old account without a phone (type 4).
 */
public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener, CodeView {

    public EditText et_mobile;
    public TextView tv_errorText;
    public String registerType;
    public String forceToPage;
    /**
     * Kept from the last request, so the callback opens verification for the number that was sent
     * rather than whatever the field holds by then.
     */
    public String phone;
    public SmsCodePresenter smsCodePresenter;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        registerType = getIntent().getStringExtra("register_phone_type");
        forceToPage = getIntent().getStringExtra("forceToPage");
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(registerType);

        et_mobile = (EditText) findViewById(R.id.et_mobile);
        tv_errorText = (TextView) findViewById(R.id.tv_errorText);
        findViewById(R.id.btn_next).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        smsCodePresenter = new SmsCodePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        smsCodePresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        smsCodePresenter.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btn_next:
                requestSmsCode();
                break;
        }
    }

    public final boolean isExistAccount() {
        return "绑定已有球记手机账号".equals(registerType);
    }

    public final boolean isRetrievePassword() {
        return "找回密码".equals(registerType);
    }

    /**
     * The session key saved by the third-party login goes with the code request.
     */
    public final void requestSmsCode() {
        phone = et_mobile.getText().toString().trim();
        // Only the ends are trimmed: "138 0000 0000" keeps its inner spaces, has length 13, and is
        // rejected.
        if (phone.length() != 11) {
            tv_errorText.setText("请输入11位的手机号");
            return;
        }
        tv_errorText.setText("");
        smsCodePresenter.getCode(phone, isExistAccount() || isRetrievePassword(), SharedPrefs.getInstance().getString("sessionkey"));
        loadingDialog.showLoading();
    }

    @Override
    public void getCode(SessionEvent event) {
        loadingDialog.hideLoading();
        // Here code 0 means success, unlike RegisterActivity's callbacks, where 1 does.
        if (event.code == 0) {
            SharedPrefs.getInstance().putString("sessionkey", event.sessionKey);
            // For example, the retrieve-password title gives type 2, and any other unmatched title
            // with no forceToPage extra gives 3.
            Navigator.openVerifyCode(this, phone, isExistAccount() ? 8 : isRetrievePassword() ? 2 : forceToPage == null ? 3 : 4);
        } else {
            tv_errorText.setText(event.message);
        }
    }
}
