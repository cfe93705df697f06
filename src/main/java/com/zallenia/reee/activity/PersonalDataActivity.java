/*
 * Shows the stored user's profile. Each field row opens an editor by request code, and a new
 * avatar can be picked, cropped and uploaded. The cropped image is uploaded with a token supplied
 * through onUploadTokenReceived. When the upload completes, saveProfile sends every on-screen
 * field, plus the new avatar address, through ProfilePresenter. onSaveResult stores the returned
 * user and redraws the screen. Sign text changes, a finished crop and any EventBus event enable
 * the save button. The sign row's alignment depends on whether its text fits the measured width.
 */
package com.zallenia.reee.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.util.QiniuUpload;
import com.zallenia.reee.R;
import app.user.UserStore;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.User;
import com.zallenia.reee.provider.PrivacyProvider;
import com.zallenia.reee.presenter.ProfilePresenter;
import com.zallenia.reee.presenter.callback.OnSaveListener;
import com.zallenia.reee.provider.callback.UploadTokenListener;
import com.zallenia.reee.response.ApiResponse;
import com.zallenia.reee.response.UploadToken;
import app.media.video.ToastUtil2;
import com.zallenia.reee.util.VideoLauncher;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

import retrofit.mime.TypedFile;
import com.zallenia.reee.base.BaseActivity;

