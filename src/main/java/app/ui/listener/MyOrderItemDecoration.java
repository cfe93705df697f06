/*
 * Leaves a 20-pixel gap below every order row, the last one included, and adds no space on the
 * other sides. The outRect values are raw pixels, not dp.
 */
package app.ui.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.activity.MyOrderActivity;

public class MyOrderItemDecoration extends RecyclerView.ItemDecoration {
    public final MyOrderActivity activity;

    public MyOrderItemDecoration(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 20);
    }
}
