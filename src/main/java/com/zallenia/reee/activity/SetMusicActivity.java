/*
 * Shows a music picker in a half-height window at the bottom of the screen. MusicListPresenter
 * loads the tracks for the music id taken from the "music_type" extra. markDownloadedItems flags
 * the tracks the current user has already downloaded, and on the first load the track passed in is
 * selected again by name. Tapping a row selects it and starts or stops a preview through
 * MusicPlayService, which is stopped again in onPause, while the object click listener starts a
 * MusicDownloadThread for that item. The confirm button returns the selected item as "musicItem"
 * with result code 100 and closes the window with an exit animation.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.DownloadVideo;
import com.zallenia.reee.model.MusicItem;
import com.zallenia.reee.model.MusicStatues;
import com.zallenia.reee.service.MusicPlayService;

import app.ui.listener.MusicProgressHandler;
import app.ui.listener.SetMusicPtrHandler;
import app.ui.listener.MusicDownloadListener;
import app.ui.adapter.OnObjectClickListener;
import app.ui.adapter.MusicListAdapter;
import app.ui.adapter.HeaderFooterAdapter;
import app.download.DownloadUtils;
import app.download.MusicDownloadThread;
import app.download.DownloadDao;
import app.event.MusicListEvent;
import app.presenter.view.MusicListView;
import app.presenter.MusicListPresenter;
import app.user.UserStore;
import app.util.ScreenUtil;
import app.util.ApkUtils;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The two onItemClick overloads serve the two listener types registered on the adapter in
 * onCreate.
 */
public class SetMusicActivity extends BaseActivity implements View.OnClickListener,MusicListView,OnObjectClickListener,HeaderFooterAdapter.OnItemClickListener<MusicItem>{
	public TextView mTitle;
	public RecyclerView mRcv;
	public MusicListAdapter mAdapter;
	public View backButton;
	public View confirmButton;
	public PtrClassicFrameLayout mPtrFrame;
	public MusicListPresenter musicListPresenter;
	public ArrayList<MusicItem> musicList = new ArrayList<>();
	/**
	 * Taken from the incoming item and passed to each list load; it stays null when there is no
	 * incoming item.
	 */
	public String musicId;
	/**
	 * 0 marks the first load, which restores the previous selection; any other value set through
	 * setLoadType makes a load only replace the data.
	 */
	public int loadType = 0;
	//handler
	public Handler handler = new MusicProgressHandler(this);
	// service
	public Intent serviceIntent;
	/**
	 * The track passed in: its name is used to select it again and its positionInList is copied
	 * into the result.
	 */
	public MusicItem selectedItem;

	public static MusicListAdapter getMusicAdapter(SetMusicActivity activity) {
		return activity.mAdapter;
	}

	public static void loadMusic(SetMusicActivity activity) {
		activity.loadMusicList();
	}

	public static RecyclerView getRecyclerView(SetMusicActivity activity) {
		return activity.mRcv;
	}

	public static Handler getHandler(SetMusicActivity activity) {
		return activity.handler;
	}

	public static int setLoadType(SetMusicActivity activity, int loadType) {
		activity.loadType = loadType;
		return loadType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131492979);
		StatusBarUtil.fitStatusBar(this, findViewById(2131296351));

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Full width and half the screen height; on a 1920-pixel screen the window is 960 pixels
		// tall.
		lp.height = ScreenUtil.getScreenHeight(this) / 2;
		lp.windowAnimations = 2131690043;
		window.setAttributes(lp);

		selectedItem = (MusicItem) getIntent().getSerializableExtra("music_type");
        mTitle = (TextView) findViewById(2131298662);
		if (selectedItem != null) {
            musicId = selectedItem.get_id();
            mTitle.setText(selectedItem.getTitle()==null?"":selectedItem.getTitle());
        }

		backButton = findViewById(2131296421);
		confirmButton = findViewById(2131297877);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		mRcv = (RecyclerView) findViewById(2131297491);
		mRcv.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new MusicListAdapter();
		mRcv.setAdapter(mAdapter);
		// The casts pick the setListener overload for each listener type.
		mAdapter.setListener((HeaderFooterAdapter.OnItemClickListener) this);
		mAdapter.setListener((OnObjectClickListener) this);

		initPullToRefresh();

		// intent used to start and stop the music preview service
		serviceIntent = new Intent(SetMusicActivity.this, MusicPlayService.class);

