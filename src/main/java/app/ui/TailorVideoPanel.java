/*
 * Lets the user choose the kept part of a video chunk: two shaded layouts cover the cut-off start
 * and end, a handle sits on each inner edge, and the middle region can be dragged to shift the
 * whole window. Drags resize the layouts in pixels, and applyTrim converts the widths to seconds
 * with videoDuration/totalWidth, updates the time texts, posts a message to the handler and seeks
 * the player. Type-1 chunks show a seek bar instead, whose millisecond progress is displayed with
 * 2 s added and passed to the player's seek. init must run first to bind the views; videoDuration
 * is assigned only in bind, which also redraws the panel for a new chunk.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallenia.reee.R;

import app.player.EditPlayerManager;
import app.project.Chunk;
import app.util.DateUtils;
import app.util.ScreenUtil;
import app.util.SharedPrefs;
import app.util.VideoEditUtil;

//剪切或裁剪片头
public class TailorVideoPanel {
    public String TAG = "TailorVideoFragment";
    public SeekBar seekBar;//剪片头控制track内容
    public TextView seekTip;

    public ImageView leftHandle;//左边把手图标
    public ImageView rightHandle;//右边把手图标
    public ImageView activeHandle;

    public int dragSide = -1;//选中左把手0，右把手1，中间区域2，未选中-1

    /**
     * X where the current left or right handle drag began, and the last X seen while dragging the
     * middle; drag steps are measured from these.
     */
    public float leftStartX = 0;
    public float rightStartX = 0;
    public float middleLastX = 0;

    /**
     * Pointer that drives the current drag, or INVALID_POINTER_ID when no drag is active.
     */
    public int mActivePointerId = MotionEvent.INVALID_POINTER_ID;

    public TextView startTimeText;
    public TextView endTimeText;

    public int contentWidth = 0;//左右内容宽度之和
    public float videoDuration = 0;//单位：秒
    public int totalWidth = 0;//节总视图宽度

    public float startTime;//剪切开始时间位置
    public float endTime;//剪切结束时间位置

    public LinearLayout thumbnailContainer;

    public RelativeLayout trimLayout;//剪视图

    public EditPlayerManager editCallback;

    public Chunk clip;

    public Context context;
    public Handler mHandler;
    public View mView;
    /**
     * Seek bar range in milliseconds for type-1 chunks; updateSeekTip scales the tip position by
     * this value.
     */
    public int max=3000;
    /**
     * Last progress passed to updateSeekTip, in milliseconds before its 2 s display offset.
     */
    public int currentTime=5000;
    public RelativeLayout chunkLayout;

    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;

    public RelativeLayout middleLayout;


    /**
     * Chooses one drag target on ACTION_DOWN from the touched view (left handle, right handle or
     * middle), then feeds later moves from the tracked pointer to that target.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (v == leftHandle) {//handle左边按钮
                        activeHandle = leftHandle;
                        dragSide = 0;
                        leftStartX = x;

                        //记录当前手指
                        if (event.getPointerCount() <= 1) {
                            mActivePointerId = event.getPointerId(0);
                            dragSelectedHandle(x);
                        }
                    } else if (v == rightHandle) {//handle右边按钮
                        activeHandle = rightHandle;
                        dragSide = 1;
                        rightStartX = x;

                        if (event.getPointerCount() <= 1) {
                            mActivePointerId = event.getPointerId(0);
                            dragSelectedHandle(x);
                        }
                    } else if (v == middleLayout) {//中间区域点击事件
                        dragSide = 2;
                        middleLastX = x;

                        if (event.getPointerCount() <= 1) {
                            mActivePointerId = event.getPointerId(0);
                            dragMiddle(x);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With several fingers down, only the pointer claimed on ACTION_DOWN moves the
                    // drag, so an extra finger cannot jump it.
                    if (event.getPointerCount() > 1) {
                        for (int pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
                            if (mActivePointerId == event.getPointerId(pointerIndex)) {
                                if (dragSide == 2)
                                    dragMiddle(event.getX(pointerIndex));
                                else
                                    dragSelectedHandle(event.getX(pointerIndex));
                            }
                        }
                    } else {
                        if (dragSide == 2)
                            dragMiddle(x);
                        else
                            dragSelectedHandle(x);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Ending or cancelling the gesture clears the drag side and pointer, then
                    // posts message 2037 to the handler.
                    dragSide = -1;
                    mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                    mHandler.obtainMessage(2037).sendToTarget();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Works out which pointer went up; if it was the tracked one, tracking moves
                    // to index 1 when index 0 left and to index 0 otherwise, so the drag continues
                    // with a remaining finger.
                    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Widens or narrows the shaded layout on the dragged side by the finger step and moves its
     * handle by the same amount, then recomputes the times. addWidth is positive when that region
     * grows: moving right grows the left region, moving left grows the right region.
     */
    public final void dragSelectedHandle(float x) {
        RelativeLayout selectedLayout = null;
        int addWidth;
        if (dragSide == 0) {
            selectedLayout = leftLayout;
            activeHandle = leftHandle;
            addWidth = (int) (x - leftStartX);
        } else {
            selectedLayout = rightLayout;
            activeHandle = rightHandle;
            addWidth = (int) (rightStartX - x);
        }
        contentWidth = leftLayout.getWidth() + rightLayout.getWidth();//左右内容宽度之和

        // Smallest kept span in pixels, equal to two seconds: a 600 px wide panel for a 60 s video
        // gives 20 px.
        int min = (int) (totalWidth / videoDuration * 2); // 最小时长2秒
        // The step is applied only if the dragged region keeps a positive width, the gap between
        // the regions stays at least min, and both widths together stay within totalWidth; any
        // other step is only logged.
        if (selectedLayout.getWidth() + addWidth > 0 && min <= totalWidth - (contentWidth + addWidth) && (contentWidth + addWidth) <= totalWidth) {
            // The right handle sits at a negative translation, so growing the right region moves
            // it further left.
            activeHandle.setTranslationX(dragSide == 1 ? activeHandle.getTranslationX() - addWidth : activeHandle.getTranslationX() + addWidth);
            if (dragSide == 0) {
                // The left width follows the handle's translation; the right width is the distance
                // from the handle's left edge to the end of the panel.
                selectedLayout.getLayoutParams().width = (int) activeHandle.getTranslationX();
            } else {
                selectedLayout.getLayoutParams().width = (int) (totalWidth - activeHandle.getX());
            }
            // Setting the same params object again requests a new layout so the changed width is
            // drawn.
            selectedLayout.setLayoutParams(selectedLayout.getLayoutParams());
            //拖动后更新剪切时间并seek
            applyTrim();
        } else {
            Log.i(TAG, "不能移动" + "contentLeftLayour.width=" + leftLayout.getWidth() + ";contentRightLayour.width=" + rightLayout.getWidth()
                    + ";addWidht=" + addWidth + ";总图的宽度=" + totalWidth);
        }
    }

    //时间轴
    public void buildTimeline() {
        // Rebuilds the thumbnail strip and places both shaded regions and handles from the chunk's
        // file begin and end; nothing happens without an edit callback.
        if (editCallback == null)
            return;

        int leftWidth;
        int rightWidth;

        thumbnailContainer.removeAllViews();
        VideoEditUtil.addThumbnailViews(context, thumbnailContainer, clip, false);
        // 缩略图总宽度未设置时直接返回
        if (thumbnailContainer.getTag() == null)
            return;
        totalWidth = (Integer) thumbnailContainer.getTag();


        //clip未剪切之前的总体起始位置与结束位置
        leftWidth = (int) (totalWidth * clip.getFileBegin() / videoDuration);
        // Example: 600 px, 60 s and a begin of 10 s give 100 px; a begin of 0 gives 0, which is
        // raised to 1 px.
        leftWidth = leftWidth == 0 ? 1 : leftWidth;

        Log.w(TAG, "leftWidth=" + leftWidth);
        // Example: 600 px, 60 s and an end at 50 s give 600 × 10/60 = 100 px; an end past the
        // duration, or a zero result, becomes 1 px.
        rightWidth = (int) (totalWidth * ((videoDuration - clip.getFileEnd()) / videoDuration));
        rightWidth = clip.getFileEnd() > videoDuration ? 0 : rightWidth;
        rightWidth = rightWidth == 0 ? 1 : rightWidth;

        leftLayout.getLayoutParams().width = leftWidth;
        leftLayout.setLayoutParams(leftLayout.getLayoutParams());
        //初始，通过右侧的视图移动来决定结束位置

        Log.w(TAG, "rightWidth=" + rightWidth);
        rightLayout.getLayoutParams().width = rightWidth;
        rightLayout.setLayoutParams(rightLayout.getLayoutParams());

        // Each handle starts on the inner edge of its region: the left one shifted right by its
        // region's width, the right one shifted left by its region's width.
        leftHandle.setTranslationX(leftWidth);
        rightHandle.setTranslationX(-rightWidth);

        //剪切起止时间
        startTime = clip.getFileBegin();
        endTime = clip.getFileEnd();
        // The start text drops the fraction of a second before converting to milliseconds, while
        // the end text rounds the exact milliseconds.
        startTimeText.setText(DateUtils.formatTime((((long) clip.getFileBegin()) * 1000)));
        //当前结束时间
        endTimeText.setText(DateUtils.formatTime(Math.round(clip.getFileEnd() * 1000)));
    }

    /**
     * Only while the editHelp3 preference is true (true by default), it adds a global-layout
     * listener to the middle region that removes itself on its first call.
     */
    public final void showEditHelpOnce() {
        if (SharedPrefs.getInstance().getBoolean("editHelp3", true)) {
            middleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    middleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Finds the panel's views under the given root, attaches the touch and seek listeners, and for
     * type-1 chunks shows chunkLayout in place of the trim layout. Every drag and timeline method
     * reads these views, so this must run first.
     */
    public final void bindViews(View view) {
        trimLayout = view.findViewById(R.id.trimLayout);

        leftLayout = view.findViewById(R.id.leftLayout);
        //这两个按钮不响应点击事件
        leftLayout.setOnClickListener(null);

        thumbnailContainer = view.findViewById(R.id.trim_boxes);

        rightLayout = view.findViewById(R.id.rightLayout);
        rightLayout.setOnClickListener(null);

        middleLayout = view.findViewById(R.id.middleLayout);

        startTimeText = view.findViewById(R.id.txt_start_time);
        endTimeText = view.findViewById(R.id.txt_end_time);

        // Shows the stored start and end seconds rounded to milliseconds; for trim chunks
        // buildTimeline later replaces these texts.
        startTimeText.setText(DateUtils.formatTime(Math.round(startTime * 1000)));
        endTimeText.setText(DateUtils.formatTime(Math.round(endTime * 1000)));

        // The trim listener resizes the clip when the finger lifts.
        View.OnTouchListener trimListener = new SlowMotionTouchListener(this);
        middleLayout.setOnTouchListener(trimListener);
        leftHandle = view.findViewById(R.id.img_left_bound);
        leftHandle.setOnTouchListener(trimListener);
        rightHandle = view.findViewById(R.id.img_right_bound);
        rightHandle.setOnTouchListener(trimListener);
        chunkLayout=view.findViewById(R.id.chunkLayout);

        seekBar = view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // Progress therefore runs from 0 to max, which is 3000 ms.
        seekBar.setMax(max);
        seekTip = view.findViewById(R.id.seek_tip);

        if (clip.getChunkType()==1){
            chunkLayout.setVisibility(View.VISIBLE);
            trimLayout.setVisibility(View.GONE);

        }
        showEditHelpOnce();
    }

    /**
     * Converts the shaded widths back into seconds for the side being dragged, updates the
     * matching time text, posts message 2033 and seeks the player to the new start, or to the new
     * end for a right-handle drag. With dragSide -1 no time changes and the seek goes to 0.
     */
    public final void applyTrim() {
        editCallback.getFirstChunk();
        float currentTime = 0;

        switch (dragSide) {
            case 0:
                // Example: a 60 s video over 600 px with a 100 px left region gives a start of 10
                // s.
                startTime = videoDuration / totalWidth * leftLayout.getWidth();
                currentTime = startTime;
                startTimeText.setText(DateUtils.formatTime(currentTime * 1000));
                break;
            case 1:
                // The end is where the right region begins: 600 px in total, a 100 px right region
                // and 60 s give 50 s.
                endTime = (videoDuration / totalWidth * ((float) totalWidth - rightLayout.getWidth()));
                currentTime = endTime;
                endTimeText.setText(DateUtils.formatTime((currentTime * 1000)));
                break;

            case 2:
                // A middle drag moves both edges, so both times change and the seek goes to the
                // new start.
                startTime = videoDuration / totalWidth * leftLayout.getWidth();
                endTime = (videoDuration / totalWidth * ((float) totalWidth - rightLayout.getWidth()));
                currentTime = startTime;
                startTimeText.setText(DateUtils.formatTime(currentTime * 1000));
                endTimeText.setText(DateUtils.formatTime(endTime * 1000));
                break;
        }

        mHandler.sendEmptyMessage(2033);

        if (clip != null) {
            editCallback.player.seekTo(clip, currentTime);
        }
    }


    //dragMiddle
    public final synchronized void dragMiddle(float x) {
        // Shifts the kept window by the step since the last event, growing one shaded region and
        // shrinking the other by the same pixels, so the window keeps its length. Widths are ints,
        // so comparing with 0.1 means each region must keep at least 1 px.
        int addWidth = (int) (x - middleLastX);
        if (leftLayout.getWidth() + addWidth >= 0.1 && rightLayout.getWidth() - addWidth >= 0.1) {
            int originalLeftWidth = leftLayout.getWidth();
            int originalRightWidth = rightLayout.getWidth();
            leftLayout.getLayoutParams().width = originalLeftWidth + addWidth;
            leftLayout.setLayoutParams(leftLayout.getLayoutParams());

            rightLayout.getLayoutParams().width = originalRightWidth - addWidth;
            rightLayout.setLayoutParams(rightLayout.getLayoutParams());
            // The handles are set to the new widths rather than moved by the step, so they stay on
            // the region edges.
            leftHandle.setTranslationX(leftLayout.getLayoutParams().width);
            rightHandle.setTranslationX(-rightLayout.getLayoutParams().width);
            applyTrim();
        } else {
            Log.i(TAG, "中间可用部分移动超越底线");
        }

        // middleLastX is updated even when the step is refused, so a blocked distance is not
        // carried into the next step.
        middleLastX = x;
    }

    //初始化视图
    public void initView() {
        // Binds the views, then sets up either the seek bar for a type-1 chunk or the trim
        // timeline; clip and mView must already be set.
        bindViews(mView);
        if(clip.getChunkType()==1){
            // Progress is the chunk's pts duration in milliseconds minus 2000, matching the tip's
            // +2 s: a duration of 4.5 s gives progress 2500, shown as 4.5s.
            updateSeekTip(Math.round(clip.getPtsDuration() * 1000 - 2000));
            seekBar.setProgress(Math.round(clip.getPtsDuration() * 1000 - 2000));
        }else {
            buildTimeline();
        }

    }


    /**
     * Places the tip along the bar in proportion to progress over max, after taking 20 dp off the
     * bar width, and shows progress plus 2 s with one decimal. Example: a 320 px track after the
     * cut and a progress of 1500 give 160 px and 3.5s.
     */
    public final void updateSeekTip(int currentTime){
        if(seekTip != null){

            float translationX = ((float)seekBar.getWidth() - (float)ScreenUtil.dpToPx(context,20)) / (float)max * (float)currentTime;
            seekTip.setTranslationX(translationX);
            seekTip.setText(String.format("%.1f",(currentTime/1000.0+2.0))+"s");
            this.currentTime=currentTime;
        }
    }

    /**
     * Enables or disables all three drag targets; while disabling during a drag, the targets of
     * that drag stay enabled, meaning both handles for a handle drag or the middle for a middle
     * drag.
     */
    public final void setHandlesEnabled(boolean isEnable) {
        leftHandle.setEnabled(isEnable);
        rightHandle.setEnabled(isEnable);
        middleLayout.setEnabled(isEnable);

        if (!isEnable) {
            if (dragSide == 0 || dragSide == 1) {
                leftHandle.setEnabled(true);
                rightHandle.setEnabled(true);
            }else if(dragSide == 2){
                middleLayout.setEnabled(true);
            }
        }
    }


    /**
     * Stores the editor callback, chunk, handler, root view and context that the other methods
     * read, then builds the view through initView.
     */
    public  void init(Context context,View view,EditPlayerManager callback, Chunk clip,Handler handler,int position) {
        this.editCallback=callback;
        this.clip=clip;
        this.mHandler=handler;
        this.mView=view;
        this.context=context;

        //初始化数据，显示默认视图
        initView();
    }

    //更新UI，方便复用
    public void bind(EditPlayerManager callback,Chunk chunk){
        // Reuses the panel for another chunk and does nothing when the callback is null. Otherwise
        // it swaps the callback and chunk, reloads the duration that the pixel-to-second math
        // needs, and refreshes the seek bar or the timeline without binding the views again.
        if(callback == null){
            return;
        }

        this.editCallback=callback;
        this.clip=chunk;
        //更新视频时长
        videoDuration = clip.getVideoFile().getDuration();
        if(clip.getChunkType()==1){

            updateSeekTip(Math.round(clip.getPtsDuration() * 1000 - 2000));
            seekBar.setProgress(Math.round(clip.getPtsDuration() * 1000 - 2000));

        }else {
            buildTimeline();
        }
    }

    /**
     * Every progress change, including setProgress calls from code, moves the tip and seeks the
     * player to that progress value.
     */
    public SeekBar.OnSeekBarChangeListener seekListener=new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            updateSeekTip(progress);
            editCallback.player.seekTo(clip,progress);


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    };

}
