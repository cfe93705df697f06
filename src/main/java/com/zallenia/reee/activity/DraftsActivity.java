/*
 * Lists video drafts from two sources, non-temporary projects that ProjectManager loads from the
 * projects directory and DraftProject rows with state 1 from VideoDraftDao, and lets the user
 * toggle an edit mode to delete selected drafts. Opening an old-version draft first transcodes its
 * chunks: openDraft fills mSelectFils and starts a TransCodePresenter, which reads them back
 * through getmSelectFils and reports through the TransCodePresenterView callbacks. On success the
 * old project and its row are removed and the editor opens with the transcoded paths. New-version
 * drafts open directly in VideoEditActivity by project id. The list is rebuilt on every resume
 * once storage permission is granted.
 */
package com.zallenia.reee.activity;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jaltetra.ae.model.po.ChunkPo;
import cn.jaltetra.ae.model.po.ProjectPo;

import com.jaltetra.videoedit.VideoEditActivity;
import com.jaltetra.videoedit.modle.ReeeFileInfo;
import com.jaltetra.videoedit.modle.TransCodePresenterView;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.DraftsItem;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.project.persistence.ProjectManager;

import app.media.video.TransCodePresenter;

import app.ui.listener.DraftsItemClickListener;
import app.ui.listener.DraftsFinishTask;
import app.ui.listener.DraftsShowDialogTask;
import app.ui.listener.DraftsReloadTask;
import app.ui.listener.DraftsLoadTask;
import app.ui.adapter.DraftsAdapter;
import app.db.VideoDraftDao;
import app.db.DraftProject;
import app.download.DownloadUtils;
import app.naming.PermissionManager;
import app.presenter.view.TrailerAdView;
import app.presenter.TrailerAdPresenter;
import app.event.TrailerAdEvent;
import app.util.SharedPrefs;
import app.util.Navigator;
import app.util.DialogUtil;
import app.binding.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DraftsActivity extends BaseActivity implements View.OnClickListener, TrailerAdView, TransCodePresenterView {
    public RecyclerView mRcv;
    public DraftsAdapter mAdapter;
    public TextView editButton;
    public TextView bottomBar;
    public TransCodePresenter editPresenter;
    public ProjectPo project;
    /**
     * Reused file list for transcoding, created on first use and cleared before each fill.
     */
    public ArrayList<ReeeFileInfo> mSelectFils;
    /**
     * Row of the draft being transcoded; -1 means none. openDraft sets it, and
     * onTransCodeSuccessed uses it and resets it.
     */
    public int mClickPos = -1;

    public TrailerAdPresenter trailerAdPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drafts_layout);
        StatusBarUtil.fitStatusBar(this, findViewById(2131296342));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.activity_title)).setText("草稿箱");
        mRcv = (RecyclerView) findViewById(2131296746);
        editButton = (TextView) findViewById(R.id.edit_top_right);
        editButton.setText("编辑");
        editButton.setVisibility(View.VISIBLE);
        bottomBar = (TextView) findViewById(R.id.delete);

        editButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);

        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DraftsAdapter(this);
        mRcv.setAdapter(mAdapter);
        mAdapter.setListener(new DraftsItemClickListener(this));

        // 清空 TrailerAD
        SharedPrefs.getInstance().remove("TrailerAD");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any result other than 1 counts as not granted; the dialog's confirm runs
        // DraftsFinishTask and the list is not loaded.
        if (PermissionManager.getInstance().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 1) {
            DialogUtil.showConfirmDialog(DraftsActivity.this, null, "请在设置中允许访问SD卡权限！", "确定", new DraftsFinishTask(DraftsActivity.this));
            return;
        }
        loadData();
    }

    /**
     * Builds a new list on each call with disk projects first, skipping temporary ones, and then
     * database drafts; for example, 3 disk projects with one temporary plus 2 database rows give 4
     * items.
     */
    public final void loadData() {
        ProjectManager projectManager = new ProjectManager(this, DownloadUtils.getProjectsDir());
        ArrayList<ProjectPo> projectPos = projectManager.loadAllProjects();

        ArrayList<DraftsItem> projectDraftsItemPos = new ArrayList<>();
        if (projectPos != null) {
            for (int i = 0; i < projectPos.size(); i++) {
                ProjectPo project = projectPos.get(i);
                if (!project.isTemp()) {
                    projectDraftsItemPos.add(new DraftsItem(project));
                }
            }
        }

        List<DraftProject> projects = VideoDraftDao.queryDraftsByState(1);
        for (DraftProject project : projects) {
            projectDraftsItemPos.add(new DraftsItem(project));
        }
        mAdapter.setData(projectDraftsItemPos);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.edit_top_right:
                // Flips the mode first, then sets the delete bar's visibility and the button label
                // from the new mode.
                mAdapter.setEditMode(!mAdapter.isEditMode());
                if (mAdapter.isEditMode()) {
                    bottomBar.setVisibility(View.VISIBLE);
                    editButton.setText("完成");
                } else {
                    bottomBar.setVisibility(View.GONE);
                    editButton.setText("编辑");
                }
                break;
            case R.id.delete:
                mAdapter.deleteSelected();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trailerAdPresenter != null) {
            trailerAdPresenter.onPause();
        }
    }

    /**
     * Returns true at the first chosen item and false for an empty list or one with nothing
     * chosen.
     */
    public final boolean hasSeleted() {
        for (int i = 0; i < mAdapter.mDatas.size(); i++) {
            if (mAdapter.mDatas.get(i).isChoosed()) {
                return true;
            }
        }
        return false;
    }

    public static void openDraftOf(DraftsActivity activity, DraftsItem draftsItem, int selectedPosition) {
        activity.openDraft(draftsItem, selectedPosition);
    }

    public final void openDraft(DraftsItem draftsItem, int selectedPosition) {
        // Old-version drafts go through transcoding before editing, and newer ones open in the
        // editor directly.
        if (draftsItem.isOldVersion()) {
            // 老版本项目
            if (mSelectFils == null) {
                mSelectFils = new ArrayList<>();
            }
            mSelectFils.clear();
            for (ChunkPo chunkPo : draftsItem.getProjectPo().getChunks()) {
                // Chunks of type 2 produce no file to transcode.
                if (chunkPo.getChunkType() == 2) {
                    continue;
                }
                ReeeFileInfo fi = new ReeeFileInfo();
                fi.setFilePath(chunkPo.getVideoFile());
                mSelectFils.add(fi);
            }

            // Remembers the row so the success callback can remove the matching draft.
            mClickPos = selectedPosition;

            editPresenter = new TransCodePresenter(this, this);
            editPresenter.startTranscode();
        } else {
            // 新版本项目
            VideoEditActivity.startWithProjectId(this, draftsItem.getAvProjectDB().getProjectId());
        }
    }

    @Override
    public void onTransCodeSuccessed(ArrayList<String> arrayList) {
        // Posts DraftsReloadTask to the UI thread; the row removal below runs on the thread that
        // called this method.
        runOnUiThread(new DraftsReloadTask(this));

        // 老版本项目，删掉
        ProjectManager projectManager = new ProjectManager(this, DownloadUtils.getProjectsDir());
        // Deletes the old project on disk, removes its row from the adapter and notifies the list,
        // then resets mClickPos before the editor opens with the transcoded paths.
        projectManager.deleteProject(mAdapter.mDatas.get(mClickPos).getProjectPo().getId());
        mAdapter.mDatas.remove(mClickPos);
        mAdapter.notifyItemRemoved(mClickPos);
        mClickPos = -1;

        VideoEditActivity.startWithChunks(this, null, arrayList);
    }

    @Override
    public List<ReeeFileInfo> getmSelectFils() {
        return mSelectFils;
    }

    @Override
    public void imageToVideoComplete(boolean result, String message) {
    }

    @Override
    public void onTransCodeProgress(float percent) {
    }

    @Override
    public void onTransCodeStart() {
        // Runs DraftsShowDialogTask on the UI thread when transcoding begins.
        runOnUiThread(new DraftsShowDialogTask(this));
    }

    @Override
    public void onTransCodeFiled(String message) {
        // On failure, DraftsLoadTask runs on the UI thread.
        runOnUiThread(new DraftsLoadTask(this));
    }

    @Override
    public void trailerAdBack(TrailerAdEvent trailerAdEvent) {
        // Code 0 is only logged; the flow still goes on to open the video editor with the project
        // field.
        if (trailerAdEvent.code == 0) {
            Log.e("DraftsActivity", "-----片尾广告请求报错！-----");
        }
        trailerAdPresenter.onPause();
        MobclickAgent.onEvent(getApplicationContext(), "drafts_edit");
        Navigator.openVideoPlayerEdit(this, null, null, project);
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static DraftsAdapter getDraftsAdapter(DraftsActivity activity) {
        return activity.mAdapter;
    }

    public static TextView getSelectAllView(DraftsActivity activity) {
        return activity.bottomBar;
    }

    /**
     * Returns hasSeleted, which is true when at least one draft is chosen.
     */
    public static boolean isAllSelected(DraftsActivity activity) {
        return activity.hasSeleted();
    }
}
