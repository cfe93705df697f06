/*
 * Binds a recommend-position holder to its row. The constructor finds the cover image, the
 * tag-info container and the tag-name text by id in the source view, and throws if any is absent
 * or of the wrong type. unbind nulls all three and the stored holder.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class RecommendPositionAdapter$RecommendPositionAdapterHolder_ViewBinding implements Unbinder {
    public RecommendPositionAdapter.RecommendPositionAdapterHolder target;

    public RecommendPositionAdapter$RecommendPositionAdapterHolder_ViewBinding(RecommendPositionAdapter.RecommendPositionAdapterHolder target, View source) {
        this.target = target;

        target.mPostCover = Utils.findRequiredViewAsType(source, R.id.post_cover, "field 'mPostCover'", ImageView.class);
        target.mTagInfoLayout = Utils.findRequiredView(source, R.id.tag_info_layout, "field 'mTagInfoLayout'");
        target.mTvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'mTvTagName'", TextView.class);
    }

    @Override
    public void unbind() {
        RecommendPositionAdapter.RecommendPositionAdapterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the holder reference here makes any later unbind hit the check above and throw.
        this.target = null;

        target.mPostCover = null;
        target.mTagInfoLayout = null;
        target.mTvTagName = null;
    }
}
