/*
 * Connects BallParkPlayBackActivity's refresh layout, empty tip and list fields, and sends back
 * button clicks to BallParkPlayBackClickListener, which is built from this binding and the target.
 * unbind clears the fields, removes the listener, and can run only once.
 */
package com.zallenia.reee.activity.dorroLix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

import app.dorrolix.callback.BallParkPlayBackClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BallParkPlayBackActivity_ViewBinding implements Unbinder {
    public BallParkPlayBackActivity target;

    /**
     * The back button has no field in the activity; this reference exists only so unbind can
     * remove its listener.
     */
    public View backLayoutView;

    public BallParkPlayBackActivity_ViewBinding(BallParkPlayBackActivity target, View source) {
        this.target = target;

        target.mPtrFrameLay = Utils.findRequiredViewAsType(source, R.id.ptrFrameLay, "field 'mPtrFrameLay'", PtrClassicFrameLayout.class);
        target.mTvEmptyTip = Utils.findRequiredView(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'");
        target.mRvHalf = Utils.findRequiredViewAsType(source, R.id.rv_half, "field 'mRvHalf'", RecyclerView.class);

        View view;
        // The error message names the method because this view is bound only for onViewClick.
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClick'");
        backLayoutView = view;
        view.setOnClickListener(new BallParkPlayBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        BallParkPlayBackActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrameLay = null;
        target.mTvEmptyTip = null;
        target.mRvHalf = null;

        // Removing the listener, which was built with the target, keeps the view from holding it
        // after unbinding.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
    }
}
