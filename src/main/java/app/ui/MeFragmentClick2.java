/*
 * Click listener for MeFragment. The butterknife debouncing base class filters rapid repeat
 * clicks, then doClick passes the tapped view to the fragment's onClick.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.MeFragment;
import com.zallenia.reee.fragment.MeFragment_ViewBinding;

public class MeFragmentClick2 extends DebouncingOnClickListener {
  public final MeFragment_ViewBinding binding;

  public final MeFragment fragment;

  public MeFragmentClick2(MeFragment_ViewBinding binding, MeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
