/*
 * Lets the user pick videos and pictures from tabbed fragments and collects the picks in a
 * horizontal selected list. The selection then either goes straight to the release screen as a
 * single file or is transcoded and passed on. Picks arrive through onEvent, which toggles a file
 * in or out of the selected adapter, renumbers the rest and keeps the fragments and the total-time
 * label in step. The presenter's TransCodePresenterView callbacks drive the loading dialog, and on
 * success the paths are probed by a thumbnail manager. toNextPage, also reachable through
 * openNextPage, then opens the editor or returns the paths as a result. The intent extras read in
 * onCreate decide the tab set, the selection limit and where the result goes.
 */
package com.jaltetra.videoedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.jaltetra.videoedit.View.PreviewVideoLayout;
import com.jaltetra.videoedit.modle.ReeeFileInfo;
import com.jaltetra.videoedit.modle.TransCodePresenterView;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;

import de.greenrobot.event.EventBus;

import app.videoedit.ui.ExportCallback;
import app.videoedit.ui.SelectFileHandler;
import app.videoedit.ui.SelectFileItemClickListener;
import app.videoedit.ui.SelectFilePageListener;
import app.adapter.FileGridAdapter;
import app.adapter.TabPagerAdapter;
import video.file.callback.FileInfoListener;
import app.fragment.FileInfoFragment;
import app.fragment.ImageFileFragment;
import app.fragment.VideoFileFragment;
import app.base.ThumbnailManager;
import app.media.video.BitmapUtil;
import app.media.video.ToastUtil2;
import app.media.video.TransCodePresenter;
import app.user.UserStore;
import app.util.Navigator;
import app.util.DateUtils;
import app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**************************************************************************
 * 选择视频/图片文件页面
 **************************************************************************/
public class SelectFileActivity extends BaseActivity implements FileInfoListener, TransCodePresenterView {

    /**
     * Bound by the generated ViewBinding; while visible it takes over the back button.
     */
    public PreviewVideoLayout mPreviewVideoLayout;

    public TextView mTvVideo;

    public TextView mTvPicture;

    public View mTvVideoBottomLine;

    public View mTvPictureBottomLine;

    public ViewPager mVpContent;

    public RecyclerView mRvSelectFile;

    public TextView mTvTotalTime;

    /**
     * Holds the selected files; its data list is what getmSelectFils returns and what onEvent
     * toggles.
     */
    public FileGridAdapter selectedAdapter;

    /**
     * Tab pages in the order video, then picture; see initViewPager.
     */
    public ArrayList<FileInfoFragment> fragments;

    public ImageFileFragment pictureFragment;

    public VideoFileFragment videoFragment;

    public TabPagerAdapter pagerAdapter;

    //true: 选择的：视频； false：选择的：图片
    public boolean videoSelected = false;

    /**
     * Created lazily on the first show and reused for every later message.
     */
    public LoadingDialog transCodeDialog;

    /**
     * Read from the "toEditPage" extra; when true, toNextPage opens the video editor instead of
     * returning a result.
     */
    public boolean toEditPage = false;

    /**
     * Read from the "pageName" extra; the value "YellowVUpLoad" switches on the single-tab,
     * direct-release mode checked by isYellowVUpload.
     */
    public String pageName;

    /**
     * Upper bound on selected files, replaced in onCreate by the "currentMax" extra;
     * startSelectFile passes 1, while startToEditPage passes none, so that path keeps 9.
     */
    public int maxSelectCount = 9;

    public Handler handler = new SelectFileHandler(this);

    /**************************************************************************
     * 静态方法
     **************************************************************************/
    //无返回结果开启页面
    public static void startSelectFile(Activity activity, String pageName) {
        // Launches without expecting a result and limits the selection to one file through
        // "currentMax".
        Intent intent = new Intent(activity, SelectFileActivity.class);
        intent.putExtra("pageName", pageName);
        intent.putExtra("currentMax", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.select_file_slide_in_from_bottom, 0);
    }

