/*
 * Scales each child's fixed width and height and all four of its margins by ScreenUtil2's width
 * scale, then measures as a normal FrameLayout. The scaling runs once, on the first measure pass,
 * and the public flag records that it is done so later passes do not multiply the values again.
 */
package com.zallenia.reee.view.AdapterView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.ScreenUtil2;

public class ZpFrameLayout extends FrameLayout {
    public ZpFrameLayout(Context context) {
        super(context);
    }

    public ZpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean flag = false;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!flag) {
            float widthRatio = ScreenUtil2.getInstance(getContext()).getWidthScale();
            float heightRatio = ScreenUtil2.getInstance(getContext()).getHeightScale();

            float ratio = Math.min(widthRatio, heightRatio);

            // Every child is scaled by the width scale alone.
            ratio = ScreenUtil2.getInstance(getContext()).getWidthScale();

            int count = this.getChildCount();
            for (int index = 0; index < count; index ++) {
                FrameLayout.LayoutParams params = (LayoutParams) this.getChildAt(index).getLayoutParams();
                // MATCH_PARENT and WRAP_CONTENT are negative constants, not sizes, so they are
                // skipped. Other values are truncated, e.g. 33 px at scale 0.75 becomes 24.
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
            }
            // Children added after this point are not scaled unless flag is set back to false.
            flag = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
