/*
 * Pull handler for the music list that allows only pull-down refresh, because load more is always
 * refused. Refresh is allowed outright when the adapter has no items, and otherwise only with the
 * list at its top and the library's default check passing. Both begin callbacks set a load type
 * before calling loadMusic: 0 for refresh and 1 for load more.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.SetMusicActivity;

import app.util.RecyclerViewScrollUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * 设置音乐界面下拉刷新通用回调
 */
public class SetMusicPtrHandler implements PtrHandler2 {
    public final SetMusicActivity activity;
    
    public SetMusicPtrHandler(SetMusicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return false;
    }
    
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // With no items there is nothing to scroll, so an empty list can still be pulled to
        // reload.
        if (SetMusicActivity.getMusicAdapter(activity).getItemCount() == 0) {
            return true;
        } else {
            if (RecyclerViewScrollUtil.isAtTop(SetMusicActivity.getRecyclerView(activity))) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                
            } else {
                return false;
            }
        }
    }
    
    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        SetMusicActivity.setLoadType(activity, 1);
        SetMusicActivity.loadMusic(activity);
    }
    
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        SetMusicActivity.setLoadType(activity, 0);
        SetMusicActivity.loadMusic(activity);
    }
}
