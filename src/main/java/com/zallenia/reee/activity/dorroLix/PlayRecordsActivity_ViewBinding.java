/*
 * Connects PlayRecordsActivity's refresh layout, empty tip and list to its layout and attaches the
 * back button's listener. unbind clears all of them once, and a second call throws.
 */
package com.zallenia.reee.activity.dorroLix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

import app.dorrolix.callback.PlayRecordsClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the play records page's views; the back button is bound only for its click handler.
 */
public class PlayRecordsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    public PlayRecordsActivity target;

    public View backLayoutView;

    public PlayRecordsActivity_ViewBinding(PlayRecordsActivity target, View source) {
        this.target = target;

        // Each required lookup throws when its id is absent from source; the quoted text names the
        // field in that error.
        target.mPtrFrameLay = Utils.findRequiredViewAsType(source, R.id.ptrFrameLay, "field 'mPtrFrameLay'", PtrClassicFrameLayout.class);
        target.mTvEmptyTip = Utils.findRequiredView(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'");
        target.mRvRecords = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'mRvRecords'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClick'");
        backLayoutView = view;
        view.setOnClickListener(new PlayRecordsClickListener(this, target));
    }

    @Override
    public void unbind() {
        PlayRecordsActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrameLay = null;
        target.mTvEmptyTip = null;
        target.mRvRecords = null;

        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
    }
}
