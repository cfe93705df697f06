/*
 * Prepares a batch of selected media for editing. Each selected path, or the video generated from
 * a selected image, is kept if EffectUtil accepts it or if a converted copy already exists in
 * ctsVideoDir; otherwise it is transcoded on a shared pool of three threads. Each job writes to a
 * name carrying tempSuffix, and CopyDoneTask renames the file, records it and calls onOneFinished,
 * which reports success once finishedCount reaches totalCount. mContext must be an Activity,
 * because all UI work is posted through getActivity.
 */
package app.media.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.jaltetra.videoedit.modle.ReeeFileInfo;
import com.jaltetra.videoedit.modle.TransCodePresenterView;
import cn.jaltetra.ae.exceptions.EffectException;

import app.base.EditConstants;
import app.encode.EffectUtil;
import app.base.transcode.VideoTranscoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransCodePresenter {
    public String TAG = "TransCodePresenter";
    public TransCodePresenterView view;
    public ArrayList<ReeeFileInfo> selectedFiles;
    public Context mContext;
    public int totalCount = 0;
    public int finishedCount = 0;
    /**
     * This suffix is inserted before .mp4 in transcoder output names, so a.mp4 is written as
     * a_temp_.mp4 until CopyDoneTask renames it.
     */
    public String tempSuffix = "_temp_";
    /**
     * The pool is static, so all presenters share it: at most three transcodes run at once, and
     * further jobs wait in its queue.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(3);
    public ArrayList<String> outputPaths;
    /**
     * The index, within the queued video list, of the longest clip; it is set by startTranscode.
     */
    public int maxDurationIndex;

    public TransCodePresenter(TransCodePresenterView view, Context context) {
        this.view = view;
        mContext = context;
    }

    public static TransCodePresenterView getView(TransCodePresenter presenter) {
        return presenter.view;
    }

    public static String getTempSuffix(TransCodePresenter presenter) {
        return presenter.tempSuffix;
    }

    public static void checkAllDone(TransCodePresenter presenter) {
        presenter.onOneFinished();
    }

    public static String getTag(TransCodePresenter presenter) {
        return presenter.TAG;
    }

    public static Context getContext(TransCodePresenter presenter) {
        return presenter.mContext;
    }

    /**
     * Does nothing when the view has no selected files; otherwise the counters and outputPaths are
     * reset for this batch.
     */
    public void startTranscode() {
        if (this.selectedFiles == null) {
            this.selectedFiles = new ArrayList();
        }
        this.selectedFiles.clear();
        if (this.view.getmSelectFils() != null && !this.view.getmSelectFils().isEmpty()) {
            ConfigManager.getInstance(this.mContext);
            this.selectedFiles.addAll(this.view.getmSelectFils());
            this.finishedCount = 0;
            this.totalCount = 0;
            if (this.outputPaths == null) {
                this.outputPaths = new ArrayList();
            }
            this.outputPaths.clear();
            AnalyticsHelper.createDir(EditConstants.ctsVideoDir);
            List<String> videoPaths = new ArrayList();
            Iterator it = this.selectedFiles.iterator();
            while (it.hasNext()) {
                boolean compatible;
                String imgPath;

                String path = ((ReeeFileInfo) it.next()).getFilePath();
                // Paths ending in .mp4, in any letter case, are used directly; any other path is
                // treated as an image and replaced by the path of the video made from it.
                if (path.toLowerCase().endsWith(".mp4")) {
                    imgPath = path;
                } else {
                    imgPath = ChunkStartTask.buildOutputPath(path);
                }
                try {
                    // An EffectException is treated as incompatible, which sends the file down the
                    // conversion path.
                    compatible = EffectUtil.isCompatible(imgPath);
                } catch (EffectException e) {
                    e.printStackTrace();
                    compatible = false;
                }
                if (compatible) {
                    this.outputPaths.add(imgPath);
                } else {
                    // A converted copy is looked up by file name in ctsVideoDir and reused if it
                    // is present; otherwise the source is queued, with duplicate paths dropped.
                    String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                    String videoPath = EditConstants.ctsVideoDir + fileName;
                    File file = new File(videoPath);
                    if (file.exists()) {
                        this.outputPaths.add(videoPath);
                    } else if (!videoPaths.contains(imgPath)) {
                        videoPaths.add(imgPath);
                    }
                }
            }
            this.totalCount = videoPaths.size();
            // When nothing needs transcoding, outputPaths is reported as the result right away, on
            // the UI thread.
            if (this.totalCount == 0) {
               this.getActivity().runOnUiThread(new NotifySuccessTask(this));
                return;
            }

            List<Long> durations = new ArrayList();  // 记录下所选视频的时长
            MediaMetadataRetriever retriever =null;
            // Durations are in milliseconds; for example [3000, 8000, 8000] gives a maximum of
            // 8000 and, because indexOf finds the first match, a maxDurationIndex of 1.
            for (int i=0; i < videoPaths.size(); i++){
                String filePath = videoPaths.get(i);
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(filePath);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取视频时长
                long duration = Long.parseLong(time);
                durations.add(duration);
            }
            // 记录最长视频的index
            maxDurationIndex = durations.indexOf(Collections.max(durations));

            this.getActivity().runOnUiThread(new ProgressStartTask(this));
            for (int i = 0; i < videoPaths.size(); i++) {
                String videoPath = videoPaths.get(i);
                String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                // The output keeps the source file name inside ctsVideoDir, which is where the
                // lookup above finds it on a later run.
                final String outputPath = EditConstants.ctsVideoDir + fileName;
                threadPool.execute(new ConvertTask(this, videoPath, outputPath, i));
            }
        }
    }

    /**
     * Each successful transcode arrives here through CopyDoneTask, and the lock guards the
     * counter. When finishedCount reaches totalCount, for example on the third of three files,
     * outputPaths is reported.
     */
    public final synchronized void onOneFinished() {
        this.finishedCount++;
        if (this.finishedCount >= this.totalCount) {
            onTransCodeSuccessed(this.outputPaths);
        }
    }

    /**
     * Creates a new transcoder for each file, with audio enabled, a single input and its output at
     * the temp-suffixed name; its listener drives the progress, rename and error reporting.
     */
    public final void transCodeVideo(String videoPath, final String outputPath, final int index) {
        VideoTranscoder transcoder = new VideoTranscoder(this.mContext);
        transcoder.setNeedAudio(true);
        transcoder.setInputPaths(Collections.singletonList(videoPath));
        transcoder.setOutputPath(outputPath.replace(".mp4", this.tempSuffix + ".mp4"));
        transcoder.setListener(new ConvertListener(this));
        transcoder.start();
    }

    /**
     * Casts mContext, so a context that is not an Activity fails here with a ClassCastException.
     */
    public Activity getActivity() {
        return (Activity)this.mContext;
    }

    /**
     * 生成图片生成的视频
     */
    public String convertImageToVideo(String imagePath) {
        // Returns null when the image is missing, the input itself for an .mp4, or otherwise the
        // derived video path. If that video doesn't exist yet, conversion starts on a new thread
        // and the path is returned before the file is written; the view learns the outcome through
        // imageToVideoComplete.
        String outPath;
        File image = new File(imagePath);
        if (!image.exists()) {
            ToastUtil2.show(this.mContext, this.mContext.getString(2131624365));
            if (this.view != null) {
                this.view.onTransCodeFiled(this.mContext.getString(2131624364));
            }
            return null;
        } else if (imagePath.toLowerCase().endsWith(".mp4")) {
            if (this.view != null) {
                this.view.imageToVideoComplete(true, imagePath);
            }
            return imagePath;
        } else {
            String newPath = ChunkStartTask.buildOutputPath(imagePath);
            if (new File(newPath).exists()) {
                if (this.view != null) {
                    this.view.imageToVideoComplete(true, newPath);
                }
                outPath = newPath;
            } else {
                new Thread(new ImageToVideoTask(this, imagePath)).start();
                outPath = newPath;
            }
            return outPath;
        }
    }

    /**
     * Posts the toast and the view callback to the UI thread, so callers on other threads can use
     * this method.
     */
    public void onTransCodeFiled(final String msg) {
        this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil2.show(TransCodePresenter.this.mContext, msg);
                if (TransCodePresenter.this.view != null) {
                    TransCodePresenter.this.view.onTransCodeFiled(msg);
                }
            }
        });
    }

    /**
     * Paths already inside ctsImageDir or ctsVideoDir are kept as they are; the others are copied
     * into ctsVideoDir, and CopyCallback appends each copy's path on success. The view receives
     * finalPaths on the UI thread.
     */
    public void onTransCodeSuccessed(ArrayList<String> paths) {
        final ArrayList<String> finalPaths = new ArrayList();
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            String filePath = (String) it.next();
            if (filePath.contains(EditConstants.ctsImageDir) || filePath.contains(EditConstants.ctsVideoDir)) {
                finalPaths.add(filePath);
            } else {
                AnalyticsHelper.copyFile(this.mContext, filePath, EditConstants.ctsVideoDir + filePath.substring(filePath.lastIndexOf("/") + 1), new CopyCallback(this, finalPaths));
            }
        }
        this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (TransCodePresenter.this.view != null) {
                    TransCodePresenter.this.view.onTransCodeSuccessed(finalPaths);
                }
            }
        });
    }

    /**
     * This is the entry point that ConvertTask calls on a pool thread.
     */
    public static void convertOne(TransCodePresenter presenter, String videoPath, String outputPath, int index) {
        presenter.transCodeVideo(videoPath, outputPath, index);
    }

}
