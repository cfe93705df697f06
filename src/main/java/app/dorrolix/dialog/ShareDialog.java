/*
 * Bottom sheet that shares a post, a golfer invitation or a match video to WeChat friends, WeChat
 * Moments, Weibo or QQ through ShareSDK. The shareType string selects which data feeds each share:
 * normal uses the PostBean and StadiumConfig, invitegolfers uses inviteId and stadiumName, and
 * share_type_match_wonderful_video uses the values passed to setShareData. Callers set the type
 * and data before a platform is tapped; onClick then builds that platform's ShareParams from the
 * title, content, image and link getters and registers this dialog as the listener that toasts the
 * outcome. ShareSheetCallback writes and reads slideOffset through the static accessors to dismiss
 * after a long downward drag.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.StadiumConfig;
import com.tencent.xgmz.R;

import app.media.video.ToastUtil2;
import app.util.AppEnvUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

/**
 * 分享Dialog
 */
public class ShareDialog extends BottomSheetDialog implements View.OnClickListener, PlatformActionListener {
    /**
     * 赛事相关数据
     */
    public String matchId;//赛事Id
    /**
     * Title and content used only by the match-video share type; both are set through
     * setShareData.
     */
    public String shareTitle;
    public String shareContent;
    /**
     * Post behind normal shares; its media url, id and introduction feed the image, link and
     * title.
     */
    public PostBean post;

    /**
     * Last offset reported while dragging, kept for ShareSheetCallback's dismiss check.
     */
    public float slideOffset = 0.0f;
    public String inviteId;
    /**
     * Selects the data source in every getter; stays normal until setShareType changes it.
     */
    public String shareType = "normal";
    public String stadiumName;


    public ShareDialog(Context context, int theme) {
        // initView runs in the constructor, so the layout and click listeners exist before any
        // setter is called.
        super(context, theme);
        initView();
    }


    public final int getWindowHeight() {
        //获取屏幕的高度
        Resources res = getContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Full screen height in pixels, used as the peek height so the collapsed sheet already
        // shows the whole layout.
        return dm.heightPixels;
    }

