/*
 * Lets the user write a text comment for the item whose id arrives in the "id" extra, attach
 * photos from the gallery or the camera, and submit both. submitComment checks the input, shows
 * the loading dialog and asks UpTokenPresenter for an upload token. upToken hands the adapter's
 * photos to handleUploadTokens, which drops the add-photo placeholder and uploads the remaining
 * files one at a time through uploadImageFiles and CommentImageUploadCallback. sendAppraise then
 * posts the id, content and images through AppraisePresenter, and onAppraiseSentCallBack hides the
 * loading dialog and finishes the activity on success. The static helpers forward to the
 * instance's fields and methods, with the activity passed as the first argument.
 */
package com.zallenia.reee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.qiniu.android.storage.UploadManager;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.SendCommentImageCallback;
import app.ui.listener.SendCommentServiceConnection;
import app.ui.listener.SendCommentTextWatcher;
import app.ui.listener.PermissionDialogClickListener;
import app.ui.listener.CommentImageUploadCallback;
import app.ui.adapter.PhotoPickerAdapter;
import app.ui.adapter.SpaceItemDecoration;
import app.event.UploadTokenEvent;
import app.event.ChannelEvent;
import app.presenter.view.UpTokenView;
import app.presenter.view.AppraiseSentView;
import app.presenter.UpTokenPresenter;
import app.presenter.AppraisePresenter;
import app.util.ScreenUtil;
import app.util.MediaUtil;
import app.util.LoadingDialog;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;
import app.util.QiniuUpload;

import java.util.ArrayList;
import java.util.UUID;
import app.binding.StatusBarUtil;

/**
 * Implements UpTokenView and AppraiseSentView so the two presenters report back through upToken
 * and onAppraiseSentCallBack.
 */
public class SendCommentActivity extends BaseActivity implements AppraiseSentView, UpTokenView, View.OnClickListener {

	/**
	 * Each presenter is created for one request and nulled again after its callback or in
	 * onDestroy.
	 */
	public AppraisePresenter appraisePresenter;
	public UpTokenPresenter uploadPresenter;
	public LoadingDialog loadingPresenter;
	public String id;
	public View emptyView;
	public View submitButton;
	public RecyclerView imageList;
	public PhotoPickerAdapter mAdapter;
	public Uri cameraUri;
	/**
	 * maxContentLength is the comment's 50-character limit. previewRequestCode is 50, while
	 * picking from the gallery uses request code 2 and the camera uses 1.
	 */
	public int maxContentLength = 50;
	public ImageView coverImage;
	/**
	 * Sent as the image list of the appraisal; it is cleared before each multi-photo upload and
	 * stays empty when there is no photo beyond the placeholder.
	 */
	public ArrayList<String> images = new ArrayList<>();
	/**
	 * The trimmed text is captured when the comment is submitted, so edits made while images
	 * upload do not change what sendAppraise posts.
	 */
	public String content;
	public int previewRequestCode = 50;
	public TextView counterText;
	public CharSequence temp;
	public EditText contentInput;
	public int pickRequestCode = 51;

	public ServiceConnection conn = new SendCommentServiceConnection(this);

	public static void openImageDialog(SendCommentActivity activity) {
		activity.showImageDialog();
	}

	public static int getPreviewRequestCode(SendCommentActivity activity) {
		return activity.previewRequestCode;
	}

	public static void onImagesUploaded(SendCommentActivity activity) {
		activity.sendAppraise();
	}

	public static int getPickRequestCode(SendCommentActivity activity) {
		return activity.pickRequestCode;
	}

	public static CharSequence getTemp(SendCommentActivity activity) {
		return activity.temp;
	}

	public static TextView getCounterText(SendCommentActivity activity) {
		return activity.counterText;
	}

	public static EditText getContentInput(SendCommentActivity activity) {
		return activity.contentInput;
	}

	public static void startPickImage(SendCommentActivity activity) {
		activity.pickImage();
	}

	/**
	 * Returns the same list as getUploadedImageUrls, but as a raw ArrayList.
	 */
	public static ArrayList getImages(SendCommentActivity activity) {
		return activity.images;
	}

	public static ArrayList<String> getUploadedImageUrls(SendCommentActivity activity) {
		return activity.images;
	}

	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public static CharSequence setTemp(SendCommentActivity activity, CharSequence temp) {
		activity.temp = temp;
		return temp;
	}

	public static Uri setCameraUri(SendCommentActivity activity, Uri cameraUri) {
		activity.cameraUri = cameraUri;
		return cameraUri;
	}

