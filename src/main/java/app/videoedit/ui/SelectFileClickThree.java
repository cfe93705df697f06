/*
 * Butter Knife click listener for SelectFileActivity. Repeat taps are filtered by the debouncing
 * base class, and each remaining click's View goes to onViewClick, which decides per view.
 */
package app.videoedit.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jaltetra.videoedit.SelectFileActivity;
import com.jaltetra.videoedit.SelectFileActivity_ViewBinding;

public class SelectFileClickThree extends DebouncingOnClickListener {
  public final SelectFileActivity_ViewBinding binding;
  public final SelectFileActivity activity;

  public SelectFileClickThree(SelectFileActivity_ViewBinding viewBinding, SelectFileActivity selectFileActivity) {
    this.binding = viewBinding;
    this.activity = selectFileActivity;
  }

  @Override public void doClick(View view) {
    activity.onViewClick(view);
  }
}
