/*
 * Runs the newest-post feed around one presenter at a time. requestNewestList drops any current
 * presenter and starts a fresh load. onPostLoadedCallBack releases that presenter and then either
 * replaces the adapter's list or appends to it, depending on loadType. Pull-to-refresh and post
 * taps go to handler objects built with this fragment. EventBus events remove a deleted post,
 * scroll to a post, or ask for the next page. onPause drops an unfinished request and records it
 * in pendingReload, so onResume can restart it.
 */
package app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.PostListAdapter;
import com.zallenia.reee.model.PostBean;

import de.greenrobot.event.EventBus;

import app.event.MessageEvent;
import app.event.PostListEvent;
import app.presenter.BallParkPostPresenter;
import app.presenter.view.PostView;
import app.util.AnalyticsEvents;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column feed of the newest posts, paged by the push time of the last post loaded. Loads run
 * through BallParkPostPresenter under the tag "NewestFragmentNew".
 */
public class NewestPostFragment extends BasePtrFragment implements PostView {

    public PtrClassicFrameLayout mPtrFrame;
    public View rootView;
    public RecyclerView mPlay_rcv;
    public TextView emptyView;
    public BallParkPostPresenter newestPresenter;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Push time of the last post in the most recent non-empty page. It is sent as the cursor for
     * the next page, and it is null for a load from the start.
     */
    public Long pushTime;
    /**
     * Static and shared by every instance; each initRecycler replaces it, and it is cleared when
     * the fragment that created it is destroyed.
     */
    public static PostListAdapter mAdapter;

    /**
     * Set in onPause when a presenter was still waiting for its result; onResume clears it and
     * restarts the load.
     */
    private boolean pendingReload;
    // 0: reload from the start, 1: append the next page
    public int loadType = 0;


    /**
     * Callers set loadType first. A value of 0 clears the cursor so the first page is fetched; 1
     * keeps pushTime so the next page follows the last loaded post. Any presenter still pending is
     * paused and dropped before the new one starts, so the field only ever holds the latest
     * request's presenter.
     */
    public final void requestNewestList(){
        if (loadType == 0) {
            pushTime = null;
        }
        releasePresenter();
        newestPresenter = new BallParkPostPresenter(this,"NewestFragmentNew");
        newestPresenter.onResume();
        newestPresenter.loadNewestListData(pushTime);
    }
    public final void releasePresenter(){
        if (newestPresenter != null) {
            newestPresenter.onPause();
            newestPresenter = null;
        }
    }

    public final void initPullToRefresh(View root) {
        //pull to refresh view
        mPtrFrame = (PtrClassicFrameLayout) root.findViewById(R.id.newest_refresh_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new NewestRefreshHandler(NewestPostFragment.this));
    }

