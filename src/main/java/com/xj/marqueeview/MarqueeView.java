/*
 * FrameLayout that swaps an adapter's item views with in and out animations, timed by Handler
 * messages. setAdapter resets to position 0, adds one child per view type from
 * adapter.createViews, shows only the first item's type, and posts an InitRunnable. Message 1 is
 * queued with no delay and message 2 after mInterval ms. animateInNext and animateOutPrevious
 * attach InAnimationListener and OutAnimationListener objects built with this view. Detaching from
 * the window cancels both messages.
 */
package com.xj.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.collection.SparseArrayCompat;

import com.zallenia.reee.R;

import marquee.widget.flip.InAnimationListener;
import marquee.widget.flip.InitRunnable;
import marquee.widget.flip.MarqueeHandler;
import marquee.widget.flip.OutAnimationListener;
import marquee.widget.flip.adapter.MarqueeAdapter;

public class MarqueeView extends FrameLayout {
    public int mInterval = 2000;
    /**
     * True only when the layout set mvAnimDuration; setAnimationDuration applies animDuration only
     * then, and no setter changes this flag.
     */
    public boolean animDurationSet = false;
    public int animDuration = 300;
    public int mGravity = Gravity.CENTER;
    public boolean directionSet = false;
    /**
     * 0 bottom-in/top-out, 1 top-in/bottom-out, 2 right-in/left-out, 3 left-in/right-out.
     */
    public int direction = 0;
    public int inAnimRes = R.anim.anim_bottom_in;
    public int outAnimRes = R.anim.anim_top_out;
    public Animation customInAnim = null;
    public Animation customOutAnim = null;

    /**
     * While false, scheduleFlipIn and scheduleFlipLater only cancel pending messages.
     */
    public boolean flipEnabled = true;
    public int mPosition;

