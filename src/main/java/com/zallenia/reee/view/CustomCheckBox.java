/*
 * A CompoundButton with the platform checkbox style whose left text padding equals its
 * background's intrinsic width, so the label starts just past the drawn background; with no
 * background the default padding applies.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CustomCheckBox extends CompoundButton {

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getCompoundPaddingLeft() {
        Drawable buttonDrawable = getBackground();
        if (buttonDrawable != null) {
            return buttonDrawable.getIntrinsicWidth();
        }
        return super.getCompoundPaddingLeft();
    }
}
