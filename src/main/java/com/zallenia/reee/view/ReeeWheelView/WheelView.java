package com.zallenia.reee.view.ReeeWheelView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import e.u.a.w.wheel.DividerDrawable;
import e.u.a.w.wheel.LayoutReadyListener;
import e.u.a.w.wheel.ScrollSettleRunnable;
import e.u.a.w.wheel.ScrollToItemRunnable;

/**
 * 滚轮选择器：竖直滚动的文字列表，停止后对齐到最近的一项，中间一项为选中项。
 * offset blank rows stand above and below the items so the first and last can reach the middle.
 */
public class WheelView extends ScrollView {

    public static final int SELECTED_COLOR = Color.parseColor("#0288ce");
    public static final int NORMAL_COLOR = Color.parseColor("#bbbbbb");

    public LinearLayout views;
    public List<String> items = new ArrayList<>();
    public int offset = 1;
    public int displayItemCount;
    public int selectedIndex = 1;
    public int initialY;
    public Runnable scrollerTask;
    public int checkInterval = 50;
    public int itemHeight = 0;
    public int[] selectedAreaBorder;
    public Paint paint;
    public int viewWidth;
    public OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        scrollerTask = new ScrollSettleRunnable(this);
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        refreshItemView(0);
    }

    public TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = tv.getMeasuredHeight();
            views.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * displayItemCount));
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight * displayItemCount));
            getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        }
        return tv;
    }

    /**
     * Called once the wheel is laid out: the view's height is known from here on.
     */
    public void onViewHeightReady(int height) {
        setLayoutParams(getLayoutParams());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /**
     * Colours the item in the middle as selected.
     */
    public void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        if (remainder > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }

    /**
     * {top, bottom} of the selected row.
     */
    public static int[] getSelectedAreaBorder(WheelView wheelView) {
        if (wheelView.selectedAreaBorder == null) {
            wheelView.selectedAreaBorder = new int[]{wheelView.itemHeight * wheelView.offset,
                    wheelView.itemHeight * (wheelView.offset + 1)};
        }
        return wheelView.selectedAreaBorder;
    }

    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        if (viewWidth == 0) {
            viewWidth = getResources().getDisplayMetrics().widthPixels;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#83cde6"));
            paint.setStrokeWidth((int) (getResources().getDisplayMetrics().density));
        }
        super.setBackgroundDrawable(new DividerDrawable(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        setBackgroundDrawable(null);
    }

    public static void notifySelected(WheelView wheelView) {
        if (wheelView.onWheelViewListener != null && wheelView.selectedIndex < wheelView.items.size()) {
            wheelView.onWheelViewListener.onSelected(wheelView.selectedIndex, wheelView.items.get(wheelView.selectedIndex));
        }
    }

    public void startScrollerTask() {
        initialY = getScrollY();
        postDelayed(scrollerTask, checkInterval);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startScrollerTask();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // A third of the speed keeps the wheel from flying past many items.
        super.fling(velocityY / 3);
    }

    /**
     * Selects the item at position (counted without the blank rows).
     */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        post(new ScrollToItemRunnable(this, position));
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
