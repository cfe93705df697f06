/*
 * Sizes an image view to the offered width, and to the offered height unless the height spec is
 * exactly 0, in which case it uses a 16:9 height from the width.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomVideoImageView extends ImageView {
    public Paint paint = new Paint();

    public CustomVideoImageView(Context context) {
        this(context,null);
    }

    public CustomVideoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度不变
        int measureWidth= MeasureSpec.getSize(widthMeasureSpec);
        //计算高度
        int measureHeight;
        // A spec value of 0 is what MeasureSpec.makeMeasureSpec(0, UNSPECIFIED) produces, so only
        // that combination falls back to the ratio; a width of 640 then gives a height of 360.
        if(heightMeasureSpec!=0) {
            measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        }else{
            measureHeight=measureWidth*9/16;
        }

        setMeasuredDimension(measureWidth,measureHeight);
    }


}
