/*
 * Controls a text-overlay editor for one video clip. A thumbnail timeline with two draggable
 * handles, masks over the parts outside the clip, and a selection rectangle between the handles
 * decide when the text shows, while the style and font lists set its look. init stores the
 * collaborators and then runs initData, bindViews and refreshTimeline in that order, so the
 * adapters' data exists before they are built and the views are bound before the timeline is laid
 * out. Pixel positions map to seconds by videoDuration / timelineWidth. Handle drags pause the
 * player and seek it to the matching time, and applyTextEffect sends the text with its start and
 * end seconds to the player.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jaltetra.ae.model.Text;

import com.github.johnpersano.supertoasts.R;
import com.zallenia.reee.model.FontItem;
import com.zallenia.reee.model.MusicStatues;
import com.zallenia.reee.model.TextViewParams;
import com.zallenia.reee.view.MyRelativeLayout;

import app.project.Chunk;

import app.download.DownloadDao;
import app.download.DownloadUtils;
import app.player.EditPlayerManager;
import app.ui.adapter.ColorPickerAdapter;
import app.ui.adapter.MusicDownloadAdapter;
import app.util.ApkUtils;
import app.util.DateUtils;
import app.util.ScreenUtil;
import app.media.video.ToastUtil2;
import app.util.VideoEditUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordVideoFragment implements View.OnClickListener {
    public ArrayList<FontItem> fontItems; // 字体数据
    /**
     * File names found in the fonts download directory, refilled by loadFontStatus.
     */
    public ArrayList<String> downloadedFontIds;
    /**
     * Ids in the download database; an id here with no matching file is deleted from the database
     * by loadFontStatus.
     */
    public ArrayList<String> cachedFontIds;
    public TextView startTimeText; // 开始时间文本
    public TextView endTimeText; // 结束时间文本
    public ImageView leftHandle; // 左滑动把手
    public ImageView rightHandle; // 右滑动把手
    public ImageView activeHandle; // 当前拖动的把手
    public Chunk videoClip; // 当前选择的视频
    public TextView confirmButton; // 确认按钮
    public Context context;
    public EditPlayerManager editor;
    public TextView tabStyle;
    public TextView tabFont;
    public LinearLayout styleContainer;
    public View mView;
    public LinearLayout fontContainer;
    public RecyclerView fontList;
    public RecyclerView colorList;
    public MusicDownloadAdapter fontAdapter;
    public RelativeLayout leftMask; // 左遮罩
    public ColorPickerAdapter colorAdapter;
    public LinearLayout timelineView; // 视频时间轴容器
    public RelativeLayout rightMask; // 右遮罩
    public RelativeLayout selectionView; // 选择区域矩形
    public List<String> styleNames;
    public MyRelativeLayout textEditView;
    /**
     * pendingText and pendingFont are read and written only through the static helpers below; no
     * other method of this class uses them.
     */
    public String pendingText;
    public String pendingFont;
    public String TAG = "WordVideoFragment";
    public int dragSide = -1; // 被拖动的把手（0：左，1：右，2：中间矩形）
    /**
     * Touch x where a left-handle drag began; moveHandle measures dx from it.
     */
    public float dragStartX = 0.0F;
    /**
     * Touch x where a right-handle drag began; for the right handle dx is start minus current, so
     * dragging left gives a positive dx that narrows the selection.
     */
    public float rightDragStartX = 0.0F;
    /**
     * Touch x where a whole-selection drag began, used by moveSelection.
     */
    public float moveStartX = 0.0F;
    /**
     * -1 marks no active pointer; mActivePointerId starts at that value.
     */
    public final int INVALID_POINTER_ID;
    public int mActivePointerId;
    public float videoDuration; // 视频时长
    public int timelineWidth; // 时间轴宽度
    public int handleWidth; // 每秒时长占的宽度
    public boolean timeChanged; // 时间是否已更改
    public Handler mHandler;
    public View.OnTouchListener touchListener;

    /**
     * Sets only defaults and creates the handler and touch listener; the views and data stay null
     * until init runs.
     */
    public WordVideoFragment() {
        INVALID_POINTER_ID = -1;
        mActivePointerId = -1;
        videoDuration = 0.0F;
        timelineWidth = 0;
        handleWidth = 0;
        timeChanged = false;
        mHandler = new FontProgressHandler(this);
        touchListener = new SlideTouchListener2(this);
    }

    // 供同包的监听器访问内部状态
    public static MusicDownloadAdapter getFontAdapter(WordVideoFragment fragment) {
        return fragment.fontAdapter;
    }

    public static MyRelativeLayout getTextEditView(WordVideoFragment fragment) {
        return fragment.textEditView;
    }

    public static ColorPickerAdapter getColorAdapter(WordVideoFragment fragment) {
        return fragment.colorAdapter;
    }

    public static EditPlayerManager getEditor(WordVideoFragment fragment) {
        return fragment.editor;
    }

    public static int getDragSide(WordVideoFragment fragment) {
        return fragment.dragSide;
    }

    public static int getActivePointerId(WordVideoFragment fragment) {
        return fragment.mActivePointerId;
    }

    public static ArrayList getFontItems(WordVideoFragment fragment) {
        return fragment.fontItems;
    }

    public static void doUpdateConfirmButton(WordVideoFragment fragment) {
        fragment.updateConfirmButton();
    }

    public static String getPendingFont(WordVideoFragment fragment) {
        return fragment.pendingFont;
    }

    public static String getLogTag(WordVideoFragment fragment) {
        return fragment.TAG;
    }

    public static void doApplyTextEffect(WordVideoFragment fragment) {
        fragment.applyTextEffect();
    }

    public static Context getContext(WordVideoFragment fragment) {
        return fragment.context;
    }

    public static Handler getHandler(WordVideoFragment fragment) {
        return fragment.mHandler;
    }

    public static String getPendingText(WordVideoFragment fragment) {
        return fragment.pendingText;
    }

    public static List getStyleNames(WordVideoFragment fragment) {
        return fragment.styleNames;
    }

    // 滑动左右把手
    public final void moveHandle(float eventX) {
        // dx is positive when the drag narrows the selection: the left handle moving right, or the
        // right handle moving left.
        activeHandle = dragSide == 0 ? leftHandle : rightHandle;
        int dx;
        if (dragSide == 0) {
            dx = (int) (eventX - dragStartX);
        } else {
            dx = (int) (rightDragStartX - eventX);
        }

        // 确保滑动后开始位置在结束位置之前，并且结束位置在结束边界之前
        boolean leftOrRightCanMove;
        if (dragSide == 0) {
            // The left handle's translation is its offset from the timeline's left edge. It must
            // stay at or right of the left mask and stop two seconds' worth of pixels before the
            // right mask: with 600 px, a 60 px right mask and 30 px per second, futureLeft must be
            // below 480.
            float futureLeft = activeHandle.getTranslationX() + dx;
            float endBoundary = timelineWidth - rightMask.getWidth() - handleWidth * 2;
            if (dragSide == 0
                    && activeHandle.getTranslationX() >= leftMask.getWidth()
                    && futureLeft >= leftMask.getWidth()
                    && futureLeft < endBoundary) {
                leftOrRightCanMove = true;
            } else {
                leftOrRightCanMove = false;
            }
        } else {
            // The right handle's translation is negative, an offset from the right edge, so
            // futureRight subtracts dx and -futureRight is its distance from that edge; it may not
            // pass the right mask or come within two seconds of the left mask.
            float futureRight = activeHandle.getTranslationX() - dx;
            float endBoundary = timelineWidth - leftMask.getWidth() - handleWidth * 2;
            if (dragSide == 1
                    && activeHandle.getTranslationX() <= -rightMask.getWidth()
                    && futureRight <= -rightMask.getWidth()
                    && -futureRight < endBoundary) {
                leftOrRightCanMove = true;
            } else {
                leftOrRightCanMove = false;
            }
        }

        // The selection must also keep at least two seconds' width after shrinking by dx: a width
        // of 90 with 30 px per second allows dx up to 30.
        boolean mBarCanMove = leftOrRightCanMove && selectionView.getWidth() - dx >= handleWidth * 2;
        Log.i(TAG,
                "哪个把手=" + (dragSide == 0 ? "左边把手" : "右边把手")
                        + ";------------leftOrRightCanMove=" + leftOrRightCanMove
                        + ";------------mBarCanMove=" + mBarCanMove);
        if (mBarCanMove) {
            // The right handle takes -dx because its dx is positive when it moves left.
            activeHandle.setTranslationX(activeHandle.getTranslationX() + (dragSide == 1 ? -dx : dx));

            // 同步更新选择区域的宽度
            selectionView.getLayoutParams().width = (int) (rightHandle.getX() - leftHandle.getX());
            selectionView.setLayoutParams(selectionView.getLayoutParams());
            selectionView.setTranslationX(selectionView.getTranslationX() + (dragSide == 1 ? 0 : dx));

            // 更新时间显示
            updateTimeLabels();
            timeChanged = true;
        }
    }

    /**
     * 刷新时间轴
     */
    public void refreshTimeline() {
        // Without the player manager nothing is laid out and only a log line is written.
        if (editor != null) {
            timelineView.removeAllViews();
            VideoEditUtil.addThumbnailViews(context, timelineView, videoClip, false);
            // The timeline tag must hold its pixel width as an Integer; without it the masks
            // cannot be sized, so the method stops after adding thumbnails.
            if (timelineView.getTag() == null) {
                return;
            }
            videoDuration = videoClip.getVideoFile().getDuration();
            timelineWidth = (Integer) timelineView.getTag();
            // Pixels per second, truncated: a 600 px timeline over 20 s gives 30.
            handleWidth = (int) (timelineWidth / videoDuration);
            // The left mask covers the video before the clip start: 600 px, 20 s and a begin of 5
            // s give 150 px.
            int leftWidth = (int) (timelineWidth * videoClip.getFileBegin() / videoDuration);
            if (leftWidth == 0) {
                leftWidth = 1;
            } // 避免值0

            Log.w(TAG, "leftWidth=" + leftWidth);
            // The right mask covers the video after the clip end: an end of 15 s gives (20 - 15) /
            // 20 * 600 = 150. An end past the duration would give a negative width, so it becomes
            // 0 and then 1.
            int rightWidth = (int) ((videoDuration - videoClip.getFileEnd()) / videoDuration * timelineWidth);
            if (videoClip.getFileEnd() > videoDuration) {
                rightWidth = 0;
            }
            if (rightWidth == 0) {
                rightWidth = 1;
            }
            leftMask.getLayoutParams().width = leftWidth;
            leftMask.setLayoutParams(leftMask.getLayoutParams());

            Log.w(TAG, "rightWidth=" + rightWidth);
            rightMask.getLayoutParams().width = rightWidth;
            rightMask.setLayoutParams(rightMask.getLayoutParams());

            // The handles go to the mask edges, or to the saved text times when the clip already
            // has text.
            setHandlePositions(leftWidth, rightWidth);
        } else {
            Log.i(TAG, "添加图片是afterEffect对象为null");
        }
    }

    /**
     * Looks up the views by resource id and wires their listeners. It needs fontItems and
     * styleNames from initData, because both adapters are built from them, and needs videoClip set
     * so the saved color and font can be preselected.
     */
    public final void bindViews(View view) {
        tabStyle = (TextView) view.findViewById(2131298863);
        tabStyle.setOnClickListener(this);
        tabFont = (TextView) view.findViewById(2131298866);
        tabFont.setOnClickListener(this);
        styleContainer = (LinearLayout) view.findViewById(2131298864);
        fontContainer = (LinearLayout) view.findViewById(2131298867);
        confirmButton = (TextView) view.findViewById(2131297787);
        confirmButton.setOnClickListener(this);
        fontAdapter = new MusicDownloadAdapter(context, fontItems);
        fontAdapter.setOnItemClickListener(new FontSelectListener(this));
        fontList = (RecyclerView) view.findViewById(2131298865);
        fontList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(fontAdapter);
        colorAdapter = new ColorPickerAdapter(context, styleNames);
        colorAdapter.setOnItemClickListener(new ColorSelectListener(this));
        colorList = (RecyclerView) view.findViewById(2131298861);
        colorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        if (videoClip.getText() != null) {
            colorAdapter.selectColor(videoClip.getText().getTextColor());
            fontAdapter.selectByLocalPath(videoClip.getText().getFont());
        }
        leftMask = (RelativeLayout) view.findViewById(2131296657);
        // Setting a null click listener still makes the mask clickable, so taps on it are consumed
        // and do nothing.
        leftMask.setOnClickListener(null);
        timelineView = (LinearLayout) view.findViewById(2131296663);
        rightMask = (RelativeLayout) view.findViewById(2131296661);
        rightMask.setOnClickListener(null);
        selectionView = (RelativeLayout) view.findViewById(2131296651);
        // The rectangle and both handles share the one touch listener created in the constructor.
        selectionView.setOnTouchListener(touchListener);
        leftHandle = (ImageView) view.findViewById(2131297037);
        leftHandle.setOnTouchListener(touchListener);
        rightHandle = (ImageView) view.findViewById(2131297038);
        rightHandle.setOnTouchListener(touchListener);
        startTimeText = (TextView) view.findViewById(2131298043);
        endTimeText = (TextView) view.findViewById(2131296782);
    }

    // 根据把手位置更新时间显示，并让播放器预览对应时间
    public final void updateTimeLabels() {
        editor.player.pausePlayback();
        float previewSec;
        if (dragSide == 0) {
            // Seconds equal duration / width * pixels: a left translation of 150 on 600 px over 20
            // s is 5 s.
            previewSec = videoDuration / timelineWidth * leftHandle.getTranslationX();
            startTimeText.setText(DateUtils.formatTime(1000.0F * previewSec));
        } else if (dragSide == 1) {
            // The right translation is negative, so width plus translation is the handle's pixel
            // position: -150 on 600 px gives 450 px, which is 15 s.
            previewSec = videoDuration / timelineWidth * (timelineWidth + rightHandle.getTranslationX());
            endTimeText.setText(DateUtils.formatTime(1000.0F * previewSec));
        } else if (dragSide == 2) {
            previewSec = videoDuration / timelineWidth * leftHandle.getTranslationX();
            float endSec = videoDuration / timelineWidth * (timelineWidth + rightHandle.getTranslationX());
            startTimeText.setText(DateUtils.formatTime(previewSec * 1000.0F));
            endTimeText.setText(DateUtils.formatTime(endSec * 1000.0F));
        } else {
            // Any other dragSide, such as -1 before a drag, seeks to second 0.
            previewSec = 0.0F;
        }
        Chunk clip = videoClip;
        if (clip != null) {
            editor.player.seekToSrcFile(clip, previewSec);
        }
    }

    // 重置把手到视频片段的起止位置
    public final void resetHandles() {
        // Uses the same scale and mask widths as refreshTimeline, but puts the handles on the clip
        // bounds and ignores saved text times; the timeline tag must already hold an Integer.
        videoDuration = videoClip.getVideoFile().getDuration();
        timelineWidth = (Integer) timelineView.getTag();
        handleWidth = (int) (timelineWidth / videoDuration);
        int leftWidth = (int) (timelineWidth * videoClip.getFileBegin() / videoDuration);
        if (leftWidth == 0) {
            leftWidth = 1;
        } // 避免值0

        Log.w(TAG, "leftWidth=" + leftWidth);
        int rightWidth = (int) ((videoDuration - videoClip.getFileEnd()) / videoDuration * timelineWidth);
        if (videoClip.getFileEnd() > videoDuration) {
            rightWidth = 0;
        }
        if (rightWidth == 0) {
            rightWidth = 1;
        }

        leftHandle.setTranslationX(leftWidth);
        rightHandle.setTranslationX(-rightWidth);

        startTimeText.setText(DateUtils.formatTime(videoClip.getFileBegin() * 1000.0F));
        endTimeText.setText(DateUtils.formatTime(videoClip.getFileEnd() * 1000.0F));

        // 设置选择区域宽度
        selectionView.getLayoutParams().width = (int) (rightHandle.getX() - leftHandle.getX());
        selectionView.setLayoutParams(selectionView.getLayoutParams());
        selectionView.setTranslationX(leftWidth);

        leftHandle.setOnTouchListener(touchListener);
        rightHandle.setOnTouchListener(touchListener);
    }

    /**
     * When the time has changed, the button offers a reset and becomes clickable through onClick;
     * otherwise it shows a hint and its click listener is removed.
     */
    public final void updateConfirmButton() {
        confirmButton.setText(timeChanged ? "点击重置时间" : "移动两侧把手，设置文字显示时间");
        confirmButton.setTextColor(context.getResources().getColor(timeChanged ? 2131099860 : R.color.black));
        confirmButton.setOnClickListener(timeChanged ? this : null);
    }

    // 设置左右滑动块位置
    public final void setHandlePositions(float leftWidth, float rightWidth) {
        Text text = videoClip.getText();
        float startTime;
        float endTime;
        float leftOffset;
        float rightOffset;
        if (text != null) {
            // 已有文字时按文字的起止时间定位把手
            startTime = text.getBeginTimeSecInFile();
            endTime = text.getEndTimeSecInFile();
            // max keeps the text start at or after the left mask: text at 3 s in a clip starting
            // at 5 s (600 px, 20 s) gives max(150, 90) = 150.
            leftOffset = Math.max(leftWidth, timelineWidth * startTime / videoDuration);
            // Same clamp on the right: the pixel space after the text end may not be smaller than
            // the right mask.
            rightOffset = Math.max(rightWidth, timelineWidth * ((videoDuration - endTime) / videoDuration));
        } else {
            startTime = videoClip.getFileBegin();
            endTime = videoClip.getFileEnd();
            leftOffset = leftWidth;
            rightOffset = rightWidth;
        }
        leftHandle.setTranslationX(leftOffset);
        leftHandle.setOnTouchListener(touchListener);
        // 更新选择矩形的宽度
        selectionView.getLayoutParams().width = (int) ((endTime - startTime) / videoDuration * timelineWidth);
        selectionView.setLayoutParams(selectionView.getLayoutParams());
        selectionView.setTranslationX(leftOffset);
        rightHandle.setTranslationX(-rightOffset);
        rightHandle.setOnTouchListener(touchListener);
        startTimeText.setText(DateUtils.formatTime(startTime * 1000.0F));
        endTimeText.setText(DateUtils.formatTime(endTime * 1000.0F));
        // Saved text times outside the clip range differ from the clip range, so reset is
        // offered at once.
        if (startTime < videoClip.getFileBegin() || endTime > videoClip.getFileEnd()) {
            timeChanged = true;
            updateConfirmButton();
        }
    }

    // 把当前文字及所选时间段应用到视频
    public final void applyTextEffect() {
        TextViewParams textViewParams = textEditView.getTextViewParams();
        // Nothing is applied until text exists; a toast asks the user to add text first.
        if (textViewParams == null) {
            ToastUtil2.show(context, "请首先添加文字");
            return;
        }
        // Start and end come from the handle translations, on the same pixel-to-second scale as
        // updateTimeLabels.
        float startSec = videoDuration / timelineWidth * leftHandle.getTranslationX();
        float endSec = videoDuration / timelineWidth * (timelineWidth + rightHandle.getTranslationX());
        // The text size is converted to pixels through ScreenUtil, and the position is cut to
        // ints.
        editor.player.setChunkText(videoClip, textViewParams.getContent(), textViewParams.getFont(),
                textViewParams.getTextColor(), ScreenUtil.sizeToPx(context, textViewParams.getTextSize()),
                (int) textViewParams.getX(), (int) textViewParams.getY(), startSec, endSec);
        Log.i(TAG, "文字开始时间=" + startSec + ";文字结束时间=" + endSec + ";字体=" + textViewParams.getFont());
    }

    /**
     * Marks a font as downloaded only when its id is both in the download database and among the
     * file names in the fonts directory. A database entry with no file is deleted, so that font is
     * not marked. Each font gets a local path made of its id-based file path plus ".ttf". Last, a
     * blank entry with a null path, marked downloaded, is inserted at position 0, which shifts the
     * real fonts down by one.
     */
    public final void loadFontStatus() {
        if (fontItems == null) {
            return;
        }
        // 1. 读取已下载的字体文件
        downloadedFontIds = ApkUtils.getFileNames(DownloadUtils.getFontsDir());
        // 2. 读取数据库缓存
        cachedFontIds = DownloadDao.getAllVideoIds();
        // 3. 设置每个item的下载状态
        for (int i = 0; i < fontItems.size(); i++) {
            String id = fontItems.get(i).get_id();
            if (cachedFontIds.contains(id) && downloadedFontIds.contains(id)) {
                fontItems.get(i).setStatues(MusicStatues.Already_Downloaded);
            } else if (cachedFontIds.contains(id)) {
                DownloadDao.deleteByVideoId(id);
            }
            fontItems.get(i).setLocalPath(DownloadUtils.getFontFilePath(id) + ".ttf");
        }
        FontItem emptyStatue = new FontItem();
        emptyStatue.setLocalPath(null);
        emptyStatue.setStatues(MusicStatues.Already_Downloaded);
        fontItems.add(0, emptyStatue);
    }

    // 整体拖动选择区域
    public final synchronized void moveSelection(float eventX) {
        // Both handles and the rectangle move by the same dx, so the selection's width stays
        // fixed.
        int dx = (int) (eventX - moveStartX);
        // The left handle may not go left of the left mask, and the right handle, whose
        // translation is negative, may not go right of the right mask's edge.
        boolean leftCanMove = leftHandle.getTranslationX() >= leftMask.getWidth()
                && leftHandle.getTranslationX() + dx >= leftMask.getWidth();
        boolean rightCanMove = rightHandle.getTranslationX() <= -rightMask.getWidth()
                && rightHandle.getTranslationX() + dx <= -rightMask.getWidth();
        Log.i(TAG, "------------leftCanMove=" + leftCanMove + ";------------rightCanMove=" + rightCanMove);
        // 只有左右把手都不越界时，才允许整体移动
        if (leftCanMove && rightCanMove) {
            leftHandle.setTranslationX(leftHandle.getTranslationX() + dx);
            rightHandle.setTranslationX(rightHandle.getTranslationX() + dx);
            selectionView.setTranslationX(selectionView.getTranslationX() + dx);
            // 更新时间显示
            updateTimeLabels();
            timeChanged = true;
        }
    }

    /**
     * Tabs switch only when the edit view holds text. The style tab id shows the style list and
     * highlights that tab; any other id shows the font list instead.
     */
    public final void switchTab(int tabId) {
        if (TextUtils.isEmpty(textEditView.getTextContent())) {
            return;
        }
        styleContainer.setVisibility(tabId == 2131298863 ? View.VISIBLE : View.GONE);
        fontContainer.setVisibility(tabId == 2131298863 ? View.GONE : View.VISIBLE);
        tabStyle.setTextColor(Color.parseColor(tabId == 2131298863 ? "#ee5514" : "#cccccc"));
        tabFont.setTextColor(Color.parseColor(tabId == 2131298863 ? "#cccccc" : "#ee5514"));
    }

    /**
     * Clears any earlier style names and refreshes the font statuses, then replaces styleNames
     * with a fixed-size list read from a string-array resource.
     */
    public final void initData() {
        if (styleNames == null) {
            styleNames = new ArrayList<>();
        }
        styleNames.clear();
        loadFontStatus();
        styleNames = Arrays.asList(context.getResources().getStringArray(2130903062));
    }

    /**
     * Order matters: data first, because bindViews builds the adapters from it, then the timeline,
     * which needs the bound views.
     */
    public void initView() {
        initData();
        bindViews(mView);
        refreshTimeline();
    }

    // 统一设置把手与矩形的可用状态
    public final void setHandlesEnabled(boolean enabled) {
        leftHandle.setEnabled(enabled);
        rightHandle.setEnabled(enabled);
        selectionView.setEnabled(enabled);
        // 禁用时，正在拖动的把手或矩形保持可用
        if (!enabled) {
            // dragSide 0 or 1 keeps both handles enabled and 2 keeps the rectangle enabled; with
            // -1 all three stay disabled.
            if (dragSide == 0 || dragSide == 1) {
                leftHandle.setEnabled(true);
                rightHandle.setEnabled(true);
            } else if (dragSide == 2) {
                selectionView.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The confirm button id resets the time: it clears timeChanged, restores the hint, puts
        // the handles back on the clip bounds and removes the text effect from the clip in the
        // player. Tab ids go to switchTab.
        int id = view.getId();
        if (id == 2131297787) {
            // 重置到原始时间
            timeChanged = false;
            updateConfirmButton();
            resetHandles();
            editor.player.clearTextEffect(videoClip);
        } else if (id == 2131298863 || id == 2131298866) {
            switchTab(view.getId());
        }
    }

    /**
     * Empty content clears both list selections, resets the edit view to white with no style, and
     * applies that to the clip. Non-empty content reselects the color and font saved on the clip,
     * if it has text, and redraws both lists.
     */
    public void updateText(String content) {
        if (TextUtils.isEmpty(content)) {
            colorAdapter.setSelectedPosition(-1);
            fontAdapter.setSelectedPosition(-1);
            if (textEditView != null) {
                textEditView.setTextViewColor("#ffffff");
                textEditView.setTextViewStyle(null);
                applyTextEffect();
            }
        } else if (videoClip.getText() != null) {
            colorAdapter.selectColor(videoClip.getText().getTextColor());
            fontAdapter.selectByLocalPath(videoClip.getText().getFont());
            colorAdapter.notifyDataSetChanged();
            fontAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each of these static setters stores the given value on the fragment and returns it
     * unchanged.
     */
    public static int setDragSide(WordVideoFragment fragment, int dragSide) {
        fragment.dragSide = dragSide;
        return dragSide;
    }

    public static int setActivePointerId(WordVideoFragment fragment, int mActivePointerId) {
        fragment.mActivePointerId = mActivePointerId;
        return mActivePointerId;
    }

    public static float setMoveStartX(WordVideoFragment fragment, float moveStartX) {
        fragment.moveStartX = moveStartX;
        return moveStartX;
    }

    /**
     * These pass the call straight on to the instance methods.
     */
    public static void doMoveHandle(WordVideoFragment fragment, float eventX) {
        fragment.moveHandle(eventX);
    }

    public static void doMoveSelection(WordVideoFragment fragment, float eventX) {
        fragment.moveSelection(eventX);
    }

    public static void doSetHandlesEnabled(WordVideoFragment fragment, boolean enabled) {
        fragment.setHandlesEnabled(enabled);
    }

    public static float setRightDragStartX(WordVideoFragment fragment, float rightDragStartX) {
        fragment.rightDragStartX = rightDragStartX;
        return rightDragStartX;
    }

    public static float setDragStartX(WordVideoFragment fragment, float dragStartX) {
        fragment.dragStartX = dragStartX;
        return dragStartX;
    }

    public static String setPendingText(WordVideoFragment fragment, String pendingText) {
        fragment.pendingText = pendingText;
        return pendingText;
    }

    public static String setPendingFont(WordVideoFragment fragment, String pendingFont) {
        fragment.pendingFont = pendingFont;
        return pendingFont;
    }

    /**
     * Must run before the view methods, because every view and collaborator stays null until then;
     * it stores them and then builds the screen through initView.
     */
    public void init(Context context, View contentView, EditPlayerManager editor, Chunk videoClip,
            Handler handler, MyRelativeLayout textEditView, ArrayList<FontItem> fontItems) {
        this.editor = editor;
        this.videoClip = videoClip;
        this.textEditView = textEditView;
        this.mView = contentView;
        this.context = context;
        this.fontItems = fontItems;
        initView();
    }
}
