/*
 * Butter Knife click listener that forwards a click on a detail-play holder's view to that
 * holder's onClick, once the DebouncingOnClickListener base lets it through. The view binding it
 * receives is kept in a field and not read here.
 */
package app.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.adapter.DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding;

public class DetailsClickForwarderA extends DebouncingOnClickListener {
    public final DetailsPlayAdapter.DetailsPlayAdapterHolder holder;
    public final DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding binding;

    public DetailsClickForwarderA(DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding binding, DetailsPlayAdapter.DetailsPlayAdapterHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on unchanged, so the holder's onClick gets the view that
        // actually fired.
        holder.onClick(view);
    }
}
