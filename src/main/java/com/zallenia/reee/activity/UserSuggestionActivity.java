/*
 * Collects user feedback: a category picked from four labels, free text with a live character
 * count, and a contact field prefilled with the stored user's mobile number. submitFeedback checks
 * the text, gathers device and app version details and sends everything through
 * SendFeedbackPresenter. It disables the submit button until onFeedBackSent or onPause re-enables
 * it. A global layout listener on the bottom spacer resizes that spacer to the detected keyboard
 * height.
 */
package com.zallenia.reee.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.User;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.UserSuggestionTextWatcher;
import app.event.KickEvent;
import app.presenter.SendFeedbackPresenter;
import app.presenter.view.FeedbackView;
import app.util.ScreenUtil;
import app.util.TranscodeUploader;
import app.util.ScreenUtil2;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;
import app.user.UserStore;

public class UserSuggestionActivity extends BaseActivity implements FeedbackView, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492994);
        StatusBarUtil.fitStatusBar(this, findViewById(2131297824));
        defaultChoice = this.getIntent().getIntExtra("default_choose", -1);
        TextView mTitle_Tv = findViewById(R.id.mTitle_Tv);
        mTitle_Tv.setText(getResources().getString(2131624213));
        findViewById(R.id.back_layout).setOnClickListener(this);
        submitButton = findViewById(R.id.mSubmit_Btn);
        submitButton.setOnClickListener(this);
        // Full height includes the status bar; onGlobalLayout subtracts the visible frame's bottom
        // from it.
        fullScreenHeight = ScreenUtil2.getScreenHeight(this) + ScreenUtil2.getStatusBarHeightInternal(this);
        contentEdit = findViewById(R.id.mEmail_Et);

        countText = findViewById(R.id.mCount_Et);
        contactEdit = findViewById(R.id.mContact_Et);
        mBottomView = findViewById(R.id.mBottomView);
        mBottomView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        countText.setText("0/" + maxContentLength);
        // The watcher receives the activity and can update countText and temp through the static
        // accessors below.
        contentEdit.addTextChangedListener(new UserSuggestionTextWatcher(this));
        int[] ids = new int[]{R.id.choice_fun_tv, R.id.choice_play_tv, R.id.choice_opt_tv, R.id.others_tv};
        typeViews = new TextView[4];
        for (int i = 0; i < ids.length; i++) {
            TextView textView = findViewById(ids[i]);
            typeViews[i] = textView;
            // The tag holds the chip's index, and a click maps it to type index + 1, so the four
            // chips send types 1 to 4; type stays 1 when nothing is clicked.
            textView.setTag(i);

            final TextView view = textView;
            view.setOnClickListener(v -> {
                //reset
                for (int j = 0; j < typeViews.length; j++) {
                    // Only one chip is highlighted at a time: all of them are reset to the normal
                    // text color before the clicked one is colored.
                    typeViews[j].setTextColor(Color.parseColor("#333333"));
                }
                //set current
                view.setTextColor(Color.parseColor("#F46915"));
                type = (int) view.getTag() + 1;
            });
        }

        User currentUser = UserStore.getUser();
        if (currentUser != null) {
            if (!TextUtils.isEmpty(currentUser.getMobile())) {
                contactEdit.setText(currentUser.getMobile());
            }
        }

        // A default of 0 to 3 preselects that chip by simulating a click; -1 or any other
        // out-of-range value leaves type 1.
        if (defaultChoice >= 0 && defaultChoice < typeViews.length) {
            typeViews[defaultChoice].performClick();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        cancelFeedbackRequest();
        // Without this, a request dropped by leaving the screen would leave submit disabled.
        submitButton.setClickable(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.mSubmit_Btn:
                submitFeedback();
                break;
        }
    }

    /**
     * 提交 feedback
     */
    public final void submitFeedback() {
        String userMail = contactEdit.getText().toString();
        String sysVersion = Build.VERSION.RELEASE.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        String brand = Build.BRAND.toLowerCase();
        String version = ScreenUtil.getVersionName(this);
        // Only space characters are stripped, so text made of spaces alone is rejected as empty,
        // while newlines and other whitespace are kept.
        String userContent = contentEdit.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(userContent)) {
            ToastUtil2.show(this, "内容不能为空");
            return;
        }
        TranscodeUploader.logInfo("===", "提交click");
        feedbackPresenter = new SendFeedbackPresenter(this);
        feedbackPresenter.onResume();
        // type goes as a string, so the third chip sends "3". The button stays unclickable until
        // the result arrives or onPause runs, which blocks repeated taps.
        feedbackPresenter.sendFeedback("" + type, userMail, sysVersion, model, brand, version, userContent);
        submitButton.setClickable(false);

    }

    /**
     * 取消请求
     */
    public final void cancelFeedbackRequest() {
        if (feedbackPresenter != null) {
            feedbackPresenter.onPause();
            feedbackPresenter = null;
        }
    }

    /**
     * 关闭当前
     *
     * @param event
     */
    @Override
    public void onFeedBackSent(KickEvent event) {
        submitButton.setClickable(true);
        cancelFeedbackRequest();
        // Code 1 means the feedback was accepted and closes the screen; any other code shows the
        // message and keeps the form for another try.
        if (event.code == 1) {
            finish();
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = fullScreenHeight;
        int keyboardHeight = screenHeight - r.bottom;
        // The keyboard counts as shown when the hidden height exceeds a quarter of the full
        // height. With a full height of 2000 and a visible bottom of 1200 the difference is 800,
        // over 500, so the spacer becomes 800; a bottom of 1950 gives 50 and a spacer of 0.
        boolean visible = Math.abs(keyboardHeight) > fullScreenHeight / 4;
        int realKeyboardHeight = 0;
        if (visible) {
            realKeyboardHeight = Math.abs(keyboardHeight);
        }
        int lastHeight = mBottomView.getLayoutParams().height;
        // Returning when nothing changed matters because setLayoutParams requests a new layout,
        // which fires this listener again.
        if (realKeyboardHeight == lastHeight) {
            return;
        }
        // The cast requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mBottomView.getLayoutParams();
        params1.height = realKeyboardHeight;
        mBottomView.setLayoutParams(params1);
    }


    public TextView[] typeViews;
    public EditText contentEdit;
    public TextView countText;
    public EditText contactEdit;
    public int fullScreenHeight;
    public View mBottomView;
    public View submitButton;
    public SendFeedbackPresenter feedbackPresenter;
    public int type = 1;
    public int defaultChoice = -1;
    /**
     * Shown as the counter's denominator, which starts as "0/100".
     */
    public int maxContentLength = 100;
    /**
     * Last text handed over through setTempText.
     */
    public CharSequence temp;

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static TextView getCountText(UserSuggestionActivity activity) {
        return activity.countText;
    }

    public static void setTempText(UserSuggestionActivity activity, CharSequence temp) {
        activity.temp = temp;
    }
}
