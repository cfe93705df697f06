/*
 * Wheel listener that copies the selected position into MatchEventDialog whenever the wheel
 * settles on an item.
 */
package app.dorrolix.dialog;

import com.zallenia.reee.view.ReeeWheelView.WheelView;

public class WheelScrollCallback extends WheelView.OnWheelViewListener {
    public final MatchEventDialog matchEventDialog;

    public WheelScrollCallback(MatchEventDialog matchEventDialog) {
        this.matchEventDialog = matchEventDialog;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        super.onSelected(selectedIndex, item);
        // The stored index is one less than the wheel's index; e.g. position 3 is saved as 2.
        MatchEventDialog.setSelectedIndex(matchEventDialog,selectedIndex - 1);
    }
}
