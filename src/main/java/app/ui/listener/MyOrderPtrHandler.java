/*
 * Controls pull gestures on the order list: pulling down reloads from the start, and pulling up
 * loads the page after the last shown order. While the empty view stands in for the hidden list,
 * refresh is always allowed and load more is refused. Otherwise the list must be unable to scroll
 * further in the pull direction before the library's default check is consulted.
 */
package app.ui.listener;

import android.util.Log;
import android.view.View;

import com.zallenia.reee.activity.MyOrderActivity;

import app.util.TranscodeUploader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * 订单下拉刷新回调
 */
public class MyOrderPtrHandler implements PtrHandler2 {
    public final MyOrderActivity activity;
    
    public MyOrderPtrHandler(MyOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        if (MyOrderActivity.getRecyclerView(activity).getVisibility() == View.GONE &&
                MyOrderActivity.getEmptyView(activity).getVisibility() == View.VISIBLE) {
            return false;
        }
        // 检查是否已经滚动到了最下面，RecyclerView不能再向下滚动时才支持加载更多
        if (!MyOrderActivity.getRecyclerView(activity).canScrollVertically(1)) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        } else {
            return false;
        }
    }
    
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        if (MyOrderActivity.getRecyclerView(activity).getVisibility() == View.GONE &&
                MyOrderActivity.getEmptyView(activity).getVisibility() == View.VISIBLE) {
            return true;
        }
        // canScrollVertically(-1) is false only when the list is at its top.
        if (!MyOrderActivity.getRecyclerView(activity).canScrollVertically(-1)) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }
    
    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        try {
            // The id of the last order's post serves as the paging cursor. An empty list, or any
            // other failure while reading it, throws here and is caught below.
            MyOrderActivity.loadOrders(activity, MyOrderActivity.getOrderList(activity).get(MyOrderActivity.getOrderList(activity).size() - 1).getPost().getId());
        } catch (Exception e) {
            Log.e("MyOrderActivity", "获取最后一条订单Id报错：" + e.getMessage());
            // Completing the refresh stops the footer indicator, which would otherwise stay
            // visible because no load was started.
            MyOrderActivity.getPtrFrame(activity).refreshComplete();
        }
    }
    
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        // A refresh passes null in place of a cursor.
        MyOrderActivity.loadOrders(activity, null);
    }
}
