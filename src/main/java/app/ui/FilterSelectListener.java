/*
 * Handles taps in the filter list by writing the tapped position into the static index shared with
 * VideoFilterController.
 */
package app.ui;

import android.view.View;

import app.ui.adapter.FilterAdapter;

public class FilterSelectListener implements FilterAdapter.OnItemClickListener {
    private final VideoFilterController filterController;

    public FilterSelectListener(VideoFilterController filterController){
        this.filterController = filterController;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the item that is already selected does nothing, so the player is not asked to
        // set the same filter again.
        if (VideoFilterController.selectedFilterIndex != position) {
            VideoFilterController.selectedFilterIndex = position;
            filterController.updateToggleState();
            filterController.filterAdapter.setSelectedPosition(position);
        }
    }
}
