/*
 * Shows the signed-in user's notices and lets them be opened, marked read or deleted in a
 * multi-select edit mode. The displayed list comes from a loader that reads local storage; the
 * server list arrives separately through onNoticeListResult, is saved locally, and then the loader
 * is restarted so the screen reloads from storage. Read and delete actions go to the server
 * through the same NoticeActionProvider and are also applied locally through NoticeFetcher. The
 * selecting flag decides whether a finished fetch or delete may restart the loader. If it may not,
 * exitEditMode does the reload instead.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import app.user.UserStore;
import com.zallenia.reee.db.NoticeFetcher;
import com.zallenia.reee.model.DeleteRequest;
import com.zallenia.reee.model.Notice;
import com.zallenia.reee.provider.NoticeActionProvider;
import com.zallenia.reee.provider.NoticeProvider;
import com.zallenia.reee.provider.callback.DeleteCallback;
import com.zallenia.reee.provider.callback.NoticeListCallback;
import com.zallenia.reee.response.DeleteResponse;
import com.zallenia.reee.response.NoticeListResponse;
import app.media.video.ToastUtil2;
import com.zallenia.reee.util.VideoLauncher;
import com.zallenia.reee.util.VolleyUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import com.zallenia.reee.base.BaseActivity;

/**
 * Acts as its own loader callback, click listener and provider callback, so every result, local or
 * remote, is handled on this one activity instance.
 */
