/*
 * Shows one evaluation with its author, time, text, image grid and replies, and lets the user post
 * a reply to it. onCreate binds the views, reads the evaluation id from the intent, builds the
 * screen and asks EvaluationPresenter for the details. The presenter answers through
 * getEvaluationDetailBack and replayAppraiseBack, which close the loading dialog and pause the
 * presenter. Each loadData or sendReply call resumes the same presenter first. A successful reply
 * clears the input and calls loadData again, so the whole screen is rebuilt from fresh data.
 */
package com.zallenia.reee.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.updatesdk.R;
import com.zallenia.reee.adapter.EvaluationReplyAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.EvaluationReplyBean;
import com.zallenia.reee.model.stadiumPart.AppraiseBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.ui.listener.EvaluationImageClickListener;
import app.ui.listener.EvaluationKeyboardLayoutListener;
import app.ui.listener.EvaluationReplayTextWatcher;
import app.event.InfoEvent;
import app.presenter.EvaluationPresenter;
import app.presenter.view.EvaluationView;
import app.util.DateUtils;
import app.util.ScreenUtil;
import app.util.ScreenUtil2;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;
import e.u.a.y.RoundedCornersTransform;
import app.binding.StatusBarUtil;

import java.util.ArrayList;

/**
 * 评价详情
 */

