/*
 * Chooses one of four list loads on ConcernPresenter from the "which" extra and shows the answer
 * in ConcernListAdapter, replacing or appending by loadType. Paging uses mId, recomputed after
 * every load or row update as the id of the last user shown. MyConcernRefreshHandler reaches the
 * list state through the static accessors. A separate ConcernPresenter2 follows a user from a row
 * tap and updates that row when the answer comes. Both presenters are released on pause, and a
 * list load cut off that way is restarted on resume.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.User;

import app.binding.StatusBarUtil;
import app.event.FollowEvent2;
import app.event.UserListEvent2;
import app.media.video.ToastUtil2;
import app.presenter.ConcernPresenter;
import app.presenter.ConcernPresenter2;
import app.presenter.view.ConcernListView;
import app.presenter.view.ConcernView;
import app.ui.adapter.ConcernListAdapter;
import app.ui.adapter.OnObjectClickListener;
import app.ui.listener.MyConcernRefreshHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * The users one follows ("which" = "concern"), one's fans ("fans"), another user's fans
 * ("othersfans", "user_id") or a ball park's stars ("ballparkstars", "stadium_id"), with
 * pull-to-refresh and paging by the id of the last user shown.
 */
public class MyConcernActivity extends BaseActivity implements View.OnClickListener, ConcernListView, OnObjectClickListener, ConcernView {

    public RecyclerView mRecyclerView;
    public TextView mNodataTv;
    public PtrClassicFrameLayout mPtrFrame;
    public ConcernListAdapter mAdapter;
    public ConcernPresenter presenter;
    public ConcernPresenter2 addConcernPresenter;
    /**
     * The "which" extra; anything other than fans, othersfans or ballparkstars loads the followed
     * list.
     */
    public String listType;
    public String userId;
    public String stadiumId;
    /**
     * Paging cursor: the id of the last user shown, null for the first page.
     */
    public String mId;
    /**
     * 0 replaces the list, 1 appends the next page.
     */
    public int loadType = 0;
    /**
     * Set when a list load was dropped by onPause, so onResume loads it again.
     */
    private boolean mReloadOnResume;

    /**
     * These static accessors are for MyConcernRefreshHandler.
     */
    public static RecyclerView getRecyclerView(MyConcernActivity activity) {
        return activity.mRecyclerView;
    }

    public static TextView getNodataTv(MyConcernActivity activity) {
        return activity.mNodataTv;
    }

    public static void setLoadType(MyConcernActivity activity, int loadType) {
        activity.loadType = loadType;
    }

    public static void setMId(MyConcernActivity activity, String id) {
        activity.mId = id;
    }

    public static void refreshList(MyConcernActivity activity) {
        activity.refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_concern);

        listType = getIntent().getStringExtra("which");
        userId = getIntent().getStringExtra("user_id");
        stadiumId = getIntent().getStringExtra("stadium_id");
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        // The follow title is the default, also used when "which" is missing.
        String title = "关注";
        if ("fans".equals(listType) || "othersfans".equals(listType)) {
            title = "粉丝";
        } else if ("ballparkstars".equals(listType)) {
            title = "球场明星";
        }
        ((TextView) findViewById(R.id.title)).setText(title);

        mNodataTv = (TextView) findViewById(R.id.nodata_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // "MyConcern" drops users unfollowed on their page, "MyFans" shows following back as mutual.
        mAdapter = new ConcernListAdapter(this, "concern".equals(listType) ? "MyConcern" : "fans".equals(listType) ? "MyFans" : listType);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new MyConcernRefreshHandler(this));

