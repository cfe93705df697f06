/*
 * Same forwarding as RecordViewClickListener, for another bound view. ButterKnife's debouncing
 * base filters out rapid repeat clicks before doClick runs, and the held binding is not read here.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.RecordFragment;
import com.zallenia.reee.fragment.RecordFragment_ViewBinding;

// Forwards a second bound view's click to RecordFragment.onViewClick.
public class RecordViewClickListenerAlt extends DebouncingOnClickListener {
    public final RecordFragment_ViewBinding binding;
    public final RecordFragment fragment;

    public RecordViewClickListenerAlt(RecordFragment_ViewBinding binding, RecordFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClick(view);
    }
}