    //增加片段开启页面
    public static void startSelectFileForResult(Activity activity, int currentMax) {
        Intent intent = new Intent(activity, SelectFileActivity.class);
        intent.putExtra("currentMax", currentMax);
        // Request code 200; unless toEditPage is set, toNextPage answers with result code 1001 and
        // the chosen paths under "addChunksPath".
        activity.startActivityForResult(intent, 200);
        activity.overridePendingTransition(R.anim.select_file_slide_in_from_bottom, 0);
    }


    //选择文件完成后进入编辑页面
    public static void startToEditPage(Activity activity) {
        Intent intent = new Intent(activity, SelectFileActivity.class);
        // No "currentMax" extra is given, so onCreate falls back to a limit of 9.
        intent.putExtra("toEditPage", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.select_file_slide_in_from_bottom, 0);
    }

    /**
     * These static setters and forwarders let classes outside this one change tab state and
     * trigger navigation; setVideoSelected returns the value it stored.
     */
    public static boolean setVideoSelected(SelectFileActivity activity, boolean videoSelected) {
        activity.videoSelected = videoSelected;
        return videoSelected;
    }

    public static void refreshTabs(SelectFileActivity activity) {
        activity.updateTabs();
    }

    public static void openNextPage(SelectFileActivity activity, ArrayList<String> filePaths) {
        activity.toNextPage(filePaths);
    }

    /**************************************************************************
     * 生命周期
     **************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Fullscreen is requested before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_file);
        // Binding must come before initViewPager and initSelectedList, which use the bound
        // ViewPager and RecyclerView.
        ButterKnife.bind(this);
        // With the de.greenrobot EventBus, the public onEvent method receives posted ReeeFileInfo
        // objects once registered; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Extras are read before the pager is built because isYellowVUpload, used by initViewPager
        // and updateActionButtons, depends on pageName.
        toEditPage = getIntent().getBooleanExtra("toEditPage", false);
        pageName = getIntent().getStringExtra("pageName");
        maxSelectCount = getIntent().getIntExtra("currentMax", 9);
        transCodePresenter = new TransCodePresenter(this, this);

        initViewPager();
        initSelectedList();

        updateActionButtons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPreviewVideoLayout != null) {
            mPreviewVideoLayout.prepareVideoPlayer();
        }
    }

    @Override
    public void onBackPressed() {
        // While the preview layout is shown, back is consumed by the preview instead of closing
        // the page.
        if (mPreviewVideoLayout.getVisibility() == View.VISIBLE) {
            mPreviewVideoLayout.playOrHideVideo();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default closing transition with a custom exit animation and no enter
        // animation.
        overridePendingTransition(0, 2130771981);
    }

    /**************************************************************************
     * 功能方法
     **************************************************************************/


