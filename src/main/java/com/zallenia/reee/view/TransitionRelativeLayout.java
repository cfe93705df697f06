/*
 * Builds a transition button from an inflated layout and wires its image to click and touch
 * listeners that each receive this layout. It also starts a scale pulse unless the shared
 * preference records an earlier tap. The editing screen then drives the button through setters for
 * visibility, selection, scale and activated state. The static helpers read the offset, stop the
 * pulse or play a press effect on a given layout.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;

import app.ui.widget.TransitionClickListener;
import app.ui.widget.TransitionPulseListener;
import app.ui.widget.TransitionResetListener;
import app.ui.widget.TransitionTouchListener;
import app.util.SharedPrefs;

/**
 * 视频片段之间的转场按钮。点击后通过 handler 通知编辑页（2019 选中片段，2035 打开转场面板）；
 * 用户从未点过转场时按钮呼吸提示。
 */
public class TransitionRelativeLayout extends RelativeLayout {

    /**
     * This is kept only for code that holds this layout. Nothing in this class sends through it.
     */
    public final Handler handler;
    public ImageView imageView;
    public ImageView remindBellView;
    /** 当前转场样式的位置 */
    public int offset = 0;
    public int transitionState = 0;

    public TransitionRelativeLayout(Context context, Handler handler, boolean showRemindBell) {
        super(context);
        this.handler = handler;
        // Attaching the inflated views to this layout makes them its children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.transition_relative_layout, this, true);
        imageView = (ImageView) findViewById(R.id.transition_img);
        remindBellView = (ImageView) findViewById(R.id.transition_remind_bell);
        remindBellView.setVisibility(showRemindBell ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(new TransitionClickListener(this));
        imageView.setOnTouchListener(new TransitionTouchListener(this));
        // Until the user has tapped a transition once, the button keeps pulsing.
        if (!SharedPrefs.getInstance().getBoolean("touch_transition", false)) {
            // Scales from 80 % to full size about the image centre over 750 ms. What happens after
            // each run is left to TransitionPulseListener.
            ScaleAnimation grow = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            grow.setDuration(750);
            grow.setAnimationListener(new TransitionPulseListener(this));
            imageView.startAnimation(grow);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * A transition needs a chunk on each side, so with fewer than two chunks the button is gone.
     */
    public void setChunkCountAndChangeImage(int totalChunk) {
        setVisibility(totalChunk > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * state 1 while a neighbouring chunk is selected; highlight enlarges the button on the side
     * the selection moves to.
     */
    public void setScrubImgState(int state, boolean highlight) {
        imageView.setSelected(state == 1);
        imageView.setScaleX(highlight ? 1.2f : 1f);
        imageView.setScaleY(highlight ? 1.2f : 1f);
    }

    public void setTransitionState(int state) {
        transitionState = state;
        // Any nonzero state switches the image to its activated drawable state, while
        // transitionState keeps the exact value.
        imageView.setActivated(state != 0);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public static int getOffset(TransitionRelativeLayout layout) {
        return layout.offset;
    }

    /**
     * Ends the pulse and the remind bell.
     */
    public static void stopAnimation(TransitionRelativeLayout layout) {
        // The animation is cancelled and cleared from the view, and the bell is hidden in the same
        // call, so both reminders end together.
        if (layout.imageView.getAnimation() != null) {
            layout.imageView.getAnimation().cancel();
        }
        layout.imageView.clearAnimation();
        layout.remindBellView.setVisibility(View.GONE);
    }

    /**
     * Marks the button of chunk index as the chosen one; animate gives a short press effect.
     */
    public static void startTransition(TransitionRelativeLayout layout, boolean animate, int index) {
        // The chunk index is stored as the image's tag, so code that holds only the view can tell
        // which chunk it belongs to.
        layout.imageView.setTag(index);
        if (animate) {
            ScaleAnimation press = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            press.setDuration(150);
            // Reversing with one repeat shrinks the image to 80 % in 150 ms and grows it back in
            // another 150 ms, so it ends at full size.
            press.setRepeatMode(Animation.REVERSE);
            press.setRepeatCount(1);
            press.setAnimationListener(new TransitionResetListener(layout));
            layout.imageView.startAnimation(press);
        }
    }
}
