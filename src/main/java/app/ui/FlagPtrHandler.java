/*
 * Lets a BasePtrFragment's frame start a refresh only while canRefresh is true, and a load-more
 * only while canLoadMore is true, each also needing the library's default check to find the
 * content at its top or bottom. Starting a gesture only calls startLoading with 0 for refresh or 1
 * for load-more, so no data is fetched here.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.TranscodeUploader;

public class FlagPtrHandler implements PtrHandler2 {
    public final BasePtrFragment fragment;

    public FlagPtrHandler(BasePtrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content,
                                      View footer) {
        if (!fragment.canLoadMore) return false;
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        if (!fragment.canRefresh) return false;
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        fragment.startLoading(1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        fragment.startLoading(0);
    }
}
