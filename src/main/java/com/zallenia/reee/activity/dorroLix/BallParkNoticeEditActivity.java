/*
 * Edits the text of one stadium notice and saves it through BallParkNoticePresenter. launch passes
 * the notice id, stadium id and old content; initView reads them, fills the editor and registers
 * the activity as text watcher and global-layout listener. Each text change runs refreshState,
 * which allows saving only for non-blank text that differs from the old content and copies the
 * text into the preview. onGlobalLayout sets a bottom spacer to the soft keyboard's height. The
 * save reply reaches ballParkNoticeCallBack, which reacts only to type 1 events and closes the
 * screen on success.
 */
package com.zallenia.reee.activity.dorroLix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.dorroLix.StadiumNotice;
import com.tencent.qcloud.tim.uikit.R;

import app.circle.view.BallParkNoticeView;
import app.dorrolix.presenter.BallParkNoticePresenter;
import app.event.DorroLixTypeEvent2;
import app.util.ScreenUtil2;
import app.util.ViewUtils;
import app.media.video.ToastUtil2;

/**
 * 编辑球场公告页
 */
public class BallParkNoticeEditActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, TextWatcher, BallParkNoticeView {

    public View mRootLayout;

    public View mBottomLayout;

    public EditText mEtNotice;

    public TextView mTvMaxTip;

    public TextView mTvPreview;

    public TextView mTvCommentBtn;

    public RelativeLayout mShowNoticeLayout;

    public TextView mTvNoticeContent;

    public View mLeftMarginView;

    public BallParkNoticePresenter presenter;

    /**
     * Screen height plus status bar height; onGlobalLayout compares the visible frame's bottom
     * against this.
     */
    public int fullScreenHeight;

    /**
     * All three come from the intent extras set by launch; oldContent is the baseline that
     * refreshState compares against.
     */
    public String id, stadiumId, oldContent;

    public static void launch(Context context, String noticeId, String stadiumId, String content ){
        Intent intent = new Intent(context, BallParkNoticeEditActivity.class);
        intent.putExtra("id", noticeId);
        intent.putExtra("stadiumId", stadiumId);
        intent.putExtra("contentOld", content);
        context.startActivity(intent);
    }

    public final void initView(){
        id = getIntent().getStringExtra("id");
        stadiumId = getIntent().getStringExtra("stadiumId");
        oldContent = getIntent().getStringExtra("contentOld");
        fullScreenHeight = ScreenUtil2.getScreenHeight(this) + ScreenUtil2.getStatusBarHeightInternal(this);
        ((TextView) findViewById(R.id.title)).setText("编辑公告");
        // Listening on mBottomLayout's view tree makes every layout pass, including those caused
        // by the keyboard opening or closing, call onGlobalLayout.
        mBottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mEtNotice.addTextChangedListener(this);
        mLeftMarginView.setVisibility(View.GONE);
        mTvNoticeContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        findViewById(R.id.right_text).setVisibility(View.GONE);
        mEtNotice.setText(oldContent);
        // With the old content loaded, this leaves saving disabled until the text changes.
        refreshState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492904);
        setFullScreen(true);
        ButterKnife.bind(this);
        processViewByIdAlt(R.id.rootLayout);
        initView();
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // A gap counts as a keyboard only if it exceeds a quarter of the full height. For example,
        // with a full height of 2000 and a bottom of 1200, the gap is 800, which is over 500, so
        // the spacer becomes 800; with a bottom of 1950 the gap of 50 is ignored and the spacer
        // becomes 0.
        boolean isHalfScreen = Math.abs(fullScreenHeight - r.bottom) > fullScreenHeight/4;
        int softInputHeight = isHalfScreen ? Math.abs(fullScreenHeight - r.bottom) : 0;
        // setLayoutParams requests a new layout, which calls this listener again; skipping when
        // the height already matches stops the cycle.
        if (softInputHeight == mBottomLayout.getLayoutParams().height){
            return;  //防止引起死循环
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLayout.getLayoutParams();
        layoutParams.height = softInputHeight;
        mBottomLayout.setLayoutParams(layoutParams);
    }

    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.rootLayout:
                // Tapping the background closes the keyboard.
                hideKeyboard(mEtNotice.getWindowToken());
                break;

            case R.id.back_layout:
                finish();
                break;

            case R.id.tv_preview:
                // Hides the keyboard before showing the preview overlay.
                hideKeyboard(mEtNotice.getWindowToken());
                mShowNoticeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_show_notice:
                mShowNoticeLayout.setVisibility(View.GONE);
                break;

            case R.id.tv_comment:
                submitNotice();
                break;
        }
    }

    public final void refreshState(){
        // Only spaces are removed before the emptiness check, so text made only of spaces counts
        // as empty, while newlines still count as content.
        boolean isNoContent = TextUtils.isEmpty(mEtNotice.getText().toString().replace(" ", ""));
        // Unchanged text also disables the button; opening a notice that says "abc" and not
        // editing it leaves the button grey and the preview hidden.
        boolean canClick = !isNoContent && !mEtNotice.getText().toString().equals(oldContent);
        mTvCommentBtn.setTextColor(Color.parseColor(canClick ? "#ffffff" : "#666666"));
        mTvCommentBtn.setEnabled(canClick);
        mTvPreview.setVisibility(canClick ? View.VISIBLE : View.GONE);
        // The tip appears only when the text is exactly 200 characters long.
        mTvMaxTip.setVisibility(mEtNotice.getText().toString().length() == 200 ? View.VISIBLE : View.GONE);

        ViewUtils.setText(mTvNoticeContent, mEtNotice.getText().toString());
    }

    public final void submitNotice(){
        // The check uses the filtered text, but the request below sends the raw editor text.
        if (TextUtils.isEmpty(ViewUtils.filterText(mEtNotice.getText().toString()))){
            ToastUtil2.show(this, "请输入有效文字！");
            return;
        }

        if (presenter == null){
            presenter = new BallParkNoticePresenter(this);
        }
        // The presenter is paused again in onPause and when the reply arrives.
        presenter.onResume();

        StadiumNotice notice = new StadiumNotice();
        notice.setId(id);
        notice.setStadiumId(stadiumId);
        // No title is sent; the notice carries only id, stadium id and content.
        notice.setTitle(null);
        notice.setContent(mEtNotice.getText().toString());

        presenter.saveNotice(notice);
        showDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the resume in submitNotice, so the presenter is paused whenever the screen
        // leaves the foreground.
        if (presenter != null){
            presenter.onPause();
        }
    }

    @Override
    public void ballParkNoticeCallBack(DorroLixTypeEvent2 event) {
        // Replies of other types are ignored, so they neither dismiss the dialog nor close the
        // screen.
        if (event.type != 1){
            return;
        }

        dismissDialog();
        if (presenter != null){
            presenter.onPause();
        }

        runOnUiThread(() -> ToastUtil2.show(BallParkNoticeEditActivity.this, event.code == 0 ? "保存公告成功！": "保存公告失败，请重试!" ));
        if (event.code == 0){
            // Only a successful save closes the screen; on failure the typed text stays so the
            // user can try again.
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the setText in initView.
        refreshState();
    }
}
