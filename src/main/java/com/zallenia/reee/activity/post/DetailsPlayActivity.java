/*
 * Shows posts as a vertically paged, full-screen video feed. Its data comes either from a list in
 * the intent or, for the sources "JiaoXue", "comment" and "match", from a single post id loaded
 * through BallParkPostPresenter. PagerLayoutManager reports page changes to PlayPagerListener,
 * which updates currentPosition; the dialogs, like counts and play statistics all read that field.
 * More pages are requested over EventBus and appended in onEvent. On pause it submits the current
 * post's pending likes and a play record. On back it returns the possibly longer list with result
 * 1101. The static accessors let the task and listener classes read and change this activity's
 * state.
 */
package com.zallenia.reee.activity.post;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaltetra.videoedit.modle.FindHomeCourtBussEvent;
import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.comment.CommentBean;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.statistic.model.SEPostPlay;
import com.zallenia.reee.view.CommendUsersView;
import com.zallenia.reee.view.PostScroll.PagerLayoutManager;
import com.tencent.qcloud.tim.uikit.R;

import de.greenrobot.event.EventBus;

import app.media.video.ToastUtil2;
import app.post.details.PlayPagerListener;
import app.post.details.DeletePostTask;
import app.post.details.DownloadVideoTask;
import app.post.details.BindHolderTask;
import app.post.details.PlayCountSubscriber;
import app.post.details.RelationFetchTask;
import app.post.details.CommentSubmitListener;
import app.base2.BaseRecyclerAdapter;
import app.event.MessageEvent;
import app.event.PostListEvent;
import app.event.RefreshEvent;
import app.presenter.BallParkPostPresenter;
import app.presenter.PostCommendPresenter;
import app.presenter.view.CommendView;
import app.presenter.view.PostView;
import app.util.ScreenUtil2;
import app.media.video.LogUtils;
import app.dorrolix.dialog.CommentDialog;
import app.dorrolix.dialog.PostMoreDialog;
import app.dorrolix.dialog.ReportDialog;
import app.dorrolix.dialog.InputDialog;
import app.dorrolix.dialog.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import rx.Observable;
import rx.observers.SafeSubscriber;
import rx.schedulers.Schedulers;
import app.event.CommendEvent;

public class DetailsPlayActivity extends BaseActivity implements CommendView, BaseRecyclerAdapter.OnItemChildClickListener, CommentDialog.CommentActionListener, PostMoreDialog.PostMoreListener, PostView, DetailsPlayAdapter.FullScreenListener {
    public DetailsPlayAdapter adapter;
    /**
     * Index of the visible page in the adapter. It starts from the intent and is later moved by
     * the page listener through setCurrentPosition.
     */
    public int currentPosition;
    public String fromPage;
    /**
     * Blocks duplicate page requests. loadMoreIfNeeded sets it, and every MessageEvent clears it.
     */
    public boolean isLoadingMore = false;
    /**
     * Set once a returned page is empty. From then on loadMoreIfNeeded stops asking for more.
     */
    public boolean noMoreData;
    /**
     * Local copy of the loaded posts. Its size decides when the next page is requested.
     */
    public ArrayList<PostBean> postBeans;
    public PagerLayoutManager pagerLayoutManager;
    public String postId;
    public CommendUsersView commendUsersView;
    public PostCommendPresenter commendPresenter;
    public BallParkPostPresenter postDetailPresenter;
    public CommentDialog commentDialog;
    public InputDialog replyDialog;
    public PostMoreDialog moreDialog;
    public ReportDialog reportDialog;
    public ShareDialog shareDialog;
    public int oldPosition;
    /**
     * Top offset of the comment row that was tapped last. It scrolls the comment list and is
     * exposed through getInputOffset.
     */
    public int offsetY;
    public boolean pendingReload = true;
    public RelativeLayout mPostFullScreenContent;
    public RecyclerView mRvPostList;

    public String TAG = "DetailsPlayActivity";
    public long playStartTime = 0;
    public long playEndTime = 0;

