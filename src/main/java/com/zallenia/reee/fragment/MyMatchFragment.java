/*
 * Shows the signed-in user's match records and lets them switch between their match groups through
 * a bottom dialog. onCreateView binds the views, builds the dialog's group list and the record
 * list, and restores state through initData before loading starts. getCompetitionTopTabCallBack
 * fills matchGroupList and picks the current group with selectCurrentMatchGroup.
 * getMyMatchCallBack turns the returned periods into record rows through showPeriods. saveState
 * writes the list, group id and user id into the arguments bundle on view destruction and on
 * instance save, and initData reads them back. EventBus registration is opened in onResume and
 * closed in onPause.
 */
package com.zallenia.reee.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.EntryRecordAdapter;
import com.zallenia.reee.model.EntryRecordModel;
import com.zallenia.reee.model.MatchGroup;
import com.zallenia.reee.model.network.competition.CompetitionMyMatchBody;
import com.zallenia.reee.model.network.competition.CompetitionTopTabBody;
import com.zallenia.reee.view.AdapterView.ZpRelativeLayout;
import com.zallenia.reee.widget.radarView.RadarView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.ui.adapter.MatchGroupAdapter;
import app.event.MyMatchEvent;
import app.event.TopTabEvent;
import app.ui.MyMatchTabListener;
import app.ui.MyMatchItemClickListener;
import app.ui.BasePtrFragment;
import app.presenter.view.MyMatchView;
import app.presenter.view.CompetitionTopTabView;
import app.util.SharedPrefs;
import app.util.AnalyticsEvents;
import app.util.ViewUtils;
import app.media.video.ToastUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyMatchFragment extends BasePtrFragment implements MyMatchView, CompetitionTopTabView
{
    /**
     * Adapter for the match-group list inside the selection dialog; created in
     * initSelectMatchView, filled and highlighted by refreshMatchList.
     */
    public MatchGroupAdapter matchAdapter;

    public List<CompetitionTopTabBody.MatchGroupListBean> matchGroupList;
    public MatchGroup                             matchGroup;
    /**
     * Index into matchGroupList of the highlighted group; -1 means none. selectCurrentMatchGroup
     * only ever sets it, so callers reset it to -1 before a fresh search.
     */
    public int  selectedMatchIndex = -1;
    public Dialog matchSelectDialog;

    /**
     * Id of the group being shown: taken from the arguments or saved state, then replaced by the
     * stored preference when that id is found in the list.
     */
    public String matchGroupId;

    /**
     * Fallback group id from the top-tab response, used by selectCurrentMatchGroup when
     * matchGroupId is empty.
     */
    public String myMatchGroupId;
    public String matchGroupName;
    public String userId;

    public RadarView        mRadarView;
    public RecyclerView     mRvEntryRecordList;
    public TextView mTvCurrentMatchName;
    public View     mChangMatchLayout;
    public ZpRelativeLayout     mUserInfoLayout;

    public View mSelectMatchLayout;
    public RecyclerView matchListView;
    public EntryRecordAdapter entryRecordAdapter;

    /**
     * initData reads "matchGroupId" and "userId" back from these arguments; "MyMatchs" is not put
     * here, so matchGroupList starts null unless saved state supplies it.
     */
    public static MyMatchFragment newInstance(String title, String matchGroupId, String userId)
    {
        MyMatchFragment fragment = new MyMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("matchGroupId", matchGroupId);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Dialog getMatchSelectDialog(MyMatchFragment fragment)
    {
        return fragment.matchSelectDialog;
    }

    public static String getMatchGroupId(MyMatchFragment fragment)
    {
        return fragment.matchGroupId;
    }

    public static MatchGroup getMatchGroup(MyMatchFragment fragment)
    {
        return fragment.matchGroup;
    }

    /**
     * Returns the value it stored, so a caller can assign and use the id in one expression.
     */
    public static String setMatchGroupId(MyMatchFragment fragment, String matchGroupId)
    {
        fragment.matchGroupId = matchGroupId;
        return matchGroupId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_competition_entry_record, container, false);
        // Binding must come first: initSelectMatchView and initEntryRecordList use the bound
        // views, and they would be null before this call.
        ButterKnife.bind(this, view);
        initSelectMatchView(view);
        disableLoadMore();
        initPtrFrameFlags(view, R.id.ptr_frame);
        initEntryRecordList();
        // Set before loadVisibleData, whose early return depends on it.
        isViewCreated = true;
        initData();
        mChangMatchLayout.setVisibility(View.VISIBLE);

        loadVisibleData();
        startLoading(0);

        return view;
    }

    /**
     * Inflates the dialog content once, detached from any parent; showMatchSelectDialog later
     * hands this same view to the dialog, and the group list inside it is kept in matchListView.
     */
    public final void initSelectMatchView(View view)
    {
        mRadarView.setEmptyHint("无数据");
        mSelectMatchLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_match, null);
        matchListView = mSelectMatchLayout.findViewById(R.id.rv_matchs);
        matchAdapter = new MatchGroupAdapter(getContext());
        matchListView.setLayoutManager(new LinearLayoutManager(getContext()));
        matchListView.setAdapter(matchAdapter);
        matchAdapter.setItemClickListener(new MyMatchTabListener(this));
    }

    public final void onDataReady()
    {

    }

    /**
     * Picks the current group in three steps: the id stored under "key_selete_my_match", then
     * matchGroupId, then myMatchGroupId as a fallback when matchGroupId is empty. With ids [a, b,
     * c] and stored "b", the index is 1 and matchGroupId becomes "b". With stored "z",
     * matchGroupId null and myMatchGroupId "c", the first loop finds nothing, matchGroupId becomes
     * "c" and the second loop gives index 2. A null or empty list changes nothing.
     */
    public final void selectCurrentMatchGroup()
    {
        if (matchGroupList == null || matchGroupList.isEmpty())
        {
            return;
        }
        String savedID = SharedPrefs.getInstance().getString("key_selete_my_match");
        if (!TextUtils.isEmpty(savedID))
        {
            for (int i = 0; i < matchGroupList.size(); i++)
            {
                //遍历对比是否有该赛事
                CompetitionTopTabBody.MatchGroupListBean tBean = matchGroupList.get(i);
                if (savedID.equals(tBean.getId()))
                {
                    selectedMatchIndex = i;
                    break;
                }
            }
        }
        // The stored id replaces matchGroupId only when it was found in the list; otherwise the
        // current id is kept for the second search.
        matchGroupId = selectedMatchIndex > -1 ? savedID : matchGroupId;
        if (TextUtils.isEmpty(matchGroupId))
        {
            matchGroupId = myMatchGroupId;
        }

        //没有找到上次保存的赛事时，按当前赛事id查找
        if (selectedMatchIndex < 0)
        {
            for (int i = 0; i < matchGroupList.size(); i++)
            {
                CompetitionTopTabBody.MatchGroupListBean tBean = matchGroupList.get(i);
                // matchGroupId may still be null here if myMatchGroupId was null too; it then
                // matches nothing.
                if (matchGroupId != null && matchGroupId.equals(tBean.getId()))
                {
                    selectedMatchIndex = i;
                    break;
                }
            }
        }

        //显示选中的赛事名称
        if (selectedMatchIndex > -1)
        {
            CompetitionTopTabBody.MatchGroupListBean tBean = matchGroupList.get(selectedMatchIndex);
            ViewUtils.setText(mTvCurrentMatchName,tBean.getShowName());
        }
    }


    /**
     * The selection is recomputed before the adapter gets the data, so the highlighted row and the
     * scroll position agree with the list being shown.
     */
    public final void refreshMatchList()
    {
        selectCurrentMatchGroup();
        matchAdapter.setData(matchGroupList);
        matchAdapter.setSelectedIndex(selectedMatchIndex);
        matchListView.scrollToPosition(selectedMatchIndex);
    }

    /**
     * Vertical list of EntryRecordModel rows; showPeriods replaces its contents.
     */
    public final void initEntryRecordList()
    {
        entryRecordAdapter = new EntryRecordAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvEntryRecordList.setLayoutManager(mLayoutManager);
        mRvEntryRecordList.setAdapter(entryRecordAdapter);
    }

    @Override
    public void startLoading(int type)
    {
        // isLoadingData comes from the base class; while a load is in progress, another call
        // returns at once instead of starting again.
        if (isLoadingData)
        {
            return;
        }
        super.startLoading(type);
        onFirstVisible();
    }

    /**
     * greenrobot EventBus 2 refuses to register a subscriber that has no public onEvent method, so
     * this handler lets onResume register the fragment.
     */
    public void onEvent(Object event){

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregistering here pairs with registering in onResume; EventBus throws when a subscriber
        // is registered twice, so the two calls must stay in matching lifecycle callbacks.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * getArguments() must be non-null, which newInstance guarantees. A "savedViewState" bundle,
     * once present, overrides all three values, including any that were saved as null.
     */
    public final void initData()
    {
        selectedMatchIndex = -1;
        matchGroupId = getArguments().getString("matchGroupId");
        userId = getArguments().getString("userId");
        matchGroupList = (List<CompetitionTopTabBody.MatchGroupListBean>) getArguments().getSerializable("MyMatchs");

        Bundle bundle = getArguments().getBundle("savedViewState");
        if (bundle != null)
        {
            matchGroupId = bundle.getString("matchGroupId");
            userId = bundle.getString("userId");
            matchGroupList = (List<CompetitionTopTabBody.MatchGroupListBean>) bundle.getSerializable("MyMatchs");
        }
    }

    @Override
    public void loadVisibleData()
    {
        if (isViewCreated && !isVisibleToUser)
        {
            return;
        }
    }

    public final void onFirstVisible()
    {
    }

    /**
     * Saves into the arguments bundle rather than outState, so a new view built by the same
     * fragment instance gets the state back through initData. The Serializable cast holds for the
     * ArrayList the top-tab callback creates.
     */
    public void saveState()
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyMatchs", (Serializable) matchGroupList);
        bundle.putString("matchGroupId", matchGroupId);
        bundle.putString("userId", userId);
        getArguments().putBundle("savedViewState", bundle);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Only plain fields are saved, so running after super.onDestroyView does not depend on the
        // views.
        saveState();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        saveState();
    }


    /**
     * Reached through MyMatchClickTarget, which the view binding attaches to rl_myself; only that
     * id opens the match dialog.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_myself:
                showMatchSelectDialog("heihiei");
                break;
        }
    }

    /**
     * The dialog is built on first use and reused afterwards; refreshMatchList runs on every call
     * so the list and highlight are current. It is not cancelable, so back presses do not close
     * it; the btn_cancel view in the layout does. It fills the window and is anchored at the
     * bottom.
     */
    public final void showMatchSelectDialog(String matchGroupId)
    {
        refreshMatchList();
        if (matchSelectDialog == null)
        {
            matchSelectDialog = new Dialog(getContext(), R.style.dialog_common);
            matchSelectDialog.setContentView(mSelectMatchLayout);
            matchSelectDialog.setCancelable(false);
            Window window = matchSelectDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            matchSelectDialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> matchSelectDialog.cancel());
        }
        matchSelectDialog.show();
    }


    /**
     * Analytics page start and end are reported only once isCreated is true; visibility changes
     * before creation are not reported.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated)
        {
            return;
        }
        if (isVisibleToUser)
        {
            MobclickAgent.onPageStart(AnalyticsEvents.myCompetition);
        } else
        {
            MobclickAgent.onPageEnd(AnalyticsEvents.myCompetition);
        }
    }


    /**
     * 显示所有比赛数据
     */
    public void showPeriods(List<CompetitionMyMatchBody.MatchPeriod> data){
        ArrayList<EntryRecordModel> matchPeriodList=new ArrayList<>();
        // On null or empty data the adapter is emptied and the method returns early.
        if (data == null || data.isEmpty())
        {
            entryRecordAdapter.setData(matchPeriodList);
            return ;
        }

        for (int j = 0; j < data.size(); j++)
        {
            //添加比赛节
            if (data.get(j).getMatchStatisticsList() != null && !data.get(j).getMatchStatisticsList().isEmpty())
            {
                matchPeriodList.addAll(data.get(j).getMatchStatisticsList());
            } else
                {
                EntryRecordModel periodRecord = new EntryRecordModel();
                periodRecord.setPeriodStartTime(data.get(j).getStartTime());
                periodRecord.setPeriodEndTime(data.get(j).getEndTime());
                periodRecord.setPeriodName(data.get(j).getName());
                periodRecord.setMatchGroupName(data.get(j).getMatchGroupName());
                periodRecord.setMatchGroupId(data.get(j).getMatchGroupId());
                periodRecord.setStadiumId(data.get(j).getStadiumId());

                periodRecord.setEmpty(true);
                    matchPeriodList.add(periodRecord);
            }
        }
        entryRecordAdapter.setData(matchPeriodList);
        entryRecordAdapter.setItemClickListener(new MyMatchItemClickListener(this));
    }

    /**
     * finishLoading runs first so the refresh state ends on success and on failure alike; code 0
     * is success, and any other code shows the event's message as a toast.
     */
    @Override
    public void getMyMatchCallBack(MyMatchEvent event)
    {
        finishLoading();
        if (event.code == 0)
        {
            CompetitionMyMatchBody tBody = event.body;
            matchGroup=tBody.matchGroup;
            showPeriods(tBody.periodList);
        } else
        {
            ToastUtil2.show(getContext(), event.message);
        }
    }

    /**
     * On success the list is cleared and refilled in place. When the response has no groups it
     * stays empty, and selectCurrentMatchGroup then returns early and leaves the label as it was.
     * The loop sets the label from the current matchGroupId; selectCurrentMatchGroup may overwrite
     * it with the finally selected group.
     */
    @Override
    public void getCompetitionTopTabCallBack(TopTabEvent event) //顶部选择栏目
    {
        //加载完成后的数据显示
        if(event.code== 0)
        {
            if (matchGroupList == null)
            {
                matchGroupList = new ArrayList<>();
            }
            matchGroupList.clear();
            //选择我的赛事的id
            if (event.body != null && event.body.getMyMatchGroupList() != null && !event.body.getMyMatchGroupList().isEmpty())
            {
                matchGroupList.addAll(event.body.getMyMatchGroupList());
                myMatchGroupId = event.body.getMyMatchGroupId();
                for (CompetitionTopTabBody.MatchGroupListBean tBean : matchGroupList)
                {
                    if(tBean.getId().equals(matchGroupId)){
                        matchGroupName=tBean.getShowName();
                        ViewUtils.setText(mTvCurrentMatchName,matchGroupName);
                        break;
                    }
                }

            }

            // Reset so the search starts over against the new list instead of keeping an index
            // from the old one.
            selectedMatchIndex = -1;
            selectCurrentMatchGroup();
            onDataReady();
        }else
        finishLoading();

    }


    /**
     * Returns the layout bound to rl_user_info; it is null after the view binding is cleared.
     */
    @Override
    public View getUserInfoView() {
        return mUserInfoLayout;
    }
}
