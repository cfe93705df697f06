/*
 * A RadioButton whose top compound drawable, given in code or by index 0 of its styleable, is
 * shown as a 20dp square above the text.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.zallenia.reee.R;

import app.util.ScreenUtil;

public class ReeeRadioButton extends RadioButton {
    public Drawable drawable;
    public void setDrawableTop(Drawable drawable) {
        this.drawable = drawable;
        // Throws if drawable is null; the attribute constructor skips this call when the attribute
        // is unset.
        this.drawable.setBounds(0, 0, ScreenUtil.dpToPx(getContext(), 20), ScreenUtil.dpToPx(getContext(), 20));
        // setCompoundDrawables draws with the bounds just set rather than the drawable's intrinsic
        // size, which is why the bounds are set first.
        ReeeRadioButton.this.setCompoundDrawables(null, this.drawable, null, null);
    }
    /**
     * Resource variant: loads the drawable by id and sizes it the same way.
     */
    public void setDrawableTop(int drawable) {
        this.drawable = getResources().getDrawable(drawable);
        this.drawable.setBounds(0, 0, ScreenUtil.dpToPx(getContext(), 20), ScreenUtil.dpToPx(getContext(), 20));
        ReeeRadioButton.this.setCompoundDrawables(null, this.drawable, null, null);
    }
    public ReeeRadioButton(Context context) {
        super(context);
    }

    public ReeeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReeeRadioButton);
        Drawable drawable = typedArray.getDrawable(0);
        if (drawable != null) {
            setDrawableTop(drawable);
        }
    }

}
