/*
 * Lists a stadium's comments with pull-to-refresh and paging. loadComments releases any pending
 * presenter, picks a cursor (null on refresh, else the last adapter item's id) and starts a new
 * BallparkCommentPresenter. onBallParkCommentLoaded closes the refresh header, releases the
 * presenter, and either replaces or appends adapter data or shows the no-data view. The stadium id
 * comes from the "id" argument and is also handed to SendCommentActivity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.SendCommentActivity;
import com.zallenia.reee.model.stadiumPart.AppraiseBean;

import app.event.ResponseEventD;
import app.presenter.BallparkCommentPresenter;
import app.presenter.view.BallParkCommentView;
import app.ui.adapter.AppraiseAdapter;
import app.media.video.ToastUtil2;

import androidx.recyclerview.widget.SimpleItemAnimator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * Lists the comments of a stadium, with pull-to-refresh and load-more.
 */
public class StadiumCommentFragment extends BasePtrFragment implements BallParkCommentView {


    /**
     * Set by loadComments and read by onBallParkCommentLoaded to choose between replacing and
     * appending.
     */
    public int loadType = 0;//默认是下拉刷新,其他1就是上拉加载更多
    /**
     * Spacing in pixels as a float, read once the view exists.
     */
    public float itemSpacing;
    public BallparkCommentPresenter commentPresenter;
    public View mNodata_Tv;
    /**
     * Paging cursor; the id of the last comment in the latest non-empty page, or null to fetch
     * from the start.
     */
    public String lastCommentId;
    public RecyclerView mRcv;
    public PtrClassicFrameLayout mPtrFrame;
    public String stadium_id;
    public AppraiseAdapter commentAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments with an "id" entry; without an arguments bundle this line fails.
        stadium_id = getArguments().getString("id");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike a cached root view, a new view and a new adapter are built on every call, so
        // earlier list data is not kept.
        View view = inflater.inflate(R.layout.line_comment_layout, container, false);
        mNodata_Tv = view.findViewById(R.id.none_data_tv);
        mRcv = (RecyclerView) view.findViewById(R.id.rcv);

        mRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) mRcv.getItemAnimator()).setSupportsChangeAnimations(false);

        commentAdapter = new AppraiseAdapter(getActivity());
        mRcv.setAdapter(commentAdapter);

        // Wires the refresh frame found inside the view just inflated.
        initPullToRefresh(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.itemSpacing = getResources().getDimension(R.dimen.appraise_item_space);
    }


    public final void initPullToRefresh(View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new ListRefreshHandler(this));

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page.
        loadComments(0);
    }
    public final void loadComments(int loadType) {
        // The qualified name is needed because the parameter shadows the field of the same name.
        StadiumCommentFragment.this.loadType = loadType;
        // Any pending request is dropped first, so at most one presenter is live.
        releasePresenter();

        if (loadType == 0) {
            lastCommentId = null;
        } else {
            // The load-more cursor comes from the adapter's last item; with 20 comments shown it
            // reads index 19. The adapter must not be empty here.
            AppraiseBean item = commentAdapter.getItem(commentAdapter.getItemCount() - 1);
            lastCommentId = item.getId();
        }

        commentPresenter = new BallparkCommentPresenter(this);
        commentPresenter.onResume();
        // A null lastCommentId asks for the first page.
        commentPresenter.loadCommentData(stadium_id, lastCommentId);
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePresenter();
    }


    //释放presenter
    public final void releasePresenter() {


        if (commentPresenter != null) {//不为空
            commentPresenter.onPause();
            commentPresenter = null;
        }
    }

    //传递数据
    public void openSendComment() {

        // SendCommentActivity receives the stadium id under the "id" key.
        Intent intent = new Intent(getActivity(), SendCommentActivity.class);
        intent.putExtra("id", stadium_id);
        startActivity(intent);
    }

    @Override
    public void loadVisibleData() {

    }

    @Override
    public void onBallParkCommentLoaded(ResponseEventD response) {


        // Closes the header and frees the presenter before the response code is checked, so both
        // happen on error too.
        mPtrFrame.refreshComplete();
        releasePresenter();
        // A code of 0 means success for this response type.
        if (response.code == 0) {

            // Load more keeps the list visible even for an empty page. An empty refresh shows the
            // no-data view and returns before the adapter is touched, so older items stay in it
            // while hidden.
            if (loadType == 1) {

                mNodata_Tv.setVisibility(View.GONE);
                mRcv.setVisibility(View.VISIBLE);
            } else {
                if ( response.data.appraiseList == null|| response.data.appraiseList.size() == 0) {
                    mNodata_Tv.setVisibility(View.VISIBLE);
                    mRcv.setVisibility(View.GONE);
                    return;
                } else {
                    mNodata_Tv.setVisibility(View.GONE);
                    mRcv.setVisibility(View.VISIBLE);
                }
            }
            ArrayList<AppraiseBean> list = response.data.appraiseList;
            // An empty page leaves both the cursor and the adapter unchanged.
            if (list != null && list.size() > 0) {
                AppraiseBean item = list.get(list.size() - 1);
                lastCommentId = item.getId();
                if (loadType == 0) {//下拉刷新
                    commentAdapter.setData(response.data.appraiseList);
                } else if (loadType == 1) {//上拉刷新
                    commentAdapter.appendData(response.data.appraiseList);
                }
            }

        } else {
            // On a non-zero code the server message is shown as a toast and the list stays as it
            // was.
            ToastUtil2.show(getActivity(), response.message);
        }

    }

}
