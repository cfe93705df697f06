/*
 * Tells the pull-to-refresh frame when the timeline may refresh or load more, and starts the
 * matching load on the fragment. While the empty view stands in for the list, pulling down is
 * always allowed and pulling up never is.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

public class TimelinePtrHandler implements PtrHandler2 {
  public final TimelineFragment fragment;

  public TimelinePtrHandler(TimelineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
    if (fragment.mPlay_rcv.getVisibility() == View.GONE && fragment.emptyView.getVisibility() == View.VISIBLE){
      return false;
    }
    // Otherwise, load-more needs the list scrolled to its bottom and the library's own pull-up
    // check.
    return RecyclerViewScrollUtil.isAtBottom(fragment.mPlay_rcv)
        && PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    if (fragment.mPlay_rcv.getVisibility() == View.GONE && fragment.emptyView.getVisibility() == View.VISIBLE){
      return true;
    }
    // Otherwise, a refresh needs the list at its top and the library's pull-down check.
    return RecyclerViewScrollUtil.isAtTop(fragment.mPlay_rcv)
        && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override
  public void onLoadMoreBegin(PtrFrameLayout frame) {
    // loadType is set on the fragment before loading, so the result callback knows to append.
    fragment.loadType = 1;
    fragment.loadTimeLine(fragment.loadType);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    // loadType 0 makes the load clear the cursor and the result replace the list.
    fragment.loadType = 0;
    fragment.loadTimeLine(fragment.loadType);
  }
}
