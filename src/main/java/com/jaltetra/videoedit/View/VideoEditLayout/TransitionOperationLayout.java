/*
 * Combines a transition-style picker with a duration slider that maps bar width linearly onto 0.1
 * to 3.0 seconds, a value held in currentVolume. The constructor inflates the layout and then runs
 * initData, initView and findViews in that order, since initView hands the list built by initData
 * to the adapter. Callers seed state through setOldChunkTrStyle and setCurrentTransitionDuration,
 * which record the old style and old time. Drags on the handle then go through onTouch into
 * adjustWidthBy, which resizes the bar, recomputes the duration and moves the label.
 * isTransitionChanged compares the adapter's current selection with the recorded old style.
 */
package com.jaltetra.videoedit.View.VideoEditLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetra.videoedit.R;
import com.jaltetra.videoedit.modle.TransitionAdapteBean;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;
import com.zallenia.reee.view.AdapterView.ZpLinearLayout;

import app.videoedit.operation.TransitionItemSelectListener;
import app.videoedit.operation.TransitionToggleListener;
import app.videoedit.operation.TransitionWidthListener;
import app.videoedit.operation.TransitionVisibilityListener;
import app.videoedit.operation.TransitionSetter;
import app.adapter.TransitionAdapter;
import app.util.ScreenUtil2;

import java.util.ArrayList;

public class TransitionOperationLayout extends ZpFrameLayout implements View.OnTouchListener {

    public TextView durationLabel;
    public View mRootLayout;
    /**
     * Set to true by updateTrackWidth; nothing in this class sets it back to false.
     */
    public boolean dragging = false;

    /**
     * Pixel width of the slider's travel. It starts at 0 and this class never assigns it, and
     * setCurrentTransitionDuration postpones sizing the bar while it is still 0.
     */
    public int trackWidth;
    public float minDuration = 0.1f, maxDuration = 3.0f;
    public float currentVolume = 1.0f;

    public float scale = 1.0f;

    public int barMargin;
    public int minBarWidth;
    public View durationTrack;
    public View durationBar;
    public View touchHandle;
    public ImageView previewImage;
    public ZpLinearLayout selectButton;
    public TransitionStyle oldChunkStyle;
    /**
     * Stays -1 until setCurrentTransitionDuration records a time.
     */
    public float oldChunkTime = -1;

    public RecyclerView recyclerView;
    public TransitionAdapter transitionAdapter;
    public ArrayList<TransitionAdapteBean> transitionList;
    public TransitionSetter listener;


    public TransitionOperationLayout(Context context) {
        this(context, null);
    }

