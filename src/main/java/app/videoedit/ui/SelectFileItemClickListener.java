/*
 * On a tap in the selected list, makes the preview layout visible, then sends message 1 with the
 * file path of selectedAdapter's item at that position. SelectFileHandler loads that path into the
 * preview.
 */
package app.videoedit.ui;

import android.view.View;

import com.jaltetra.videoedit.SelectFileActivity;

import app.base2.BaseRecyclerAdapter;

public class SelectFileItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
  public final SelectFileActivity activity;

  public SelectFileItemClickListener(SelectFileActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(int position, View view, Object item) {
    activity.mPreviewVideoLayout.setVisibility(View.VISIBLE);
    activity.handler.sendMessage(
        activity.handler.obtainMessage(1, activity.selectedAdapter.getItem(position).getFilePath()));
  }
}
