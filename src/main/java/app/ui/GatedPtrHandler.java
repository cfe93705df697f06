/*
 * Like the flag handler, but each gesture is allowed by the fragment's isRefreshEnabled or
 * isLoadMoreEnabled together with the library's default check. Both methods return false in
 * BasePtrFragment, so a subclass must override them before any pull can start. Starting a gesture
 * only records state through startLoading, 0 for refresh and 1 for load-more.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.TranscodeUploader;

public class GatedPtrHandler implements PtrHandler2 {
    public final BasePtrFragment fragment;

    public GatedPtrHandler(BasePtrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content,
                                      View footer) {
        if (!fragment.isLoadMoreEnabled()) return false;
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        if (!fragment.isRefreshEnabled()) return false;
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
