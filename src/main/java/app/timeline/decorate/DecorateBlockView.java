/*
 * Builds and drives one draggable block on an editing timeline for a decoration such as text, a
 * sticker, an effect, background music or a recording. The constructor stores its inputs and calls
 * initView, which inflates the layout, tags and colours it by DecorateType, and wires the touch,
 * click, long-press and edge-button listeners. Horizontal drags shift the block's left margin
 * between min and a limit derived from max. Vertical drags report a selection. Edge drags resize
 * the block, and non-visual types also trim the start or end durations held in the host view's
 * typesetHelper. Changes are reported to a DecorateActionListener built from the host view.
 */
package app.timeline.decorate;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.media.video.CheckUtils;
import app.media.video.LogUtils;
import app.media.video.ScreenUtils;
import app.util.DateUtils;
import videoedit.chunk.LayoutParamsUtil;

import com.jaltetra.videoedit.R;
import com.jaltetra.videoedit.VideoEditUi.TypesetResolveBean;
import com.jaltetra.videoedit.View.AudioRecordWave;
import com.jaltetra.videoedit.View.BaseBarView;
import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton;
import com.jaltetra.videoedit.View.WaveformView;

public class DecorateBlockView extends BaseBarView {
    public String tag;
    public ImageView imgSpeaker;
    /**
     * Host timeline view rather than an Android Context; the Context, resources and typesetHelper
     * data are all reached through it.
     */
    public ReeeScrollProgressView context;
    public RelativeLayout layoutContent;
    public View rootView;
    public RelativeLayout layoutBlock;
    public TextView img;
    public boolean isSelected = true;
    public boolean opened;
    public boolean contentShown;
    /**
     * Last value passed to setStartTime; getBarIndex returns it unchanged.
     */
    public int translationOffset;
    public View parentView;
    public boolean moveEnabled = true;
    public CardView viewBlockContent;
    public String path;
    public int screenWidth;
    /**
     * Pixels a move must exceed on either axis before the pending long-press is cancelled.
     */
    public int touchSlop = 20;

    public float lastX;
    public float lastY;
    public boolean dragging = false;
    public boolean scrolling = false;
    public boolean locked = false;
    /**
     * When true, the next ACTION_MOVE rebases lastX to the current x, so that move's horizontal
     * delta is zero.
     */
    public boolean firstMove = false;
    /**
     * Starts as the constructor's duration value used directly as pixels; initView and setEndTime
     * add edgePadding on both sides.
     */
    public int width;
    public DecorateType decorateType;
    public int edgePadding;
    public TailorMoveButton btnLeft;
    public TailorMoveButton btnRight;
    public LinearLayout contentLayout;
    public TextView keepTimeText;
    public RelativeLayout layoutOuter;
    public DecorateActionListener callback;
    public View emptyPanel;
    public View viewCover;
    public TextView txtTitle;
    /**
     * Compared with the current time in toggleOpenOnClick to decide whether a press counts as a
     * quick tap.
     */
    public long pressTime = 0;
    /**
     * Smallest allowed left margin, set once in initView; max is the parent's width and is re-read
     * in moveByClamped and resizeByDrag.
     */
    public int min;
    public int max;
    public View volumeContainer;
    public TextView txtVolume;
    public ImageView imgSmallSpeakers;
    public WaveformView waveformView;
    public AudioRecordWave audioWave;
    /**
     * While true, updateView skips restoring the left margin and skips the close and initialized
     * callbacks.
     */
    public boolean isInit = true;
    /**
     * Posted on ACTION_DOWN after the system long-press timeout; it is removed once a move exceeds
     * touchSlop, and again on UP or CANCEL.
     */
    public Runnable longPressRunnable = new LongPressVibrateRunnable(this);

    public DecorateBlockView(View reference,
                             ReeeScrollProgressView context,
                             int mediaDurationMs,
                             String resourcePath,
                             DecorateType type) {
        parentView = reference;
        this.context = context;
        width = mediaDurationMs;
        path = resourcePath;
        decorateType = type;
        edgePadding = ScreenUtils.dip2px(context.getContext(), 16.0F);
        screenWidth = context.getContext().getResources().getDisplayMetrics().widthPixels;
        callback = new DecorateEventHandler(context);
        // Runs last because initView reads context, decorateType, edgePadding, screenWidth,
        // parentView and width, all set above.
        initView();
    }

    @Override
    public DecorateType getDecorateType() {
        return decorateType;
    }

