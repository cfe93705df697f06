/*
 * Shows the agreement prompt as a dialog-style window with two tappable phrases inside one text
 * block. Backing out returns StartActivity.exitResultCode, which makes StartActivity finish.
 * cancel_btn stores "isfirst_agressment" as false, so StartActivity's onCreate stops opening this
 * screen. It then relaunches the app through its launch intent and runs the application's
 * post-agreement initialisation.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.R;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.base.BaseActivity;

import app.ui.listener.UserAgreementSpan;
import app.ui.listener.PrivacyAgreementSpan;
import app.util.SharedPrefs;
import app.util.ScreenUtil2;

public class UserAgreement extends BaseActivity implements View.OnClickListener, DownloadListener {
    public TextView tv_privacy_tips;
    /**
     * initView replaces this with one of the two asset pages below.
     */
    public String url = "http://www.baidu.com";
    public ProgressBar progressBar;
    /**
     * Preference key of whichever document initView chose.
     */
    public String agreementKey;
    public boolean hasAgreed=false;
    public String agreementUrl="file:///android_asset/agreement/agreementUrl.html";
    public String privacyPolicyUrl="file:///android_asset/privacyPolicy/privacyPolicy.html";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_webview_layout);
        Window window=getWindow();
        // Sets full width, content height and a dialog animation on the existing window attributes
        // after setContentView.
        WindowManager.LayoutParams params=window.getAttributes();
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        params.windowAnimations=R.style.DialogAnimation;
        window.setAttributes(params);
        initView();
        initData();
    }

    public final void initData() {
        tv_privacy_tips = (TextView) findViewById(R.id.tv_privacy_tips);
        tv_privacy_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        String content = getResources().getString(R.string.lab_agreement);
        String agreementText = getResources().getString(R.string.agreement_one_text);
        String privacyText = getResources().getString(R.string.privacy_one_text);
        // Both phrases must occur in lab_agreement; otherwise indexOf returns -1 and setSpan
        // throws. Each phrase gets the app colour, a 16 dp size and a click span over one range: a
        // phrase at index 10 with length 4 covers 10 to 14.
        int agreementIndex = content.indexOf(agreementText);
        int privacyIndex = content.indexOf(privacyText);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), agreementIndex, agreementIndex + agreementText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), privacyIndex, privacyIndex + privacyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), agreementIndex, agreementIndex + agreementText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), privacyIndex, privacyIndex + privacyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UserAgreementSpan(this), agreementIndex, agreementIndex + agreementText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new PrivacyAgreementSpan(this), privacyIndex, privacyIndex + privacyText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The transparent highlight stops a tapped phrase from flashing a background.
        // LinkMovementMethod replaces the scrolling method set above, and as a subclass of
        // ScrollingMovementMethod it still scrolls while passing taps to the spans.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);
    }

    public final void initView() {
        // When "key_user_agreement" is unset or false the user agreement asset is chosen;
        // otherwise the privacy policy is.
        boolean isUserAgreement = !SharedPrefs.getInstance().getBoolean("key_user_agreement", false);
        agreementKey = isUserAgreement ? "key_user_agreement" : "key_privacy_policy";
        url = isUserAgreement ? agreementUrl : privacyPolicyUrl;
        findViewById(R.id.do_back).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(getString(2131624467));
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        LinearLayout wrapLL = (LinearLayout) findViewById(com.huawei.updatesdk.R.id.content_layout);
        // Scales a 600 by 850 base size by the larger of the width and height scale factors: a
        // scale of 1.5 gives 900 by 1275.
        float scale = Math.max(ScreenUtil2.getInstance(this).getWidthScale(), ScreenUtil2.getInstance(this).getHeightScale());
        wrapLL.getLayoutParams().width = Math.round(600 * scale);
        wrapLL.getLayoutParams().height = Math.round(850 * scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_back:
                setResult(StartActivity.exitResultCode);
                finish();
                break;
            case R.id.cancel_btn:
                SharedPrefs.getInstance().putBoolean("isfirst_agressment", false);
                // When the launch activity is already in this task, CLEAR_TOP closes the
                // activities above it.
                Intent launchIntent = this.getPackageManager()
                        .getLaunchIntentForPackage(this.getPackageName());
                launchIntent
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(launchIntent);
                // Application-level initialisation runs only after the preference records the
                // choice.
                MyApplication.getAppContext().initAfterAgreement();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }


}
