/*
 * Collects and confirms a new password, then sends it through one of three presenters chosen by
 * the "to_set_password" extra: phone registration, password retrieval or password update. A shared
 * validation step, checkInput, guards each submit; the submit sends the request and then shows the
 * loading dialog. The matching presenter callback hides the dialog, then either navigates onward
 * or shows the server message in tv_errorText. The session key is read from SharedPrefs under
 * "sessionkey" for every request and is stored there after a successful registration.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.SetPasswordFinisher;
import app.ui.listener.SetPasswordNoopTask;
import app.event.DeleteEvent;
import app.event.SessionTokenEvent;
import app.event.SettingsEvent;
import app.presenter.PhoneRegisterPresenter;
import app.presenter.PasswordRetrievePresenter;
import app.presenter.UpdatePasswordPresenter;
import app.presenter.view.PasswordView;
import app.presenter.view.PhoneRegisterView;
import app.presenter.view.UpdatePasswordView;
import app.util.DialogUtil;
import app.util.LoadingDialog;
import app.util.Navigator;
import app.util.SharedPrefs;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher,PhoneRegisterView,PasswordView,UpdatePasswordView {
    public EditText et_password;
    public EditText et_confirm_password;
    public TextView iv_set_password;
    public ImageView iv_eye;
    public ImageView iv_confirm_eye;
    /**
     * True while the field is masked (the initial state set in onCreate); a tap on the eye layout
     * flips it together with the icon and transformation method.
     */
    public boolean passwordVisible = true;
    public boolean confirmPasswordVisible = true;
    public LoadingDialog loadingHelper;
    public String phoneNum;
    public TextView tv_errorText;
    public PhoneRegisterPresenter phoneRegisterPresenter;
    public PasswordRetrievePresenter retrievePasswordPresenter;
    /**
     * Selects the submit path in onClick: 0 registers, 1 retrieves, 3 updates; any other value
     * makes the finish button do nothing.
     */
    public int operationType;
    /**
     * Kept so the same extras are passed on to every Navigator destination after success.
     */
    public Bundle bundle = null;
    public UpdatePasswordPresenter updatePasswordPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_set_password);
        StatusBarUtil.fitStatusBar(this,findViewById(R.id.rl_main));
        Bundle mBundle = getIntent().getExtras();
        // Both extras reads assume the launching intent carries extras; the phone number is sent
        // unchanged with each of the three requests.
        phoneNum = mBundle.getString("phone_num");
        updatePasswordPresenter = new UpdatePasswordPresenter(this);
        phoneRegisterPresenter = new PhoneRegisterPresenter(this);
        retrievePasswordPresenter = new PasswordRetrievePresenter(this);
        et_password = findViewById(R.id.et_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        iv_set_password = findViewById(R.id.iv_set_password);
        iv_set_password.setOnClickListener(this);
        tv_errorText = findViewById(R.id.tv_errorText);
        iv_eye = findViewById(R.id.iv_eye);
        findViewById(R.id.layout_eye).setOnClickListener(this);
        findViewById(R.id.layout_confirm_eye).setOnClickListener(this);
        iv_confirm_eye = findViewById(R.id.iv_confirm_eye);
        // Both fields start masked with the closed-eye icon, matching the true initial values of
        // the two visibility flags.
        iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.icon_cant_see));
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iv_confirm_eye.setImageDrawable(getResources().getDrawable(R.drawable.icon_cant_see));
        et_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        loadingHelper = new LoadingDialog(this);
        et_password.addTextChangedListener(this);
        et_confirm_password.addTextChangedListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing extra falls through to the
        // registration path.
        operationType = bundle.getInt("to_set_password");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Presenter lifecycle follows the activity's, so each presenter is resumed or paused
        // together with the screen.
        updatePasswordPresenter.onPause();
        phoneRegisterPresenter.onPause();
        retrievePasswordPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePasswordPresenter.onResume();
        phoneRegisterPresenter.onResume();
        retrievePasswordPresenter.onResume();
    }

    @Override
    public int[] getTouchViewIds() {
        // Ids of the two password inputs, handed to BaseActivity through this override.
        return new int[]{R.id.et_confirm_password,R.id.et_password};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_eye:
                // HideReturnsTransformationMethod shows the typed characters;
                // PasswordTransformationMethod masks them again.
                if(passwordVisible){
                    iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.icon_can_see));
                    passwordVisible = false;
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.icon_cant_see));
                    passwordVisible = true;
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.layout_confirm_eye:
                if(confirmPasswordVisible){
                    iv_confirm_eye.setImageDrawable(getResources().getDrawable(R.drawable.icon_can_see));
                    confirmPasswordVisible = false;
                    et_confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    iv_confirm_eye.setImageDrawable(getResources().getDrawable(R.drawable.icon_cant_see));
                    confirmPasswordVisible = true;
                    et_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_set_password://点击完成设置密码
                // Value 2 has no branch here, so the button press is ignored for it.
                if(operationType == 0){
                    submitPhoneRegister();
                }else if(operationType == 1){
                    //修改密码
                    submitRetrievePassword();
                }else if(operationType == 3){
                    //更换密码
                    submitUpdatePassword();
                }
                break;
            case R.id.back_layout:
                try{
                    // Three-button confirmation: "是" runs SetPasswordFinisher, "否" runs
                    // SetPasswordNoopTask, and "取消" has no action; any exception from building the
                    // dialog is printed and swallowed so the back tap cannot crash the screen.
                    DialogUtil.showDialog(this, null, "要放弃本次操作吗？", "是", new SetPasswordFinisher(this),
                            "否", new SetPasswordNoopTask(this), "取消", null);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The finish button is enabled only when both trimmed fields have text; for example,
        // entering spaces alone in one field keeps it disabled.
        if(!et_password.getText().toString().trim().isEmpty() && !et_confirm_password.getText().toString().trim().isEmpty()){
            iv_set_password.setEnabled(true);
        }else{
            iv_set_password.setEnabled(false);
        }

        // Called after each edit to either field; the error line is reset to empty whenever the
        // two trimmed entries differ.
        if(!et_password.getText().toString().trim().equals(et_confirm_password.getText().toString().trim())){
            tv_errorText.setText("");
        }
    }
    /**
     * Checks run in order: an empty password, then a mismatch with the confirmation, then the
     * character pattern; the first failure writes its message to tv_errorText and returns false.
     */
    public final boolean checkInput(){
        String password = et_password.getText().toString().trim();
        String confirmPassword = et_confirm_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            tv_errorText.setText(getString(R.string.password_can_not_be_empty));
            return false;
        }else{
            if (!password.equals(confirmPassword)) {
                tv_errorText.setText(getString(R.string.the_confirm_password_is_wrong));
                return false;
            }
        }
        // Accepts 6 to 16 characters taken from letters, digits and @ ! # $ % ^ & * . ~; "abc123"
        // passes, while "abc12" (5 characters) or "abc 123" (a space) fails.
        if(!password.matches("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$")){
            tv_errorText.setText(getString(R.string.password_can_not_be_empty));
            return false;
        }
        return true;
    }
    public final void jumpToNext(){
        // Opens the main screen with the original extras after a successful registration.
        Navigator.openMainWithExportTip(this,bundle);
    }

    @Override
    public void phoneRegister(SessionTokenEvent event) {
        loadingHelper.hideLoading();
        if(event.code == 0){
            // A code of 0 is success here; the returned session key replaces the stored one so
            // later requests use it.
            SharedPrefs.getInstance().putString("sessionkey",event.sessionKey);
            jumpToNext();
        }else{
            tv_errorText.setText(event.message);
        }
    }

    @Override
    public void retrievePassword(DeleteEvent event) {
        loadingHelper.hideLoading();
        if(event.code == 0){
            // On success the next screen opens and this activity finishes, so back does not return
            // to the password form.
            Navigator.openAfterPasswordReset(this,bundle);
            finish();

        }else{
            tv_errorText.setText(event.message);
        }
    }
    public final void submitRetrievePassword(){
        // The same three-step pattern serves all submits: validate, send the trimmed password with
        // the phone number and stored session key, then show loading until the callback hides it.
        boolean inputOK = checkInput();
        if(inputOK){
            String password = et_password.getText().toString().trim();
            String sessionKey = SharedPrefs.getInstance().getString("sessionkey");
            retrievePasswordPresenter.retrievePassword(phoneNum,password,sessionKey);
            loadingHelper.showLoading();
        }
    }
    public final void submitPhoneRegister(){
        boolean inputOK = checkInput();
        if(inputOK){
            String password = et_password.getText().toString().trim();
            String sessionKey = SharedPrefs.getInstance().getString("sessionkey");
            phoneRegisterPresenter.PhoneRegister(phoneNum,password,sessionKey);
            loadingHelper.showLoading();
        }
    }

    public final void submitUpdatePassword(){
        boolean inputOK = checkInput();
        if(inputOK){
            String newpassword = et_password.getText().toString().trim();
            String sessionKey = SharedPrefs.getInstance().getString("sessionkey");
            updatePasswordPresenter.UpdatePassword(phoneNum,newpassword,sessionKey);
            loadingHelper.showLoading();
        }
    }

    @Override
    public void updatePasswordView(SettingsEvent event) {
        loadingHelper.hideLoading();
        if(event.code == 0){
            ToastUtil2.show(SetPasswordActivity.this, "修改成功");
            Navigator.openAfterPasswordUpdate(this,bundle);
            finish();
        }else{
            tv_errorText.setText(event.message);
        }
    }
}
