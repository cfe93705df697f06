/*
 * Runs a user search screen that lists matching users and lets one be followed. Typing goes
 * through SearchTextWatcher, which uses the static accessors to set the keyword and call
 * searchUser. Each search or follow request gets a fresh presenter, and any previous one is paused
 * first. Results arrive in onSearchUserLoaded and fill a ConcernListAdapter or show an empty view.
 * onPause releases both presenters, and onResume repeats the search when the box still holds text.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.User;
import com.tencent.qcloud.tim.uikit.R;

import app.binding.StatusBarUtil;
import app.event.FollowEvent2;
import app.event.UserListEvent;
import app.presenter.ConcernPresenter2;
import app.presenter.SearchUserPresenter;
import app.presenter.view.ConcernView;
import app.presenter.view.UserSearchView;
import app.ui.adapter.ConcernListAdapter;
import app.ui.adapter.OnObjectClickListener;
import app.ui.listener.SearchTextWatcher;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import java.util.ArrayList;

public class SearchUserActivity extends BaseActivity implements OnObjectClickListener,ConcernView,UserSearchView, View.OnClickListener {
    public View mCancel;
    public EditText searchEdit;
    public View clearButton;
    public RecyclerView mRcv;
    public ConcernListAdapter mAdapter;
    public SearchUserPresenter searchPresenter;
    public ConcernPresenter2 addConcernPresenter;
    /**
     * Recorded on each item click; read nowhere else in this class.
     */
    public int mPosition;
    public User currentUser;
    public View resultLayout;
    public View emptyLayout;

    public String keyword;

    // Accessors used by the search text watcher.
    public static View getResultLayout(SearchUserActivity activity) {
        return activity.resultLayout;
    }

    public static void searchUserByKeyword(SearchUserActivity activity, String keyword) {
        activity.searchUser(keyword);
    }

    public static String setKeyword(SearchUserActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        StatusBarUtil.fitStatusBar(SearchUserActivity.this, findViewById(R.id.layout_title));
        mCancel = findViewById(R.id.cancel);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearButton = findViewById(R.id.clear_button);
        resultLayout = findViewById(R.id.users_layout);
        emptyLayout = findViewById(R.id.empty_view);
        mRcv = (RecyclerView) findViewById(R.id.rcv);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConcernListAdapter(this,"SearchUserActivity");
        mAdapter.setListener(this);
        mRcv.setAdapter(mAdapter);

        clearButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(
                this
        ));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.clear_button:
                // Clearing the text also goes through the attached SearchTextWatcher.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both in-flight requests are dropped while the screen is paused; onResume restarts only
        // the search.
        cancelSearchPresenter();
        cancelConcernPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trimmed text is used both for the check and the query, so a box holding only spaces
        // triggers no search.
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            keyword = searchEdit.getText().toString().trim();
            searchUser(keyword);
        }
    }

    public final void searchUser(String keyword) {
        // Cancelling first keeps at most one search presenter alive, so only the latest keyword's
        // request stays attached.
        cancelSearchPresenter();
        searchPresenter = new SearchUserPresenter(this);
        searchPresenter.onResume();
        searchPresenter.searchUser(keyword);
    }

    /**
     * 添加关注
     */
    public final void addConcern(String userId) {
        cancelConcernPresenter();
        addConcernPresenter = new ConcernPresenter2(this);
        addConcernPresenter.onResume();
        addConcernPresenter.addConcern(userId);
    }

    public final void cancelSearchPresenter() {
        if (searchPresenter != null) {
            searchPresenter.onPause();
            searchPresenter = null;
        }
    }

    public final void cancelConcernPresenter() {
        if (addConcernPresenter != null) {
            addConcernPresenter.onPause();
            addConcernPresenter = null;
        }
    }

    @Override
    public void onItemClick(View object, int position, Object data) {
        mPosition = position;
        currentUser = (User) data;
        // Only relation 2 sends a follow request, using getUser() as the id; relations 0 and 1 do
        // nothing on tap.
        switch (currentUser.getRelation()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                addConcern(currentUser.getUser());
                break;
        }
    }

    @Override
    public void onConcernLoaded(FollowEvent2 event) {
        // The follow result itself is not inspected; the callback only releases the presenter.
        cancelConcernPresenter();
    }

    @Override
    public void onSearchUserLoaded(UserListEvent event){
        // Code 1 means the search succeeded. A null or empty list swaps the result list for the
        // empty view, for example zero matches. Any other code clears the adapter and toasts the
        // message without changing visibility.
        if(event.code == 1){
            TranscodeUploader.logInfo("===","onSearchUserLoaded=="+String.valueOf(event.getUserList()));
            ArrayList<User> userArrayList = event.getUserList();
            if (userArrayList != null && userArrayList.size() > 0) {
                resultLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                mAdapter.setUsers(userArrayList);
            } else {
                resultLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mAdapter.clearData();
            ToastUtil2.show(SearchUserActivity.this,event.message);
        }
    }
}
