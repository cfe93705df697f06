/*
 * Gates pull-to-refresh and pull-up loading on the MyDynamicActivity list and starts the reload.
 * The timeline adapter's item count is checked first: with zero items, load-more is refused and
 * refresh is allowed outright. The hidden-list, no-data case is handled the same way next. Only
 * then do the list's scroll edge and the library's pull check decide. Both gestures call
 * refreshList after setting load type 0 for refresh or 1 for load-more.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.MyDynamicActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;
import app.util.TranscodeUploader;

public class MyDynamicRefreshHandler implements PtrHandler2 {
    public final MyDynamicActivity activity;

    public MyDynamicRefreshHandler(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        if (MyDynamicActivity.getTimeLineAdapter(activity).getItemCount() == 0) {//没数据了，不能加载更多

            return false;
        }

        if (MyDynamicActivity.getRecyclerView(activity).getVisibility() == View.GONE && MyDynamicActivity.getNodataTv(activity).getVisibility() == View.VISIBLE) {

            return false;
        }

        // Reaching this point means the adapter has items and the list is shown, so only the
        // bottom edge and the library check remain.
        if (RecyclerViewScrollUtil.isAtBottom(MyDynamicActivity.getRecyclerView(activity))) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }

        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        if (MyDynamicActivity.getTimeLineAdapter(activity).getItemCount() == 0) {//没数据了，再次下拉直接刷新，不再走滑动冲突检测

            return true;
        }
        if (MyDynamicActivity.getRecyclerView(activity).getVisibility() == View.GONE && MyDynamicActivity.getNodataTv(activity).getVisibility() == View.VISIBLE) {

            return true;
        }

        // Refresh needs the list at its very top, so a downward pull scrolls the content instead
        // whenever it still can.
        if (RecyclerViewScrollUtil.isAtTop(MyDynamicActivity.getRecyclerView(activity))) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TranscodeUploader.logInfo("===", "onRefreshBegin");

        // refreshList receives only the activity, so it learns which gesture started it from this
        // load type.
        MyDynamicActivity.setLoadType(activity, 0);
        MyDynamicActivity.refreshList(activity);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        MyDynamicActivity.setLoadType(activity, 1);
        MyDynamicActivity.refreshList(activity);
    }
}
