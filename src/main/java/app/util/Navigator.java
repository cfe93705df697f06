/*
 * Static helpers that build Intents and start the app's screens, a download service and a WeChat
 * mini program. Each screen's inputs are packed as extras under fixed string keys, and the
 * receiving component must read them back by those same names. Some methods use
 * startActivityForResult with fixed request codes (1000, 1099, 1100, 301) or a caller-supplied
 * code, so the caller's onActivityResult must match those numbers. Several entry points only
 * delegate: after-verify goes to openSetPassword, after-login to openMainWithExportTip,
 * after-reset and after-update to openAccount, and the camera path goes through createImageFile.
 * The class has no fields; the only outside state it reads comes from SharedPrefs and the Router
 * singleton.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cn.jaltetra.ae.model.po.ProjectPo;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.AccountActivity;
import com.zallenia.reee.activity.AccountAndSecurityActivity;
import com.zallenia.reee.activity.AccountMergeActivity;
import com.zallenia.reee.activity.DorroLixInfoActivity;
import com.zallenia.reee.activity.ChoosePaymentActivity;
import com.zallenia.reee.activity.DetialActivity;
import com.zallenia.reee.activity.EvaluationDetailActivity;
import com.zallenia.reee.activity.HotTagActivity;
import com.zallenia.reee.activity.ImageSelectActivity;
import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;
import com.zallenia.reee.activity.LongMediaPlayerNewActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MyConcernActivity;
import com.zallenia.reee.activity.MyOrderDetailActivity;
import com.zallenia.reee.activity.NewSnsActivity;
import com.zallenia.reee.activity.PlayDetailActivity;
import com.zallenia.reee.activity.PlayDetailMenuActivity;
import com.zallenia.reee.activity.RecordDetailsActivity;
import com.zallenia.reee.activity.RegisterPhoneActivity;
import com.zallenia.reee.activity.ReleaseActivity;
import com.zallenia.reee.activity.SetPasswordActivity;
import com.zallenia.reee.activity.ShareActivity;
import com.zallenia.reee.activity.ShootActivity;
import com.zallenia.reee.activity.ShowImageActivity;
import com.zallenia.reee.activity.SplashActivity;
import com.zallenia.reee.activity.UserPageActivity;
import com.zallenia.reee.activity.VerifyCodeActivity;
import com.zallenia.reee.activity.VersionControlActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.zallenia.reee.activity.WebViewActivity;
import com.zallenia.reee.activity.competition.GreatVideoActivity;
import com.zallenia.reee.activity.competition.MathHomePageActivityNew;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.ProductPost;
import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.model.Version;
import com.zallenia.reee.model.VideoItem;
import com.zallenia.reee.service.DownloadPackageService;
import com.zallenia.reee.statistic.model.SEPost;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.media.video.ToastUtil2;
import router.Router;
import rx.Observable;
import rx.schedulers.Schedulers;

public class Navigator {

    /**
     * 打开版本控制界面
     */
    public static void openVersionControl(Activity activity, Version version) {
        // The Version goes into a Bundle under the key "Version" as a Serializable, and that
        // Bundle is then merged into the intent's top-level extras.
        Intent intent = new Intent(activity, VersionControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Version",version);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开视频剪辑界面
     */
    public static void openVideoPlayerEdit(Context context, ArrayList<EditM3u8Video> allM3u8Videos,
                                           HashMap<String, String> videoInfors,
                                           ProjectPo projectPo) {
        Intent intent = new Intent(context, VideoPlayerEditActivity.class);
        // NEW_TASK lets this start from a Context that is not an Activity, such as the application
        // context, which the framework otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole list and both objects are serialized into the Intent, so their combined size
        // counts against the Binder transaction limit for a single start.
        intent.putExtra("allM3u8Videos", allM3u8Videos);
        intent.putExtra("videoInfor", videoInfors);
        intent.putExtra("projectPo", projectPo);
        context.startActivity(intent);
    }

    /**
     * 打开发布界面
     */
    public static void openReleaseWithVideoPath(Context context, HashMap<String, String> videoInfor, String videoPath,
                                                List<String> chunkAddText,ArrayList<String> getDateTimeList) {
        Intent intent = new Intent(context, ReleaseActivity.class);
        intent.putExtra("videoInfor", videoInfor);//视频信息对象
        intent.putExtra("videoPath", videoPath);
        // The cast picks the Serializable overload of putExtra, because List itself has none. If
        // the list implementation passed in is not Serializable, this throws ClassCastException.
        intent.putExtra("chunkAddText", (Serializable) chunkAddText);
        intent.putExtra("getDateTimeList", getDateTimeList);
        context.startActivity(intent);
    }

    /**
     * 打开发布界面
     */
    public static void openReleaseWithText(Context context, HashMap<String, String> videoInfor, List<String> chunkAddText
            ,ArrayList<String> getDateTimeList) {
        // Same keys as openReleaseWithVideoPath except that "videoPath" is never set, so the
        // release screen reads null there and can tell the two entry paths apart.
        Intent intent = new Intent(context, ReleaseActivity.class);
        intent.putExtra("videoInfor", videoInfor);//视频信息对象
        intent.putExtra("chunkAddText", (Serializable) chunkAddText);
        intent.putExtra("getDateTimeList", getDateTimeList);//时间戳信息
        context.startActivity(intent);
    }

    /**
     * 打开发布界面携带SLICES
     */
    public static void openReleaseWithSlices(Context context, HashMap<String, String> videoInfor,
                                             ArrayList<SavePreviewVideoRequest.Slice> slices,SEPost sePostEvent) {
        // Calling toString on sePostEvent means a null event throws NullPointerException here,
        // before any screen is started.
        Logger.debug("=====>","sePostEvent="+sePostEvent.toString());
        Intent intent = new Intent(context, ReleaseActivity.class);
        intent.putExtra("videoInfor", videoInfor);//视频信息对象
        // An empty list is put rather than nothing, so a receiver reading "chunkAddText" gets an
        // empty list instead of null.
        intent.putExtra("chunkAddText", new ArrayList<String>());
        intent.putExtra("slices", slices);//slices
        intent.putExtra("sePostEvent",sePostEvent);
        context.startActivity(intent);
    }

    /**
     * 打开图片预览界面并可获取返回值
     *
     * @param context
     * @param cameraPathList
     * @param position
     */
    public static void openImagePreviewForResult(Context context, ArrayList<Uri> cameraPathList, int position, int requestCode, int resultCode) {
        // A null or empty list makes the call do nothing. Otherwise the context must really be an
        // Activity, or the cast below throws ClassCastException.
        if (cameraPathList != null && cameraPathList.size() > 0) {
            Intent intent = new Intent(context, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("urlList", cameraPathList);
            // The preview screen gets the result code under "resultCode" and the starting index
            // under "currentPosition"; the request code goes only to startActivityForResult.
            bundle.putInt("resultCode", resultCode);
            bundle.putInt("currentPosition", position);
            intent.putExtras(bundle);
            ((Activity)context).startActivityForResult(intent, requestCode);
        }

    }

    /**
     * 打开图片预览界面
     *
     * @param context
     * @param cameraPathList
     * @param position
     */
    public static void openImagePreview(Context context, ArrayList<String> cameraPathList, int position) {
        // Uses the key "pathList" for String paths, while the for-result variant uses "urlList"
        // for Uris, so the preview screen can tell which kind of list it received. Null or empty
        // input starts nothing, and the context must be an Activity.
        if (cameraPathList != null && cameraPathList.size() > 0) {
            Intent intent = new Intent(context, ShowImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pathList", cameraPathList);
            bundle.putInt("currentPosition", position);
            intent.putExtras(bundle);
            ((Activity)context).startActivity(intent);
        }

    }

    /**
     * 打开 分享界面
     */
    public static void openShare(Context context, String imageUrl,
                                 String myid, String title,
                                 String from, String content,
                                 String videoId, String videoUrl,int shareType,
                                 VideoItem videoItem,String which) {
        // All share data is nested in one Bundle under "ShareActivity_key" rather than as
        // top-level extras, so ShareActivity has to fetch that bundle first.
        Bundle bundle = new Bundle();
        bundle.putString("share_image_url", imageUrl);
        bundle.putString("myId", myid);
        bundle.putString("title", title);
        bundle.putString("from", from);
        bundle.putString("content", content);
        bundle.putString("videoID", videoId);
        bundle.putString("share_video_url", videoUrl);
        bundle.putInt("share_type", shareType);
        // A null videoItem leaves the "videoitem" key absent rather than storing null.
        if(videoItem!=null){
            bundle.putSerializable("videoitem",videoItem);
        }
        bundle.putString("which",which);
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("ShareActivity_key", bundle);
        context.startActivity(intent);
    }

    /**
     * 打开详情界面
     */
    public static void openDetail(Context mContext, String id, String url,
                                  String title, String adBizEnum, int type) {
        // setClass on an empty Intent targets the same component as the two-argument constructor
        // used elsewhere.
        Intent intent = new Intent();
        intent.setClass(mContext, DetialActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("adBizEnum", adBizEnum);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到play界面
     *
     * @param mActivity
     * @param PARAM
     * @param fromWhichPage 来源页面
     */
    public static void openPlayDetailFromPost(Activity mActivity, String PARAM, String fromWhichPage, VideoItem videoItem, int position) {
        // "which" is fixed to "post", so PlayDetailActivity can tell this entry from the match
        // entry. The caller's onActivityResult should expect request code 1100.
        Intent intent = new Intent(mActivity, PlayDetailActivity.class);
        intent.putExtra("PlayDetailActivityParam", PARAM);
        intent.putExtra("which", "post");
        intent.putExtra("fromwhichpage", fromWhichPage);
        intent.putExtra("videoitem", videoItem);
        intent.putExtra("position", position);
        mActivity.startActivityForResult(intent, 1100);
    }

    /**
     * 跳转到比赛的play界面
     */
    public static void openPlayDetailFromMatch(Context context, String PARAM, String openType) {
        // Started without waiting for a result. "which" is "match", and openType tells the screen
        // where the call came from.
        Intent intent = new Intent(context, PlayDetailActivity.class);
        intent.putExtra("PlayDetailActivityParam", PARAM);
        intent.putExtra("which", "match");
        intent.putExtra("openType", openType);
        context.startActivity(intent);
    }

    /**
     * 跳转到play界面
     */
    public static void openPlayDetailMenu(Activity mActivity, String PARAM, String which, String fromWhichPage, VideoItem videoItem) {
        // A null videoItem returns silently; otherwise the menu screen is started for result with
        // request code 1000.
        if (videoItem == null) {
            return;
        }
        Intent intent = new Intent(mActivity, PlayDetailMenuActivity.class);
        intent.putExtra("PlayDetailActivityParam", PARAM);
        intent.putExtra("which", which);
        intent.putExtra("fromwhichpage", fromWhichPage);
        intent.putExtra("videoitem", videoItem);
        mActivity.startActivityForResult(intent, 1000);
    }

    /**
     * 跳转到his界面
     */
    public static void openUserPageFromActivity(Activity mActivity, String userId, int position,int merchantVerifyType) {
        // merchantVerifyType picks the destination: 4 opens DorroLixInfoActivity with the user id,
        // 15 routes to "Teaching" through the Router with id and sourceType "user", and any other
        // value opens UserPageActivity for result with request code 1099. For example, type 0 with
        // position 2 lands on UserPageActivity with user_id and position 2. position is only used
        // in that last branch.
        if (merchantVerifyType == 4) {
            Navigator.openDorroLixInfo(mActivity, userId);
        }else if(merchantVerifyType==15){

            Map<String, Object> param = new HashMap<>();
            param.put("id", userId);
            param.put("sourceType", "user");
            // The trailing 0 and null are passed through to the Router's navigate call unchanged.
            Router.getInstance().getNavigator().navigate(mActivity,"Teaching", param, 0, null);
        } else {
            Intent intent = new Intent(mActivity, UserPageActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("position", position);
            mActivity.startActivityForResult(intent, 1099);
        }
    }

    /**
     * 跳转到his界面
     */
    public static void openUserPage(Context mActivity, String userId,int merchantVerifyType) {
        // Same three-way choice as openUserPageFromActivity, but without a position and using
        // request code 301. Only the last branch casts mActivity to Activity, so a non-Activity
        // context works for types 4 and 15 but throws for the rest.
        if (merchantVerifyType == 4) {
            Navigator.openDorroLixInfo(mActivity, userId);
        }else if(merchantVerifyType==15){
            Map<String, Object> param = new HashMap<>();
            param.put("id", userId);
            param.put("sourceType", "user");
            Router.getInstance().getNavigator().navigate(mActivity,"Teaching", param, 0, null);
        }  else {
            Intent intent = new Intent(mActivity, UserPageActivity.class);
            intent.putExtra("user_id", userId);
            ((Activity) mActivity).startActivityForResult(intent, 301);
        }
    }

    /**
     * 跳转到个人中心帐号与安全界面
     */
    public static void openAccountAndSecurity(Context context, Bundle userInfo_bundle) {
        Intent intent=new Intent(context, AccountAndSecurityActivity.class);
        // NEW_TASK together with CLEAR_TASK wipes the existing task, so this screen becomes its
        // only activity and Back leaves the app instead of returning to the previous screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null bundle just adds no extras.
        if (userInfo_bundle != null) {
            intent.putExtras(userInfo_bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 个人中心
     */
    public static void openAccount(Context context, Bundle userInfo_bundle) {
        // Same task-clearing start as openAccountAndSecurity. Every screen underneath is dropped,
        // which is why the after-reset and after-update paths reuse this method.
        Intent intent=new Intent(context, AccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (userInfo_bundle != null) {
            intent.putExtras(userInfo_bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 打开帐号合并界面
     */
    public static void openAccountMerge(Context context) {
        // Starts with no extras and no flags, so the context should be an Activity.
        context.startActivity(new Intent(context, AccountMergeActivity.class));
    }

    /**
     * 打开记录详情界面
     */
    public static void openRecordDetails(Context context) {
        context.startActivity(new Intent(context, RecordDetailsActivity.class));
    }

    /**
     * 打开拍摄界面
     */
    public static void openShoot(Context context) {
        context.startActivity(new Intent(context, ShootActivity.class));
    }

    /**
     * 打开设置密码界面
     */
    public static void openSetPassword(Context context, String phoneNum, int toSetPassword) {
        // to_set_password carries the flow code, and the password screen branches on it.
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("to_set_password", toSetPassword);
        context.startActivity(intent);
    }

    /**
     * 验证码通过后打开设置密码界面，toSetPassword 为其流程（0 注册，1 找回，3 更换）
     */
    public static void openAfterVerify(Context context, String phoneNum, int toSetPassword) {
        // Delegates with no changes, so the verify flow and direct callers reach the same screen
        // with identical extras.
        openSetPassword(context, phoneNum, toSetPassword);
    }

    /**
     * 登录后打开主界面
     */
    public static void openAfterLogin(BaseActivity activity, Bundle data) {
        // Goes through the export-tip check, so the main screen may open later on a
        // background-driven path instead of right away.
        openMainWithExportTip(activity, data);
    }

    /**
     * 找回密码后重新登录
     */
    public static void openAfterPasswordReset(Context context, Bundle data) {
        // Reopens the account screen in a cleared task, so no screen from the reset flow stays on
        // the back stack.
        openAccount(context, data);
    }

    /**
     * 更换密码后重新登录
     */
    public static void openAfterPasswordUpdate(Context context, Bundle data) {
        // Same as after a reset: the account screen in a fresh task, carrying data as extras.
        openAccount(context, data);
    }

    /**
     * 打开验证码界面
     */
    public static void openVerifyCode(Context context, String phoneNum, int toVerifyCode) {
        // to_verify_code tells the verify screen which flow started it.
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("to_verify_code", toVerifyCode);
        context.startActivity(intent);
    }

    /**
     * 打开支付方式选择界面
     */
    public static void openChoosePayment(Context context, List<ProductPost> productPrice) {
        Intent intent = new Intent(context, ChoosePaymentActivity.class);
        // The cast selects the Serializable overload, so a non-serializable List implementation
        // throws ClassCastException here.
        intent.putExtra("productprice", (Serializable) productPrice);
        context.startActivity(intent);
    }

    /**
     * 打开视频详情界面
     */
    public static void openLongMediaPlayerNew(Context mActivity, String stadiumId, String timeBetweenStartEnd,
                                              String stadiumName, String halfId) {
        // The video type is fixed to "equal". The key_cgCode, key_caCode, key_video_id and
        // key_video_start extras are not set, unlike in openLongMediaPlayerFull.
        Intent intent = new Intent(mActivity, LongMediaPlayerNewActivity.class);
        intent.putExtra("key_stadium_id", stadiumId);
        intent.putExtra("key_stadium_name", stadiumName);
        intent.putExtra("key_half_id", halfId);
        intent.putExtra("key_video_type", "equal");
        intent.putExtra("key_playing_time_id", timeBetweenStartEnd);

        mActivity.startActivity(intent);
    }

    /**
     * 打开视频详情界面
     */
    public static void openLongMediaPlayerWithDefaults(Context mActivity, String stadiumId, String stadiumName,
                                              String halfId, String cgCode,String caCode,
                                              String videoId, String type, String start) {
        // Arguments are passed by position, so cgCode lands in key_cgCode and caCode in
        // key_caCode, with the default-video flag forced to false.
        openLongMediaPlayerFull(mActivity, stadiumId, stadiumName, halfId, cgCode, caCode, videoId, type, start, false);
    }

    /**
     * 打开视频详情界面
     */
    public static void openLongMediaPlayerFull(Context context, String stadium_id, String stadium_name,
                                               String half_id, String videotype,String video_name,
                                               String videointent_videoid, String videointent_type,
                                               String videointent_start, boolean isDefaultVideo) {
        // Sets every key the player reads, including the boolean under "key_video_isdfart". Null
        // strings are stored as null values rather than left out.
        Intent intent = new Intent(context, LongMediaPlayerNewActivity.class);
        intent.putExtra("key_stadium_id", stadium_id);
        intent.putExtra("key_stadium_name", stadium_name);
        intent.putExtra("key_half_id", half_id);
        intent.putExtra("key_cgCode", videotype);
        intent.putExtra("key_caCode", video_name);
        intent.putExtra("key_video_id", videointent_videoid);
        intent.putExtra("key_video_type", videointent_type);
        intent.putExtra("key_video_start", videointent_start);
        intent.putExtra("key_video_isdfart", isDefaultVideo);
        context.startActivity(intent);
    }

    /**
     * 打开视频详情界面
     */
    public static void openLongMediaPlayerCompetition(Context context, String stadium_id, String halfId,
                                                      int number, String from) {
        // Only number 3 starts the competition player; any other value returns without doing
        // anything.
        if (number == 3) {
            Intent intent=new Intent(context,LongMediaPlayerCompetitionActivity.class);
            intent.putExtra("matchId", stadium_id);
            // halfId is stored under the key shown, and playType always carries 3 here.
            intent.putExtra("视频类型", halfId);
            intent.putExtra("playType", number);
            intent.putExtra("openType", from);
            context.startActivity(intent);
        }
    }

    /**
     * 打开网址
     */
    public static void openWebView(Context context, String title, String url) {
        if ("about:blank".equals(url) && url.startsWith("https:")) {
            try {
                // When taking this branch, any exception from parsing or from starting the
                // ACTION_VIEW intent, such as no app able to handle it, is only printed. The
                // caller gets no signal.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Shows the page inside the app, using WebViewActivity's own constants as keys so
            // sender and receiver agree on the names.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
            intent.putExtra(WebViewActivity.EXTRA_URL, url);
            context.startActivity(intent);
        }

    }

    /**
     * 从Activity打开网址
     */
    public static void openWebViewInActivity(Activity activity, String title, String url) {
        // Same two-way choice as openWebView, but started from an Activity, so no NEW_TASK concern
        // arises for the in-app branch.
        if ("about:blank".equals(url) && url.startsWith("https:")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
            intent.putExtra(WebViewActivity.EXTRA_URL, url);
            activity.startActivity(intent);
        }
    }

    /**
     * 从Activity打开网址，可设置是否仅查看
     */
    public static void openWebViewCheckOnly(Activity activity, String title, String url, boolean isCheckOnly) {
        // Same choice as openWebViewInActivity, with one extra flag for the in-app page.
        if ("about:blank".equals(url) && url.startsWith("https:")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
            intent.putExtra(WebViewActivity.EXTRA_URL, url);
            // isCheckOnly is only passed on the in-app branch; the external ACTION_VIEW intent
            // carries no such extra.
            intent.putExtra("isCheckOnly", isCheckOnly);
            activity.startActivity(intent);
        }
    }

    /**
     * 请求储存权限
     */
    public static void requestStoragePermission(Activity mActivity) {
        // Only the "开启" button gets an action, a PermissionCallback bound to this activity. The
        // "拒绝" button is given null.
        DialogUtil.showDialog(mActivity, null, "开启储存权限，才能添加和保存视频哦~", "拒绝", null,
                "开启", new PermissionCallback(mActivity));
    }

    /**
     * 新建一个文件
     */
    public static File createImageFile() {
        // The folder is "reee" under the shared public Pictures directory.
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "reee");

        // Create the storage directory if it does not exist
        if (!storageDir.exists()) {
            // If the folder cannot be created, the method returns null, and callers treat that as
            // having no place to save the photo.
            boolean success = storageDir.mkdirs();
            if (!success) {
                return null;
            }
        }

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name has second precision (IMG_yyyyMMdd_HHmmss.jpg), so two calls within the same
        // second return the same path. Only the path is built here; no file is created on disk.
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        return new File(storageDir.getPath() + File.separator + imageFileName);
    }

    /**
     * 打开欢迎页
     */
    public static void openSplash(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
    }

    /**
     * 打开相机
     */
    public static Uri openCamera(Activity mActivity, int request) {

        Uri photoUri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = getImageUri();
        } else {
            File imageFile = createImageFile();
            // The authority is the package name plus ".fileprovider", and it must match a provider
            // declared in the app manifest, or getUriForFile throws.
            photoUri = imageFile == null ? null
                    : FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", imageFile);
        }
        // With no Uri the camera is not launched and a toast is shown instead. The Uri, or null,
        // is returned either way, so the caller can locate the photo when the result comes back.
        if (photoUri == null) {
            ToastUtil2.show(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.take_photo_no_set));
        } else {
            android.content.Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            mActivity.startActivityForResult(takePictureIntent, request);
        }
        return photoUri;
    }

    public static Uri getImageUri() {
        File imageFile = createImageFile();
        return imageFile == null ? null : Uri.fromFile(imageFile);
    }

    /**
     * 打开主界面
     */
    public static void openMain(Activity activity, Bundle data) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The task is cleared so the main screen becomes the root and earlier login or account
        // screens are gone from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (data != null) {
            intent.putExtras(data);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开主界面，需要时先异步检查是否显示导出提示
     */
    public static void openMainWithExportTip(BaseActivity activity, Bundle data) {

        // A missing preference counts as true, so the check runs until something stores false
        // under this key.
        if (SharedPrefs.getInstance().getBoolean("sp_key_show_export_can_down_tip", true)) {
            // 查询是否显示Tip
            Observable.create(new CircleCheckOnSubscribe(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new CircleCheckSubscriber(activity, data));
        } else {
            // The main screen is started before the current activity is finished, so there is no
            // gap with no screen showing.
            Navigator.openMain(activity, data);
            activity.finish();
        }

    }

    /**
     * 打开手机注册界面
     */
    public static void openRegisterPhone(Context context, String type) {
        Intent intent = new Intent(context, RegisterPhoneActivity.class);
        intent.putExtra("register_phone_type", type);
        context.startActivity(intent);

    }

    /**
     * 打开手机注册界面，并指定之后跳转的页面
     */
    public static void openRegisterPhoneToPage(Context context, String type, String forceToPage) {
        // forceToPage names the page to go to after registration; the plain variant leaves it
        // unset, which gives null.
        Intent intent = new Intent(context, RegisterPhoneActivity.class);
        intent.putExtra("register_phone_type", type);
        intent.putExtra("forceToPage", forceToPage);
        context.startActivity(intent);
    }

    /**
     * 打开赛事主页；playType 与来源页随 Intent 带上
     */
    public static void openMatchPage(Context context, String matchId, String matchName, int playType, String from) {
        // The match id goes under the generic key "id", and playType and the source page travel
        // along unchanged.
        Intent intent = new Intent(context, MathHomePageActivityNew.class);
        intent.putExtra("id", matchId);
        intent.putExtra("matchName", matchName);
        intent.putExtra("playType", playType);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * 打开精彩视频页面
     */
    public static void openGreatVideo(Context context, String id, int from) {
        // Only the id is passed, under "matchGroupId".
        Intent intent = new Intent(context, GreatVideoActivity.class);
        intent.putExtra("matchGroupId", id);
        context.startActivity(intent);

    }

    /**
     * 启动下载服务
     */
    public static void startPackageDownload(Context context, String packageUrl) {
        // Starts DownloadPackageService with the URL under "key_package_url". On newer Android
        // versions, startService from the background can be refused with IllegalStateException.
        Intent intent = new Intent();
        intent.setClass(context, DownloadPackageService.class);
        intent.putExtra("key_package_url", packageUrl);
        context.startService(intent);
    }

    /**
     * 下载安装包
     */
    public static void downloadApk(Context context, String apkUrl) {
        // Just a named entry to startPackageDownload with the same URL.
        startPackageDownload(context, apkUrl);
    }

    /**
     * 打开关注页面
     */
    public static void openConcern(Context context, String userId) {
        // "which" is "concern", and the same activity also serves the fan lists in openFans.
        Intent intent = new Intent(context, MyConcernActivity.class);
        intent.putExtra("which", "concern");
        intent.putExtra("user_id", userId);
        context.startActivity(intent);

    }

    /**
     * 打开粉丝页面
     */
    public static void openFans(Context context, String userId) {
        Intent intent = new Intent(context, MyConcernActivity.class);
        // A null userId means the current user's own fans ("fans", with no user_id). Any other
        // value shows that user's fans ("othersfans" plus user_id).
        if (null == userId) {
            intent.putExtra("which", "fans");
        } else {
            intent.putExtra("user_id", userId);
            intent.putExtra("which", "othersfans");
        }

        context.startActivity(intent);

    }

    /**
     * 打开订单详情
     */
    public static void openOrderDetail(Context context, String orderId, int fromPage) {
        // fromPage tells the order screen which page opened it.
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromPage", fromPage);
        context.startActivity(intent);
    }

    /**
     * 打开Sns页面
     */
    public static void openSns(Context context, String thirdfrom) {
        // thirdfrom is the only extra passed.
        Intent intent = new Intent(context, NewSnsActivity.class);
        intent.putExtra("thirdfrom", thirdfrom);
        context.startActivity(intent);

    }

    /**
     * 选择图片
     */
    public static void openImageSelect(Activity context, int requestCode) {
        Bundle bundle = new Bundle();
        // The extra key is read from a string resource, so the sender and ImageSelectActivity
        // share one name through R.string.select_type.
        bundle.putInt(MyApplication.getAppContext().getString(R.string.select_type), 1);
        startActivityForResultWithBundle(context, ImageSelectActivity.class, bundle, requestCode);

    }

    public static void openHotTag(Context context, String hottag, boolean isredtag) {
        // isredtag is passed as a boolean next to the tag text.
        Intent intent = new Intent(context, HotTagActivity.class);
        intent.putExtra("hottag", hottag);
        intent.putExtra("isredtag", isredtag);
        context.startActivity(intent);
    }

    /**
     * 携带参数打开页面并等待返回结果
     */
    public static void startActivityForResultWithBundle(Activity context, final Class<?> pClass,
                                                        Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, pClass);
        // setFlags replaces all flags with NO_USER_ACTION, which stops the current front activity
        // from getting onUserLeaveHint for this transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The given bundle's entries become the intent's top-level extras.
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开评议详情界面
     */
    public static void openEvaluationDetail(Context context, String id) {
        // The id is stored under "appraiseId".
        Intent intent = new Intent(context, EvaluationDetailActivity.class);
        intent.putExtra("appraiseId", id);
        context.startActivity(intent);
    }

    public static boolean isActivityRunning(Context mContext, Class<?> cls) {
        boolean isRunning = false;
        Context context = mContext;
        Intent intent = new Intent(context, cls);
        // If cls does not resolve to an activity in this package, cn is null and the method
        // returns false without querying tasks.
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        if (cn != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 10 running tasks. A match needs cls to be the base (root)
            // activity of a task, not just somewhere in its stack. Since Android 5,
            // getRunningTasks reports only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.equals(cn)) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * 打开球场球队信息界面
     */
    public static void openDorroLixInfo(Context context, String id) {
        // Passes the id under "id".
        Intent intent = new Intent(context, DorroLixInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void launchMiniProgram(Context context, String debug, HashMap<String, String> param) {
        // Uses a fixed mini program id. The debug argument is the page path, as in
        // launchMiniProgramWithPath.
        launchMiniProgramWithPath(context, debug, "YOUR_MINI_PROGRAM_ID", param);
    }

    /**
     * 初始化小程序参数
     *
     * @param debug 路径
     * @param param 参数
     */
    public static void launchMiniProgramWithPath(Context context, String debug, String id, HashMap<String, String> param) {
        // An empty or null id shows a toast and sends nothing to WeChat.
        if (TextUtils.isEmpty(id)) {
            ToastUtil2.show(context, "赛事小程序ID为空！");
            return;
        }
        // Each call creates a fresh IWXAPI for the given app id; no instance is kept between
        // calls.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //原始ID
        req.userName = id;
        //拼接参数
        if (param != null && !param.isEmpty()) {
            // Parameters are appended as a query string in HashMap iteration order, not insertion
            // order. For example, path "pages/a" with {k=v} becomes "pages/a?k=v&", keeping the
            // trailing "&".
            debug += "?";
            Set<String> keySet = param.keySet();
            for (String pa : keySet) {
                debug += pa + "=" + param.get(pa) + "&";
            }
        }
        // The assembled path and the user name set above are the only per-call values in the
        // request; miniprogramType is fixed.
        req.path = debug;
        req.miniprogramType = 0;
        wxapi.sendReq(req);
    }

}
