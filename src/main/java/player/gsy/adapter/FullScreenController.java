/*
 * When resolveToFull runs, it saves the player's original parent, index, layout params, screen
 * position and size in fields, so that backFromFull, through the runnables it posts, can restore
 * them. doFullBtnLogic switches between entering and leaving according to mIfCurrentIsFullscreen.
 * The main-looper handler delays the growing step, the landscape step and the return, so that
 * layout and rotation can settle first. FullScreenConfig carries the player options plus which
 * system bars to hide.
 */
package player.gsy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Moves one list or detail player into a full-screen container and back. Entering takes the
 * player out of its parent (remembering index, layout params, place and size on screen) into the
 * given container or the window content, turns to landscape and calls onEnterFullscreen; leaving
 * shrinks it back to its old place when animated, then puts it back in its parent.
 */
public class FullScreenController {

    /** The player options plus the bars to hide while in full screen. */
    public static class FullScreenConfig extends GSYVideoOptionBuilder {
        public boolean hideActionBar;
        public boolean hideStatusBar;
        /**
         * By default only the navigation keys are hidden; the action bar and status bar stay
         * unless their flags are set.
         */
        public boolean hideKey = true;

        public FullScreenConfig setHideActionBar(boolean hideActionBar) {
            this.hideActionBar = hideActionBar;
            return this;
        }

        public FullScreenConfig setHideStatusBar(boolean hideStatusBar) {
            this.hideStatusBar = hideStatusBar;
            return this;
        }

        public FullScreenConfig setHideKey(boolean hideKey) {
            this.hideKey = hideKey;
            return this;
        }

        public boolean isHideActionBar() {
            return hideActionBar;
        }

        public boolean isHideStatusBar() {
            return hideStatusBar;
        }

        public boolean isHideKey() {
            return hideKey;
        }
    }

    public Context context;
    public Activity mActivity;
    public StandardGSYVideoPlayer currentVideoPlayer;
    /**
     * Holds empty default options until setConfig replaces the whole object.
     */
    public FullScreenConfig config = new FullScreenConfig();
    public OrientationUtils orientationUtils;
    public Handler handler = new Handler(Looper.getMainLooper());
    /** The activity content, used when no full-screen container was set. */
    public ViewGroup windowViewContainer;
    /** The container given for full screen. */
    public ViewGroup currentFullContainerView;
    /** The player's own parent, where it goes back to. */
    public ViewGroup currentContainerView;
    /** The container the player was put in for full screen. */
    public ViewGroup fullView;
    public ViewGroup.LayoutParams layoutParams;
    /**
     * Stays at -1 until the first entry into full screen, and is also -1 when the player had no
     * parent.
     */
    public int fullDelayIndex = -1;
    /**
     * initMargin holds the screen x and y from getLocationOnScreen, and initSize holds the width
     * and height.
     */
    public int[] initMargin = new int[2];
    public int[] initSize = new int[2];
    public boolean mIfCurrentIsFullscreen;
    public int mSystemUiVis;
    /**
     * Delay in ms before the landscape step. Nothing in this class writes it, so that step is
     * posted with the default of 0 ms.
     */
    public long mBackUpBlockedTime;
    public int playPosition = -1;
    public String playTag = "NULL";

    public FullScreenController(Context context, StandardGSYVideoPlayer player) {
        this.context = context;
        this.mActivity = CommonUtil.scanForActivity(context);
        this.currentVideoPlayer = player;
        // mActivity must not be null here, so the context has to be an Activity or lead to one.
        this.windowViewContainer = mActivity.findViewById(android.R.id.content);
    }

    public void setConfig(FullScreenConfig config) {
        this.config = config;
    }

    public void setPlayPositionAndTag(int playPosition, String playTag) {
        this.playPosition = playPosition;
        this.playTag = playTag;
    }

    public void setFullViewContainer(ViewGroup fullViewContainer) {
        this.currentFullContainerView = fullViewContainer;
    }

    public boolean isFull() {
        return mIfCurrentIsFullscreen;
    }

    public OrientationUtils getOrientationUtils() {
        if (orientationUtils == null) {
            // Created on first use and then reused, so the enable state carries over between
            // entries into full screen.
            orientationUtils = new OrientationUtils(mActivity, currentVideoPlayer);
        }
        return orientationUtils;
    }

    /** The full-screen button: enters full screen, or leaves it when already there. */
    public void doFullBtnLogic() {
        if (!mIfCurrentIsFullscreen) {
            resolveToFull();
        } else {
            backFromFull();
        }
    }

