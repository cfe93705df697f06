/*
 * Sends a debounced click to DorroLixFragment.onViewClick. The Butterknife base class ignores any
 * click that arrives before its posted re-enable has run on the main thread.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.DorroLixFragment;
import com.zallenia.reee.fragment.DorroLixFragment_ViewBinding;

public class DorroLixClickListenerB extends DebouncingOnClickListener {
    private final DorroLixFragment_ViewBinding binding;
    private final DorroLixFragment fragment;

    public DorroLixClickListenerB(DorroLixFragment_ViewBinding binding, DorroLixFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClick(view);
    }
}
