/*
 * Finds the refresh frame, the empty-state text and the list view in the activity's layout and
 * stores them in its fields. Each lookup throws when the view is missing or has another type.
 * unbind clears the fields once and throws if it is called again.
 */
package com.zallenia.reee.activity.competition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GreatVideoActivity_ViewBinding implements Unbinder {
  public GreatVideoActivity target;

  public GreatVideoActivity_ViewBinding(GreatVideoActivity target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, 2131297701, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mDefaultText = Utils.findRequiredViewAsType(source, 2131296704, "field 'mDefaultText'", TextView.class);
    target.mRvGreatVideo = Utils.findRequiredViewAsType(source, 2131297846, "field 'mRvGreatVideo'", RecyclerView.class);
  }

  public void unbind() {
    GreatVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mDefaultText = null;
    target.mRvGreatVideo = null;
  }
}
