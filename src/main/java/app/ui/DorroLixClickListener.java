/*
 * Forwards clicks that pass the ButterKnife debouncing base class to the fragment's onViewClick
 * with the clicked view; the constructor only stores the binding and fragment references.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.DorroLixFragment;
import com.zallenia.reee.fragment.DorroLixFragment_ViewBinding;

public class DorroLixClickListener extends DebouncingOnClickListener {
  public final DorroLixFragment_ViewBinding binding;
  public final DorroLixFragment fragment;

  public DorroLixClickListener(DorroLixFragment_ViewBinding binding,
      DorroLixFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The fragment itself decides what the click does, based on which view it was given.
    fragment.onViewClick(view);
  }
}
