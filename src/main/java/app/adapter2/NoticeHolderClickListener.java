/*
 * Forwards clicks on a notice row to the holder's onClickView. DebouncingOnClickListener decides
 * which clicks reach doClick and drops rapid repeats. The binding and the holder are both fixed
 * when the listener is built.
 */
package app.adapter2;

import android.view.View;

import com.zallenia.reee.adapter.dorroLix.BallParkNoticeAdapter;
import com.zallenia.reee.adapter.dorroLix.BallParkNoticeAdapter$BallParkNoticeAdapterHolder_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class NoticeHolderClickListener extends DebouncingOnClickListener {

  public final BallParkNoticeAdapter$BallParkNoticeAdapterHolder_ViewBinding binding;
  public final BallParkNoticeAdapter.BallParkNoticeAdapterHolder holder;

  public NoticeHolderClickListener(
      final BallParkNoticeAdapter$BallParkNoticeAdapterHolder_ViewBinding binding,
      final BallParkNoticeAdapter.BallParkNoticeAdapterHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    // The clicked view is handed over unchanged, so the holder sees which view was tapped.
    holder.onClickView(view);
  }
}
