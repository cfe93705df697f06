/*
 * Scales each child's fixed width and height, its margins and its padding by ScreenUtil2's width
 * scale on the first measure pass, then measures as a normal LinearLayout. The public flag stops
 * later passes from scaling the same values again. Only children present at that first pass are
 * changed.
 */
package com.zallenia.reee.view.AdapterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ScreenUtil2;

public class ZpLinearLayout extends LinearLayout{
    public ZpLinearLayout(Context context) {
        super(context);
    }

    public ZpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean flag = false;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!flag) {
            float widthRatio = ScreenUtil2.getInstance(getContext()).getWidthScale();
            float heightRatio = ScreenUtil2.getInstance(getContext()).getHeightScale();

            float ratio = Math.min(widthRatio, heightRatio);

            // This width scale is the factor used for every child.
            ratio = ScreenUtil2.getInstance(getContext()).getWidthScale();

            int count = this.getChildCount();
            for (int index = 0; index < count; index ++) {
                View child = this.getChildAt(index);
                LinearLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
                // MATCH_PARENT and WRAP_CONTENT are negative constants, so they are left alone.
                // Fixed sizes are truncated, e.g. 100 px at scale 0.75 gives 75.
                if(params.width != LayoutParams.MATCH_PARENT
                        && params.width != LayoutParams.WRAP_CONTENT) {
                    params.width = (int) (params.width * ratio);
                }
                if(params.height != LayoutParams.MATCH_PARENT
                        && params.height != LayoutParams.WRAP_CONTENT) {
                    params.height = (int) (params.height * ratio);
                }
                params.leftMargin = (int) (params.leftMargin * ratio);
                params.rightMargin = (int) (params.rightMargin * ratio);
                params.topMargin = (int) (params.topMargin * ratio);
                params.bottomMargin = (int) (params.bottomMargin * ratio);

                // Padding is scaled on each side with the same truncation, e.g. 15 px at scale 1.5
                // gives 22.
                child.setPadding((int) (child.getPaddingLeft() * ratio),
                        (int) (child.getPaddingTop() * ratio),
                        (int) (child.getPaddingRight() * ratio),
                        (int) (child.getPaddingBottom() * ratio));
            }
            // Set after the loop so that the next measure pass skips the scaling and goes straight
            // to the LinearLayout measure.
            flag = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
