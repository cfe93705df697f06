/*
 * Forwards each click that butterknife's DebouncingOnClickListener lets through to the
 * DetailsPlayAdapterHolder given at construction. That base class drops clicks that follow another
 * too quickly, so a burst of fast taps does not reach the holder as many separate clicks.
 */
package app.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.adapter.DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding;

public class DetailsHolderClickListener extends DebouncingOnClickListener {
  public final DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding binding;
  public final DetailsPlayAdapter.DetailsPlayAdapterHolder holder;

  public DetailsHolderClickListener(
      DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding binding,
      DetailsPlayAdapter.DetailsPlayAdapterHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on unchanged, so the holder's onClick can tell which bound view
    // fired.
    holder.onClick(view);
  }
}
