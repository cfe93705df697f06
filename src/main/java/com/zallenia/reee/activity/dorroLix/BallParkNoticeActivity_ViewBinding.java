/*
 * Connects BallParkNoticeActivity's empty layout, refresh layout and list fields to their views
 * through ButterKnife, and clears them again in unbind. Each lookup throws if its id is missing
 * from the layout, and the error message names the field.
 */
package com.zallenia.reee.activity.dorroLix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BallParkNoticeActivity_ViewBinding implements Unbinder {
    public BallParkNoticeActivity target;

    public BallParkNoticeActivity_ViewBinding(BallParkNoticeActivity target, View source) {
        this.target = target;

        target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        // findRequiredViewAsType also checks that the view is a PtrClassicFrameLayout, since the
        // activity calls autoRefresh and refreshComplete on it.
        target.mPtrFrameLay = Utils.findRequiredViewAsType(source, R.id.ptrFrameLay, "field 'mPtrFrameLay'", PtrClassicFrameLayout.class);
        target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BallParkNoticeActivity target = this.target;
        // unbind works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyLayout = null;
        target.mPtrFrameLay = null;
        target.mRvNotice = null;
    }
}
