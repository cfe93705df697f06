/*
 * Handles a tap on a district row. It leaves only that row flagged, redraws the list, records the
 * chosen district and turns the save button on.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

public class LocationItemClickListener implements AdapterView.OnItemClickListener {
  public final LocationSelectFragment fragment;

  public LocationItemClickListener(LocationSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // initFlags allocates a fresh zeroed array, so the earlier choice is cleared and exactly one
    // flag is 1 after the next line.
    fragment.initFlags();
    fragment.mFlags[position] = 1;
    fragment.adapter.setFlags(fragment.mFlags);
    fragment.adapter.notifyDataSetChanged();
    fragment.selectedDistrict = fragment.mArrayList.get(position);
    fragment.saveText.setClickable(true);
    // Orange marks save as active; it starts grey and unclickable until a row is picked.
    fragment.saveText.setTextColor(Color.parseColor("#F46915"));
  }
}
