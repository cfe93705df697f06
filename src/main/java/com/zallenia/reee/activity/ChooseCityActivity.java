/*
 * Lists the city names passed in the intent as a three-column grid under the located city, and
 * returns whichever one is tapped to the caller before closing. Both the header and the grid feed
 * chooseCity, which is the only place a result is set; leaving through the back row sets none.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.adapter2.TextAdapter;
import app.base2.BaseRecyclerAdapter;
import app.binding.StatusBarUtil;
import app.util.LocationUtil;

import java.util.ArrayList;

/**
 * 切换城市: the located city on top and the cities passed in "cityList" as a grid, led by "全国".
 * The choice goes back with result code 8194 under "ChooseCity"; "全国" goes back as "".
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * The located city when the screen was last opened; callers record it next to the choice.
     */
    public static String currentCity = "";

    public TextView mCurrentCityTv;
    public RecyclerView mCityRecycler;
    public TextAdapter cityAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("切换城市");

        // Refreshed from LocationUtil.city on every create; being static, the value stays readable
        // after this screen closes.
        currentCity = LocationUtil.city;
        mCurrentCityTv = (TextView) findViewById(R.id.tv_current_city);
        mCurrentCityTv.setText(currentCity);
        mCurrentCityTv.setOnClickListener(this);

        // Insertion order is kept and the contains check drops repeats, the first one winning;
        // since "全国" goes in first, a "全国" in the extra is skipped too. Example: [上海, 北京, 上海]
        // becomes [全国, 上海, 北京].
        ArrayList<String> cities = new ArrayList<String>();
        cities.add("全国");
        // A missing extra gives null, leaving a grid that holds only "全国".
        ArrayList<String> cityList = (ArrayList<String>) getIntent().getSerializableExtra("cityList");
        if (cityList != null) {
            for (String city : cityList) {
                if (!cities.contains(city)) {
                    cities.add(city);
                }
            }
        }

        mCityRecycler = (RecyclerView) findViewById(R.id.rv_city);
        // Three cities per row, as in the city picker dialog.
        mCityRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        cityAdapter = new TextAdapter(this);
        cityAdapter.setItemClickListener(this);
        mCityRecycler.setAdapter(cityAdapter);
        cityAdapter.setData(cities);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_current_city:
                chooseCity(currentCity);
                break;
        }
    }

    @Override
    public void onItemClick(int position, View view, Object data) {
        // data is cast to String, so the adapter's items must be the strings set above.
        chooseCity((String) data);
    }

    /**
     * Both tap paths end here; after setResult the screen finishes at once, so only one choice is
     * returned per opening.
     */
    public final void chooseCity(String city) {
        // Without a located city there is nothing to choose.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("ChooseCity", "全国".equals(city) ? "" : city);
        setResult(8194, intent);
        finish();
    }
}
