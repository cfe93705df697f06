/*
 * Drives the zoom toolbar for one chunk. It lays out a thumbnail strip, places a middle slider
 * between left and right handles, and turns handle taps and slider drags into seek messages. Each
 * seek is an UPDATE_PLAYBACK message to the given handler, with arg1 naming the handle and obj
 * holding startTime plus an offset as a boxed Float. Slider pixels map to time by totalWidth, the
 * file duration, over containerWidth, the strip's pixel width. init must run first;
 * updateController later swaps in another chunk.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.view.MyImageRelativeLayout;

import app.project.Chunk;

import app.player.EditPlayerManager;

import app.util.VideoEditUtil;

//裁剪和镜头裁剪页面tool_bar的回放控制类
public class TailorVideoController implements View.OnClickListener {
    //handler中更新回放位置的消息，arg1为把手位置
    private static final int UPDATE_PLAYBACK = 2050;
    /**
     * Values placed in arg1 to say which handle caused a seek; 0 is sent when the middle zoom is
     * turned off.
     */
    private static final int UPDATE_LEFT = 1;
    private static final int UPDATE_RIGHT = 2;
    private static final int UPDATE_MIDDLE = 3;

    public String TAG = "TailorVideoFragment";

    //缓存
    public Context context;
    public View mView;
    public Handler handler;

    //回放类
    public EditPlayerManager controller;

    /**
     * Chunk being edited; bindViews and refreshZoom dereference it, so it must be set before they
     * run.
     */
    public Chunk zoomData;

    /**
     * This class never assigns it beyond the initial -1; setButtonsEnabled reads it to decide
     * which controls stay enabled while the rest are disabled.
     */
    public int selectedMode = -1;

    public ImageView leftButton;
    public ImageView rightButton;
    public ImageView sliderButton;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public RelativeLayout backLayout;

    public LinearLayout zoomContainer;
    //中间划变画面区分
    public float touchStartX = 0;
    /**
     * Holds the chunk's file duration, in the same units as startTime, not a pixel width; set in
     * refreshZoom.
     */
    public float totalWidth = 0;
    /**
     * Pixel width of the thumbnail strip, read from the container's tag; it stays 0 until that tag
     * is set.
     */
    public int containerWidth = 0;
    public float startTime;//当前的zoom的开始时间
    //点击了缩放
    public boolean selected;
    public ImageView toggleIcon;
    public TextView toggleText;
    //拖动中间
    public boolean dragging = false;
    /**
     * Half of containerWidth; the slider is reset to this position.
     */
    public float centerX = 0;

    public TextView tipText;
    public MyImageRelativeLayout tipLayout;

    /**
     * selected is read from the chunk first, so the toggle and handles show whether a middle zoom
     * already exists.
     */
    public final void bindViews(View view) {
        selected = zoomData.hasMiddleZoom();
        backLayout = view.findViewById(R.id.layout_back);
        backLayout.setOnClickListener(null);
        zoomContainer = view.findViewById(R.id.zoomContainer);

        leftLayout = view.findViewById(R.id.rl_top_left);
        leftLayout.setOnClickListener(null);

        rightLayout = view.findViewById(R.id.rl_top_right);

        leftButton = view.findViewById(R.id.bt_left);
        leftButton.setOnClickListener(this);

        rightButton = view.findViewById(R.id.bt_right);
        rightButton.setOnClickListener(this);

        sliderButton = view.findViewById(R.id.iv_top_trail_slider);
        // The slider is dragged rather than clicked, so it gets the touch listener instead of this
        // click handler.
        sliderButton.setOnTouchListener(touchListener);

        toggleIcon = view.findViewById(R.id.iv_middle_icon);
        toggleText = view.findViewById(R.id.tv_middle_text);
        toggleIcon.setOnClickListener(this);
        toggleText.setOnClickListener(this);

        tipText = view.findViewById(R.id.textView_tip);
        tipText.setOnClickListener(this);

    }

    /**
     * Order matters: refreshZoom needs the bound views, and updateUi(-1) styles the controls
     * without sending a seek while zoom is on.
     */
    public void initView() {
        bindViews(mView);
        refreshZoom();
        updateUi(-1);//初始化
    }


    /**
     * Styles the toggle and handles from selected and highlights the handle named by mode. When
     * zoom is on and mode is not -1, it replaces any pending seek with one to startTime plus that
     * handle's offset. When zoom is off, it disables the handles, recentres the slider, resets the
     * player's middle zoom and seeks to startTime with arg1 0.
     */
    public final void updateUi(int mode) {
        toggleIcon.setImageResource(selected ? R.drawable.ic_toggle_selected : R.drawable.ic_toggle_normal);
        toggleText.setTextColor(Color.parseColor(selected ? "#ee5514" : "#999999"));

        float timeSec = 0;
        if (selected) {
            tipText.setVisibility(View.VISIBLE);
            leftButton.setImageResource(R.drawable.ic_dragger_2);
            leftButton.setEnabled(true);

            rightButton.setImageResource(R.drawable.ic_dragger_2);
            rightButton.setEnabled(true);

            sliderButton.setImageResource(R.drawable.icon_trail_slider_enable);
            sliderButton.setEnabled(true);

            tipText.setTextColor(Color.parseColor("#333333"));
            switch (mode) {
                case -1:
                case UPDATE_LEFT:
                    leftButton.setImageResource(R.drawable.ic_dragger_3);
                    tipText.setText("选择一个位置，设置画面");
                    break;
                case UPDATE_RIGHT:
                    timeSec = totalWidth;
                    rightButton.setImageResource(R.drawable.ic_dragger_3);
                    tipText.setText("选择一个位置，设置画面");
                    break;
                case UPDATE_MIDDLE:
                    sliderButton.setImageResource(R.drawable.icon_trail_slider_pressed);
                    tipText.setText("左右滑动，调节位置");
                    float transX = sliderButton.getTranslationX();
                    // Converts pixels to time. With translation 150, containerWidth 300 and
                    // duration 10, the offset is 150*10/300 = 5. With a containerWidth of 0, this
                    // float division gives a non-finite value instead of throwing.
                    float multiplier = totalWidth / containerWidth;
                    timeSec = transX * multiplier;
                    break;
            }
            if (mode != -1) {
                // Removing the queued seek first means only the latest position gets played.
                handler.removeMessages(UPDATE_PLAYBACK);
                Message msg = handler.obtainMessage(UPDATE_PLAYBACK);
                msg.arg1 = mode;
                msg.obj = startTime + timeSec;
                handler.sendMessage(msg);
            }
        } else {
            leftButton.setImageResource(R.drawable.ic_dragger_1);
            leftButton.setEnabled(false);
            rightButton.setImageResource(R.drawable.ic_dragger_1);
            rightButton.setEnabled(false);
            sliderButton.setImageResource(R.drawable.icon_trail_slider_gary);
            sliderButton.setEnabled(false);

            sliderButton.setTranslationX(centerX);
            tipText.setVisibility(View.GONE);
            controller.player.resetZoomMiddle(zoomData);

            Message msg = handler.obtainMessage(UPDATE_PLAYBACK);
            msg.arg1 = 0;
            msg.obj = startTime + 0;
            handler.sendMessage(msg);
        }

        // tipLayout may be null, because init accepts whatever layout it is given.
        if (tipLayout != null) {
            tipLayout.showTip();
        }
    }

    //触控sliderButton
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float touchX = event.getRawX();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //Record the initial touch x-coordinate
                    touchStartX = touchX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //Handle the dragging action
                    onDragSlider(touchX);
                    // Updated after every move, including a rejected one, so the slider does not
                    // jump once the finger comes back into range.
                    touchStartX = touchX;

                    break;
            }

            return true;
        }
    };

    //sliderButton在布局内移动
    public final void onDragSlider(float touchX) {
        float deltaX = touchX - touchStartX;

        float nextX = sliderButton.getTranslationX() + deltaX;
        if (nextX >= leftButton.getTranslationX() + 100 && nextX <= containerWidth + rightButton.getTranslationX() - 100) {
            //Update the current x-coordinate of the center button
            sliderButton.setTranslationX(nextX);
            //Update the config and set video time
            zoomData.markZoomMiddleChanged();
            Message msg = handler.obtainMessage(UPDATE_PLAYBACK);
            msg.arg1 = UPDATE_MIDDLE;
            float transX = nextX;
            float multiplier = totalWidth / containerWidth;
            // Seeks with the same pixel-to-time scaling as updateUi's middle case, using the new
            // position nextX.
            msg.obj = startTime + multiplier * transX;
            handler.sendMessage(msg);

            Log.i(TAG, "-----移动中间的把手");
            dragging = true;
        }
    }


    /**
     * Sets both handles and the right layout to the given state. When disabling, selectedMode 0 or
     * 1 keeps both handles usable and 2 keeps the right layout, so with -1 everything is disabled.
     */
    public final void setButtonsEnabled(boolean enabled) {
        leftButton.setEnabled(enabled);
        rightButton.setEnabled(enabled);
        rightLayout.setEnabled(enabled);

        if (!enabled) {
            switch (selectedMode) {
                case 0:
                case 1:
                    leftButton.setEnabled(true);
                    rightButton.setEnabled(true);
                    break;
                case 2:
                    rightLayout.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Must be called before the other methods. When the chunk has no middle zoom, initView's
     * updateUi(-1) uses controller.player and handler, so both must be non-null here.
     */
    public void init(Context context, View mView, EditPlayerManager controller, Chunk zoomData, Handler handler, MyImageRelativeLayout myImageRelativeLayout) {
        //init data
        this.controller = controller;
        this.zoomData = zoomData;
        this.handler = handler;
        this.mView = mView;
        this.context = context;
        this.tipLayout = myImageRelativeLayout;

        //bindViews
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_right:
            case R.id.bt_left:
                Message msg = handler.obtainMessage(UPDATE_PLAYBACK);
                // The left handle seeks to startTime and the right one to startTime plus the
                // duration; for example, startTime 3 and duration 10 give 3 and 13.
                msg.arg1 = (v.getId() == R.id.bt_left) ? UPDATE_LEFT : UPDATE_RIGHT;
                float transX = (v.getId() == R.id.bt_left) ? 0 : totalWidth;
                msg.obj = startTime + transX;
                updateUi(msg.arg1);
                handler.sendMessage(msg);
                Log.i(TAG, "-----两边的把手");

                break;
            case R.id.iv_middle_icon:
            case R.id.tv_middle_text:
                // selected is flipped and the player told before updateUi redraws. Turning zoom on
                // seeks to the left handle; turning it off resets the middle zoom and seeks to
                // startTime.
                selected = !selected;
                controller.player.setZoomAnimation(zoomData, selected);
                updateUi(UPDATE_LEFT);
                break;

            case R.id.textView_tip:
                // Only after a drag does a tap on the tip recentre the slider, seek to the chunk's
                // midpoint and reset the player's middle zoom; startTime 3 with duration 10 seeks
                // to 8.
                if (dragging) {
                    sliderButton.setTranslationX(centerX);
                    dragging = false;
                    tipText.setText("左右滑动，调节位置");
                    tipText.setTextColor(Color.parseColor("#333333"));

                    Message msgOK = handler.obtainMessage(UPDATE_PLAYBACK);
                    msgOK.arg1 = UPDATE_MIDDLE;
                    msgOK.obj = startTime + totalWidth / 2;
                    handler.sendMessage(msgOK);
                    controller.player.resetZoomMiddle(zoomData);
                }
                break;


        }


    }

    //调用前提是zoomData不为null，这里不做null判断
    public void refreshZoom() {
        // With no controller, the strip is not rebuilt and the slider is not moved.
        if (controller == null) {
            return;
        }
        zoomContainer.removeAllViews();
        VideoEditUtil.addThumbnailViews(context, zoomContainer, zoomData, true);
        // Without the tag the strip width is unknown, so the timing fields and the slider position
        // are left as they were.
        if (zoomContainer.getTag() == null) {
            return;
        }

        totalWidth = zoomData.getFileDuration();
        // Casting the Object tag to int unboxes an Integer, so the tag must hold an Integer.
        containerWidth = (int) zoomContainer.getTag();


        centerX = containerWidth / 2.0F;
        float transX = centerX;
        startTime = zoomData.getZoomBegin().getTimeSecInFile();
        // A valid stored middle point is turned back into pixels: a delta of 5 on a 300-pixel
        // strip with duration 10 gives 150. An invalid one is discarded: playback seeks to the
        // midpoint, the middle zoom is reset, and the slider stays at centerX.
        if (zoomData.getZoomMiddle() != null && zoomData.isZoomMiddleValid()) {
            float delta = zoomData.getZoomMiddle().getTimeSecInFile() - startTime;
            transX = containerWidth * delta / totalWidth;
        } else {
            if (zoomData.getZoomMiddle() != null) {
                Message msg = handler.obtainMessage(UPDATE_PLAYBACK);
                msg.arg1 = UPDATE_MIDDLE;
                msg.obj = startTime + totalWidth / 2;
                handler.sendMessage(msg);
                controller.player.resetZoomMiddle(zoomData);
            }
        }
        sliderButton.setTranslationX(transX);
    }

    /**
     * A null controller leaves the current controller and chunk in place; otherwise both are
     * replaced and the strip and slider are rebuilt.
     */
    public void updateController(EditPlayerManager controller, Chunk data) {
        if (controller != null) {
            this.controller = controller;
            this.zoomData = data;
            refreshZoom();
        }
    }
}
