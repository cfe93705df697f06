/*
 * Inflates ptr_recyclerview once and keeps it in rootView, reads two optional string arguments,
 * and marks the view as created before calling loadVisibleData, whose visibility check has an
 * empty body.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallenia.reee.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends BasePtrFragment {


    /**
     * Read from the arguments bundle in onCreate; both stay null when no arguments were set.
     */
    public String param1;
    public String param2;

    public View rootView;

    public PlaceholderFragment() {
    }

    public static PlaceholderFragment newInstance(String param1, String param2) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation happens only on the first call; when the fragment's view is recreated, the
        // same rootView is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_recyclerview, container, false);

        }
        // The flag from BasePtrFragment is set on every call, including calls that return the
        // cached view.
        isViewCreated = true;

        loadVisibleData();

        return rootView;
    }


    @Override
    public void loadVisibleData() {
        if (isViewCreated && !isVisibleToUser) {

        }
    }


}
