package app.ui.adapter;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.adapter.DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding;

/**
 * Click adapter that passes clicks on to the holder's onClick.
 */
public class DetailsPlayClickListenerC extends b_2 {
  public final DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding binding;
  public final DetailsPlayAdapter.DetailsPlayAdapterHolder holder;

  public DetailsPlayClickListenerC(
      DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding binding,
      DetailsPlayAdapter.DetailsPlayAdapterHolder holder
  ) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override
  public void de(View view) {
    holder.onClick(view);
  }
}