	public static void uploadImages(SendCommentActivity activity, UploadTokenEvent event, ArrayList list) {
		activity.uploadImageFiles(event, list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		setContentView(2131492978);
		setFullScreen(true);
		StatusBarUtil.fitStatusBar(this, findViewById(2131298223));

		loadingPresenter = new LoadingDialog(this);

		id = getIntent().getStringExtra("id");
		findViewById(R.id.back_layout).setOnClickListener(this);
		((TextView) findViewById(2131298662)).setText("发表评价");
		submitButton = findViewById(2131297703);
		submitButton.setOnClickListener(this);

		emptyView = findViewById(2131298165);

		// line the view up with the second column of the three-column image grid
		int width = ScreenUtil.getScreenWidth(this);
		int decorationWidth = (int) getResources().getDimension(2131165389);
		// Four gaps and three columns share the width, and one column plus two gaps is the left
		// edge of the second column; with width 1080 and a gap of 30, (1080 - 120) / 3 + 60 = 380.
		int dot_width = (width - decorationWidth * 4) / 3 + decorationWidth * 2;
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
		params.leftMargin = dot_width;
		emptyView.requestLayout();
		
		bindViews();
	
		coverImage = (ImageView) findViewById(2131298107);

		imageList = (RecyclerView) findViewById(2131297046);
		// A three-column grid, matching the three columns assumed in the empty-view margin above.
		imageList.setLayoutManager(new GridLayoutManager(this, 3));
		imageList.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(2131165387)), -1);
		mAdapter = new PhotoPickerAdapter(this);
		imageList.setAdapter(mAdapter);
		// Taps on grid items go to SendCommentImageCallback.
		mAdapter.setOnItemClickListener(new SendCommentImageCallback(this));
	}

	public final void bindViews() {
		contentInput = (EditText) findViewById(2131296616);
		counterText = (TextView) findViewById(2131296627);
		contentInput.addTextChangedListener(new SendCommentTextWatcher(this));
	}

	public final void showImageDialog() {
		// Builds a bottom-anchored, full-width dialog whose gallery, camera and cancel views share
		// one listener; the listener gets the dialog so it can close it.
		final Dialog dialog = new Dialog(this, 2131689670);
		dialog.setContentView(2131493080);
		dialog.setCancelable(true);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		View checkfromgallery = dialog.findViewById(2131298102);
		View takenByCamera = dialog.findViewById(2131297610);
		View cancel = dialog.findViewById(2131296519);

		PermissionDialogClickListener listener = new PermissionDialogClickListener(this,dialog);
		checkfromgallery.setOnClickListener(listener);
		takenByCamera.setOnClickListener(listener);
		cancel.setOnClickListener(listener);

		dialog.show();
	}

	public final void pickImage() {
		Intent intent;
		// Below KitKat the generic GET_CONTENT chooser is filtered to images; otherwise the picker
		// opens on external image media. Both return under request code 2, which onActivityResult
		// handles.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 2);
	}

	public final void submitComment() {
		// Without an item id the method returns silently, with no toast and no loading dialog.
		if (TextUtils.isEmpty(id)) {
			return;
		}

		content = contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil2.show(SendCommentActivity.this, "评价不能为空");
			return;
		}
		// The loading dialog stays up until a failed token in upToken or the reply in
		// onAppraiseSentCallBack hides it.
		showLoading();
		uploadPresenter = new UpTokenPresenter(this);
		uploadPresenter.onResume();
		uploadPresenter.requestUpToken("comment");
	}

	public final void sendAppraise() {
		appraisePresenter = new AppraisePresenter(this);
		appraisePresenter.onResume();
		// The rating argument is always the constant 5.
		appraisePresenter.sendAppraise(id, content, 5, images);
	}

	public final void showLoading() {
		loadingPresenter.showLoading();
	}

	public final void releaseAppraisePresenter() {
		if (appraisePresenter != null) {
			appraisePresenter.onPause();
			appraisePresenter = null;
		}
	}

	public final void releaseUploadPresenter() {
		if (uploadPresenter != null) {
			uploadPresenter.onPause();
			uploadPresenter = null;
		}
	}

	public final void updateEmptyView() {
		// The adapter's list includes the add-photo placeholder, so a size of 1 means no real
		// photo has been added.
		if (mAdapter.getPhotos().size() == 1) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A gallery pick with no returned data is ignored.
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			Uri photoUri = data.getData();
			mAdapter.addPhoto(photoUri);
			updateEmptyView();
		}

		// cameraUri must be set through setCameraUri before the camera starts; on success a
		// media-scan broadcast makes the new file visible to other apps before it is added, and
		// any other result clears the URI.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (cameraUri != null) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(cameraUri);
					sendBroadcast(intent);
					mAdapter.addPhoto(cameraUri);
					updateEmptyView();
				}
			} else {
				cameraUri = null;
			}
		}

		// Any result with request code 50 (previewRequestCode) lands here.
		if (requestCode == previewRequestCode && data != null) {
			ArrayList urls = (ArrayList) data.getSerializableExtra("urlList");
			if (urls != null) {
				// A count of 6 is treated as a full grid without a placeholder, and the returned
				// list always replaces it. Otherwise the list is replaced only when it is shorter
				// than the real photo count (itemCount - 1). For example, with 4 items (3 photos
				// and the placeholder), a returned list of 2 replaces the photos, while a list of
				// 3 leaves them as they are.
				int itemCount = mAdapter.getItemCount();
				if (itemCount == 6) {
					mAdapter.setPhotos(urls);
					updateEmptyView();
				} else {
					if (urls.size() < itemCount - 1) {
						mAdapter.setPhotos(urls);
						updateEmptyView();
					}
				}
			}
			Log.e("", "------>预览回来：还剩下：" + (urls != null ? urls.size() : 0) + ";itemCount=");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back area and the submit button react; other clicks are ignored.
		int viewId = v.getId();
		if (viewId != R.id.back_layout) {
			if (viewId == 2131297703) {
				submitComment();
			}
		} else {
			finish();
		}
	}

	@Override
	public void upToken(UploadTokenEvent event) {
		// The token presenter is released first, because each token request creates a new one.
		releaseUploadPresenter();
		// The upload starts only when the code is 0 and the event reports itself valid; both
		// failure branches record a failed comment statistic with the photo count minus the
		// placeholder, hide the loading dialog and show an upload-failed toast.
		if (event.code == 0 && event.isValid()) {
			if (mAdapter != null && mAdapter.getPhotos() != null) {
				handleUploadTokens(event, mAdapter.getPhotos());
			} else {
				StatProxy.onRecordEvent(StatisticModel.getSEStadiumComment(false, mAdapter == null || mAdapter.getPhotos() == null ? 0 : mAdapter.getPhotos().size() - 1));
				dismissLoading();
				ToastUtil2.show(this, "上传图片失败");
			}
		} else {
			StatProxy.onRecordEvent(StatisticModel.getSEStadiumComment(false, mAdapter == null || mAdapter.getPhotos() == null ? 0 : mAdapter.getPhotos().size() - 1));
			dismissLoading();
			ToastUtil2.show(this, "上传图片失败");
		}
	}

	public final void handleUploadTokens(UploadTokenEvent event, ArrayList<Uri> photos) {
		// A list of one (only the placeholder) or none has nothing to upload, so the appraisal is
		// sent straight away with an empty image list.
		if (photos.size() <= 1) {
			sendAppraise();
		} else {
			// A copy is uploaded so the adapter's own list from mAdapter.getPhotos() stays intact
			// (the upload callback removes each file it has done).
			photos = new ArrayList<>(photos);
			// below the limit the last entry is the add-photo placeholder
			if (photos.size() < 6) {
				photos.remove(photos.size() - 1);
			}
			// Clearing first stops URLs from an earlier attempt from being sent again.
			images.clear();
			uploadImageFiles(event, photos);
		}
	}

	public final void uploadImageFiles(UploadTokenEvent event, ArrayList<Uri> photos) {
		// Only the first entry is uploaded here, so photos must not be empty; the callback
		// receives the event and the list so the remaining files can follow under the same token.
		String filePath = MediaUtil.getFilePathFromUri(SendCommentActivity.this, photos.get(0));
		// Each object key is the token's prefix, a dash-free random UUID and ".jpg", so keys do
		// not collide between uploads.
		String fullName = event.getPrefix() + UUID.randomUUID().toString().replace("-", "") + ".jpg";
		QiniuUpload.newUploadManager().put(filePath, fullName, event.getToken(), new CommentImageUploadCallback(this, event, photos), null);

	}

	@Override
	public void onAppraiseSentCallBack(ChannelEvent event) {
		// The statistic records whether the code was 1 and how many images were sent. On success a
		// toast is shown and the activity finishes; otherwise the server message is shown and the
		// screen stays open so the user can submit again.
		dismissLoading();
		releaseAppraisePresenter();
		int size = images != null ? images.size() : 0;
		StatProxy.onRecordEvent(StatisticModel.getSEStadiumComment(event.code == 1, size));
		if (event.code == 1) {
			ToastUtil2.show(SendCommentActivity.this, "评论成功");
			finish();
			TranscodeUploader.logInfo("===", "onAppraiseSentCallBack---msg=" + event.message);
		} else {
			ToastUtil2.show(this, event.message);
		}
	}

	public final void dismissLoading() {
		if (loadingPresenter != null) {
			loadingPresenter.hideLoading();
		}
	}

	/**
	 * Presenters are released on destroy so their callbacks stop once the activity is gone.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Releasing both presenters stops their callbacks from reaching a destroyed activity.
		super.onDestroy();
		releaseAppraisePresenter();
		releaseUploadPresenter();
	}

	
}
