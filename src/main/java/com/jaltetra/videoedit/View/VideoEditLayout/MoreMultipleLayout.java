/*
 * A panel that lists the other camera angles of one video clip in a horizontal RecyclerView and
 * lets the user pick one. setParameter stores the clip model and the already chosen paths, then
 * loadData asks OtherAngleSlicePresenter for slices, by match id or by venue code, while the
 * progress bar shows. The presenter answers through getOtherAngleSlicePersenterCallBack, which
 * stamps each result with the group key and half-court id, marks the entry whose camera code
 * matches the current one as the primary angle and hands the list to the adapter. The constructor
 * runs initView first, since setParameter uses the views and adapter it creates.
 */
package com.jaltetra.videoedit.View.VideoEditLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetra.videoedit.modle.MoreMultipleBean;
import com.zallenia.reee.R;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.adapter.MoreMultipleAdapter;
import app.base.EditConstants;
import app.event.MultipleBeanEvent;
import app.presenter.OtherAngleSlicePresenter;
import app.presenter.view.OtherAngleSliceView;
import app.util.TranscodeUploader;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreMultipleLayout extends ZpFrameLayout implements OtherAngleSliceView {

	/**
	 * Inflated in a field initializer, before the constructor body, which then attaches it with
	 * addView.
	 */
	public View mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.edit_layout_more_multiple, null);

	public ProgressBar progressBar;
	public RecyclerView recyclerView;
	public TextView tipView;

	public MoreMultipleAdapter adapter;
	public GetVideoModle videoModel;
	public OtherAngleSlicePresenter presenter;

	/**
	 * Copied from the model in loadData and stamped on every returned item.
	 */
	public String groupKey;
	/**
	 * A list owned by this view and refilled in place, so the adapter keeps the same instance
	 * across calls.
	 */
	public List<String> selectedPaths;

	public MoreMultipleLayout(@NonNull Context context) {
		this(context, null);
	}

	public MoreMultipleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoreMultipleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		addView(mRootLayout);

		initView();
	}

	public void setParameter(GetVideoModle modle, List<String> selectedPaths) {
		this.videoModel = modle;
		// A null model shows the tip, hides the list and spinner, and leaves selectedPaths
		// untouched.
		if (this.videoModel == null) {
			tipView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(GONE);
			progressBar.setVisibility(GONE);
			return;
		}

		if (this.selectedPaths == null) {
			this.selectedPaths = new ArrayList<>();
		}

		// The caller's entries are copied rather than keeping the caller's list.
		this.selectedPaths.clear();
		if (selectedPaths != null) {
			this.selectedPaths.addAll(selectedPaths);
		}
		adapter.setSelectedPaths(this.selectedPaths);

		if (modle == null)
			tipView.setVisibility(View.VISIBLE);
		else loadData();
	}

	public MoreMultipleBean getSelectItem() {
		int position = adapter.getCurrentPosition();
		// Returns the current item only when a position exists and the adapter does not report it
		// as selected; a position of -1 after loadData yields null.
		if (position >= 0 && !adapter.isSelected(position)) {
			return adapter.getItem(position);
		}
		return null;
	}

	public final void initView() {
		recyclerView = mRootLayout.findViewById(R.id.recycler_view);
		progressBar = mRootLayout.findViewById(R.id.progressbar);
		tipView = mRootLayout.findViewById(R.id.text_tips);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(RecyclerView.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new MoreMultipleAdapter(getContext());
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListener((position, view, c) -> {
			MoreMultipleBean configBean = (MoreMultipleBean) c;
			// Only items whose download state equals EditConstants.stateError can be selected; the
			// callback gives the primary angle that state.
			if (configBean.getDownState() != EditConstants.stateError) return;

			adapter.selectPosition(position);
		});
	}

	public final void loadData() {
		groupKey = videoModel.getKey();

		// Created once and reused for later loads.
		if (presenter == null) presenter = new OtherAngleSlicePresenter(this);

		// The venue-code check comes before the match branch, so without a code no request is
		// made, even for match videos.
		if (TextUtils.isEmpty(videoModel.getCgCode())) {
			tipView.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			recyclerView.setVisibility(GONE);
			return;
		}

		// Paired with presenter.onPause in the result callback.
		presenter.onResume();
		progressBar.setVisibility(VISIBLE);
		recyclerView.setVisibility(GONE);
		// Clears any position left over from an earlier list.
		adapter.selectPosition(-1);

		if (videoModel.isMatchVideo()) {
			// Match requests pass times as raw longs; venue requests format them as text with
			// milliseconds.
			final long startTime = videoModel.getStartTime();
			final long endTime = videoModel.getEndTime();
			presenter.getSliceForMatch(videoModel.getCurrentCaCode(), videoModel.getMatchId(), startTime, endTime);
		} else {
			String starTime = DateUtils.format(videoModel.getStartTime(), "yyyy-MM-dd HH:mm:ss.SSS");
			String endTime = DateUtils.format(videoModel.getEndTime(), "yyyy-MM-dd HH:mm:ss.SSS");
			presenter.getSliceForStadium(videoModel.getCurrentCaCode(), videoModel.getCgCode(), starTime, endTime);
		}
	}

	@Override
	public void getOtherAngleSlicePersenterCallBack(MultipleBeanEvent event) {
		progressBar.setVisibility(GONE);
		presenter.onPause();

		// Any non-zero code shows the tip, logs the message and leaves the list hidden.
		tipView.setVisibility(event.code == 0 ? GONE : VISIBLE);

		if (event.code != 0) {
			TranscodeUploader.logError("MoreMultipleLayout", "获取视频报错："+event.message);
			return;
		}
		// Null data keeps the list hidden, since loadData set it GONE, and only refreshes the
		// adapter.
		if (event.data == null) {
			adapter.notifyDataSetChanged();
			return;
		}


		for (MoreMultipleBean moreMultipleBean : event.data) {

			// The current camera's entry gets the composed video path and cut start time, so it
			// plays the clip already loaded.
			if (moreMultipleBean.getCameraCode().equals(videoModel.getCurrentCaCode())) {
				moreMultipleBean.setPrimaryAngle(true);
				moreMultipleBean.setVideoPath(videoModel.getComposeVideoPath());
				moreMultipleBean.setStartTime(videoModel.getCutStartTime());
				moreMultipleBean.setDownState(EditConstants.stateError);
			}
			moreMultipleBean.setGroupKey(groupKey);
			moreMultipleBean.setHalfCourt(videoModel.getHalfCourtId());
		}

		adapter.setData(event.data);
		// An empty result shows the tip while the list itself is made visible.
		tipView.setVisibility(event.data.size() <= 0 ? VISIBLE : GONE);
		recyclerView.setVisibility(VISIBLE);
		adapter.notifyDataSetChanged();
	}
}
