/*
 * Binds a tag holder to its row. The tag-name and count text views are found with a type check,
 * and the add-tag container as a plain View; a missing id throws and names the field. unbind nulls
 * the three fields and the holder reference, and throws if it is called a second time.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class ReeeTagNewAdapter$ReeeTagNewAdapterHolder_ViewBinding implements Unbinder {
    public ReeeTagNewAdapter.ReeeTagNewAdapterHolder target;

    public ReeeTagNewAdapter$ReeeTagNewAdapterHolder_ViewBinding(ReeeTagNewAdapter.ReeeTagNewAdapterHolder target, View source) {
        this.target = target;

        target.mTvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'mTvTagName'", TextView.class);
        target.mTvParticipateIn = Utils.findRequiredViewAsType(source, R.id.tv_participate_in, "field 'mTvParticipateIn'", TextView.class);
        target.mAddTagLayout = Utils.findRequiredView(source, R.id.add_tag_layout, "field 'mAddTagLayout'");
    }

    @Override
    public void unbind() {
        ReeeTagNewAdapter.ReeeTagNewAdapterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTagName = null;
        target.mTvParticipateIn = null;
        target.mAddTagLayout = null;
    }
}
