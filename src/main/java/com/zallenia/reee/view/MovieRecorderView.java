/*
 * Combines a camera preview surface and a MediaRecorder in one layout that records MP4 clips into
 * a fixed folder on external storage, one file per recording segment. The surface callback opens
 * the camera when the surface appears and stops everything when it goes away. startRecord creates
 * a timestamped file, starts the recorder on the unlocked camera and then a one-second timer.
 * pause and cancel stop the recorder and camera, keep or reset the accumulated time in pausedTime,
 * and may reopen the camera for the next segment. Static accessors expose the fields to code that
 * holds a view reference.
 */
package com.zallenia.reee.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import cn.zallenia.reee.R;

import app.util.ScreenUtil;
import app.util.TranscodeUploader;
import app.ui.widget.RecordTimerTask;
import app.ui.widget.SaveVideoTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class MovieRecorderView extends LinearLayout implements
        MediaRecorder.OnErrorListener {
    /**
     * Every clip is written here, and both deleteOldVideos and createVideoFile rely on the
     * shootVideo name prefix inside this folder.
     */
    public static final String path = Environment.getExternalStorageDirectory()
            + File.separator + "ReeeShootVideos/";

    /**
     * 存放录制完成后视频的完整路径名
     */
    public String saveVideoPath = "";
    /**
     * Target of the current segment, replaced on each createVideoFile call. pause copies its path
     * into saveVideoPath the first time, while that path is still empty.
     */
    public File videoFile = null;
    public Handler mHandler;
    public MediaRecorder recorder;// 录制视频的类
    public SurfaceHolder mSurfaceHolder;// 显示视频的控件
    public Camera mCamera;
    public Timer mTimer;// 计时器

    public RecordCallback recordCallback;

    public AppendVideoListener appendListener;// 追加视频监听器

    public int mWidth;// 视频分辨率宽度
    public int mHeight;// 视频分辨率高度
    public int maxDuration;// 最大录制时间(毫秒)
    public boolean appendEnabled;// 是否可以追加录制
    public long timeCount;// 计时器记录时间(毫秒)
    /**
     * Milliseconds already recorded before the current segment. startTimer seeds timeCount from it
     * so the count continues across pauses, and cancel resets it to zero.
     */
    public long pausedTime = 0;
    /**
     * Wall-clock time at which the current segment's timer started, exposed through getStartTime.
     */
    public long startTime;
    /**
     * Set only after recorder.start succeeds and cleared by stopRecord. startTimer does nothing
     * while it is false, so a failed prepare never starts the timer.
     */
    public boolean recording;
    public TimerTask timerTask;
    public SurfaceView mSurfaceView;
    public File saveDir;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indexes 0 and 1 are read by position below, so they must match the order of
        // the MovieRecorderView styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MovieRecorderView, defStyle, 0);

        // Initial size only: configureCamera overwrites both with the chosen preview size, which
        // getBitRate then reads.
        mWidth = 320;
        mHeight = 240;
        appendEnabled = typedArray.getBoolean(0, true);
        // Defaults are appending on and 180000 ms, three minutes, as the maximum.
        maxDuration = typedArray.getInteger(1, 180000);

        LayoutInflater.from(context).inflate(R.layout.movierecorder_item, this);
        mSurfaceView = (SurfaceView) findViewById(R.id.movieRecorderView);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceCallback());
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Clears clips left over from earlier runs every time a view is built.
        deleteOldVideos();
        typedArray.recycle();
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // With appending disabled the surface callbacks never open or stop the camera.
            if(!appendEnabled) return;
            try {
                openCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if(!appendEnabled) return;
            // The preview surface is gone, so stop ends any recording and releases both the
            // recorder and the camera.
            stop();
        }
    }

    private String getModifyTime() {
        long millis = System.currentTimeMillis();
        // Text has the form yyyyMMdd_HHmmss in the default time zone, so two calls within the same
        // second return the same text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(new Date(millis));
    }

    public interface RecordCallback {
        void onRecordEnd();
        void onRecordFailed(String errorDescription, int errorCode);
    }

    public interface AppendVideoListener {
        void onAppendReady();
    }
    public long getTimeCount() {
        return timeCount;
    }

    public File getmVecordFile() {
        return videoFile;
    }

    /**
     * Deletes only files whose names start with shootVideo and keeps the others. listFiles returns
     * null on an I/O error, which is treated as nothing to delete.
     */
    public final void deleteOldVideos() {
        File file = new File(path);
        if (file.exists()) {
            File[] subFile = file.listFiles();
            if (subFile == null) return;
            for (File f : subFile) {
                if (f.getName().startsWith("shootVideo")) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Only builds the File object; MediaRecorder writes the file once output starts. An existing
     * file with the same timestamped name is deleted first.
     */
    public final void createVideoFile() {
        saveDir = new File(path);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        try {
            videoFile = new File(saveDir.getAbsolutePath() + "/shootVideo" + getModifyTime()
                    + ".mp4");
            if (videoFile.exists()) {
                videoFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is stored before anything starts. If an IOException escapes, everything is
     * stopped. A failure inside prepare or start is already caught in startMediaRecorder, which
     * leaves recording false so startTimer returns at once.
     */
    public void startRecord(RecordCallback callback) {
        this.recordCallback = callback;
        createVideoFile();

        try {
            startMediaRecorder();
            startTimer();
        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null) {
                stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releaseCamera() {
        if (mCamera != null) {
            // openCamera unlocked the camera for MediaRecorder, so it is locked again before
            // release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();// 停掉原来摄像头的预览
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * pausedTime takes the current count before stop, so the next startTimer resumes from it. The
     * first segment's path is kept as saveVideoPath and the append listener is told it may go on,
     * while later segments are handed to SaveVideoTask on a new thread. The camera is reopened
     * only when the caller reports that no video has been recorded.
     */
    public void pause(boolean hasAnyVideoBeenRecorded) {

        pausedTime = timeCount; // mark the paused time
        stop();
        if (saveVideoPath.equals("")) {
            saveVideoPath = videoFile.getPath();
            if (null != appendListener)
                appendListener.onAppendReady();
        } else {
            Thread saveVideoTask = new Thread(new SaveVideoTask(this));
            saveVideoTask.start();
        }

        if(!hasAnyVideoBeenRecorded) {
            try {
                openCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the default camera and replaces any that is already open. If opening fails, message
     * 4002 goes to the handler and the method returns. A failure in configureCamera sends the same
     * message and is logged. The final unlock hands the camera to MediaRecorder, which is why
     * releaseCamera locks it again.
     */
    public final void openCamera() throws IOException {
        if (mCamera != null) {
            releaseCamera();
        }

        try {
            mCamera = Camera.open(); // 默认back camera
        }catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }

        if(null == mCamera) {
            mHandler.sendEmptyMessage(4002);
            return;
        }

        try {
            configureCamera();
        }catch (Exception e) {
            mHandler.sendEmptyMessage(4002);
            TranscodeUploader.logError("MovieRecorderView", e.getMessage());
        }
        mCamera.setPreviewDisplay(mSurfaceHolder);
        mCamera.startPreview();
        mCamera.unlock();
    }

    public final void startTimer() {
        // Returns early when startMediaRecorder did not reach start, so no timer runs for a failed
        // recording.
        if ( !recording ) return;

        timeCount = pausedTime;// 从上一次暂停时的时间继续累加
        startTime = getLatestTimeMillis();
        mTimer = new Timer();
        timerTask = new RecordTimerTask(this);
        // RecordTimerTask runs once at once and then every 1000 ms on the Timer's own thread, not
        // on the UI thread.
        mTimer.schedule(timerTask, 0, 1000);// 每秒执行一次run()方法
    }

    public final String formatDuration(long time) {
        // Formats milliseconds as minutes:seconds, e.g. 75000 gives "1:15". The pattern is applied
        // as a time of day in UTC, so minutes wrap at 60.
        SimpleDateFormat sdf = new SimpleDateFormat("m:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }

    private long getLatestTimeMillis() {
        return System.currentTimeMillis();
    }

    private int getBitRate() {
        // Bit rate is chosen by the pixel count of the preview size. 320x240 = 76800 is within
        // 848x480 = 407040 and gives 1048576 bps. Up to 1280x720 = 921600 gives 3145728, up to
        // 1920x1080 gives 5 MiB, and anything larger gives 8 MiB.
        if(mWidth*mHeight <= 848*480) return 1024*1024;
        if(848*480 < mWidth*mHeight && mWidth*mHeight <= 1280*720) return 1024*1024*3;
        if(1280*720 < mWidth*mHeight && mWidth*mHeight <= 1920*1080) return 1024*1024*5;
        return 1024*1024*8;
    }

    /**
     * The error listener is dropped first so no error callback reaches this view during release,
     * and recorder is cleared even if release throws.
     */
    public final void releaseRecorder() {

        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                recorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recorder = null;
    }

    /**
     * Discards the whole take: every shootVideo file is deleted, the first-segment path and the
     * accumulated time are reset, and the camera is reopened for a fresh start.
     */
    public void cancel() {

        stop();

        deleteOldVideos();

        saveVideoPath = "";
        pausedTime = 0;
        try {
            openCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setAppendVideoListener(AppendVideoListener listener) {
        this.appendListener = listener;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Order matters here. The recorder is stopped and released while it still holds the camera,
     * and only then is the camera locked and released.
     */
    public void stop() {

        stopRecord();
        releaseRecorder();
        releaseCamera();
    }

    /**
     * Cancels both the Timer and its task so no further tick runs. recorder.stop throws a
     * RuntimeException when no valid data was recorded. That exception is logged and recorder
     * stays set, so releaseRecorder can still release it.
     */
    public void stopRecord() {

        recording = false;

        if (null != mTimer) {
            mTimer.cancel();
        }

        if(null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        if (null != recorder) {
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("NewApi")
    public final Camera.Size findBestPreviewSize(List<Camera.Size> supportedPreviewSizes, int targetWidth, int targetHeight) {
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double) targetWidth / targetHeight;
        if (supportedPreviewSizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : supportedPreviewSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // no size matches the aspect ratio: take the closest height
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : supportedPreviewSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }


    @SuppressLint("NewApi")
    public final void configureCamera() throws Exception {

        if (mCamera != null) {
            // Changes to p take effect only when setParameters applies them at the end.
            Camera.Parameters p = mCamera.getParameters();
            p.set("orientation", "portrait");
            final List<Camera.Size> previewSizes = p.getSupportedPreviewSizes();
            for(Camera.Size size : previewSizes) {
                TranscodeUploader.logError("", "getSupportedPreviewSizes" + size.width + ":" + size.height);
            }
            // The screen size is the target, so mWidth and mHeight become this preview size, which
            // getBitRate reads later.
            final Camera.Size previewSize = findBestPreviewSize(previewSizes, ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()));

            mWidth = previewSize.width;
            mHeight = previewSize.height;

            // The preview view is made 50 dp wider than the screen with a 16:9 height. If dpToPx
            // returns 150 for 50 dp, a 1080 px screen gives 1230 x 691, since integer division
            // drops the fraction.
            mSurfaceView.getLayoutParams().width = ScreenUtil.getScreenWidth(getContext()) + ScreenUtil.dpToPx(getContext(), 50);
            mSurfaceView.getLayoutParams().height = (ScreenUtil.getScreenWidth(getContext()) + ScreenUtil.dpToPx(getContext(), 50) ) * 9 /16;
            mSurfaceView.setLayoutParams(mSurfaceView.getLayoutParams());
            p.setPreviewSize(mWidth, mHeight);

            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            // HDR scene mode and video stabilization are set only when the device lists them as
            // supported.
            if (p.getSupportedSceneModes() != null &&
                    p.getSupportedSceneModes().contains(Camera.Parameters.SCENE_MODE_HDR))
                p.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);

            if (p.isVideoStabilizationSupported()) p.setVideoStabilization(true);

            mCamera.setParameters(p);
        }

    }

    @SuppressLint("NewApi")
    public final void startMediaRecorder() throws IOException {
        // The setup calls follow the order MediaRecorder requires: camera and sources, then output
        // format, then encoders, size, bit rate and file, and last prepare and start.
        recorder = new MediaRecorder();// create
        recorder.reset();
        if (mCamera != null) {
            recorder.setCamera(mCamera);
        }

        recorder.setOnErrorListener(this);
        recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// Camera 摄像头拍
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Only the profile's frame width and height are used; the bit rate comes from getBitRate
        // instead.
        final CamcorderProfile mProfile = CamcorderProfile.get(0, 1005);

        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 视频输出格式为mp4
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);// 设置视频录制的音频编码为aac (HE)
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);// 设置视频录制的编码h264

        recorder.setVideoSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
        recorder.setVideoEncodingBitRate(getBitRate());
        recorder.setOutputFile(videoFile.getAbsolutePath());

        // A failure to prepare or start is swallowed here after stop, leaving recording false so
        // the startTimer call that follows in startRecord does nothing.
        try {
            recorder.prepare();// 准备录制
            recorder.start();// 开始录制
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /**
     * These static accessors and setters expose the fields to code holding a view reference, and
     * each setter returns the value it stored.
     */
    public static boolean isAppendEnabled(MovieRecorderView view) {
        return view.appendEnabled;
    }

    public static String getSaveVideoPath(MovieRecorderView view) {
        return view.saveVideoPath;
    }

    public static File getVideoFile(MovieRecorderView view) {
        return view.videoFile;
    }

    public static String modifyTimeOf(MovieRecorderView view) {
        return view.getModifyTime();
    }

    public static AppendVideoListener getAppendListener(MovieRecorderView view) {
        return view.appendListener;
    }

    public static void openCameraOf(MovieRecorderView view) throws IOException {
        view.openCamera();
    }

    public static long timeCountOf(MovieRecorderView view) {
        return view.timeCount;
    }

    public static long latestTimeMillisOf(MovieRecorderView view) {
        return view.getLatestTimeMillis();
    }

    public static long getStartTime(MovieRecorderView view) {
        return view.startTime;
    }

    public static long getPausedTime(MovieRecorderView view) {
        return view.pausedTime;
    }

    public static int getMaxDuration(MovieRecorderView view) {
        return view.maxDuration;
    }

    public static RecordCallback getRecordCallback(MovieRecorderView view) {
        return view.recordCallback;
    }

    public static double fileDurationOf(MovieRecorderView view, String filePath) {
        return view.getFileDuration(filePath);
    }

    public static String formatDurationOf(MovieRecorderView view, long time) {
        return view.formatDuration(time);
    }

    public static long setTimeCount(MovieRecorderView view, long timeCount) {
        view.timeCount = timeCount;
        return timeCount;
    }

    public static String setSaveVideoPath(MovieRecorderView view, String saveVideoPath) {
        view.saveVideoPath = saveVideoPath;
        return saveVideoPath;
    }

    public static File setVideoFile(MovieRecorderView view, File videoFile) {
        view.videoFile = videoFile;
        return videoFile;
    }

    public static long setPausedTime(MovieRecorderView view, long mComposedDuration) {
        view.pausedTime = mComposedDuration;
        return mComposedDuration;
    }

    /**
     * Opens the file in a throwaway MediaPlayer only to read its duration in milliseconds, then
     * releases the player.
     */
    public final double getFileDuration(String filePath) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(filePath);
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        double dmp = mp.getDuration();
        mp.release();
        return dmp;
    }
}
