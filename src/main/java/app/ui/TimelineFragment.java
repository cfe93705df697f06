/*
 * Shows a pull-to-refresh list of timeline posts. A pull down or a pull up in TimelinePtrHandler
 * calls loadTimeLine with loadType 0 or 1, which starts a new presenter; the presenter reports
 * back through onPostLoadedCallBack, where a first page replaces the adapter data and a later page
 * is appended, with lastTimelineId as the paging cursor. EventBus messages delete posts or scroll
 * to them, and posts returned from a screen opened with request code 1100 are merged into the
 * list. The root view is inflated only once and reused when the view is recreated.
 */
package app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.TimeLineAdapter;
import com.zallenia.reee.model.PostBean;

import de.greenrobot.event.EventBus;

import app.event.MessageEvent;
import app.event.PostListEvent;
import app.presenter.BallParkPostPresenter;
import app.presenter.view.PostView;
import app.util.AnalyticsEvents;
import app.media.video.ToastUtil2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TimelineFragment extends BasePtrFragment implements PostView {

    /**
     * It is kept after onDestroyView, so onCreateView returns the same inflated tree and adapter
     * instead of building them again.
     */
    public View rootView;
    public RecyclerView mPlay_rcv;
    public PtrClassicFrameLayout mPtrFrame;
    public View emptyView;
    /**
     * Owned by this instance and created when initRecyclerView runs.
     */
    public TimeLineAdapter mAdapter;
    public LinearLayoutManager layoutManager;
    public BallParkPostPresenter timelinePresenter;
    /**
     * 0 for a first-page load and 1 for load-more; the pull handler sets it, and the result
     * callback reads it to decide between replacing and appending.
     */
    public int loadType = 0;
    /**
     * Timeline id of the last post received; it is sent as the cursor for the next page and
     * cleared for a first-page load.
     */
    public String lastTimelineId;

    /**
     * Pauses and drops the current presenter, if there is one; called before each new load, on
     * each result and in onPause.
     */
    public final void releasePresenter(){
        if(timelinePresenter != null){
            timelinePresenter.onPause();
            timelinePresenter = null;
        }
    }

    public final void initPtrFrame(View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.test_activity_ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new TimelinePtrHandler(this));
    }

    public final void initRecyclerView(View view){

        mPlay_rcv = (RecyclerView) view.findViewById(R.id.fragment_rlv);
        layoutManager = new LinearLayoutManager(getActivity());
        mPlay_rcv.setLayoutManager(layoutManager);
        mAdapter = new TimeLineAdapter(getActivity());
        mAdapter.setDarkMode(true);
        mPlay_rcv.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new TimelineItemClickListener(this));
    }

    public void scrollToTopAndRefresh(){
        // Does nothing before the views exist; the scroll is wrapped so that an exception there
        // does not stop the refresh from starting.
        if(mPlay_rcv == null || mPtrFrame == null){
            return;
        }
        try {
            mPlay_rcv.scrollToPosition(0);
        }catch (Exception e){
        }
        mPtrFrame.autoRefresh();
    }

    @Override
    public void loadVisibleData() {

        // The first page loads only once the view exists and the page is visible to the user.
        if(isViewCreated && isVisibleToUser) {
            this.loadTimeLine(0);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1100 with result 1101 is handled. Each shown post whose id matches a
        // returned post copies that post's data, then the whole list is redrawn once.
        if(requestCode ==1100 && resultCode == 1101){
            ArrayList<PostBean> postList =(ArrayList<PostBean>) data.getSerializableExtra("PostList");
            if(postList == null || postList.isEmpty()){
                return;
            }

            if(mAdapter == null || mAdapter.getDatas() == null){
                return;
            }

            for (PostBean post : mAdapter.getDatas()){
                for (PostBean updatedPost : postList){
                    if(post.getId().equals(updatedPost.getId())){
                       post.copyData(updatedPost);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are inflated and wired only on the first call; later calls reuse the same
        // root.
        if(rootView == null) {
            rootView  = inflater.inflate(R.layout.fragment_play, container, false);
            emptyView = rootView.findViewById(R.id.empty_view);

            initPtrFrame(rootView);
            initRecyclerView(rootView);
        }
        isViewCreated = true;
        loadVisibleData();
        // Registration here is paired with the unregister in onDestroyView, so events are handled
        // only while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEvent(MessageEvent messageEvent) {
        // A delete finds the first post with the given id and removes it; an empty id, or one that
        // is not in the list, is ignored.
        if (messageEvent.getMessageType() == MessageEvent.DELETE_POST) {
            if (TextUtils.isEmpty(messageEvent.deletePostId)) {
                return;
            }

            int deletePosition = -1;
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i).getId().equals(messageEvent.deletePostId)) {
                    deletePosition = i;
                    break;
                }
            }

            if (deletePosition == -1) {
                return;
            }

            mAdapter.notifyItemRemoved(deletePosition);
            mAdapter.getDatas().remove(deletePosition);

        }
        if (messageEvent.getMessageType() == MessageEvent.SCOLLOW_POST) {
            // Only scroll events for this page's name are handled; when no post matches the id,
            // item stays 0 and the list scrolls to the top.
            if ("TimeLineFragmentNew".equals(messageEvent.pageName)) {
                int item = 0;
                for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                    if (mAdapter.getDatas().get(i).getId().equals(messageEvent.getId())) {
                        item = i;
                        break;
                    }
                }
                mPlay_rcv.scrollToPosition(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePresenter();
    }

    @Override
    public void onPostLoadedCallBack(PostListEvent postListEvent) {
        // Only results tagged with this page's name, the same tag that loadTimeLine gives the
        // presenter, are handled.
        if(!postListEvent.getTag().equals("TimeLineFragmentNew")){
            return;
        }

        // The request is over, so the presenter is released and the pull indicator is stopped
        // before the result is read.
        releasePresenter();
        mPtrFrame.refreshComplete();
        if(postListEvent.code == 0) {
            List<PostBean> postBeanList = postListEvent.getPostList();
            // An empty first-page result shows the empty view, a first page with rows the list;
            // an empty load-more result leaves the list as it is.
            if (loadType != 1 && (postBeanList == null || postBeanList.size() == 0)) {
                emptyView.setVisibility(View.VISIBLE);
                mPlay_rcv.setVisibility(View.GONE);
            } else if (postBeanList != null) {
                if (postBeanList.size() > 0) {
                    // The last row's timeline id becomes the cursor for the next load-more.
                    lastTimelineId = postBeanList.get(postBeanList.size()-1).getTimelineId();
                }
                if (loadType == 0) {
                    // A non-empty first page hides the empty view and broadcasts the TimeLine
                    // action with showView set to false before replacing the adapter data.
                    emptyView.setVisibility(View.GONE);
                    mPlay_rcv.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    intent.setAction("cn.zallenia.reee.TimeLine");
                    intent.putExtra("showView", false);
                    getActivity().getBaseContext().sendBroadcast(intent);
                    mAdapter.setData(postBeanList);
                } else if (loadType == 1) {
                    mAdapter.appendData(postBeanList);
                }
            }
        }else{
            // A nonzero code shows the result's message as a toast and leaves the list as it is.
            ToastUtil2.show(getActivity(), postListEvent.message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        String stopPlayAction = "cn.zallenia.reee.stopPlay";
        intentFilter.addAction(stopPlayAction);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // An analytics event is logged each time the page becomes visible to the user.
            AnalyticsEvents.onEvent(getContext(),AnalyticsEvents.concern);
        }

    }

    public final void loadTimeLine(int loadType){

        // A first-page load clears the cursor, so the presenter is asked for the list with no
        // cursor.
        if(loadType == 0){
            lastTimelineId = null;
        }
        releasePresenter();
        // A fresh presenter is created for each load and resumed before the request is made.
        timelinePresenter = new BallParkPostPresenter(this, "TimeLineFragmentNew");
        timelinePresenter.onResume();
        timelinePresenter.loadTimeLineListData(lastTimelineId);
    }

}
