package com.zallenia.reee.view;

/**
 * 列表滑到底部时加载更多
 */
public interface LoadMoreCallback {
    void onLoadMore();
}
