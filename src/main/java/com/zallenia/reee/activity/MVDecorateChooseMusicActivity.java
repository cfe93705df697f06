/*
 * Lets the user pick a background track from the music_name_list string array, previews each tap
 * through MusicPlayService, and returns the choice to the caller. musicStatuses runs parallel to
 * musicNames, holding "0" for the selected row and "1" for the rest. selectedIndex names that row,
 * with -1 for no music and -2 for an explicit clear. updateSelection keeps these in step and
 * refreshes the adapter and the no-music check mark. finishWithResult turns selectedIndex into
 * result extras.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.service.MusicPlayService;
import app.layoutanim.DensityUtil;
import com.zallenia.reee.view.ObservableScrollView;
import app.ui.widget.ObservableScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MVDecorateChooseMusicActivity extends Activity implements
		View.OnClickListener, ObservableScrollListener {

	private TextView titleTextView, noMusicTextView, confirmTextView;
	private ImageView checkImageView;
	private LinearLayout noMusicLayout;
	ArrayList<String> musicNames = new ArrayList<String>();
	String[] musicStatuses;
	private ListView musicListView;
	private MusicAdapter musicAdapter;
	/**
	 * -1 means nothing is chosen and the no-music row is checked; -2 is set only by the clear
	 * button and makes finishWithResult report a reset.
	 */
	private int selectedIndex = -1;
	Intent musicServiceIntent = null;
	private ObservableScrollView scrollView;
	/**
	 * Confirmed selections return this prefix plus the 1-based index: index 2 gives
	 * "bgmusic/music3.aac".
	 */
	private String musicPathPrefix = "bgmusic/music";
	private String currentMusicName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mvdecorate_choose_music);
		musicServiceIntent = new Intent(this, MusicPlayService.class);
		currentMusicName = getIntent().getExtras().getString("musicName");
		loadMusicNames();
		initView();
		// Runs after initView because updateSelection needs the adapter and check image to exist.
		// A missing or empty musicName leaves -1, so the no-music row starts checked.
		updateSelection(selectedIndex);
	}

	private void loadMusicNames() {
		String[] musicNamesArray = getResources().getStringArray(
				R.array.music_name_list);
		musicStatuses = new String[musicNamesArray.length];
		// 标记当前已选的背景音乐
		for (int i = 0; i < musicNamesArray.length; i++) {
			musicNames.add(musicNamesArray[i]);
			if (currentMusicName != null && !TextUtils.isEmpty(currentMusicName)
					&& currentMusicName.equals(musicNamesArray[i])) {
				musicStatuses[i] = "0";
				selectedIndex = i;
			} else
				musicStatuses[i] = "1";
		}
	}

	private void initView() {
		scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
		scrollView.setScrollViewListener(this);

		noMusicTextView = (TextView) findViewById(R.id.cancel);
		noMusicTextView.setOnClickListener(this);
		confirmTextView = (TextView) findViewById(R.id.confirm);
		confirmTextView.setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		musicListView = (ListView) findViewById(R.id.music_listview);
		musicAdapter = new MusicAdapter(this);
		musicListView.setAdapter(musicAdapter);
		checkImageView = (ImageView) findViewById(R.id.selected);
		noMusicLayout = (LinearLayout) findViewById(R.id.no_music_layout);
		noMusicLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing no music also stops any preview by sending type 0 to the service.
				updateSelection(-1);
				if (musicServiceIntent != null) {
					musicServiceIntent.putExtra("type", 0);
					stopService(musicServiceIntent);
				}
			}
		});
		musicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Track files are numbered from 1 in list order, so row 0 plays "music1.aac" and
				// the array order decides which file each name plays.
				updateSelection(pos);
				// 启动音乐播放
				if (musicServiceIntent != null) {
					musicServiceIntent.putExtra("type", 1);
					musicServiceIntent.putExtra("musicName", "music" + (pos + 1)
							+ ".aac");
					startService(musicServiceIntent);
				}
			}
		});

		musicListView.setFocusable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.choose_music_back_button:
		case R.id.cancel:
			// Back and cancel pass isBack=true. With a track selected, that returns only the
			// doubled marker and no musicName, while confirm returns the track path and name.
			finishWithResult(true);
			break;
		case R.id.confirm:
			finishWithResult(false);
			break;
		case R.id.clear:
			updateSelection(-1);
			if (musicServiceIntent != null) {
				musicServiceIntent.putExtra("type", 0);
				stopService(musicServiceIntent);
				// Set after updateSelection, replacing the -1 it leaves with -2 so
				// finishWithResult knows the selection was explicitly cleared.
				selectedIndex = -2;
			}
			break;
		}
	}

	/**
	 * At -1 this returns the single marker with an empty musicName, and at -2 the doubled marker
	 * with an empty musicName. A real index returns either the doubled marker (back) or the track
	 * path and name plus a musicSelect analytics event (confirm). Every case uses the same fixed
	 * result code.
	 */
	private void finishWithResult(boolean isBack) {
		Intent intent = new Intent();
		if (selectedIndex == -1) {
			intent.putExtra("ispersonaldatamodified", "无");
			intent.putExtra("musicName", "");
		} else if (selectedIndex == -2) {
			// 重置
			intent.putExtra("ispersonaldatamodified", "无无");
			intent.putExtra("musicName", "");
		} else {
			if (isBack)
				intent.putExtra("ispersonaldatamodified", "无无");
			else {
				intent.putExtra("ispersonaldatamodified", musicPathPrefix
						+ (selectedIndex + 1) + ".aac");
				intent.putExtra("musicName", musicNames.get(selectedIndex));
				HashMap<String, String> map = new HashMap<String, String>(1);
				map.put("name", musicNames.get(selectedIndex));
				MobclickAgent.onEvent(getApplicationContext(), "musicSelect",
						map);
			}
		}
		setResult(16387, intent);
		finish();
	}

	@Override
	public void onScrollChanged(ObservableScrollView view, int x, int y,
			int oldx, int oldy) {

		// The title appears only once the scroll passes 40dp, converted to pixels for this
		// screen's density.
		if (scrollView.getScrollY() > DensityUtil.dpToPx(
				MVDecorateChooseMusicActivity.this, 40))
			titleTextView.setVisibility(View.VISIBLE);
		else
			titleTextView.setVisibility(View.GONE);
	}

	/**
	 * Resets the old row to "1" before marking the new one, so at most one row shows the check.
	 * Negative selectedIndex values skip that reset because they index no row. -1 shows the
	 * no-music check mark; any real index hides it.
	 */
	final void updateSelection(int index) {
		if (index == -1) {
			checkImageView.setVisibility(View.VISIBLE);
			if (selectedIndex <= -1)
				;
			else {
				musicStatuses[selectedIndex] = "1";
				selectedIndex = -1;
			}

		} else {
			if (selectedIndex <= -1)
				;
			else
				musicStatuses[selectedIndex] = "1";
			musicStatuses[index] = "0";
			selectedIndex = index;
			checkImageView.setVisibility(View.INVISIBLE);
		}

		musicAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (musicServiceIntent != null)
			stopService(musicServiceIntent);
		selectedIndex = -1;
	}

	/**
	 * Lists musicNames; the row whose status is "0" shows the check mark.
	 */
	class MusicAdapter extends BaseAdapter {
		private final Activity context;

		MusicAdapter(Activity context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return musicNames.size();
		}

		@Override
		public Object getItem(int position) {
			return musicNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when the list offers one, and rebinds the name and check mark every
		 * time so recycled rows never keep a stale check.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = context.getLayoutInflater().inflate(R.layout.item_mvdecorate_music, parent, false);
			}
			((TextView) convertView.findViewById(R.id.music_item_name)).setText(musicNames.get(position));
			convertView.findViewById(R.id.music_item_selected).setVisibility(
					"0".equals(musicStatuses[position]) ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