    @Override
    public void onReport() {
        ReportDialog reportDialog = this.reportDialog;
        if (reportDialog != null) {
            // Binds the post on the current page just before showing, so the report targets
            // whatever is on screen now.
            reportDialog.bindPost(this.adapter.getItem(this.currentPosition));
            this.reportDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ScreenUtil2.setNotchScreenMode(getWindow());
        super.onCreate(bundle);
        setContentView(2131492921);
        processViewByIdAlt(2131298224);
        setFullScreen(true);
        // Registration is needed for onEvent to receive page results. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before initRecyclerView, which uses mRvPostList, mPostFullScreenContent and
        // commendUsersView filled by this binding.
        ButterKnife.bind(this);
        // initData comes first because initRecyclerView hands postBeans and currentPosition to the
        // adapter.
        initData();
        initRecyclerView();
        initDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        // Every resume, including the first, starts a new fetch thread.
        fetchPosts();
    }

    public final void fetchPosts() {
        new Thread(new RelationFetchTask(this)).start();
    }

    @Override
    public void onPause() {
        try {
            // getItem can fail for an out-of-range position. The catch only logs that, so the play
            // record and the superclass pause still run.
            if (this.adapter.getItem(this.currentPosition) != null) {
                addCommend(this.adapter.getItem(this.currentPosition).getId(), this.adapter.getItem(this.currentPosition).getAddCommendCount());
            }
        } catch (Exception e) {
            Log.e(this.TAG, "Commit Commend error!" + e.getMessage());
        }
        // Records the current page's play. commitPlayRecord skips plays shorter than three
        // seconds.
        commitPlayRecord(this.currentPosition);
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    public final void addCommend(String id, int count) {
        // A single presenter is created on the first call and reused. An existing one has onPause
        // called before each new request.
        Presenter presenter = this.commendPresenter;
        if (presenter != null) {
            presenter.onPause();
        } else {
            this.commendPresenter = new PostCommendPresenter(this);
        }
        this.commendPresenter.addCommend(id, count);
    }

    @Override
    public void onAddOrRemoveCommend(CommendEvent refreshEvent) {
        // A non-zero code means failure. It is only logged, and the user sees nothing.
        if (refreshEvent.code != 0) {
            Log.e("onAddOrRemoveCommend", refreshEvent.message);
        }
    }

    @Override
    public void onBackPressed() {
        DetailsPlayAdapter.DetailsPlayAdapterHolder detailsPlayAdapterHolder = (DetailsPlayAdapter.DetailsPlayAdapterHolder) this.mRvPostList.findViewHolderForAdapterPosition(this.currentPosition);
        // A page in full screen only leaves full screen on back. Otherwise the activity returns
        // its data and closes.
        if (detailsPlayAdapterHolder == null || !detailsPlayAdapterHolder.isFullScreen()) {
            Intent intent = new Intent();
            // The whole adapter list goes back with result 1101, so a caller that started this
            // with code 1100 receives any pages appended here.
            intent.putExtra("PostList", (Serializable) this.adapter.getDatas());
            intent.putExtra("from_which_page", this.fromPage);
            setResult(1101, intent);
            if (this.adapter.getItem(this.currentPosition) != null) {
                // Both events carry the current post's id, so the source list can scroll to the
                // post the user stopped on.
                EventBus.getDefault().post(MessageEvent.getScollowListViewToPosition(this.fromPage, this.adapter.getItem(this.currentPosition).getId()));
                EventBus.getDefault().post(FindHomeCourtBussEvent.getScollowListViewToPosition(this.fromPage, this.adapter.getItem(this.currentPosition).getId()));
            }
            super.onBackPressed();
            return;
        }
        detailsPlayAdapterHolder.backFromFull();
    }

    public final void initData() {
        // Unchecked cast of the serialized list. It is null if the extra is absent.
        this.postBeans = (ArrayList) getIntent().getSerializableExtra("mDataBeans");
        this.fromPage = getIntent().getStringExtra("fromPage");
        this.currentPosition = getIntent().getIntExtra("currentPosition", 0);
        this.oldPosition = this.currentPosition;
        this.postId = getIntent().getStringExtra("postId");
        // For these sources the incoming list is discarded. For example, launchByPostId with
        // "comment" starts from an empty list that onPostLoadedCallBack later fills.
        if ("JiaoXue".equals(this.fromPage) || "comment".equals(this.fromPage) || "match".equals(this.fromPage)) {
            this.postBeans = new ArrayList<>();
            loadPostDetail();
        }
    }

    public final void loadPostDetail() {
        // With no post id nothing is requested, and the feed stays empty.
        if (TextUtils.isEmpty(this.postId)) {
            return;
        }
        showDialog();
        Presenter presenter = this.postDetailPresenter;
        if (presenter != null) {
            presenter.onPause();
        } else {
            this.postDetailPresenter = new BallParkPostPresenter(this, "Post详情");
        }
        // The presenter is resumed before the request, so a presenter paused just above can still
        // deliver the result.
        this.postDetailPresenter.onResume();
        this.postDetailPresenter.getPostDetail(this.postId);
    }

    public final void initDialogs() {
        this.commentDialog = new CommentDialog(this, 2131690046);
        this.commentDialog.setCommentActionListener(this);
        this.moreDialog = new PostMoreDialog(this, 2131690046);
        this.reportDialog = new ReportDialog(this, 2131690046);
        this.shareDialog = new ShareDialog(this, 2131690046);
        // Only the comment and more dialogs get this activity as a listener. The report and share
        // dialogs are just shown.
        this.moreDialog.setPostMoreListener(this);
    }

    public final void initRecyclerView() {
        this.pagerLayoutManager = new PagerLayoutManager(this, 1);
        this.adapter = new DetailsPlayAdapter(this);
        this.adapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) this);
        this.adapter.setFullScreenListener((DetailsPlayAdapter.FullScreenListener) this);
        this.adapter.setPostFullScreenContent(this.mPostFullScreenContent);
        this.mRvPostList.setAdapter(this.adapter);
        this.mRvPostList.setLayoutManager(this.pagerLayoutManager);
        // Page changes flow into PlayPagerListener, which moves currentPosition and drives loading
        // and play counting.
        this.pagerLayoutManager.setPageListener(new PlayPagerListener(this));
        this.adapter.setData(this.postBeans);
        // Opens directly on the post the user tapped in the source list.
        this.mRvPostList.scrollToPosition(this.currentPosition);
        LogUtils.logError(this.TAG, "initRecyclerView--");
        // Swallows clicks on the panel
        this.commendUsersView.setOnClickListener(view -> {});
    }

