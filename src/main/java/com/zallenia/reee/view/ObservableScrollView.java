/*
 * Extends ScrollView so each scroll position change, after the framework's own handling, is passed
 * to at most one registered ObservableScrollListener along with this view and the new and old
 * horizontal and vertical offsets.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.ui.widget.ObservableScrollListener;

/**
 * 自定义ScrollView，滚动时回调监听
 * 类名：ObservableScrollView
 */

public class ObservableScrollView extends ScrollView {

    public ObservableScrollListener scrollListener=null;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);

    }

    public ObservableScrollView(Context context){
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldt) {
        super.onScrollChanged(l, t, oldL, oldt);

        // The listener is optional: before registration, or after passing null, scrolling runs
        // without a callback.
        if(scrollListener!=null){

            scrollListener.onScrollChanged(this,l, t, oldL, oldt);
        }
    }

    /**
     *
     * @param scrollListener 传入ObservableScrollListener，调用本方法注册滚动监听
     */

    public  void setScrollViewListener(ObservableScrollListener scrollListener){
        this.scrollListener=scrollListener;
    }
}
