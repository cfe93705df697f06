/*
 * Slides its contents up by its own height and back again with a Scroller. open and close start
 * the scroll and invalidate; each redraw calls computeScroll, which reports the current y to the
 * listener, scrolls there and invalidates again until the Scroller finishes.
 */
package com.zallenia.reee.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class OpenLayout extends LinearLayout{
	
	public Scroller mScroller;
	/**
	 * Duration of open and close in milliseconds.
	 */
	public int durition = 1000;
	
	public interface ScrollYListener {
		void onScrollY(int y);
	}
	
	public ScrollYListener scrollYListener;
	
	public OpenLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
    public OpenLayout(Context context,AttributeSet attrs) {  
        super(context,attrs);  
        init(context);  
    }  
    public OpenLayout(Context context) {  
        super(context);  
        init(context);  
    }
    
    public void open(){
    	// Always starts from y 0, so calling open while already scrolled jumps back to the top
    	// first.
    	mScroller.startScroll(0, 0, 0, getHeight(), durition);
        invalidate();
    }
    
    public void close(){
    	// Runs from the full height back to 0 over the same duration.
    	mScroller.startScroll(0, getHeight(), 0, -getHeight(), durition);
        invalidate();
    }
    
    public final void init(Context context){
    	mScroller = new Scroller(context);
    }
    
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
        	if(scrollYListener!=null){
        		scrollYListener.onScrollY(mScroller.getCurrY());
        	}
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            invalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	public void setScrolledYListener(ScrollYListener sListener) {
		this.scrollYListener = sListener;
	}
}