    public void onEvent(MessageEvent messageEvent) {
        // Cleared before any filtering, so even an ignored or null event allows the next request.
        this.isLoadingMore = false;
        if (messageEvent == null) {
            return;
        }
        // Single-post sources never page, so page results meant for other screens are dropped.
        if ("JiaoXue".equals(this.fromPage) || "comment".equals(this.fromPage) || "match".equals(this.fromPage)) {
            return;
        }
        if (messageEvent.getMessageType() == MessageEvent.POSTS_MESSAGE && messageEvent.getPostBeans() != null) {
            LogUtils.logInfo(this.TAG, "POST_LOAD_MORE_DATA_CALL_BACK  数据返回过来了！");
            // An empty page marks the end; appending it then changes nothing.
            if (messageEvent.getPostBeans().isEmpty()) {
                this.noMoreData = true;
            }
            this.postBeans.addAll(messageEvent.getPostBeans());
            this.adapter.appendData(messageEvent.getPostBeans());
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_layout) {
            onBackPressed();
        } else if (id == 2131297470 && this.moreDialog != null) {
            this.moreDialog.bindPost(this.adapter.getItem(this.currentPosition), this);
            this.moreDialog.show();
        }
    }

    @Override
    public void onItemChildViewOnClick(View view) {
        int id = view.getId();
        if (id == 2131297970) {
            if (this.shareDialog != null) {
                this.shareDialog.setPost(this.adapter.getItem(this.currentPosition));
                this.shareDialog.show();
            }
        } else if (id == 2131296628) {
            // The comment dialog receives the adapter and position so it can update that post's
            // entry.
            this.commentDialog.open(this.adapter, this.currentPosition);
        }
    }

    // Requests the next page once the user is within four items of the end
    public final void loadMoreIfNeeded(int position) {
        // For example, with 20 posts a position of 16 leaves 4 and triggers a request, while 15
        // leaves 5 and does not.
        if (!this.noMoreData && !this.isLoadingMore && this.postBeans.size() - position <= 4) {
            EventBus.getDefault().post(MessageEvent.ofPage(this.fromPage));
            this.isLoadingMore = true;
        }
    }

    public final void notifyItemChanged(int position) {
        // The rebind is posted to the UI thread, so this can be called from background threads.
        runOnUiThread(new BindHolderTask(this, position));
    }

