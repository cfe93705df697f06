/*
 * Spaces out RecyclerView items and can paint the gaps. getItemOffsets reserves space pixels
 * around each child by layout manager: left and right in a horizontal list, bottom in a vertical
 * one, and all four sides otherwise. onDraw fills those gaps with mDivider and/or mPaint, choosing
 * a list routine by orientation or one of two grid routines by type. The constructor sets only
 * space, so while mDivider and mPaint are null nothing is drawn and only the gaps remain.
 */
package app.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置RecyclerView间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap size in pixels, used both for the offsets and for the thickness of each painted line.
     */
    public int space;
    /**
     * 绘制间隔的画笔
     */
    public Paint mPaint;
    public int color = -1;
    /**
     * 绘制间隔的图片
     */
    public Drawable mDivider;

    /**
     * 0 selects drawGridDividersSimple for grids; any other value selects drawGridDividers.
     */
    public int type;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager, outRect is not touched and no gap is set here.
        if (parent.getLayoutManager() != null) {
            // GridLayoutManager extends LinearLayoutManager, so it is excluded here to send grids
            // to the four-sided branch.
            if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
                int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation(); // 水平或者竖直排列
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // Each item gets space on both sides, so two neighbors end up 2 × space apart
                    // and both list ends also get space.
                    outRect.set(space, 0, space, 0);
                } else {
                    // Only a bottom gap: the last item also has space below it, and the first item
                    // has none above it.
                    outRect.set(0, 0, 0, space);
                }
            } else {
                outRect.set(space, space, space, space);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getLayoutManager() != null) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
                int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation(); // 水平或者竖直排列
                if (orientation == LinearLayoutManager.HORIZONTAL) {//  水平
                    drawVerticalDividers(c, parent);
                } else {
                    drawHorizontalDividers(c, parent);
                }
            } else {//  网格
                // Both grid routines cast the manager to GridLayoutManager, so this branch needs
                // one.
                if (type == 0) {//  只有横竖分隔线，交界处不做处理
                    drawGridDividersSimple(c, parent);
                } else {//  不仅有横线竖线，而且交界处也做处理
                    drawGridDividers(c, parent);
                }
            }
        }
    }

    /**
     * 普通Grid
     * 绘制横向和竖向分割线
     */
    public final void drawGridDividersSimple(final Canvas c, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        // Example with span 3: 7 children give groupCount 1, so childCountForBottom is 3 and only
        // children 0–2 get a line below. 9 children give 6, which leaves out the last row of
        // three. When there are fewer children than one row, each child gets a line, and a
        // groupCount under 1 is raised to 1.
        int groupCount = childCount / layoutManager.getSpanCount() - 1;
        int record = (groupCount < 1 ? 1 : groupCount) * layoutManager.getSpanCount();
        int childCountForBottom = parent.getChildCount() < layoutManager.getSpanCount() ? parent.getChildCount() : record;
        // The last column gets no right-hand line. The next skipped index is raised by the span
        // count.
        int childCountForLeft = layoutManager.getSpanCount() - 1;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //  画横向分割线
            if (i < childCountForBottom) {
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + space;
                // The line spans the child's own width, margins included.
                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin;
                if (mDivider != null) {
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
            //  画竖向分隔线
            if (i != childCountForLeft) {
                // Vertical bounds follow the child's own top and bottom, margins included.
                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + space;
                if (mDivider != null) {
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            } else {
                // Skipped indices count from child 0 (2, 5, 8 for span 3), so they match the last
                // column when the first attached child starts a row.
                childCountForLeft += layoutManager.getSpanCount();
            }
        }
    }

    /**
     * 含横线、竖线的Grid
     */
    public final void drawGridDividers(final Canvas c, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();
        //  画横向分割线
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits below each child, starts at leftMargin + paddingLeft + space, and its
            // right end grows with i. With space 10, width 100 and zero margins and padding, child
            // 0 spans 10–110 and child 1 spans 10–220.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + space;
            final int left = params.leftMargin + child.getPaddingLeft() + space;
            final int right = left + space * i + child.getMeasuredWidth() * (i + 1);

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }

            //  画竖向分隔线
            final int top2 = (params.topMargin + space) * (i / layoutManager.getSpanCount() + 1);
            final int bottom2 = (child.getMeasuredHeight() + space) * (i / layoutManager.getSpanCount() + 1) + space;
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + space;
            if (mDivider != null) {
                mDivider.setBounds(left2, top2, right2, bottom2);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left2, top2, right2, bottom2, mPaint);
            }

            // Children in the first row also get a line along their top edge.
            if (i < spanCount) {
                final int top3 = child.getTop() + params.topMargin;
                final int bottom3 = top3 + space;
                final int left3 = (params.leftMargin + space) * (i + 1);
                final int right3 = left3 + space * i + child.getMeasuredWidth() * (i + 1);

                if (mDivider != null) {
                    mDivider.setBounds(left3, top3, right3, bottom3);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left3, top3, right3, bottom3, mPaint);
                }
            }
            // Children in the first column also get a line along their left edge, with the same
            // row-based top and bottom as their right-hand line.
            if (i % spanCount == 0) {
                final int top4 = (params.topMargin + space) * (i / layoutManager.getSpanCount() + 1);
                final int bottom4 = (child.getMeasuredHeight() + space) * (i / layoutManager.getSpanCount() + 1) + space;
                final int left4 = child.getLeft() + params.leftMargin;
                final int right4 = left4 + space;
                if (mDivider != null) {
                    mDivider.setBounds(left4, top4, right4, bottom4);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left4, top4, right4, bottom4, mPaint);
                }
            }

        }

    }

    /**
     * 绘制横向的分割线
     */
    public final void drawHorizontalDividers(final Canvas c, RecyclerView parent) {
        // The lines run the full inner width of the RecyclerView, below each child. The method
        // name follows the line direction, not the layout orientation.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Fills the bottom gap that getItemOffsets reserves in vertical lists.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + space;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * 绘制竖向的分割线
     */
    public final void drawVerticalDividers(final Canvas c, RecyclerView parent) {
        // Lines span the parent's inner height and fill each child's right-hand gap; the left-hand
        // gap that getItemOffsets also reserves in horizontal lists is not painted.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + space;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
