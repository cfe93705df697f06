/*
 * Shows the user's received comments or likes, chosen by the "which" extra ("comment" or "zan"),
 * and lets the user reply to a comment from a bottom reply bar. onCreate wires the views, a
 * pull-to-refresh handler and a keyboard layout listener, then loadListData creates a
 * CommentPresenter and asks it for the matching list. The presenter answers through
 * onCommentListLoaded, and showComments then fills the adapter from rows stored in MessageDao
 * rather than from the event itself. Tapping an item stores it as replyTarget and opens the reply
 * bar; sending creates a PostCommentPresenter whose result comes back in onCommented. Each
 * presenter lives for one request and is released after its callback and in onPause.
 */
package com.zallenia.reee.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.CommentItem;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.CommentTextWatcher;
import app.ui.listener.CommentPtrHandler;
import app.ui.listener.CommentKeyboardLayoutListener;
import app.ui.adapter.OnObjectClickListener;
import app.ui.adapter.CommentAdapter2;
import app.db.MessageDao;
import app.event.CancelEvent2;
import app.event.CommentListEvent;
import app.presenter.CommentPresenter;
import app.presenter.PostCommentPresenter;
import app.presenter.view.CommentListView;
import app.presenter.view.CommentedView;
import app.util.ScreenUtil;
import app.util.ScreenUtil2;
import app.util.ToastResUtil;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity implements CommentedView, OnObjectClickListener, View.OnClickListener, CommentListView, View.OnLayoutChangeListener {
    public AppCompatImageView emptyIcon;
    public View mEmptyLayout;
    public RecyclerView mRcv;
    public CommentAdapter2 mAdapter;
    public PtrClassicFrameLayout mPtrFrame;
    public TextView mTvEmpty;
    public TextView mTitle;
    public CommentPresenter commentPresenter;
    public PostCommentPresenter publishPresenter;
    /**
     * Holds the "which" extra; "comment" and "zan" choose the title, empty text, load call and
     * analytics page name, and any other value leaves those unset.
     */
    public String listType;
    public View replyLayout;
    public EditText commentEdit;
    public TextView sendButton;
    /**
     * Set by onItemClick; sendReply does nothing while it is null.
     */
    public CommentItem replyTarget;
    /**
     * Only read and written through the static accessors used by the listener classes.
     */
    public ValueAnimator animator;
    public View rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // 防止输入法挡住输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.view_bar));

        listType = getIntent().getStringExtra("which");
        findViewById(R.id.back_layout).setOnClickListener(this);
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.addOnLayoutChangeListener(this);
        // 点击收起键盘
        findViewById(R.id.iv_reply_content).setOnClickListener(this);
        // 回复界面
        replyLayout = findViewById(R.id.layout_comment_reply);
        int height = StatusBarUtil.getStatusBarHeight(this);
        boolean isShow = ScreenUtil2.isViewShrunk(this, rootLayout);
        // The tag stores the status-bar height if ScreenUtil2 reports rootLayout as shrunk at
        // creation time, otherwise 0.
        replyLayout.setTag(isShow ? height : 0);
        // 回复发送按钮
        sendButton = (TextView) findViewById(R.id.reply_send);
        sendButton.setOnClickListener(this);
        // Starts disabled; enableSendButton and disableSendButton switch its enabled state and its
        // text colour together.
        sendButton.setEnabled(false);
        // 回复框
        commentEdit = (EditText) findViewById(R.id.reply_edit);
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));

        mRcv = (RecyclerView) findViewById(R.id.recycler_view);
        mEmptyLayout = findViewById(R.id.fly_empty);
        emptyIcon = (AppCompatImageView) findViewById(R.id.iv_empty_icon);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTitle = (TextView) findViewById(R.id.activity_title);

        if (listType.equals("comment")) {
            mTitle.setText("评论");
            mTvEmpty.setText("还没有人评论呢～");
            emptyIcon.setImageResource(R.drawable.img_empty_25);
        } else if (listType.equals("zan")) {
            mTitle.setText("赞");
            mTvEmpty.setText("还没有人点赞呢～");
            emptyIcon.setImageResource(R.drawable.img_empty_24);
        }
        // The adapter also receives listType, and item taps reach onItemClick through
        // setListener(this).
        mAdapter = new CommentAdapter2(this, listType);
        mAdapter.setListener(this);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mRcv.setAdapter(mAdapter);

        initPtrFrame();
        loadListData();

        View layCommentRoot = getWindow().getDecorView();
        // The decor-view listener gets the activity, the decor view and the reply bar, and works
        // through the static accessors below.
        layCommentRoot.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener(layCommentRoot, replyLayout));
    }


    public final void initPtrFrame() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new CommentPtrHandler(this));
    }

    /**
     * Each call builds a new CommentPresenter and starts it with onResume before the request;
     * loadComments calls this again on refresh.
     */
    public final void loadListData() {
        commentPresenter = new CommentPresenter(CommentActivity.this);
        commentPresenter.onResume();
        if (listType.equals("comment")) {
            commentPresenter.loadMyCommentListData();
        } else if (listType.equals("zan")) {
            commentPresenter.loadMyZanListData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listType.equals("comment")) {
            MobclickAgent.onPageEnd("评论列表页");
        } else if (listType.equals("zan")) {
            MobclickAgent.onPageEnd("赞列表页");
        }
        // Presenters are paused and dropped when the screen leaves the foreground.
        releasePresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listType.equals("comment")) {
            MobclickAgent.onPageStart("评论列表页");
        } else if (listType.equals("zan")) {
            MobclickAgent.onPageStart("赞列表页");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.reply_send:
                sendReply();
                break;
            case R.id.iv_reply_content:
                // getCurrentFocus returns null when no view has focus, so the keyboard is hidden
                // only when something holds focus.
                if (getCurrentFocus() != null) {
                    hideKeyboard(getCurrentFocus().getWindowToken());
                }
                break;
        }
    }

    public final void startPublishPresenter() {
        publishPresenter = new PostCommentPresenter(this);
        publishPresenter.onResume();
    }

    /**
     * Type 1 targets send the post id with a null match id, and type 2 targets send a null post id
     * with the match id; other types send nothing. Empty text only shows a toast.
     */
    public final void sendReply() {
        if (replyTarget == null){
            return;
        }
        String reply = commentEdit.getText().toString();
        if (TextUtils.isEmpty(reply)) {
            ToastUtil2.show(CommentActivity.this, "评论不能为空");
        } else {
            // A fresh publish presenter is made per send and released in onCommented.
            startPublishPresenter();
            if (replyTarget.getType() == 1){
                publishPresenter.publishComment(replyTarget.getPost().get_id(),null,reply,replyTarget.getUser(),replyTarget.get_id());
            }else if (replyTarget.getType() == 2){
                publishPresenter.publishComment(null,replyTarget.getMatch().get_id(),reply,replyTarget.getUser(),replyTarget.get_id());
            }
        }
    }

    public final void enableSendButton() {
        sendButton.setEnabled(true);
        sendButton.setTextColor(getResources().getColor(R.color.blue_469deb));

    }

    public final void disableSendButton() {
        sendButton.setEnabled(false);
        sendButton.setTextColor(getResources().getColor(R.color.gray_c3c3c3));
    }

    /**
     * Set by loadComments; showComments replaces the adapter data only while this is 0.
     */
    public int loadType = 0;

    @Override
    public void onCommentListLoaded(CommentListEvent event) {
        mPtrFrame.refreshComplete();
        // Code 1 means the list request succeeded; any other code shows the event's message.
        if (event.code == 1) {
            showComments(event);
        } else {
            ToastUtil2.show(CommentActivity.this, event.message);
        }
        // The comment presenter is released after each response, so the next load must create a
        // new one.
        releasePresenters();
    }

    /**
     * The null checks make repeat calls no-ops, and nulling the fields marks each presenter as
     * gone.
     */
    public final void releasePresenters() {
        if (commentPresenter != null) {
            commentPresenter.onPause();
            commentPresenter = null;
        }
        if (publishPresenter != null) {
            publishPresenter.onPause();
            publishPresenter = null;
        }
    }

    @Override
    public void onCommented(CancelEvent2 event) {
        // On success the reply bar is hidden and the keyboard closed; in either case ScreenUtil
        // then hides the soft input for the edit box.
        if (event.code == 1) {
            replyLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(replyLayout.getWindowToken(), 0);

            ToastResUtil.show(CommentActivity.this, R.drawable.success_reply);
        } else {
            ToastResUtil.show(CommentActivity.this, R.drawable.failed_reply);
        }

        ScreenUtil.hideSoftInput(this, commentEdit);
        releasePresenters();
    }

    /**
     * Every stored event of the matching type is flattened into one list; for example, two stored
     * events with 3 and 2 items give 5 rows, and none give the empty layout.
     */
    public final void showComments(CommentListEvent event) {
        ArrayList<CommentItem> comments = new ArrayList<>();
        {
            // "comment" maps to type 1, and every other listType, "zan" included, maps to 2.
            List<CommentListEvent> commentListEvents = MessageDao.queryMessagesByType(listType.equals("comment") ? 1 : 2);
            if (commentListEvents != null) {
                for (CommentListEvent item : commentListEvents) {
                    comments.addAll(item.getCommentList());
                }
            }
        }
        if (comments.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRcv.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRcv.setVisibility(View.VISIBLE);

            // A non-zero loadType still updates visibility but leaves the adapter's data as it
            // was.
            if (loadType == 0) {
                TranscodeUploader.logInfo("===", "comment_list=" + comments);
                mAdapter.setComments(comments);
            }
        }
    }


    @Override
    public void onItemClick(View view, int position, Object object) {
        MobclickAgent.onEvent(this, "replyCountCount");
        // The cast relies on the adapter passing a CommentItem as the clicked object.
        replyTarget = (CommentItem) object;

        replyLayout.setVisibility(View.VISIBLE);
        commentEdit.setFocusable(true);
        commentEdit.requestFocus();
        // For a nickname N the hint reads "回复N:".
        String hint = "回复" + replyTarget.getNickname() + ":";
        commentEdit.setHint(hint);
        ScreenUtil.showSoftInput(this, commentEdit);
    }

    public final ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(View layCommentRoot, View layComment) {
        return new CommentKeyboardLayoutListener(this, layCommentRoot, layComment);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static View getRootLayout(CommentActivity activity) {
        return activity.rootLayout;
    }

    public static View getEmptyView(CommentActivity activity) {
        return activity.mEmptyLayout;
    }

    public static RecyclerView getRecyclerView(CommentActivity activity) {
        return activity.mRcv;
    }

    public static ValueAnimator getPaddingAnimator(CommentActivity activity) {
        return activity.animator;
    }

    public static void setPaddingAnimator(CommentActivity activity, ValueAnimator animator) {
        activity.animator = animator;
    }

    /**
     * Releases both presenters before a refresh starts a new load.
     */
    public static void prepareLoad(CommentActivity activity) {
        activity.releasePresenters();
    }

    /**
     * Records the load type that showComments checks, then starts a new presenter request.
     */
    public static void loadComments(CommentActivity activity, int loadType) {
        activity.loadType = loadType;
        activity.loadListData();
    }
}
