/*
 * Click handler for the transition list. It marks the tapped item as selected in the adapter and,
 * when a listener is attached, forwards that item's style to it.
 */
package app.videoedit.operation;

import android.view.View;

import app.base2.BaseRecyclerAdapter;

import com.jaltetra.videoedit.View.VideoEditLayout.TransitionOperationLayout;

public class TransitionItemSelectListener implements BaseRecyclerAdapter.OnItemClickListener {
    public final TransitionOperationLayout layout;

    public TransitionItemSelectListener(TransitionOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(int position, View view, Object o) {
        // update selection
        layout.transitionAdapter.selectPosition(position);

        // notify listener
        if (layout.listener != null) {
            // The layout's currentVolume field fills the float duration slot. The first flag is
            // passed as true and the second as false, and both are fixed regardless of which item
            // was tapped.
            layout.listener.setTransition(
                    layout.transitionAdapter.getItem(position).getStyle(),
                    layout.currentVolume,
                    true,false);
        }
    }
}
