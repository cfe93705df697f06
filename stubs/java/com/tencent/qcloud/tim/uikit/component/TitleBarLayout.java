// Stand-in for TUIKit: the chat title bar, a back button, the title and a right button.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds three text views in code, with a "<" text standing for the back icon, whereas TUIKit's
 * title bar inflates a layout that has icons.
 */
public class TitleBarLayout extends LinearLayout {

    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mRight;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new TextView(context);
        mLeft.setText("<");
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mRight = new TextView(context);
        addView(mLeft);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRight);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setRightText(CharSequence text) {
        mRight.setText(text);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
