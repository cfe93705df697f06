/*
 * Turns two ACTION_DOWN events within doubleClickInterval milliseconds into a like: it adds a
 * heart image at the touch point, plays a combined animation and calls the DoubleClickListener.
 * The timing check runs in dispatchTouchEvent before the event reaches children. onTouchEvent
 * feeds every event to a GestureDetector, which init builds with a DoubleClickGestureListener. The
 * static create helpers build each ObjectAnimator, and the finished AnimatorSet gets a
 * ViewRemovingAnimatorListener holding this layout and the heart.
 */
package com.zallenia.reee.view.DoubleClickLove;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.view.doubleclick.DoubleClickGestureListener;
import app.view.doubleclick.ViewRemovingAnimatorListener;
import app.view.doubleclick.LinearInterpolator2;
import app.view.doubleclick.DoubleClickListener;

import com.zallenia.reee.R;

import java.util.Random;

public class DoubleclickLike extends RelativeLayout {

    public Context mContext;
    /**
     * showHeart picks an entry with nextInt(4), so only indices 0 to 3 are drawn.
     */
    public float[] rotationAngles = {-30f, -20f, 0f, 20f, 30f};
    public GestureDetector gestureDetector;
    public DoubleClickListener onClickListener;
    //两次连续点击的时间间隔
    public long doubleClickInterval = 200;
    //上一次点击的时间
    public long lastClickTime = 0;
    //上一次点赞的时间
    public long lastLikeTime = 0;

    /**
     * Every constructor calls this; the detector is built on the application context, and its
     * listener is given this layout.
     */
    public final void init(Context context) {
        mContext = context;
        gestureDetector = new GestureDetector(getContext().getApplicationContext(), new DoubleClickGestureListener(this));
    }

    // Static access to the listener of the given view
    public static DoubleClickListener onClickListenerOf(DoubleclickLike like) {
        return like.onClickListener;
    }


    /**
     * Builds a linear animator for any float property named by a string, which ObjectAnimator maps
     * to a setter, e.g. "scaleX" to setScaleX; the delay counts from the start of the enclosing
     * set.
     */
    public static ObjectAnimator createPropertyAnimator(View targetView, String propertyName,
                                                        float from, float to, long duration, long startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, propertyName, from, to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }


    /**
     * Same linear setup as createPropertyAnimator with the property fixed to alpha;
     * createTranslationYAnimator below does the same for translationY.
     */
    public static ObjectAnimator createAlphaAnimator(View targetView, float from, float to, long duration,
                                                     long startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "alpha", from, to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator createTranslationYAnimator(View targetView, float from, float to,
                                                            long duration, long startDelay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(targetView, "translationY", from, to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public final void showHeart(MotionEvent event) {
        final ImageView loveView = new ImageView(mContext);
        int size = 300;
        int halfSize = size / 2;
        LayoutParams layoutParams = new LayoutParams(size, size);
        // The 300 px square is centred horizontally on the touch, with its bottom edge at the
        // touch point: a touch at (500, 800) gives left margin 350 and top margin 500.
        layoutParams.leftMargin = (int) event.getX() - halfSize;
        layoutParams.topMargin = (int) event.getY() - size;
        loveView.setImageDrawable(getResources().getDrawable(R.mipmap.x_icon_dianzan_big));

        loveView.setLayoutParams(layoutParams);
        addView(loveView);

        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator scaleIn = createPropertyAnimator(loveView, "scaleX", 2f, 0.9f, 100, 0);
        ObjectAnimator scaleIn2 = createPropertyAnimator(loveView, "scaleY", 2f, 0.9f, 100, 0);
        // Duration 0 with a single angle sets the rotation at once; ObjectAnimator takes the
        // view's current rotation as the start value.
        ObjectAnimator rotation = createRotationAnimator(loveView, 0, 0, rotationAngles[new Random().nextInt(4)]);
        ObjectAnimator alphaAnima = createAlphaAnimator(loveView, 0, 1.0f, 100, 0);//显示
        ObjectAnimator scaleReset = createPropertyAnimator(loveView, "scaleX", 0.9f, 1.0f, 50, 150);//回弹
        ObjectAnimator scaleReset2 = createPropertyAnimator(loveView, "scaleY", 0.9f, 1.0f, 50, 150);//回弹

        ObjectAnimator translationY = createTranslationYAnimator(loveView, 0, -600, 800, 400);//向上移动消失
        ObjectAnimator alphaAnima2 = createAlphaAnimator(loveView, 1.0f, 0, 300, 400);//隐藏

        ObjectAnimator scaleReset3 = createPropertyAnimator(loveView, "scaleX", 1.0f, 3.0f, 700, 400);//放大
        ObjectAnimator scaleReset4 = createPropertyAnimator(loveView, "scaleY", 1.0f, 3.0f, 700, 400);//放大

        // All animators start together, so their start delays form the timeline. By 100 ms the
        // heart has faded in and shrunk from 2x to 0.9x, and at 150–200 ms it springs back to 1x.
        // From 400 ms it grows to 3x, fades out by 700 ms and rises 600 px, and the set ends at
        // 1200 ms.
        animatorSet.play(scaleIn)
                .with(scaleIn2)
                .with(rotation)
                .with(alphaAnima)
                .with(scaleReset)
                .with(scaleReset2)
                .with(translationY)
                .with(alphaAnima2)
                .with(scaleReset3)
                .with(scaleReset4);
        animatorSet.start();
        animatorSet.addListener(new ViewRemovingAnimatorListener(this, loveView));
    }

    public static ObjectAnimator createRotationAnimator(View loveView, long duration, long startDelay, float... rotationAngles) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(loveView, "rotation", rotationAngles);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(new LinearInterpolator2());
        return objectAnimator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture, so the rest of each touch stream keeps arriving here
        // after ACTION_DOWN.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (canProcessDoubleClick()) {
                showHeart(ev);
                if (onClickListener != null)
                    onClickListener.doubleClick(this);
                lastLikeTime = System.currentTimeMillis();
            }
        }
        // The event is passed on unchanged whether or not a heart was shown, so children and
        // onTouchEvent still receive it.
        return super.dispatchTouchEvent(ev);
    }

    public DoubleclickLike(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

    }

    public DoubleclickLike(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DoubleclickLike(Context context) {
        super(context);

        init(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    /**
     * 判断能否双击
     */
    private boolean canProcessDoubleClick() {
        // Each call stores the time, so quick taps chain: downs at 0, 150 and 300 ms show hearts
        // on the second and third. The first down never qualifies, because lastClickTime starts at
        // 0.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (timeInterval < doubleClickInterval)
            return true;

        return false;
    }

    /**
     * Takes a DoubleClickListener, so this overloads View's setOnClickListener rather than
     * replacing it; the listener is called after each heart is shown.
     */
    public void setOnClickListener(DoubleClickListener l) {
        onClickListener = l;

    }

    public DoubleClickListener getOnClickListener() {
        return onClickListener;
    }
}