    public final void initView() {
        rootView = LayoutInflater.from(context.getContext()).inflate(
                R.layout.video_edit_item_item_decorate_block, null);
        // Gives the root view a plain string tag for audio-like and special types, so it can be
        // found by tag later; text, sticker and decoration roots keep no tag here.
        switch (decorateType) {
            case bgMusic:
            case soundEffect:
                rootView.setTag("bgAudioDecorateView");
                break;
            case text:
                break;
            case special:
                rootView.setTag("specialDecorateView");
                break;
            case sticker:
                break;
            case audioRecord:
                rootView.setTag("audioDecorateView");
                break;
            case decoration:
                break;
        }
        findViews();
        applyColorTheme();
        opened = true;//设置开启之后才能滑动&&点击

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Blocks of the types isVisualType accepts are anchored to the bottom of their parent; the
        // others keep the default top placement.
        if (isVisualType(decorateType))
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rootView.setLayoutParams(layoutParams);
        // The handle is fully transparent but still receives touches, clicks and long clicks.
        img.setAlpha(0);

        btnLeft.setDirection(0);
        btnRight.setDirection(1);

        // With a 1080px screen and a 48px edgePadding, min is 540 - 48 = 492. This is the starting
        // left margin and the lowest one moveByClamped allows.
        min = screenWidth / 2 - getEdgePadding();
        // This reads 0 if the parent has not been laid out yet; moveByClamped only replaces max
        // when the parent width is non-zero.
        max = parentView.getWidth();

        LayoutParamsUtil.setRelativeLeftMargin(rootView, min);
        // A 3000 width becomes 3096 with a 48px padding, leaving room for the edge buttons on both
        // sides.
        width += getEdgePadding() * 2;
        LayoutParamsUtil.setRelativeWidth(layoutBlock, width);

        // One listener instance serves both the block and the handle, and all gesture state lives
        // in this outer object's fields.
        DragTouchListener listener = new DragTouchListener();
        layoutBlock.setOnTouchListener(listener);
        img.setOnTouchListener(listener);
        img.setOnLongClickListener(new DecorateLongClickListener(this));
        btnLeft.setCallBack(new LeftTailorMoveListener(this));
        btnRight.setCallBack(new RightTailorMoveListener(this));
        img.setOnClickListener(new DecorateClickListener(this));
        rootView.setOnTouchListener(new TouchDownTimeListener(this));
    }

    public final void findViews() {
        img = rootView.findViewById(R.id.img);
        layoutContent = rootView.findViewById(R.id.layout_content);
        layoutBlock = rootView.findViewById(R.id.layout_block);
        viewBlockContent = rootView.findViewById(R.id.view_block_content);
        txtTitle = rootView.findViewById(R.id.txt_title);
        keepTimeText = rootView.findViewById(R.id.keep_time_text);
        btnLeft = rootView.findViewById(R.id.r_btn_left);
        btnRight = rootView.findViewById(R.id.r_btn_right);
        contentLayout = rootView.findViewById(R.id.content_layout);
        emptyPanel = rootView.findViewById(R.id.empty_panel);
        viewCover = rootView.findViewById(R.id.view_cover);
        layoutOuter = rootView.findViewById(R.id.layout_outer);

        // Visual types only look up the speaker icon. The other types look up the waveform and
        // volume views, so each group of fields stays null for the other kind.
        if (isVisualType(decorateType)) {
            imgSpeaker = rootView.findViewById(R.id.img_speaker);
        } else {
            audioWave = rootView.findViewById(R.id.audioWave);
            waveformView = rootView.findViewById(R.id.audio_waveform_view);
            imgSmallSpeakers = rootView.findViewById(R.id.img_small_speakers);
            txtVolume = rootView.findViewById(R.id.txt_volume);
            volumeContainer = rootView.findViewById(R.id.volume_container);
        }

        // Exposes the handle through the inherited imgView field.
        imgView = img;
    }

    public int getEdgePadding() {
        return edgePadding;
    }

