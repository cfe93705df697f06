/*
 * Share panel that sends a video link to WeChat, WeChat Moments, Weibo, QQ or Qzone through
 * ShareSDK. newInstance packs the arguments. onCreate builds the shared link from a configured
 * domain and picks the title and text, falling back to string resources. Each button logs an
 * analytics event, calls a shareTo method that fills platform-specific ShareParams with this
 * fragment as listener, and then tells the host ShareCallback that a platform was chosen.
 * ShareSDK's result callbacks post toasts on the main thread, and a completed share also records a
 * statistics event keyed by from. The host activity must implement ShareCallback.
 */
package com.zallenia.reee.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.google.gson.Gson;
import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.util.SearchHistoryStore;
import app.media.video.ToastUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareFragment extends Fragment implements View.OnClickListener, PlatformActionListener {
    private String qqPlatform = "qq";
    private String qzonePlatform = "qzone";
    private String wechatFriendsPlatform = "weixinfriends";
    private String wechatPlatform = "weixin";
    private String weiboPlatform = "weibo";
    /**
     * Holds the raw argument only briefly. After onCreate it holds the full link built by
     * buildVideoUrl.
     */
    private String videoUrl;

    private String imageUrl;

    private String content;
    private String mTitle;
    private ShareCallback callback;
    /**
     * Chooses the statistics labels in onComplete. The "" default is overwritten by the argument
     * value in onCreate.
     */
    private String from = "";
    private String myId ="";
    private String videoId = "";
    private String videoTag = "";
    /**
     * Domain prefix for shared links, read from the stored start configuration.
     */
    private String shareDomain;

    /**
     * The url argument becomes the share image URL. The keys written here must match those read in
     * onCreate.
     */
    public static ShareFragment newInstance(String url, String myId, String title, String from, String videoId, String videoUrl, String videoTag) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("share_image_url", url);
        args.putString("myId", myId);
        args.putString("title", title);
        args.putString("from", from);
        args.putString("videoID", videoId);
        args.putString("share_video_tag", videoTag);
        args.putString("share_video_url", videoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public ShareFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The configuration is stored as a JSON string under "key_start_congig" and parsed
            // with Gson. It must be read before buildVideoUrl runs, because the domain becomes the
            // link's prefix.
            StadiumConfig stadiumConfig = new Gson().fromJson(SearchHistoryStore.getInstance().getString("key_start_congig"),
                    StadiumConfig.class);
            shareDomain = stadiumConfig.getShareRecordDomain();

            videoUrl = getArguments().getString("share_video_url");
            // Order matters: the raw argument is read first, then replaced by the built link.
            videoUrl = buildVideoUrl();

            imageUrl = getArguments().getString("share_image_url");

            from = getArguments().getString("from");
            myId = getArguments().getString("myId");
            videoId = getArguments().getString("videoID");
            videoTag = getArguments().getString("share_video_tag");
            String title = getArguments().getString("title");


            // A missing or empty title falls back to the share_title resource.
            if (TextUtils.isEmpty(title)) {
                mTitle = getString(R.string.share_title);
            } else {
                mTitle = title;
            }

            // The video tag doubles as the share text, and share_content is used when the tag is
            // empty.
            if (TextUtils.isEmpty(videoTag)) {
                content = getString(R.string.share_content);
            } else {
                content = videoTag;
            }

        }


        // Runs on every onCreate, including when there are no arguments.
        ShareSDK.initSDK(getActivity());
    }

    /**
     * Plain concatenation of domain, video path and the suffix "al". For example, domain "D" and
     * path "V" give "DVal". A null part becomes the text "null" under Java string concatenation.
     */
    private String buildVideoUrl() {
        return shareDomain + videoUrl + "al";
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);

        view.findViewById(R.id.share_wechat_moments).setOnClickListener(this);
        view.findViewById(R.id.share_sina).setOnClickListener(this);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_extra).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement ShareCallback, or this cast throws ClassCastException
        // when the fragment attaches. onDetach clears the reference, so later clicks skip the
        // platform notifications.
        callback = (ShareCallback)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onClick(View v) {
        // Carries the platform label as the event attribute. The Moments case logs its event
        // without this map.
        Map<String, String> share = new HashMap<>(1);
        switch (v.getId()) {

            case R.id.share_wechat_moments:
                share.put("platform", "Wxtimeline");
                MobclickAgent.onEvent(getActivity(), "shareToSNS");
                shareToWechatMoments();
                // The host is notified as soon as sharing starts, not when ShareSDK reports a
                // result.
                if (callback != null)
                    callback.onPlatformChosen();
                break;

            case R.id.share_wechat:
                share.put("platform", "Wxsesion");
                MobclickAgent.onEvent(getActivity(), "shareToSNS", share);
                shareToWechat();

                if (callback != null)
                    callback.onPlatformChosen();
                break;

            case R.id.share_sina:
                share.put("platform", "Sina");
                MobclickAgent.onEvent(getActivity(), "shareToSNS", share);
                shareToSina();

                if (callback != null)
                    callback.onPlatformChosen();
                break;
            case R.id.share_qq:
                share.put("platform", "QQ\t");
                MobclickAgent.onEvent(getActivity(), "shareToSNS", share);
                shareToQQ();
                if (callback != null)
                    callback.onPlatformChosen();
                break;
            case R.id.share_qzone:
                share.put("platform", "Qzone");
                MobclickAgent.onEvent(getActivity(), "shareToSNS", share);
                shareToQzone();
                if (callback != null)
                    callback.onPlatformChosen();
                break;
            case R.id.share_cancel:
                // Passes an empty string to the host. Unlike the platform cases, this call does
                // not check callback for null.
                callback.onCancelShare("");
                break;
        }

    }

    /**
     * The Weibo text is the content, a space, then the link. The image URL is set even when it is
     * empty.
     */
    private void shareToSina() {
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
        shareParams.text = content + " " + videoUrl;
        shareParams.imageUrl = imageUrl;
        Platform weibo = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        weibo.setPlatformActionListener(this);
        weibo.share(shareParams);
    }



    /**
     * Unlike Weibo, the text joins content and link with two spaces, the image is set only when
     * non-empty, and the title links to the video.
     */
    private void shareToQQ() {
        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.text = content + "  " + videoUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.imageUrl = imageUrl;
        }
        shareParams.title = mTitle;
        shareParams.titleUrl = videoUrl;
        Log.d("shareURL", "url3:" + shareParams.titleUrl);
        Platform qq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(shareParams);
    }

    /**
     * The Qzone text omits the link. The link instead goes into titleUrl and siteUrl.
     */
    public void shareToQzone() {
        QZone.ShareParams shareParams = new QZone.ShareParams();
        shareParams.text = content;
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.imageUrl = imageUrl;
        }
        shareParams.title = mTitle;
        shareParams.titleUrl = videoUrl; // 标题的超链接
        shareParams.site = "球记";
        shareParams.siteUrl = videoUrl;

        Platform qzone = ShareSDK.getPlatform(getActivity(), QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(shareParams);
    }

    /**
     * Shared as a web page. Without an image URL, the bundled bg_default_share drawable is decoded
     * and sent as the image data.
     */
    public void shareToWechat() {
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(mTitle);
        shareParams.setText(content);
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        } else {
            shareParams.setImageData(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_default_share));
        }
        shareParams.setUrl(videoUrl);
        Platform wechat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(shareParams);
    }

    /**
     * Same parameters as shareToWechat, sent to the Moments platform instead.
     */
    public void shareToWechatMoments() {
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(mTitle);
        shareParams.setText(content);
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        } else {
            shareParams.setImageData(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_default_share));
        }
        shareParams.setUrl(videoUrl);
        Platform wechatMoments = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(shareParams);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        // Posted to the main looper, so the toast shows on the UI thread whichever thread ShareSDK
        // calls back on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.show(MyApplication.getAppContext(), "分享成功");
            }
        });

        // The list holds an event name chosen by from, then myId, videoId and a label. For
        // example, from "re" gives ["redoShare", myId, videoId, "redo"]. Any other from value
        // sends an empty list.
        ArrayList<String> shareVideoIds = new ArrayList<>();
        if ("球场".equals(from)) {
            shareVideoIds.add("share");
        } else if ("".equals(from)) {
            shareVideoIds.add("myShare");

        } else if ("赛事".equals(from)) {
            shareVideoIds.add("share");
        }else if ("re".equals(from)) {
            shareVideoIds.add("redoShare");
        }

        if("".equals(from)){
            shareVideoIds.add(myId);
            shareVideoIds.add(videoId);
            shareVideoIds.add("我的");
        }else if("球场".equals(from)){
            shareVideoIds.add(myId);
            shareVideoIds.add(videoId);
            shareVideoIds.add("球场");
        }else if("赛事".equals(from)){
            shareVideoIds.add(myId);
            shareVideoIds.add(videoId);
            shareVideoIds.add("赛事");
        }else if("re".equals(from)){
            shareVideoIds.add(myId);
            shareVideoIds.add(videoId);
            shareVideoIds.add("redo");
        }
        StatProxy.onRecordEvent(shareVideoIds);
    }

    @Override
    public void onError(Platform plat, int action, Throwable throwable) {
        String message = "分享失败";

        // A missing WeChat client gets its own message. Every other error keeps the generic one.
        if (throwable != null && throwable instanceof WechatClientNotExistException) {
            message = "您未安装微信";
        }
        if (throwable != null) throwable.printStackTrace();

        final String finalMessage = message;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.show(MyApplication.getAppContext(), finalMessage);
            }
        });
    }

    @Override
    public void onCancel(Platform plat, int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.show(MyApplication.getAppContext(), "取消分享");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing for the "分享" page. onPause ends it.
        MobclickAgent.onPageStart("分享");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分享");

    }
}
