/*
 * Shows the second-level location entries passed in through the arguments under the chosen first
 * level, and saves one of them as part of the user's address. onCreateView copies the entries into
 * contents, sizes photoIndex through resetSelection, pre-checks entries found in the stored
 * address, and records taps in selectedContent. A tap on the save button builds the address in
 * saveLocation and sends it through ProfilePresenter.updateProfile. onSaveResult then stores the
 * returned user and finishes the activity, or shows the server message. The presenter is started
 * in onCreateView and paused in onDestroy.
 */
package com.zallenia.reee.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.CheckableListAdapter;
import app.user.UserStore;
import com.zallenia.reee.model.User;
import com.zallenia.reee.presenter.ProfilePresenter;
import com.zallenia.reee.presenter.callback.OnSaveListener;
import com.zallenia.reee.response.ApiResponse;
import app.media.video.ToastUtil2;

import java.util.ArrayList;

public class SecondLocationFragment extends BaseFragment implements View.OnClickListener, OnSaveListener {
    private TextView positionView;
    private TextView cityLabel;
    private TextView locationLabel;
    private ImageView backButton;
    private TextView saveButton;
    private ListView listView;
    /**
     * First-level text from the arguments. It is shown in the header and prefixed to every saved
     * address.
     */
    private String currentPositionContent;
    private int currentPosition;
    ArrayList<String> contents;
    CheckableListAdapter adapter;
    /**
     * One flag per entry in contents, where 1 means checked and 0 means unchecked, handed to the
     * adapter as its checked states. resetSelection replaces the whole array, so it always matches
     * contents in length.
     */
    int[] photoIndex;

    public SecondLocationFragment() {
    }

    /**
     * Creates a new instance on each call, so callers do not share the fragment object, its
     * arguments or its field state.
     */
    public static SecondLocationFragment getInstance() {
        return new SecondLocationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        hideFirstFragment();

        Bundle bundle = getArguments();
        // The arguments must carry these keys. The string array under current_content must be
        // present, because its length drives the copy loop.
        currentPositionContent = bundle.getString("current_position_content");
        currentPosition = bundle.getInt("current_position");
        String[] array_content = bundle.getStringArray("current_content");
        contents = new ArrayList<String>();
        for (int i = 0; i < array_content.length; i++) {
            contents.add(array_content[i]);
        }

        // Started here and paused in onDestroy, so the presenter is active for the fragment's
        // whole lifetime, not only while it is visible.
        presenter = new ProfilePresenter(this);
        presenter.onResume();

        View second = inflater.inflate(R.layout.location_contain, null);
        positionView = (TextView)second.findViewById(R.id.tv_province);
        positionView.setVisibility(View.VISIBLE);
        positionView.setText(currentPositionContent);

        cityLabel = (TextView)second.findViewById(R.id.tv_city_label);
        cityLabel.setText("市/区");
        locationLabel = (TextView)second.findViewById(R.id.tv_title);
        locationLabel.setText("所在地");
        backButton = (ImageView)second.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        saveButton = (TextView)second.findViewById(R.id.tv_save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        listView = (ListView)second.findViewById(R.id.lv_location);
        listView.setVisibility(View.VISIBLE);
        // This must run after contents is filled, since photoIndex is sized from contents.size().
        resetSelection();
        adapter = new CheckableListAdapter(contents, getActivity());
        // Pre-checking uses a substring test. For example, a stored address of "A  B" checks the
        // entry "B", and also any other entry that is a substring of it, so more than one flag can
        // be set.
        for (int i = 0; i < contents.size(); i++) {
            if (UserStore.getUser().getAddress().contains(contents.get(i))) {
                photoIndex[i] = 1;
            }
        }
        adapter.setCheckedStates(photoIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap clears all flags and sets only the tapped one, so the list behaves as a
                // single choice.
                resetSelection();
                photoIndex[position] = 1;
                adapter.setCheckedStates(photoIndex);
                adapter.notifyDataSetChanged();

                // Remembered so that saveLocation prefers the tapped entry over the pre-checked
                // ones.
                selectedContent = contents.get(position);
            }
        });

        return second;
    }

    private void hideFirstFragment(){
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag("FirstFragment");
        fm.beginTransaction().hide(fragment);
    }

    /**
     * Allocates a new array rather than clearing the old one, so the adapter is given a fresh
     * array each time.
     */
    final void resetSelection() {
        photoIndex = new int[contents.size()];
        for (int i = 0; i < contents.size(); i++) {
            photoIndex[i] = 0;
        }
    }

    /**
     * Stays null until the user taps an entry.
     */
    String selectedContent;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getFragmentManager().popBackStack();
                break;

            case R.id.tv_save:
                saveLocation();
                break;
        }
    }

    /**
     * The saved address is the first level, two spaces, then the chosen entry. If nothing was
     * tapped, the first pre-checked entry is used, or an empty string if none is checked.
     */
    private void saveLocation() {
        User user = UserStore.getUser();
        if (selectedContent == null) {
            selectedContent = "";
            for (int i = 0; i < photoIndex.length; i++) {
                if (photoIndex[i] == 1) {
                    selectedContent = contents.get(i);
                    break;
                }
            }
        }
        // The "不限" entry is saved as an empty string, so the address becomes the first level
        // followed by two spaces.
        if ("不限".equals(selectedContent)) {
            selectedContent = "";
        }
        // Only the address changes. Every other profile field is copied from the stored user, and
        // the final argument is passed as 0.
        presenter.updateProfile(user.getNickname(), user.getGender(),
                user.getAvatar(), currentPositionContent + "  " + selectedContent,
                user.getJerseyNo(), user.getPosition(), user.getSign(), 0);

    }

    private ProfilePresenter presenter;
    @Override
    public void onSaveResult(ApiResponse ar) {
        // Code 1 counts as success. The returned user replaces the stored one before the host
        // activity is finished, and any other code shows ar.message.
        if (ar.code ==1) {
            UserStore.saveUser(ar.getData());

            getActivity().finish();

            ToastUtil2.show(getActivity(), "保存成功");
        }
        else {
            ToastUtil2.show(getActivity(), ar.message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter.onResume() call in onCreateView.
        presenter.onPause();
    }
}
