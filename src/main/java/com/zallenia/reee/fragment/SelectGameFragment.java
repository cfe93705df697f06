/*
 * Lists the video records of one match period, identified by parentId, and opens the one the user
 * picks. startLoading creates the presenter on first use and requests the list; getGreatVideoList
 * shows the period's name, place and time and fills the adapter. Item clicks go through
 * SelectGameClickListener to openGameVideo. On the play page the chosen id is posted on EventBus
 * and the activity finishes; otherwise a detail activity opens with the match and period ids.
 */
package com.zallenia.reee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.competition.CompetitionDetailPlayNewActivity;
import com.zallenia.reee.adapter.GameVideoRecordAdapter;
import com.zallenia.reee.model.GameVideoRecordModel;
import com.zallenia.reee.model.network.competition.SelectGamePersenterBody;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import de.greenrobot.event.EventBus;

import app.event.MatchIdHolder;
import app.ui.SelectGameClickListener;
import app.ui.BasePtrFragment;
import app.competition.presenter.MatchSwitchPresenter;
import app.presenter.view.GreatVideoView;
import app.util.ViewUtils;
import app.util.DateUtils;
import app.media.video.ToastUtil2;

/*
    选择比赛视频界面
 */
@Deprecated
public class SelectGameFragment extends BasePtrFragment implements GreatVideoView
{
    public RecyclerView mRvGameList;
    public TextView    mTvEmpty;

    public TextView     mTvGameName;
    public TextView     mTvGamePlace;
    public TextView     mTvGameTime;
    public View         mGameInfoLayout;

    /**
     * Chooses between returning the selection to the previous screen and opening the detail
     * screen, and hides the period info header when true.
     */
    public boolean                       isPlayPage;
    public GameVideoRecordAdapter gameVideoAdapter;
    public String                        parentId;
    public MatchSwitchPresenter          presenter;


    /**
     * The match group id is stored under "parentId", which onCreateView reads and then passes both
     * to the list request and to the detail activity as "periodId".
     */
    public static SelectGameFragment newInstance(String title, String matchGroupId, boolean isPlayPage)
    {
        SelectGameFragment fragment = new SelectGameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("parentId", matchGroupId);
        bundle.putBoolean("isPlayPage", isPlayPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GameVideoRecordAdapter getGameVideoAdapter(SelectGameFragment fragment)
    {
        return fragment.gameVideoAdapter;
    }

    public static void openGameVideoFor(SelectGameFragment fragment, GameVideoRecordModel model)
    {
        fragment.openGameVideo(model);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_select_game, container, false);
        ButterKnife.bind(this, view);

        title = "选择视频";

        // Must be read before startLoading, which sends parentId with the request.
        parentId = getArguments().getString("parentId");
        isPlayPage = getArguments().getBoolean("isPlayPage", false);
        initView();

        isViewCreated = true;
        startLoading(0);

        loadVisibleData();

        return view;
    }

    public final void initView()
    {
        // On the play page the period header and its name are hidden; elsewhere both are shown.
        mGameInfoLayout.setVisibility(isPlayPage ? View.GONE : View.VISIBLE);
        mTvGameName.setVisibility(isPlayPage ? View.GONE : View.VISIBLE);
        initGameList();
    }

    public final void initGameList()
    {
        gameVideoAdapter = new GameVideoRecordAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvGameList.setLayoutManager(mLayoutManager);
        mRvGameList.setAdapter(gameVideoAdapter);

        gameVideoAdapter.setClickListener(new SelectGameClickListener(this));
    }



    /**
     * Only a video state of 1 is opened; any other state shows a toast and returns, on both the
     * play page and the detail path.
     */
    public final void openGameVideo(GameVideoRecordModel model)
    {
        if (model.getVideoState() != 1)
        {
            ToastUtil2.show(getContext(), "视频生成中，请稍后再来！");
            return;
        }
        if (isPlayPage)
        {
            //提示选择视频成功
            EventBus.getDefault().post(new MatchIdHolder(model.getId()));
            getActivity().finish();
        } else
        {
            //打开比赛详情界面
            Intent intent = new Intent(getContext(), CompetitionDetailPlayNewActivity.class);
            intent.putExtra("matchId", model.getId());
            intent.putExtra("periodId", parentId);
            startActivity(intent);
        }
    }

    @Override
    public void startLoading(int type)
    {
        if (isLoadingData)
        {
            return;
        }
        super.startLoading(type);

        // The presenter is created once and reused. onResume here is paired with onPause in
        // getGreatVideoList, which brackets each request.
        if (presenter == null)
        {
            presenter = new MatchSwitchPresenter(this);
        }
        presenter.onResume();
        presenter.getMatchList(parentId);
        showDialog();
    }


    /**
     * 显示比赛时间
     */
    public final void showPeriodInfo(SelectGamePersenterBody.PeriodBean period)
    {
        if (period == null)
        {
            return;
        }
        ViewUtils.setText(mTvGameName, period.getName());
        ViewUtils.setText(mTvGamePlace, period.getStadiumName());
        String timeFmt = DateUtils.format(period.getStartTime() * 1000L, "HH:mm")
                + "-" + DateUtils.format(period.getEndTime() * 1000L, "HH:mm");
        ViewUtils.setText(mTvGameTime, timeFmt);

    }


    @Override
    public void loadVisibleData()
    {
        if (isViewCreated && !isVisibleToUser)
        {
            return;
        }
    }

    @Override
    public void getGreatVideoList(BaseResponsEvent event)
    {
        // The dialog, presenter and refresh state are closed before the result code is checked, so
        // failure ends loading the same way success does.
        dismissDialog();
        presenter.onPause();
        finishLoading();
        if (event.code == 0)
        {
            SelectGamePersenterBody body = (SelectGamePersenterBody) event.body;
            //显示比赛节时间
            showPeriodInfo(body.getPeriod());
            //显示视频刷新列表
            gameVideoAdapter.setData(body.getTotalGameVideoRecordModel());
            //为空的时候显示提示

            mTvEmpty.setVisibility(body.getTotalGameVideoRecordModel() == null || body.getTotalGameVideoRecordModel().isEmpty() ? View.VISIBLE : View.GONE);
            // An empty or null list shows tv_empty and makes the list INVISIBLE, which keeps its
            // layout space, rather than GONE.
            mRvGameList.setVisibility(body.getTotalGameVideoRecordModel() == null || body.getTotalGameVideoRecordModel().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        } else
        {
            ToastUtil2.show(getContext(), event.message);
        }
    }



}
