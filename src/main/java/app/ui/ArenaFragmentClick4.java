/*
 * Click listener for the arena fragment. The butterknife debouncing base class filters rapid
 * repeat clicks and then calls doClick, which hands the click to the fragment's own onClick.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.ArenaIntroducedFragment;
import com.zallenia.reee.fragment.ArenaIntroducedFragment_ViewBinding;

public class ArenaFragmentClick4 extends DebouncingOnClickListener {
  public final ArenaIntroducedFragment_ViewBinding binding;

  public final ArenaIntroducedFragment fragment;

  public ArenaFragmentClick4(ArenaIntroducedFragment_ViewBinding binding, ArenaIntroducedFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on unchanged, so the fragment's handler receives the view that
    // was actually tapped.
    fragment.onClick(view);
  }
}