    public MarqueeAdapter adapter;
    public View currentView;
    public View previousView;
    /**
     * One view per item view type, keyed by type and passed as the second argument of
     * adapter.getView.
     */
    public SparseArray<View> viewCache;
    public FlipListener flipListener;
    /**
     * Built at field initialization, so it exists before init runs.
     */
    public Handler mHandler = new MarqueeHandler(this);
    public Context mContext;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs, 0);
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {
        this.viewCache = new SparseArray();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView, defStyle, 0);
        this.mInterval = a.getInteger(R.styleable.MarqueeView_mvInterval, this.mInterval);
        this.animDurationSet = a.hasValue(R.styleable.MarqueeView_mvAnimDuration);
        this.animDuration = a.getInteger(R.styleable.MarqueeView_mvAnimDuration, this.animDuration);
        // Values other than 0 to 2 keep the initial Gravity.CENTER.
        int gravity = a.getInt(R.styleable.MarqueeView_mvGravity, 1);
        // 0: left, 1: center, 2: right, each centered vertically
        switch(gravity) {
            case 0:
                this.mGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 1:
                this.mGravity = Gravity.CENTER;
                break;
            case 2:
                this.mGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        this.directionSet = a.hasValue(R.styleable.MarqueeView_mvDirection);
        this.direction = a.getInt(R.styleable.MarqueeView_mvDirection, this.direction);
        // Without the attribute, direction stays 0 and that direction's resources are set
        // directly.
        if (this.directionSet) {
            this.applyDirectionAnimations();
        } else {
            this.inAnimRes = R.anim.anim_bottom_in;
            this.outAnimRes = R.anim.anim_top_out;
        }

        a.recycle();
    }

    public final void applyDirectionAnimations() {
        // Directions outside 0 to 3 leave the current animation resources unchanged.
        if (this.direction == 0) {
            this.inAnimRes = R.anim.anim_bottom_in;
            this.outAnimRes = R.anim.anim_top_out;
        } else if (this.direction == 1) {
            this.inAnimRes = R.anim.anim_top_in;
            this.outAnimRes = R.anim.anim_bottom_out;
        } else if (this.direction == 2) {
            this.inAnimRes = R.anim.anim_right_in;
            this.outAnimRes = R.anim.anim_left_out;
        } else if (this.direction == 3) {
            this.inAnimRes = R.anim.anim_left_in;
            this.outAnimRes = R.anim.anim_right_out;
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels messages 1 and 2 so no flip is handled while detached.
        this.clearAnimation();
        this.release();
    }

    public void setAdapter(MarqueeAdapter adapter) {
        // A null adapter is ignored and any running marquee keeps going.
        if (adapter != null) {
            this.adapter = adapter;
            this.start(this.inAnimRes, this.outAnimRes);
        }
    }

    public final void animateInNext() {
        // The view on screen becomes previousView so animateOutPrevious can slide it away.
        this.previousView = this.currentView;
        this.currentView = this.obtainView(this.mPosition);
        Animation mAnimIn = this.getInAnimation();
        mAnimIn.setAnimationListener(new InAnimationListener(this));
        this.currentView.startAnimation(mAnimIn);
    }

    public final void animateOutPrevious() {
        Animation mAnimOut = this.getOutAnimation();
        mAnimOut.setAnimationListener(new OutAnimationListener(this));
        this.previousView.startAnimation(mAnimOut);
    }

    public final View obtainView(int position) {
        // For example, type 1 picks viewCache.get(1), which is null when createViews made no view
        // of that type.
        int type = this.adapter.getItemViewType(position);
        View view = this.viewCache.get(type);
        return this.adapter.getView(position, view, this);
    }

    public final void stopFlipping() {
        this.flipEnabled = false;
        if (this.mHandler != null) {
            this.mHandler.removeMessages(1);
            this.mHandler.removeMessages(2);
        }

    }

    public final void scheduleFlipIn() {
        // Removing first keeps at most one message 1 queued across repeated calls.
        this.mHandler.removeMessages(1);
        if (this.flipEnabled) {
            this.mHandler.sendEmptyMessageDelayed(1, 0L);
        }
    }

    public final void scheduleFlipLater() {
        // Same for message 2; with mInterval 2000, a second call restarts the full 2000 ms wait.
        this.mHandler.removeMessages(2);
        if (this.flipEnabled) {
            this.mHandler.sendEmptyMessageDelayed(2, (long)this.mInterval);
        }
    }

    public final void addCachedViews() {
        int viewTypeCount = this.adapter.getViewTypeCount();
        // A count below 1 leaves the cache untouched; start has already removed every child.
        if (viewTypeCount < 1) {
            return;
        }
        this.viewCache.clear();
        SparseArrayCompat<View> views = this.adapter.createViews(this);
        int type = this.adapter.getItemViewType(this.mPosition);
        int i = 0;

        for(int size = views.size(); i < size; ++i) {
            int key = views.keyAt(i);
            View view = views.valueAt(i);
            this.viewCache.put(key, view);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = this.mGravity;
            this.addView(view, params);
            // Only the view matching the first item's type is visible; the others stay INVISIBLE
            // but still take part in layout.
            if (key == type) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }

    }

    public final void start(int animIn, int animOut) {
        this.mPosition = 0;
        // Removing children before addCachedViews keeps views from piling up across setAdapter
        // calls.
        this.clearAnimation();
        this.removeAllViews();
        this.addCachedViews();
        int itemViewType = this.adapter.getItemViewType(this.mPosition);
        View cachedView = this.viewCache.get(itemViewType);
        // currentView and previousView start as the same view, so the first outgoing animation
        // targets the view already shown.
        this.currentView = this.adapter.getView(this.mPosition, cachedView, this);
        this.previousView = this.currentView;
        this.post(new InitRunnable(this));
    }

    public void setIFlipListener(FlipListener flipListener) {
        this.flipListener = flipListener;
    }

    public void setDirection(int direction) {
        this.direction = direction;
        // Only animations loaded after this call use the new resources, and they are ignored while
        // custom animations are set.
        this.applyDirectionAnimations();
    }

    public void setInterval(int interval) {
        // Takes effect at the next scheduleFlipLater call.
        this.mInterval = interval;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setInAndOutAnimation(Animation in, Animation out) {
        // Non-null custom animations are returned as they are, skipping fill-after and the
        // duration override; null restores the resource animations.
        this.customInAnim = in;
        this.customOutAnim = out;
    }

    public void setGravity(int gravity) {
        // Read only when addCachedViews builds layout params, that is on the next setAdapter.
        this.mGravity = gravity;
    }

    public void release() {
        this.stopFlipping();
    }

    private Animation getInAnimation() {
        if (this.customInAnim != null) {
            return this.customInAnim;
        } else {
            // A new Animation is loaded on each call, so each flip gets its own instance.
            Animation mAnimationIn = AnimationUtils.loadAnimation(this.mContext, this.inAnimRes);
            this.setAnimationDuration(mAnimationIn);
            mAnimationIn.setFillAfter(true);
            return mAnimationIn;
        }
    }

    private Animation getOutAnimation() {
        if (this.customOutAnim != null) {
            return this.customOutAnim;
        } else {
            Animation mAnimationOut = AnimationUtils.loadAnimation(this.mContext, this.outAnimRes);
            mAnimationOut.setFillAfter(true);
            this.setAnimationDuration(mAnimationOut);
            return mAnimationOut;
        }
    }

    private void setAnimationDuration(Animation anim) {
        if (this.animDurationSet) {
            anim.setDuration((long)this.animDuration);
        }

    }

    public interface FlipListener {
        void onViewShown(int position, View view);

        void onViewHidden(int position, View view);
    }
}
