/*
 * A RelativeLayout that passes each touch to a RippleDrawable, sizes the drawable to the whole
 * view, and draws it in onDraw between the layout's own drawing and its children.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;


/**
 * Ripple Layout implementation
 */
public class RippleRelativeLayout extends RelativeLayout {
    public RippleDrawable ripple = new RippleDrawable(0x40000000);

    public RippleRelativeLayout(Context context) {
        this(context, null);
    }

    public RippleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The callback plus the verifyDrawable override below let the drawable's own invalidations
        // trigger a redraw of this layout.
        ripple.setCallback(this);
        // A layout skips onDraw unless told otherwise, and the ripple is drawn there.
        setWillNotDraw(false);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Forwards the event before normal handling; whether further events of the gesture arrive
        // still depends on the superclass's return value.
        ripple.onTouch(event);
        return super.onTouchEvent(event);
    }

    @Override public boolean verifyDrawable(Drawable who) {
        return who == ripple || super.verifyDrawable(who);
    }


    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ripple.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the ripple's bounds matching the current width and height.
        ripple.setBounds(0, 0, getWidth(), getHeight());
    }
}
