/*
 * Shows one user's combat statistics from a UserCombatInfo passed in the fragment arguments. The
 * screen has a header with star, level, combat value and rank, a five-axis radar chart, and a list
 * of the user's matches below. The calls run in order: onCreate reads the arguments, onCreateView
 * inflates the layout, initViews builds the adapter and inflates the header, and initData fills
 * the header, radar and list. When no info was passed, the views are built but left empty. Taps on
 * match rows go to PersonalMatchClickListener, which reaches the adapter through the static
 * accessor.
 */
package app.competition.match;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.competition.PersonalMatchInfoAdapter;
import com.zallenia.reee.model.competition.UserCombatInfo;
import com.zallenia.reee.widget.radarView.RadarView;

import app.radar.chart.AnimeValueProvider;
import app.ui.BasePtrFragment;
import app.util.AppEnvUtil;
import app.util.Navigator;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 个人赛事统计
 */

public class PersonalCombatFragment extends BasePtrFragment {

    public RadarView mRadarView;
    public TextView mTvRanking;
    public TextView mTvPowerValue;
    public TextView tvCombatStar;
    public TextView tvCombatLevel;
    public TextView tvPowerLabel;
    public TextView tvRankValue;
    public PersonalMatchInfoAdapter matchAdapter;
    public RecyclerView mRvMatch;
    public UserCombatInfo userCombatInfo;

    public View rootView;

    /**
     * Lets PersonalMatchClickListener reach the adapter to look up the tapped row.
     */
    public static PersonalMatchInfoAdapter getMatchAdapter(PersonalCombatFragment fragment) {
        return fragment.matchAdapter;
    }

    /**
     * The parameter is the inflated header view, not the fragment's rootView field, so every
     * lookup searches the header layout. The question icon opens the combat help page in a web
     * view with an empty title.
     */
    public final void initHeader(View rootView) {
        mRadarView = (RadarView) rootView.findViewById(R.id.radarView);
        tvCombatStar = (TextView) rootView.findViewById(R.id.tvCombatStar);
        tvCombatLevel = (TextView) rootView.findViewById(R.id.tvCombatLevel);
        mTvPowerValue = (TextView) rootView.findViewById(R.id.tv_power_value);
        tvPowerLabel = (TextView) rootView.findViewById(R.id.tvPowerLabel);
        tvRankValue = (TextView) rootView.findViewById(R.id.tv_power_ranking);
        mTvRanking = (TextView) rootView.findViewById(R.id.tv_ranking);

        rootView.findViewById(R.id.ivQuestion).setOnClickListener(view -> Navigator.openWebViewInActivity(getActivity(), "", AppEnvUtil.getCombatHelpUrl()));

    }

    public final void initViews() {

        mRvMatch = (RecyclerView) rootView.findViewById(R.id.rvMatch);
        mRvMatch.setLayoutManager(new LinearLayoutManager(getContext()));
        matchAdapter = new PersonalMatchInfoAdapter(getContext());
        mRvMatch.setAdapter(matchAdapter);

        // Inflated without a parent and handed to the adapter as its header. initHeader must run
        // here, before initData writes into these TextViews.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_personal_match_header, null, false);
        initHeader(headerView);
        matchAdapter.setHeaderView(headerView);
        matchAdapter.setItemChildClickListener(new PersonalMatchClickListener(this));
    }

