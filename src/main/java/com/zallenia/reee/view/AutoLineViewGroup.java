package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout that wraps children onto new rows when the next child would pass the right edge.
 */
public class AutoLineViewGroup extends ViewGroup {
    public AutoLineViewGroup(Context context) {
        super(context);
    }

    public AutoLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("MyViewGroup", "changed = " + changed + " left = " + l + " top = " + t + " right = " + r + " botom = " + b);
        int childCount = getChildCount();
        //当前 child 的右边界
        int right = 0;
        int row = 0;

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int crrentWidth = childAt.getMeasuredWidth();
            int crrentHegh = childAt.getMeasuredHeight();

            //每个 child 之间留 2 的间距
            int width = crrentWidth + 2;
            right += width;
            int heigh = crrentHegh + 2;
            // Each row is child height plus 2 tall, and every row uses the current child's height.
            // For example, with 40 high children, row 1 ends at h = 42 + 2 + 40 = 84.
            int h = (heigh * row) + 2 + crrentHegh;
            //判断 右面 + 宽度 是否 > 总宽度
            if (right > r - l) {
                //折行摆放
                row++;
                h = (heigh * row) + 2 + crrentHegh;
                // The wrapped child starts a new row at the left edge with its own width plus the 2 gap.
                right = width;
            }
            // Margins are ignored here although onMeasure counts them, so measured and laid out
            // sizes can differ.
            childAt.layout(right - crrentWidth, h - crrentHegh, right, h);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSizeParent = MeasureSpec.getSize(widthMeasureSpec);
        int heightSizenParent = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHegith = MeasureSpec.getMode(heightMeasureSpec);

        Log.e("MyViewGroup", widthSizeParent + "," + heightSizenParent);


        //wrap_content
        //宽度需要算出来每一行的时候 累加  在所有行结束的时候 选择宽度 最大的
        int width = 0;
        int childCount = getChildCount();
        //高度也需要累加
        int heigh = 0;
        int cHeigh = 0;
        //当前行当前宽度
        int currentLIneWidth = 0;

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            // The cast requires children to carry MarginLayoutParams, which generateLayoutParams and
            // generateDefaultLayoutParams give children from XML and from a plain addView.
            MarginLayoutParams childLayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            //获取子view的 宽高
            int measuredWidth = childAt.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            int measuredHeight = childAt.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;
            //当前行当前宽度 累加
            int widthWithChild = currentLIneWidth + measuredWidth;
            //判断是否超过最大宽度
            if (widthWithChild > widthSizeParent) {
                //超过 重起新的一行 , 一次累加 行的最大宽度  和行高
//判断  当前宽度和 当前行宽谁 大
                width = Math.max(width, Math.max(currentLIneWidth, measuredWidth));
                //累加高度
                heigh += cHeigh;
                cHeigh = measuredHeight;
                currentLIneWidth = measuredWidth;
            }
            //不超过 这行宽度增加上
            else {
                cHeigh = Math.max(cHeigh, measuredHeight);
                currentLIneWidth = widthWithChild;
            }


            // The last row is only counted here; with no children the size stays 0 by 0 unless the
            // spec is EXACTLY.
            if (i == childCount - 1) {
                width = Math.max(width, currentLIneWidth);
                heigh += cHeigh;
            }

        }
        //EXACTLY 时直接使用给定尺寸，否则使用累加结果
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? widthSizeParent : width, modeHegith == MeasureSpec.EXACTLY ? heightSizenParent : heigh);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
