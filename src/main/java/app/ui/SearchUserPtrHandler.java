/*
 * Decides when the user list may be pulled down to refresh or pulled up to load more, and starts
 * the matching search on the fragment through its static helpers.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

public class SearchUserPtrHandler implements PtrHandler2 {
    public final SearchUserFragment fragment;

    public SearchUserPtrHandler(SearchUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Load-more sets loadType 1, so the fragment sends the last user's id as a cursor and
        // appends the returned page.
        SearchUserFragment.setLoadType(fragment, 1);
        SearchUserFragment.reloadListData(fragment);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh sets loadType 0, so the fragment sends no cursor and replaces all rows.
        SearchUserFragment.setLoadType(fragment, 0);
        SearchUserFragment.reloadListData(fragment);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // When only the empty view is showing there is nothing to page past, so load-more is
        // refused.
        if (SearchUserFragment.getRecyclerView(fragment).getVisibility() == View.GONE && SearchUserFragment.getEmptyView(fragment).getVisibility() == View.VISIBLE)
            return false;

        // Otherwise the library's default pull-up test runs only once the list is scrolled to its
        // bottom.
        if (RecyclerViewScrollUtil.isAtBottom(SearchUserFragment.getRecyclerView(fragment))) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
        // With only the empty view showing, refresh is always allowed, so an empty result can be
        // retried.
        if (SearchUserFragment.getRecyclerView(fragment).getVisibility() == View.GONE && SearchUserFragment.getEmptyView(fragment).getVisibility() == View.VISIBLE)
            return true;

        // The default pull-down test runs only when the list is scrolled to its top, so a pull in
        // mid-list scrolls instead of refreshing.
        if (RecyclerViewScrollUtil.isAtTop(SearchUserFragment.getRecyclerView(fragment))) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, footer);
        }
        return false;
    }
}