public class EvaluationDetailActivity extends BaseActivity implements EvaluationView {
    /**
     * ButterKnife fills these fields in ButterKnife.bind, which onCreate calls only after
     * setContentView; before that call they are null.
     */
    @BindView(R.id.iv_user_header)
    public CircleImageView mUserHead;
    @BindView(R.id.tv_user_name)
    public TextView mTvUserName;
    @BindView(R.id.tv_evaluation_time)
    public TextView mTvEvaluationTime;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_replay_count)
    public TextView mTvReplayCount;
    @BindView(R.id.images_container)
    public LinearLayout mImagesContainer;
    @BindView(R.id.rv_replay)
    public RecyclerView mRvReplay;
    @BindView(R.id.replay_edit_layout)
    public View mReplayEditLayout;
    @BindView(R.id.replay_edit)
    public EditText mReplayEdit;
    @BindView(R.id.send_replay_btn)
    public TextView mReplayBtn;
    @BindView(R.id.root_layout)
    public View mRootLayout;
    @BindView(R.id.list_empty_tip)
    public View mListEmptyTip;

    /**
     * Created in initRecyclerView during onCreate, before any load can return, so the detail
     * callback can always reach it.
     */
    public EvaluationReplyAdapter replyAdapter;
    /**
     * Created on first use by loadData or sendReply and then reused for every later request.
     */
    public EvaluationPresenter presenter;
    public String appraiseId;
    public ValueAnimator animator;

    /**
     * Static accessor that lets code outside the class read the animator field.
     */
    public static ValueAnimator getAnimator(EvaluationDetailActivity activity) {
        return activity.animator;
    }

    /**
     * Stores the animator on the activity and returns that same instance, so a caller can assign
     * and use it in one expression.
     */
    public static ValueAnimator setAnimator(EvaluationDetailActivity activity, ValueAnimator animator) {
        activity.animator = animator;
        return animator;
    }

    @OnClick({R.id.back_layout, R.id.replay_edit_mask, R.id.send_replay_btn, R.id.show_replay_edit_layout})
    public void onViewClick(final View view) {
        // The four ids match the @OnClick list; any other view falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;

            case R.id.replay_edit_mask:
                // getCurrentFocus is null when no view holds focus, and then there is no window
                // token to hide the keyboard with.
                if (getCurrentFocus() != null) {
                    hideKeyboard(getCurrentFocus().getWindowToken());
                }
                break;

            case R.id.send_replay_btn:
                sendReply();
                break;

            case R.id.show_replay_edit_layout:
                showReplyEdit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_detail);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.title_layout));
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.content_layout));
        setFullScreen(true);
        // Must follow setContentView, because binding looks the views up in the layout that has
        // just been set.
        ButterKnife.bind(this);

        appraiseId = getIntent().getStringExtra("appraiseId");

        // initView must run before loadData, since the load callback writes to the adapter that
        // initView creates.
        initView();
        loadData();
    }

    @Override
    public void getEvaluationDetailBack(InfoEvent event) {
        //关闭转圈圈
        dismissDialog();
        // Pauses the presenter that loadData resumed; the presenter object is kept for the next
        // request.
        if (presenter != null) {
            presenter.onPause();
        }

        // A code of 0 means success here; any other code shows the server message as a toast.
        if (event.code == 0) {
            ArrayList<EvaluationReplyBean> list = event.data.getReplyList();
            // A null or empty reply list leaves the adapter as it was, hides the list and shows
            // the empty tip instead.
            boolean hasList = (null != list && !event.data.getReplyList().isEmpty());
            if (hasList) {
                replyAdapter.setData(event.data.getReplyList());
            }

            mRvReplay.setVisibility(hasList ? View.VISIBLE : View.GONE);
            mListEmptyTip.setVisibility(hasList ? View.GONE : View.VISIBLE);

            bindAppraise(event.data.getAppraise());
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    @Override
    public void replayAppraiseBack(InfoEvent event) {
//关闭转圈圈
        dismissDialog();
        if (presenter != null) {
            presenter.onPause();
        }

        // After a successful reply the input is cleared and the details are loaded again, which
        // also refreshes the reply count and list.
        if (event.code == 0) {
            if (getCurrentFocus() != null) {
                hideKeyboard(getCurrentFocus().getWindowToken());
            }

            ToastUtil2.show(this, "发表回复成功！");
            mReplayEdit.setText("");
            //回复完刷新数据
            loadData();
        } else {
            ToastUtil2.show(this, "发表回复失败！");
        }
    }

    public final void initView() {
        //头部
        findViewById(R.id.send_btn).setVisibility(View.GONE);
        findViewById(R.id.right_text_tv).setVisibility(View.GONE);
        ViewUtils.setText((TextView) findViewById(R.id.title_tv), "评价详情");

        mTvReplayCount.setVisibility(View.VISIBLE);

        View decorView = getWindow().getDecorView();
        final int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        final boolean isIgnoreNavHeight = ScreenUtil2.isViewShrunk(this, mRootLayout);
        // The layout's tag holds the status bar height when the root view is found shrunk, and 0
        // otherwise; the keyboard layout listener receives this view.
        mReplayEditLayout.setTag(isIgnoreNavHeight ? statusBarHeight : 0);

        // The send button starts disabled; the text watcher is given the activity and is attached
        // straight after.
        mReplayBtn.setEnabled(false);
        mReplayEdit.addTextChangedListener(new EvaluationReplayTextWatcher(this));

        // A global layout listener runs on every layout pass of the decor view, so it also runs
        // whenever the keyboard changes the window size.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener(decorView, mReplayEditLayout));
        initRecyclerView();
    }

    public final void initRecyclerView() {
        mRvReplay.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter = new EvaluationReplyAdapter(this);
        mRvReplay.setAdapter(replyAdapter);
    }

    public final void loadData() {
        // The presenter is created lazily, so whichever of loadData and sendReply runs first
        // creates it.
        if (presenter == null) {
            presenter = new EvaluationPresenter(this);
        }
        presenter.onResume();
        presenter.getEvaluationDetail(appraiseId);
        //显示转圈圈
        showDialog();
    }

    public final void sendReply() {
        String comment = mReplayEdit.getText().toString();
        // An empty reply or a missing evaluation id returns without a request and without showing
        // the dialog.
        if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(appraiseId)) {
            return;
        }
        if (presenter == null) {
            presenter = new EvaluationPresenter(this);
        }
        presenter.onResume();
        presenter.replyAppraise(appraiseId, comment);
        //显示转圈圈
        showDialog();
    }

    /**
     * Makes the input visible and focused before asking for the soft keyboard, since the keyboard
     * needs a focused text field.
     */
    public final void showReplyEdit() {
        mReplayEditLayout.setVisibility(View.VISIBLE);
        mReplayEdit.setFocusable(true);
        mReplayEdit.requestFocus();
        ScreenUtil.showSoftInput(this, mReplayEdit);
    }

    public final void bindAppraise(AppraiseBean appraiseBean) {
        // A null evaluation returns early and leaves the fields showing what they showed before.
        if (null == appraiseBean) {
            return;
        }

        //加载头像
        Glide.with(this).load(appraiseBean.getUserInfo().getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.head_default).error(R.drawable.head_default)).into(mUserHead);

        ViewUtils.setText(mTvUserName, appraiseBean.getUserInfo().getNickname());
        //评论数量
        ViewUtils.setText(mTvReplayCount, appraiseBean.getReplyCount() + "条回复");

        String beginDate = null;
        try {
            // The creation time is parsed with millisecond precision and divided by 1000, so
            // formatPostTime receives seconds.
            beginDate = DateUtils.formatPostTime(DateUtils.parse(appraiseBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss.SSS").getTime() / 1000);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        // When the time could not be parsed or formatted, a single space is shown instead of an
        // empty field.
        ViewUtils.setText(mTvEvaluationTime, TextUtils.isEmpty(beginDate) ? " " : beginDate + "");
        ViewUtils.setText(mTvContent, appraiseBean.getContent());

        loadImages(appraiseBean);
    }

    /**
     * Rebuilds the image grid in rows of three, so it starts by removing the views of any earlier
     * load.
     */
    public final void loadImages(AppraiseBean appraiseBean) {
        mImagesContainer.removeAllViews();
        String[] images = appraiseBean.getImages();
        // All click listeners share this list of the URLs without the size suffix, together with
        // the index of the image that was tapped.
        final ArrayList<String> uriList = new ArrayList<>();
        for (String image : images) {
            uriList.add(image);
        }

        float padding = ScreenUtil.dpToPx(EvaluationDetailActivity.this, 40) + (100.0f * ScreenUtil2.getInstance(EvaluationDetailActivity.this).getWidthScale());
        // Three equal squares fill the screen width less the padding and two 12dp gaps; with width
        // 1080, padding 200 and 36 per gap, (1080 - 200 - 72) / 3 = 269 pixels.
        int itemWidth = (int) ((ScreenUtil2.getInstance(EvaluationDetailActivity.this).getWidth() - padding - getResources().getDimension(R.dimen.dp_12) * 2) / 3);

        // This is the number of rows rounded up: 7 images give 7 / 3 + 1 = 3 rows, and 6 images
        // give 2.
        int line = (images.length % 3 > 0) ? images.length / 3 + 1 : images.length / 3;
        for (int i = 0; i < line; i++) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a top margin, so there is no gap above the grid.
            lp.topMargin = i > 0 ? (int) getResources().getDimension(R.dimen.dp_12) : 0;
            for (int j = 0; j < 3; j++) {
                final int finalIndex = i * 3 + j;
                // Leaves the unused slots of the last row empty; with 7 images the third row holds
                // only index 6.
                if (images.length > finalIndex) {
                    final ImageView itemView = new ImageView(EvaluationDetailActivity.this);
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The thumbnail request adds a fixed query suffix to the image URL, while a
                    // tap passes on the plain URL.
                    Glide.with(EvaluationDetailActivity.this)
                            .load(images[finalIndex] + "?imageView2/0/w/320")
                            .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.shape_pie_chart_white).error(R.drawable.shape_pie_chart_white)
                                    .transform(new RoundedCornersTransform(EvaluationDetailActivity.this, 5)))
                            .into(itemView);

                    LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    // The third column has no right margin, so the row ends flush with its last
                    // square.
                    itemLp.rightMargin = j % 3 == 2 ? 0 : (int) getResources().getDimension(R.dimen.dp_12);
                    layout.addView(itemView, itemLp);

                    itemView.setOnClickListener(new EvaluationImageClickListener(EvaluationDetailActivity.this, uriList, finalIndex));
                }
            }

            mImagesContainer.addView(layout, lp);
        }
        // With no images there are no rows, and the container is hidden.
        mImagesContainer.setVisibility(line > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the keyboard layout listener that initView attaches to the decor view, given the
     * activity, the root and the input layout.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View root, final View inputRoot) {
        return new EvaluationKeyboardLayoutListener(this, root, inputRoot);
    }

}
