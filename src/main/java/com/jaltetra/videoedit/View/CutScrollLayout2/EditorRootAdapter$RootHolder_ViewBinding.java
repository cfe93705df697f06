/*
 * Binds the six view fields of an editor row holder to children of the row's inflated layout, and
 * releases them again. The constructor fills each field by resource id through ButterKnife's Utils
 * lookups, which throw when a required view is missing from the source hierarchy. unbind then
 * clears the fields so the holder drops its view references.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltetra.videoedit.R;

public class EditorRootAdapter$RootHolder_ViewBinding implements Unbinder {
    public EditorRootAdapter.RootHolder target;

    public EditorRootAdapter$RootHolder_ViewBinding(EditorRootAdapter.RootHolder target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", EditorItemRecyclerView.class);
        target.holderView = Utils.findRequiredView(source, R.id.holderView, "field 'holderView'");
        target.viewRect = Utils.findRequiredView(source, R.id.viewRect, "field 'viewRect'");
        target.imgSmallSpeakers = Utils.findRequiredViewAsType(source, R.id.img_small_speakers, "field 'imgSmallSpeakers'", ImageView.class);
        target.txtVolume = Utils.findRequiredViewAsType(source, R.id.txt_volume, "field 'txtVolume'", TextView.class);
        target.layoutSmallSpeakers = Utils.findRequiredView(source, R.id.layout_small_speakers, "field 'layoutSmallSpeakers'");
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling the field first makes a second unbind call
        // return early instead of clearing again.
        EditorRootAdapter.RootHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.recyclerview = null;
        target.holderView = null;
        target.viewRect = null;
        target.imgSmallSpeakers = null;
        target.txtVolume = null;
        target.layoutSmallSpeakers = null;
    }

}
