package com.zallenia.reee.activity.dorroLix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.internal.ViewFinder;

import com.tencent.qcloud.tim.uikit.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the list page's views from the inflated layout; each lookup carries a field description
 * used when the view is missing or of the wrong type.
 */
public class BallParkNoticeActivity_ViewBinding implements Unbinder {
    public BallParkNoticeActivity target;

    public BallParkNoticeActivity_ViewBinding(BallParkNoticeActivity target, View source) {
        this.target = target;

        target.mEmptyLayout = ViewFinder.findView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        // The refresh layout must be bound before onCreate calls initRefresh, or that call fails
        // on a null field.
        target.mPtrFrameLay = ViewFinder.findViewAsType(source, R.id.ptrFrameLay, "field 'mPtrFrameLay'", PtrClassicFrameLayout.class);
        target.mRvNotice = ViewFinder.findViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
    }
}
