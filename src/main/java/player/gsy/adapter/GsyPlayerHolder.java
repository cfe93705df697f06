/*
 * Wires one player view, found by id in a parent view, to a full-screen controller and its config,
 * and to the click, touch and playback callbacks that drive them. Construct the holder, call
 * setFullViewContainer and bindVideo before the full-screen button is clicked, and call destroy
 * when done. bindVideo registers the holder as the player's state listener, so state changes pass
 * through setStateAndUi to the listener given to setReeeStandardGSYVideoPlayerListener.
 * Full-screen entry and exit both go through the holder, which sets the bar-hiding flags in the
 * shared config before calling the controller.
 */
package player.gsy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallenia.reee.R;
import cn.zallenia.reee.reeegsyplayer.ReeeDetailStandardGSYVideoPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

public class GsyPlayerHolder implements PlayerStateListener {
    /**
     * Used as the play tag both in the config and in the controller, so the two carry the same
     * tag.
     */
    public String TAG = "GSYPlayAdapterHolder";
    public ReeeDetailStandardGSYVideoPlayer gsyVideoPlayer;
    public FullScreenController fullScreenController;

    public GsyPlayerHolder(Context context, View parent, int id) {
        // The parent must contain a player view with this id; if it does not, the player is null
        // and the lines below throw.
        gsyVideoPlayer = parent.findViewById(id);
        this.context = context;
        fullScreenConfig = new FullScreenController.FullScreenConfig();
        IjkPlayerManager.setLogLevel(8);
        // The controller is built after the player lookup because it takes the player as an
        // argument.
        fullScreenController = new FullScreenController(context, gsyVideoPlayer);
        gsyVideoPlayer.setEnlargeImageRes(R.drawable.video_enlarge_new);
        // Enlarge and shrink use the same drawable, so the button icon stays the same in both
        // modes.
        gsyVideoPlayer.setShrinkImageRes(R.drawable.video_enlarge_new);
    }

    public Context context;
    public FullScreenController.FullScreenConfig fullScreenConfig;

    public ViewGroup fullViewContainer;

    public void setLockOrientation(boolean locked) {
        if (gsyVideoPlayer == null) return;
        // If the player is null the call is skipped; otherwise the flag sets whether the player's
        // empty layout is visible.
        gsyVideoPlayer.setEmptyLayoutVisible(locked);
    }

    public void backFromFull() {
        // Both bars are shown again before the controller leaves full screen, undoing what
        // enterFullScreen set.
        fullScreenConfig.setHideActionBar(false);
        fullScreenConfig.setHideStatusBar(false);
        fullScreenController.backFromFull();
    }

    public void destroy() {
        // This goes through the static GSYVideoManager, so it releases every video, not only this
        // holder's.
        PlayerLifecycle.release();
        if (stateListener != null) {
            stateListener = null;
        }
    }

    public void bindVideo(int pos, String url, String imageUrl) {
        // A thumbnail view is always created. With an empty imageUrl it gets no layout params and
        // no image, but it is still set as the thumbnail.
        ImageView itemImageView = new ImageView(context);
        if (!TextUtils.isEmpty(imageUrl)) {
            itemImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(imageUrl).apply(new RequestOptions().dontAnimate()).into(itemImageView);
            itemImageView.setAdjustViewBounds(true);
        }
        gsyVideoPlayer.setReeeStandardGSYVideoPlayerListener(this);
        fullScreenConfig.setIsTouchWiget(false);
        fullScreenConfig.setThumbImageView(itemImageView);
        fullScreenConfig.setThumbPlay(false);
        fullScreenConfig.setUrl(url);
        fullScreenConfig.setCacheWithPlay(true);
        fullScreenConfig.setRotateViewAuto(false);
        fullScreenConfig.setLockLand(true);
        fullScreenConfig.setPlayTag(TAG);
        fullScreenConfig.setShowFullAnimation(false);
        fullScreenConfig.setNeedLockFull(true);
        fullScreenConfig.setLooping(true);
        fullScreenConfig.setPlayPosition(pos);
        fullScreenConfig.setVideoAllCallBack(new FullScreenVideoCallback(this));
        fullScreenConfig.build(gsyVideoPlayer);
        // This is set after build(gsyVideoPlayer) and before setConfig hands the config to the
        // controller.
        fullScreenConfig.setIsTouchWigetFull(true);
        fullScreenController.setConfig(fullScreenConfig);
        fullScreenController.setPlayPositionAndTag(pos, TAG);

        // TouchBlockListener returns true, so every touch on the player view is consumed before
        // the view's own touch handling sees it.
        gsyVideoPlayer.setOnTouchListener(new TouchBlockListener(this));

        // Either control may be missing from the layout, so each listener is attached only when
        // its view exists.
        if (gsyVideoPlayer.getFullscreenButton() != null)
            gsyVideoPlayer.getFullscreenButton().setOnClickListener(new FullScreenToggleListener(this));

        if (gsyVideoPlayer.getmBackLayout() != null)
            gsyVideoPlayer.getmBackLayout().setOnClickListener(new BackClickListener(this));
    }

    public static ViewGroup getFullViewContainer(GsyPlayerHolder holder) {
        // Null until setFullViewContainer is called; FullScreenToggleListener passes this value
        // straight to enterFullScreen.
        return holder.fullViewContainer;
    }

    public boolean isFullScreen() {
        return fullScreenController.isFull();
    }


    /**
     * Works as a toggle. An idle player starts playing, a playing player pauses, and a paused
     * player resumes with false.
     */
    public void play() {
        if (!gsyVideoPlayer.getCurrentPlayer().isInPlayingState()) {
            (gsyVideoPlayer.getCurrentPlayer()).startPlayLogic();
        } else {
            if ((gsyVideoPlayer.getGSYVideoManager().isPlaying())) {
                gsyVideoPlayer.getCurrentPlayer().onVideoPause();
            } else {
                gsyVideoPlayer.getCurrentPlayer().onVideoResume(false);

            }
        }
    }

    public PlayerStateListener stateListener;

    public void setFullViewContainer(ViewGroup fullViewContainer) {
        this.fullViewContainer = fullViewContainer;
    }

    public void setReeeStandardGSYVideoPlayerListener(PlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void setStateAndUi(int type) {
        // Forwards state changes from the player to the outer listener. They are dropped while
        // none is set or after destroy clears it.
        if (stateListener != null) stateListener.setStateAndUi(type);
    }


    public void enterFullScreen(ViewGroup fullView) {
        // fullView must not be null; it is made visible first, then handed to the controller
        // before the full-screen logic runs.
        fullView.setVisibility(View.VISIBLE);
        fullScreenConfig.setHideActionBar(true);
        fullScreenConfig.setHideStatusBar(true);
        fullScreenController.setFullViewContainer(fullView);
        fullScreenController.doFullBtnLogic();
    }
}
