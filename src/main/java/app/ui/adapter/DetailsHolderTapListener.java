/*
 * Passes debounced taps on a DetailsPlayAdapterHolder view to that holder's onClick. Butterknife's
 * DebouncingOnClickListener calls doClick only for clicks it does not drop as too close to the
 * previous one.
 */
package app.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.adapter.DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding;

public class DetailsHolderTapListener extends DebouncingOnClickListener {
  public final DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding binding;
  public final DetailsPlayAdapter.DetailsPlayAdapterHolder holder;

  public DetailsHolderTapListener(
      DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding binding,
      DetailsPlayAdapter.DetailsPlayAdapterHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View v) {
    // The holder gets the tapped view itself, so one onClick can serve every view this listener is
    // attached to.
    holder.onClick(v);
  }
}