		loadMusicList();
	}

	public final void initPullToRefresh() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(2131297701);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new SetMusicPtrHandler(this));
	}

	public final void loadMusicList() {
		// A new presenter is created for each load and released in onMusicListLoaded or onPause.
		musicListPresenter = new MusicListPresenter(this);
		musicListPresenter.onResume();
		musicListPresenter.loadMusicList(musicId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131296421:
			finish();
			break;
		case 2131297877:
            setSelectedResult();
			finish();
			break;
		}
	}

	@Override
	public void onMusicListLoaded(MusicListEvent event) {
		// The refresh indicator is stopped whether the load succeeded or failed.
		mPtrFrame.refreshComplete();
		if (event.code == 1) {
			musicList = event.list;
			markDownloadedItems(musicList);
			if (loadType == 0) {
				// On the first load, with loadType 0, the previously chosen track is selected
				// again by name when there is one.
				selectItemByName(musicList,selectedItem == null ? null : selectedItem.getName());
			} else {
				mAdapter.setData(musicList);
			}
		} else {
			ToastUtil2.show(this, event.message);
		}
		releaseMusicListPresenter();
	}

	public final void markDownloadedItems(ArrayList<MusicItem> datas) {
		// For each item the current user's download records are read into a new map, and the item
		// is marked Already_Downloaded when its id is a key; other items keep their status.
		for (int i = 0; i < datas.size(); i++) {
			HashMap<String, DownloadVideo> videos = new HashMap<>();
			if (DownloadDao.getVideosByUserId(UserStore.getUser().get_id(), videos).containsKey(datas.get(i).get_id())){
				datas.get(i).setStatues(MusicStatues.Already_Downloaded);
			}
		}
	}

	public final void selectItemByName(ArrayList<MusicItem> datas, String name) {
        // When the name is null or matches nothing, the data is still shown with no selection;
        // when several items share the name, the loop keeps the last match.
        if (mAdapter==null||datas ==null) {
            return;
        }
        int pos = -1 ;
		if (name != null ) {
			for (int i = 0; i < datas.size(); i ++) {
                if (name.equals(datas.get(i).getName())) {
                    pos = i ;
                }
			}
		}
        mAdapter.setData(datas);
        if (pos != -1) {
            mAdapter.setSelection(pos);
        }
	}

	public final void releaseMusicListPresenter() {
		if (musicListPresenter != null) {
			musicListPresenter.onPause();
			musicListPresenter = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Type 0 tells the service to stop, so the preview does not keep playing once the picker
		// is no longer in the foreground.
		serviceIntent.putExtra("type", 0);
		stopService(serviceIntent);
		releaseMusicListPresenter();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 2130772012);
	}

	@Override
	public void onItemClick(View view, int position, Object item) {
		downloadMusic((MusicItem) item,position);
	}

	public final void downloadMusic(final MusicItem item, int position) {
		// The download runs on its own thread; the listener gets the item and its position so it
		// can update that row.
		MusicDownloadThread downloadThread = new MusicDownloadThread(item);
		downloadThread.setProgressListener(new MusicDownloadListener(this,item,position));
		downloadThread.start();
	}

	@Override
	public void onItemClick(int position, MusicItem item) {
		// Tracks not yet downloaded cannot be selected or previewed.
		if (item.getStatues() == MusicStatues.Not_Download){
			return;
		}
		mAdapter.setSelection(position);

		if (serviceIntent == null) {
			return;
		}

		// None stops the preview, and Built_In plays a bundled file named from the row, so
		// position 2 plays "music2.aac". Any other status plays the downloaded file if it exists
		// on disk. An Already_Downloaded item whose file is missing is reset to Not_Download, its
		// progress is cleared and its download record is deleted; any other status with no file
		// only changes the selection.
		if (item.getStatues() == MusicStatues.None) {
			serviceIntent.putExtra("type", 0);
			stopService(serviceIntent);
		}else if (item.getStatues() == MusicStatues.Built_In) {
			serviceIntent.putExtra("type", 1);
			serviceIntent.putExtra("musicName", "music" + position + ".aac");
			serviceIntent.putExtra("isdownload", false);
			startService(serviceIntent);
		} else if (ApkUtils.fileExists(DownloadUtils.getMusicFilePath(DownloadUtils.getFileNameFromUrl(item.getPath())))) {
			serviceIntent.putExtra("type", 1);
			serviceIntent.putExtra("musicName",  DownloadUtils.getFileNameFromUrl(item.getPath()));
			serviceIntent.putExtra("isdownload", true);
			startService(serviceIntent);
		} else if (item.getStatues() == MusicStatues.Already_Downloaded) {
			// the downloaded file is gone: reset the item so it can be downloaded again
			ToastUtil2.show(SetMusicActivity.this, "文件不存在，请重新下载");
			item.setStatues(MusicStatues.Not_Download);
			item.setProgress(0);
			mAdapter.refreshItem(position);
			DownloadDao.deleteByVideoIdForCurrentUser(item.get_id());
		}
	}
	
	public final void setSelectedResult() {
        // With nothing selected no result is set, so confirming just closes the picker.
        if (mAdapter.getSelection() == -1) {
            return;
        }
        Intent intent = new Intent();
        MusicItem item = mAdapter.mDatas.get(mAdapter.getSelection());
        // Built_In items keep their local path, None clears it, and downloaded items get the path
        // of their file on disk.
        if (item.getStatues() != MusicStatues.Built_In ) {
            if (item.getStatues() == MusicStatues.None) {
                item.setLocalPath("");
            } else if (item.getStatues() == MusicStatues.Already_Downloaded) {
                item.setLocalPath(DownloadUtils.getMusicFilePath(DownloadUtils.getFileNameFromUrl(item.getPath())));
            }
        }
        if (selectedItem != null) {
            item.setPositionInList(selectedItem.getPositionInList());
        }
        intent.putExtra("musicItem", item);
        setResult(100, intent);
    }

    public static Handler getProgressHandler(SetMusicActivity activity) {
        return activity.handler;
    }
}