/**
 * The activity is the click listener, the upload-token callback and the save-result callback, so
 * the token, the upload and the save all meet in this one instance.
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener, UploadTokenListener, OnSaveListener {

    private ProfilePresenter profileRequest;
    private String uploadToken;
    private String uploadDomain;
    private LinearLayout avatarLayout;
    private LinearLayout genderLayout;
    private LinearLayout addressLayout;
    private LinearLayout jerseyLayout;
    private LinearLayout positionLayout;
    private CircleImageView avatarView;
    private TextView genderView;
    private TextView addressView;
    private TextView jerseyView;
    private TextView positionView;
    private TextView nicknameView;
    TextView signView;
    private String titleText;
    private String actionText;
    private TextView titleView;
    private TextView actionView;
    private ImageButton backButton;
    private AlertDialog dialog;
    /**
     * It starts as true and is only ever set to true, so onFinish always returns true in its
     * extra.
     */
    private boolean profileModified = true;
    private PrivacyProvider privacyRequest;
    private String blankText = "  ";
    /**
     * Stays 0 until the first pre-draw of the sign view, and onTextChanged skips alignment until
     * then.
     */
    int signWidth = 0;
    boolean signMeasured = false;
    boolean nicknameMeasured = false;
    enum ActionType {
        GENDER, ADDRESS, JERSEYNO, POSITION
    }
    /**
     * Mirrors whether the save button is enabled, so enableSave does its work only once per
     * enable.
     */
    private boolean saveEnabled = false;
    /**
     * Guards saveProfile against a second save while one is in flight.
     */
    private boolean canSave = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both providers are resumed in onCreate and paused in onDestroy, pairing their lifetime
        // with the activity's.
        profileRequest = new ProfilePresenter(this);
        profileRequest.onResume();
        privacyRequest = new PrivacyProvider(this);
        privacyRequest.onResume();
        setContentView(R.layout.activity_personal_data);
        // setupTexts must run before initViews, because it assigns backButton, which initViews
        // gives a click listener.
        setupTexts();
        initViews();
        // onStart calls this again, so on first launch the fields are filled twice.
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so onEvent receives nothing while paused.
        EventBus.getDefault().register(this);
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("个人资料");
    }

    private void initViews() {
        avatarLayout = (LinearLayout) findViewById(R.id.ll_avatar);
        findViewById(R.id.tv_avatar).setOnClickListener(this);
        findViewById(R.id.ll_sign).setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        genderView = (TextView) findViewById(R.id.tv_gender);
        addressView = (TextView) findViewById(R.id.tv_address);
        jerseyView = (TextView) findViewById(R.id.tv_jersey);
        positionView = (TextView) findViewById(R.id.tv_position);
        signView = (TextView) findViewById(R.id.tv_sign);
        avatarView = (CircleImageView) findViewById(R.id.cv_avatar);
        avatarView.setImageResource(R.drawable.background_no_avatar);
        genderLayout = (LinearLayout) findViewById(R.id.ll_gender);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        jerseyLayout = (LinearLayout) findViewById(R.id.ll_number);
        positionLayout = (LinearLayout) findViewById(R.id.ll_position);
        // Picks the alignment on the first draw, when the width is known. For example, a width of
        // 300 with 10 px padding on each side leaves 280: text measuring 300 aligns to the start,
        // and text measuring 120 aligns to the end.
        signView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!signMeasured){
                    signWidth = signView.getMeasuredWidth();
                    final int paddingLeft = signView.getPaddingLeft();
                    final int paddingRight = signView.getPaddingRight();
                    final float scale = signView.getPaint().measureText(signView.getText().toString());
                    if(scale >= (signWidth - paddingLeft - paddingRight)){
                        signView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else {
                        signView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    }
                    signMeasured = true;
                }
                // Returning true lets the draw go ahead. The listener stays attached, and the flag
                // keeps the measuring to the first pass.
                return true;
            }
        });
        nicknameView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!nicknameMeasured){
                    nicknameMeasured = true;
                }
                return true;
            }
        });
        avatarLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        jerseyLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        signView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final float scale = signView.getPaint().measureText(signView.getText().toString());
                final int paddingLeft = signView.getPaddingLeft();
                final int paddingRight = signView.getPaddingRight();
                // Before the first pre-draw the width is unknown, so text set in onCreate neither
                // realigns nor enables save.
                if (signWidth != 0) {
                    if (scale >= (signWidth - paddingLeft - paddingRight)) {
                        signView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else {
                        signView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    }
                    // setText from refreshUserInfo also reaches this point, so once the view has
                    // been drawn, any refresh, such as the one in onStart after returning from an
                    // editor, enables save.
                    if(signMeasured)
                        enableSave();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }




    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("个人资料");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        profileRequest.onPause();
        privacyRequest.onPause();
        dialog = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        User user = UserStore.getUser();
        String avatarPath = UserStore.getUser().getAvatar();
        String avatarUrl = null;
        // An absolute http or https path is used as it is. Any other non-empty path is put after a
        // fixed image host, and an empty or null path leaves the URL null.
        if (avatarPath != null && !"".equals(avatarPath)) {
            if (avatarPath.startsWith("http:") || avatarPath.startsWith("https:"))
                avatarUrl = avatarPath;
            else
                avatarUrl = "http://img.photos.example/" + avatarPath;
        }
        final String imageUrl = avatarUrl;
        Picasso.with(getApplicationContext()).load(avatarUrl).placeholder(R.drawable.avatar_placeholder).error(R.drawable.avatar_placeholder).into(avatarView, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // Removes the failed URL from Picasso's cache, so the next refresh tries to load
                // it again.
                Picasso.with(getApplicationContext()).invalidate(imageUrl);
            }
        });
        nicknameView.setText(user.getNickname());
        genderView.setText(user.getGender());
        addressView.setText(user.getAddress());
        jerseyView.setText(user.getJerseyNo());
        positionView.setText(user.getPosition());
        signView.setText(user.getSign());
    }

    private void setupTexts() {
        titleText = getResources().getString(R.string.my_data);
        actionText =getResources().getString(R.string.save);
        titleView = (TextView) findViewById(R.id.tv_title);
        actionView = (TextView) findViewById(R.id.tv_action);
        actionView.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        titleView.setText(titleText);
        actionView.setText(actionText);
        disableSave();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                // Request code 0 returns to onActivityResult, and privacy is set to public at the
                // same moment the picker opens.
                VideoLauncher.pickImage(this, 0);
                setPrivacyPublic();
                break;
            case R.id.tv_avatar:
                // Codes 1 to 6 fall to the default branch of onActivityResult. The edited values
                // are read again by refreshUserInfo in onStart.
                VideoLauncher.openEditor(this, 1);
                break;
            case R.id.ib_back:
                onFinish();
                break;
            case R.id.ll_gender:
                VideoLauncher.openEditor(this, 2);
                break;
            case R.id.ll_address:
                VideoLauncher.openEditor(this, 3);
                break;
            case R.id.ll_number:
                VideoLauncher.openEditor(this, 4);
                break;
            case R.id.ll_position:
                VideoLauncher.openEditor(this, 5);
                break;
            case R.id.ll_sign:
                VideoLauncher.openEditor(this, 6);
                break;
            default:
                break;
        }
    }

    private void setPrivacyPublic() {
        privacyRequest.setPrivacy("public");
    }

    private void disableSave() {
        actionView.setEnabled(false);
        actionView.setTextColor(getResources().getColor(R.color.realblack_bg));
        saveEnabled = false;
    }

    final void enableSave() {
        if(!saveEnabled){
            actionView.setEnabled(true);
            actionView.setTextColor(getResources().getColor(R.color.white));
            saveEnabled = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<String> selectedImages = bundle
                                .getStringArrayList(getString(R.string.key_image));
                        if (selectedImages != null && selectedImages.size() > 0) {
                            // Only the first selected image is used. It is cropped square and at
                            // most 640 by 640 into the launcher's crop URI, and the result comes
                            // back under Crop.REQUEST_CROP.
                            Crop.of(Uri.fromFile(new File(selectedImages.get(0))), VideoLauncher.getCropUri()).withMaxSize(640, 640).asSquare().start(this);
                        }
                    }
                }
                break;
            case Crop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    try {
                        // Decodes the cropped file to show it at once, before the upload finishes.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(data));
                        avatarView.setImageBitmap(bitmap);
                        avatarFile = new TypedFile("image/jpg", new File(Crop.getOutput(data).getPath()));
                        uploadAvatar(Crop.getOutput(data).getPath());
                        // A decoding failure is only logged, so the upload and save-enable steps
                        // are skipped for that crop.
                        enableSave();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    String avatarKey;
    private TypedFile avatarFile;

    public void uploadAvatar(String filePath) {
        // A random UUID makes each upload key unique, for example image/avatar/<uuid>.jpg.
        avatarKey = "image/avatar/" + UUID.randomUUID().toString() + ".jpg";
        // Uses the token from onUploadTokenReceived, so that callback must have run before an
        // upload can use a valid token.
        QiniuUpload.newUploadManager().put(filePath, avatarKey, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        if (info.isOK()) {
                            // Saves the whole profile, with the avatar set to the upload domain,
                            // "/" and the new key.
                            saveProfile(avatarKey);
                            Log.d("PersonalDataActivity", "成功!!!!");
                        } else {
                            Log.d("PersonalDataActivity", "失败!!!!");
                            ToastUtil2.show(getApplicationContext(), "头像上传失败！");
                        }
                    }
                }, null);
    }

    final void saveProfile(String avatarKey) {
        // canSave is cleared here and set again in onSaveResult, whatever the outcome. This
        // keeps only one save in flight.
        if (canSave) {
            // Sends whatever the TextViews show. The avatar becomes the upload domain, a separator
            // and the key; with File.separator as "/", domain d and key image/avatar/x.jpg give
            // d/image/avatar/x.jpg.
            profileRequest.updateProfile(nicknameView.getText().toString(), genderView.getText().toString(), uploadDomain + File.separator + avatarKey, addressView.getText().toString(), jerseyView.getText().toString(), positionView.getText().toString(), signView.getText().toString(), 0);
            canSave = false;
        }
    }

    public void onFinish() {
        Intent data = new Intent();
        data.putExtra("ispersonaldatamodified", profileModified);
        // The fixed result code 4098 and the extra name are what the launching screen reads back.
        setResult(4098, data);
        finish();
    }

    private String thumbnailPath = "resize_100x100/";

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    public void onSaveResult(ApiResponse response) {
        // Reset before the response code is checked, so a failed save does not block later saves.
        canSave = true;
        if (response.code == 1) {
            // On success the server's user replaces the stored one, and refreshUserInfo redraws
            // from it.
            UserStore.saveUser(response.getUser());
            refreshUserInfo();
            ToastUtil2.show(getApplicationContext(), "保存成功");
            profileModified = true;
        } else {
            ToastUtil2.show(getApplicationContext(), response.message);
        }

    }

    // EventBus subscriber: any posted event marks the profile as changed
    public void onEvent(Object event){
        // Any event type reaches this handler, so every event posted to the default bus while this
        // screen is resumed enables save.
        enableSave();

    }

    @Override
    public void onUploadTokenReceived(UploadToken uploadToken) {
        // Stores the token for uploadAvatar and the domain for the avatar address built in
        // saveProfile.
        this.uploadToken = uploadToken.token;
        this.uploadDomain = uploadToken.domain;
    }
}
