/*
 * On the first measure pass, multiplies each child's fixed width and height and its four margins
 * by ScreenUtil2's width scale, then measures as a normal RelativeLayout. The public flag makes
 * this a one-time step, so repeated measuring does not compound the scale.
 */
package com.zallenia.reee.view.AdapterView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.ScreenUtil2;

public class ZpRelativeLayout extends RelativeLayout {
    public ZpRelativeLayout(Context context) {
        super(context);
    }

    public ZpRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZpRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean flag = false;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!flag) {
            float widthRatio = ScreenUtil2.getInstance(getContext()).getWidthScale();
            float heightRatio = ScreenUtil2.getInstance(getContext()).getHeightScale();

            float ratio = Math.min(widthRatio, heightRatio);

            // The factor used for all children is the width scale.
            ratio = ScreenUtil2.getInstance(getContext()).getWidthScale();

            int count = this.getChildCount();
            for (int index = 0; index < count; index ++) {
                // Only sizes and margins change; the relative positioning rules stored in the
                // params are kept as they are.
                RelativeLayout.LayoutParams params = (LayoutParams) this.getChildAt(index).getLayoutParams();
                // Negative special values such as MATCH_PARENT are not sizes and are kept. A width
                // of 40 px at scale 1.25 becomes 50.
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
            // Children added later are never scaled while this stays true.
            flag = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
