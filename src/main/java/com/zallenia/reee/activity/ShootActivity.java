/*
 * Runs the camera-recording screen: the record button starts recording and a second press pauses
 * it once a minimum duration has passed, while applyStatus keeps the three buttons, hint text and
 * animations in line with one of five states. The done button sets success and posts
 * doneMessageWhat to handler, and finishRecording starts transcoding through recordController,
 * which reports back through the TransCodePresenterView callbacks here. A successful transcode
 * passes the video list to ThumbnailManager.probeVideos, and toNextPage releases the camera and
 * opens the edit screen with those chunks. The helper listener, handler and callback classes reach
 * this activity's fields through the static accessors at the end.
 */
package com.zallenia.reee.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltetra.videoedit.VideoEditActivity;
import com.jaltetra.videoedit.modle.ReeeFileInfo;
import com.jaltetra.videoedit.modle.TransCodePresenterView;
import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.view.MovieRecorderView;
import com.umeng.analytics.MobclickAgent;

import app.base.ThumbnailManager;
import app.media.video.TransCodePresenter;
import app.ui.listener.ShootCompleteCallback;
import app.ui.listener.ShootFinishClickListener;
import app.ui.listener.ShootEmptyRunnable;
import app.ui.listener.ShootMessageHandler;
import app.ui.listener.ShootRecordListener;
import app.ui.listener.ShootRecorderCallback;
import app.ui.listener.ShootResetRunnable;
import app.util.DialogUtil;
import app.util.LoadingDialog;
import app.util.OrientationManager;
import app.util.ScreenUtil2;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 拍摄视频
 * 
 * @category activity
 *
 */
public class ShootActivity extends BaseActivity implements OrientationManager.OrientationCallback, View.OnClickListener, TransCodePresenterView {

	/**
	 * Built in onCreate, which passes this activity for both constructor arguments;
	 * finishRecording calls its startTranscode.
	 */
	public TransCodePresenter recordController;

	/**
	 * Message code that the done button posts to handler.
	 */
	public final int doneMessageWhat = 0x1;
	public final int secondMessageWhat = 0x4;
	public final int thirdMessageWhat = 0x5;
	/**
	 * Shortest allowed take in milliseconds, compared with System.currentTimeMillis() minus
	 * startTime; a stop press 2500 ms after the start is refused with a toast.
	 */
	public final int minDurationMs = 3000;

	public MovieRecorderView recorderView;

	/**
	 * Set true in onResume and false in onSaveInstanceState; finishRecording transcodes only while
	 * it is true, so a finish that arrives after state has been saved starts no transcoding.
	 */
	public boolean isFinish = true;
	/**
	 * Set true by the done button and cleared by finishRecording and onSaveInstanceState; the
	 * helper classes read and write it through isSuccess and setSuccess.
	 */
	public boolean success = false;

	public ImageView doneButton;
	public ImageView retakeButton;
	public ImageView recordButton;

	public ProgressBar mProgressBar;

	public TextView timeText;
	public TextView statusText;
	public View indicatorView;
	public ImageView backButton;

	//录像路径
	public static String path = Environment.getExternalStorageDirectory() + File.separator + "ReeeShootVideos";

	public OrientationManager orientationHelper;

	/**
	 * Flipped at the end of manageRecordShootButton, so it is true from an accepted start press
	 * until an accepted stop press; a refused stop leaves it true.
	 */
	public boolean isRecording;
	/**
	 * Set on the first portrait start press, so the landscape tip appears at most once for each
	 * activity instance.
	 */
	public boolean landscapeTipShown;

	/**
	 * Wall-clock time of the last start press, used only by the minimum-duration check.
	 */
	public long startTime;
	public LoadingDialog progressHelper;

	public AlertDialog dialog;
	public ThumbnailManager transCoder;

	/**
	 * Given to recorderView in initView and also used by the done button, so recorder messages and
	 * the done message reach the same handler.
	 */
	public Handler handler = new ShootMessageHandler(this);

	public MovieRecorderView.AppendVideoListener appendListener = new ShootRecordListener(this);

	@Override
	public List<ReeeFileInfo> getmSelectFils() {
		// Wraps the recorder's current output file as a single entry of file type 0, read at call
		// time so it follows whatever file recorderView holds then; Arrays.asList gives a
		// fixed-size list.
		ReeeFileInfo item = new ReeeFileInfo();
		item.setFileType(0);
		item.setFilePath(recorderView.getmVecordFile().getPath());
		return Arrays.asList(item);
	}

