/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, location and signature.
 * The cached user from UserStore is shown on screen, with nickname and signature shown as hints,
 * and updateSaveState compares the fields against it to enable the finish button and set
 * infoChanged. Saving runs in a chain: saveUserInfo validates, then either requests an upload
 * token (upToken, then uploadAvatar on Qiniu) or goes straight to submitUserInfo. onEditUserInfo
 * then closes the screen on success. Photos from the camera or album are cropped to a square of at
 * most 640 px before they become localAvatarPath, which marks a pending avatar change.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qiniu.android.storage.UploadManager;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.User;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.AvatarDialogClickListener;
import app.ui.listener.AvatarUploadCallback;
import app.ui.listener.EditNicknameClickListener;
import app.ui.listener.EditUserInfoCancelListener;
import app.ui.listener.EditUserInfoDismissListener;
import app.ui.listener.EditUserInfoFinishTask;
import app.ui.listener.EditUserInfoSavedListener;
import app.ui.listener.SexSelectClickListener;
import app.ui.listener.SignTextWatcher;
import app.ui.listener.UserNameWatcher;
import app.event.GameEvent;
import app.event.UploadTokenEvent;
import app.event.UserEvent;
import app.presenter.UserInfoPresenter;
import app.presenter.UpTokenPresenter;
import app.presenter.UserInfoPresenter2;
import app.presenter.view.UserInfoEditView;
import app.presenter.view.UpTokenView;
import app.presenter.view.UserInfoView;
import app.user.UserStore;
import app.util.TranscodeUploader;
import app.util.QiniuUpload;
import app.util.Navigator;
import app.util.DialogUtil;
import app.util.ViewUtils;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public class EditUserInfoActivity extends BaseActivity implements UserInfoEditView, UserInfoView, UpTokenView {

    public CircleImageView mUserhead;
    public TextView mSex;
    public TextView mLocation;
    public TextView mRightText;
    public EditText mEtUserName;
    public EditText mEtUserSign;

    public UserInfoPresenter2 userInfoPresenter;
    public UserInfoPresenter commitPresenter;
    public UpTokenPresenter tokenPresenter;

    public User user;

    public String uploadedAvatarUrl;

    public Dialog mDialog;
    public String selectedSex;
    /**
     * Set from the "edituserinfo" intent extra; the value "nickname" opens the nickname dialog at
     * start and makes a successful save set nicknameSaved.
     */
    public String editType;// 编辑类型，需要区别对待
    /**
     * Matches a leading run of 0 to 20 ASCII letters, digits or CJK unified ideographs (U+4E00 to
     * U+9FA5); it is not anchored at the end.
     */
    public Pattern nicknamePattern;

    /**
     * Path of the cropped image waiting to be uploaded; non-empty means the avatar counts as
     * changed. It is cleared after a successful save.
     */
    public String localAvatarPath;
    public String remoteAvatarUrl;
    public int maxNicknameLength = 20;
    /**
     * Last valid token from upToken; uploadAvatar reads its prefix, endpoint and token, so it must
     * be set before that call.
     */
    public UploadTokenEvent uploadToken;
    /**
     * Camera output URI set through setPhotoUri; it is read when request code 1 returns and
     * cleared if the capture is cancelled.
     */
    public Uri photoUri;

    /**
     * Drives both the finish button state and the unsaved-data prompt in onBackPressed; only
     * updateSaveState sets it.
     */
    public boolean infoChanged = false;
    public boolean nicknameSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492927);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.head_view));
        nicknamePattern = Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]{0,20}");

        ButterKnife.bind(this);

        // The nickname dialog opens before the presenter and views are initialised, so its
        // listeners must not need user data at creation time.
        editType = getIntent().getStringExtra("edituserinfo");
        if (!TextUtils.isEmpty(editType) && editType.equals("nickname")) {
            showNicknameDialog();
        }

        userInfoPresenter = new UserInfoPresenter2(this);

        initView();

        // A cached user is shown at once; with no cache, showUserInfo(null) returns early and
        // userInfoLoaded fills the screen when the fetch answers.
        user = UserStore.getUser();
        if (user == null) {
            userInfoPresenter.getUserInfo();
        }
        showUserInfo(user);
    }

    @Override
    public void onPause() {
        // Page tracking and the presenter lifecycle are paired with onResume, so the presenter is
        // paused while the screen is hidden.
        super.onPause();
        MobclickAgent.onPageEnd("个人资料页");
        userInfoPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人资料页");
        userInfoPresenter.onResume();
    }

    public final void initView() {
        ((TextView) findViewById(R.id.title)).setText("编辑个人资料");

        // The button starts grey and disabled; only updateSaveState turns it orange and enables it
        // once a difference is found.
        mRightText.setTextColor(Color.parseColor("#333333"));
        ViewUtils.setText(mRightText, "完成");
        mRightText.setEnabled(false);
        mRightText.setVisibility(View.VISIBLE);

        mEtUserName.addTextChangedListener(new UserNameWatcher(this));
        mEtUserSign.addTextChangedListener(new SignTextWatcher(this));
    }

    /**
     * Tapping the header takes focus from the edit fields and hides the keyboard. The location row
     * uses request code 0, which onActivityResult treats as "reload user info" when the result
     * code is 1.
     */
    public void onClick(View targetView) {
        switch (targetView.getId()) {
            case R.id.head_view:
                targetView.setFocusable(true);
                if (getCurrentFocus() != null) {
                    hideKeyboard(getCurrentFocus().getWindowToken());
                }
                break;
            case R.id.tv_right:
                saveUserInfo();
                break;
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.location_layout:
                Intent intent = new Intent(this, EditLocationActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.sex_layout:
                showSexDialog();
                break;
            case R.id.avatar_layout:
            case R.id.avatar:
                showAvatarDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, "退出" runs EditUserInfoFinishTask and "取消" just closes the prompt.
        if (infoChanged) {// 当由变化的时候需要提示
            DialogUtil.showDialog(this, null, "有未保存的数据是否要退出！", "退出", new EditUserInfoFinishTask(this), "取消", null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 is a custom value, not RESULT_OK. A location screen that returns it causes
        // a fresh fetch, so the new address arrives through userInfoLoaded.
        if (requestCode == 0 && resultCode == 1) {
            this.userInfoPresenter.getUserInfo();
        }

        // 图片选择[取第一张图片，然后裁剪]
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker's bundle key is read from a string resource. Only the first
                    // returned path is used; an empty or missing list leaves the avatar unchanged.
                    String start = getString(2131624286);
                    ArrayList<String> imagePaths = bundle.getStringArrayList(start);
                    if (imagePaths != null && imagePaths.size() > 0) {
                        File file = new File(imagePaths.get(0));
                        Uri source = Uri.fromFile(file);
                        Crop.of(source, Navigator.getImageUri()).withMaxSize(640, 640).asSquare().start(this);
                    }
                }
            }
        }
        // 裁剪返回[显示裁剪后的图片并记录其路径]
        else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                try {
                    // The crop output URI is both decoded for display and kept as a file path for
                    // upload; a read failure is only logged, so localAvatarPath keeps its earlier
                    // value.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(data));
                    mUserhead.setImageBitmap(bitmap);
                    localAvatarPath = Crop.getOutput(data).getPath();
                    updateSaveState();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 拍照返回[通知媒体库扫描，然后裁剪]
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (this.photoUri != null) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(this.photoUri);
                    this.sendBroadcast(mediaScanIntent);
                    Uri source;
                    // Below Android N the captured URI is rebuilt as a plain file URI from its
                    // path; from N on it is handed to the cropper unchanged.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        source = Uri.fromFile(new File(this.photoUri.getPath()));
                    } else {
                        source = this.photoUri;
                    }
                    Crop.of(source, Navigator.getImageUri()).withMaxSize(640, 640).asSquare().start(this);
                }
            } else {
                this.photoUri = null;
            }
        }
    }

    @Override
    public void upToken(UploadTokenEvent event) {
        // The token presenter is paused and released on both success and failure, so each save
        // attempt builds a new one in saveUserInfo.
        dismissDialog();
        if (event.code == 0 && event.isValid()) {
            uploadToken = event;
            uploadAvatar(localAvatarPath);
        } else ToastUtil2.show(this, "上传头像获取Token失败！");

        if (tokenPresenter != null) {
            tokenPresenter.onPause();
        }
        tokenPresenter = null;
    }

    @Override
    public void onEditUserInfo(GameEvent GameEvent) {
        TranscodeUploader.logInfo("===", GameEvent.message);

        TranscodeUploader.logInfo("===", "-----");

        dismissDialog();
        // On success the screen closes. localAvatarPath is cleared first so the pending avatar no
        // longer counts as a change.
        if (GameEvent.code == 0) {
            // 如果是编辑资料对话框，退出此对话框
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.cancel();
            }

            if (!TextUtils.isEmpty(editType) && editType.equals("nickname")) {
                nicknameSaved = true;
            }

            localAvatarPath = "";
            finish();
        } else ToastUtil2.show(this, GameEvent.message);

        // Success and failure both pause and drop the commit presenter; after a failure the button
        // state is recomputed so the user can retry.
        commitPresenter.onPause();
        commitPresenter = null;
        updateSaveState();
    }

    @Override
    public void userInfoLoaded(UserEvent event) {
        if (event.code == 0) {
            user = event.getUser();
            UserStore.saveUser(user);
            showUserInfo(user);
        } else ToastUtil2.show(this, event.message);
    }

    /**
     * Compares each field against the cached user. An empty nickname field counts as unchanged,
     * because the current name is only a hint. Address and signature treat null and "" as equal.
     * Example: cached sign null and field "" gives "" vs "", so unchanged; field "hi" gives
     * lengths 0 vs 2, so changed. If no field differs, a non-empty localAvatarPath still marks the
     * form as changed.
     */
    public final void updateSaveState() {
        boolean changed = false;
        User user =UserStore.getUser() ;
        String nickname = mEtUserName.getText().toString();
        // 昵称 修改的情况。
        boolean name = TextUtils.isEmpty(nickname) ? false : !user.getNickname().equals(nickname);

        // 性别 修改的情况
        boolean gender = !user.getGender().equals(mSex.getText().toString());

        // 地区
        String userAddress = TextUtils.isEmpty(user.getAddress()) ? "" : user.getAddress();// 为空时，置为空串
        String locationAddress = TextUtils.isEmpty(mLocation.getText().toString()) ? "" : mLocation.getText().toString();
        boolean addr = !userAddress.equals(locationAddress);

        // 签名
        String oldSign = user.getSign();
        oldSign = TextUtils.isEmpty(oldSign) ? "" : oldSign;
        String newSign = mEtUserSign.getText().toString();
        newSign = TextUtils.isEmpty(newSign) ? "" : newSign;
        boolean sign = oldSign.length() != newSign.length() || !oldSign.equals(newSign);
        changed = name || gender || addr || sign;

        // 头像
        changed = changed ? true : !TextUtils.isEmpty(localAvatarPath);

        infoChanged = changed;
        mRightText.setTextColor(Color.parseColor(infoChanged ? "#F46915" : "#333333"));
        mRightText.setEnabled(infoChanged);
    }

    /**
     * 上传用户头像
     */
    public final void showAvatarDialog() {
        // Shown at the bottom of the screen at full width; all three buttons share one listener
        // that receives both the activity and this dialog.
        Dialog dialog = new Dialog(this, 2131689670);
        dialog.setContentView(2131493080);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        View cameraLayout = dialog.findViewById(R.id.take_photos);
        View albumLayout = dialog.findViewById(R.id.album);
        View cancel = dialog.findViewById(2131296519);

        AvatarDialogClickListener listener = new AvatarDialogClickListener(this, dialog);
        cameraLayout.setOnClickListener(listener);
        albumLayout.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        dialog.show();
    }

    /**
     * The object key is the token's prefix, then a UUID with its four hyphens removed (32 hex
     * characters), then ".jpg". For example, prefix "a/" gives "a/" plus 32 characters plus
     * ".jpg". The public URL joins the endpoint and that key with the file separator.
     */
    public void uploadAvatar(String avatarFilePath) {
        String uploadKey = uploadToken.getPrefix() + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        uploadedAvatarUrl = uploadToken.getEndpoint() + File.separator + uploadKey;// 上传后图片在云存储上的地址
        TranscodeUploader.logInfo("UploadManager", "上传头像：" + "uploadKey=" + uploadKey + "；" + "avatarUrl=" + uploadedAvatarUrl);

        UploadManager uploadManager = QiniuUpload.newUploadManager();
        uploadManager.put(avatarFilePath, uploadKey, uploadToken.getToken(), new AvatarUploadCallback(this), null);
    }

    /**
     * Needs either a pending local avatar or an existing remote one, and a nickname either typed
     * or present as the hint. A local avatar takes the token and upload path; otherwise the
     * current remote URL is reused and the form is submitted directly.
     */
    public final void saveUserInfo() {
        if (TextUtils.isEmpty(localAvatarPath) && TextUtils.isEmpty(remoteAvatarUrl)) {
            ToastUtil2.show(this, "请选择头像！");
            return;
        }

        if (TextUtils.isEmpty(mEtUserName.getText().toString()) && TextUtils.isEmpty(mEtUserName.getHint().toString())) {
            ToastUtil2.show(this, "请填写您的昵称！");
            return;
        }

        showDialog();
        if (!TextUtils.isEmpty(localAvatarPath)) {
            tokenPresenter = new UpTokenPresenter(this);
            tokenPresenter.onResume();
            tokenPresenter.requestUpToken("avatar");
        } else {
            uploadedAvatarUrl = remoteAvatarUrl;
            submitUserInfo();
        }
    }

    public final void showSexDialog() {
        // The current label decides the highlight. Any label other than the male option's text,
        // including an empty one, highlights female.
        selectedSex = mSex.getText().toString();
        if (selectedSex == null) {
            return;
        }

        // mDialog is shared with the nickname dialog and with onEditUserInfo, which cancels
        // whichever one is showing after a successful save.
        mDialog = null;
        mDialog = new Dialog(this, 2131689670);
        mDialog.setContentView(2131493078);
        mDialog.setCancelable(true);

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        TextView male = (TextView) mDialog.findViewById(R.id.male);
        TextView female = (TextView) mDialog.findViewById(R.id.female);

        boolean isMale = male.getText().toString().equals(selectedSex);

        male.setTextColor(Color.parseColor(isMale ? "#ffffff" : "#C7C7C7"));
        male.setSelected(isMale);

        female.setTextColor(Color.parseColor(isMale ? "#C7C7C7" : "#ffffff"));
        female.setSelected(!isMale);

        SexSelectClickListener sexClickListener = new SexSelectClickListener(this);
        mDialog.findViewById(R.id.editable_dialog_cancel_action).setOnClickListener(view -> mDialog.cancel());
        male.setOnClickListener(sexClickListener);
        female.setOnClickListener(sexClickListener);

        mDialog.show();
    }

    public final void showNicknameDialog() {
        mDialog = null;
        mDialog = new Dialog(this, 2131689696);
        mDialog.setContentView(2131493076);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(new EditUserInfoCancelListener(this));

        ((TextView) mDialog.findViewById(R.id.title)).setText("昵称");

        View cancel = mDialog.findViewById(R.id.cancel);
        TextView commit = (TextView) mDialog.findViewById(R.id.tv_right);
        commit.setVisibility(View.VISIBLE);
        commit.setText("保存");

        EditText editText = (EditText) mDialog.findViewById(R.id.et_content);
        cancel.setOnClickListener(new EditUserInfoDismissListener(this));
        commit.setOnClickListener(new EditNicknameClickListener(this, editText));

        mDialog.show();
    }

    /**
     * Sends the visible field texts. The name is the typed text, which may be empty when only the
     * hint is shown, and the avatar URL is whichever uploadedAvatarUrl was set last.
     */
    public final void submitUserInfo() {
        commitPresenter = new UserInfoPresenter(this);
        commitPresenter.onResume();

        String name = mEtUserName.getText().toString();
        String sex = mSex.getText().toString();
        String location = mLocation.getText().toString();
        String sign = mEtUserSign.getText().toString();

        commitPresenter.commitUserInfo(name, sex, uploadedAvatarUrl, location, null, null, sign);
    }

    /**
     * Builds a default nickname "球记" plus five digits: the last five characters of the mobile
     * number, or five random digits 0 to 9 when there is none. Example: mobile "13800138000" gives
     * "球记38000". It is sent through a separate presenter whose view is EditUserInfoSavedListener,
     * with every other field null.
     */
    public final void commitDefaultInfo() {
        String errText = "球记";
        String phone = user.getMobile();
        if (TextUtils.isEmpty(phone)) {
            Random random = new Random();
            for (int i = 0; i < 5; i++) {
                errText += random.nextInt(10);
            }
        } else {
            errText += user.getMobile().substring(user.getMobile().length() - 5, user.getMobile().length());
        }
        commitPresenter = new UserInfoPresenter(new EditUserInfoSavedListener(this));
        commitPresenter.onResume();
        commitPresenter.commitUserInfo(errText, null, null, null, null, null, null);
    }

    public final void showUserInfo(User user) {
        if (user == null) {
            return;
        }

        // The stored avatar URL is kept so a save without a new photo can reuse it.
        remoteAvatarUrl = user.getAvatar();
        Picasso.with(this).load(user.getAvatar()).placeholder(2131231861).error(2131231861).into(mUserhead);
        mSex.setText(user.getGender());
        mLocation.setText(user.getAddress());

        // The nickname and signature go into hints, not text, so the fields start empty. The hint
        // turns darker grey when the value is empty.
        mEtUserName.setHint(user.getNickname());
        mEtUserName.setHintTextColor(Color.parseColor(TextUtils.isEmpty(user.getNickname()) ? "#333333" : "#999999"));
        mEtUserSign.setHint(user.getSign());
        mEtUserSign.setHintTextColor(Color.parseColor(!TextUtils.isEmpty(user.getSign()) ? "#999999" : "#333333"));
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static void commitDefaultInfoOf(EditUserInfoActivity activity) {
        activity.commitDefaultInfo();
    }

    public static UserInfoPresenter getCommitPresenter(EditUserInfoActivity activity) {
        return activity.commitPresenter;
    }

    public static Dialog getDialog(EditUserInfoActivity activity) {
        return activity.mDialog;
    }

    public static Pattern getNicknamePattern(EditUserInfoActivity activity) {
        return activity.nicknamePattern;
    }

    public static void setCommitPresenter(EditUserInfoActivity activity, UserInfoPresenter commitPresenter) {
        activity.commitPresenter = commitPresenter;
    }

    public static void setDialog(EditUserInfoActivity activity, Dialog dialog) {
        activity.mDialog = dialog;
    }

    public static void setPhotoUri(EditUserInfoActivity activity, Uri photoUri) {
        activity.photoUri = photoUri;
    }

    public static void submitUserInfoOf(EditUserInfoActivity activity) {
        activity.submitUserInfo();
    }

    public static void updateSaveStateOf(EditUserInfoActivity activity) {
        activity.updateSaveState();
    }
}
