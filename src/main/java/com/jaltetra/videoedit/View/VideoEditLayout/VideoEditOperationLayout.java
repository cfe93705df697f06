/*
 * A bottom sheet for editing one chunk of a timeline, plus project-wide settings. It slides in
 * from below the screen through translationY and slides back out the same way. setMode records
 * currentMode (1 to 7), shows the matching sub-panel and loads that panel's starting state from
 * timelineEditor for chunkIndex. For that reason, setVideoAbout and setCurrentChunkIndex must be
 * called before modes 2, 3, 5 and 6 are opened. User actions end in confirmEdit or cancelEdit,
 * which first close an open speed or multi-angle sub-panel and otherwise act on the current mode.
 * Every edit is handed to the EditCallback in mListener.
 */
package com.jaltetra.videoedit.View.VideoEditLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetra.videoedit.View.AdjustChunkLayout.AdjustChunksOrderLayout;
import com.jaltetra.videoedit.modle.MoreMultipleBean;
import com.jaltetra.videoedit.modle.ReeeFilter;
import com.zallenia.reee.R;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.FilterModel;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.videoedit.operation.TransitionSetter;
import app.videoedit.operation.VideoEditShowAnimatorListener;
import app.videoedit.operation.VideoEditHideAnimatorListener;
import app.videoedit.operation.OldTransitionRestorer;
import app.videoedit.operation.EditCallback;
import app.videoedit.operation.VolumeChangeCallback;
import app.adapter.FilterAdapter;
import app.player.VideoPlayer;
import app.media.video.FilterManager;
import app.base.TimelineEditor;
import app.util.ScreenUtil2;
import app.adapter.MusicAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoEditOperationLayout extends ZpFrameLayout
        implements View.OnClickListener, VolumeChangeCallback, TransitionSetter, MusicAdapter.PlayStateListener{

    public VideoEditOperationLayout(Context context) {
        this(context, null);
    }

    public VideoEditOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Static accessors give read and write access to the animation flag, editor, transition layout
     * and chunk index without going through the instance fields.
     */
    public static boolean setAnimating(VideoEditOperationLayout layout, boolean animating) {
        layout.animating = animating;
        return animating;
    }

    public static TimelineEditor getTimelineEditor(VideoEditOperationLayout layout) {
        return layout.timelineEditor;
    }

    public static TransitionOperationLayout getTransitionLayout(VideoEditOperationLayout layout) {
        return layout.transitionLayout;
    }

    public static int getChunkIndex(VideoEditOperationLayout layout) {
        return layout.chunkIndex;
    }

    public View mRootLayout;

    public TextView titleLabel;

    public View cutPanel;
    public LinearLayout filterToggleLayout;
    public View filterPanel;
    public TextView filterLabel;
    public ImageView filterIcon;
    public RecyclerView filterList;
    /**
     * Display entries for the filter list, built by initData. Entry 0 carries the empty code, and
     * every later entry carries a code from the codes array.
     */
    public ArrayList<ReeeFilter> filters;
    public FilterAdapter filterAdapter;
    public View speedPanel;
    public View speedPanelHandle;
    public SpeedOperationLayout speedLayout;

    public RelativeLayout volumePanel;
    public VolumeOperationLayout volumeLayout;

    public View musicToggle;
    public TextView musicLabel;
    public ImageView musicIcon;
    public SelectMusicLayout musicLayout;

    public View extraPanel;
    public AdjustChunksOrderLayout chunkOrderLayout;

    public TransitionOperationLayout transitionLayout;
    public MoreMultipleLayout multipleLayout;

    public View overlay;
    //点击事件回调接口
    public EditCallback mListener;
    public VideoPlayer commendListener;
    public TimelineEditor timelineEditor;

    public int screenHeight;
    public ZpFrameLayout actionButton;

    /**
     * Position of the last filter item tapped, or -1 before any tap.
     */
    public int lastFilterIndex = -1;
    /**
     * Mode of the open sheet, 1 to 7; -1 until setMode is first called. confirmEdit, cancelEdit
     * and onVolumeChanged branch on this value.
     */
    public int currentMode = -1;
    /**
     * Chunk being edited, or -1 when none. cut_confirm resets it to -1, after which applyChunkTime
     * and delete do nothing.
     */
    public int chunkIndex = -1;

    // 动画开始时设置为true
    public boolean animating = false;

    /**
     * hideAnimator is dropped by showOperationPanel so the next hide builds a new one;
     * showAnimator is kept and reused.
     */
    public ValueAnimator hideAnimator, showAnimator;

    public VideoEditOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The sheet starts shifted down by the full screen height, so it is off screen until
        // showOperationPanel animates it to 0.
        mRootLayout = LayoutInflater.from(getContext()).inflate(2131493462, null);
        addView(mRootLayout);

        screenHeight = ScreenUtil2.getScreenHeight(getContext());
        mRootLayout.setTranslationY(screenHeight);

        // initData must run before initView, because initFilterList hands the filters list to the
        // adapter. setClickListeners needs the views that initView looks up.
        initData();
        initView();
        setClickListeners();
    }

    private void setClickListener(View view) {
        // findViewById returns null for an id that is not in the inflated layout, so such ids are
        // skipped rather than crashing.
        if (view == null) return;
        view.setOnClickListener(this);
    }

    public final void setClickListeners() {
        // Ids that appear here but have no case in onClick fall through its default and do
        // nothing.
        setClickListener(mRootLayout.findViewById(R.id.cut_confirm));     // cut
        setClickListener(mRootLayout.findViewById(R.id.apply_time_btn));
        setClickListener(mRootLayout.findViewById(R.id.delete_chunk_btn));
        setClickListener(mRootLayout.findViewById(R.id.speed_btn));
        setClickListener(mRootLayout.findViewById(R.id.to_multiple_btn));
        setClickListener(mRootLayout.findViewById(R.id.multiple_cancel));
        setClickListener(mRootLayout.findViewById(R.id.speed_panel));
        setClickListener(mRootLayout.findViewById(R.id.delete_confirm));
        setClickListener(mRootLayout.findViewById(R.id.delete_cancel));
        setClickListener(mRootLayout.findViewById(R.id.undo_btn));
        setClickListener(mRootLayout.findViewById(R.id.add_volume_btn));
        setClickListener(mRootLayout.findViewById(R.id.transition_cancel));
        setClickListener(mRootLayout.findViewById(R.id.music_cancel));
        setClickListener(mRootLayout.findViewById(R.id.chunk_order_cancel));
        setClickListener(mRootLayout.findViewById(R.id.filter_cancel));
        setClickListener(mRootLayout.findViewById(R.id.volume_cancel));

        // other
        setClickListener(cutPanel);
        setClickListener(filterPanel);
        setClickListener(volumePanel);
        setClickListener(transitionLayout);
        setClickListener(speedPanelHandle);
        setClickListener(overlay);
        setClickListener(actionButton);

        transitionLayout.setTransitionOperationLayoutListener(this);
        // The toggle's tag holds "0" or "1" as a string, and each release flips it and swaps its
        // icon. setMode(2) sets the tag to "0"; a release before any tag is set would fail to
        // parse it.
        filterToggleLayout.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    filterLabel.setAlpha(0.7f);
                    filterIcon.setAlpha(0.7f);
                    break;

                case MotionEvent.ACTION_UP:
                    int state = Integer.valueOf((String) view.getTag());

                    (view).setTag(String.valueOf(state == 0 ? 1 : 0));

                    ((ImageView) ((LinearLayout) view).getChildAt(0)).setImageResource(state == 0 ? 2131231238 : 2131231491);

                    filterLabel.setAlpha(1);
                    filterIcon.setAlpha(1);
                    break;

                default:
                    filterLabel.setAlpha(1);
                    filterIcon.setAlpha(1);
                    break;
            }

            // Returning true consumes every event, so the toggle never produces a click and all of
            // its behaviour lives in this listener.
            return true;
        });
        // The music toggle only dims to 0.7 while pressed and returns to full opacity on any other
        // action. It consumes all events.
        musicToggle.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    musicLabel.setAlpha(0.7f);
                    musicIcon.setAlpha(0.7f);
                    break;

                default:
                    musicLabel.setAlpha(1);
                    musicIcon.setAlpha(1);
                    break;
            }

            return true;
        });

    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        actionButton.setEnabled(playing);
        actionButton.getChildAt(0).setAlpha(playing ? 1: 0.5f);
    }

    public void hideIfExtraMode() {
        if (currentMode == 7)
            hideOperationPanel();
    }

    public void hideIfCutMode() {
        if (currentMode == 1)
            hideOperationPanel();
    }

    public float getCurrentTransitionDuration() {
        return 0;
    }

    private void setBottomTitleName(int mode) {
        // Modes 1 and 7, and any unknown mode, share the default title; modes 2 to 6 each pick
        // their own string.
        String titleViewValue = getResources().getString(2131624538);

        switch (mode) {
            case 1:
                titleViewValue = getResources().getString(2131624538);
                break;
            case 2:
                titleViewValue = getResources().getString(2131624624);
                break;
            case 3:
                titleViewValue = getResources().getString(2131624627);
                break;
            case 4:
                titleViewValue = getResources().getString(2131624040);
                break;
            case 5:
                titleViewValue = getResources().getString(2131624373);
                break;
            case 6:
                titleViewValue = getResources().getString(2131624657);
                break;
            default:
                break;
        }

        titleLabel.setText(titleViewValue);
    }

    /**
     * 取消编辑，还原编辑操作
     */
    public final void cancelEdit() {
        // A nested speed or multi-angle panel takes priority: cancelling only closes it and the
        // overlay, and leaves the mode's own edits alone.
        if (speedPanel.getVisibility() == VISIBLE) {
            speedPanel.setVisibility(GONE);
            overlay.setVisibility(GONE);
        } else if (multipleLayout.getVisibility() == VISIBLE) {
            multipleLayout.setVisibility(GONE);
            overlay.setVisibility(GONE);
        } else {
            if (currentMode == 2) { // filter and change
                // A null filter name on the chunk counts as the empty code of the no-filter entry.
                // When the adapter's selected filter differs, it is sent back through addChunk
                // with false, the same flag item taps use.
                String filterName = timelineEditor.getChunk(chunkIndex).getFilterName();
                if (filterName == null) {
                    filterName = "";
                }
                if (!filterName.equals(filterAdapter.getSelectedFilterName())) {
                    mListener.addChunk(filterAdapter.getSelectedDisplayName(),
                            filterAdapter.getSelectedFilterName(),
                            1, false);
                }
                hideOperationPanel();
            } else {
                // 如果是音量调节，还原音量
                if (currentMode == 3) {
                    // Restores the volume saved when the panel opened. getOldVolume returns a
                    // fraction, for example 0.8 for 80%.
                    if (mListener != null)
                        mListener.onSeekProgress(volumeLayout.getOldVolume());
                }

                if (currentMode == 7) {
                    // Mode 7 resets the project volume and closes only the volume panel. The sheet
                    // itself stays up, which is why hideOperationPanel below skips mode 7.
                    timelineEditor.getProject().setVolume(volumeLayout.getOldVolume());
                    volumePanel.setVisibility(GONE);
                    overlay.setVisibility(GONE);
                }

                // 如果是转场设置，还原
                if (currentMode ==6) {
                    // onPause2 is called before the restore is posted, and the restore runs 500 ms
                    // later. When nothing changed, a preview rebuild is enough.
                    if (transitionLayout.isTransitionChanged()) {
                        if (mListener != null)
                            mListener.onPause2();

                        scheduleRestore();
                    } else {
                        if (mListener != null)
                            mListener.rebuildPreview();
                    }
                }

                // 如果是配乐，还原
                if (currentMode == 4) {
                    musicLayout.stopFragments();
                }

                if (currentMode != 7)
                    hideOperationPanel();
            }
        }

        // This runs whichever branch was taken above, so in modes 2, 4 and 5 the preview is
        // rebuilt even when only a nested panel was closed.
        if (currentMode == 2 || currentMode == 4 || currentMode == 5) {
            if (mListener != null)
                mListener.rebuildPreview();
        }

        onPlayStateChanged(true);
    }

    /**
     * 确认编辑，提交编辑操作，更新界面
     */
    public final void confirmEdit() {
        if (speedPanel.getVisibility() == VISIBLE) {
            speedPanel.setVisibility(GONE);
            overlay.setVisibility(GONE);

            // Passes the chunk index and the speed currently set on the speed layout to the
            // callback.
            if (mListener != null) {
                mListener.setChunkVolume(chunkIndex, speedLayout.getCurrentSpeed());
            }
        } else if (multipleLayout.getVisibility() == VISIBLE) {
            multipleLayout.setVisibility(GONE);
            overlay.setVisibility(GONE);
            MoreMultipleBean item = multipleLayout.getSelectItem();
            // The sheet is hidden only when an item is selected and a callback is set. Otherwise
            // only the multi-angle panel closes.
            if (item != null) {
                if (mListener != null) {
                    mListener.onMultipleAngleSelected(item);
                    hideOperationPanel();
                }
            }
        } else {
            // music
            if (currentMode == 4) {
                String musicName = musicLayout.confirmSelectedMusic();

                // With a music name, the add-music event has already hidden the sheet; with none, it
                // is hidden here.
                if (TextUtils.isEmpty(musicName)) {
                    hideOperationPanel();
                }
            } else if (currentMode == 2) {  // filter and change
                // The filter is committed, with true as the last argument, only when the toggle
                // tag is "1". Otherwise the sheet just closes, leaving whatever item taps
                // previewed.
                if (((String) filterToggleLayout.getTag()).equals("1"))
                    mListener.addChunk(filterAdapter.getItem(filterAdapter.getCurrentPosition()).getName(),
                        filterAdapter.getItem(filterAdapter.getCurrentPosition()).getFilterName(),
                        filterAdapter.getItem(filterAdapter.getCurrentPosition()).getFilterStrength(),
                        true);

                hideOperationPanel();
            } else if (currentMode == 6) {  // transition
                //如果在转场中进行了设置，则更新转场
                if (transitionLayout.isTransitionChanged()) {
                    if (mListener != null)
                        mListener.onPause2();

                    // The chosen style and duration go to setChunkTransition for chunkIndex, with
                    // saved false and applyAll true.
                    setTransition(transitionLayout.getCurrentTransition(),
                            transitionLayout.getCurrentTransitionTime(),
                            false,
                            true);
                } else {
                    //如果转场没更改，则刷新播放器
                    if (mListener != null)
                        mListener.rebuildPreview();
                }

                hideOperationPanel();
            } else {
                // In mode 5, the order read from the chunk order layout is handed to deleteChunks.
                if (currentMode == 5 && mListener != null)
                    mListener.deleteChunks(chunkOrderLayout.getNewSortChunksIndex());
                // As in cancelEdit, mode 7 closes only the volume panel and the overlay, and keeps
                // the sheet open.
                if (currentMode == 7) {
                    volumePanel.setVisibility(GONE);
                    overlay.setVisibility(GONE);
                } else
                    hideOperationPanel();
            }
        }

        // Modes 2 and 5 rebuild the preview after committing. Mode 6 handled its rebuild above,
        // and only when the transition was unchanged.
        if (currentMode == 2 || currentMode == 5) {
            if (mListener != null)
                mListener.rebuildPreview();
        }

        onPlayStateChanged(true);
    }

    /**
     * 滤镜列表初始化
     */
    public final void initFilterList() {
        filterList = mRootLayout.findViewById(R.id.filter_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(linearLayoutManager);

        filterAdapter = new FilterAdapter(getContext());
        filterAdapter.setData(filters);
        filterList.setAdapter(filterAdapter);

        // A tap marks the item current and previews it at once through addChunk with false. The
        // tapped position is stored even when no callback is set.
        filterAdapter.setItemClickListener((position, view, item) -> {
            lastFilterIndex = position;
            filterAdapter.setCurrentPosition(position);
            if (mListener == null)
                return;

            mListener.addChunk(filterAdapter.getItem(position).getName(),
                    filterAdapter.getItem(position).getFilterName(),
                    filterAdapter.getItem(position).getFilterStrength(),
                    false);
        });
    }

    public final void scheduleRestore() {
        // The restorer is built on this layout and posted to the view's queue, where it runs 500
        // ms later.
        postDelayed(new OldTransitionRestorer(this), 500);
    }

    @Override
    public void onVolumeChanged(float newVolume) {
        try {
            if (this.currentMode == 7)  { // extra
                this.timelineEditor.setBackgroundVolume(1 - newVolume);
            } else {
                if (mListener != null)
                    mListener.onSeekProgress(1 - newVolume);
            }
        } catch (Exception e) {
            // Any exception, such as a null timelineEditor, is printed and not rethrown.
            e.printStackTrace();
        }
    }

    public final void initData() {
        if (filters == null) {
            filters = new ArrayList<>();
        }

        // The shared FilterManager lists are cleared first, so building another instance replaces
        // the entries instead of appending duplicates.
        FilterManager.getInstance(getContext()).getFilterNames().clear();
        FilterManager.getInstance(getContext()).getFilters().clear();

        String[] displayNames = getResources().getStringArray(2130903042);
        String[] filterCodes = getResources().getStringArray(2130903043);
        for (int i = 0; i < displayNames.length; i++) {
            // The codes array is offset by one because display entry 0 gets the empty code. With
            // three display names, the codes are "", codes[0] and codes[1].
            String code = (i == 0) ? "" : filterCodes[i - 1];
            filters.add(new ReeeFilter(displayNames[i], code, 1));

            FilterModel filterModel = new FilterModel();
            filterModel.setName(code);
            FilterManager.getInstance(getContext()).getFilters().add(filterModel);
            FilterManager.getInstance(getContext()).getFilterNames().add(code);
        }
    }

    public final void initView() {
        cutPanel = mRootLayout.findViewById(R.id.cut_panel);
        speedPanel = mRootLayout.findViewById(R.id.speed_panel);
        speedPanelHandle = mRootLayout.findViewById(R.id.speed_panel_handle);
        speedLayout = mRootLayout.findViewById(R.id.speed_layout);
        overlay = mRootLayout.findViewById(R.id.overlay);

        titleLabel = mRootLayout.findViewById(R.id.tv_title);

        filterPanel = mRootLayout.findViewById(R.id.filter_panel);
        filterLabel = mRootLayout.findViewById(R.id.filter_op_label);
        filterIcon = mRootLayout.findViewById(R.id.filter_op_icon);
        filterToggleLayout = mRootLayout.findViewById(R.id.filter_toggle_layout);
        initFilterList();

        volumePanel = mRootLayout.findViewById(R.id.volume_panel);
        volumeLayout = mRootLayout.findViewById(R.id.volume_layout);
        volumeLayout.setVolumeOperationLayoutListener(this);

        musicToggle = mRootLayout.findViewById(R.id.music_toggle_layout);
        musicLabel = mRootLayout.findViewById(R.id.music_label);
        musicIcon = mRootLayout.findViewById(R.id.music_icon);
        musicLayout = mRootLayout.findViewById(R.id.music_layout);

        extraPanel = mRootLayout.findViewById(R.id.extra_panel);
        chunkOrderLayout = mRootLayout.findViewById(R.id.chunk_order_layout);

        transitionLayout = mRootLayout.findViewById(R.id.transition_layout);
        multipleLayout = mRootLayout.findViewById(R.id.more_multiple_layout);

        actionButton = mRootLayout.findViewById(R.id.bottom_next_btn);
    }

    public final void applyChunkTime() {
        // No time is applied without a chunk, an editor and a player. The player's current time
        // becomes the chunk's new time.
        if (chunkIndex < 0)
            return;

        if (timelineEditor == null || commendListener == null)
            return;

        if (mListener != null)
            mListener.setChunkTime(chunkIndex, commendListener.getCurrentTime());
    }

    public void hideOperationPanel() {
        // While a hide is running, further calls are ignored. animating turns true on the first
        // frame and is cleared by showOperationPanel.
        if (animating) return;

        if (hideAnimator == null) {
            // Slides from 0 down to the full screen height over 250 ms.
            hideAnimator = ValueAnimator.ofFloat(0, screenHeight);
        }

        hideAnimator.setDuration(250);
        hideAnimator.setRepeatCount(0);
        hideAnimator.addUpdateListener(valueAnimator -> {
            float progress = (float) valueAnimator.getAnimatedValue();
            mRootLayout.setTranslationY(progress);
            animating = true;
        });
        hideAnimator.addListener(new VideoEditHideAnimatorListener(this));
        hideAnimator.start();
    }

    public final void showOperationPanel() {
        // A pending hide is cancelled and discarded so it cannot finish after the show, and
        // animating is reset so the next hide is allowed.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        hideAnimator = null;
        animating = false;

        if (showAnimator == null) {
            // Slides from the screen height up to 0 over 250 ms, with an accelerate-decelerate
            // curve.
            showAnimator = ValueAnimator.ofFloat(screenHeight, 0);
        }
        showAnimator.setDuration(250);
        showAnimator.setRepeatCount(0);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.addUpdateListener(valueAnimator -> {
            float progress = (float) valueAnimator.getAnimatedValue();
            mRootLayout.setTranslationY(progress);
        });
        showAnimator.addListener(new VideoEditShowAnimatorListener(this));
        showAnimator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cut_confirm:      // cut
                // The chunk is passed to selectChunk before chunkIndex is cleared to -1.
                hideOperationPanel();
                if (mListener != null)
                    mListener.selectChunk(chunkIndex);
                chunkIndex = -1;
                break;

            case R.id.apply_time_btn:
                applyChunkTime();
                break;

            case R.id.speed_btn: {
                // The speed defaults to 1.0 when no callback is set. Otherwise playback starts and
                // the chunk's own speed is loaded into the speed layout.
                float speed = 1.0f;
                if (mListener != null) {
                    mListener.play();
                    speed = mListener.getChunkSpeed(chunkIndex);
                }

                speedLayout.setCurrentSpeed(speed);
                overlay.setVisibility(VISIBLE);
                speedPanel.setVisibility(VISIBLE);
                titleLabel.setText(getResources().getString(2131624538));
            }
                break;

            case R.id.delete_chunk_btn:
                // Only a real index (0 or more) is removed.
                if (mListener != null && chunkIndex > -1)
                    mListener.removeChunk(chunkIndex);
                break;

            case R.id.undo_btn:
                hideOperationPanel();
                if (mListener != null)
                    mListener.undo();
                break;

            case R.id.delete_confirm:
                hideOperationPanel();
                if (mListener != null)
                    mListener.stop();
                break;

            case R.id.multiple_cancel:
            case R.id.filter_cancel:
            case R.id.music_cancel:
            case R.id.transition_cancel:
            case R.id.volume_cancel:
            case R.id.chunk_order_cancel:
                cancelEdit();
                break;

            case R.id.to_multiple_btn: {
                GetVideoModle model = null;
                List<String> pathList = null;
                if (mListener != null) {
                    // The video model is looked up by the chunk's file path, and camera codes by
                    // the model's key. Both stay null without a callback or model, and are passed
                    // to setParameter as they are.
                    model = mListener.getVideoModel(timelineEditor.getChunk(chunkIndex).getFilePath());
                    if (model != null) {
                        pathList = mListener.getCameraCodes(model.getKey());
                    }
                }

                overlay.setVisibility(VISIBLE);
                titleLabel.setText(getContext().getString(2131624335));
                multipleLayout.setVisibility(VISIBLE);
                multipleLayout.setParameter(model, pathList);
            }
                break;

            case R.id.speed_panel_handle:
                if (speedPanel.getVisibility() == VISIBLE) {
                    speedPanel.setVisibility(GONE);
                    overlay.setVisibility(GONE);
                }
                break;

            case R.id.bottom_next_btn:
                confirmEdit();
                break;


            // volume
            case R.id.add_volume_btn:
                volumePanel.setVisibility(VISIBLE);
                overlay.setVisibility(VISIBLE);
                // The project volume is a fraction and the layout works in percent, so 0.8 becomes
                // 80.
                float currentVolume = 100 * timelineEditor.getProject().getVolume();
                volumeLayout.setCurrentVolume(currentVolume);
                titleLabel.setText(getContext().getString(2131624336));
                break;

            default:
                break;
        }
    }

    public void setCurrentChunkIndex(int index) {
        chunkIndex = index;
    }

    public void setmListener(EditCallback mListener) {
        this.mListener = mListener;
    }

    @Override
    public void setTransition(TransitionStyle trans, float duration, boolean saved, boolean applyAll) {
        // Applies to the chunk in chunkIndex, and does nothing without a callback.
        if (mListener != null)
            mListener.setChunkTransition(chunkIndex, trans, duration, saved, applyAll);
    }

    public void setVideoAbout(TimelineEditor timelineEditor, VideoPlayer commendListener) {
        this.timelineEditor = timelineEditor;
        this.commendListener = commendListener;
    }

    /** Shows the panel of the given mode. */
    public void showPanel(int mode) {
        // setMode already starts the show animation, so showOperationPanel runs twice here.
        setMode(mode);
        showOperationPanel();
    }

    public void setMode(int mode) {
        currentMode = mode;
        cutPanel.setVisibility(mode == 1 ? VISIBLE : GONE);
        filterPanel.setVisibility(mode == 2 ? VISIBLE : GONE);
        volumePanel.setVisibility(mode == 3 ? VISIBLE : GONE);
        musicLayout.setVisibility(mode == 4 ? VISIBLE : GONE);

        transitionLayout.setVisibility(mode == 6 ? VISIBLE: GONE);
        extraPanel.setVisibility(mode == 7 ? VISIBLE: GONE);
        multipleLayout.setVisibility(GONE);

        chunkOrderLayout.setVisibility(mode == 5 ? VISIBLE : GONE);

        // Every chunk except the last is passed, so the editor must hold at least one chunk: an
        // empty list makes subList(0, -1) throw.
        if (mode == 5)
            chunkOrderLayout.setChunks(timelineEditor.getChunks().subList(0, timelineEditor.getChunks().size() - 1), mListener);
        if (mode == 3) {
            // The record volume is a fraction, turned into a percent for the slider.
            volumeLayout.setCurrentVolume(100 * timelineEditor.getRecordVolume());
        }

        if (mode == 6) {
            // 处理转场，如果是None，默认转场时间为1
            TransitionStyle trStyle = timelineEditor.getChunk(chunkIndex).getTransitionStyle();
            CMTime trTime = timelineEditor.getChunk(chunkIndex).getTransitionTime();
            // A null style is treated like None. For example, a chunk with no transition opens at
            // 1.0 s, and one with a 0.5 s fade opens at 0.5.
            float currentDuration = trStyle != null && trStyle != TransitionStyle.VNITransitionTypeNone ? (float) trTime.getSecond() : 1.0f;

            transitionLayout.setCurrentTransitionDuration(currentDuration);
            transitionLayout.setOldChunkTrStyle(trStyle);
        }

        if (mode == 2) {
            // The list is refreshed and the chunk's filter selected and scrolled into view. The
            // toggle is then reset to "0", so confirm commits only after the user flips it.
            filterAdapter.notifyDataSetChanged();
            filterAdapter.selectFilter(timelineEditor.getChunk(chunkIndex).getFilterName());
            filterList.scrollToPosition(filterAdapter.getCurrentPosition());

            filterToggleLayout.setTag("0");
            ((ImageView) filterToggleLayout.getChildAt(0)).setImageResource(2131231491);
        }

        if (mode == 4) {
            // This layout is registered for music play state, and the confirm button is disabled
            // until playback is reported.
            musicLayout.setPlayerPlayStateListener(this);

            onPlayStateChanged(false);
        }

        // The overlay is shown for modes 2 to 6 and hidden for modes 1 and 7.
        boolean flag = mode == 2 || mode == 3 || mode == 4 || mode == 5 || mode == 6;
        overlay.setVisibility(flag ? VISIBLE : GONE);
        setBottomTitleName(mode);
        showOperationPanel();
    }
}
