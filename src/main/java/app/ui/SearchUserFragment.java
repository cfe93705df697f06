/*
 * Searches users by keyword in a pull-to-refresh list with cursor-style paging, and follows a
 * listed user when tapped. A refresh or reloadWithKey sends the keyword with no cursor, while
 * load-more sends the id of the last listed user. searchCallBack then replaces or appends the rows
 * and switches between the list and the empty view. Follow changes are written into the matching
 * row, and only that row is redrawn. They come either from this fragment's own follow request or
 * from a user returned by another activity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.User;
import com.zallenia.reee.model.eventBusBean.SearchEventBus;

import de.greenrobot.event.EventBus;

import app.event.FollowEvent2;
import app.presenter.TagSearchPresenter;
import app.presenter.ConcernPresenter2;
import app.presenter.view.ConcernView;
import app.presenter.view.SearchView2;
import app.ui.adapter.ConcernListAdapter;
import app.ui.adapter.OnObjectClickListener;
import app.event.TagUserEvent;
import app.media.video.ToastUtil2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchUserFragment extends Fragment implements SearchView2, ConcernView, OnObjectClickListener {
    public String key;
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout mPtrFrame;
    public TextView emptyView;

    public TagSearchPresenter searchPresenter;
    public ConcernPresenter2 concernPresenter;
    public ConcernListAdapter mAdapter;
    /**
     * 0 means refresh, which replaces the rows and sends no cursor, and any other value means
     * load-more. SearchUserPtrHandler sets this through the static setter before each reload.
     */
    public int loadType = 0;

    public static int setLoadType(SearchUserFragment fragment, int loadType) {
        fragment.loadType = loadType;
        return loadType;
    }

    public static RecyclerView getRecyclerView(SearchUserFragment fragment) {
        return fragment.recyclerView;
    }

    public static TextView getEmptyView(SearchUserFragment fragment) {
        return fragment.emptyView;
    }

    public static void reloadListData(SearchUserFragment fragment) {
        fragment.loadListData();
    }

    public final void loadListData() {
        if (searchPresenter == null) {
            searchPresenter = new TagSearchPresenter(this, "SearchUser");
        }
        searchPresenter.onResume();

        // The cursor is sent only for load-more with rows present. For example, after 20 rows a
        // load-more passes the id at position 19, while a refresh passes null.
        String userLastId = null;
        if (!mAdapter.getUsers().isEmpty() && loadType != 0) {
            userLastId = mAdapter.getUsers().get(mAdapter.getItemCount() - 1).getId();
        }

        searchPresenter.searchUser(key, userLastId);
    }

    public final void initPtr(View rootView) {
        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.fragment_search_user_ptr_frame);
        // 设置最后刷新事件显示对象
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 设置下拉刷新处理
        mPtrFrame.setPtrHandler(new SearchUserPtrHandler(this));
    }

    public final void addConcern(String userId) {
        // Any earlier concern presenter is paused and dropped first, so at most one follow-request
        // presenter is live at a time.
        releaseConcernPresenter();
        concernPresenter = new ConcernPresenter2(this);
        concernPresenter.onResume();
        concernPresenter.addConcern(userId);
    }


    public final void initView() {
        recyclerView = (RecyclerView) (getView().findViewById(R.id.fragment_search_user_recyclerView));
        emptyView = (TextView) getView().findViewById(R.id.fragment_search_user_emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ConcernListAdapter(getActivity(), "search");
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);

        initPtr(getView());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 with a user that has a non-empty id updates a row, and data must be
        // non-null in that case.
        if (resultCode == 300) {
            User updatedUser = (User) data.getSerializableExtra("user");
            if (updatedUser != null && !TextUtils.isEmpty(updatedUser.getId())) {
                for (int i = 0; i < mAdapter.getUsers().size(); i++) {
                    User user = mAdapter.getUsers().get(i);
                    if (user.getId().equals(updatedUser.getId())) {
                        // Both follow and relation take the returned follow value, and the loop
                        // stops at the first row with that id.
                        user.setFollow(updatedUser.getFollow());
                        user.setRelation(updatedUser.getFollow());
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the tag search layout, so initView and initPtr look up the same ids as
        // FeedFragment.
        return inflater.inflate(R.layout.fragment_tag_search, null);
    }

    @Override
    public void searchCallBack(TagUserEvent event) {
        if (!event.getTag().equals("SearchUser")) {
            return;
        }

        // This is posted before the code is checked, and it reports whether the event carried any
        // users.
        EventBus.getDefault().post(SearchEventBus.getSearchResult(!event.getUsers().isEmpty()));

        searchPresenter.onPause();

        mPtrFrame.refreshComplete();
        if (event.code == 0) {
            // 0 replaces the rows, and any other value appends the page after the current last
            // row.
            if (loadType == 0) {
                mAdapter.setUsers(event.getUsers());
            } else {
                mAdapter.addUsers(event.getUsers());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil2.show(getContext(), event.message);
        }

        // These also run after a failure, so an error leaves existing rows visible.
        emptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onConcernLoaded(FollowEvent2 event) {
        // Only code 1 is applied. The row whose id matches event.userId gets the new follow state
        // and is redrawn on its own.
        if (event.code == 1) {
            for (int i = 0; i < mAdapter.getUsers().size(); i++) {
                User user = mAdapter.getUsers().get(i);
                if (user.getId().equals(event.userId)) {
                    user.setFollow(event.follow);
                    user.setRelation(event.follow);
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }

        }
    }

    /**
     * Searches at once for a fresh first page. A null or empty keyword is still stored but starts
     * no search.
     */
    public void reloadWithKey(String key) {
        this.key = key;
        if (TextUtils.isEmpty(this.key)) {
            return;
        }

        loadType = 0;
        loadListData();
    }

    public final void releaseConcernPresenter() {
        if (concernPresenter != null) {
            concernPresenter.onPause();
            concernPresenter = null;
        }
    }

    @Override
    public void onItemClick(View v, int position, Object item) {
        User user = (User) item;
        // Only a user whose relation is 2 triggers a follow request, and taps on users with other
        // relation values do nothing.
        if (user.getRelation() != 0 && user.getRelation() != 1 && user.getRelation() == 2) {
            addConcern(user.getId());
        }
    }
}
