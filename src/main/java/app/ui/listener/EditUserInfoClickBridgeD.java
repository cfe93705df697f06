/*
 * Butter Knife debouncing click listener that forwards each accepted click to the edit-user-info
 * activity's onClick with the clicked view; the binding reference is stored but not used here.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.activity.EditUserInfoActivity_ViewBinding;

public class EditUserInfoClickBridgeD extends DebouncingOnClickListener {
  public final EditUserInfoActivity_ViewBinding binding;
  public final EditUserInfoActivity activity;

  public EditUserInfoClickBridgeD(EditUserInfoActivity_ViewBinding binding, EditUserInfoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Rapid repeated clicks are filtered by the superclass before doClick runs.
    this.activity.onClick(view);
  }
}
