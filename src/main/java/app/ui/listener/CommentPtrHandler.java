/*
 * Decides when the comment list's pull frame may start a gesture and what to load once one starts.
 * Pulling down refreshes and pulling up loads more, and both call prepareLoad before loadComments,
 * with 0 for refresh and 1 for load more. While the empty view stands in for the hidden list,
 * refresh is always allowed and load more never is. Otherwise the list must be at its top or
 * bottom, and the library's default content check must also agree.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.CommentActivity;

import app.util.RecyclerViewScrollUtil;
import app.util.TranscodeUploader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * 评论下拉刷新回调
 */
public class CommentPtrHandler implements PtrHandler2 {
    public final CommentActivity activity;
    
    public CommentPtrHandler(CommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // In the empty state there is nothing to append to, so load more is refused.
        if (CommentActivity.getRecyclerView(activity).getVisibility() == View.GONE &&
                CommentActivity.getEmptyView(activity).getVisibility() == View.VISIBLE) {
            return false;
        } else {
            if (RecyclerViewScrollUtil.isAtBottom(CommentActivity.getRecyclerView(activity))) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            } else {
                return false;
            }
        }
    }
    
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        if (CommentActivity.getRecyclerView(activity).getVisibility() == View.GONE &&
                CommentActivity.getEmptyView(activity).getVisibility() == View.VISIBLE) {
            // The empty view can be pulled down even though it has no scrollable content, so the
            // user can still reload.
            return true;
        } else {
            if (RecyclerViewScrollUtil.isAtTop(CommentActivity.getRecyclerView(activity))) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            } else {
                return false;
            }
        }
    }
    
    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        CommentActivity.prepareLoad(activity);
        CommentActivity.loadComments(activity, 1);
    }
    
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        CommentActivity.prepareLoad(activity);
        CommentActivity.loadComments(activity, 0);
    }
}
