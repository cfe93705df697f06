/*
 * Shows a province list built from CityDataParser output; tapping a row stacks a child fragment
 * for that province's districts. initData fills provinceNames and the parallel districts array
 * from the parsed cities, so index i in both refers to the same city. CityItemClickListener reads
 * both through the static accessors by list position. The back icon and the hardware Back key both
 * finish the host activity with RESULT_CANCELED.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zallenia.reee.R;
import com.zallenia.reee.model.CityData;

import app.ui.adapter.AddressListAdapter;
import app.util.CityDataParser;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class CityFragment extends PlaceholderFragment2 implements View.OnClickListener {
    /**
     * Built in the field initializer so onCreateView can attach it to the root view; it keeps this
     * fragment so it can reach getActivity().
     */
    private final View.OnKeyListener onKeyListener = new CityBackKeyListener(this);
    /**
     * districts[i] holds the district strings of cities.get(i), so it lines up row for row with
     * provinceNames.
     */
    private String[][] districts;
    private View iv_back;
    private TextView tv_title;
    private TextView tv_title_content;
    private ListView lv_location_show;
    private ArrayList<String> provinceNames;
    private ArrayList<CityData> cities;
    /**
     * Sized to provinceNames, so resetFlags must run after initData.
     */
    private int[] mFlags;
    private AddressListAdapter cityAdapter;
    /**
     * Shared instance that getInstance creates lazily.
     */
    private static CityFragment mInstance;
    private TextView provinceHintText;

    /**
     * These static accessors let the item click listener read the list data by tapped position.
     */
    public static ArrayList<String> getProvinceNames(CityFragment cityFragment) {
        return cityFragment.provinceNames;
    }

    public static String[][] getDistricts(CityFragment cityFragment) {
        return cityFragment.districts;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call,
     * with no locking.
     */
    public static CityFragment getInstance() {
        if (mInstance == null) {
            mInstance = new CityFragment();
        }
        return mInstance;
    }

    private void resetFlags() {
        // An empty province list gives a zero-length array.
        this.mFlags = new int[this.provinceNames.size()];
        for (int i = 0; i < this.provinceNames.size(); i++) {
            this.mFlags[i] = 0;
        }
    }

    private void initData() {
        this.provinceNames = new ArrayList();
        // Each parsed city becomes one list row; its name and its district list are copied into
        // flat structures for the adapter and the click listener.
        this.cities = CityDataParser.parse();
        this.districts = new String[this.cities.size()][];
        for (int i = 0; i < this.cities.size(); i++) {
            this.provinceNames.add(this.cities.get(i)
                    .getName());
            this.districts[i] = new String[this.cities.get(i)
                    .getDistrict()
                    .size()];
            for (int k = 0; k < this.cities.get(i)
                    .getDistrict()
                    .size(); k++) {
                // Each district element is stored through toString(), so districts holds plain
                // strings whatever the element type is.
                this.districts[i][k] = this.cities.get(i)
                        .getDistrict()
                        .get(k)
                        .toString();
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so no parent container applies layout params to the XML root.
        View view = inflater.inflate(R.layout.activity_select_community_name2, null);
        this.lv_location_show = (ListView) view.findViewById(R.id.lv_location_show);
        this.tv_title = (TextView) view.findViewById(R.id.tv_back_title);
        this.tv_title_content = (TextView) view.findViewById(R.id.tv_back_title_content);
        // The province header and the title subtitle are hidden, leaving only the province list.
        view.findViewById(R.id.LinearLayout_province)
                .setVisibility(View.GONE);
        this.tv_title_content.setVisibility(View.GONE);
        this.provinceHintText = (TextView) view.findViewById(R.id.tv_select_hint);
        this.provinceHintText.setText("省/直辖市");
        this.tv_title.setText("所在地");
        this.iv_back = view.findViewById(R.id.iv_back);
        this.iv_back.setOnClickListener(this);
        this.lv_location_show.setVisibility(View.VISIBLE);
        // initData must run before resetFlags and before the adapter is built, because both read
        // provinceNames.
        initData();
        resetFlags();
        this.cityAdapter = new AddressListAdapter(this.provinceNames, getActivity());
        this.lv_location_show.setAdapter(this.cityAdapter);
        this.lv_location_show.setOnItemClickListener(new CityItemClickListener(this));
        // The root must be focusable in touch mode to receive key events, or the Back key listener
        // would never fire.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(this.onKeyListener);
        return view;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity()
                        .finish();
                return;
            default:
                return;
        }
    }

    /**
     * Adds the fragment into location_container through the child fragment manager, tagged
     * "SecondFragment", and records the transaction on the back stack so it can be popped.
     */
    public void showSecondFragment(Fragment fragment) {
        FragmentTransaction manager = getChildFragmentManager()
                .beginTransaction();
        manager.add(R.id.location_container, fragment, "SecondFragment");
        manager.addToBackStack(null);
        manager.commit();
    }

}
