package app.ui;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.fragment.MeFragment;
import com.zallenia.reee.fragment.MeFragment_ViewBinding;

/**
 * Forwards view clicks to the fragment's onClick through the b_2 callback method de.
 */
public class MeClickListener extends b_2 {
    public final MeFragment_ViewBinding binding;
    public final MeFragment fragment;

    public MeClickListener(MeFragment_ViewBinding binding, MeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void de(View p0) {
        fragment.onClick(p0);
    }
}
