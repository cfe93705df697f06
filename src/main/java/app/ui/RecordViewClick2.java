package app.ui;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.fragment.RecordFragment;
import com.zallenia.reee.fragment.RecordFragment_ViewBinding;

/**
 * Forwards each click in de to RecordFragment.onViewClick; the binding is held but never read.
 */
public class RecordViewClick2 extends b_2 {
    private final RecordFragment_ViewBinding binding;
    private final RecordFragment recordFragment;

    public RecordViewClick2(RecordFragment_ViewBinding binding, RecordFragment recordFragment) {
        this.binding = binding;
        this.recordFragment = recordFragment;
    }

    @Override
    public void de(View view) {
        recordFragment.onViewClick(view);
    }
}
