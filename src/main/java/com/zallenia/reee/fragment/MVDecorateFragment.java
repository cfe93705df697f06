/*
 * Shows a horizontally scrolling row of MV template radio buttons and reports the picked template
 * position to the host activity, which must implement RadioGroup.OnCheckedChangeListener. onCreate
 * reads the template names and arguments, resolves the starting position and loads the
 * per-template badge flags. initViews then builds one inflated RelativeLayout per template inside
 * a RadioGroup made in code. The static selectedIndex is shared by all instances and is written by
 * newInstance, onCreate and each click, so click handlers and the layout listener read the latest
 * value. A whereFlag of 0 makes the row read-only: it centres the current template and blocks
 * touches and the choose-music button.
 */
package com.zallenia.reee.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.MVDecorateChooseMusicActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import app.util.ScreenUtil;
import com.zallenia.reee.util.SearchHistoryStore;
import app.media.video.ToastUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MVDecorateFragment extends LazyFragment implements View.OnClickListener{

	HorizontalScrollView scrollView;
	ImageView chooseMusicButton;
	RadioGroup radioGroup = null;
	private List<String>templateNames;
	/**
	 * Parallel raw lists of drawable resource ids, where index i belongs to template i. initIcons
	 * fills ten pairs, so get(i) only succeeds for up to ten templates.
	 */
	private	ArrayList selectedIcons;
	private	ArrayList normalIcons;
	private LinearLayout radioContainer;
	private int templateCount = -1;
	public static int selectedIndex = -1;
	public static int lastIndex = -1;
	/**
	 * A value of 0 gives the read-only row with the selected-style icons; any other value gives
	 * the clickable row with the normal icons.
	 */
	private int whereFlag = -1;
	/**
	 * One entry per template; true makes the badge ImageView at child index 1 of that template's
	 * layout visible.
	 */
	ArrayList<Boolean> newFlags;
	private int newModelThreshold = 0;//templates 1..newModelThreshold show the "new" badge until first clicked
	private boolean resumeFlag;

	private LayoutInflater mInflater;

	/**
	 * A null or empty name is stored as the fallback name, which onCreate matches like any other
	 * name; with no match the index becomes 0.
	 */
	public static MVDecorateFragment newInstance(String selectedTemplateName, int whereFlag){
		MVDecorateFragment fragment = new MVDecorateFragment();
		Bundle b = new Bundle();
		if(selectedTemplateName!=null&&!selectedTemplateName.equals(""))
			b.putString("template", selectedTemplateName);
		else
			b.putString("template", "无");
		b.putInt("whereFlag", whereFlag);
		fragment.setArguments(b);
		selectedIndex = 0;
		return fragment;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Ends the analytics page only once the view exists and the fragment has become invisible.
		if(viewCreated&&!userVisible){
			MobclickAgent.onPageEnd("更多");
		}
	}
	@Override
	protected void lazyLoad() {
		if(viewCreated&&!userVisible){
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		resumeFlag = false;
		templateNames = Arrays.asList(getResources().getStringArray(R.array.mv_model));
		selectedIcons = new ArrayList();
		normalIcons = new ArrayList();
		initIcons();
		Bundle b = getArguments();
		String template = b.getString("template");
		whereFlag = b.getInt("whereFlag");

		// Linear search by exact name. Each non-matching entry resets selectedIndex to 0 and a
		// match breaks out, so a name at position 3 ends at 3 and an unknown name ends at 0. An
		// empty name array leaves the value that newInstance set.
		for(int i =0 ;i<templateNames.size();i++)
		{
			if(templateNames.get(i).equals(template))
			{
				selectedIndex = i;
				break;
			}
			else
				selectedIndex = 0;
		}
		this.templateCount = templateNames.size();
		mInflater = LayoutInflater.from(getActivity());
		newFlags = new ArrayList();
		// Defaults come from the key newMVModel plus the index. Only indices 1..newModelThreshold
		// default to true, so with a threshold of 0 a badge shows only where true was stored.
		for(int i=0;i<templateCount;i++)
		{
			if(i>0&&i<=newModelThreshold)
				newFlags.add(SearchHistoryStore.getInstance().getBoolean("newMVModel"+i, true));
			else
				newFlags.add(SearchHistoryStore.getInstance().getBoolean("newMVModel"+i, false));
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * The order here must match the template name array, because both are indexed by the same
	 * position.
	 */
	private void initIcons(){
		selectedIcons.add(R.drawable.mv_button_23b);
		normalIcons.add(R.drawable.mv_button_23a);

		selectedIcons.add(R.drawable.mv_button_22b);
		normalIcons.add(R.drawable.mv_button_22a);

		selectedIcons.add(R.drawable.mv_button_18b);
		normalIcons.add(R.drawable.mv_button_18a);

		selectedIcons.add(R.drawable.mv_button_24b);
		normalIcons.add(R.drawable.mv_button_24a);

		selectedIcons.add(R.drawable.mv_button_6b);
		normalIcons.add(R.drawable.mv_button_6a);

		selectedIcons.add(R.drawable.mv_button_20b);
		normalIcons.add(R.drawable.mv_button_20a);

		selectedIcons.add(R.drawable.mv_button_21b);
		normalIcons.add(R.drawable.mv_button_21a);

		selectedIcons.add(R.drawable.mv_button_16b);
		normalIcons.add(R.drawable.mv_button_16a);

		selectedIcons.add(R.drawable.mv_button_8b);
		normalIcons.add(R.drawable.mv_button_8a);

		selectedIcons.add(R.drawable.mv_button_1b);
		normalIcons.add(R.drawable.mv_button_1a);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mvdecorate, container, false);
		initViews(view);
		viewCreated = true;
		// viewCreated is set first so the lazyLoad check sees the view as built.
		lazyLoad();
		return view;
	}
	@Override
	public void onResume() {
		resumeFlag = false;
		super.onResume();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initViews(View view){
		scrollView = (HorizontalScrollView) view.findViewById(R.id.templateScrollView);
		chooseMusicButton = (ImageView) view.findViewById(R.id.mv_choose_music_button);
		chooseMusicButton.setOnClickListener(this);
		chooseMusicButton.setClickable(false);//初始化不可点击，等选择任一模板随之变为可点击
		chooseMusicButton.setEnabled(false);
		radioContainer = (LinearLayout) view.findViewById(R.id.mv_radio_container);

		radioGroup = new RadioGroup(getActivity());
		radioGroup.setOrientation(LinearLayout.HORIZONTAL);
		if(radioGroup.getChildCount() == 0)//be sure that radioGroup is empty
			for(int i=0;i<templateCount;i++)
			{

				final int j = i;
				// Inflated without a parent, so each template is a RelativeLayout with the
				// RadioButton at index 0 and the badge at index 1; setItemChecked relies on this
				// layout.
				final RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.template_choose_radiobutton_layout, null);
				final RadioButton p = (RadioButton) layout.getChildAt(0);
				if(newFlags.get(i))
				{
					ImageView im = (ImageView) layout.getChildAt(1);
					im.setVisibility(View.VISIBLE);
				}
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(ScreenUtil.dpToPx(getActivity(), 6),0, 0, 0);
				p.setLayoutParams(layoutParams);
				p.setText(templateNames.get(i));
				if(whereFlag==0)
					p.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable((Integer)selectedIcons.get(i)), null, null);
				else
					p.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable((Integer)normalIcons.get(i)), null, null);
				radioGroup.addView(layout);

				// Each button is nested in a RelativeLayout, so the RadioGroup cannot uncheck the
				// others by itself. This handler therefore unchecks the previous selection by
				// hand.
				p.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!VideoPlayerEditActivity.videoReady)
						{
							ToastUtil2.show(getActivity(), "视频资源准备中...");

							// While the video is not ready, the tapped item is unchecked and the
							// check returns to the currently selected template.
							setItemChecked(j,false);
							setItemChecked(selectedIndex, true);
						}
						else{
							if(selectedIndex!=j){
								setItemChecked(selectedIndex, false);
							}
							//mv模版new标记第一次点击时去除
							if(newFlags.get(j)){
								ImageView im = (ImageView) layout.getChildAt(1);
								im.setVisibility(View.GONE);
								// Persisting false keeps the badge hidden when later onCreate
								// calls rebuild newFlags.
								SearchHistoryStore.getInstance().putBoolean("newMVModel"+j, false);
							}
							chooseMusicButton.setClickable(true);
							chooseMusicButton.setEnabled(true);
							// The activity receives the position j, not a view id. selectedIndex
							// is updated only after the callback, so during the callback it still
							// holds the previous position.
							radioGroup.setTag(1);
							((RadioGroup.OnCheckedChangeListener) getActivity()).onCheckedChanged(radioGroup, j);
							selectedIndex = j;
						}
					}
				});
				// Checking the button directly does not fire the click listener, so the starting
				// selection neither notifies the activity nor enables the choose-music button.
				if(i==selectedIndex)
					p.setChecked(true);
			}
		radioContainer.addView(radioGroup);

		//read-only mode: centre the current template and lock the selection
		if(whereFlag==0)
		{
			chooseMusicButton.setEnabled(false);
			chooseMusicButton.setClickable(false);
			chooseMusicButton.setFocusable(false);
			// The listener is never removed, so it runs again on each global layout pass and
			// reapplies the scroll.
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					DisplayMetrics dm = getResources().getDisplayMetrics(); 
					int ScreenWidth = dm.widthPixels; 
					int currentSelected = selectedIndex;
					int remain = radioGroup.getChildAt(selectedIndex).getWidth();
					// Centres the selected item: scrollLeft = left − (screenWidth − width)/2. For
					// example, a left of 1500 and a width of 200 on a 1080 px screen gives 1500 −
					// 440 = 1060.
					int scrollLeft = (radioGroup.getChildAt(selectedIndex).getLeft() - (ScreenWidth - remain)/2);
					scrollView.scrollTo(scrollLeft, 0);
					scrollView.setEnabled(false);
					radioGroup.setEnabled(false);
				}
			});
			// Consuming every touch stops the user from scrolling, while the programmatic scrollTo
			// above still moves the row.
			scrollView.setOnTouchListener(new View.OnTouchListener() {//拦截触摸事件
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			int childCount = radioGroup.getChildCount();
			for(int k = 0;k<childCount;k++){
				RelativeLayout rl = (RelativeLayout) radioGroup.getChildAt(k);
				RadioButton rd = (RadioButton) rl.getChildAt(0);
				rd.setEnabled(false);
				rd.setClickable(false);
			}
			radioContainer.setClickable(false);
			radioContainer.setFocusable(false);
			radioContainer.setEnabled(false);
			radioContainer.setFocusableInTouchMode(false);
			radioGroup.setClickable(false);
			radioGroup.setEnabled(false);
			radioGroup.setFocusable(false);
			radioGroup.setFocusableInTouchMode(false);
			scrollView.setClickable(false);
			scrollView.setEnabled(false);
			scrollView.setFocusableInTouchMode(false);
			scrollView.setFocusable(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8193 is the request code that onClick starts the chooser with. The toast appears only
		// for result code 8194 with the extra equal to back.
		if(requestCode == 8193&&resultCode==8194&&data.getStringExtra("ispersonaldatamodified").equals("back"))
		{
			ToastUtil2.show(getActivity(), "从音乐选择界面退出了");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.mv_choose_music_button:
			Intent i = new Intent(getActivity(), MVDecorateChooseMusicActivity.class);
			// Hands the chooser the music name currently held in VideoPlayerEditActivity's static
			// field.
			i.putExtra("musicName", VideoPlayerEditActivity.musicName);
			startActivityForResult(i, 8193);
			break;
		default:
			break;
		}
	}
	/**
	 * position indexes the RadioGroup's children, and the RadioButton is child 0 of each wrapper
	 * layout.
	 */
	public void setItemChecked(int position,boolean checked){
		RadioButton rb = (RadioButton) ((RelativeLayout) radioGroup.getChildAt(position)).getChildAt(0);
		rb.setChecked(checked);
	}
}