    public final void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_share_view, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // The behavior is looked up on the view's parent, which exists only after setContentView
        // has placed the view in the sheet container, so this must follow setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(getWindowHeight());
        view.findViewById(R.id.ll_share_wx).setOnClickListener(this);
        view.findViewById(R.id.ll_share_pyq).setOnClickListener(this);
        view.findViewById(R.id.ll_share_wb).setOnClickListener(this);
        view.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        behavior.setBottomSheetCallback(new ShareSheetCallback(this, behavior));
    }


    @Override
    public void onClick(View v) {
        // Platform buttons do nothing unless a post, an inviteId or a matchId is present; cancel
        // is exempt so the sheet can always be closed.
        if (post == null && TextUtils.isEmpty(getInviteId()) && TextUtils.isEmpty(getMatchId()) && v.getId() != R.id.tv_cancel) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_share_wx:
                shareToWechat();
                break;
            case R.id.ll_share_qq:
                shareToQq();
                break;
            case R.id.ll_share_pyq: // 微信朋友圈
                shareToWechatMoments();
                break;
            case R.id.ll_share_wb:
                shareToWeibo();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }

    }

    public final void shareToQq() {
        // QQ gets the content and link joined by two spaces as its text and the same link as
        // titleUrl; the launcher icon bitmap replaces the preview image whenever the image url is
        // empty, which includes every non-normal share type.
        QQ.ShareParams sp = new QQ.ShareParams();//分享的内容
        sp.text = getShareContent() + "" + "  " + getShareUrl("qq");
        String imageUrl = getShareImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.imageUrl = imageUrl;
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
            sp.setImageData(bitmap);
        }
        sp.title = getShareTitle(); // 分享标题
        sp.titleUrl = getShareUrl("qq");
        Log.d("shareURL", "url3:" + sp.titleUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * 分享到微博
     */
    public final void shareToWeibo() {
        // Weibo carries the link inside its text and receives the image url as is, even when it is
        // empty.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = getShareContent() + " " + getShareUrl("weibo");
        sp.imageUrl = getShareImageUrl();
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        weibo.share(sp);
    }

    /**
     * 分享到微信好友
     */
    public void shareToWechat() {
        // Sent as a webpage card with title, content, image or launcher bitmap, and the link
        // requested for the friend target.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getShareTitle());
        sp.setText(getShareContent());
        String imageUrl = getShareImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
            sp.setImageData(bitmap);
        }
        sp.setUrl(getShareUrl("friend"));
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWechatMoments() {
        // Same card as shareToWechat, sent to the Moments platform with the link requested for the
        // timeline target.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getShareTitle());
        sp.setText(getShareContent());
        String imageUrl = getShareImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
            sp.setImageData(bitmap);
        }
        sp.setUrl(getShareUrl("timeline"));
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each outcome callback shows a toast built with the dialog's context.
        ToastUtil2.show(getContext(), "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        String errorString = "分享失败";
        // A missing WeChat client gets its own message; any other error shows the generic failure
        // text.
        if (throwable != null && throwable instanceof WechatClientNotExistException) {
            errorString = "您未安装微信";
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
        ToastUtil2.show(getContext(), errorString);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil2.show(getContext(), "取消分享");
    }


    public void setPost(PostBean post) {
        this.post = post;
    }

    /**
     * Static accessors let ShareSheetCallback store and read the drag offset.
     */
    public static float setSlideOffset(ShareDialog dialog, float slideOffset) {
        dialog.slideOffset = slideOffset;
        return slideOffset;
    }

    public static float getSlideOffset(ShareDialog dialog) {
        return dialog.slideOffset;
    }

    public final String getShareImageUrl() {
        String targetUrl = "";
        // shareType is compared by reference; setShareType interns it so that a string built at
        // runtime matches the literal constants as well.
        if (shareType == "normal") {
            // Example: a.mp4 becomes a.mp4?vframe/jpg/offset/0.2/ and, after the resize rule,
            // a.mp4?vframe/jpg/offset/0.2/imageView2/0/w/320; a url that already has the frame
            // rule only gains a slash; b.jpg becomes b.jpg?imageView2/0/w/320.
            String videoUrl = post.getMp4Url();
            if (videoUrl.contains(".mp4") || videoUrl.contains(".m3u8")) {
                if (!videoUrl.contains("?vframe/jpg/offset/")) {
                    videoUrl = videoUrl + "?vframe/jpg/offset/0.2/";
                } else {
                    videoUrl += "/";
                }
            }
            // When the url already carries a query, the leading ? is dropped and the resize rule
            // is joined directly onto the frame rule.
            String append = "?imageView2/0/w/320";
            if (videoUrl.contains("?")) {//已经拼接一个参数了
                append = append.substring(1);
            }
            videoUrl += append;
            targetUrl = videoUrl;
        } else if (shareType == "invitegolfers") {
            targetUrl = "";
        }
        return targetUrl;
    }


    public final String getMatchShareUrl() {
        // The host switches on AppEnvUtil.isTestEnvironment; matchId 42 gives the host plus
        // m/matchShare/42, and a null id is appended as the text null.
        String urlBase = "https://share.example/";
        if (AppEnvUtil.isTestEnvironment()) {
            urlBase = "https://test.share.example/";
        }
        urlBase += "m/matchShare/" + getMatchId();
        return urlBase;
    }

    public String getInviteId() {
        return inviteId;
    }

    public final String getInviteGolfersUrl() {
        // Same host choice as getMatchShareUrl, with the m/inviteGolfers/ path followed by
        // inviteId.
        String urlBase = "https://share.example/";
        if (AppEnvUtil.isTestEnvironment()) {
            urlBase = "https://test.share.example/";
        }
        urlBase += "m/inviteGolfers/" + getInviteId();
        return urlBase;
    }

    public final String getShareUrl(String type) {
        // Picks the link by shareType: the post link from getVideoUrl, the invite link or the
        // match link; any other type yields an empty string.
        String shareUrl = "";
        if (shareType == "normal") {
            shareUrl = getVideoUrl();
        } else if (shareType == "invitegolfers") {
            shareUrl = getInviteGolfersUrl();
        } else if (shareType == "share_type_match_wonderful_video") {
            shareUrl = getMatchShareUrl();
        }
        return shareUrl;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public void setShareType(String shareType) {
        // Null or empty input falls back to normal; any other unlisted value makes the title,
        // content, image and link getters all return empty strings.
        this.shareType = shareType != null ? shareType.intern() : null;
        if (TextUtils.isEmpty(this.shareType)) {
            this.shareType = "normal";
        }
    }

    public void setShareData(String matchId, String shareTitle, String shareContent) {
        // Supplies the match-video id, title and content; matchId alone also satisfies onClick's
        // data check.
        this.matchId = matchId;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    public String getMatchId() {
        return matchId;
    }

    public final String getShareContent() {
        // Normal shares use StadiumConfig's share content, falling back to the share_title string
        // when the config is missing or its text is empty; invitations insert stadiumName into a
        // fixed sentence; match videos use shareContent.
        String share_content = "";
        if (shareType == "normal") {
            StadiumConfig stadiumConfig = StadiumConfig.getStadiumConfig();
            share_content = this.shareType.equals("Instruct") ? post.getShareIntroduction() : (stadiumConfig != null ? stadiumConfig.getShareContent() : null);
            if (TextUtils.isEmpty(share_content)) {
                share_content = getContext().getString(R.string.share_title);
            }
        } else if (shareType == "invitegolfers") {
            share_content = String.format("我已在【%s】预约了打球，快和我一起来吧！", getStadiumName());
        } else if (shareType == "share_type_match_wonderful_video") {
            share_content = shareContent;
        }
        return share_content;
    }

    public final String getShareTitle() {
        // Normal shares take the post introduction, or the share_tween string when that is empty;
        // invitations use a fixed title; match videos use shareTitle.
        String share_title = "";
        if (shareType == "normal") {
            StadiumConfig stadiumConfig = StadiumConfig.getStadiumConfig();
            share_title = this.shareType.equals("Instruct") ? post.getShareTitle() : post.getIntroduction();//分享标题
            if (stadiumConfig != null) stadiumConfig.getShareContent();
            if (TextUtils.isEmpty(share_title)) {
                share_title = getContext().getString(R.string.share_tween);
            }
        } else if (shareType == "invitegolfers") {
            share_title = "就差你了！快来打球！";
        } else if (shareType == "share_type_match_wonderful_video") {
            share_title = shareTitle;
        }
        return share_title;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public final String getVideoUrl() {
        // The prefix comes from StadiumConfig's post domain, or a fixed test host path when that
        // domain is null; e.g. prefix P and postId 7 give P7. With no StadiumConfig the prefix is
        // the text null.
        String video_url = null;
        StadiumConfig stadiumConfig = StadiumConfig.getStadiumConfig();
        if (stadiumConfig != null) {
            String url = shareType.equals("Instruct") ? stadiumConfig.getShareInstructVideoDomain() : stadiumConfig.getSharePostDomain();
            if (url == null) {
                url = shareType.equals("Instruct") ? "http://test.share.example/m/teachingVideo/" : "http://test.share.example/m/post/";
            }
            video_url = url;
        }
        return video_url + post.getPostId();
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }
}
