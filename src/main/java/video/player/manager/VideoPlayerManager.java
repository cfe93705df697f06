/*
 * Lazily created singleton BaseVideoManager for ad video playback, with static helpers that pass
 * lifecycle events to its listeners. backFromFullscreen looks for the full-screen ad view in the
 * activity's content root, hides the navigation keys and tells the last listener to leave full
 * screen. onPause and onResume forward to the current listener, and releaseVideo reports
 * completion before releasing the media player.
 */
package video.player.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * 广告视频的播放管理单例
 */

public class VideoPlayerManager extends BaseVideoManager {

    /**
     * Ids that mark the small and full-screen ad player views; backFromFullscreen looks up
     * fullAdId to decide whether a full-screen view is showing.
     */
    public static final int smallAdId = R.id.ad_small_id;
    public static final int fullAdId = R.id.ad_full_id;
    public static String TAG = "GSYVideoADManager";

    @SuppressLint("StaticFieldLeak")
    public static VideoPlayerManager instance;

    public VideoPlayerManager() {
        super();
        init();
    }

    /**
     * 处理从全屏返回，存在全屏视图时返回true
     */
    public static boolean backFromFullscreen(Context context) {
        boolean backFrom = false;
        // The context must resolve to an Activity whose content root is a ViewGroup, since the
        // search starts there.
        ViewGroup vp = (ViewGroup) CommonUtil.scanForActivity(context).findViewById(android.R.id.content);
        final View fullAdView = vp.findViewById(fullAdId);
        if (fullAdView != null) {
            backFrom = true;
            //隐藏虚拟按键
            CommonUtil.hideNavKey(context);
            // The last listener, not the current one, is told to return from full screen.
            if (getInstance().lastListener() != null) {
                getInstance().lastListener().onBackFullscreen();
            }
        }
        return backFrom;
    }


    /**
     * 通知监听器视频暂停
     */
    public static void onPause() {
        if (getInstance().listener() != null) {
            getInstance().listener().onVideoPause();
        }
    }

    /**
     * 通知监听器视频恢复
     */
    public static void onResume() {
        if (getInstance().listener() != null) {
            getInstance().listener().onVideoResume();
        }
    }

    /**
     * 通知播放完成并释放播放器
     */
    public static void releaseVideo() {
        if (getInstance().listener() != null) {
            getInstance().listener().onCompletion();
        }
        // onCompletion is sent first, and the player is released even when no listener is set.
        getInstance().releaseMediaPlayer();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; nothing here ever
     * clears it.
     */
    public synchronized static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }
}
