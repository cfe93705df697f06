/*
 * Hosts the personal page: a video tab whose checked state shows a reused MyVideoListFragment in a
 * child container, plus a search field, an action button and an edit hint that together drive an
 * edit mode. The action button enters edit mode when the list is not empty; once editing, it
 * forwards taps to MainActivity.deleteHandler. The hint tap, exitEditMode, a confirmed callback
 * and onPause each restore the normal state. The views and isEditing are static, so other classes
 * can reach them. The host must be a MainActivity, because the exit paths cast to it.
 */
package com.zallenia.reee.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.ConfirmCallback;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.util.VideoLauncher;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的页面
 * 
 */
public class MineFragment extends LazyFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	public static LinearLayout contentLayout;

	public static EditText searchEdit;
	public static TextView actionButton,editHint;
	public static boolean isEditing = false;

	private RadioButton videoTab,stadiumTab;
	/**
	 * Created once in onCreate and passed to every showFragment call, so the same list instance is
	 * reattached.
	 */
	MyVideoListFragment videoListFragment;

	private boolean openMyStadium = false;

	public static MineFragment newInstance(boolean openMyStadium) {
		MineFragment fragment = new MineFragment();
		Bundle b = new Bundle();
		b.putBoolean("toMyStadium", openMyStadium);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b=getArguments();
		if(b!=null){
			openMyStadium = b.getBoolean("toMyStadium");
		}
		videoListFragment = MyVideoListFragment.newInstance("1","1");

	}

	public boolean isEditing(){
		return isEditing;
	}

	/**
	 * Same reset as the edit hint tap, callable from outside; the list fragment is reset only when
	 * the video tab is checked.
	 */
	public void exitEditMode(){
		isEditing = false;
		((MainActivity)getActivity()).onEditModeExit();
		if (videoTab.isChecked()) {
			videoListFragment.setEditMode(false);
			videoListFragment.clearActionCallback();
		}else {
			if(stadiumTab!=null
				&&stadiumTab.isChecked()){
			}

		}
		editHint.setVisibility(View.GONE);
		actionButton.setText(R.string.edit_text);
		searchEdit.setClickable(true);
		searchEdit.setEnabled(true);
		searchEdit.setFocusable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		videoTab = (RadioButton) view.findViewById(R.id.radio_btn_video);

		contentLayout = (LinearLayout)view.findViewById(R.id.player_edit_pop_layout);
		searchEdit = (EditText) view.findViewById(R.id.edit_text_search);
		// Tapping the search field starts VideoLauncher with two empty strings.
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				VideoLauncher.launch(getActivity(),"","");
			}
		});


		// The listener is attached before setChecked(true) below, so that call shows the video
		// list. CompoundButton notifies only on a change, so a button already checked in the
		// layout would not trigger it.
		videoTab.setOnCheckedChangeListener(this);
		actionButton = (TextView) view.findViewById(R.id.text_view_action);
		editHint = (TextView)view.findViewById(R.id.edit_hint_text);
		actionButton.setOnClickListener(this);
		editHint.setOnClickListener(this);

		videoTab.setChecked(true);

		viewCreated = true;
		lazyLoad();
		return view;
	}

	public void showFragment(Fragment fragment) {
		// replace() swaps whatever is in content_frame_layout, and commit() is asynchronous, so
		// the child appears once the transaction runs.
		getChildFragmentManager().beginTransaction().replace(R.id.content_frame_layout,fragment).commit();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored, so only the newly checked tab acts.
		if(!isChecked){
			return;
		}
		switch(buttonView.getId()){
			case R.id.radio_btn_video:
				if(isEditing){
					isEditing = false;
					((MainActivity)getActivity()).onEditModeExit();
					actionButton.setText(R.string.edit_text);
				}
				showFragment(videoListFragment);
				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.text_view_action:
				// While editing, the same button becomes a delete trigger, skipped when no delete
				// handler is registered.
				if(isEditing){
					if(MainActivity.deleteHandler!=null)
						MainActivity.deleteHandler.delete();
				}else{
					if(videoTab.isChecked()){
						// Edit mode is entered only for a non-empty list, and the search field
						// stays disabled while it lasts.
						if(!videoListFragment.isEmpty()) {
							isEditing = true;
							videoListFragment.setEditMode(true);
							editHint.setVisibility(View.VISIBLE);
							actionButton.setText(R.string.cancel_text);
							searchEdit.setClickable(false);
							searchEdit.setEnabled(false);
							searchEdit.setFocusable(false);
							videoListFragment.setActionCallback(new ConfirmCallback() {
								@Override
								public void onConfirm(boolean ok) {
									// Only an ok of true leaves edit mode; false keeps the list in
									// edit mode.
									if (ok) {
										((MainActivity) getActivity()).onEditModeExit();
										isEditing = false;
										videoListFragment.setEditMode(false);
										actionButton.setText(R.string.edit_text);
										editHint.setVisibility(View.GONE);
										searchEdit.setClickable(true);
										searchEdit.setEnabled(true);
										searchEdit.setFocusable(true);
										videoListFragment.clearActionCallback();
									}
								}
							});
						}
					}
				}

				break;
			case R.id.edit_hint_text:
				isEditing = false;
				((MainActivity)getActivity()).onEditModeExit();
				if(videoTab.isChecked()){
					videoListFragment.setEditMode(false);
					videoListFragment.clearActionCallback();
				}

				actionButton.setText(R.string.edit_text);
				editHint.setVisibility(View.GONE);
				searchEdit.setClickable(true);
				searchEdit.setEnabled(true);
				searchEdit.setFocusable(true);

				break;
		}
	}

	/**
	 * Records the request; the tab is checked only if stadiumTab has been assigned.
	 */
	public void selectStadiumTab() {
		openMyStadium = true;
		if(stadiumTab!=null)
			stadiumTab.setChecked(true);
	}

	@Override
	protected void lazyLoad() {
		// Starts the analytics page only once the view exists and the fragment is visible.
		if(viewCreated&&userVisible){
			MobclickAgent.onPageStart("我的");
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(viewCreated&&!userVisible){
			MobclickAgent.onPageEnd("我的");
		}
	}

	/**
	 * Edit mode is always dropped on pause, so returning to the page starts in normal mode. The
	 * search field is enabled again and the action callback is cleared here.
	 */
	@Override
	public void onPause() {
		isEditing = false;
		videoListFragment.setEditMode(false);
		videoListFragment.clearActionCallback();
		actionButton.setText(R.string.edit_text);
		editHint.setVisibility(View.GONE);
		searchEdit.setClickable(true);
		searchEdit.setEnabled(true);
		searchEdit.setFocusable(true);
		super.onPause();
	}

}
