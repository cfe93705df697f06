/*
 * Shows the background music of one type id in a vertical list. newInstance stores the type id in
 * the arguments. onCreateView reads it, builds the list and MusicAdapter, then calls loadData,
 * which creates the MusicPresenter once and requests music for that type id. Results come back
 * through onMusicTypeLoaded, which fills the adapter. The adapter's current position is shared
 * state: MusicClickListener sets it when a downloaded track plays, getPlayableName and
 * getPlayablePath read it, and visibility changes reset it to -1.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zallenia.reee.R;

import com.jaltetra.videoedit.modle.ReeeMusicBean;

import java.util.ArrayList;

import app.adapter.MusicAdapter;
import app.util.DownloadHelper;
import app.media.video.ToastUtil2;
import music.list.presenter.MusicPresenter;
import music.list.presenter.MusicResponse2;
import music.list.presenter.MusicView;

/**
 * 音乐列表的fragment
 */

public class MusicFragment extends Fragment implements MusicView {
    public RecyclerView recyclerView;
    public MusicAdapter adapter;
    public MusicPresenter presenter;
    public String typeId;
    /**
     * May be set before the view exists. setSelectListener forwards it to an existing adapter, and
     * initRecyclerView passes the stored value to a new one.
     */
    public MusicAdapter.PlayStateListener selectListener;


    MusicAdapter.PlayStateListener getSelectListener() {
        return selectListener;
    }


    MusicAdapter getAdapter() {
        return adapter;
    }

    public static MusicFragment newInstance(String typeId) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.music_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MusicAdapter(getContext());
        adapter.setItemChildClickListener(selectListener);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MusicClickListener(this));//点击播放或者下载
    }

    //加载数据
    public final void loadData() {
        if (presenter == null) {
            presenter = new MusicPresenter(this);
        }
        // Resumes the presenter before the query; onMusicTypeLoaded pauses it again once a
        // matching response arrives.
        presenter.onResume();
        presenter.searchBackgroundMusic(typeId);
    }

    public void releaseAdapter() {
        if (adapter != null) {
            adapter.release();
        }
    }

    //获取可以使用的背景音乐的名称
    public String getPlayableName() {
        int currentPosition = adapter.getCurrentPosition();
        // A negative position means nothing was played, so no track is offered.
        if (currentPosition < 0) return null;
        ReeeMusicBean bean = adapter.getItem(currentPosition);
        int status = DownloadHelper.getInstance().getDownloadStatus(bean.getUrl());
        // The current position is cleared even when the track isn't downloaded. So a
        // getPlayablePath call made after this one sees -1 and returns null.
        adapter.setCurrentPosition(-1);
        if (status != -3) {//下载完成才能使用
            return null;
        }
        return bean.getName();
    }

    //获取播放的地址
    public String getPlayablePath() {
        int currentPosition = adapter.getCurrentPosition();
        if (currentPosition < 0) return null;
        ReeeMusicBean bean = adapter.getItem(currentPosition);
        int status = DownloadHelper.getInstance().getDownloadStatus(bean.getUrl());
        if (status != -3) {//下载完成才能使用
            return null;
        }
        // Unlike getPlayableName, this leaves the current position unchanged.
        return DownloadHelper.getInstance().getLocalPath(bean.getUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_list, container, false);
        // getArguments() is non-null only when the fragment was built through newInstance.
        typeId = getArguments().getString("typeId");
        initRecyclerView(rootView);
        loadData();//加载数据
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter's player when the view is torn down, so playback doesn't outlive
        // the list.
        adapter.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {//不可见情况下，关闭播放
            if (adapter != null)
                adapter.pausePlayer();
        }
        if (adapter == null)
            return;
        // Runs on any visibility change, shown or hidden, so a track chosen before the change is
        // no longer reported by getPlayableName or getPlayablePath.
        adapter.setCurrentPosition(-1);
    }

    public void setSelectListener(MusicAdapter.PlayStateListener listener) {
        this.selectListener = listener;
        if (adapter != null) {
            adapter.setItemChildClickListener(listener);
        }
    }


    @Override
    public void onMusicTypeLoaded(final MusicResponse2 response) {
        // Type-list responses and results for another keyword are dropped. A fragment for type "3"
        // ignores a response whose keyword is "5".
        if (response.isMusicType || !typeId.equals(response.keyword)) {//参数不相同，不处理
            return;
        }
        if (presenter != null)
            presenter.onPause();//停止加载数据
        // Code 0 counts as success. A null music list then leaves the current data unchanged, and
        // any other code only shows a toast.
        if (response.code == 0) {
            ArrayList<ReeeMusicBean> list = response.body.backgroundMusicList;
            if (list != null) {
                adapter.setData(list);//直接设置成查询到的结果
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil2.show(getContext(), "获取音乐报错，稍后再试！");
        }
    }

}
