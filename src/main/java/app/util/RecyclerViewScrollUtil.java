/*
 * Reports whether a RecyclerView is at its bottom or top by asking whether it can still scroll
 * down (1) or up (-1); a list too short to scroll counts as both.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollUtil {

    public static boolean isAtBottom(RecyclerView recyclerView) {
        // 当不能向下滚动时，表示已经到达底部
        return !recyclerView.canScrollVertically(1);
    }

    public static boolean isAtTop(RecyclerView recyclerView) {
        // 当不能向上滚动时，表示已经到达顶部
        return !recyclerView.canScrollVertically(-1);
    }

}
