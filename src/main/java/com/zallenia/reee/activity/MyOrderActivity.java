/*
 * Shows the user's orders in a RecyclerView with pull-to-refresh and paging. onCreate wires the
 * list, its adapter, item callback and the pull frame, then asks for the first page. Each
 * loadOrders call releases any earlier presenter and builds a fresh OrderListPresenter. The
 * orderList callback merges the result into the shared orderList, switches between the empty view
 * and the list, and releases the presenter again. Static accessors let the pull handler and item
 * callback read the views and list, start loads and set pendingRefresh, which onResume checks to
 * reload.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.OrderItem;

import app.binding.StatusBarUtil;
import app.event.PayDownResultEvent;
import app.media.video.ToastUtil2;
import app.presenter.OrderListPresenter;
import app.presenter.view.OrderListView;
import app.ui.adapter.OrderListAdapter;
import app.ui.listener.MyOrderItemCallback;
import app.ui.listener.MyOrderItemDecoration;
import app.ui.listener.MyOrderPtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the user's orders with pull-to-refresh and paging; an item opens the order detail, and
 * the list is reloaded when the user comes back from it.
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, OrderListView {

    public RecyclerView mRecyclerView;
    public View mEmptyView;
    public PtrClassicFrameLayout mPtrFrame;
    public OrderListAdapter mAdapter;
    /**
     * Accumulates pages across loads and is passed by reference to the adapter on every result;
     * the pull and paging helpers reach it through getOrderList.
     */
    public ArrayList<OrderItem> orderList = new ArrayList<>();
    /**
     * Non-null only from loadOrders until the result arrives or onPause releases it; orderList
     * reads its postOrder to tell a refresh from an appended page.
     */
    public OrderListPresenter orderListPresenter;
    /**
     * Set once an order detail is opened; the list reloads on return and the flag clears with the
     * result.
     */
    public boolean pendingRefresh = false;

    /**
     * These static accessors are for MyOrderPtrHandler and MyOrderItemCallback.
     */
    public static RecyclerView getRecyclerView(MyOrderActivity activity) {
        return activity.mRecyclerView;
    }

    public static View getEmptyView(MyOrderActivity activity) {
        return activity.mEmptyView;
    }

    public static PtrClassicFrameLayout getPtrFrame(MyOrderActivity activity) {
        return activity.mPtrFrame;
    }

    public static List<OrderItem> getOrderList(MyOrderActivity activity) {
        return activity.orderList;
    }

    public static void loadOrders(MyOrderActivity activity, String postOrder) {
        activity.loadOrders(postOrder);
    }

    public static boolean isPendingRefresh(MyOrderActivity activity) {
        return activity.pendingRefresh;
    }

    public static void setPendingRefresh(MyOrderActivity activity, boolean pendingRefresh) {
        activity.pendingRefresh = pendingRefresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("我的订单");

        mEmptyView = findViewById(R.id.empty_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.order_rcv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MyOrderItemDecoration(this));
        mAdapter = new OrderListAdapter(this);
        mAdapter.setListener(new MyOrderItemCallback(this));
        mRecyclerView.setAdapter(mAdapter);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // The frame's last-update label is tied to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new MyOrderPtrHandler(this));

        // A null postOrder asks for the first page, so the list starts empty and is filled by the
        // orderList callback.
        loadOrders(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from an order detail: its state may have changed, so the first page is reloaded.
        if (pendingRefresh) {
            loadOrders(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any in-flight presenter while the screen is hidden; onResume reloads only when
        // pendingRefresh is set.
        releasePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * A null postOrder loads the first page; otherwise the page after that order is appended.
     */
    public final void loadOrders(String postOrder) {
        // Releasing first keeps at most one live presenter, and onResume on the new one comes
        // before getOrderList, mirroring the presenter's resume and pause pairing.
        releasePresenter();
        orderListPresenter = new OrderListPresenter(this);
        orderListPresenter.onResume();
        orderListPresenter.getOrderList(postOrder);
    }

    @Override
    public void orderList(PayDownResultEvent event) {
        // Read before releasePresenter clears the field. A null postOrder marks a first-page load
        // that replaces the list; for example, postOrder "A" appends the page instead. With no
        // presenter left, for instance after onPause, the result is treated as a refresh.
        boolean isRefresh = orderListPresenter == null || orderListPresenter.postOrder == null;
        mPtrFrame.refreshComplete();
        // Any result, success or failure, clears the pending reload so onResume does not repeat
        // it.
        pendingRefresh = false;
        if (event.code == 1) {
            // A success without data or without an order list adds nothing; on a refresh the list
            // is still cleared, so the empty view shows.
            List<OrderItem> items = event.data == null ? null : event.data.orderList;
            if (isRefresh) {
                orderList.clear();
            }
            if (items != null) {
                orderList.addAll(items);
            }
            mAdapter.setData(orderList);
        } else {
            ToastUtil2.show(this, event.message);
        }
        // Runs after failures too, so a failed first load shows the empty view and a failed page
        // keeps the rows already loaded.
        mEmptyView.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
        releasePresenter();
    }

    public final void releasePresenter() {
        if (orderListPresenter != null) {
            orderListPresenter.onPause();
            orderListPresenter = null;
        }
    }
}
