/*
 * Shows the upgrade screen for a Version passed as a serializable extra, starts downloading its
 * package, and reveals the install button once progress reaches 100 and the package file exists.
 * Download progress comes back through a listener registered with DownloadPackageService and a
 * handler kept in a static field, both bound to this instance. A SharedPrefs flag "apkdowning"
 * keeps a second download request from being issued while one is marked as running. If the
 * finished package file is missing, a dialog offers to download it again or to close.
 */
package com.zallenia.reee.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.Version;
import com.zallenia.reee.service.DownloadPackageService;

import app.ui.listener.VersionControlClickListener;
import app.ui.listener.VersionControlHandler;
import app.ui.listener.VersionControlDownloadListener;
import app.ui.listener.VersionControlDelayedHide;
import app.ui.listener.VersionControlFinishTask;
import app.util.SharedPrefs;
import app.util.ApkUtils;
import app.util.Navigator;
import app.util.DialogUtil;

import java.io.File;

public class VersionControlActivity extends BaseActivity {

	public ProgressBar progressBar;
	public TextView progressText;
	public TextView installButton;
	/**
	 * Static, so each call to startDownload replaces the handler of any earlier instance with one
	 * bound to the current one.
	 */
	public static Handler handler;
	public TextView tvTitle;

	public Version mVersion = null;


	public final void initData() {
		// The extras must carry "Version"; initView dereferences mVersion right away.
		mVersion = (Version) getIntent().getExtras().getSerializable("Version");

	}

	public final void initView() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressBar.setMax(100);
		progressText = (TextView) findViewById(R.id.btn_progress_text);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		installButton = (TextView) findViewById(R.id.btn_install);
		
		tvTitle.setText("版本升级为:"+mVersion.getVersion());
		installButton.setOnClickListener(new app.ui.listener.VersionControlClickListener(this));
	}



	public static void refreshInstallState(VersionControlActivity a) { a.updateInstallButton(); }

	public static ProgressBar getProgressBar(VersionControlActivity a) { return a.progressBar; }

	public static TextView getProgressText(VersionControlActivity a) { return a.progressText; }

	public static TextView getInstallButton(VersionControlActivity a) { return a.installButton; }

	public static void requestDownload(VersionControlActivity a) { a.startDownload(); }

	// The install button is hidden while the removed package is downloaded again.
	public static View getOverlayView(VersionControlActivity a) { return a.installButton; }

	public static void onOverlayHidden(VersionControlActivity a) { a.startDownload(); }

	/**
	 * Runs on every resume; it does nothing until the bar reads exactly 100.
	 */
	public final void updateInstallButton() 
	{
		if (progressBar != null && progressBar.getProgress() == 100)
		{
			String path = ApkUtils.getApkPath();
			File file = new File(path);
			if (file.exists())
			{
				installButton.setVisibility(View.VISIBLE);
			} else
			{
				// "是" runs VersionControlDelayedHide and "否" runs VersionControlFinishTask.
				DialogUtil.showDialog(VersionControlActivity.this, null, "安装包已移除是否下载！", "是", new VersionControlDelayedHide(this), "否", new VersionControlFinishTask(this));
			}
		}
	}

	public final void startDownload() {
		if (mVersion != null && !TextUtils.isEmpty(mVersion.getDownloadUrl())) {
			// When the flag is already set no new request is made, but the handler and progress
			// listener below are still reattached so this screen follows the running download.
			if(!SharedPrefs.getInstance().getBoolean("apkdowning", false))
			{
				Navigator.downloadApk(this, mVersion.getDownloadUrl());
				SharedPrefs.getInstance().putBoolean("apkdowning", true);
			}
			handler = new VersionControlHandler(this);

			DownloadPackageService.setProgressListener(new VersionControlDownloadListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_version_control);

		
		initData();
		initView();
		// initData must run before initView, which reads mVersion.getVersion(); the download
		// starts only after the views exist.
		startDownload();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateInstallButton();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	}
