/*
 * Sends clicks that pass the debouncing base class to MeFragment.onClick with the clicked view;
 * the stored binding and fragment are fixed at construction.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.MeFragment;
import com.zallenia.reee.fragment.MeFragment_ViewBinding;

public class MeFragmentClickListener2 extends DebouncingOnClickListener {
  public final MeFragment_ViewBinding binding;
  public final MeFragment fragment;

  public MeFragmentClickListener2(MeFragment_ViewBinding binding, MeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The fragment branches on the view it receives, so one handler can serve several views.
    fragment.onClick(view);
  }
}