    public TransitionOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitionOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(context).inflate(R.layout.view_video_transition_opration, null);
        addView(mRootLayout);
        initData();
        initView();
        findViews();
    }


    //更新滑块大小
    public final void updateTrackWidth() {

        // With trackWidth 580 and a duration of 1.55 s, this gives 580 / 2.9 * 1.45 = 290 px, and
        // the bar is that plus barMargin wide; it is the inverse of the mapping in adjustWidthBy.
        int left = Math.round(trackWidth / (maxDuration - minDuration) * (currentVolume - minDuration));

        durationBar.getLayoutParams().width = Math.round(left + barMargin);

        durationBar.requestLayout();

        dragging = true;

        // Each call registers another layout listener on the bar and passes it this layout, so it
        // can act once the resized bar has been laid out.
        durationBar.getViewTreeObserver().addOnGlobalLayoutListener(new TransitionVisibilityListener(this));
    }

    public final void updateVolumeLabel() {
        durationLabel.setText(String.format("%.1f", currentVolume) + "s");
        // get left padding
        float left = durationBar.getLayoutParams().width;

        // get width of text
        TextPaint paint = durationLabel.getPaint();
        Rect myTextBounds = new Rect();
        paint.getTextBounds(durationLabel.getText().toString(), 0, durationLabel.getText().toString().length(), myTextBounds);
        int width = myTextBounds.width();
        // update position
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) durationLabel.getLayoutParams();
        // Centres the label on the bar's right edge and keeps the label's existing bottom margin.
        p.setMargins(Math.round(left - width / 2.0f), 0, 0,  ((RelativeLayout.LayoutParams) durationLabel.getLayoutParams()).bottomMargin);
    }


    //判断转场风格是否改变
    public boolean isTransitionChanged() {
        // A null style on either side counts as -1, so null against null counts as unchanged,
        // while null against any style counts as a change.
        int oldStyleValue = oldChunkStyle != null ? oldChunkStyle.getValue() : -1;
        int currStyleValue = getCurrentTransition() != null ? getCurrentTransition().getValue() : -1;
        return oldStyleValue != currStyleValue;
    }

    //选择按钮是否为选中状态
    public boolean isSelectButtonChecked() {
        // The tag serves as the checked flag, with "1" meaning checked. It must already hold a
        // String, such as the "0" set by resetSelection, for the cast and the equals call to
        // succeed.
        return ((String) selectButton.getTag()).equals("1");
    }

    //重置转场风格选中状态
    public void resetSelection() {
        selectButton.setTag("0");
        previewImage.setImageResource(R.drawable.transition_nomal_click_off);
    }

    /*
    getter & setter
     */
    public TransitionStyle getCurrentTransition() {
        // Returns the style of whichever adapter row is currently selected, so the adapter must
        // hold at least one item.
        return transitionAdapter.getItem(transitionAdapter.getCurrentPosition()).getStyle();
    }

    public float getCurrentTransitionTime() {
        return currentVolume;
    }

    public float getCurrentVolume() {
        return currentVolume;
    }

    public TransitionStyle getOldChunkTrStyle() {
        return oldChunkStyle;
    }

    public float getOldChunkTrStyleTime() {
        return oldChunkTime;
    }

    public final void initData() {
        // The three resource arrays run in parallel: index i of each gives one entry's name,
        // drawable and info value. The int array and the typed array therefore need at least as
        // many entries as the string array.
        String[] strings = getResources().getStringArray(R.array.array_transition_arr);
        int[] infoArr = getResources().getIntArray(R.array.transition_info_arr);
        TypedArray array = getResources().obtainTypedArray(R.array.transiiton_res_arr);
        // Entries are appended to the list, so a second run of initData would duplicate every
        // entry.
        if (transitionList == null) {
            transitionList = new ArrayList<>();
        }
        for (int i = 0; i < strings.length; i++) {
            TransitionAdapteBean adapteBean = new TransitionAdapteBean(strings[i], array.getResourceId(i, 0), infoArr[i]);
            transitionList.add(adapteBean);
        }
        // Returns the TypedArray to the framework once all resource ids have been read.
        array.recycle();

        scale = ScreenUtil2.getInstance(getContext()).getWidthScale();
        // The margin is 25 px scaled by the screen width factor, and it is also the narrowest the
        // bar can be.
        barMargin = Math.round(25.0f * scale);
        minBarWidth = barMargin;
    }

    //寻找控件
    public final void findViews() {
        durationTrack = mRootLayout.findViewById(R.id.durationTrack);
        touchHandle = mRootLayout.findViewById(R.id.touchHandle);
        durationBar = mRootLayout.findViewById(R.id.durationBar);
        durationLabel = (TextView) mRootLayout.findViewById(R.id.currentValue);

        touchHandle.setOnTouchListener(this);
    }

    //设置转场样式
    public final void initView() {
        recyclerView = mRootLayout.findViewById(R.id.transitionList);
        selectButton = (ZpLinearLayout) mRootLayout.findViewById(R.id.selectButton);
        previewImage = (ImageView) mRootLayout.findViewById(R.id.preview);

        // Horizontal scrolling list of transition styles backed by transitionList; item clicks and
        // the select button are both handled by listeners that receive this layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        transitionAdapter = new TransitionAdapter(getContext());
        recyclerView.setAdapter(transitionAdapter);
        transitionAdapter.setData(transitionList);
        transitionAdapter.setItemClickListener(new TransitionItemSelectListener(this));

        selectButton.setOnClickListener(new TransitionToggleListener(this));

    }

    public float touchX;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                // Records the raw x so that each MOVE measures its delta from the previous event.
                touchX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps ancestors from intercepting the drag, so MOVE events keep arriving here;
                // the delta is previous x minus current x.
                requestDisallowInterceptTouchEvent(true);
                adjustWidthBy(Math.round(touchX - event.getRawX()));
                touchX = event.getRawX();
                break;

        }

        // Returning true for every event, DOWN included, keeps the rest of the gesture routed to
        // this listener.
        return true;
    }

    /**
     * Stores the duration as both the current and the old time and clears the select button before
     * sizing the bar. While trackWidth is still 0, a global layout listener on durationTrack is
     * registered in place of sizing the bar now; otherwise updateTrackWidth runs at once.
     */
    public void setCurrentTransitionDuration(float volume) {
        this.currentVolume = volume;
        this.oldChunkTime = volume;
        // reset views
        resetSelection();

        if (trackWidth == 0) {
            durationTrack.getViewTreeObserver().addOnGlobalLayoutListener(new TransitionWidthListener(this));
        } else {
            updateTrackWidth();
        }
    }

    public void setOldChunkTrStyle(TransitionStyle style) {
        this.oldChunkStyle = style;
        int defPos = 0;// 默认是第0个转场风格
        // Matches the style by reference equality; a null style, or one that no adapter row holds,
        // leaves the first entry selected.
        if (style != null) {
            for (int i = 0; i < transitionAdapter.getItemCount(); i++) {
                if (transitionAdapter.getItem(i).getStyle() == style) {
                    defPos = i;
                    break;
                }
            }
        }
        transitionAdapter.selectPosition(defPos);
        // Scrolls the list so that the selected entry is on screen.
        recyclerView.scrollToPosition(defPos);
    }
    public void setTransitionOperationLayoutListener(TransitionSetter listener) {
        this.listener = listener;
    }

    public final void adjustWidthBy(int diff) {
        // adjust thumbHightlight width when sliding
        int width = durationBar.getLayoutParams().width;
        int newWidth = width - diff;
        // Clamps the width to the range barMargin to trackWidth + barMargin; dragging right
        // produces a negative diff from onTouch and so widens the bar.
        newWidth = (int) Math.min(Math.max(minBarWidth, newWidth), trackWidth + barMargin);

        durationBar.getLayoutParams().width = (int) newWidth;
        durationBar.requestLayout();

        // Linear mapping back to seconds: with trackWidth 580 and barMargin 25, a width of 315
        // gives 0.1 + 2.9 / 580 * 290 = 1.55.
        currentVolume = 0.1f + (maxDuration - minDuration) / (float) trackWidth * (newWidth - barMargin);

        // update label
        updateVolumeLabel();
    }
}
