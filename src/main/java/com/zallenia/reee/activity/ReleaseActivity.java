/*
 * Builds and publishes a video post. onCreate reads the video path, metadata map, slices and
 * statistics event from the intent, and for a local video starts frame probing with
 * ReleaseCoverCallback. Cover helpers then fill coverList and the cover view through the static
 * accessors. Releasing checks the text and cover, then either saves at once or chains the image
 * token, the video token, a background Qiniu upload of both files, and submitPreview. showSave
 * leaves for the main screen, while resetUploadState restores the form. isUploading, cancelUpload
 * and uploadProgress are shared with the progress listener, cancel checker and upload task through
 * the accessors.
 */
package com.zallenia.reee.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.statistic.model.SEPost;
import com.zallenia.reee.view.REditText;
import com.umeng.analytics.MobclickAgent;

import app.adapter.MoreMultipleAdapter;
import app.base.ThumbnailManager;
import app.binding.StatusBarUtil;
import app.event.IdEvent;
import app.event.UploadTokenEvent;
import app.media.video.ToastUtil2;
import app.naming.PermissionManager;
import app.presenter.SavePreviewPresenter;
import app.presenter.UpTokenPresenter;
import app.presenter.view.SaveView;
import app.presenter.view.UpTokenView;
import app.ui.listener.ReleaseCancelChecker;
import app.ui.listener.ReleaseCoverCallback;
import app.ui.listener.ReleaseDialogClickListener;
import app.ui.listener.ReleaseMessageHandler;
import app.ui.listener.ReleasePermissionCallback;
import app.ui.listener.ReleaseTextWatcher;
import app.ui.listener.ReleaseTranslateListener;
import app.ui.listener.ReleaseUploadTask;
import app.ui.listener.UploadProgressListener;
import app.util.ApkUtils;
import app.util.AppConfig;
import app.util.Navigator;
import app.util.QiniuUpload;
import app.util.ScreenUtil2;
import app.util.TranscodeUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 发布: text with tags, a cover picked from the video's frames or the album, then the cover and the
 * video go to Qiniu (image token first, then video token) and the post is saved. Without a local
 * video (edited or sliced videos) the post is saved at once and the server builds the video.
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener, UpTokenView, SaveView {

    /**
     * Cover candidates (frame files of the video); ChooseCoverActivity reads the same list.
     */
    public static ArrayList<String> coverList;

    /**
     * Metadata from the caller as strings; onCreate swaps an absent map for an empty one, so a
     * missing key reads as null in submitPreview.
     */
    public HashMap<String, String> videoInfor;
    public String videoPath;
    /**
     * These three are passed unchanged into the save request and are null when the caller leaves
     * the extra out.
     */
    public List<String> chunkAddText;
    public ArrayList<String> getDateTimeList;
    public ArrayList<SavePreviewVideoRequest.Slice> slices;
    /**
     * Recorded as a statistic only after a successful save.
     */
    public SEPost sePostEvent;

    public ScrollView scrollView;
    public REditText et_content;
    public TextView tv_hint;            // 剩余字数
    public ImageView iv_cover;
    public ImageView iv_save_local;     // tag 1 = 同时保存到相册
    public View rl_player;              // 预览播放器容器
    public VideoView videoView;
    public View ll_progress;
    public TextView tv_progress_values;

    /**
     * Probes the video for frames and names frame files; startUpload builds its own Qiniu manager
     * for the upload.
     */
    public ThumbnailManager uploadManager;
    public ReleaseMessageHandler handler;
    public UpTokenPresenter tokenPresenter;
    public SavePreviewPresenter savePresenter;
    /**
     * Filled in order by upToken; startUpload needs both, so it runs only after the video token
     * arrives.
     */
    public UploadTokenEvent imageToken;
    public UploadTokenEvent videoToken;

    /**
     * Local file of the chosen cover, either a frame or an album picture; release refuses a local
     * video while this is empty.
     */
    public String coverPath;
    /**
     * Index into coverList of the chosen frame, or -1 for an album picture.
     */
    public int coverIndex;
    /**
     * Built in startUpload; with no local video they keep their earlier value, normally null, and
     * submitPreview sends them either way.
     */
    public String imageUrl;
    public String videoUrl;
    /**
     * Percentage shown in the progress view; each release resets it to 0.
     */
    public int uploadProgress;
    /**
     * Blocks a second release, and makes back request a cancel instead of leaving.
     */
    public boolean isUploading;
    /**
     * Read through isCancelUpload; set by the cancel button, by back during an upload and by
     * onDestroy, and cleared only when a new release starts.
     */
    public boolean cancelUpload;

    /**
     * Static accessors for the cover, upload and text listeners.
     */
    public static View getPlayerContainer(ReleaseActivity activity) {
        return activity.rl_player;
    }

    public static TextView getProgressValuesView(ReleaseActivity activity) {
        return activity.tv_progress_values;
    }

    public static TextView getTvHint(ReleaseActivity activity) {
        return activity.tv_hint;
    }

    public static int getUploadProgress(ReleaseActivity activity) {
        return activity.uploadProgress;
    }

    public static void setUploadProgress(ReleaseActivity activity, int progress) {
        activity.uploadProgress = progress;
    }

    public static String getVideoPath(ReleaseActivity activity) {
        return activity.videoPath;
    }

    public static UploadTokenEvent getImageToken(ReleaseActivity activity) {
        return activity.imageToken;
    }

    public static UploadTokenEvent getVideoToken(ReleaseActivity activity) {
        return activity.videoToken;
    }

    public static boolean isCancelUpload(ReleaseActivity activity) {
        return activity.cancelUpload;
    }

    public static void setCoverIndex(ReleaseActivity activity, int index) {
        activity.coverIndex = index;
    }

    public static void loadCoverFrom(ReleaseActivity activity, String path) {
        activity.loadCover(path);
    }

    public static void prepareCoverFrom(ReleaseActivity activity, String path) {
        activity.prepareCover(path);
    }

    public static void resetUploadStateFrom(ReleaseActivity activity, boolean failed) {
        activity.resetUploadState(failed);
    }

    public static void submitPreviewFrom(ReleaseActivity activity) {
        activity.submitPreview();
    }

    public static void scrollToBottom(ReleaseActivity activity) {
        // Posted so the scroll runs after the pending layout pass, when the new content height is
        // known.
        activity.scrollView.post(() -> activity.scrollView.fullScroll(View.FOCUS_DOWN));
    }

    public static void updateToggleIcon(ReleaseActivity activity) {
        // onCreate sets the tag to 0 before the first call, so this unboxing does not meet a null
        // tag.
        boolean isOn = (Integer) activity.iv_save_local.getTag() == 1;
        activity.iv_save_local.setImageResource(isOn ? R.drawable.release_save_on : R.drawable.release_save_off);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);

        Intent intent = getIntent();
        // Unchecked casts: the extras must have been stored as these types, or a
        // ClassCastException is thrown here.
        videoInfor = (HashMap<String, String>) intent.getSerializableExtra("videoInfor");
        videoPath = intent.getStringExtra("videoPath");
        // The editors pass no path: their video is the one they just exported.
        if (TextUtils.isEmpty(videoPath) && new File(AppConfig.exportFilePath).exists()) {
            videoPath = AppConfig.exportFilePath;
        }
        chunkAddText = (List<String>) intent.getSerializableExtra("chunkAddText");
        getDateTimeList = intent.getStringArrayListExtra("getDateTimeList");
        slices = (ArrayList<SavePreviewVideoRequest.Slice>) intent.getSerializableExtra("slices");
        sePostEvent = (SEPost) intent.getSerializableExtra("sePostEvent");
        if (videoInfor == null) {
            videoInfor = new HashMap<>();
        }

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("发布");

        scrollView = findViewById(R.id.scroll_view);
        et_content = findViewById(R.id.et_content);
        et_content.setAddTagInterface(new ReleaseTextWatcher(this));
        tv_hint = findViewById(R.id.tv_hint);
        iv_cover = findViewById(R.id.iv_cover);
        iv_cover.setOnClickListener(this);
        iv_save_local = findViewById(R.id.iv_save_local);
        iv_save_local.setTag(0);
        iv_save_local.setOnClickListener(this);
        updateToggleIcon(this);
        rl_player = findViewById(R.id.rl_player);
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.iv_close_player).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        ll_progress = findViewById(R.id.ll_progress);
        tv_progress_values = findViewById(R.id.tv_progress_values);
        findViewById(R.id.tv_cancel_upload).setOnClickListener(this);
        findViewById(R.id.tv_release).setOnClickListener(this);

        // Each release screen starts with its own cover candidates.
        coverList = new ArrayList<>();
        uploadManager = ThumbnailManager.getInstance(this);
        handler = new ReleaseMessageHandler(this);
        if (!TextUtils.isEmpty(videoPath)) {
            // Probing runs only for a local video; the callback gets this activity so it can hand
            // over cover frames.
            uploadManager.probeVideos(Collections.singletonList(videoPath), new ReleaseCoverCallback(this));
        } else {
            // Without a local video there is no cover to pick or preview to play.
            iv_cover.setVisibility(View.GONE);
            findViewById(R.id.iv_play).setVisibility(View.GONE);
            iv_save_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发布页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running upload stops at its next cancellation check.
        cancelUpload = true;
        // Pending handler messages would otherwise run against the destroyed screen.
        handler.removeCallbacksAndMessages(null);
        releasePresenters();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the preview; during an upload it only requests a cancel; the screen is
        // left only when idle.
        if (rl_player.getVisibility() == View.VISIBLE) {
            hidePlayer();
        } else if (isUploading) {
            cancelUpload = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.iv_cover:
                showCoverDialog();
                break;
            case R.id.iv_play:
                showPlayer();
                break;
            case R.id.iv_close_player:
                hidePlayer();
                break;
            case R.id.iv_save_local:
                PermissionManager.getInstance().request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new ReleasePermissionCallback(this, view));
                break;
            case R.id.tv_cancel_upload:
                cancelUpload = true;
                break;
            case R.id.tv_release:
                release();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns no data is ignored, keeping the previous cover.
        if (data == null) {
            return;
        }
        // 41: ChooseCoverActivity returns the index of the chosen frame with result code 39.
        if (requestCode == 41 && resultCode == 39) {
            int index = data.getIntExtra("cover", 0);
            // The bounds check drops an index that coverList no longer holds; for example, index 5
            // with 3 frames changes nothing.
            if (coverList != null && index < coverList.size()) {
                loadCover(coverList.get(index));
                coverIndex = index;
            }
        }
        // 2: a picture from the album; the first one selected becomes the cover.
        if (requestCode == 2 && resultCode == RESULT_OK && data.getExtras() != null) {
            // The key of the picked-paths extra comes from a string resource.
            ArrayList<String> imagePaths = data.getExtras().getStringArrayList(getString(2131624286));
            if (imagePaths != null && imagePaths.size() > 0) {
                loadCover(imagePaths.get(0));
                coverIndex = -1;
            }
        }
    }

    public final void showCoverDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_release_cover);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        // Anchored to the bottom at full width, so the dialog opens as a sheet below the content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        ReleaseDialogClickListener listener = new ReleaseDialogClickListener(this, dialog);
        dialog.findViewById(R.id.btnPhoto).setOnClickListener(listener);
        dialog.findViewById(R.id.btnFromAlbum).setOnClickListener(listener);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(listener);
        dialog.show();
    }

    public final void loadCover(String path) {
        coverPath = path;
        // coverPath is set before Glide's asynchronous load, so release sees the choice even
        // before the image shows.
        Glide.with(this).load(new File(path)).into(iv_cover);
    }

    /**
     * Shows the first frame as the cover. When no frames were extracted, one frame from the start
     * of the video is saved and used instead.
     */
    public final void prepareCover(String path) {
        // Covers a call made while the static list is still unset.
        if (coverList == null) {
            coverList = new ArrayList<>();
        }
        if (coverList.isEmpty() && !TextUtils.isEmpty(path)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String framePath = uploadManager.getFramePath(path, 0);
                // saveBitmap's result decides the add, so a failed write leaves coverList empty
                // and no cover message is sent.
                if (ApkUtils.saveBitmap(retriever.getFrameAtTime(0), framePath)) {
                    coverList.add(framePath);
                }
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!coverList.isEmpty()) {
            // Sent only when there is at least one cover; the handler continues from there.
            handler.sendEmptyMessage(0x33);
        }
    }

    /**
     * Frame files of a directory as absolute paths ordered by their numeric names; empty when the
     * directory cannot be listed, so the cover then comes from the video itself.
     */
    public List<String> listSortedFiles(String dirPath) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        try {
            // A failed sort keeps the listing order, which File.listFiles does not guarantee.
            MoreMultipleAdapter.sortByFileNumber(paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    public final void showPlayer() {
        rl_player.setVisibility(View.VISIBLE);
        // The file is set again on each show, and hidePlayer's stopPlayback ends it.
        videoView.setVideoPath(videoPath);
        videoView.start();
        // Slides the player up from the bottom of the screen while it fades in.
        ValueAnimator animator = ValueAnimator.ofFloat(ScreenUtil2.getScreenHeight(this), 0f);
        animator.addUpdateListener(new ReleaseTranslateListener(this));
        animator.setDuration(300L);
        animator.start();
    }

    public final void hidePlayer() {
        videoView.stopPlayback();
        rl_player.setVisibility(View.GONE);
    }

    public final void release() {
        if (isUploading) {
            return;
        }
        // More than 100 characters of post text is rejected; for example, 101 fails.
        if (et_content.getTextString().length() > 100) {
            ToastUtil2.show(this, "内容不能超过100字");
            return;
        }
        // A post without a local video needs no cover, since nothing is uploaded.
        if (!TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(coverPath)) {
            ToastUtil2.show(this, "请选择封面");
            return;
        }
        // State is set before any request, so a failure that arrives quickly can still reset it.
        isUploading = true;
        cancelUpload = false;
        uploadProgress = 0;
        ll_progress.setVisibility(View.VISIBLE);
        tv_progress_values.setText("发布中0%");

        if (TextUtils.isEmpty(videoPath)) {
            // With no local video, imageUrl and videoUrl keep their earlier value, normally null,
            // and the request goes out at once.
            submitPreview();
            return;
        }
        // The image token is asked first; upToken asks for the video token once it arrives.
        tokenPresenter = new UpTokenPresenter(this);
        tokenPresenter.onResume();
        tokenPresenter.requestUpToken("image");
    }

    @Override
    public void upToken(UploadTokenEvent event) {
        // Here 0 means success, and isValid must also pass; either failure ends the attempt with
        // only the token toast, since false is passed.
        if (event.code != 0 || !event.isValid()) {
            ToastUtil2.show(this, "获取上传凭证失败！");
            resetUploadState(false);
            return;
        }
        if ("image".equals(event.getType())) {
            // The same presenter serves both token requests, so it must stay alive between them.
            imageToken = event;
            tokenPresenter.requestUpToken("video");
        } else {
            videoToken = event;
            startUpload();
        }
    }

    public final void startUpload() {
        // Each key is the token prefix plus a random UUID without dashes, 32 hex characters, so
        // repeated releases do not reuse a key in practice.
        String imageKey = imageToken.getPrefix() + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        String videoKey = videoToken.getPrefix() + UUID.randomUUID().toString().replace("-", "") + ".mp4";
        // File.separator serves as the URL slash; on Android it is '/'.
        imageUrl = imageToken.getEndpoint() + File.separator + imageKey;
        videoUrl = videoToken.getEndpoint() + File.separator + videoKey;
        TranscodeUploader.logInfo("ReleaseActivity", "上传封面：" + imageUrl + "；上传视频：" + videoUrl);

        // Null parameters and MIME type, with no CRC check; progress and cancellation go through
        // the two listeners, which reach this activity through the static accessors.
        UploadOptions options = new UploadOptions(null, null, false, new UploadProgressListener(this), new ReleaseCancelChecker(this));
        // Both uploads run on a new thread; coverPath is non-empty here because release required
        // it for a local video.
        new Thread(new ReleaseUploadTask(this, QiniuUpload.newUploadManager(), new File(coverPath), imageKey,
                new File(videoPath), videoKey, options)).start();
    }

    public final void submitPreview() {
        // duration is parsed as a float and cut to an int, so "12.7" becomes 12; localCount maps
        // to 1 unless it is empty or "0", so "3" gives 1.
        String duration = videoInfor.get("duration");
        String localCount = videoInfor.get("localCount");
        String isUgc = videoInfor.get("isUgc");
        SavePreviewVideoRequest request = new SavePreviewVideoRequest(et_content.getTextString(),
                videoInfor.get("match"), videoInfor.get("stadiumId"), imageUrl, videoUrl,
                TextUtils.isEmpty(duration) ? 0 : (int) Float.parseFloat(duration), et_content.getAllTag(),
                videoInfor.get("source"), TextUtils.isEmpty(localCount) || "0".equals(localCount) ? 0 : 1,
                videoInfor.get("releaseDate"), "", chunkAddText, getDateTimeList,
                TextUtils.isEmpty(isUgc) ? 0 : Integer.parseInt(isUgc), videoInfor.get("matchGroup"));
        request.setSlices(slices);

        // A new presenter for each submit; releasePresenters pauses it again once the result is
        // handled.
        savePresenter = new SavePreviewPresenter(this);
        savePresenter.onResume();
        savePresenter.requestSavePreview(request);
    }

    @Override
    public void showSave(IdEvent event) {
        // 0 means success; a failure passes true, so the user sees a failure or cancel toast.
        if (event.code != 0) {
            ToastUtil2.show(this, event.message);
            resetUploadState(true);
            return;
        }
        ToastUtil2.show(this, "发布成功");
        if (sePostEvent != null) {
            StatProxy.onRecordEvent(StatisticModel.getSEPost(sePostEvent));
        }
        // Copies to the album only after a successful save, only for a local video, and only with
        // the toggle on.
        if (!TextUtils.isEmpty(videoPath) && (Integer) iv_save_local.getTag() == 1) {
            saveToAlbum();
        }
        releasePresenters();
        Navigator.openMain(this, null);
        finish();
    }

    public final void saveToAlbum() {
        // Copied into the public DCIM folder under the video's own file name.
        File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), new File(videoPath).getName());
        if (ApkUtils.copyFile(videoPath, dest.getAbsolutePath())) {
            // The media scan broadcast makes the gallery list the new file.
            Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scan.setData(Uri.fromFile(dest));
            sendBroadcast(scan);
        }
    }

    /**
     * Ends the upload state; a failure is told to the user, as a cancel when the user cancelled.
     */
    public final void resetUploadState(boolean failed) {
        isUploading = false;
        ll_progress.setVisibility(View.GONE);
        releasePresenters();
        if (failed) {
            // cancelUpload tells a user cancel from an error, since both paths end here.
            ToastUtil2.show(this, cancelUpload ? "已取消发布" : "发布失败，请重试");
        }
    }

    public final void releasePresenters() {
        if (tokenPresenter != null) {
            tokenPresenter.onPause();
            tokenPresenter = null;
        }
        if (savePresenter != null) {
            savePresenter.onPause();
            savePresenter = null;
        }
    }
}
