/*
 * A slide-up panel listing the users who liked a post, with pull-to-refresh and a like count.
 * showPanel slides the root in from below the screen, stores the post id, page size and position,
 * and asks a fresh CommendUserListPresenter for the list. The presenter answers through
 * commendUserListCallBack, which ends any refresh and replaces the adapter's data on success.
 * hidePanel slides the root back down and is also called by the back button. Pull-to-refresh goes
 * through a CommendRefreshHandler built around this view.
 */
package com.zallenia.reee.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.AvatarListBean;
import com.zallenia.reee.view.AdapterView.ZpLinearLayout;

import app.ui.adapter.AvatarListAdapter;
import app.event.CommendUserEvent;
import app.presenter.CommendUserListPresenter;
import app.presenter.view.CommendUserListView;
import app.util.Navigator;
import app.util.TranscodeUploader;
import app.util.ScreenUtil2;
import app.ui.widget.CommendRefreshHandler;
import app.ui.widget.ShowAnimatorListener;
import app.ui.widget.HideAnimatorListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class CommendUsersView extends ZpLinearLayout implements CommendUserListView {

    public static boolean isRefreshing;
    public static boolean isLoadingMore;

    /**
     * Going by use, hideAnimator slides the panel in (in showPanel) and showAnimator slides it out
     * (in hidePanel).
     */
    public ValueAnimator hideAnimator;
    public ValueAnimator showAnimator;

    public CommendUserListPresenter commendUserRequest;

    public PtrClassicFrameLayout mNewestPtrFrameLay;
    public String time = "";

    public View mRootLayout;

    public int loadType = 0;//0为刷新，1为加载下一页
    public int screenHeight;
    /**
     * Set to false when showPanel starts and to true on each frame of the slide-out. Once hiding
     * has begun, hidePanel does nothing until showPanel runs again.
     */
    public boolean panelShown = false;
    public String postId = "";
    public int pageSize = 0;//页容量
    public int position = 0;

    public ImageView backButton;

    public AvatarListAdapter commendUserAdapter;
    public ArrayList<AvatarListBean.CommendUserListBean> commendUserList;
    public BetterGestureRecyclerView commendUserRecyclerView;

    public TextView likeCountText;

    public CommendUsersView(Context context){
        this(context,null);
    }

    public CommendUsersView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommendUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout=LayoutInflater.from(getContext()).inflate(R.layout.layout_263,this,false);
        addView(mRootLayout);

        screenHeight = ScreenUtil2.getScreenHeight(getContext());
        // Starts one screen height down, off screen, until showPanel animates it to 0.
        mRootLayout.setTranslationY(screenHeight);
        initView();
        initRefreshHandler();
    }

    public final void initView(){
        mNewestPtrFrameLay=findViewById(R.id.talk_post_comment_list_here);
        likeCountText=findViewById(R.id.talk_post_like_count);
        backButton=findViewById(R.id.talk_post_back_btn);
        commendUserRecyclerView =findViewById(R.id.talk_post_content);

        backButton.setOnClickListener(view -> hidePanel());

        commendUserAdapter =new AvatarListAdapter(R.layout.layout_161,commendUserList);
        commendUserAdapter.setOnItemClickListener((adapter, view, itemPosition) -> {
            // For user type 4 the page is opened with the stadium id; every other type uses the
            // user's own id.
            if (commendUserList.get(itemPosition).getUserType() == 4){
                Navigator.openUserPage(getContext(), commendUserList.get(itemPosition).getStadiumId(),commendUserList.get(itemPosition).getUserType());
            }else{
                Navigator.openUserPage(getContext(), commendUserList.get(itemPosition).getId(),commendUserList.get(itemPosition).getUserType());
            }
        });

        commendUserRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        commendUserRecyclerView.setAdapter(commendUserAdapter);
    }

    public final void initRefreshHandler() {
        mNewestPtrFrameLay.setLastUpdateTimeRelateObject(this);
        mNewestPtrFrameLay.setPtrHandler(new CommendRefreshHandler(this));
    }


    @SuppressLint("SetTextI18n")
    public void showPanel(String postid,int pageSize, Long noticeTime, int position, int likeCount) {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        // Stopping and dropping the slide-out animator makes hidePanel build a new one next time.
        showAnimator = null;
        panelShown = false;

        // The slide-in animator is created once and reused; each call registers its update
        // listener and ShowAnimatorListener on it again.
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(screenHeight, 0f);
        }

        hideAnimator.setDuration(250);
        hideAnimator.setRepeatCount(0);
        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.addUpdateListener(animation -> {
            float value = (Float)animation.getAnimatedValue();
            mRootLayout.setTranslationY(value);

        });
        hideAnimator.addListener(new ShowAnimatorListener(this));
        hideAnimator.start();

        this.postId = postid;
        this.pageSize = pageSize;
        this.position =position;
        requestCommendUsers();
        likeCountText.setText(likeCount+"次赞");
    }
    public void hidePanel() {
        if (panelShown) {
            return;
        }

        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofFloat(0f, screenHeight);
        }

        showAnimator.setDuration(250);
        showAnimator.setRepeatCount(0);
        showAnimator.addUpdateListener(animation -> {
            float value = (Float)animation.getAnimatedValue();
            mRootLayout.setTranslationY(value);
            panelShown = true;
        });
        showAnimator.addListener(new HideAnimatorListener(this));
        showAnimator.start();
    }

    public final void requestCommendUsers() {
        Long createTime =null;
        // For a next-page load with more than one item, the last item's create time is passed to
        // the request. A refresh, or a list of at most one item, sends null.
        if (loadType != 0 && commendUserAdapter.getItemCount() > 1) {
            createTime = commendUserAdapter.getData().get(commendUserAdapter.getItemCount() - 1).getCreateTime();
        }

        // Any earlier presenter is paused and dropped even if pausing throws; the error is only
        // logged, so a new request is still made.
        try {
            if (commendUserRequest != null) {
                commendUserRequest.onPause();
            }
        } catch (Exception e) {
            TranscodeUploader.logError("View",e.getMessage());
        } finally {
            commendUserRequest = null;
        }

        commendUserRequest = new CommendUserListPresenter(this);
        commendUserRequest.onResume();
        // The last argument is always null here.
        commendUserRequest.getCommendUserList(postId,pageSize,createTime,null);
    }


    @Override
    public void commendUserListCallBack(CommendUserEvent event) {
        if (mNewestPtrFrameLay != null) {
            // The refresh indicator is stopped whatever the result code.
            mNewestPtrFrameLay.refreshComplete();
        }

        // Only code 0 changes the list. The adapter's data is replaced rather than appended to,
        // and the item click handler reads from the same list.
        if (event.code == 0) {
            commendUserList=event.commendUserList;
            commendUserAdapter.setNewData(commendUserList);
            commendUserAdapter.notifyDataSetChanged();

        }
    }
}
