/*
 * Opens an order's detail screen when an order row is tapped, passing the order's id and the value
 * 2. A pending-refresh flag is checked first and set after navigating, so further taps do nothing
 * while it stays true; nothing in this class clears it. Null data is ignored as well.
 */
package app.ui.listener;

import com.zallenia.reee.activity.MyOrderActivity;
import com.zallenia.reee.model.OrderItem;

import app.ui.adapter.HeaderFooterAdapter;
import app.util.Navigator;

public class MyOrderItemCallback implements HeaderFooterAdapter.OnItemClickListener {
    public final MyOrderActivity activity;

    public MyOrderItemCallback(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data) {
        OrderItem item = (OrderItem) data;
        if (MyOrderActivity.isPendingRefresh(activity) || item == null) {
            return;
        }
        Navigator.openOrderDetail(activity, item.getId(), 2);
        MyOrderActivity.setPendingRefresh(activity, true);
    }
}
