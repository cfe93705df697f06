/*
 * Binds and clears the stage-name TextView of a SelectMatchAdapterHolder. ButterKnife.bind finds
 * this class by the holder's binary name plus "_ViewBinding", so the name and the (target, View)
 * constructor must stay unchanged.
 */
package com.zallenia.reee.adapter.competition;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class SelectMatchAdapter$SelectMatchAdapterHolder_ViewBinding implements Unbinder {
  public SelectMatchAdapter.SelectMatchAdapterHolder target;

  public SelectMatchAdapter$SelectMatchAdapterHolder_ViewBinding(
      SelectMatchAdapter.SelectMatchAdapterHolder target, View source) {
    this.target = target;

    target.mTvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'mTvStageName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectMatchAdapter.SelectMatchAdapterHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStageName = null;
  }
}
