/*
 * A LinearLayout holding an inflated tip with an icon and a text; toggleTip flips a flag and shows
 * or hides the text accordingly.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallenia.reee.R;

public class RightAutoShrinkageTipLayout extends LinearLayout {
    public View rootView;
    public ImageView tipIcon;
    public TextView tipText;
    public boolean expanded = true;
    public RightAutoShrinkageTipLayout(Context context) {
        this(context, null);
    }

    public RightAutoShrinkageTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightAutoShrinkageTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Views are looked up on the inflated root before it is added, so tipIcon and tipText are
     * ready as soon as construction ends.
     */
    public final void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_shrinkage_tip, null);
        tipIcon = rootView.findViewById(R.id.iv_tip_icon);
        tipText = rootView.findViewById(R.id.tv_tip_text);
        addView(rootView);
    }


    public void toggleTip() {
        // false shows the text and true hides it. Since expanded starts true, the first call shows
        // the text and the second hides it again.
        expanded = !expanded;
        tipText.setVisibility(expanded?View.GONE:View.VISIBLE);
    }
}