    public final void initRadarView() {
        // Axis values are plotted against a maximum of 1.
        mRadarView.setMaxValue(1);
        List<Integer> colorLayers = new ArrayList();
        // Five layer colours are parsed from ARGB hex strings and passed as one list.
        Collections.addAll(colorLayers, Color.parseColor("#2E9D4109"), Color.parseColor("#299D4109"),
                Color.parseColor("#269D4109"), Color.parseColor("#1F9D4109"), Color.parseColor("#1A9D4109"));
        mRadarView.setLayerColor(colorLayers);
        // If any one of the five ranks is missing, all subtitles are blank, so the chart never
        // shows a partial set of ranks.
        if (userCombatInfo.getReboundRank() == null || userCombatInfo.getStealRank() == null || userCombatInfo.getAssistRank() == null || userCombatInfo.getBlockRank() == null || userCombatInfo.getScoreRank() == null) {
            mRadarView.setmVertexTextSub(Arrays.asList("", "", "", "", ""));
        } else {
            List<String> subTextVertex = new ArrayList();
            Collections.addAll(subTextVertex,
                    "联盟第" + (userCombatInfo.getReboundRank() == null ? "" : userCombatInfo.getReboundRank()),
                    "联盟第" + (userCombatInfo.getStealRank() == null ? "" : userCombatInfo.getStealRank()),
                    "联盟第" + (userCombatInfo.getAssistRank() == null ? "" : userCombatInfo.getAssistRank()),
                    "联盟第" + (userCombatInfo.getBlockRank() == null ? "" : userCombatInfo.getBlockRank()),
                    "联盟第" + (userCombatInfo.getScoreRank() == null ? "" : userCombatInfo.getScoreRank()));
            mRadarView.setmVertexTextSub(subTextVertex);
        }
        // Axis order is rebound, steal, assist, block, score in every list, which keeps labels and
        // values aligned. Averages show one decimal, so 7.46 becomes 7.5. A null average leaves
        // the label with no number.
        List<String> contentVertex = new ArrayList();
        Collections.addAll(contentVertex,
                "场均篮板" + (userCombatInfo.getAvgRebound() == null ? "" : String.format("%.1f", userCombatInfo.getAvgRebound().floatValue())),
                "场均抢断" + (userCombatInfo.getAvgSteal() == null ? "" : String.format("%.1f", userCombatInfo.getAvgSteal().floatValue())),
                "场均助攻" + (userCombatInfo.getAvgAssist() == null ? "" : String.format("%.1f", userCombatInfo.getAvgAssist().floatValue())),
                "场均盖帽" + (userCombatInfo.getAvgBlock() == null ? "" : String.format("%.1f", userCombatInfo.getAvgBlock().floatValue())),
                "场均得分" + (userCombatInfo.getAvgScore() == null ? "" : String.format("%.1f", userCombatInfo.getAvgScore().floatValue())));
        mRadarView.setVertexText(contentVertex);

        // A missing position is plotted as 0, at the chart centre.
        List<Float> vertexPercent = new ArrayList();
        Collections.addAll(vertexPercent,
                userCombatInfo.getReboundPosition() == null ? 0f : userCombatInfo.getReboundPosition().floatValue(),
                userCombatInfo.getStealPosition() == null ? 0f : userCombatInfo.getStealPosition().floatValue(),
                userCombatInfo.getAssistPosition() == null ? 0f : userCombatInfo.getAssistPosition().floatValue(),
                userCombatInfo.getBlockPosition() == null ? 0f : userCombatInfo.getBlockPosition().floatValue(),
                userCombatInfo.getScorePosition() == null ? 0f : userCombatInfo.getScorePosition().floatValue());


        AnimeValueProvider provider = new AnimeValueProvider(vertexPercent);
        // Cleared first so a repeated call replaces the series instead of adding a second one.
        mRadarView.clearData();
        mRadarView.addData(provider);
    }

    public final void initData() {
        // Without info the header stays unfilled, and the chart and list get no data.
        if (null == userCombatInfo) {
            return;
        }
        // Calls toString on the star directly, so it expects a non-null combat star, unlike the
        // null-checked radar fields.
        ViewUtils.setText(tvCombatStar, userCombatInfo.getCombatStar().toString());
        ViewUtils.setText(tvCombatLevel, userCombatInfo.getCombatLevelName() + userCombatInfo.getCombatStar() + "星");
        ViewUtils.setText(mTvPowerValue, String.valueOf(userCombatInfo.getCombat()));
        // The %d format needs an integral combat value. A combat of 1500 gives the label text
        // followed by 1500, and the rank line below works the same way.
        ViewUtils.setText(tvPowerLabel, String.format("战力值%d", userCombatInfo.getCombat()));
        ViewUtils.setText(tvRankValue, String.valueOf(userCombatInfo.getRank()));
        ViewUtils.setText(mTvRanking, String.format("排名%d", userCombatInfo.getRank()));
        initRadarView();
        // Rows come from the info's collected match list. Each row's position is later used by the
        // click listener as its tag.
        matchAdapter.setData(userCombatInfo.getPlayerStatMatchCollectList());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, or without the "UserCombatInfo" entry, the info stays null and
        // initData returns early.
        if (null != getArguments()) {
            userCombatInfo = (UserCombatInfo) getArguments().getSerializable("UserCombatInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once, but initViews and initData run on every call, rebuilding
        // the adapter and header each time.
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal_combat, container, false);
        }
        initViews();
        initData();
        return rootView;
    }


    @Override
    public void loadVisibleData() {}

}
