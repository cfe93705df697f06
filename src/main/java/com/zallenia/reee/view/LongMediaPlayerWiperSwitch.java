/*
 * A sliding on/off switch drawn from three bitmaps: an on track, an off track and a thumb. onTouch
 * follows a drag through slidePosition, and on release settles checked by whether the finger ended
 * in the right half of the track. The listener hears only when that result differs from the state
 * at touch-down. onDraw reads slidePosition and checked to pick the track image and place the
 * thumb, and setChecked changes the state without notifying the listener.
 */
package com.zallenia.reee.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zallenia.reee.R;

/**
 * 状态指示  滑动 button
 */
public class LongMediaPlayerWiperSwitch extends View implements View.OnTouchListener {
    public Bitmap onBitmap;
    public Bitmap offBitmap;
    public Bitmap thumbBitmap;
    public boolean sliding = false;
    public boolean checked = false;
    public boolean changed = false;
    public float downX;
    public float slidePosition;
    
    public OnChangedListener listener;
    
    public boolean initialChecked = false;
    public boolean lastChecked = false;

    public LongMediaPlayerWiperSwitch(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public LongMediaPlayerWiperSwitch(Context context) {
        super(context);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
	public final void init() {
        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_sound_open);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_sound_close);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_sound_circle);
        
        setOnTouchListener(this);
    }

    @SuppressLint("DrawAllocation")
	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        
        float left = 0.0f;
        float top = 0.0f;

        // The track switches at half of onBitmap's width, using integer division, so a width of
        // 101 gives 50.
        if(slidePosition < onBitmap.getWidth()/2) {
            canvas.drawBitmap(offBitmap, matrix, paint);
        } else {
            canvas.drawBitmap(onBitmap, matrix, paint);
        }

        // While sliding, the thumb is centred on the finger and then clamped. With a 100 px track
        // and a 40 px thumb, a finger at 70 gives 50, at 30 gives 10, and at 110 gives 100 − 20 =
        // 80, which is clamped to 60. When idle, checked gives 60 and unchecked gives 0.
        if(sliding) {
            left = slidePosition >= onBitmap.getWidth() ? onBitmap.getWidth() - thumbBitmap.getWidth()/2 : slidePosition - thumbBitmap.getWidth()/2;
        } else {
            left =  checked ? onBitmap.getWidth() - thumbBitmap.getWidth() : 0;
        }
        
        if(left < 0) {
            left = 0;
        } else if(left > onBitmap.getWidth() - thumbBitmap.getWidth()) {
            left = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        
        canvas.drawBitmap(thumbBitmap, left, top, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches outside offBitmap's bounds are left unconsumed and do not start a slide.
                if(event.getX() > offBitmap.getWidth() || event.getY() > offBitmap.getHeight()) {
                    return false;
                }
                sliding = true;
                downX = event.getX();
                slidePosition = downX;
                initialChecked = checked;
                break;
            case MotionEvent.ACTION_MOVE:
                slidePosition = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                sliding = false;
                if(event.getX() >= (onBitmap.getWidth()/2)) {
                    checked = true;
                    lastChecked = checked;
                    // Settling on the right leaves slidePosition past half the width, so onDraw
                    // shows the on track.
                    slidePosition = onBitmap.getWidth() - thumbBitmap.getWidth()/2;
                } else {
                    checked = false;
                    lastChecked = checked;
                    slidePosition = 0f;
                }
                
                if(listener != null) {
                	// XOR with the state at touch-down, so only real changes reach the listener.
                	changed = initialChecked^lastChecked;
                	 if (changed) {  
                		 listener.onChanged(this, checked);
                	 }  
                }
                break;
            default:
                break;
        }
        
        invalidate();
        return true;
    }

    public void setChecked(boolean checked) {
        if(checked) {
            // offBitmap's width lies past the midpoint, so onDraw shows the on track; the listener
            // is not called.
            slidePosition = offBitmap.getWidth();
        } else {
            slidePosition = 0f;
        }
        
        this.checked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public interface OnChangedListener {
       void onChanged(LongMediaPlayerWiperSwitch wiperSwitch, boolean checkState);
    }
}
