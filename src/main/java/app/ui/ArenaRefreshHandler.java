/*
 * Pull-to-refresh handler for the arena fragment. A pull-down is allowed only when the content can
 * be pulled down, starting a refresh reloads the fragment's data, and load-more is refused.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.fragment.ArenaIntroducedFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class ArenaRefreshHandler implements PtrHandler2 {
  public final ArenaIntroducedFragment fragment;

  public ArenaRefreshHandler(ArenaIntroducedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Uses the library's default check, which allows the pull only when the content is already
    // scrolled to its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    ArenaIntroducedFragment.reloadData(fragment);
  }

  @Override
  public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
    // Load-more is refused, which is why onLoadMoreBegin below has an empty body.
    return false;
  }

  @Override
  public void onLoadMoreBegin(PtrFrameLayout frame) {}
}