	@Override
	public void onTransCodeProgress(float progress) {
		// Scales the 0..1 fraction to a percentage with two decimals, so 0.4567 becomes
		// "转码中...45.67".
		String progressStr = "转码中..." + String.format("%.2f", progress * 100);
		ShootActivity.this.updateTranscodeProgress(progressStr);
	}

	@Override
	public void onTransCodeStart() {
		ShootActivity.this.showTranscodeProgress("转码中...");
	}

	@Override
	public void onTransCodeFiled(String errorMsg) {
		// On failure the progress dialog is only hidden; errorMsg goes nowhere and the controls
		// keep their state.
		ShootActivity.this.dismissTranscodeProgress();
	}

	@Override
	public void onTransCodeSuccessed(final ArrayList<String> mVideoList) {
		// The transcoded paths go on to the probe step instead of straight to the editor.
		this.startTranscode(mVideoList);
	}

	@Override
	public void imageToVideoComplete(boolean succeed, String videoPath) {
		dismissTranscodeProgress();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Notch mode and the fullscreen flag are set on the window before super.onCreate and
		// before the content view is inflated.
		ScreenUtil2.setNotchScreenMode(getWindow());

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shoot);

		orientationHelper = OrientationManager.init(this);
		orientationHelper.setCallback(this);

		// The presenter exists before initView wires any button, so no click can reach
		// finishRecording without it.
		recordController = new TransCodePresenter(this,this);

		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	public final void initData() {
		progressHelper = new LoadingDialog(this);
	}