    /**
     * Each type picks its own card background colour and handle drawable. A type not listed keeps
     * the layout's defaults.
     */
    public final void applyColorTheme() {
        switch (decorateType) {
            case text:
                viewBlockContent.setCardBackgroundColor(ContextCompat.getColor(context.getContext(),
                        R.color.video_edit_crop_content_decorate_text));
                img.setBackgroundResource(R.drawable.video_edit_item_decorate_text);
                break;
            case sticker:
                viewBlockContent.setCardBackgroundColor(ContextCompat.getColor(context.getContext(),
                        R.color.video_edit_crop_content_decorate_sticker));
                img.setBackgroundResource(R.drawable.video_edit_item_decorate_sticker);
                break;
            case soundEffect:
                viewBlockContent.setCardBackgroundColor(ContextCompat.getColor(context.getContext(),
                        R.color.video_edit_crop_content_decorate_effects));
                img.setBackgroundResource(R.drawable.video_edit_item_decorate_audio);
                break;
            case audioRecord:
                viewBlockContent.setCardBackgroundColor(ContextCompat.getColor(context.getContext(),
                        R.color.video_edit_crop_content_decorate_recording));
                img.setBackgroundResource(R.drawable.video_edit_item_decorate_record);
                break;
            case special:
                viewBlockContent.setCardBackgroundColor(ContextCompat.getColor(context.getContext(),
                        R.color.video_edit_crop_content_decorate_speical));
                img.setBackgroundResource(R.drawable.video_edit_item_item_special_bg);
                break;
            case bgMusic:
                viewBlockContent.setCardBackgroundColor(ContextCompat.getColor(context.getContext(),
                        R.color.video_edit_crop_content_decorate_music));
                img.setBackgroundResource(R.drawable.video_edit_item_decorate_bgm);
                break;
            case decoration:
                viewBlockContent.setCardBackgroundColor(ContextCompat.getColor(context.getContext(),
                        R.color.video_edit_crop_content_decorate_decoration));
                img.setBackgroundResource(R.drawable.video_edit_item_decorate_decoration);
                break;
        }
    }

