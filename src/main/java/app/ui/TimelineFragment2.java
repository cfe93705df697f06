/*
 * Fragment that lists the posts of a parent tab in a pull-to-refresh RecyclerView. Its arguments
 * supply the tab type and the parent id. loadPosts asks a BallParkPostPresenter for a page using
 * the push time of the last listed item as a cursor, and onPostLoadedCallBack replaces or appends
 * the list according to loadType, then toggles the empty hint. Like clicks start a
 * CommendPresenter, and results returned with request 1100 merge updated posts into the list by
 * id. Each presenter is resumed when created, then paused and dropped when its callback arrives or
 * when the fragment pauses.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.TimeLineAdapter;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.VideoItem;

import app.event.PostListEvent;
import app.event.CommendEvent;
import app.presenter.BallParkPostPresenter;
import app.presenter.CommendPresenter;
import app.presenter.view.CommendView;
import app.presenter.view.PostView;
import app.ui.adapter.OnObjectClickListener;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import androidx.recyclerview.widget.SimpleItemAnimator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 时间线Fragment
 */
@Deprecated
public class TimelineFragment2 extends BasePtrFragment implements OnObjectClickListener, CommendView, PostView {

    public RecyclerView mPlay_rcv;
    private PtrClassicFrameLayout mPtrFrame;
    public View mNodata_Tv;
    private LinearLayoutManager layoutManager;
    public TimeLineAdapter mAdapter;
    /**
     * Push time of the last listed post, passed as the paging cursor; null requests the first
     * page.
     */
    private Long pushTime;
    /**
     * Each presenter field is non-null only between starting a request and either its callback or
     * onPause.
     */
    private CommendPresenter commendPresenter;
    private BallParkPostPresenter timelinePresenter;
    public int loadType = 0;//加载类型  0-下拉刷新 1-加载更多
    public Activity activity;
    private String type;//各个tab进入此页面的传值
    private String id;   //父页面Tab   id

