/*
 * Shares a post, live or record link to Weibo, WeChat friends, WeChat Moments, QQ and QZone
 * through ShareSDK. newInstance packs the arguments; onCreate picks the link domain by share type
 * and builds the link, title and body from the arguments, StadiumConfig and string resources;
 * onCreateView wires the buttons to onClick, which logs analytics and calls one shareTo method.
 * Each shareTo method registers this fragment as the PlatformActionListener, so onComplete,
 * onError and onCancel report the outcome by posting work to the main looper. The host activity
 * must implement ShareCallback.
 */
package app.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.statistic.StatProxy;
import com.tencent.xgmz.R;
import com.umeng.analytics.MobclickAgent;

import app.event.ShareEvent;
import app.presenter.StatisticsPresenter;
import app.presenter.view.StatisticsView;
import app.user.UserStore;
import app.util.AnalyticsEvents;
import app.util.WeiboShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialogFragment extends Fragment implements View.OnClickListener, StatisticsView, PlatformActionListener {
    /**
     * Body text: the configured share content, or the share_video_content string when that is
     * empty.
     */
    public String content;
    public String mTitle;
    public ShareCallback listener;
    public String qqPlatform = "qq";
    public String qzonePlatform = "qzone";
    public String wechatFriendsPlatform = "weixinfriends";
    public String wechatPlatform = "weixin";
    public String weiboPlatform = "weibo";
    /**
     * When empty, the platforms that check it get the launcher icon as image data instead of a
     * URL.
     */
    public String imageUrl;
    /**
     * Full link: shareDomain followed by the share_video_url argument.
     */
    public String videoUrl;
    /**
     * Page name sent to Umeng; the value 发布页 switches the exit event to publishShare.
     */
    public String from = "";
    public String myId = "";
    public String videoId = "";
    /**
     * Set only for share types 2, 3 and 4; onClick ignores every tap while it is empty.
     */
    public String shareDomain;

    /**
     * Sent as the fourth item of the success record in onComplete.
     */
    public String videoTime;

    public StatisticsPresenter statHelper;

    public String channelLabel = "";

    /**
     * 2, 3 and 4 select the post, live and record domains and the statistic code.
     */
    public int shareType;
    public String statusText = "";

    /**
     * Set by onClick before sharing and read in onComplete, so the success record names the
     * channel clicked last.
     */
    public String shareChannel = "";

    /**
     * The keys written here must match those read in onCreate; share_video_url holds the part of
     * the link that follows the domain.
     */
    public static ShareDialogFragment newInstance(String imageUrl, String myId, String title, String content, String from, String videoId, String videoUrl, int shareType, String videoTime) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("share_image_url", imageUrl);
        bundle.putString("myId", myId);
        bundle.putString("title", title);
        bundle.putString("from", from);
        bundle.putString("content", content);
        bundle.putString("videoID", videoId);
        bundle.putString("share_video_url", videoUrl);
        bundle.putInt("share_type", shareType);
        bundle.putString("videoTime", videoTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Implemented by the host activity: onShared is called after each platform share is started
     * and onAction("") when cancel is pressed; the return values are ignored here.
     */
    public interface ShareCallback {
        boolean onShared();

        boolean onAction(String str);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement ShareCallback.
        this.listener = (ShareCallback) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, shareDomain stays null, so onClick later ignores all taps.
        if (getArguments() != null) {
            // With no config, the switch is skipped and shareDomain stays null as well.
            StadiumConfig stadiumConfig = StadiumConfig.getStadiumConfig();

            shareType = getArguments().getInt("share_type");
            if (stadiumConfig != null) {
                // Each type falls back to a fixed domain when the config has none.
                switch (shareType) {
                    case 2:
                        shareDomain = stadiumConfig.getSharePostDomain() == null ?
                                "http://h5.videoclub.example/m/post/" :
                                stadiumConfig.getSharePostDomain();
                        break;
                    case 3:
                        shareDomain = stadiumConfig.getShareLiveDomain() == null ?
                                "http://h5.videoclub.example/m/live/" :
                                stadiumConfig.getShareLiveDomain();
                        break;
                    case 4:
                        shareDomain = stadiumConfig.getShareRecordDomain() == null ?
                                "http://h5.videoclub.example/m/record/" :
                                stadiumConfig.getShareRecordDomain();
                    default:
                        break;
                }
            }

            videoUrl = getArguments().getString("share_video_url");
            // E.g. type 2 with no configured domain and path 123 gives the post fallback domain
            // followed by 123; with no domain the text starts with null, which onClick's domain
            // check keeps from being shared.
            videoUrl = shareDomain + videoUrl;
            imageUrl = getArguments().getString("share_image_url");
            from = getArguments().getString("from");
            myId = getArguments().getString("myId");
            videoId = getArguments().getString("videoID");
            videoTime = getArguments().getString("videoTime");
            // a title passed in takes precedence over the configured one
            String title = getArguments().getString("title");

            String shareTitle = stadiumConfig != null ? stadiumConfig.getShareTitle() : "";
            String shareContent = stadiumConfig != null ? stadiumConfig.getShareContent() : "";

            // Order of preference: the title argument, then the configured title, then
            // share_video_title.
            if (TextUtils.isEmpty(title)) {
                mTitle = TextUtils.isEmpty(shareTitle) ? getString(R.string.share_video_title) : shareTitle;
            } else {
                mTitle = title;
            }

            content = TextUtils.isEmpty(shareContent) ? getString(R.string.share_video_content) : shareContent;
        }

        // Set up even without arguments; ShareSDK must be initialised before any shareTo method
        // calls getPlatform.
        statHelper = new StatisticsPresenter(this);
        ShareSDK.initSDK(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_share_fragment, container, false);
        rootView.findViewById(R.id.weibo_view).setOnClickListener(this);
        rootView.findViewById(R.id.friend_circle_view).setOnClickListener(this);
        rootView.findViewById(R.id.wechat_friend_view).setOnClickListener(this);
        rootView.findViewById(R.id.qzone_view).setOnClickListener(this);
        rootView.findViewById(R.id.qq_view).setOnClickListener(this);
        rootView.findViewById(R.id.cancelBtn).setOnClickListener(this);
        rootView.findViewById(R.id.cancelBtn).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // With no domain there is no link, so every button, cancel included, does nothing.
        if (!TextUtils.isEmpty(shareDomain)) {
            Map<String, String> map = new HashMap<>(1);
            map.put("页面", from);

            List<String> mapList = new ArrayList<>();
            mapList.add("userPostShare");
            mapList.add(videoId);
            mapList.add("");
            mapList.add("");

            String shareResult = "";
            String shareAction = "";

            // Each platform case sets shareChannel, logs a Umeng shareCount event when from is
            // set, starts the share, tells the host, and fills shareAction and shareResult for the
            // logging below.
            switch (v.getId()) {
                case R.id.wechat_friend_view:
                    this.shareChannel = "friend";
                    map.put("社交平台", "微信好友");
                    if (!TextUtils.isEmpty(from)) {
                        MobclickAgent.onEvent(getActivity(), "shareCount", map);
                    }
                    shareToWechat();

                    if (this.listener != null) {
                        // Called right after share() is handed the request, before the platform
                        // reports any result.
                        this.listener.onShared();
                    }
                    shareAction = "朋友圈";
                    shareResult = "微信好友";
                    break;
                case R.id.qzone_view:
                    this.shareChannel = "qzone";
                    map.put("社交平台", "QQ空间");
                    if (!TextUtils.isEmpty(from)) {
                        MobclickAgent.onEvent(getActivity(), "shareCount", map);
                    }
                    shareToQZone();
                    if (this.listener != null) {
                        this.listener.onShared();
                    }
                    shareAction = "QQ空间";
                    shareResult = "qq空间";
                    break;
                case R.id.weibo_view:
                    this.shareChannel = "weibo";
                    map.put("社交平台", "微博");
                    if (!TextUtils.isEmpty(from)) {
                        MobclickAgent.onEvent(getActivity(), "shareCount", map);
                    }
                    shareToSina();
                    if (this.listener != null) {
                        this.listener.onShared();
                    }
                    shareAction = "微博";
                    shareResult = "新浪微博";
                    break;
                // shareAction stays empty, so only the exit event with an empty value is logged
                // and no statistic is sent.
                case R.id.cancelBtn:
                    this.listener.onAction("");
                    break;
                case R.id.friend_circle_view:
                    this.shareChannel = "timeline";
                    map.put("社交平台", "朋友圈");
                    if (!TextUtils.isEmpty(from)) {
                        MobclickAgent.onEvent(getActivity(), "shareCount", map);
                    }
                    shareToWechatMoments();
                    if (this.listener != null) {
                        this.listener.onShared();
                    }
                    shareAction = "微信好友";
                    shareResult = "微信朋友圈";
                    break;
                case R.id.qq_view:
                    this.shareChannel = "qq";
                    map.put("社交平台", "QQ");
                    if (!TextUtils.isEmpty(from)) {
                        MobclickAgent.onEvent(getActivity(), "shareCount", map);
                    }
                    shareToQq();
                    if (this.listener != null) {
                        this.listener.onShared();
                    }
                    shareAction = "QQ";
                    shareResult = "qq";
                    break;
                default:
                    shareAction = "";
                    break;
            }

            Map<String, String> exitMap = new HashMap<>();
            // The exit event goes to publishShare from the publish page and to share from anywhere
            // else.
            String eventId = "发布页".equals(from) ? AnalyticsEvents.publishShare : AnalyticsEvents.share;
            exitMap.put("发布分享出口", shareResult);

            // Logged for every click that gets past the domain check, including cancel.
            AnalyticsEvents.onEvent(getContext(), eventId, exitMap);
            // Only platform taps set shareAction, so only they send a statistic.
            if (!TextUtils.isEmpty(shareAction)) {
                // Type 2 sends code 2039, types 3 and 4 send 2040, both with the raw path argument
                // rather than the full link.
                switch (shareType) {
                    case 2:
                        statHelper.toStatistics(getArguments().getString("share_video_url"), 1, 2039);
                        break;
                    case 3:
                    case 4:
                        statHelper.toStatistics(getArguments().getString("share_video_url"), 1, 2040);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Weibo gets the link inside the text, e.g. content Nice and link L give "Nice L", plus
     * imageUrl exactly as given, with no launcher fallback.
     */
    public final void shareToSina() {
        WeiboShareHelper.prepare();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = this.content + " " + this.videoUrl;
        sp.imageUrl = this.imageUrl;

        Log.i("shareURL", "shareSina，imageUrl=:" + sp.imageUrl + ";text=" + sp.text);


        Platform weibo = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        weibo.share(sp);
    }

    /**
     * As a web-page share, a set imageUrl gets a fixed resize query appended, e.g. a.jpg becomes
     * a.jpg?imageView2/0/w/320; an empty one sends the decoded launcher bitmap instead.
     */
    public void shareToWechat() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // The web-page share type uses title, text, image and url.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(this.mTitle);
        sp.setText(this.content);
        if (TextUtils.isEmpty(this.imageUrl)) {
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            sp.setImageUrl(this.imageUrl + "?imageView2/0/w/320");
        }
        sp.setUrl(this.videoUrl);
        Platform wechat = ShareSDK.getPlatform(this.getActivity(), Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * Same parameters as shareToWechat, sent to WeChat Moments instead of a friend chat.
     */
    public void shareToWechatMoments() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(this.mTitle);
        sp.setText(this.content);
        if (TextUtils.isEmpty(this.imageUrl)) {
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            sp.setImageUrl(this.imageUrl + "?imageView2/0/w/320");
        }
        sp.setUrl(this.videoUrl);
        Platform wechatMoments = ShareSDK.getPlatform(this.getActivity(), WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp);
    }

    /**
     * The text holds only the content, and videoUrl serves as both the title link and the site
     * link.
     */
    public void shareToQZone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.text = this.content;

        if (TextUtils.isEmpty(this.imageUrl)) {
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            sp.imageUrl = this.imageUrl + "?imageView2/0/w/320";
        }
        sp.title = this.mTitle;
        sp.titleUrl = this.videoUrl;
        sp.site = "球记";
        sp.siteUrl = this.videoUrl;
        Platform qzone = ShareSDK.getPlatform(getActivity(), QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    /**
     * The link goes in both the text, after two spaces, and the title link.
     */
    public final void shareToQq() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.text = this.content + "  " + this.videoUrl;

        if (TextUtils.isEmpty(this.imageUrl)) {
            sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        } else {
            sp.imageUrl = this.imageUrl + "?imageView2/0/w/320";
        }
        sp.title = this.mTitle;
        sp.titleUrl = this.videoUrl;

        Log.d("shareURL", "url3:" + sp.titleUrl);

        Platform qq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * The success runnable is posted to the main looper so it runs on the UI thread whichever
     * thread ShareSDK calls back on; the record holds userPostShare, video id, current user id,
     * videoTime and the channel clicked last.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        new Handler(Looper.getMainLooper()).post(new ShareSuccessRunnable(this));
        ArrayList<String> mapList = new ArrayList<>();
        mapList.add("userPostShare");
        mapList.add(videoId);
        mapList.add(UserStore.getUser().get_id());
        mapList.add(videoTime);
        mapList.add(this.shareChannel);
        StatProxy.onRecordEvent(mapList);
    }

    /**
     * A missing WeChat client gets its own message; every other failure, or a null throwable,
     * shows the generic failure text.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        String msg = "分享失败";
        if (throwable != null && (throwable instanceof WechatClientNotExistException)) {
            msg = "您未安装微信";
        }

        if (throwable != null) {
            throwable.printStackTrace();
        }

        new Handler(Looper.getMainLooper()).post(new ToastContentRunnable(this, msg));
    }

    /**
     * Posted to the main looper like the other outcomes, so the toast is shown on the UI thread.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        new Handler(Looper.getMainLooper()).post(new ShareCancelToast(this));
    }

    /**
     * Ends the Umeng page opened in onResume and pauses the presenter; the page names must match.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分享");
        statHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("分享");
        statHelper.onResume();
    }

    /**
     * Dropping the activity reference keeps share clicks from calling a detached host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onStatistics(ShareEvent event) {
    }
}
