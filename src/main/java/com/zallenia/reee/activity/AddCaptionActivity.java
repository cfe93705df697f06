/*
 * Runs the caption editor: a 16:9 preview where the title text is placed and styled, a text input
 * overlay, font and color pickers, and a seek bar that sets how long the caption lasts. onCreate
 * calls initData, which reads the chunk position and the new-or-edit flag from the intent, and
 * then initView, which wires the views and either asks the shared EditPlayerManager to add a title
 * chunk or fetches the existing chunk to edit. Style, text and position changes reach the player
 * through updateCaption, which copies the preview's TextViewParams into editingChunk. currentTime,
 * written by updateTimeLabel, sets the chunk length in addTextView. Helper listener classes reach
 * the activity's state through the static accessors at the end.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.FontItem;
import com.zallenia.reee.model.MusicStatues;
import com.zallenia.reee.model.TextViewParams;
import com.zallenia.reee.view.MyRelativeLayout;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.project.Chunk;

import app.ui.listener.FontSelectListener;
import app.ui.listener.ColorSelectListener;
import app.ui.listener.BgColorSelectListener;
import app.ui.listener.ChunkHandler;
import app.ui.listener.AddCaptionFinishRunnable;
import app.ui.listener.CaptionSeekBarListener;
import app.ui.listener.CaptionMessageHandler;
import app.ui.adapter.ColorPickerAdapter;
import app.ui.adapter.MusicDownloadAdapter;
import app.download.DownloadDao;
import app.download.DownloadUtils;
import app.event.FontListEvent;
import app.player.EditPlayerManager;
import app.presenter.FontListPresenter;
import app.presenter.view.FontListView;
import app.util.ScreenUtil;
import app.util.ApkUtils;
import app.util.DialogUtil;
import app.media.video.ToastUtil2;
import app.util.AppConfig;
import app.binding.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AddCaptionActivity extends BaseActivity implements View.OnClickListener, MyRelativeLayout.TouchCallBack, FontListView {
    public String TAG = "AddCaptionActivity";

    /**
     * SeekBar最大值
     */
    public int max = 3000;
    /**
     * SeekBar当前值
     */
    public int currentTime = 2000;
    // 标题layout
    public MyRelativeLayout previewLayout;
    // 进度条上的文字
    public TextView timeLabel;

    // 输入文字控件
    public LinearLayout toolbarLayout;
    public LinearLayout inputLayout;
    public EditText captionEditText;
    public TextView confirmButton;

    // 改变文字样式的控件
    public TextView fontTab;
    public TextView colorTab;
    public LinearLayout fontPanel;
    public RelativeLayout colorPanel;
    // 字体的recyclerview
    public RecyclerView fontRecyclerView;
    public MusicDownloadAdapter fontAdapter;
    public FontListPresenter fontPresenter;

    // 文字颜色的recyclerview
    public RecyclerView textColorRecyclerView;
    public ColorPickerAdapter textColorAdapter;

    // 背景颜色的recyclerview
    public RecyclerView bgColorRecyclerView;
    public ColorPickerAdapter bgColorAdapter;

    public List<String> tempStrings;
    public List<String> textColors;
    public List<String> bgColors;
    public ArrayList<FontItem> fontItems;
    /**
     * Filled by refreshFontList with the font ids found as files in the fonts directory.
     */
    public ArrayList<String> downloadedFontIds;
    /**
     * Filled by refreshFontList with the ids that the download table marks as downloaded.
     */
    public ArrayList<String> savedFontIds;

    /**
     * The ChunkHandler created in initData and handed to the player in initView; mHandler below is
     * a separate CaptionMessageHandler, which getHandler returns.
     */
    public Handler handler;
    public EditPlayerManager chunkEditor;
    /**
     * On the new-title path this stays null until onChunkMessage assigns the chunk the player
     * reports as added.
     */
    public Chunk editingChunk = null;
    /**
     * Stays -1 until initData reads it from the intent; it is the insert index for a new title or
     * the index of the chunk to edit.
     */
    public int chunkPosition = -1;
    public boolean isNewTitle = false;

    public Handler mHandler = new CaptionMessageHandler(this);

    /**
     * Like fontPath, this is read and written in this class only through the static accessors
     * below.
     */
    public String lastText;

    /**
     * SeekBar滑动监听
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new CaptionSeekBarListener(this);

    /**
     * 添加标题
     */
    @Override
    public void addTextView() {
        // 从布局获取标题参数;背景色、文字大小、字体、文本内容、颜色等
        final TextViewParams textViewParams = previewLayout.getTextViewParams();
        // A null params object means nothing is sent to the player, and the toast asks the user to
        // add text first.
        if (textViewParams == null) {
            ToastUtil2.show(this, "请首先添加文字");
            return;
        }

        // 添加标题
        Log.i(TAG, "-----初次添加标题editingChunk=" + editingChunk);
        // The confirm button follows whether the preview has text, which also turns its click
        // listener on or off.
        setConfirmEnabled(!TextUtils.isEmpty(previewLayout.getTextContent()));
        // The text size is converted to pixels with ScreenUtil.sizeToPx before the player gets it;
        // x and y carry the preview's placement.
        chunkEditor.player.setTitleText(editingChunk, textViewParams.getContent(), textViewParams.getFont(), textViewParams.getTextColor(), textViewParams.getTextBgColor(), ScreenUtil.sizeToPx(this, textViewParams.getTextSize()), textViewParams.getX(), textViewParams.getY());
        // The end time is 2 s plus currentTime in seconds, e.g. 2000 becomes 4.0. The start is always 0.
        chunkEditor.player.resizeChunk(editingChunk, 0f, 2 + ((float) currentTime) / 1000);

    }

    /**
     * 确认退出
     */
    public final void confirmExit() {
        // While the player reports an edit in progress, leaving needs confirmation:
        // AddCaptionFinishRunnable runs on the positive button and the negative button has no
        // action.
        if (chunkEditor.player.isEditing()) {
            DialogUtil.showDialog(this, null, "是否放弃当前操作？", "确定",
                    new AddCaptionFinishRunnable(this), "取消", null);
        } else {
            // With no edit in progress, the activity returns result code 36 with an empty intent.
            setResult(36, new Intent());
            finish();
        }
    }

    /**
     * Pushes the preview's current text, font, colors, pixel size and position to editingChunk but
     * never calls resizeChunk, so the duration stays as it was. It runs after drags, after text
     * input, after empty-text resets, and from listeners through refreshTitle.
     */
    public final void updateCaption() {
        final TextViewParams textViewParams = previewLayout.getTextViewParams();
        // 必须首先添加文字
        if (textViewParams == null) {
            ToastUtil2.show(this, "请首先添加文字");
            return;
        }
        setConfirmEnabled(!TextUtils.isEmpty(previewLayout.getTextContent()));
        Log.i(TAG, "-----修改标题editingChunk=" + editingChunk);
        chunkEditor.player.setTitleText(editingChunk, textViewParams.getContent(), textViewParams.getFont(), textViewParams.getTextColor(), textViewParams.getTextBgColor(), ScreenUtil.sizeToPx(this, textViewParams.getTextSize()), textViewParams.getX(), textViewParams.getY());
    }

    /**
     * 设置确定按钮是否可用
     *
     * @param enable true代表可用
     */
    public final void setConfirmEnabled(boolean enable) {
        // A disabled button is grayed and also gets a null listener, so taps on it reach no
        // onClick case.
        confirmButton.setTextColor(Color.parseColor(enable ? "#333333" : "#8B8B7A"));
        confirmButton.setOnClickListener(enable ? AddCaptionActivity.this : null);
    }

    /**
     * Reconciles fontItems with the files on disk and the download table, then prepends the
     * built-in font entry and reselects the editing chunk's font. Returns at once if fontItems was
     * never created.
     */
    public final void refreshFontList() {
        if (fontItems == null) {
            return;
        }
        // 获取本地已下载的字体文件id
        downloadedFontIds = ApkUtils.getFileNames(DownloadUtils.getFontsDir());
        // 获取数据库中保存的状态是已下载的字体数据
        savedFontIds = DownloadDao.getAllVideoIds();
        FontItem item;
        // 校验
        for (int i = 0; i < fontItems.size(); i++) {
            String fontId = fontItems.get(i).get_id();
            // A font is marked downloaded only when both the table and the fonts directory have
            // its id. A table row whose file is missing is deleted, and ids found only on disk
            // keep their loaded status.
            if (savedFontIds.contains(fontId) && downloadedFontIds.contains(fontId)) {
                fontItems.get(i).setStatues(MusicStatues.Already_Downloaded);
            } else if (savedFontIds.contains(fontId)) {
                DownloadDao.deleteByVideoId(fontId);
            }
            // Every item gets its expected file path whether or not the file exists, e.g. id abc
            // gets the font file path for abc with .ttf appended.
            fontItems.get(i).setLocalPath(DownloadUtils.getFontFilePath(fontId) + ".ttf");
        }

        // 添加默认字体
        item = new FontItem();
        // A null local path marks the built-in font. onTextEditStart treats an empty font as the
        // default typeface.
        item.setLocalPath(null);
        item.setStatues(MusicStatues.Already_Downloaded);
        // When reached through onFontListLoaded, the list was just cleared, so each load yields
        // exactly one default entry at index 0.
        fontItems.add(0, item);

        // The chunk's stored font path decides which entry is selected; a new title without text
        // skips this.
        if (editingChunk != null && editingChunk.getText() != null) {
            fontAdapter.selectByLocalPath(editingChunk.getText().getFont());
        }
        fontAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFontListLoaded(FontListEvent event) {
        // Code 1 counts as success: the list is replaced wholesale and then reconciled. Any other
        // code only shows the event's message.
        if (event.code == 1) {
            fontItems.clear();
            fontItems.addAll(event.list);
            refreshFontList();
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    public String fontPath;

    /**
     * 预览标题点击
     */
    @Override
    public void onTextEditStart() {
        TextViewParams textViewParams = previewLayout.getTextViewParams();
        // With params, the input mirrors the preview's text, color, font and size. An empty font
        // path means the default typeface; otherwise the font file is loaded from that path.
        if (textViewParams != null) {
            captionEditText.setText(textViewParams.getContent());
            captionEditText.setTextColor(textViewParams.getTextColor());
            Typeface typeface;
            if (TextUtils.isEmpty(textViewParams.getFont())) {
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            } else {
                typeface = Typeface.createFromFile(textViewParams.getFont());
            }
            captionEditText.setTypeface(typeface);
            captionEditText.setTextSize(textViewParams.getTextSize());
        } else {
            // Without params the input starts with the default typeface at size 30.
            captionEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            captionEditText.setTextSize(30.0F);
        }
        // Focus is enabled and requested, and the caret goes after the last character before the
        // overlay and soft keyboard appear; e.g. 5 characters of text put the selection at 5.
        captionEditText.setFocusable(true);
        captionEditText.setFocusableInTouchMode(true);
        captionEditText.requestFocus();
        captionEditText.setSelection(captionEditText.getText().length());
        inputLayout.setVisibility(View.VISIBLE);
        ScreenUtil.showSoftInput(this, captionEditText);
    }

    /**
     * 更新标题回调
     */
    @Override
    public void onTextMovingDone() {
        // A finished drag only restyles and repositions the chunk; its duration is unchanged.
        updateCaption();
    }

    /**
     * 切换字体和颜色
     */
    public final void switchTab(int id) {
        // The tabs do nothing while the preview has no text.
        if (TextUtils.isEmpty(previewLayout.getTextContent())) {
            return;
        }
        // Any id other than the font tab is treated as the color tab.
        fontPanel.setVisibility(id == R.id.title_font_tab ? View.VISIBLE : View.GONE);
        colorPanel.setVisibility(id == R.id.title_font_tab ? View.GONE : View.VISIBLE);
        fontTab.setTextColor(Color.parseColor(id == R.id.title_font_tab ? "#ee5514" : "#cccccc"));
        colorTab.setTextColor(Color.parseColor(id == R.id.title_font_tab ? "#cccccc" : "#ee5514"));
        if (id != R.id.title_font_tab) {
            // Syncs the seek bar with the chunk's current length. The 2 s base is removed and the
            // rest rounded to whole seconds before scaling, so a 3.6 s chunk gives round(1.6) = 2,
            // progress 2000, shown as 4.0s.
            int progress = (Math.round(editingChunk.getPtsDuration() - 2) * 1000);
            timeSeekBar.setProgress(progress);
            updateTimeLabel(progress);
        }
    }

    /**
     * 点击输入标题界面确认和取消
     */
    public final void applyTextInput(int viewId) {
        String content = captionEditText.getText().toString();
        // Confirm takes the typed text. Cancel rewrites the preview with the text it already had,
        // which discards the edit.
        if (viewId == R.id.caption_cancel) {
            content = previewLayout.getTextContent();
        }
        previewLayout.setTextViewContext(content);
        ScreenUtil.hideSoftInput(this, captionEditText);
        inputLayout.setVisibility(View.GONE);
        // The caption is pushed to the player first, then the pickers are synced to the new text;
        // for empty text, onTextUpdated resets the style and pushes again.
        onTextMovingDone();
        onTextUpdated(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caption);

        // initData must run first because initView builds adapters from fontItems, textColors and
        // bgColors and uses chunkPosition, isNewTitle and handler, all of which initData sets.
        initData();
        initView();
    }

    public SeekBar timeSeekBar;

    public final void initData() {
        // The presenter is created and started here and paused in onPause. fontItems starts empty;
        // onFontListLoaded is where a loaded list replaces it.
        fontPresenter = new FontListPresenter(this);
        fontPresenter.onResume();
        fontPresenter.loadFontList(null);
        if (tempStrings == null) {
            tempStrings = new ArrayList<>();
        }

        if (textColors == null) {
            textColors = new ArrayList<>();
        }

        if (bgColors == null) {
            bgColors = new ArrayList<>();
        }

        if (fontItems == null) {
            fontItems = new ArrayList<>();
        }
        tempStrings.clear();
        textColors.clear();
        bgColors.clear();
        // The color lists become fixed-size lists over the colors and bgcolors string arrays, and
        // the adapters built in initView keep these lists.
        textColors = Arrays.asList(getResources().getStringArray(R.array.colors));
        bgColors = Arrays.asList(getResources().getStringArray(R.array.bgcolors));

        Bundle bundle = getIntent().getExtras();
        chunkPosition = bundle.getInt(AppConfig.CHUNK_POSITION);
        Log.i(TAG, "添加的位置：" + chunkPosition);
        // The extra addTitleTitle picks the new-title path; together with chunkPosition it decides
        // in initView whether a chunk is added or fetched.
        isNewTitle = bundle.getBoolean("addTitleTitle");
        handler = new ChunkHandler(this);
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.toolbar_panel));
        findViewById(R.id.back_layout).setOnClickListener(this);

        // 预览标题界面
        previewLayout = (MyRelativeLayout) findViewById(R.id.preview_layout);
        // The height is width / 16 * 9, which gives a 16:9 preview; e.g. a 1080 px wide screen
        // gives 607.5, truncated to 607.
        previewLayout.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(this) / 16.0 * 9.0);
        // Setting the same params object again makes the view apply the changed height.
        previewLayout.setLayoutParams(previewLayout.getLayoutParams());
        previewLayout.setMyRelativeTouchCallBack(this);

        // toolbar
        toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        fontTab = (TextView) findViewById(R.id.title_font_tab);
        fontTab.setOnClickListener(this);
        colorTab = (TextView) findViewById(R.id.title_color_tab);
        colorTab.setOnClickListener(this);

        // 字体界面RecyclerView
        fontPanel = (LinearLayout) findViewById(R.id.font_panel);
        colorPanel = (RelativeLayout) findViewById(R.id.color_panel);
        // The adapter holds fontItems itself, so refreshFontList changes that list in place and
        // only has to notify the adapter.
        fontAdapter = new MusicDownloadAdapter(this, fontItems);
        fontAdapter.setOnItemClickListener(new FontSelectListener(this));
        fontRecyclerView = (RecyclerView) findViewById(R.id.font_recyclerview);
        fontRecyclerView.setHasFixedSize(true);
        fontRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontRecyclerView.setAdapter(fontAdapter);

        // 字体颜色RecyclerView
        textColorAdapter = new ColorPickerAdapter(this, textColors);
        textColorAdapter.setOnItemClickListener(new ColorSelectListener(this));
        textColorRecyclerView = (RecyclerView) findViewById(R.id.text_color_recyclerview);
        textColorRecyclerView.setHasFixedSize(true);
        textColorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textColorRecyclerView.setAdapter(textColorAdapter);

        // 背景颜色RecyclerView
        bgColorAdapter = new ColorPickerAdapter(this, bgColors);
        bgColorAdapter.setOnItemClickListener(new BgColorSelectListener(this));
        bgColorRecyclerView = (RecyclerView) findViewById(R.id.bg_color_recyclerview);
        bgColorRecyclerView.setHasFixedSize(true);
        bgColorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgColorRecyclerView.setAdapter(bgColorAdapter);

        // 标题时长seekbar设置
        timeSeekBar = (SeekBar) findViewById(R.id.seekBar);
        timeLabel = (TextView) findViewById(R.id.time_label);
        timeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The range 0..3000 is shown by updateTimeLabel as 2.0s to 5.0s, and the thumb starts at
        // the right end.
        timeSeekBar.setMax(max);
        timeSeekBar.setProgress(max);

        // 文字输入界面
        inputLayout = (LinearLayout) findViewById(R.id.caption_input_layout);
        // Setting even a null listener makes the overlay clickable, so taps on it are consumed
        // instead of reaching the views underneath.
        inputLayout.setOnClickListener(null);
        captionEditText = (EditText) findViewById(R.id.caption);
        captionEditText.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(this) / 16.0 * 9.0);
        captionEditText.setLayoutParams(captionEditText.getLayoutParams());
        findViewById(R.id.caption_cancel).setOnClickListener(this);
        findViewById(R.id.caption_confirm).setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.caption_confirm_text);
        // Confirm starts disabled; the edit path enables it again when the chunk already has text.
        setConfirmEnabled(false);

        chunkEditor = EditPlayerManager.getInstance();
        // The player reports back through handler, the ChunkHandler from initData.
        chunkEditor.setHandler(handler);
        // 创建标题
        if (isNewTitle) {
            // Only requests a title chunk at chunkPosition; editingChunk is assigned later in
            // onChunkMessage.
            chunkEditor.player.addTitleChunkAsync(chunkPosition, 100);
            Log.i(TAG, "-----创建editingChunk；isNewTitle=" + isNewTitle + ";newTitleChunkPosition=" + chunkPosition);
        } else {
            // 编辑标题;需要定位到哪个Chunk进行编辑
            editingChunk = chunkEditor.player.getEditChunk(chunkPosition);

            // 初始化选中文字;另外，在字体或颜色列表中选中
            previewLayout.setTextParams(editingChunk.getText(), "from_title");
            // The pickers and the confirm button are set only when the chunk carries text;
            // setTextParams has already received that text, whether it is null or not.
            if (editingChunk.getText() != null) {
                textColorAdapter.selectColor(editingChunk.getText().getTextColor());
                bgColorAdapter.selectColor(editingChunk.getText().getBgColor());
                // 点击确认修改标题
                setConfirmEnabled(true);
            }
            Log.i(TAG, "-----获取editingChunk；isNewTitle=" + isNewTitle + ";newTitleChunkPosition=" + chunkPosition);
        }
    }

    /**
     * Moves the label above the thumb and records the value. The track width minus 20 dp is spread
     * over max steps: a width of 1080 px with 20 dp = 60 px gives 1020 / 3000 * 1500 = 510 px for
     * progress 1500, labelled 3.5s. Until initView finds timeLabel, nothing happens, and
     * currentTime is not updated either.
     */
    public final void updateTimeLabel(int progress) {
        if (timeLabel != null) {
            //设置文字位置
            float left = (timeSeekBar.getWidth() - ScreenUtil.dpToPx(AddCaptionActivity.this, 20)) / (float) max *
                    progress;
            timeLabel.setTranslationX(left);
            String string = String.format("%.1f", (2 + (double) progress / 1000)) + "s";
            timeLabel.setText(string);
            currentTime = progress;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                confirmExit();
                break;
            case R.id.caption_cancel:
            case R.id.caption_confirm:
                applyTextInput(v.getId());
                break;
            case R.id.caption_confirm_text:
                // Saving needs preview text and an edit in progress; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(previewLayout.getTextContent())) {
                    if (chunkEditor.player.isEditing()) {
                        chunkEditor.player.saveEditChunk(editingChunk);
                    }
                }
                break;
            case R.id.title_font_tab:
            case R.id.title_color_tab:
                switchTab(v.getId());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here pairs with onPageEnd in onPause to time the page for analytics.
        MobclickAgent.onPageStart("添加标题页");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fontPresenter != null) {
            fontPresenter.onPause();
        }

        MobclickAgent.onPageEnd("添加标题页");
    }

    public void onTextUpdated(String text) {
        // Empty text clears every picker selection to -1, resets the preview to white text, the
        // default font and a black background, and then pushes that to the chunk.
        if (TextUtils.isEmpty(text)) {
            textColorAdapter.setSelectedPosition(-1);
            fontAdapter.setSelectedPosition(-1);
            bgColorAdapter.setSelectedPosition(-1);

            if (previewLayout != null) {
                previewLayout.setTextViewColor("#ffffff");
                previewLayout.setTextViewStyle(null);
                previewLayout.setTextViewBgColor("#000000");
                updateCaption();
            }
        } else if (editingChunk.getText() != null) {
            textColorAdapter.selectColor(editingChunk.getText().getTextColor());
            fontAdapter.selectByLocalPath(editingChunk.getText().getFont());
            bgColorAdapter.selectColor(editingChunk.getText().getBgColor());

            textColorAdapter.notifyDataSetChanged();
            fontAdapter.notifyDataSetChanged();
            bgColorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 接收新建标题后返回的Chunk
     */
    public final void onChunkMessage(Message message) {
        // Only what 1015 is handled: its obj is a HashMap whose addedChunk entry becomes
        // editingChunk, which completes the new-title path started in initView.
        if (message.what == 1015) {
            editingChunk = (Chunk) ((HashMap) message.obj).get("addedChunk");
            Log.i(TAG, "-----回调返回editingChunk=" + editingChunk);
        }
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static ColorPickerAdapter getBgColorAdapter(AddCaptionActivity activity) {
        return activity.bgColorAdapter;
    }

    public static List<String> getBgColors(AddCaptionActivity activity) {
        return activity.bgColors;
    }

    public static EditPlayerManager getChunkEditor(AddCaptionActivity activity) {
        return activity.chunkEditor;
    }

    public static int getCurrentTime(AddCaptionActivity activity) {
        return activity.currentTime;
    }

    public static Chunk getEditingChunk(AddCaptionActivity activity) {
        return activity.editingChunk;
    }

    public static MusicDownloadAdapter getFontAdapter(AddCaptionActivity activity) {
        return activity.fontAdapter;
    }

    public static ArrayList<FontItem> getFontItems(AddCaptionActivity activity) {
        return activity.fontItems;
    }

    public static String getFontPath(AddCaptionActivity activity) {
        return activity.fontPath;
    }

    /**
     * Returns mHandler, the CaptionMessageHandler, not the ChunkHandler that was given to the
     * player.
     */
    public static Handler getHandler(AddCaptionActivity activity) {
        return activity.mHandler;
    }

    public static String getLastText(AddCaptionActivity activity) {
        return activity.lastText;
    }

    public static MyRelativeLayout getPreviewLayout(AddCaptionActivity activity) {
        return activity.previewLayout;
    }

    public static String getTag(AddCaptionActivity activity) {
        return activity.TAG;
    }

    public static ColorPickerAdapter getTextColorAdapter(AddCaptionActivity activity) {
        return activity.textColorAdapter;
    }

    public static List<String> getTextColors(AddCaptionActivity activity) {
        return activity.textColors;
    }

    public static void setFontPath(AddCaptionActivity activity, String fontPath) {
        activity.fontPath = fontPath;
    }

    public static void setLastText(AddCaptionActivity activity, String lastText) {
        activity.lastText = lastText;
    }

    /**
     * Also sets currentTime, which the next addTextView uses as the chunk length.
     */
    public static void refreshTimeLabel(AddCaptionActivity activity, int progress) {
        activity.updateTimeLabel(progress);
    }

    /**
     * Runs updateCaption, so the chunk's duration is left as it is.
     */
    public static void refreshTitle(AddCaptionActivity activity) {
        activity.updateCaption();
    }
}