    /**
     * * * * * * * * * * * * * * * * * * * * * * * *
     * 初始化视频／图片Table页切换
     * * * * * * * * * * * * * * * * * * * * * * * *
     */
    public final void initViewPager() {
        // The fragment at index 0 is always the VideoFileFragment; index 1 exists only when the
        // page is not "YellowVUpLoad". onEvent and updateTabs rely on this order.
        fragments = new ArrayList<>();
        videoFragment = new VideoFileFragment();
        fragments.add(videoFragment);
        if (!isYellowVUpload()) {
            pictureFragment = new ImageFileFragment();
            fragments.add(pictureFragment);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mVpContent.setAdapter(pagerAdapter);
        // The listener is given this activity so page swipes can update the tab state.
        mVpContent.addOnPageChangeListener(new SelectFilePageListener(this));
    }

    public final boolean isYellowVUpload() {
        return "YellowVUpLoad".equals(pageName);
    }

    /**
     * * * * * * * * * * * * * * * * * * * * * * * *
     * 初始化已选列表
     * * * * * * * * * * * * * * * * * * * * * * * *
     */
    public final void initSelectedList() {
        selectedAdapter = new FileGridAdapter(this);
        // The adapter reports adds and removals back through this activity's FileInfoListener
        // methods.
        selectedAdapter.setListener(this);
        // A horizontal, non-reversed strip; onEvent scrolls it to the end after each addition.
        mRvSelectFile.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvSelectFile.setAdapter(selectedAdapter);
        selectedAdapter.setItemClickListener(new SelectFileItemClickListener(this));
    }

    /**
     * * * * * * * * * * * * * * * * * * * * * * * *
     * 点击完成按钮时的相关操作
     * * * * * * * * * * * * * * * * * * * * * * * *
     */
    public final void completeSelection() {
        //黄V上传且用户类型为2或15时, 直接进入发帖页;其他情况先转码
        if (isYellowVUpload() && (UserStore.getUser().getUserType() == 2 || UserStore.getUser().getUserType() == 15)) {
            // With nothing selected there is nothing to release, so the tap is ignored.
            if (getmSelectFils() == null || getmSelectFils().isEmpty()) {
                return;
            }
            // Release parameters describe one local file: only the first selected file's duration
            // and path are used, and isUgc is "2" here but "1" in toNextPage.
            final HashMap<String, String> map = new HashMap<>();
            map.put("halfCourtId", "");
            map.put("stadiumId", "");
            map.put("match", "");
            map.put("matchGroup", "");
            map.put("source", "本地");
            map.put("TSASource", "");
            map.put("MaterialSource", "");
            map.put("duration", getmSelectFils().get(0).getDuration() + "");
            map.put("localCount", "1");
            map.put("allCount", "1");
            map.put("urlPathType", "local");
            map.put("releaseDate", "");
            map.put("isUgc", "2");
            Navigator.openReleaseWithVideoPath(SelectFileActivity.this, map, getmSelectFils().get(0).getFilePath(), null, new ArrayList<String>());
        } else {
            // Every other case goes through the presenter, whose callbacks below drive the dialog
            // and the follow-up step.
            transCodePresenter.startTranscode();
        }
    }

    /**
     * * * * * * * * * * * * * * * * * * * * * * * *
     * 刷新按钮状态
     * * * * * * * * * * * * * * * * * * * * * * * *
     */
    public final void updateActionButtons() {
        boolean isYellowV = isYellowVUpload();
        // In this mode the two tab-switch views handled in onViewClick are hidden but keep their
        // space, and the button layout is shown only here.
        findViewById(2131298087).setVisibility(isYellowV ? View.INVISIBLE : View.VISIBLE);
        findViewById(2131298084).setVisibility(isYellowV ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.ll_btn_layout).setVisibility(isYellowV ? View.VISIBLE : View.GONE);
        TextView tvComplete = findViewById(R.id.tv_complete);
        tvComplete.setText(isYellowV ? "发布" : "完成");
    }

    /**
     * * * * * * * * * * * * * * * * * * * * * * * *
     * 刷新TAB状态
     * * * * * * * * * * * * * * * * * * * * * * * *
     */
    public final void updateTabs() {
        mTvVideoBottomLine.setVisibility(videoSelected ? View.VISIBLE : View.INVISIBLE);
        mTvPictureBottomLine.setVisibility(videoSelected ? View.INVISIBLE : View.VISIBLE);
        // Pager index 0 is the video tab and 1 the picture tab, matching the order built in
        // initViewPager.
        mVpContent.setCurrentItem(videoSelected ? 0 : 1);
    }

    /**
     * * * * * * * * * * * * * * * * * * * * * * * *
     * 视频转码
     * * * * * * * * * * * * * * * * * * * * * * * *
     */
    public ThumbnailManager transCodeManager;
    public TransCodePresenter transCodePresenter;

    //开始转码
    @Override
    public void onTransCodeStart() {
        showTransCodeDialog("转码中...");
    }

    //转码进度
    @Override
    public void onTransCodeProgress(float progress) {
        // Progress is a fraction scaled to a percentage with two decimals, so 0.4567 shows as
        // "转码中...45.67".
        updateTransCodeDialog("转码中..." + String.format("%.2f", (progress * 100)));
    }

    //图片转视频完成
    @Override
    public void imageToVideoComplete(boolean success, String path) {
        // Closes the dialog opened in onEvent when a picture was added, whether or not conversion
        // succeeded.
        dismissTransCodeDialog();
    }

    //转码成功
    @Override
    public void onTransCodeSuccessed(ArrayList<String> filePaths) {
        transCodeFiles(filePaths);
    }

    //转码出错
    @Override
    public void onTransCodeFiled(String filePath) {
        dismissTransCodeDialog();
    }

    /**
     * Lazily fetches the shared ThumbnailManager and probes the transcoded files; the
     * ExportCallback keeps this activity and the paths for the probe's outcome.
     */
    public final void transCodeFiles(ArrayList<String> filePaths) {
        if (transCodeManager == null) {
            transCodeManager = ThumbnailManager.getInstance(this);
        }
        transCodeManager.probeVideos(filePaths, new ExportCallback(this, filePaths));
    }

    public void updateTransCodeDialog(String msg) {
        // A progress update can arrive before any dialog exists; in that case it opens one showing
        // the message.
        if (transCodeDialog == null) {
            showTransCodeDialog(msg);
            return;
        }
        transCodeDialog.updateMessage(msg);
    }

    public void showTransCodeDialog(String msg) {
        if (transCodeDialog == null) {
            transCodeDialog = new LoadingDialog(this);
        }
        // Null shows the dialog's default text; any other string, including the empty one passed
        // from onEvent, is shown as given.
        if (msg == null) {
            transCodeDialog.showLoading();
        } else {
            transCodeDialog.showLoading(msg);
        }
    }

    public void dismissTransCodeDialog() {
        if (transCodeDialog != null) {
            transCodeDialog.hideLoading();
        }
    }

    /**
     * * * * * * * * * * * * * * * * * * * * * * * *
     * 统计添加的视频/图片宽高
     * * * * * * * * * * * * * * * * * * * * * * * *
     */
    public final void recordAddFileStats() {

        // Records one statistics event per selected file with its pixel width and height, read
        // from metadata for videos and from a decoded bitmap for pictures.
        if (selectedAdapter == null || selectedAdapter.getDatas().isEmpty()) {
            return;
        }

        for (int i = 0; i < selectedAdapter.getItemCount(); i++) {
            ReeeFileInfo item = selectedAdapter.getItem(i);

            // Type 0 is measured as video; every other type is decoded as an image.
            if (item.getFileType() == 0) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(item.getFilePath());
                    // extractMetadata returns null when a key is absent, and Integer.parseInt then
                    // throws NumberFormatException, so that file gets no event.
                    int height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    StatProxy.onRecordEvent(StatisticModel.getSEPostAddFile("postAddVideo",
                            Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)), height));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } finally {
                    // The retriever is released in every case, including after a parse failure.
                    try {
                        mmr.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Bitmap bitmap = BitmapUtil.decodeFile(item.getFilePath());
                if (bitmap == null) {
                    // A file that fails to decode is skipped without an event.
                    continue;
                }
                int height = bitmap.getHeight();
                StatProxy.onRecordEvent(StatisticModel.getSEPostAddFile("postAddImage", bitmap.getWidth(), height));
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The bitmap is needed only for its size, so it is recycled at once to free
                    // its pixels.
                    bitmap.recycle();
                }
            }
        }
    }

    /**************************************************************************
     * UI事件
     **************************************************************************/

    public void onViewClick(View view) {

        // Back and complete get their own actions, while the two tab views set videoSelected and
        // redraw the tabs.
        switch (view.getId()) {
            case 2131297361:
                finish();
                break;
            case 2131298084:
                videoSelected = false;
                updateTabs();
                break;
            case 2131298087:
                videoSelected = true;
                updateTabs();
                break;
            case R.id.tv_complete:
                completeSelection();
                break;
            default:
                break;
        }
    }

    /**************************************************************************
     * 事件接受
     **************************************************************************/

    public void onEvent(ReeeFileInfo fileInfo) {
        // A file already in the selection is removed, so a second tap deselects it; otherwise it
        // is added if the limit allows.
        if (selectedAdapter.getDatas().contains(fileInfo)) {
            int selectIndex = fileInfo.getSelectIndex();
            selectedAdapter.notifyItemRemoved(selectedAdapter.getDatas().indexOf(fileInfo));
            // Index 0 marks the removed file as unselected; each remaining item is then given the
            // removed file's index through changSelectIndexByRemoveIndex.
            fileInfo.setSelectIndex(0);
            selectedAdapter.getDatas().remove(fileInfo);
            for (ReeeFileInfo temp : selectedAdapter.getDatas()) {
                temp.changSelectIndexByRemoveIndex(selectIndex);
            }
            // The removal is passed to the tab fragments; in single-tab mode only index 0 exists,
            // otherwise both pages are told.
            if (isYellowVUpload()) {
                FileInfoFragment item = (FileInfoFragment) pagerAdapter.getItem(0);
                item.onFileInfoSelected(fileInfo);
            } else {
                FileInfoFragment item = (FileInfoFragment) pagerAdapter.getItem(1);
                item.onFileInfoSelected(fileInfo);

                item = (FileInfoFragment) pagerAdapter.getItem(0);
                item.onFileInfoSelected(fileInfo);
            }
        } else {
            //已选数量不能超过本次允许的最大片段数
            if (maxSelectCount < selectedAdapter.getItemCount() + 1) {
                ToastUtil2.show(this, "本次选择片段不能超过" + maxSelectCount + "个！");
                return;
            }

            selectedAdapter.addItem(fileInfo);

            // Select indices are 1-based: the first pick gets 1 because the count is read after
            // adding.
            fileInfo.setSelectIndex(selectedAdapter.getItemCount());
            // Scrolling by the largest offset brings the newest item, at the end, into view.
            mRvSelectFile.scrollBy(Integer.MAX_VALUE, 0);

            //选择的是图片时, 先转成视频
            if (fileInfo.getFileType() == 1) {
                showTransCodeDialog("");
                // Pictures are converted to video right away; imageToVideoComplete closes the
                // dialog.
                transCodePresenter.convertImageToVideo(fileInfo.getFilePath());
            }
        }

        //计算并显示已选片段总时长
        long totalTime = 0;
        // Runs after both add and remove; durations are summed, then divided by 1000 in integer
        // arithmetic, so 1500 and 2700 give 4200 and then 4.
        for (ReeeFileInfo temp : selectedAdapter.getDatas()) {
            totalTime += temp.getDuration();
        }
        mTvTotalTime.setText(DateUtils.getTimeString(totalTime / 1000));
    }

    @Override
    public void onFileAdded(ReeeFileInfo fileInfo) {
        // Toggles the file through onEvent, then also tells the fragment on the current page about
        // it.
        onEvent(fileInfo);
        FileInfoFragment item = (FileInfoFragment) pagerAdapter.getItem(mVpContent.getCurrentItem());
        item.onFileInfoSelected(fileInfo);
    }

    @Override
    public void onFileRemoved(ReeeFileInfo fileInfo) {
        // Not used
    }

    /**
     * Receives the transcoded paths and either opens the editor with them or returns them as the
     * activity result, then records size stats and closes.
     */
    public final void toNextPage(ArrayList<String> filePaths) {
        if (toEditPage) {
            final HashMap<String, String> map = new HashMap<>();
            map.put("halfCourtId", "");
            map.put("stadiumId", "");
            map.put("match", "");
            map.put("matchGroup", "");
            map.put("source", "本地");
            map.put("TSASource", "");
            map.put("MaterialSource", "");
            // get(0) needs at least one selected file at this point.
            map.put("duration", getmSelectFils().get(0).getDuration() + "");
            map.put("localCount", "1");
            map.put("allCount", "1");
            map.put("urlPathType", "local");
            map.put("releaseDate", "");
            map.put("isUgc", "1");
            VideoEditActivity.startWithChunks(SelectFileActivity.this, map, filePaths);
        } else {
            Intent data = new Intent();
            data.putExtra("addChunksPath", filePaths);
            // Result code 1001 pairs with startSelectFileForResult's request.
            setResult(1001, data);
        }
        // Stats are recorded before finish, while the adapter still holds the selection.
        recordAddFileStats();
        finish();
    }

    @Override
    public List<ReeeFileInfo> getmSelectFils() {
        // Returns the adapter's data list, the same list onEvent edits.
        return selectedAdapter.getDatas();
    }
}