	/**
	 * 初始化控件
	 */
	public final void initView() {
		backButton = (ImageView) findViewById(R.id.iv_record_back);
		// 关闭当前页面
		backButton.setOnClickListener(new ShootFinishClickListener(this));
		recorderView = (MovieRecorderView) findViewById(R.id.video_preview);
		// The handler and the append listener are set before the record button gets its click
		// listener, so they are in place before any recording can start.
		recorderView.setHandler(handler);
		recorderView.setAppendVideoListener(appendListener);
		recordButton = (ImageView) findViewById(R.id.mVideoRecordBtn);
		recordButton.setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.time);
		doneButton = (ImageView) findViewById(R.id.done_button);
		doneButton.setOnClickListener(this);
		retakeButton = (ImageView) findViewById(R.id.retake_button);
		retakeButton.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.videoRecordProgressBar); //录制视频的进度条
		// Maximum of 1000*60*3 = 180000, three minutes if the recorder reports progress in
		// milliseconds.
		mProgressBar.setMax(1000*60*3);
		indicatorView = findViewById(R.id.screen_indicator);
		statusText = (TextView) findViewById(R.id.hintText);
		// Runs last because the Normal branch touches indicatorView, all three buttons and
		// statusText, which must already be found.
		applyStatus(Statues.Normal);
	}

 	/**
	 * 当前状态
	 */
	public enum Statues {
		/**
		 * 初始状态 | 开始拍摄
		 */
		Normal,
		/**
		 * 拍摄中
		 */
		Shoot,
		/**
		 * 完成
		 */
		Complete,
		/**
		 * 暂停拍摄
		 */
		Pause,
		/**
		 * 继续拍摄
		 */
		Appending,
	}

	/**
	 * Normal allows only the record button; Shoot allows only record, shown as a stop icon, and
	 * starts the blink and pulse; Complete allows retake and done; Pause allows all three;
	 * Appending allows none. Every branch except Shoot clears the animations, because blinkView
	 * and pulseView repeat forever and would otherwise keep running.
	 */
	public final void applyStatus(final Statues statues) {
		switch (statues) {
		case Normal:
			indicatorView.clearAnimation();
			indicatorView.setVisibility(View.INVISIBLE);
			recordButton.clearAnimation();
            recordButton.setImageResource(R.drawable.start_red);
			recordButton.setClickable(true);
			retakeButton.setImageResource(R.drawable.back_hui);
			retakeButton.setClickable(false);
			doneButton.setImageResource(R.drawable.done_hui);
			doneButton.setClickable(false);
			statusText.setText("点击拍摄");
			break;

		case Shoot:
			indicatorView.setVisibility(View.VISIBLE);
			blinkView(indicatorView);
			recordButton.setImageResource(R.drawable.stop_red);
			recordButton.setClickable(true);
			pulseView(recordButton);
			retakeButton.setImageResource(R.drawable.back_hui);
			retakeButton.setClickable(false);
			doneButton.setImageResource(R.drawable.done_hui);
			doneButton.setClickable(false);
			statusText.setText("点击停止");
			break;

		case Complete:
			indicatorView.clearAnimation();
			indicatorView.setVisibility(View.INVISIBLE);
			recordButton.clearAnimation();
			recordButton.setImageResource(R.drawable.start_hui);
			recordButton.setClickable(false);
			retakeButton.setImageResource(R.drawable.back_green);
			retakeButton.setClickable(true);
			doneButton.setImageResource(R.drawable.done_green);
			doneButton.setClickable(true);
			statusText.setText("点击拍摄");
			break;
		case Pause:
			indicatorView.clearAnimation();
			indicatorView.setVisibility(View.INVISIBLE);
			recordButton.clearAnimation();
            recordButton.setImageResource(R.drawable.start_red);
			recordButton.setClickable(true);
			retakeButton.setImageResource(R.drawable.back_green);
			retakeButton.setClickable(true);
			doneButton.setImageResource(R.drawable.done_green);
			doneButton.setClickable(true);
			statusText.setText("点击拍摄");
			break;
		case Appending:
			indicatorView.clearAnimation();
			indicatorView.setVisibility(View.INVISIBLE);
			recordButton.clearAnimation();
			recordButton.setImageResource(R.drawable.start_hui);
			recordButton.setClickable(false);
			retakeButton.setImageResource(R.drawable.back_hui);
			retakeButton.setClickable(false);
			doneButton.setImageResource(R.drawable.done_hui);
			doneButton.setClickable(false);
			statusText.setText("点击拍摄");
			break;
		default:
			break;
		}
	}


	public final void manageRecordShootButton(){

		// Start path: switch to Shoot, start the recorder with a callback, then note the start
		// time. Stop path: refuse short takes before the flag flip, otherwise switch to Appending
		// and pause the recorder.
		if (!isRecording) {
			applyStatus(Statues.Shoot);
			recorderView.startRecord(new ShootRecorderCallback(this));
			startTime = System.currentTimeMillis();
		} else {
			// Example: a stop press 2500 ms after the start is under 3000, so the toast shows, the
			// method returns and isRecording stays true; at 3200 ms the stop goes through and
			// isRecording becomes false.
			if ((System.currentTimeMillis() - startTime) < minDurationMs) {
				ToastUtil2.show(ShootActivity.this,"拍摄时间需大于3秒");
				return;
			}
			// Appending greys out every button, and leaving it needs a later applyStatus call,
			// which this class offers to the helper classes as setStatus.
			applyStatus(Statues.Appending);
			recorderView.pause(false);
		}
		isRecording = !isRecording;
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()){
			case R.id.mVideoRecordBtn:
				// 竖屏时首次点击先提示横屏拍摄
				if (orientationHelper.isPortrait() && !isRecording && !landscapeTipShown) {
					// The first portrait tap only shows the tip and does not start recording; the
					// next tap starts it.
					landscapeTipShown = !landscapeTipShown;
					dialog = DialogUtil.showDialog(this, "", "横屏拍摄效果更佳。", "我知道了", new ShootEmptyRunnable(this));
				} else {
					manageRecordShootButton();
				}
				break;
			case R.id.retake_button:
				confirmRetake();
				break;
			case R.id.done_button:
				// Set before the message is posted, so it is already true when the handler
				// processes doneMessageWhat.
				success = true;
				handler.sendEmptyMessage(doneMessageWhat);
				break;
		}


	}

	/**
	 * 屏幕方向变化时关闭横屏提示框
	 */
	@Override
	public void onOrientationChanged(boolean isLandscape) {
		// dialog is null until the first tip is shown; it is cancelled only while showing and only
		// when the callback reports a non-landscape orientation.
		if (dialog != null && dialog.isShowing() && !isLandscape) {
			dialog.cancel();
        }


	}

	/**
	 * 闪动
	 * @param view
     */
	public final void blinkView(View view) {
		// Fades from transparent to opaque over 200 ms and back, repeating until clearAnimation,
		// so one blink takes 400 ms.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(200);
		aa.setRepeatCount(Animation.INFINITE);
		aa.setRepeatMode(Animation.REVERSE);
		view.startAnimation(aa);
	}

	/**
	 * 像心跳跳动
	 * @param view
	 */
	public final void pulseView(final View view) {
		// Scales between 90% and 110% around the view's centre, 1000 ms each way, repeating until
		// cleared; fillBefore applies the start scale before the first frame.
		ScaleAnimation sa = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setRepeatCount(Animation.INFINITE);
		sa.setRepeatMode(Animation.REVERSE);
		sa.setDuration(1000);
		sa.setFillBefore(true);
		view.startAnimation(sa);
	}

	/**
	 * 重新拍摄
	 */
	public final void confirmRetake() {
		// Elapsed time is shown in whole seconds by integer division, so 7800 ms becomes "7"; only
		// the confirm button runs ShootResetRunnable, and cancel passes null.
		DialogUtil.showDialog(this, "确认重拍吗？", getString(R.string.shoot_dialog_retake_msg, "" + (recorderView.getTimeCount() / 1000)),
		"确定", new ShootResetRunnable(this), "取消", null);
	}

	public final void toNextPage(ArrayList<String> list) {
		// Recording stops before the camera is released; teardown clears the preview callback and
		// stops preview before lock and release, and the field is nulled so later code sees no
		// camera.
		recorderView.stop();
		if (recorderView.mCamera != null) {
			recorderView.mCamera.setPreviewCallback(null);
			recorderView.mCamera.stopPreview();
			recorderView.mCamera.lock();
			recorderView.mCamera.release();
			recorderView.mCamera = null;
		}

		// Every context key is sent empty, and source and MaterialSource mark the material as
		// recorded on this screen.
		HashMap<String, String> stringMap = new HashMap<>();
		stringMap.put("halfCourtId", "");
        stringMap.put("stadiumId","");
        stringMap.put("match","");
        stringMap.put("matchGroup","");
        stringMap.put("source","拍摄");
        stringMap.put("MaterialSource","录制");

		VideoEditActivity.startWithChunks(this, stringMap, list);
		// Finishing after the editor starts takes this screen off the back stack.
		finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// With isFinish false, a finishRecording call made before onResume runs skips transcoding.
		isFinish = false;
		success = false;
		recorderView.stop();
	}

	/**
	 * 录制结束
	 */
	public final void finishRecording() {
		if (isFinish) {
			TranscodeUploader.logError("zpzpzpzp:" , "录制路径：" +recorderView.getmVecordFile().getPath());
			recordController.startTranscode();

		}
		// success is cleared whether or not transcoding started.
		success = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Orientation tracking starts here and stops in onStop, so it runs only while the screen
		// is visible.
		orientationHelper.start(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		orientationHelper.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("拍摄页");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables transcoding in finishRecording after any onSaveInstanceState.
		isFinish = true;
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("拍摄页");
	}

	public void showTranscodeProgress(String name) {
		// Recreates the dialog if it is missing; a null name shows the default loading text.
		if (progressHelper == null) {
			progressHelper = new LoadingDialog(this);
		}
		if (name == null) {
			progressHelper.showLoading();
		} else {
			progressHelper.showLoading(name);
		}
	}

	public void updateTranscodeProgress(String name) {
		if (progressHelper == null) {
			// With no dialog yet, an update shows one with the same text instead.
			this.showTranscodeProgress(name);
		} else {
			progressHelper.updateMessage(name);
		}
	}

	public void dismissTranscodeProgress() {
		// Safe to call when no dialog was ever created.
		if (progressHelper != null) {
			progressHelper.hideLoading();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		progressHelper.hideLoading();
	}

	public final void startTranscode(ArrayList<String> mVideoList) {
		// Fetched once and reused on later calls; the list goes to both probeVideos and the
		// callback, so the callback has the paths when probing finishes.
		if (transCoder == null) {
			transCoder = ThumbnailManager.getInstance(this);
		}
		transCoder.probeVideos(mVideoList, new ShootCompleteCallback(this, mVideoList));
	}

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static Handler getHandler(ShootActivity activity) {
        return activity.handler;
    }

    public static ProgressBar getProgressBar(ShootActivity activity) {
        return activity.mProgressBar;
    }

    public static MovieRecorderView getRecorderView(ShootActivity activity) {
        return activity.recorderView;
    }

    public static TextView getTimeText(ShootActivity activity) {
        return activity.timeText;
    }

    public static boolean isSuccess(ShootActivity activity) {
        return activity.success;
    }

    public static void setSuccess(ShootActivity activity, boolean success) {
        activity.success = success;
    }

    public static void doFinishRecording(ShootActivity activity) {
        activity.finishRecording();
    }

    public static void openVideoEdit(ShootActivity activity, ArrayList<String> list) {
        // Goes through toNextPage, which stops recording, releases the camera and finishes this
        // activity.
        activity.toNextPage(list);
    }

    public static void setStatus(ShootActivity activity, Statues statues) {
        activity.applyStatus(statues);
    }
}
