/*
 * Lists the home courts to pick from on this screen. onCreate binds the views, registers on the
 * EventBus, takes the city of the last fix as the filter, builds the list, fetches the location
 * and starts the first load. loadData gives FindHomeCourtOnSubscribe only the activity and the
 * location; FindHomeCourtSubscriber gets the activity, so the selected city is not passed to them
 * directly. A non-empty city pick starts another load. The EventBus registration spans onCreate to
 * onDestroy, so the join event can close the screen.
 */
package com.zallenia.reee.activity.dorroLix;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaltetra.videoedit.modle.FindHomeCourtBussEvent;
import com.zallenia.reee.R;
import com.zallenia.reee.adapter.dorroLix.DorroLixListAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.dorroLix.DorroLixModle;

import app.dorrolix.callback.FindHomeCourtOnSubscribe;
import app.dorrolix.callback.FindHomeCourtSubscriber;
import app.dorrolix.dialog.CityPickerDialog;
import app.dorrolix.dialog.CreateHomeCourtDialog;
import app.util.AnalyticsEvents;
import app.util.LocationUtil;
import app.util.Navigator;
import app.util.TranscodeUploader;
import app.util.ViewUtils;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 找主场: shown after login when the user has no circle yet. Lists the home courts of the
 * selected city near the user; a court opens its circle page, where joining posts
 * ADD_CIRCLE_SUCCESS and this screen moves on to the main screen. Skipping also opens the main
 * screen; a court that is not listed can be proposed with the create dialog.
 */
public class FindHomeCourtActivity extends BaseActivity implements CityPickerDialog.CityPickListener {

    /**
     * Bound to R.id.rv_home_court by FindHomeCourtActivity_ViewBinding; ButterKnife.bind fills it
     * before initRecyclerView uses it.
     */
    public RecyclerView mRvDorroLix;

    public View mTvEmptyTip;

    public TextView mTvSelectCity;

    /**
     * Prefix for the location error line that TranscodeUploader logs.
     */
    public String TAG = "FindHomeCourtActivity";

    public DorroLixListAdapter adapter;

    /**
     * Starts as LocationUtil.city and is replaced only by a non-empty pick from the city dialog.
     */
    public String selectedCity;

    /**
     * [longitude, latitude]; filled by LocationUtil, and stays 0,0 while unknown.
     */
    public double[] location = new double[]{0.0, 0.0};

    /**
     * Created on the first tap of the city button and reused after that; null until then.
     */
    public CityPickerDialog cityDialog;

    /**
     * Static accessors that let code holding the activity read its city, adapter and tag.
     */
    public static String getSelectedCity(FindHomeCourtActivity activity) {
        return activity.selectedCity;
    }

    public static DorroLixListAdapter getAdapter(FindHomeCourtActivity activity) {
        return activity.adapter;
    }

    public static String getTag(FindHomeCourtActivity activity) {
        return activity.TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_home_court);
        setFullScreen(true);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The city of the last location fix is the initial filter.
        selectedCity = LocationUtil.city;
        ViewUtils.setText(mTvSelectCity, selectedCity);

        initRecyclerView();

        // fetchLocation may throw. On failure a new double[2] is used, which Java fills with
        // zeros, so the location stays at the 0,0 "unknown" value.
        try {
            location = LocationUtil.getInstance().fetchLocation(this, null);
        } catch (Exception e) {
            location = new double[2];
            TranscodeUploader.logInfo(TAG, "Get Location error！" + e.getMessage());
        }
        // Must follow initRecyclerView, which creates the adapter; called before it, adapter would
        // still be null.
        adapter.setUserLocation(location);
        loadData();
    }

    public final void initRecyclerView() {
        mRvDorroLix.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DorroLixListAdapter(this);
        mRvDorroLix.setAdapter(adapter);
        // The listener looks the bean up in the adapter by position and opens its circle page by
        // id.
        adapter.setItemClickListener((pos, view, data) -> {
            DorroLixModle bean = adapter.getItem(pos);
            DorroLixActivity.start3(this, bean.getId());
        });
    }

    public final void loadData() {
        // Both subscribeOn and observeOn are io, so the subscriber also runs off the main thread.
        // The returned subscription is not kept.
        Observable.create(new FindHomeCourtOnSubscribe(this, location))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new FindHomeCourtSubscriber(this));
    }

    @Override
    public void onCitySelected(String city) {
        // An empty city leaves the current filter and list untouched.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        selectedCity = city;
        ViewUtils.setText(mTvSelectCity, selectedCity);
        loadData();
    }

    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.back_layout) {
            // Skipping still leads on to the main screen, which this screen stands in for.
            AnalyticsEvents.onEvent(this, AnalyticsEvents.leaveGuideSkip);
            Navigator.openMain(this, null);
            finish();
        } else if (id == R.id.ll_city_button) {
            // The same dialog is shown again on later taps; the callback is set each time before
            // show.
            if (cityDialog == null) {
                cityDialog = new CityPickerDialog(this);
            }
            cityDialog.setCallback(this);
            cityDialog.show();
        } else if (id == R.id.tv_create_home_court) {
            new CreateHomeCourtDialog(this).show();
        }
    }

    /**
     * A circle joined from the circle page opened here: the user now has a circle, so the main
     * screen follows.
     */
    public void onEventMainThread(FindHomeCourtBussEvent event) {
        // Other event types are ignored here.
        if (event.getType() == FindHomeCourtBussEvent.ADD_CIRCLE_SUCCESS) {
            Navigator.openMain(this, null);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
