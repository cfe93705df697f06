package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for more items once its last item shows; onLoadMoreComplete() allows the
 * next request.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public LoadMoreCallback onLoadMoreListener;
    public AbsListView.OnScrollListener userScrollListener;
    public boolean isLoadingMore = false;

    public LoadMoreListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(LoadMoreCallback listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        userScrollListener = listener;
    }

    public void onLoadMoreComplete() {
        isLoadingMore = false;
    }

    public void loadMoreComplete() {
        onLoadMoreComplete();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (onLoadMoreListener != null && !isLoadingMore && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
