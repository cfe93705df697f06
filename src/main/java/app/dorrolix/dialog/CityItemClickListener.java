/*
 * Handles a tap on a city cell by passing the cell's data, cast to String, to the picker's
 * callback if one is set, then always closes the picker.
 */
package app.dorrolix.dialog;

import android.view.View;

import app.base2.BaseRecyclerAdapter;

public class CityItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final CityPickerDialog picker;

    public CityItemClickListener(CityPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(int position, View view, Object data) {
        if (picker.getCallback() != null) {
            picker.getCallback().onCitySelected((String)data);
        }
        picker.dismiss();
    }
}