    public final void initRecycler(View root) {
        mPlay_rcv = (RecyclerView) root.findViewById(R.id.newest_rcv);
        // Staggered grid with two vertical columns, so items of different heights pack into
        // columns without aligning into rows.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mPlay_rcv.setLayoutManager(layoutManager);
        // Assigns the static adapter and replaces whatever any other instance had set there.
        mAdapter = new PostListAdapter(getActivity());
        mAdapter.setColumnMode(true);
        mPlay_rcv.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new NewestItemClickListener(NewestPostFragment.this));
    }

    public void scrollToTopAndRefresh(){
        // Reset to 0 so the next request, whatever triggers it, reloads from the first page rather
        // than appending.
        loadType = 0;
        if (mPlay_rcv!=null&&mPtrFrame!=null) {
            // A failed scroll is swallowed so that the refresh below still starts.
            try {
                mPlay_rcv.scrollToPosition(0);
            } catch (Exception e) {
            }
            mPtrFrame.autoRefresh();
        }
    }
    @Override
    public void loadVisibleData() {
        if (isViewCreated && !isVisibleToUser) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1100 and result code 1101 is read for an updated
        // "PostList" extra.
        if (requestCode == 1100 && resultCode == 1101) {
            ArrayList<PostBean> list = (ArrayList<PostBean>) data.getSerializableExtra("PostList");
            if (list != null && !list.isEmpty()) {
                if (mAdapter!=null&&mAdapter.getDatas()!=null) {
                    // Each loaded post whose id matches a returned post takes that post's data in
                    // place; this costs adapter size times list size comparisons. The adapter is
                    // then refreshed once after all copies.
                    for (PostBean postBean : mAdapter.getDatas()) {
                        for (PostBean bean : list) {
                            if (postBean.getId().equals(bean.getId())) {
                                postBean.copyData(bean);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view destruction, so the layout, the pull-to-refresh frame and the
        // list are built only the first time. Later calls reuse them and only reload.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_newest, container, false);
            emptyView = (TextView) rootView.findViewById(R.id.no_post_txt);
            initPullToRefresh(rootView);
            initRecycler(rootView);
        }
        // Every view creation reloads from the first page, even when the old rootView is reused.
        loadType = 0;
        requestNewestList();
        isViewCreated = true;
        loadVisibleData();
        // Paired with the unregister in onDestroyView, so the fragment is never registered twice
        // when its view is created again.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The static adapter is cleared only if this fragment's list still shows it. If another
        // instance has since replaced mAdapter, that adapter is left in place.
        if (mPlay_rcv != null && mPlay_rcv.getAdapter() == mAdapter) {
            mPlay_rcv.setAdapter(null);
            mAdapter = null;
        }
        super.onDestroy();
    }
    /**
     * Deletion applies whatever page sent the event, while scrolling and paging apply only when
     * pageName is "NewestFragmentNew".
     */
    public void onEvent(MessageEvent event) {
        if (event.getMessageType() == MessageEvent.DELETE_POST) {
            if (TextUtils.isEmpty(event.deletePostId)) {
                return;
            }
            // -1 marks not found. For example, an id that is not among the loaded posts returns
            // early and leaves the list unchanged.
            int position = -1;
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i).getId().equals(event.deletePostId)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            mAdapter.notifyItemRemoved(position);
            mAdapter.getDatas().remove(position);
        }
        if (event.getMessageType() == MessageEvent.SCOLLOW_POST && "NewestFragmentNew".equals(event.pageName)) {
            // Starts at 0, so an id that is not found scrolls the list to the top instead of doing
            // nothing.
            int position = 0;
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i).getId().equals(event.getId())) {
                    position = i;
                    break;
                }
            }
            mPlay_rcv.scrollToPosition(position);
        }
        if (event.getMessageType() == MessageEvent.PAGE_MESSAGE && "NewestFragmentNew".equals(event.pageName)) {
            // Paging request: loadType 1 keeps pushTime, so the presenter is asked for the posts
            // after the last one loaded.
            loadType = 1;
            requestNewestList();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A request still in progress is dropped here; onResume starts it again.
        pendingReload = newestPresenter != null;
        releasePresenter();
    }

    @Override
    public void onPostLoadedCallBack(PostListEvent response) {
        TranscodeUploader.logInfo("===","NewestFragmentNew");
        // Every BallParkPostPresenter result reaches this method, so results with another tag are
        // ignored.
        if (!response.getTag().equals("NewestFragmentNew")){
            return;
        }
        // The presenter's work ends with this answer. Clearing newestPresenter also means a later
        // onPause will not set pendingReload.
        releasePresenter();
        // Ends the refresh animation for success and error results alike.
        mPtrFrame.refreshComplete();
        if (response.code == 0) {
            // A reload with no posts shows the empty view and hides the list. An append is handled
            // even when the page is empty, and in that case pushTime keeps its value.
            if (loadType == 1||response.getPostList() != null && response.getPostList().size() > 0) {
                List<PostBean> posts = response.getPostList();
                if (posts.size() > 0) {
                    // For example, a page whose last post has push time T makes T the cursor for
                    // the next page.
                    pushTime = posts.get(posts.size() - 1).getPushTime();
                }
                if(loadType == 0){
                    emptyView.setVisibility(View.GONE);
                    mPlay_rcv.setVisibility(View.VISIBLE);
                    mAdapter.setData(posts);
                }
                else if(loadType == 1){
                    mAdapter.appendData(posts);
                    // Posts with recommendType 2 are left out of the list broadcast to other
                    // subscribers; all others are posted in page order.
                    ArrayList<PostBean> recommendList = new ArrayList<PostBean>();
                    for (PostBean postBean : posts) {
                        if (postBean.getRecommendType() == 2) {
                            continue;
                        }
                        recommendList.add(postBean);
                    }
                    EventBus.getDefault().post(MessageEvent.ofPosts(recommendList));
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mPlay_rcv.setVisibility(View.GONE);
            }
        } else {
            // A non-zero code keeps the current list and views as they are and only shows the
            // message.
            ToastUtil2.show(getActivity(), response.message);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records an analytics event each time the page becomes visible to the user.
        if (isVisibleToUser)
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.LATEST);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.zallenia.reee.stopPlay");
        // Restarts the load that onPause dropped, using the loadType and pushTime current at that
        // time. An interrupted page request therefore asks for the same page again.
        if (pendingReload) {
            pendingReload = false;
            requestNewestList();
        }
    }
}
