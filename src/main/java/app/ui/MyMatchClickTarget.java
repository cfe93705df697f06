/*
 * Debounced click listener for a MyMatchFragment view: each click that ButterKnife's debounce lets
 * through reaches doClick and is forwarded to the fragment's onClick. The binding is kept but
 * unused here.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.MyMatchFragment;
import com.zallenia.reee.fragment.MyMatchFragment_ViewBinding;

/**
 * Forwards a bound click to the fragment.
 */
public class MyMatchClickTarget extends DebouncingOnClickListener {
    private final MyMatchFragment_ViewBinding binding;
    private final MyMatchFragment fragment;

    public MyMatchClickTarget(MyMatchFragment_ViewBinding binding, MyMatchFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
