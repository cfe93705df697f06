/*
 * First step of a location picker: lists provinces parsed from city data and, on a tap, opens a
 * second-level fragment inside this one with that province's districts. loadCityData fills
 * provinceNames and districts in step, so index i of each refers to the same province, and the
 * click handler relies on this to pass both by position. The back button and the hardware back key
 * both close the whole activity.
 */
package com.zallenia.reee.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.ProvinceAdapter;
import com.zallenia.reee.model.CityData;
import app.util.CityDataParser;

import java.util.ArrayList;

public class FirstLocationFragment extends BaseFragment implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView provinceLabel;
    private ListView provinceList;
    private ProvinceAdapter provinceAdapter;
    private TextView tipText;
    /**
     * A static reference holds this fragment until it is destroyed. Every getInstance caller
     * gets the same object.
     */
    private static FirstLocationFragment instance;
    private int[] selectedIndexes;
    private ArrayList<CityData> cities;
    String[][] districts;
    ArrayList<String> provinceNames;

    public FirstLocationFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this object, so the next
        // getInstance call builds a fresh fragment.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Creates the fragment on first call, or again after the previous one was destroyed.
     */
    public static FirstLocationFragment getInstance() {
        if (instance == null) {
            instance = new FirstLocationFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, null);

        provinceList = (ListView) view.findViewById(R.id.locationList);
        titleText = (TextView) view.findViewById(R.id.headTitle);
        tipText = (TextView) view.findViewById(R.id.tip);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.slShowListView);
        // This screen hides the selected-location strip and the tip, leaving only the province
        // list.
        ll.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        provinceLabel = (TextView) view.findViewById(R.id.second_row);
        provinceLabel.setText("省/直辖市");
        titleText.setText("所在地");
        backButton = (ImageView) view.findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        provinceList.setVisibility(View.VISIBLE);
        // Must run before resetSelection and the adapter, which both read provinceNames.
        loadCityData();
        resetSelection();
        provinceAdapter = new ProvinceAdapter(provinceNames, getActivity());
        provinceList.setAdapter(provinceAdapter);
        provinceList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The bundle carries the province name, its index and its district names;
                        // for position 2 these come from provinceNames.get(2) and districts[2].
                        SecondLocationFragment item = SecondLocationFragment.getInstance();
                        Bundle arg = new Bundle();
                        arg.putString("current_position_content", provinceNames.get(
                                position));
                        arg.putInt("current_position", position);
                        arg.putStringArray("current_content", districts[position]);
                        item.setArguments(arg);
                        showSecondLevel(item);
                    }
                });
        // The root view must be focusable in touch mode to receive the key events that keyListener
        // handles.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(keyListener);
        return view;
    }

    private void loadCityData() {
        provinceNames = new ArrayList<>();
        cities = CityDataParser.parse();

        // One row per province, each sized to that province's district count, so a province with
        // no districts gets an empty array.
        districts = new String[cities.size()][];

        for (int i=0; i<cities.size();i++){
            provinceNames.add(cities.get(i).getName());
            districts[i] = new String[cities.get(i).getDistrict().size()];
            for (int j=0; j<cities.get(i).getDistrict().size(); j++){
                // Each district is stored as its toString text.
                districts[i][j] = cities.get(i).getDistrict().get(j).toString();
            }
        }
    }

    private void resetSelection() {
        // One slot per province, each starting at 0.
        selectedIndexes = new int[provinceNames.size()];
        for (int i = 0; i < provinceNames.size(); i++) {
            selectedIndexes[i] = 0;
        }
    }

    /**
     * The child fragment goes into the secondlayout container and onto the back stack. Each tap
     * adds a new second-level instance.
     */
    public void showSecondLevel(Fragment fragment) {
        FragmentTransaction transaction = this.getChildFragmentManager()
                .beginTransaction();
        transaction.add(R.id.secondlayout, fragment, "SecondFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the whole activity.
        switch (v.getId()) {
            case R.id.backButton:
                getActivity().finish();
                break;
        }
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Back is consumed and finishes the activity; the key-up and
            // every other key fall through.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        getActivity().finish();
                        return true;
                    default:
                        return false;
                }
            } else {
                return false;
            }
        }
    };
}