        // The first load runs with mId null and loadType 0, so it fetches the first page and
        // replaces the list.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded before releasing: a non-null presenter means a list answer is still pending and
        // would be lost.
        mReloadOnResume = presenter != null;
        releasePresenter();
        cancelConcernPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each dropped load is repeated once.
        if (mReloadOnResume) {
            mReloadOnResume = false;
            refreshList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * The user page opened from a row (request 1099) hands back the user with its new follow
     * value and the row position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data is handled, and the position must name an existing row, so
        // -1 or an index past the end is ignored.
        if (requestCode == 1099 && resultCode == 1 && data != null) {
            int position = data.getIntExtra("position", -1);
            User user = (User) data.getSerializableExtra("user");
            if (user != null && position >= 0 && position < mAdapter.getItemCount()) {
                User row = mAdapter.getUsers().get(position);
                // Relation is set from the follow value, the same pairing onConcernLoaded uses.
                row.setFollow(user.getFollow());
                row.setRelation(user.getFollow());
                mAdapter.updateUser(position, row);
                // the next page continues after the last user still shown
                ArrayList<User> shown = mAdapter.getUsers();
                mId = shown.isEmpty() ? null : shown.get(shown.size() - 1).getId();
            }
        }
    }

    /**
     * Any pending list load is released first, so only the newest request's answer reaches
     * onConcernListLoaded.
     */
    public final void refreshList() {
        releasePresenter();
        presenter = new ConcernPresenter(this);
        presenter.onResume();
        if ("fans".equals(listType)) {
            presenter.loadFansList(mId);
        } else if ("othersfans".equals(listType)) {
            presenter.loadOtherUserFansList(userId, mId);
        } else if ("ballparkstars".equals(listType)) {
            // The ball park star list is requested without mId, so it is not paged by the cursor.
            presenter.loadBallParkStarList(stadiumId);
        } else {
            presenter.loadConcernList(mId);
        }
    }

    @Override
    public void onConcernListLoaded(UserListEvent2 event) {
        releasePresenter();
        // The refresh indicator is stopped on success and failure alike.
        mPtrFrame.refreshComplete();
        if (event.code == 1) {
            // A null list counts as empty, so a refresh with no users clears the adapter and an
            // append adds nothing.
            ArrayList<User> users = event.getUserList() != null ? event.getUserList() : new ArrayList<User>();
            if (loadType == 0) {
                mAdapter.setUsers(users);
            } else {
                mAdapter.addUsers(users);
            }
            // The next page continues after the last user now shown.
            ArrayList<User> shown = mAdapter.getUsers();
            mId = shown.isEmpty() ? null : shown.get(shown.size() - 1).getId();
        } else {
            ToastUtil2.show(this, event.message);
        }
        // The empty-state views follow the adapter, so a failed first load shows the no-data text
        // while a failed later page keeps the rows.
        mNodataTv.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * +关注 on a user not followed yet (relation 2) follows that user.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        User user = (User) data;
        // Relation 2 is the only case acted on; taps on other rows do nothing here.
        if (user.getRelation() == 2) {
            // A pending follow is dropped so that only one follow request runs at a time.
            cancelConcernPresenter();
            addConcernPresenter = new ConcernPresenter2(this);
            addConcernPresenter.onResume();
            // The follow uses user.getUser(), the same value onConcernLoaded matches against
            // event.userId.
            addConcernPresenter.addConcern(user.getUser());
        }
    }

    @Override
    public void onConcernLoaded(FollowEvent2 event) {
        cancelConcernPresenter();
        // Only code 1 counts as a successful follow; the matching row takes the new follow state.
        if (event.code == 1) {
            for (int i = 0; i < mAdapter.getUsers().size(); i++) {
                User user = mAdapter.getUsers().get(i);
                // Rows are matched on getUser() against the event's userId, and only the first
                // match is updated.
                if (user.getUser().equals(event.userId)) {
                    user.setFollow(event.follow);
                    user.setRelation(event.follow);
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Both release helpers pause the presenter and null the field, so calling them again does
     * nothing; onPause uses this to drop whatever is pending.
     */
    public final void cancelConcernPresenter() {
        if (addConcernPresenter != null) {
            addConcernPresenter.onPause();
            addConcernPresenter = null;
        }
    }

    public final void releasePresenter() {
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }
    }
}