    /**
     * Turns raw touches on the block or handle into long-press timing, horizontal moves, a
     * one-time selection report, taps and release handling.
     */
    class DragTouchListener implements View.OnTouchListener {
        public final DecorateBlockView block = DecorateBlockView.this;

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Touches are consumed only while the block is opened or locked; otherwise false lets
            // them pass on.
            if (opened || locked) {

                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = e.getRawX();
                        lastY = e.getRawY();
                        layoutBlock.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                        // Cleared on each new press so onItemSelected can fire once per gesture.
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float x = e.getRawX();
                        float y = e.getRawY();
                        if (firstMove) {
                            lastX = x;
                            firstMove = false;
                        }
                        // dx is measured from the last x a move was applied at, while dy is always
                        // measured from the press point, because lastY is set only on ACTION_DOWN.
                        float dx = x - lastX;
                        float dy = y - lastY;
                        // For example, a 25px drift with touchSlop 20 cancels the long-press, even
                        // if the move is later ignored.
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            layoutBlock.removeCallbacks(longPressRunnable);
                        }
                        if (!moveEnabled)
                            return false;
                        // Once moveByClamped has set scrolling, every move shifts the block with
                        // no threshold and rebases lastX.
                        if (scrolling) {
                            moveByClamped(dx);
                            if (callback != null) callback.onBarDragged(DecorateBlockView.this, dx);
                            lastX = x;
                        } else {
                            // Vertical intent is an unlocked, steeper-than-45-degree move down by
                            // more than edgePadding/8 (6px for a 48px padding), or any upward move
                            // past 6px even when locked. Either one reports the tag as selected
                            // once per gesture; tag must be set by then.
                            if ((!locked && (dx == 0 || Math.abs(dy / dx) > 1) && dy > (edgePadding / 8))
                                    || dy < -(edgePadding / 8)) {
                                if ((isSelected || moveEnabled) && callback != null && !dragging) {
                                    callback.onItemSelected(tag.toString());
                                    dragging = true;
                                }
                            } else {
                                // A horizontal move past edgePadding/8 starts scrolling. Smaller
                                // moves leave lastX unchanged, so they add up until one crosses
                                // the threshold.
                                if (dx > (edgePadding / 8) || dx < -(edgePadding / 8)) {
                                    moveByClamped(dx);
                                    if (callback != null) {
                                        callback.onBarDragged(DecorateBlockView.this, dx);
                                    }
                                    lastX = x;
                                }
                            }
                        }
                        return true;
                    // When not scrolling, lastX still holds the press point, so a release within
                    // 10px on both axes counts as a tap: the inherited clickListener runs, then
                    // the block closes.
                    case MotionEvent.ACTION_UP:
                        if (!locked && !scrolling) {
                            float moveX = e.getRawX() - lastX;
                            float moveY = e.getRawY() - lastY;
                            if (Math.abs(moveX) < 10 && Math.abs(moveY) < 10) {
                                if (clickListener != null)
                                    clickListener.onClick();
                                close();
                            }
                        }
                    // ACTION_UP falls through here, so both paths clear the long-press. A scroll
                    // ends with the width snapped into bounds, a release report with the lock
                    // state, and a ResetLongPressRunnable posted 300ms later on the current
                    // thread's looper.
                    case MotionEvent.ACTION_CANCEL:
                        layoutBlock.removeCallbacks(longPressRunnable);
                        if (scrolling) {
                            scrollIntoBounds();
                            if (callback != null) callback.onBarReleased(DecorateBlockView.this, locked);
                            scrolling = false;
                            new Handler().postDelayed(new ResetLongPressRunnable(this), 300);
                        }
                        // An unselected block loses its ability to move once the gesture ends.
                        if (!isSelected) {
                            moveEnabled = false;
                        }
                        return false;
                }
            }
            return false;
        }

    }

    /**
     * Trims the block when its right edge passes max - screenWidth/2 + edgePadding. With max 5000,
     * a 1080px screen and a 48px padding, the limit is 4508; a right edge at 4600 shrinks
     * layoutBlock by 92, and the cover is set to that width minus 96.
     */
    public final void scrollIntoBounds() {
        int i = rootView.getWidth() + rootView.getLeft();
        if (i > max - screenWidth / 2 + edgePadding) {
            int move = layoutBlock.getMeasuredWidth() - (i - (max - screenWidth / 2 + getEdgePadding()));
            Log.e("moveUp", move + "=====");
            LayoutParamsUtil.setRelativeWidth(layoutBlock, move);
            LayoutParamsUtil.setRelativeWidth(viewCover, move - getEdgePadding() * 2);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void updateView() {
        // Puts the block into its closed look: handle nudged 2dp (down for visual types, up for
        // the others), panels hidden, card corners squared, and the current left margin cached.
        opened = false;
        img.setEnabled(true);
        img.setTranslationY(isVisualType(decorateType) ?
                +ScreenUtils.dip2px(context.getContext(), 2.0F) :
                -ScreenUtils.dip2px(context.getContext(), 2.0F));
        contentLayout.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.INVISIBLE);
        viewBlockContent.setRadius(0);
        updateLeftMargin();
        if (waveformView != null) {
            waveformView.setVisibility(View.GONE);
        }

        int wrappedContentHeight = ScreenUtils.dip2px(context.getContext(), 36.0F);

        // After the first layout pass, the cached margin is reapplied and listeners are told the
        // block closed and is initialized.
        if (!isInit) {
            LayoutParamsUtil.setRelativeLeftMargin(rootView, leftMargin);
            if (callback != null) {
                callback.onDecorateClosed(this);
                callback.onInitialized();
            }
        }

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new BarLayoutListener(this));
        viewCover.setVisibility(View.GONE);
    }

    // 按下后300毫秒内点击则打开，否则关闭
    public void toggleOpenOnClick() {
        // For example, pressTime 1000 and now 1250 gives 250 < 300, a quick tap.
        boolean quickTap = System.currentTimeMillis() - pressTime < 300;
        // Opens only when closed and tapped quickly. Otherwise close runs, which does nothing if
        // the block is already closed.
        if (!opened && quickTap) {
            open();
            if (!opened && !locked) {
                if (callback != null) {
                    callback.onBarClicked(this);
                }
            }
        } else {
            close();
        }
    }

    @Override
    public void close() {
        // Returning early on a closed block keeps repeated calls from repeating the close
        // callbacks.
        if (!opened)
            return;
        if (callback != null) {
            callback.onDecorateClosed(this);
            callback.onInitialized();
        }
        opened = false;
        viewBlockContent.setRadius(0);
        contentLayout.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setOpen(boolean dueToTap) {
        // The long-press callback always receives false and the tag here; the dueToTap argument is
        // not read.
        if (callback != null) callback.onBarLongPressed(this, false, tag);
        opened = true;
        // Decoration blocks show the empty panel instead of the content panel.
        if (decorateType == DecorateType.decoration) {
            showDecorationPanel();
        } else {
            showContentPanel();
        }
        callback.onTitleChanged(this, tag.toString(), path);
    }

    public void open() {
        setOpen(true);
    }

    @Override
    public Object getTag() {
        return tag;
    }

    /**
     * The tag must be a String because of the cast. It is also stored on the root view under
     * decorate_bar_tag, and non-visual types show the volume kept for that tag, or 1f ("100%")
     * when none is kept.
     */
    public void setTag(Object tag) {
        this.tag = (String) tag;
        rootView.setTag(R.id.decorate_bar_tag, tag);
        if (!isVisualType(decorateType)) {
            setVolumeText(context.typesetHelper.musicVolmeMaps.containsKey(tag)
                    ? context.typesetHelper.musicVolmeMaps.get(tag) : 1f);
        }
    }

    public void setVolumeText(float pos) {
        // The fraction is scaled by 100 and formatted with zero decimal places, so 0.5 appears as
        // 50 followed by a percent sign.
        txtVolume.setText(CheckUtils.formatNumber(pos * 100, 0) + "%");
    }

    @Override
    public void setStartTime(int start) {
        translationOffset = start;
        // A start of 0 restores the default 2dp handle offset; any other value is used directly as
        // the handle's Y translation in pixels.
        if (translationOffset == 0) {
            img.setTranslationY(isVisualType(decorateType)
                    ? +ScreenUtils.dip2px(context.getContext(), 2.0F)
                    : -ScreenUtils.dip2px(context.getContext(), 2.0F));
        } else {
            img.setTranslationY(start);
        }
    }

    @Override
    public int getBarIndex() {
        return translationOffset;
    }

    @Override
    public void setEndTime(int end) {
        // Padding is added on both sides, so an end of 2000 with a 48px padding gives a 2096px
        // block.
        width = end + getEdgePadding() * 2;
        LayoutParamsUtil.setRelativeWidth(layoutBlock, width);
    }

    public void showContentPanel() {
        // contentShown is only ever set here; showDecorationPanel leaves it as it was.
        contentShown = true;
        contentLayout.setVisibility(View.VISIBLE);
        emptyPanel.setVisibility(View.INVISIBLE);
    }

    public void showDecorationPanel() {
        contentLayout.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.VISIBLE);
    }

    public void setTitle(String lbl) {
        txtTitle.setText(lbl);
    }

    @Override
    public boolean isOpen() {
        return opened;
    }

    public void updateLeftMargin() {
        // Relies on initView having given the root RelativeLayout params; the value lands in the
        // inherited leftMargin field.
        leftMargin = ((RelativeLayout.LayoutParams) rootView.getLayoutParams()).leftMargin;
    }

    public void updateKeepTimeText() {
        // Needs a bean stored under this tag. The keep time is rounded to whole seconds first, so
        // 4.6 is shown as 5.
        float keepTime = context.typesetHelper.resolveBeans.get(tag).getKeepTime();
        keepTimeText.setText(DateUtils.formatSeconds(Math.round(keepTime)));

    }

    /**
     * Marks the gesture as scrolling and shifts the block by dx within bounds. With min 492, max
     * 5000, a 1080px screen and a 48px padding, the left margin stays between 492 and 5000 - 540 -
     * 48 = 4412, so a left of 4400 moved by 30 lands on 4412.
     */
    public final void moveByClamped(float dx) {
        scrolling = true;
        if (parentView.getWidth() != 0) {
            max = parentView.getWidth();
        }
        int finalPos = rootView.getLeft() + (int) dx;
        LogUtils.logError("move", dx + " ... " + finalPos);
        if (finalPos <= min) {
            finalPos = Math.max(finalPos, min);
        } else if (finalPos >= max - screenWidth / 2 - edgePadding) {
            finalPos = Math.min(finalPos, max - screenWidth / 2 - edgePadding);
        }
        LayoutParamsUtil.setRelativeLeftMargin(rootView, finalPos);
        leftMargin = finalPos;
    }

    /**
     * Returns true when a resize is applied or clamped, and false when it is refused or undone.
     */
    public boolean resizeByDrag(int moved,
                                boolean trimStart,
                                final int initialWidthPx,
                                boolean lockToEdges) {
        if (isVisualType(decorateType)) {
            int wrappedWidth = width;
            int minWidth = getEdgePadding() * 2;
            int currentLeft = rootView.getLeft();
            // Extending the start while already at min is refused, and the left margin is pinned
            // back to min.
            if (currentLeft <= min && moved > 0 && trimStart) {
                LayoutParamsUtil.setRelativeLeftMargin(rootView, min);
                leftMargin = min;
                return false;
            }
            Log.e("ttttt", rootView.getMeasuredWidth() + rootView.getLeft() + "=====" + min + "=====" + max);
            int resultWidth = (layoutBlock.getWidth() + moved);
            // Growing the end past max - screenWidth/2 + edgePadding clamps the width so the right
            // edge sits exactly on that limit.
            if (rootView.getLeft() + resultWidth >= max - screenWidth / 2 + getEdgePadding()
                    && moved > 0 && !trimStart) {
                resultWidth = max - screenWidth / 2 + getEdgePadding() - rootView.getLeft();
                LayoutParamsUtil.setRelativeWidth(layoutBlock, resultWidth);
                return true;
            }

            // The block may not shrink to its two edge paddings or less.
            if (resultWidth <= minWidth) {
                return false;
            }
            LayoutParamsUtil.setRelativeWidth(layoutBlock, resultWidth);
        } else {
            int wrappedWidth = initialWidthPx;
            int minWidth = getEdgePadding() * 2;
            max = parentView.getWidth();

            // An initialWidthPx of 0 means the current on-screen width is used as is; otherwise
            // padding is added to the given content width.
            if (wrappedWidth == 0) {
                wrappedWidth = layoutBlock.getWidth();
            } else {
                wrappedWidth += getEdgePadding() * 2;
            }

            TypesetResolveBean data = context.typesetHelper.resolveBeans.get(tag);
            // With no trimmed time left at that end, the block cannot be extended there.
            if (data.getStartTailorDuartion() == 0 && moved > 0 && trimStart) {
                return false;
            }

            if (data.getEndTailorDuartion() == 0 && moved > 0 && !trimStart) {
                return false;
            }

            if (moved < 0 && data.getKeepTime() <= 3) {
                return false; // 保留时长不超过3秒时不能再缩短
            }

            if (wrappedWidth + moved <= minWidth) {
                return false;
            }

            if (callback != null) {
                // 已经计算出这个块拖拽了多少时间进度
                float seconds = callback.calcDragDelta(rootView, moved, trimStart ? 0 : 1);
                // Extending the end never consumes negative time.
                if (!trimStart && moved > 0 && seconds < 0) {
                    seconds = 0;
                }
                if (trimStart) {
                    // When the drag asks for more than the trimmed start holds, the move is scaled
                    // down: 2s left, 4s asked and 100px moved become 50px and 2s.
                    if (data.getStartTailorDuartion() - seconds < 0) {
                        moved = (int) (Math.abs(data.getStartTailorDuartion() / seconds) * moved);
                        seconds = data.getStartTailorDuartion();
                    }
                    int resultWidth = wrappedWidth + moved;
                    LayoutParamsUtil.setRelativeWidth(layoutBlock, resultWidth);
                    // Trimming the start also shifts the left margin by the opposite amount, so
                    // the right edge stays in place.
                    LayoutParamsUtil.offsetLeftMargin(rootView, -moved);

                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                    int currentLeft = params.leftMargin;
                    // Unless lockToEdges is set, a result outside min or the right limit is undone
                    // in both width and margin, and the stored durations stay untouched.
                    if (!lockToEdges && (currentLeft < min
                            || currentLeft + resultWidth > max - screenWidth / 2 + edgePadding)) {
                        LayoutParamsUtil.setRelativeWidth(layoutBlock, resultWidth - moved);
                        LayoutParamsUtil.offsetLeftMargin(rootView, moved);
                        return false;
                    }
                    // The applied seconds are subtracted from the trimmed start duration.
                    data.setStartTailorDuartion(data.getStartTailorDuartion() - seconds);
                } else {
                    if (data.getEndTailorDuartion() - seconds < 0) {
                        // Same proportional scaling as at the start, using the trimmed end
                        // duration.
                        moved = (int) (Math.abs(data.getEndTailorDuartion() / seconds) * moved);
                        seconds = data.getEndTailorDuartion();
                    }
                    int resultWidth = wrappedWidth + moved;
                    LayoutParamsUtil.setRelativeWidth(layoutBlock, resultWidth);
                    RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                    int currentLeft = params.leftMargin;
                    if (!lockToEdges && (currentLeft < min
                            || currentLeft + resultWidth > max - screenWidth / 2 + edgePadding)) {
                        // Only the width is undone here, since extending the end never moved the
                        // left margin.
                        LayoutParamsUtil.setRelativeWidth(layoutBlock, resultWidth - moved);
                        return false;
                    }
                    data.setEndTailorDuartion(data.getEndTailorDuartion() - seconds);
                }
            }
        }
        return true;
    }

    @Override
    public String getPath() {
        return path;
    }

}
