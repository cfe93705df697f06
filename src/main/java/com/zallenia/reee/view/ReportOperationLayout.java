/*
 * A frame container that inflates its fixed content layout once in the constructor and adds it as
 * a child.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.zallenia.reee.R;

import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

public class ReportOperationLayout extends ZpFrameLayout {
    public View mRootLayout;
    public ReportOperationLayout(Context context) {
        this(context, null);
    }

    public ReportOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating without a parent ignores the root's own layout_ attributes; addView then gives
        // it this container's default layout params.
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_report_operation, null);
        addView(mRootLayout);
    }
}