public class NoticeListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ArrayList<Notice>>, View.OnClickListener, AdapterView.OnItemClickListener, NoticeListCallback, DeleteCallback {
    PtrClassicFrameLayout refreshLayout;
    /**
     * Holds the list last delivered by the loader. onNoticesLoaded replaces it as a whole, and
     * onItemClick indexes it by list position.
     */
    ArrayList<Notice> notices;
    /**
     * Holds the latest server list. It is only used to find notices that also appear in the loaded
     * list and to save them locally.
     */
    private ArrayList<Notice> fetchedNotices;
    ListView listView;
    RelativeLayout emptyLayout;
    private ImageView editIcon;
    private NoticeActionProvider deleteRequest;
    NoticeProvider noticeListRequest;
    private NoticeListAdapter noticeAdapter;
    private LinearLayout bottomBar;
    private Button markReadButton;
    private ImageButton backButton;
    private TextView actionTextView;
    private TextView cancelTextView;
    private TextView mTitleTextView;
    /**
     * True while edit mode is shown. The action button, the cancel button and the back key all
     * toggle it.
     */
    boolean selecting = false;
    /**
     * Cleared when edit mode is entered but not when it is left, so after a delete it still holds
     * the deleted items when onDeleteResult runs.
     */
    ArrayList<Notice> selectedNotices = new ArrayList<>();
    /**
     * Set just before a delete is submitted, so onDeleteResult can tell a pending delete apart
     * from the read submissions that use the same provider.
     */
    private boolean deleting = false;
    private boolean loadEnabled = true;
    private Button deleteButton;
    /**
     * Public and static, so it can be read without a reference to this activity, and it is shared
     * by every instance.
     */
    public static boolean editMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops any Volley requests still pending before this screen starts its own.
        VolleyUtil.cancelAllRequest(getApplicationContext());
        deleteRequest = new NoticeActionProvider(this);
        noticeListRequest = new NoticeProvider(this);
        // Both providers are resumed here and paused only in onDestroy, so their callbacks stay
        // active while the activity is in the background.
        deleteRequest.onResume();
        noticeListRequest.onResume();
        // The first server fetch starts at once; onNoticeListResult handles its result.
        noticeListRequest.fetchNotices();
        setContentView(R.layout.activity_notice);
        fetchedNotices = new ArrayList<>();
        notices = new ArrayList<>();
        noticeAdapter = new NoticeListAdapter(this);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        cancelTextView = (TextView) findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this);
        actionTextView = (TextView) findViewById(R.id.tv_action);
        bottomBar = (LinearLayout) findViewById(R.id.ll_delete);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        listView = (ListView) findViewById(R.id.lv);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ll_refresh);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        markReadButton = (Button) findViewById(R.id.btn_mark_as_read);
        markReadButton.setVisibility(View.GONE);
        emptyLayout = (RelativeLayout) findViewById(R.id.relative_layout_empty);
        editIcon = (ImageView) findViewById(R.id.iv_edit);
        setupTitles();
        actionTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        deleteButton.setOnClickListener(this);
        markReadButton.setOnClickListener(this);
        bottomBar.setVisibility(View.GONE);
        setupRefresh();
        listView.setAdapter(noticeAdapter);
        // Loader id 1 is used for every later restartLoader call, so each restart replaces this
        // same local load.
        getSupportLoaderManager().initLoader(1, null, this);
    }

    private void setupRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down fetches again; onNoticeListResult calls refreshComplete to end the
                // pull animation.
                noticeListRequest.fetchNotices();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void setupTitles() {
        mTitleTextView.setText(getResources().getString(R.string.notice));
        actionTextView.setText(getResources().getString(R.string.edit));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteRequest.onPause();
        noticeListRequest.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("我的消息");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("我的消息");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_action:
                // With an empty list the edit button does nothing, so edit mode cannot be entered
                // with nothing to select.
                if (notices != null && notices.size() != 0) {
                    selecting = !selecting;
                    if (selecting) {
                        enterEditMode();
                    } else {
                        exitEditMode();
                    }
                }
                break;
            case R.id.tv_cancel:
                // Unlike the action button, cancel toggles without checking whether the list is
                // empty.
                selecting = !selecting;
                if (selecting) {
                    enterEditMode();
                } else {
                    exitEditMode();
                }
                break;
            case R.id.btn_delete:
                if (selectedNotices.size() == 0) {
                    ToastUtil2.show(getApplicationContext(), "请至少选择一条进行删除");
                    break;
                }
                deleting = true;
                String[] ids = new String[selectedNotices.size()];
                for (int i = 0; i < selectedNotices.size(); i++) {
                    ids[i] = selectedNotices.get(i).get_id();
                }
                // The ids follow the order in which the notices were selected. The local removal
                // waits for a successful onDeleteResult.
                deleteRequest.submit(new DeleteRequest(ids, "delete"));
                // Because the list is non-empty here, the simulated click flips selecting to false
                // and runs exitEditMode.
                actionTextView.performClick();
                break;
            case R.id.btn_mark_as_read:
                if (selectedNotices.size() == 0) {
                    ToastUtil2.show(getApplicationContext(), "请至少选择一条进行标记");
                    break;
                }
                String idList[] = new String[selectedNotices.size()];
                for (int i = 0; i < selectedNotices.size(); i++) {
                    idList[i] = selectedNotices.get(i).get_id();
                }
                deleteRequest.submit(new DeleteRequest(idList, "read"));
                // The server request and the local update both run right away, and the loader
                // restart then shows the read state without waiting for the server.
                NoticeFetcher.markRead(UserStore.getUser().get_id(), selectedNotices);
                getSupportLoaderManager().restartLoader(1, null, this);
                actionTextView.performClick();
                break;
        }
    }

    private void enterEditMode() {
        editMode = true;
        backButton.setVisibility(View.GONE);
        editIcon.setVisibility(View.VISIBLE);
        actionTextView.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setText("删除");
        cancelTextView.setVisibility(View.VISIBLE);
        cancelTextView.setText("取消");
        // Starts every edit session with an empty selection.
        selectedNotices.clear();
        bottomBar.setVisibility(View.VISIBLE);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    private void exitEditMode() {
        editMode = false;
        backButton.setVisibility(View.VISIBLE);
        editIcon.setVisibility(View.GONE);
        actionTextView.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        cancelTextView.setVisibility(View.GONE);
        actionTextView.setText(getResources().getString(R.string.edit));
        bottomBar.setVisibility(View.GONE);
        listView.clearChoices();
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        // Reloads from storage because onNoticeListResult and onDeleteResult skip their own reload
        // while selecting is true.
        getSupportLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onNoticeListResult(NoticeListResponse noticeListResponse) {
        // A code of 1 counts as success; any other code shows the server message.
        if (noticeListResponse.code == 1) {
            if (fetchedNotices == null) {
                fetchedNotices = new ArrayList<>();
                fetchedNotices = noticeListResponse.getNotices();
            } else {
                fetchedNotices.clear();
                fetchedNotices = noticeListResponse.getNotices();
            }
            // The list counts as empty only if the loaded list, the fetched list and a fresh local
            // read are all empty.
            if (notices.size() <= 0 && fetchedNotices.size() <= 0) {
                // This local read runs synchronously on the calling thread, outside the loader.
                ArrayList<Notice> local = new NoticeLoader(getApplicationContext()).loadNotices();// get from local
                if (local == null || local.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (fetchedNotices.size() > 0) {
                    // Collects the fetched ids that are already in the loaded list. For example,
                    // loaded {a,b} and fetched {b,c} give {b}, which is submitted as read. An id
                    // that appears twice in the loaded list is added twice.
                    ArrayList<String> idList = new ArrayList<>();
                    for (int i = 0; i < fetchedNotices.size(); i++) {
                        for (int j = 0; j < notices.size(); j++) {
                            if (notices.get(j).get_id().equals(fetchedNotices.get(i).get_id()))
                                idList.add(fetchedNotices.get(i).get_id());
                        }
                    }
                    if (idList.size() != 0) {
                        String[] reIdList = new String[idList.size()];
                        for (int j = 0; j < idList.size(); j++)
                            reIdList[j] = idList.get(j);
                        deleteRequest.submit(new DeleteRequest(reIdList, "read"));
                    }
                    // Saves the fetched notices before restarting the loader, so the reload reads
                    // the saved data.
                    NoticeFetcher.save(UserStore.getUser().get_id(), fetchedNotices);
                    // A reload during selection would replace the list that the checked positions
                    // refer to.
                    if (!selecting)
                        getSupportLoaderManager().restartLoader(1, null, this);
                }

            }
        } else {
            ToastUtil2.show(getApplicationContext(), noticeListResponse.message);
        }
        // When the empty layout is shown, the refresh layout is GONE and its animation is not
        // ended here.
        if (refreshLayout.getVisibility() == View.VISIBLE) refreshLayout.refreshComplete();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode a tap opens the notice. In edit mode the ListView choice mode handles
        // the check state.
        if (listView.getChoiceMode() == ListView.CHOICE_MODE_NONE) {
            ArrayList<Notice> curList = new ArrayList<>();
            curList.add(notices.get(position));
            String[] ids = new String[1];
            ids[0] = notices.get(position).get_id();
            // The tapped notice is marked read on the server and locally before it is opened.
            deleteRequest.submit(new DeleteRequest(ids, "read"));
            NoticeFetcher.markRead(UserStore.getUser().get_id(), curList);
            getSupportLoaderManager().restartLoader(1, null, this);
            // Types 2, 3 and 4 open a target screen. Any other type is only marked read.
            switch (notices.get(position).getType()) {
                case 2:
                    Intent intent = new Intent(this, MapImgActivity.class);
                    intent.putExtra("key_stadium_id", notices.get(position).getParameter().getStadiumId());
                    intent.putExtra("key_half_id", notices.get(position).getParameter().getHalfCourtId());
                    startActivity(intent);
                    break;
                case 3:
                    // Type 3 passes only the half-court id; type 4 also passes the video id.
                    VideoLauncher.playVideo(this, null, notices.get(position).getParameter().getHalfCourtId(), null);
                    break;
                case 4:
                    Notice item = notices.get(position);
                    VideoLauncher.playVideo(this, null, item.getParameter().getHalfCourtId(), item.getParameter().getVideoId());
                    break;
                default:
                    break;
            }
        } else {
            noticeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadFinished(Loader<ArrayList<Notice>> loader, ArrayList<Notice> data) {
        onNoticesLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Notice>> loader) {

    }

    @Override
    public Loader<ArrayList<Notice>> onCreateLoader(int id, Bundle args) {
        // Built on the application context, so the loader does not hold this activity.
        return new NoticeLoader(getApplicationContext());
    }

    public void onNoticesLoaded(Loader<ArrayList<Notice>> loader, ArrayList<Notice> data) {
        // A null result leaves the list that was shown before.
        if (data != null) {
            notices.clear();
            notices = data;
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode the back key acts like the action button, which leaves edit mode when the
        // list is non-empty.
        if (selecting)
            actionTextView.performClick();
        else
            super.onBackPressed();
    }

    @Override
    public void onDeleteResult(DeleteResponse response) {
        // Clears the flag first, so a second result for the same request is ignored.
        if (deleting) {
            deleting = false;
            if (response.code == 1) {
                ToastUtil2.show(getApplicationContext(), "删除成功");
                // Removes the same items sent in the request locally; this relies on
                // selectedNotices not being cleared when edit mode is left.
                NoticeFetcher.delete(UserStore.getUser().get_id(), selectedNotices);
                if (!selecting)
                    getSupportLoaderManager().restartLoader(1, null, this);
            } else {
                ToastUtil2.show(getApplicationContext(), response.message);
            }
        }

    }
}
