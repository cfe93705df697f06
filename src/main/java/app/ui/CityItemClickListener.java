/*
 * Opens the district step when a province row is tapped. It packs the province name, the position
 * and that province's district array into the shared LocationSelectFragment's arguments, then asks
 * CityFragment to stack that fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

public class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final CityFragment cityFragment;

    public CityItemClickListener(CityFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationSelectFragment fragment = LocationSelectFragment.getInstance();
        // Taps are ignored while the shared instance is still attached, so it is never added
        // twice.
        if (fragment.isAdded()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("current_position_content", CityFragment.getProvinceNames(this.cityFragment).get(position));
        bundle.putInt("current_position", position);
        bundle.putStringArray("current_content", CityFragment.getDistricts(this.cityFragment)[position]);
        fragment.setArguments(bundle);
        this.cityFragment.showSecondFragment(fragment);
    }
}
