/*
 * Reads the share data from the launch bundle and picks a link domain from StadiumConfig by share
 * type. It then builds a title and text, each with fallbacks. Each platform button fills that
 * platform's ShareParams from the same fields and passes them to sharePlatform, which makes this
 * activity the result listener. The SDK callbacks post their toasts to the main looper.
 */
package com.zallenia.reee.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.model.VideoItem;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.ShareCancelToastTask;
import app.ui.listener.ShareContentToastTask;
import app.ui.listener.ShareSuccessRunnable;

import java.util.HashMap;

/**
 * Bottom share panel for a post, live or record opened by Navigator.openShare, which nests all its
 * data in one Bundle under "ShareActivity_key". Picking a platform or cancelling closes the panel;
 * the SDK result is toasted through the application context, so it still shows afterwards.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    public String imageUrl;
    public String myId;
    public String mTitle;
    public String from;
    public String content;
    public String videoId;
    public String videoUrl;
    public String shareDomain;
    public int shareType;
    public VideoItem videoItem;
    public String which;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Tapping outside the panel closes it, as with a dialog.
        setFinishOnTouchOutside(true);

        Window window = getWindow();
        // Anchors the window at the bottom, full width and only as tall as its content, with the
        // bottom dialog animation.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.bottom_dialog_style;
        window.setAttributes(lp);

        Bundle bundle = getIntent().getBundleExtra("ShareActivity_key");
        // Without the bundle there is nothing to share. The return stops the reads below, which
        // would fail on null.
        if (bundle == null) {
            finish();
            return;
        }
        imageUrl = bundle.getString("share_image_url");
        myId = bundle.getString("myId");
        from = bundle.getString("from");
        videoId = bundle.getString("videoID");
        // getInt gives 0 when the key is absent, and 0 matches no case below, so shareDomain stays
        // null.
        shareType = bundle.getInt("share_type");
        // Only some callers pass the item, so it may be null.
        videoItem = (VideoItem) bundle.getSerializable("videoitem");
        which = bundle.getString("which");

        StadiumConfig stadiumConfig = StadiumConfig.getStadiumConfig();
        if (stadiumConfig != null) {
            // Types 2, 3 and 4 pick the configured post, live and record domains; with no domain
            // the platform buttons do nothing.
            switch (shareType) {
                case 2:
                    shareDomain = stadiumConfig.getSharePostDomain();
                    break;
                case 3:
                    shareDomain = stadiumConfig.getShareLiveDomain();
                    break;
                case 4:
                    shareDomain = stadiumConfig.getShareRecordDomain();
                    break;
                default:
                    break;
            }
        }
        // The passed url is the path (the post id) appended to the domain.
        videoUrl = shareDomain + bundle.getString("share_video_url");

        String shareTitle = stadiumConfig != null ? stadiumConfig.getShareTitle() : "";
        String shareContent = stadiumConfig != null ? stadiumConfig.getShareContent() : "";
        String title = bundle.getString("title");
        // The title is chosen in order: the caller's title, then the configured title, then the
        // string resource. The text below follows the same order.
        if (TextUtils.isEmpty(title)) {
            mTitle = TextUtils.isEmpty(shareTitle) ? getString(R.string.share_video_title) : shareTitle;
        } else {
            mTitle = title;
        }
        // The caller's text (the post's tags) comes first, then the configured text.
        content = bundle.getString("content");
        if (TextUtils.isEmpty(content)) {
            content = TextUtils.isEmpty(shareContent) ? getString(R.string.share_video_content) : shareContent;
        }

        // Initialised here, before any button can reach ShareSDK.getPlatform in sharePlatform.
        ShareSDK.initSDK(this);
        findViewById(R.id.wechat_friend_view).setOnClickListener(this);
        findViewById(R.id.friend_circle_view).setOnClickListener(this);
        findViewById(R.id.weibo_view).setOnClickListener(this);
        findViewById(R.id.qq_view).setOnClickListener(this);
        findViewById(R.id.qzone_view).setOnClickListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel is checked before the domain, so it always closes the panel.
        if (v.getId() == R.id.cancelBtn) {
            finish();
            return;
        }
        // With no domain, platform taps are ignored and the panel stays open.
        if (TextUtils.isEmpty(shareDomain)) {
            return;
        }
        switch (v.getId()) {
            case R.id.wechat_friend_view:
                shareToWechat(new Wechat.ShareParams(), Wechat.NAME);
                break;
            case R.id.friend_circle_view:
                shareToWechat(new WechatMoments.ShareParams(), WechatMoments.NAME);
                break;
            case R.id.weibo_view:
                shareToSina();
                break;
            case R.id.qq_view:
                shareToQq();
                break;
            case R.id.qzone_view:
                shareToQZone();
                break;
            default:
                return;
        }
        // The panel closes right after the share is handed to the SDK. The outcome arrives later
        // through the listener callbacks.
        finish();
    }

    /**
     * WeChat friends and moments take the same web-page card; without an image URL the launcher
     * icon is sent as bitmap data.
     */
    public final void shareToWechat(Platform.ShareParams sp, String platformName) {
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mTitle);
        sp.setText(content);
        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            // The resize query is added for WeChat, QQ and QZone. Weibo gets the bare image URL
            // and never falls back to the launcher icon.
            sp.setImageUrl(imageUrl + "?imageView2/0/w/320");
        }
        sp.setUrl(videoUrl);
        sharePlatform(platformName, sp);
    }

    public final void shareToSina() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo has no link field, so the URL follows the text after one space.
        sp.text = content + " " + videoUrl;
        sp.imageUrl = imageUrl;
        sharePlatform(SinaWeibo.NAME, sp);
    }

    public final void shareToQq() {
        QQ.ShareParams sp = new QQ.ShareParams();
        // QQ separates the text and link with two spaces, where Weibo uses one.
        sp.text = content + "  " + videoUrl;
        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            sp.imageUrl = imageUrl + "?imageView2/0/w/320";
        }
        sp.title = mTitle;
        sp.titleUrl = videoUrl;
        sharePlatform(QQ.NAME, sp);
    }

    public final void shareToQZone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.text = content;
        if (TextUtils.isEmpty(imageUrl)) {
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            sp.imageUrl = imageUrl + "?imageView2/0/w/320";
        }
        sp.title = mTitle;
        sp.titleUrl = videoUrl;
        sp.site = "球记";
        // QZone's site link and title link both point at the shared page.
        sp.siteUrl = videoUrl;
        sharePlatform(QZone.NAME, sp);
    }

    public final void sharePlatform(String platformName, Platform.ShareParams sp) {
        Platform platform = ShareSDK.getPlatform(this, platformName);
        // This activity stays the listener after finish(), so the callbacks below may run once it
        // has closed.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * SDK callbacks may arrive off the UI thread, so the toasts are posted to the main looper.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The success toast is a runnable posted to the main looper, like the error and cancel
        // toasts below.
        new Handler(Looper.getMainLooper()).post(new ShareSuccessRunnable(this));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        String msg = "分享失败";
        // A missing WeChat client gets its own message.
        if (throwable instanceof WechatClientNotExistException) {
            msg = "您未安装微信";
        }
        // The stack trace is printed only when a throwable is present. The message stays "分享失败"
        // unless WeChat is missing.
        if (throwable != null) {
            throwable.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new ShareContentToastTask(this, msg));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        new Handler(Looper.getMainLooper()).post(new ShareCancelToastTask(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so the exit slide replaces the default close animation.
        overridePendingTransition(R.anim.anim_exit_bottom, R.anim.anim_exit_bottom1);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("分享");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分享");
    }

    @Override
    public boolean isDialogStyle() {
        return true;
    }
}
