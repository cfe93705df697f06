/*
 * Drives the slow-motion strip of a video editor. It maps times in the chunk's source video onto
 * pixel positions along the thumbnail strip, shades the trimmed-off ends and each stored
 * slow-motion range, and lets a new range be recorded while playback runs. attach must come first,
 * because it binds every view the other methods touch; update later swaps in a new player manager
 * and chunk and redraws. Positions are time / videoDuration * totalWidth, so updateSegmentWidths
 * must run before drawSlowMotionItems. State changes are reported to the handler as numbered
 * messages.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jaltetra.ae.model.SlowMotionItem;

import com.zallenia.reee.R;

import app.player.EditPlayerManager;
import app.project.Chunk;
import app.util.SharedPrefs;
import app.util.VideoEditUtil;

import java.util.ArrayList;

public class SlowMotionPanel implements View.OnClickListener {
    public String TAG = "SlowVideoFragment";
    public View mView;

    public Handler mHandler;
    public RelativeLayout leftHandle;
    public LinearLayout contentLayout;
    public RelativeLayout rightHandle;
    public RelativeLayout trimLayout;
    public RelativeLayout slowMotionLayout;
    public ImageView playButton;
    public ImageView resetButton;
    public int slowMotionIndex = -1;
    public EditPlayerManager presenter;
    public Chunk video;
    public float touchOffset = 0;
    public float moveX = 0;

    public float minSegmentWidth = 20;
    public double scaleFactor = 0;

    public final int INVALID_POINTER_ID = -1;
    public int mActivePointerId = INVALID_POINTER_ID;
    public boolean ready = true;
    public int contentWidth = 0;
    public int thumbnailsWidth = 0;
    public boolean visible = true;
    public boolean shouldShowHelp = true;
    public float dragOffset = 0;
    /**
     * This is the divisor of every time-to-pixel conversion. While it is 0, the float positions
     * come out infinite or NaN.
     */
    public float videoDuration;
    public Context context;
    /**
     * Width of the whole strip in pixels, read from the tag that VideoEditUtil leaves on
     * contentLayout.
     */
    public int totalWidth = 0;
    /**
     * Pixel x of the start and the end of the untrimmed part of the strip, set by
     * updateSegmentWidths. Drawn ranges are clipped to these two values.
     */
    public int leftBoundary, rightBoundary;

    public int slowMotionCount = 0; //已添加的慢动作段落数量
    public ImageView activeSegmentView; //当前正在编辑的慢动作段落
    public float segmentBeginTime; //当前慢动作段落的开始时间


    public boolean hasSlowMotion;
    public boolean adjusting; //正在调整慢动作范围

    public void attach(final Context context, View v, EditPlayerManager presenter, Chunk video, Handler handler) {

        this.presenter = presenter;
        this.video = video;
        this.mHandler = handler;
        mView = v;
        this.context = context;
        // initView binds the views and sets up the buttons, so attach must run before update or
        // any of the drawing methods.
        initView();

    }

    public void update(EditPlayerManager presenter, Chunk video, Handler handler) {
        // A null presenter makes this a no-op, and the old chunk and handler stay. Otherwise
        // widths are recomputed before ranges are drawn, because drawing uses them.
        if (presenter != null) {
            this.presenter = presenter;
            this.video = video;
            this.mHandler = handler;
            updateSegmentWidths();
            drawSlowMotionItems();
        }
    }

    public boolean isReady() {
        // True only once bindViews has found the reset button, the play button and the overlay
        // layout.
        return resetButton != null && playButton != null && slowMotionLayout != null;
    }

    //分割线等的长度
    public void updateSegmentWidths() {

        // With no overlay bitmaps there is nothing to size the strip from, so the earlier widths
        // and boundaries are kept.
        if (presenter == null || video == null || video.getOverlays() == null || video.getOverlays().size() == 0) {
            return;
        }

        // This width assumes every thumbnail is as wide as the first one.
        thumbnailsWidth = video.getOverlays().get(0).getBitmap().getWidth() * video.getOverlays().size();
        contentLayout.removeAllViews();
        VideoEditUtil.addThumbnailViews(context, contentLayout, video, false);
        // The strip is rebuilt from scratch. Its full width comes back as the layout's tag, and
        // the cast unboxes it, so a missing tag would throw.
        totalWidth = (int) contentLayout.getTag();
        videoDuration = video.getVideoFile().getDuration();

        //裁剪前面部分长度
        int leftWidth = (int) (totalWidth * video.getFileBegin() / videoDuration);
        // Example: totalWidth 1000, duration 10000 and fileBegin 2500 give leftWidth 250. A zero
        // width is raised to 1 pixel, so leftBoundary is at least 1.
        if (leftWidth == 0) {
            leftWidth = 1;
        }
        Log.w(TAG, "leftWidth=" + leftWidth);
        leftBoundary = leftWidth;
        leftHandle.getLayoutParams().width = leftWidth;
        leftHandle.setLayoutParams(leftHandle.getLayoutParams());

        //裁剪后面部分长度
        int rightWidth = (int) ((videoDuration - video.getFileEnd()) / videoDuration * totalWidth);

        // rightWidth is the trimmed-off tail. With totalWidth 1000, duration 10000 and fileEnd
        // 8000 it is 200, giving rightBoundary 800. An end past the duration would make the width
        // negative, so it is set to 0 and then, like any zero, raised to 1.
        if (video.getFileEnd() > videoDuration) {
            rightWidth = 0;
        }
        if (rightWidth == 0) {
            rightWidth = 1;
        }
        Log.w(TAG, "rightWidth=" + rightWidth);
        rightBoundary = totalWidth - rightWidth;
        rightHandle.getLayoutParams().width = rightWidth;
        rightHandle.setLayoutParams(rightHandle.getLayoutParams());
    }

    ///画出慢动作部分长度
    public void drawSlowMotionItems() {

        // Views already drawn are cleared first, so an empty list leaves no overlays on screen.
        slowMotionLayout.removeAllViews();
        ArrayList<SlowMotionItem> items = video.getSlowMotionItems();
        if (items == null || items.size() == 0) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            SlowMotionItem item = items.get(i);
            float beginTime = item.getBeginTime();
            // The width is truncated to whole pixels, while begin keeps its fraction. Example:
            // totalWidth 1000, duration 10000 and a range of 3000 to 4500 give begin 300, width
            // 150 and end 450.
            int width = (int) ((item.getEndTime() - beginTime) / videoDuration * totalWidth);
            float begin = beginTime / videoDuration * totalWidth;
            float endPositon = begin + width;

            // Each range is clipped to the two boundaries: ranges wholly outside are skipped, and
            // ranges that cross a boundary are cut at it. Example with boundaries 250 and 800: 200
            // to 400 becomes begin 250 with width 150, and 700 to 900 becomes width 100 starting
            // at 700.
            if (endPositon <= leftBoundary) {
                //摒弃
                continue;
            } else if (begin <= leftBoundary && endPositon > leftBoundary && endPositon <= rightBoundary) {
                //截取
                width = (int) (width - (leftBoundary - begin));
                begin = leftBoundary;
            } else if (begin > leftBoundary && endPositon <= rightBoundary) {
                //正常不处理
            } else if (begin > leftBoundary && begin <= rightBoundary && endPositon > rightBoundary) {
                //截取
                width = (int) (rightBoundary - begin);
            } else if (begin > rightBoundary) {
                //摒弃
                continue;
            } else if (begin < leftBoundary && endPositon > rightBoundary) {
                //截取
                begin = leftBoundary;
                // A range that spans both boundaries is drawn across the whole kept part.
                width = rightBoundary - (int) begin;
            }

            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            view.setBackgroundColor(Color.parseColor("#99EE5514"));
            // Each overlay is placed by translationX, measured from the left edge of the overlay
            // layout.
            view.setTranslationX(begin);
            slowMotionLayout.addView(view);
        }

        // Reached only when at least one range exists. An empty list returns early and leaves the
        // previous hasSlowMotion value in place.
        hasSlowMotion = video.hasSlowMotion();
    }


    public final void showHelpIfNeeded() {
        // The listener is registered only while the "editHelp5" preference reads true, and the
        // preference defaults to true when unset. Waiting for a global layout means the button has
        // been measured first.
        if (SharedPrefs.getInstance().getBoolean("editHelp5", true)) {
            playButton.getViewTreeObserver().addOnGlobalLayoutListener(new ShareHelpLayoutListener(this));
        }
    }

    //结束当前慢动作段落
    public final void endSlowMotionSegment() {
        // Clearing activeSegmentView stops updateActiveSegment from widening the overlay any
        // further. The player then ends the range, reset is re-enabled, and message 2034 is sent.
        activeSegmentView = null;
        playButton.setImageResource(R.drawable.selector_button_slow_motion_play);
        presenter.player.endSlowMotion(video);
        resetButton.setEnabled(true);
        resetButton.setImageResource(R.drawable.selector_button_reset_slow_motion);
        mHandler.sendMessage(mHandler.obtainMessage(2034));
    }

    public final void beginSlowMotionSegment() {
        // The player returns the time at which the new range starts, and that time sets the x of a
        // zero-width overlay that updateActiveSegment widens later. Unlike drawSlowMotionItems, x
        // here scales by contentLayout's measured width, not by totalWidth.
        float editChunkBeginTimeSlowMotion = presenter.player.beginSlowMotion(video);
        playButton.setImageResource(R.drawable.selector_button_slow_motion_pause);
        final ImageView view = new ImageView(context);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        view.setBackgroundColor(Color.parseColor("#99EE5514"));
        segmentBeginTime = editChunkBeginTimeSlowMotion;
        float startX = (segmentBeginTime) / videoDuration * contentLayout.getWidth();
        view.setTranslationX(startX);
        activeSegmentView = view;
        slowMotionLayout.addView(view);
        Log.e(TAG, "--------------->editChunkBeginTimeSlowMotion=" + editChunkBeginTimeSlowMotion + "；videoDuration="
                + videoDuration + ";startX=" + startX + ";contentLayour.getWidth=" + contentLayout.getWidth());
        // Counts every range begun. Nothing in this class lowers the count, not even a reset.
        slowMotionCount++;
    }

    public void initView() {
        bindViews(mView);

        // updateButtons returns early until slowMotionLayout is bound, so bindViews has to run
        // first. It also reads video and presenter, so both must already be set.
        updateButtons(false);

        showHelpIfNeeded();
    }

    public final void bindViews(View view) {
        leftHandle = (RelativeLayout) view.findViewById(R.id.layout_trim_left_handle_inner);
        contentLayout = (LinearLayout) view.findViewById(R.id.thumbnail_border);
        rightHandle = (RelativeLayout) view.findViewById(R.id.layout_trim_right_handle_inner);
        trimLayout = (RelativeLayout) view.findViewById(R.id.layout_trim_outer);

        slowMotionLayout = (RelativeLayout) view.findViewById(R.id.slow_motion_layout);

        playButton = (ImageView) view.findViewById(R.id.button_play_slow_motion);
        // Both buttons start disabled; updateButtons sets their real state right after.
        playButton.setEnabled(false);
        // Input on the play button goes through SlideTouchListener. Only the reset button uses
        // this panel's onClick.
        playButton.setOnTouchListener(new SlideTouchListener(this));

        resetButton = (ImageView) view.findViewById(R.id.button_reset_slow_motion);
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(this);
    }

    ///正在调整慢动作范围
    public void updateActiveSegment(float currentTime) {
        // The overlay grows with playback time from segmentBeginTime, and only while adjusting is
        // on and a range is open; a time of 0 is ignored. Example: width 1000, duration 10000,
        // begin 2000 and current time 3500 give 150 pixels. Once the right edge would reach
        // rightBoundary, the call returns and the previous width stays.
        if (adjusting && activeSegmentView != null && currentTime > 0) {
            int width = (int) Math.floor((currentTime - segmentBeginTime) / videoDuration * contentLayout.getWidth());
            if (activeSegmentView.getX() + width >= rightBoundary) {
                return;
            }

            activeSegmentView.getLayoutParams().width = width;
            activeSegmentView.setLayoutParams(activeSegmentView.getLayoutParams());
            activeSegmentView.animate().setDuration(500).start();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Reset clears every range in the player and on screen, turns recording back on, and sends
        // message 2021 and then message 2033.
        if (id == R.id.button_reset_slow_motion) {
            Log.w(TAG, "press down reset button to reset slow motion.");
            presenter.player.cleanSlowMotion(video);
            hasSlowMotion = false;
            playButton.setEnabled(true);
            resetButton.setEnabled(false);
            slowMotionLayout.removeAllViews();
            playButton.setImageResource(R.drawable.selector_button_slow_motion_play);
            mHandler.sendMessage(mHandler.obtainMessage(2021));
            mHandler.sendMessage(mHandler.obtainMessage(2033));
        }
    }

    ///更新按钮，--重置、播放、截取
    public void updateButtons(boolean inProcess) {
        // Does nothing until bindViews has set slowMotionLayout.
        if (slowMotionLayout == null) {
            return;
        }
        int count = slowMotionLayout.getChildCount();
        // Reset is enabled when the chunk is flagged as having ranges or when any overlay is
        // drawn, including an open one.
        boolean enableReset = slowMotionLayout != null && (hasSlowMotion || count > 0);
        resetButton.setEnabled(enableReset);

        resetButton.setImageResource(enableReset ? R.drawable.selector_button_reset_slow_motion :
                R.drawable.button_reset_slow_motion_disabled);

        // Recording is allowed only when no process is running and the chunk has no slow motion
        // yet. Otherwise the disabled pause image is shown.
        playButton.setEnabled(!inProcess && !video.hasSlowMotion());
        playButton.setImageResource((!inProcess && !video.hasSlowMotion()) ? R.drawable.selector_button_slow_motion_play :
                R.drawable.selector_button_slow_motion_pause_disabled);
        // An open range is ended in the player first. The chunk's ranges are then confirmed on
        // every call.
        if (adjusting) {
            presenter.player.endSlowMotion(video);
        }
        presenter.player.confirmSlowMotion(video);

        // While a process runs, the open range is dropped here: the overlay is forgotten, the
        // begin time is set to -1, and adjusting is cleared.
        if (inProcess) {
            activeSegmentView = null;
            segmentBeginTime = -1;
            adjusting = false;
        }

    }

    //供监听器访问的方法
    public static String getTag(SlowMotionPanel panel) {
        return panel.TAG;
    }

    public static boolean setHasSlowMotion(SlowMotionPanel panel, boolean hasSlowMotion) {
        panel.hasSlowMotion = hasSlowMotion;
        return hasSlowMotion;
    }

    public static void endSegment(SlowMotionPanel panel) {
        panel.endSlowMotionSegment();
    }

    public static Handler getHandler(SlowMotionPanel panel) {
        return panel.mHandler;
    }

    public static ImageView getPlayButton(SlowMotionPanel panel) {
        return panel.playButton;
    }

    public static boolean setAdjusting(SlowMotionPanel panel, boolean adjusting) {
        panel.adjusting = adjusting;
        return adjusting;
    }

    public static void beginSegment(SlowMotionPanel panel) {
        panel.beginSlowMotionSegment();
    }
}