    public void resolveToFull() {
        mIfCurrentIsFullscreen = true;
        // Read before the bars are hidden, so it records the visibility as it was before full
        // screen.
        mSystemUiVis = mActivity.getWindow().getDecorView().getSystemUiVisibility();
        CommonUtil.hideSupportActionBar(context, config.isHideActionBar(), config.isHideStatusBar());
        if (config.isHideKey()) {
            CommonUtil.hideNavKey(context);
        }
        currentContainerView = (ViewGroup) currentVideoPlayer.getParent();
        layoutParams = currentVideoPlayer.getLayoutParams();
        // Taken together with the screen position and size before removeView, so all of them
        // describe the player in its old place.
        fullDelayIndex = currentContainerView != null ? currentContainerView.indexOfChild(currentVideoPlayer) : -1;
        currentVideoPlayer.getLocationOnScreen(initMargin);
        initSize[0] = currentVideoPlayer.getWidth();
        initSize[1] = currentVideoPlayer.getHeight();
        if (currentContainerView != null) {
            currentContainerView.removeView(currentVideoPlayer);
        }
        // Uses the container given through setFullViewContainer, and otherwise the activity's
        // content view.
        fullView = currentFullContainerView != null ? currentFullContainerView : windowViewContainer;
        // Rotation follows the device orientation only when the config's isRotateViewAuto is set.
        getOrientationUtils().setEnable(config.isRotateViewAuto());
        if (config.isShowFullAnimation()) {
            // Starts at the old place and size, then grows to the whole container.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(initSize[0], initSize[1]);
            // The screen coordinates serve as margins inside fullView, so the player appears where
            // it was only when fullView starts at the screen's top-left corner.
            lp.setMargins(initMargin[0], initMargin[1], 0, 0);
            lp.gravity = Gravity.NO_GRAVITY;
            fullView.addView(currentVideoPlayer, lp);
            // Posted after 300 ms so the player is first laid out at its old size before the
            // TransitionRunnable runs.
            handler.postDelayed(new TransitionRunnable(this), 300);
        } else {
            fullView.addView(currentVideoPlayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Without the animation, the player fills the container at once and is marked as full
            // screen.
            addPlayerToFullContainer(currentVideoPlayer);
        }
        handler.postDelayed(new LandscapeRunnable(this), mBackUpBlockedTime);
        // The callback fires right away, before any of the delayed steps have run.
        if (config.getVideoAllCallBack() != null) {
            Debuger.printfLog("onEnterFullscreen");
            config.getVideoAllCallBack().onEnterFullscreen(config.getUrl(), config.getVideoTitle(), currentVideoPlayer);
        }
    }

    /** Lays the player over the whole full-screen container. */
    public void addPlayerToFullContainer(GSYVideoPlayer player) {
        // The player must already have layout params, which it does after the addView calls above;
        // otherwise setting lp.width would throw.
        ViewGroup.LayoutParams lp = player.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(0, 0, 0, 0);
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // After the entries above, these are FrameLayout params, so the margins are cleared and
        // the player is centred. Params of any other type only get MATCH_PARENT.
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }
        player.setLayoutParams(lp);
        player.setIfCurrentIsFullscreen(true);
        if (currentFullContainerView != null) {
            // Only a container set through setFullViewContainer gets the black background; the
            // window content is left unchanged.
            currentFullContainerView.setBackgroundColor(Color.BLACK);
        }
    }

    /** Leaves full screen: back to portrait, shrunk to the old place when animated, then put back. */
    public boolean backFromFull() {
        if (!mIfCurrentIsFullscreen) {
            return false;
        }
        // backToProtVideo returns the delay in ms to wait for the turn back to portrait before the
        // player is moved.
        int delay = getOrientationUtils().backToProtVideo();
        // The animated way back is taken only when the player holds FrameLayout params, as it does
        // after entering through this class. Otherwise the player goes straight back to its
        // parent.
        if (config.isShowFullAnimation() && currentVideoPlayer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            handler.postDelayed(new FullscreenLayoutRunnable(this, currentVideoPlayer), delay);
        } else {
            handler.postDelayed(new QuitFullscreenRunnable(this), delay);
        }
        // Returns true when an exit from full screen was started, and false when the player was
        // not in full screen.
        return true;
    }

    /** Runs once the shrinking animation is over: the player goes back to its own parent. */
    public void showFull() {
        // Runs synchronously on the calling thread, without going through the handler.
        new QuitFullscreenRunnable(this).run();
    }

    public View getFullView() {
        return fullView;
    }
}
