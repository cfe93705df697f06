/*
 * Butter Knife click listener for VideoEditActivity. After the base class debounces repeat taps,
 * doClick passes the clicked View to onClick, where behavior per view is chosen.
 */
package app.videoedit.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jaltetra.videoedit.VideoEditActivity;
import com.jaltetra.videoedit.VideoEditActivity_ViewBinding;

public class VideoEditClickFour extends DebouncingOnClickListener {
  public final VideoEditActivity_ViewBinding binding;
  public final VideoEditActivity activity;

  public VideoEditClickFour(VideoEditActivity_ViewBinding viewBinding, VideoEditActivity activity) {
    this.binding = viewBinding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