    public static void launchWithList(Context context, String fromPage, List<PostBean> list, int position) {
        Intent intent = new Intent(context, DetailsPlayActivity.class);
        intent.putExtra("mDataBeans", (Serializable) list);
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("currentPosition", position);
        // Launching from an activity uses request code 1100, so the 1101 result from onBackPressed
        // comes back to it; other contexts get no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1100);
        } else {
            context.startActivity(intent);
        }
    }

    public static void launchByPostId(Context context, String fromPage, String postId) {
        Intent intent = new Intent(context, DetailsPlayActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("fromPage", fromPage);
        // Position 0 is the only valid page, because the single loaded post is the only item.
        intent.putExtra("currentPosition", 0);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1100);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onPostLoadedCallBack(final PostListEvent postListEvent) {
        dismissDialog();
        // Code 0 is success: the post is appended and the list rebound. Any failure shows the
        // message and closes, because there is nothing to play.
        if (postListEvent.code == 0) {
            this.postBeans.addAll(postListEvent.getPostList());
            this.adapter.setData(this.postBeans);
            this.adapter.notifyDataSetChanged();
            return;
        }
        ToastUtil2.show(this, postListEvent.message);
        finish();
    }

    @Override
    public void onDeleteResult(boolean deleteSucceeded, PostBean postBean) {
        // Handled on the UI thread through runOnUiThread.
        runOnUiThread(new DeletePostTask(this, deleteSucceeded, postBean));
    }

    @Override
    public void onAvatarListClick() {
        // Opens the like-list panel for the current post, passing its post id, position and like
        // count.
        this.commendUsersView.showPanel(this.adapter.getItem(this.currentPosition).getPostId(), 50, null, this.currentPosition, this.adapter.getItem(this.currentPosition).getCommendCount());
    }

    @Override
    public void onDownloadUrl(String first, String second) {
        runOnUiThread(new DownloadVideoTask(this, first, second));
    }

    public final void commitPlayRecord(int position) {
        // Nothing is recorded for a position past the data or one with no laid-out holder.
        if (position >= this.adapter.getDatas().size() || this.mRvPostList.findViewHolderForAdapterPosition(position) == null) {
            return;
        }
        try {
            DetailsPlayAdapter.DetailsPlayAdapterHolder detailsPlayAdapterHolder = (DetailsPlayAdapter.DetailsPlayAdapterHolder) this.mRvPostList.findViewHolderForAdapterPosition(position);
            long playedTime = detailsPlayAdapterHolder.getPlayedTime();
            // Plays under 3000 ms are not counted.
            if (playedTime < 3000) {
                return;
            }
            // For example, a post with an empty stadium sends a null stadium and the source "无".
            // Otherwise both the stadium and the post's own source are sent.
            boolean hasStadium = !TextUtils.isEmpty(this.adapter.getItem(position).getStadium());
            String stadium = hasStadium ? this.adapter.getItem(position).getStadium() : null;
            String source = hasStadium ? this.adapter.getItem(position).getSource() : "无";
            // getDuration() is scaled by 1000 into the same unit as playedTime; for example, 12.5
            // becomes 12500.
            long duration = (long) (this.adapter.getItem(position).getDuration() * 1000.0f);
            boolean playComplete = detailsPlayAdapterHolder.isPlayComplete();
            StatProxy.onRecordEvent(StatisticModel.getPostPlay(new SEPostPlay(stadium, source, Long.valueOf(duration), Long.valueOf(playedTime), playComplete)));
        } catch (Exception e) {
            Log.e(this.TAG, "commitPlayPost error:" + e.getMessage());
        }
    }

    public final void commitPostPlayCount() {
        // The count is raised and shown at once, before the server call, and the pending increment
        // is sent afterwards.
        this.adapter.getItem(this.currentPosition).addPlayCount();
        notifyItemChanged(this.currentPosition);
        // Runs on the io scheduler and reads the post at currentPosition when it executes, not
        // when it was scheduled.
        Observable.create(subscriber -> {
            PostBean item = this.adapter.getItem(this.currentPosition);
            if (AppModule.getInstance().getHttpServicePlusHttps().postPlayCount(item.getId(), item.getPlayCountAdd()).header.ret == 1) {
                // On ret 1 the pending increment is reset so it is not sent again. On failure it
                // is kept for a later call.
                item.setPlayCountAdd(0);
                LogUtils.logInfo(this.TAG, "CommitPostPlayCount sucess!");
            } else {
                LogUtils.logError(this.TAG, "CommitPostPlayCount error!");
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).onErrorReturn(throwable -> "请求报错：" + throwable.getMessage())
                .subscribe(new SafeSubscriber(new PlayCountSubscriber(this)));
    }

    public final void dismissReplyDialog() {
        // The reply dialog is dismissed, cancelled and dropped, so every comment action gets a new
        // one.
        Dialog dialog = this.replyDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                this.replyDialog.dismiss();
            }
            this.replyDialog.cancel();
            this.replyDialog = null;
        }
    }

    public final void showReplyDialog() {
        // Relies on onItemAction having created the dialog just before.
        this.replyDialog.show();
    }

    @Override
    public void onItemAction(final View view, final boolean isReply, final CommentBean commentBean, final int position) {
        dismissReplyDialog();
        if (view != null) {
            // The tapped row's top is kept, and the comment list scrolls by that amount.
            this.offsetY = view.getTop();
            this.commentDialog.scrollListBy(this.offsetY);
        }
        // dismissReplyDialog has just set this to null, so a new dialog with the right hint and
        // target is built for each action.
        if (this.replyDialog == null) {
            this.replyDialog = new InputDialog(this, 2131690048);
            // Top-level comments keep the dialog's default hint. Only replies name the user.
            if (isReply) {
                this.replyDialog.setHint("回复 @" + commentBean.getUser().getNickname());
            }
            this.replyDialog.setListener(new CommentSubmitListener(this, isReply, commentBean, position));
        }
        showReplyDialog();
    }

    @Override
    public void onCommentAdded(boolean isTotal, int curPos) {
        // Only rebinds the post when isTotal is true.
        if (!isTotal) {
            return;
        }
        notifyItemChanged(curPos);
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static DetailsPlayAdapter getAdapter(DetailsPlayActivity activity) {
        return activity.adapter;
    }

    public static int getCurrentPosition(DetailsPlayActivity activity) {
        return activity.currentPosition;
    }

    public static String getLogTag(DetailsPlayActivity activity) {
        return activity.TAG;
    }

    public static int getOldPosition(DetailsPlayActivity activity) {
        return activity.oldPosition;
    }

    public static boolean isLoadingMore(DetailsPlayActivity activity) {
        return activity.isLoadingMore;
    }

    public static void setCurrentPosition(DetailsPlayActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
    }

    public static void setOldPosition(DetailsPlayActivity activity, int oldPosition) {
        activity.oldPosition = oldPosition;
    }

    /**
     * Kept for the page listener: when a top or bottom toast was last shown, and the last released
     * page.
     */
    public long lastTopToastTime;
    public long lastBottomToastTime;
    public int lastPosition;

    public static PostMoreDialog getActionDialog(DetailsPlayActivity activity) {
        return activity.moreDialog;
    }

    public static CommentDialog getCommentView(DetailsPlayActivity activity) {
        return activity.commentDialog;
    }

    public static int getInputOffset(DetailsPlayActivity activity) {
        return activity.offsetY;
    }

    public static PagerLayoutManager getLayoutManager(DetailsPlayActivity activity) {
        return activity.pagerLayoutManager;
    }

    public static long getLastTopToastTime(DetailsPlayActivity activity) {
        return activity.lastTopToastTime;
    }

    public static void setLastTopToastTime(DetailsPlayActivity activity, long lastTopToastTime) {
        activity.lastTopToastTime = lastTopToastTime;
    }

    public static long getLastBottomToastTime(DetailsPlayActivity activity) {
        return activity.lastBottomToastTime;
    }

    public static void setLastBottomToastTime(DetailsPlayActivity activity, long lastBottomToastTime) {
        activity.lastBottomToastTime = lastBottomToastTime;
    }

    public static void setLastPosition(DetailsPlayActivity activity, int lastPosition) {
        activity.lastPosition = lastPosition;
    }

    /**
     * The page listener reports a page it left, and that page is recorded with the same
     * three-second rule as on pause.
     */
    public static void onPageReleased(DetailsPlayActivity activity, int position) {
        activity.commitPlayRecord(position);
    }

    public static void commitCommendCount(DetailsPlayActivity activity, String id, int count) {
        activity.addCommend(id, count);
    }

    /**
     * Starts another RelationFetchTask thread, as onResume does.
     */
    public static void refreshCurrentPost(DetailsPlayActivity activity) {
        activity.fetchPosts();
    }

    /**
     * Raises the current post's play count and sends the pending increment.
     */
    public static void updateCurrentPost(DetailsPlayActivity activity) {
        activity.commitPostPlayCount();
    }

    public static void refreshFollow(DetailsPlayActivity activity, int position) {
        activity.notifyItemChanged(position);
    }
}
