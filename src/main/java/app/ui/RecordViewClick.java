/*
 * Butter Knife debounced click listener: DebouncingOnClickListener drops clicks that arrive while
 * an earlier click is still being debounced, and calls doClick for the rest.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.RecordFragment;
import com.zallenia.reee.fragment.RecordFragment_ViewBinding;

/**
 * Forwards each click to RecordFragment.onViewClick; the binding is held but never read.
 */
public class RecordViewClick extends DebouncingOnClickListener {
    private final RecordFragment_ViewBinding binding;
    private final RecordFragment recordFragment;

    public RecordViewClick(RecordFragment_ViewBinding binding, RecordFragment recordFragment) {
        this.binding = binding;
        this.recordFragment = recordFragment;
    }

    @Override
    public void doClick(View view) {
        // The fragment receives the clicked view itself, so onViewClick does any branching by
        // view.
        recordFragment.onViewClick(view);
    }
}
