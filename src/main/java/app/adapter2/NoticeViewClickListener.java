/*
 * Click listener for notice rows that passes each debounced click to the holder given at
 * construction. DebouncingOnClickListener sits in front of doClick and filters out quick repeat
 * taps before they reach the holder.
 */
package app.adapter2;

import android.view.View;

import com.zallenia.reee.adapter.dorroLix.BallParkNoticeAdapter;
import com.zallenia.reee.adapter.dorroLix.BallParkNoticeAdapter$BallParkNoticeAdapterHolder_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;

public class NoticeViewClickListener extends DebouncingOnClickListener {

    public final BallParkNoticeAdapter$BallParkNoticeAdapterHolder_ViewBinding binding;
    public final BallParkNoticeAdapter.BallParkNoticeAdapterHolder holder;

    public NoticeViewClickListener(
            final BallParkNoticeAdapter$BallParkNoticeAdapterHolder_ViewBinding binding,
            final BallParkNoticeAdapter.BallParkNoticeAdapterHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override public void doClick(View view) {
        // The tapped view goes to onClickView as is, so the holder works out what was pressed.
        holder.onClickView(view);
    }
}
