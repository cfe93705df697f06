/*
 * Static helpers that change a view's width or margins. Each one casts the view's current layout
 * params to the FrameLayout, RelativeLayout or RecyclerView type its name gives, edits a field on
 * that object and passes the same object back through setLayoutParams. Passing it back is what
 * makes the view request a new layout; editing the fields alone does not. If the params are of a
 * different type, the cast throws ClassCastException.
 */
package videoedit.chunk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutParamsUtil {

    /**
     * Relative shift: dx is added to the current left margin, so a margin of 20 with dx -5 becomes
     * 15. The other margins stay as they were.
     */
    public static void offsetLeftMargin(View view, int dx) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin += dx;
        view.setLayoutParams(params);
    }

    public static void setFrameLeftMargin(View view, int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setRelativeLeftMargin(View view, int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setFrameWidth(View view, int width) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setRecyclerWidth(View view, int width) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setRelativeWidth(View view, int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Overwrites all four margins. Unlike setRelativeMargins there is no -1 sentinel here, so -1
     * becomes a literal negative margin.
     */
    public static void setRecyclerMargins(View view, int left, int top, int right, int bottom) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    // 参数为 -1 时保留原有的边距
    public static void setRelativeMargins(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Example: setRelativeMargins(v, -1, 10, -1, -1) sets only the top margin to 10 and keeps
        // the other three.
        params.setMargins(left == -1 ? params.leftMargin : left, top == -1 ? params.topMargin : top,
                right == -1 ? params.rightMargin : right, bottom == -1 ? params.bottomMargin : bottom);
        view.setLayoutParams(params);
    }
}
