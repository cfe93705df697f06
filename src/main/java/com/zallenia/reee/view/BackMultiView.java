/*
 * Inflates popup_alertview into itself and wires its two back buttons to
 * BackMultiViewCloseListener and BackMultiViewRemoveListener. It consumes touches that reach it,
 * so views beneath never get them.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zallenia.reee.R;

import app.ui.widget.BackMultiViewCloseListener;
import app.ui.widget.BackMultiViewRemoveListener;

/**
 * 弃用
 * 多人返回
 */
@Deprecated
public class BackMultiView extends FrameLayout {

    public View mRootLayout;

    public BackMultiView(Context context) {
        this(context, null);
    }

    public static View getRootLayout(BackMultiView view) {
        return view.mRootLayout;
    }

    public BackMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A null parent means the layout root's own layout params are dropped, and addView gives
        // it default FrameLayout params.
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.popup_alertview,null);
        addView(mRootLayout);
        setupClickListeners();
    }

    /**
     * 初始化点击事件
     */
    public final void setupClickListeners() {
        mRootLayout.findViewById(R.id.cb_finish_teacher_back).setOnClickListener(new BackMultiViewCloseListener(this));
        mRootLayout.findViewById(R.id.cb_finish_student_back).setOnClickListener(new BackMultiViewRemoveListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims taps that miss the buttons, so views behind this one never receive
        // them.
        return true;
    }
}
