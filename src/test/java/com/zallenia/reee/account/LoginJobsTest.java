/*
 * Walks the login screen's other ways in, starting from the launcher. loginScreen() turns off the
 * two first-run flags, clears stored tokens, follows StartActivity to AccountActivity and returns
 * it. Code steps read the code from the backend's last SMS for the phone. throughCode() is shared
 * by registration and password recovery, which both go phone step, code step, then password step.
 * Each test first checks that bad input is refused with the screen's message, then checks the
 * requests the backend recorded and that the flow ends on MainActivity or FindHomeCourtActivity.
 */
package com.zallenia.reee.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.RegisterPhoneActivity;
import com.zallenia.reee.activity.SetPasswordActivity;
import com.zallenia.reee.activity.StartActivity;
import com.zallenia.reee.activity.VerifyCodeActivity;
import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;
import com.zallenia.reee.view.VerifyCodeEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.user.TokenStore;
import app.util.SharedPrefs;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login screen's other ways in, from the launcher: the SMS code login, a new phone account
 * and a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    private static final String PHONE = "13900016001";
    private static final String PASSWORD = "secret-16";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The launcher's way to the login screen for a user past the agreement and the guide. */
    private AccountActivity loginScreen() throws Exception {
        // Both flags are set to false before StartActivity is built, marking the agreement and the
        // guide as already seen. The key names are used exactly as they stand.
        SharedPrefs.getInstance().putBoolean("isfirst_agressment", false);
        SharedPrefs.getInstance().putBoolean("isfirst4", false);
        // a login of an earlier test in this JVM stays stored
        TokenStore.clearTokens();
        // setup() takes StartActivity through create, start and resume. After settle(2500), its
        // next started intent is expected to be the login screen.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        settle(2500);
        return open(AccountActivity.class, next(start));
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen a finished login opens: MainActivity, or first the home-court finder. */
    private static void assertLoggedIn(Intent intent) {
        // The failure message is the class actually started, so a failed assertion shows where the
        // flow went instead.
        assertTrue(intent.getComponent().getClassName(), Arrays.asList(MainActivity.class.getName(),
                FindHomeCourtActivity.class.getName()).contains(intent.getComponent().getClassName()));
    }

    /** Phone step, code step and password step of RegisterPhoneActivity's flows. */
    private SetPasswordActivity throughCode(RegisterPhoneActivity phoneStep, String phone, String name) throws Exception {
        ((EditText) phoneStep.findViewById(R.id.et_mobile)).setText(phone);
        // btn_next asks for a code for the typed phone, and the code step then shows the phone it
        // was sent to.
        phoneStep.findViewById(R.id.btn_next).performClick();
        settle(1500);
        // next(phoneStep) is the code step's intent, opened here as a real activity.
        VerifyCodeActivity codeStep = open(VerifyCodeActivity.class, next(phoneStep));
        save(codeStep, name + "-code");
        ((VerifyCodeEditText) codeStep.findViewById(R.id.edit_verify_code)).setText(backend.server.lastSmsCode(phone));
        // Unlike smsCodeLogsIn, the whole code is set in one call here. The code step must then
        // move on to SetPasswordActivity.
        settle(1500);
        return open(SetPasswordActivity.class, next(codeStep));
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        // The phone is registered first, so the code login is for an account that exists.
        backend.register(PHONE, PASSWORD);
        AccountActivity account = loginScreen();
        account.findViewById(R.id.id_7e3).performClick();
        // no phone yet
        account.findViewById(R.id.id_39d).performClick();
        // With the phone field empty, id_39d only shows 请输入手机号或账号 in id_8de.
        assertEquals("请输入手机号或账号", text(account, R.id.id_8de));

        ((EditText) account.findViewById(R.id.id_21c)).setText(PHONE);
        account.findViewById(R.id.id_39d).performClick();
        settle(1500);
        VerifyCodeActivity codeStep = open(VerifyCodeActivity.class, next(account));
        // The code step repeats the phone after a fixed prefix and a single space.
        assertEquals("验证码已发送至 " + PHONE, text(codeStep, R.id.tv_phone_number));
        VerifyCodeEditText box = codeStep.findViewById(R.id.edit_verify_code);
        String code = backend.server.lastSmsCode(PHONE);
        // Digits are appended one at a time, so the box receives the code the way typing would.
        for (char digit : code.toCharArray()) {
            box.append(String.valueOf(digit));
        }
        settle(1500);
        save(codeStep, "account-sms-code");

        // The completed code must lead to a logged-in screen, send exactly one codeLogin with the
        // sent code, and leave a non-empty token stored.
        assertLoggedIn(next(codeStep));
        assertEquals(1, backend.server.received("/v2/auth/codeLogin").size());
        assertEquals(code, backend.server.received("/v2/auth/codeLogin").get(0).get("code"));
        assertFalse(TokenStore.getToken().isEmpty());
    }

    @Test
    public void newPhoneAccountRegisters() throws Exception {
        AccountActivity account = loginScreen();
        account.findViewById(R.id.id_90a).performClick();
        RegisterPhoneActivity phoneStep = open(RegisterPhoneActivity.class, next(account));
        assertEquals("注册新的手机账号", text(phoneStep, R.id.title));
        ((EditText) phoneStep.findViewById(R.id.et_mobile)).setText("1390001");
        phoneStep.findViewById(R.id.btn_next).performClick();
        // 1390001 has seven digits, so the phone step refuses it with the 11-digit message and
        // does not go on.
        assertEquals("请输入11位的手机号", text(phoneStep, R.id.tv_errorText));
        save(phoneStep, "account-register-phone");

        SetPasswordActivity passwordStep = throughCode(phoneStep, PHONE, "account-register");
        ((EditText) passwordStep.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) passwordStep.findViewById(R.id.et_confirm_password)).setText("abc12346");
        // abc12345 and abc12346 differ in their last character, which the password step refuses
        // with its mismatch message.
        passwordStep.findViewById(R.id.iv_set_password).performClick();
        assertEquals("两次输入的密码不一致", text(passwordStep, R.id.tv_errorText));
        ((EditText) passwordStep.findViewById(R.id.et_confirm_password)).setText("abc12345");
        passwordStep.findViewById(R.id.iv_set_password).performClick();
        settle(2000);
        save(passwordStep, "account-register-password");

        assertLoggedIn(next(passwordStep));
        // The first sendCode went to PHONE, and register carried the confirmed password, not the
        // mismatched one.
        assertEquals(PHONE, backend.server.received("/v2/auth/sendCode").get(0).get("phone"));
        assertEquals("abc12345", backend.server.received("/v2/auth/register").get(0).get("password"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        backend.register(PHONE, PASSWORD);
        AccountActivity account = loginScreen();
        account.findViewById(R.id.id_39).performClick();
        RegisterPhoneActivity phoneStep = open(RegisterPhoneActivity.class, next(account));
        // The same RegisterPhoneActivity, opened from id_39, has the title 找回密码.
        assertEquals("找回密码", text(phoneStep, R.id.title));

        SetPasswordActivity passwordStep = throughCode(phoneStep, PHONE, "account-retrieve");
        // Empty fields get the length rule of 6 to 16 characters; newpass1 below has 8.
        passwordStep.findViewById(R.id.iv_set_password).performClick();
        assertEquals("请输入6-16位由字母、数字或符号组成的密码", text(passwordStep, R.id.tv_errorText));
        ((EditText) passwordStep.findViewById(R.id.et_password)).setText("newpass1");
        ((EditText) passwordStep.findViewById(R.id.et_confirm_password)).setText("newpass1");
        passwordStep.findViewById(R.id.iv_set_password).performClick();
        settle(2000);

        // A replaced password leads back to AccountActivity rather than logging in, and exactly
        // one retrievePassword request is recorded.
        AccountActivity again = open(AccountActivity.class, next(passwordStep));
        assertEquals(1, backend.server.received("/v2/auth/retrievePassword").size());
        ((EditText) again.findViewById(R.id.id_3f)).setText(PHONE);
        ((EditText) again.findViewById(R.id.id_3b)).setText("newpass1");
        // id_3f and id_3b take the phone and the password, and id_3a submits. Logging in with
        // newpass1 proves the replacement took effect.
        again.findViewById(R.id.id_3a).performClick();
        settle(3000);
        assertLoggedIn(next(again));
    }
}