    /**
     * Requests a page of posts: type 0 starts from the beginning, and any other value pages on
     * from the last item. It returns without a request when id is empty, which is the default set
     * in onCreate.
     */
    public void loadPosts(int type) {
        if (TextUtils.isEmpty(id))
            return;
        // With items present, the cursor is the last item's push time, e.g. a list ending at push
        // time T passes T; type 0 then clears it back to null.
        if (mAdapter.getItemCount() > 0) {
            pushTime = mAdapter.getItem(mAdapter.getItemCount() - 1).getPushTime();
        }
        if (type == 0)
            pushTime = null;
        // The previous request is paused first so that only one timelinePresenter is held; below,
        // this.type is the tab type field, not the parameter of the same name, and loadType is
        // left for onPostLoadedCallBack to read as it stands, 0 unless changed.
        stopTimelinePresenter();
        // Only the ball park tab issues a request; any other type ends the refresh with no load.
        if (this.type.equals("BallParkDynamicFragment")) {
            timelinePresenter = new BallParkPostPresenter(this, "BallParkDynamicFragment");
            timelinePresenter.onResume();
            timelinePresenter.loadBallParkPagePost(id, pushTime);
        } else {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Releases the presenter and ends the refresh animation before the result is applied.
     */
    @Override public void onPostLoadedCallBack(PostListEvent response) {
        stopTimelinePresenter();
        mPtrFrame.refreshComplete();

        int code = response.code;
        // Code 0 applies the posts; any other code only shows the message as a toast and keeps the
        // current items.
        if (code == 0) {
            // loadType 0 replaces the list and 1 appends to it; any other value leaves the list
            // unchanged.
            switch (loadType) {
                case 0://下拉刷新
                    mAdapter.setData(response.getPostList());
                    break;
                case 1://加载更多
                    mAdapter.appendData(response.getPostList());
                    break;
            }
        } else {
            ToastUtil2.show(getActivity(), response.message);
        }
        // The empty hint and the list are toggled opposite each other from the final item count,
        // after an error as well.
        mNodata_Tv.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        mPlay_rcv.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override public void loadVisibleData() {
        if (isViewCreated && !isVisibleToUser) {

        }
    }

    /**
     * Does nothing when no timeline presenter is held.
     */
    private void stopTimelinePresenter() {
        if (timelinePresenter != null) {
            timelinePresenter.onPause();
            timelinePresenter = null;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set: fragment_type is read without a default and later compared with
        // equals, while id falls back to an empty string.
        Bundle args = getArguments();
        type = args.getString("fragment_type");
        id = args.getString("id", "");
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (type.equals("BallParkDynamicFragment")) {
            activity = getActivity();
        } else if (type.equals("MatchDynamicFragment")) {
            activity = getActivity();
        }
        View view = inflater.inflate(R.layout.plaza_fragment, container, false);
        mNodata_Tv = view.findViewById(R.id.empty_hint);
        // The adapter must exist before loadPosts reads its item count, and the ptr frame must
        // exist before it too, since a tab type other than the ball park one completes the refresh
        // on mPtrFrame right away.
        initRecyclerView(view);
        initPtrFrame(view);
        loadPosts(0);
        // The view is marked as created only after the first load request, and loadVisibleData
        // runs after that.
        isViewCreated = true;
        loadVisibleData();
        return view;
    }

    private void initPtrFrame(View view) {
        mPtrFrame = view.findViewById(R.id.mPtrFrame_fl);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // BallParkPtrHandler receives this fragment for the refresh callbacks.
        mPtrFrame.setPtrHandler(new BallParkPtrHandler(this));
    }

    private void initRecyclerView(View view) {
        mPlay_rcv = view.findViewById(R.id.mPlay_rcv);
        layoutManager = new LinearLayoutManager(getActivity());
        mPlay_rcv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mPlay_rcv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is created only for the two known tab types, so fragment_type must be one of
        // them for mAdapter to be set.
        if (type.equals("BallParkDynamicFragment")) {
            mAdapter = new TimeLineAdapter(getActivity(), "BallParkDynamicFragment");
        } else if (type.equals("MatchDynamicFragment")) {
            mAdapter = new TimeLineAdapter(getActivity(), "MatchDynamicFragment");
        }
        mPlay_rcv.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new PostItemClickListener(this));
    }

    /**
     * 点赞OR取消点赞
     */
    @Override public void onAddOrRemoveCommend(CommendEvent msg) {
        // Only logs the result message and releases the like presenter; the list items are not
        // changed here.
        TranscodeUploader.logInfo("===", "点赞回调msg = " + msg.message);
        stopCommendPresenter();

    }

    private void stopCommendPresenter() {
        if (commendPresenter != null) {
            commendPresenter.onPause();
            commendPresenter = null;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Merges posts returned for request 1100 with result 1101: each listed post whose id
        // matches a returned post copies that post's data, e.g. 20 listed and 3 returned posts
        // give 60 id comparisons, and then the whole list is redrawn.
        if (requestCode == 1100 && resultCode == 1101) {
            // data must be non-null for this pair of codes, because getSerializableExtra is called
            // on it directly.
            ArrayList<PostBean> cacherefreshList = (ArrayList<PostBean>) data.getSerializableExtra("PostList");
            if (cacherefreshList == null)
                return;
            if (cacherefreshList.isEmpty())
                return;
            if (mAdapter == null || mAdapter.getDatas() == null)
                return;
            for (PostBean cacheposttBean : mAdapter.getDatas()) {
                for (PostBean refreshposttBean : cacherefreshList) {
                    if (cacheposttBean.getId().equals(refreshposttBean.getId())) {
                        cacheposttBean.copyData(refreshposttBean);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onItemClick(View view, int position, @Nullable Object data) {
        // data must be a VideoItem for this cast; only the like button is acted on.
        VideoItem bean = (VideoItem) data;
        switch (view.getId()) {
            case R.id.mPostLike_ll: //点赞
                // A new presenter is created for each like click and assigned over any existing
                // one.
                commendPresenter = new CommendPresenter(this);
                commendPresenter.onResume();
                // isCommend 0 adds a like and 1 removes it; any other value creates the presenter
                // without making a request.
                switch (bean.getIsCommend()) {
                    case 0:
                        commendPresenter.addCommend(bean.get_id());
                        break;
                    case 1:
                        commendPresenter.removeCommend(bean.get_id());
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Both presenters are paused and released whenever the fragment pauses.
        stopCommendPresenter();
        stopTimelinePresenter();
    }
}
