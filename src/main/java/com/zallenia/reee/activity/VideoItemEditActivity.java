/*
 * Hosts the screen that edits one chunk of a project: it reads a video path and chunk position
 * from the intent, builds an EditPlayerManager inside playerContainer, then lets the user move
 * between five tool tabs (clip, filter, speed, size, text), each tool created on first use and
 * kept afterwards. Playback state flows back as messages through handler into handleMessage, which
 * updates isPlaying, isFinished, the seek bar and the active tool. The text overlay and the image
 * adjust layout report edits through callbacks that write text and zoom rectangles onto the chunk
 * through player.player. Static accessors expose this state to listener classes that receive the
 * activity. initData must run before initView, and initPlayer before the first switchTab, because
 * each later step reads fields the earlier one sets.
 */
package com.zallenia.reee.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.AdjustImageView;
import com.zallenia.reee.model.FontItem;
import com.zallenia.reee.model.TextViewParams;
import com.zallenia.reee.view.MyImageRelativeLayout;
import com.zallenia.reee.view.MyRelativeLayout;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.project.Chunk;
import app.encode.BitmapRecycler;

import app.ui.listener.VideoEditMessageHandler;
import app.ui.listener.VideoItemImageListener;
import app.ui.listener.VideoSeekBarListener;
import app.ui.listener.VideoItemEditCloseTask;
import app.ui.listener.VideoItemEditExitTask;
import app.event.FontListEvent;
import app.ui.TailorVideoController;
import app.ui.SlowMotionPanel;
import app.ui.TailorVideoPanel;
import app.ui.WordVideoFragment;
import app.ui.VideoFilterController;
import app.player.EditPlayerManager;
import app.presenter.FontListPresenter;
import app.presenter.view.FontListView;
import app.util.ScreenUtil;
import app.util.TranscodeUploader;
import app.util.DialogUtil;
import app.util.DateUtils;
import app.util.AppConfig;
import app.media.video.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the tabs and buttons, as the touch callback of the text overlay
 * (onTextEditStart, onTextMovingDone, addTextView) and as the view that FontListPresenter delivers
 * font lists to.
 */
public class VideoItemEditActivity extends BaseActivity implements View.OnClickListener, MyRelativeLayout.TouchCallBack,FontListView {
    public TextView confirmView;
    public ImageView playButton;
    public ImageView hiddenImage;
    public FrameLayout playerContainer; //播放器容器
    public RelativeLayout textPanel; //文字Panel
    /**
     * Set in initPlayer; it can stay null if createInstance throws, which is why onResume,
     * onPause, switchTab and togglePlayback check it before use.
     */
    public EditPlayerManager player;
    /**
     * The same list instance is passed to the text tool in switchTab, so onFontListLoaded refills
     * it in place and the tool sees the new fonts without being rebuilt.
     */
    public ArrayList<FontItem> fontItems;// 在线字体
    public int screenWidth;
    public String videoPath;
    public boolean isPlaying = false;
    public boolean isFinished=false;
    public LinearLayout tabContainer;
    public LinearLayout clipTab;
    public LinearLayout filterTab;
    public LinearLayout speedTab;
    public LinearLayout sizeTab;
    public LinearLayout textTab;
    public ImageView   tabIndicator;
    public RelativeLayout toolbarLayout;
    public RelativeLayout hiddenLayout;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar progressBar;
    public Handler handler;
    public ArrayList<String> videoPaths;
    public RelativeLayout clipPanel;       //可裁剪Panel
    public RelativeLayout filterPanel;     //滤镜Panel
    public LinearLayout speedPanel;       //慢放Panel
    public RelativeLayout sizePanel;       //尺寸Panel
    public TailorVideoPanel clipTool;
    public VideoFilterController filterTool;
    public SlowMotionPanel speedTool;
    public TailorVideoController sizeTool;
    public WordVideoFragment textTool;
    /**
     * Stays -1 until initView calls switchTab(0); handleMessage, updatePlayIcon and togglePlayback
     * branch on it, with 2 meaning the speed tab, 3 the size tab and 4 the text tab.
     */
    public int currentTab=-1;     //当前显示的panel
    public int marginPx = 0;
    /**
     * Last playback position in milliseconds, written by updatePlayProgress and reused there for
     * the speed tab's segment lookup.
     */
    public float currentTime=0f;
    /**
     * Index read from the intent extras and handed to getEditChunk and to the clip tool; it is -1
     * only until initData runs.
     */
    public int chunkPosition=-1;
    public Chunk chunk=null;
    public FontListPresenter fontPresenter;
    @Override
    public void onFontListLoaded(FontListEvent event) {
        // Code 1 means success: the list contents are replaced but the list object is kept; any
        // other code shows the event's message as a toast and leaves the current fonts untouched.
        if (event.code == 1) {
            fontItems.clear();
            fontItems.addAll(event.list);
        } else {
            ToastUtil2.show(this,event.message);
        }
    }

    /**
     * Read and written here only through the static isSeekEnabled and setSeekEnabled accessors
     * used by the listener classes.
     */
    public boolean adjustEnabled = true; // 尺寸调整功能锁定
    /**
     * Built during field initialization with this activity, before any view exists; initView
     * attaches it to progressBar once that view has been found.
     */
    public final SeekBar.OnSeekBarChangeListener seekListener =new VideoSeekBarListener(this);

    public EditText     textEdit;
    public MyRelativeLayout textOverlay;   //文字叠加图(复制),自定义
    public MyImageRelativeLayout adjustLayout;// 图片调整、定格
    public LinearLayout textInputPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before super.onCreate and setContentView, so it
        // is in place before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(2131492998);
        // initData must come first: initView and initPlayer read handler, chunkPosition, marginPx
        // and the screenWidth field that initData sets.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the inner player object only when initPlayer succeeded in creating
        // the manager.
        if (player!= null)
            player.player.onActivityResume();
        // The page name passed here matches the one in onPause, so analytics can pair the start
        // and end of each visit.
        MobclickAgent.onPageStart("单视频编辑页");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player!= null)
            player.onPause();
        if (fontPresenter!=null){
            fontPresenter.onPause();
        }
        MobclickAgent.onPageEnd("单视频编辑页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the lazily created tools so the next switchTab would build new ones, then empties
        // and releases each panel container.
        clipTool=null;
        filterTool=null;
        speedTool=null;
        sizeTool=null;
        textTool=null;
        if (clipPanel!=null) clipPanel.removeAllViews();
        if (filterPanel!=null) filterPanel.removeAllViews();
        if (speedPanel!=null) speedPanel.removeAllViews();
        if (sizePanel!=null) sizePanel.removeAllViews();
        if (textPanel!=null) textPanel.removeAllViews();
        clipPanel=null;
        filterPanel=null;
        speedPanel=null;
        sizePanel=null;
        textPanel=null;
        // Clears every queued message and callback on the handler so no late player message
        // reaches handleMessage after the panels have been released.
        handler.removeCallbacksAndMessages(null);
    }

    public final void initData() {
        //字体
        fontPresenter = new FontListPresenter(VideoItemEditActivity.this);
        // The presenter is resumed before the font list is requested, and onPause pauses it again.
        fontPresenter.onResume();
        fontPresenter.loadFontList(null);

        screenWidth = ScreenUtil.getScreenWidth(this);
        Bundle extras = getIntent().getExtras();
        // The extras must carry videoPath and the chunk position key; getExtras returns null when
        // the intent has no extras at all.
        videoPath =extras.getString("videoPath");
        chunkPosition = extras.getInt(AppConfig.KEY_CHUNK_POSITION);

        videoPaths=new ArrayList<>();
        videoPaths.add(videoPath);
        // 40dp converted to pixels; initPlayer passes it to trimChunk as the margin around the
        // trim view.
        marginPx=ScreenUtil.dpToPx(this,40);

        //字体
        fontItems = new ArrayList<>();

        //handler
        handler = new VideoEditMessageHandler(VideoItemEditActivity.this);

    }


    /**
     * 初始化View
     */
    public final void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        tabContainer=findViewById(R.id.tab_group);
        clipTab=findViewById(R.id.btn_clip);
        clipTab.setOnClickListener(this);
        filterTab=findViewById(R.id.btn_filter);
        filterTab.setOnClickListener(this);
        speedTab=findViewById(R.id.btn_speed);
        speedTab.setOnClickListener(this);
        sizeTab=findViewById(R.id.btn_size);
        sizeTab.setOnClickListener(this);
        textTab=findViewById(R.id.btn_word);
        textTab.setOnClickListener(this);

        toolbarLayout=findViewById(R.id.rl_bottom_toolbar);
        toolbarLayout.setOnClickListener(this);
        // The fullscreen layout and the hidden image start out GONE, and nothing in this activity
        // makes them visible again.
        hiddenLayout = findViewById(R.id.rl_fullscreen_layout);
        hiddenLayout.setVisibility(View.GONE);

        currentTimeText = findViewById(R.id.tv_playTime);
        totalTimeText = findViewById(R.id.tv_totalTime);
        progressBar = findViewById(R.id.sb_progressBar);
        progressBar.setOnSeekBarChangeListener(seekListener);


        playButton = findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);

        hiddenImage = findViewById(R.id.image_hidden);
        hiddenImage.setVisibility(View.GONE);

        textOverlay = findViewById(R.id.ral_textView);
        textOverlay.setMyRelativeTouchCallBack(this);

        // 图片调整、定格
        adjustLayout = (MyImageRelativeLayout) findViewById(R.id.iral_imageView);
        // Image adjust callbacks go through VideoItemImageListener, which reaches back into this
        // activity through the static accessors such as onImageAdjusted and setAdjustIndex.
        adjustLayout.setCallBack(new VideoItemImageListener(this));

        clipPanel = findViewById(R.id.rl_clip_panel);
        filterPanel = findViewById(R.id.rl_filter_panel);
        speedPanel = findViewById(R.id.ll_speed_panel);
        sizePanel = findViewById(R.id.rl_size_panel);
        textPanel = findViewById(R.id.rl_text_panel);



        playerContainer = findViewById(R.id.fl_clip_playerContainer);
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        // This local shadows the screenWidth field with the same screen width; it is what
        // initPlayer receives for the trim width.
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Integer division truncates before multiplying: for a 1080px wide screen, 1080/16 = 67
        // and 67*9 = 603px, not 607.5.
        layoutParams.height=screenWidth/16*9;
        playerContainer.setLayoutParams(layoutParams);

        // 字体编辑面板
        textInputPanel =this.findViewById(R.id.ll_text_input);
        textInputPanel.setOnClickListener(null);
        textEdit=this.findViewById(R.id.et_text_input);
        // Computed in floating point, unlike the player height: for 1080px this gives 607.5, cast
        // down to 607px for the text editor height.
        double videoHeight=screenWidth/16d*9d;//高宽比例
        textEdit.getLayoutParams().height=(int)videoHeight;
        textEdit.setLayoutParams(textEdit.getLayoutParams());
        this.findViewById(R.id.tv_confirm_text).setOnClickListener(this);
        this.findViewById(R.id.tv_cancel_input).setOnClickListener(this);



        //video
        initPlayer(screenWidth);
        // A failed player setup has closed the screen, so the tabs are not set up.
        if (isFinishing()) return;
        // Only reached when initPlayer did not finish the activity, so chunk is set and the seek
        // bar maximum can be taken from its duration.
        updateTotalTime();
        // Opens the clip tab first, which also creates the clip tool and rewinds playback to the
        // start.
        switchTab(0);
    }

    @Override
    public void onTextEditStart() {
        // Fills the editor from the overlay's current text parameters; when the overlay has none
        // yet, it starts empty with the normal default typeface at size 30.
        TextViewParams textViewParams = textOverlay.getTextViewParams();
        if (textViewParams!=null){
            textEdit.setText(textViewParams.getContent());
            textEdit.setTextColor(textViewParams.getTextColor());
            // An empty font path selects the default normal typeface; any other value is loaded as
            // a font file from that path.
            Typeface typeface = TextUtils.isEmpty(textViewParams.getFont()) ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.createFromFile(textViewParams.getFont());
            textEdit.setTypeface(typeface);
            textEdit.setTextSize(textViewParams.getTextSize());
        }else{
            textEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textEdit.setTextSize(30.0F);
        }
        // Focus is requested and the cursor placed after the last character so typing appends to
        // the existing text.
        textEdit.setFocusable(true);
        textEdit.setFocusableInTouchMode(true);
        textEdit.requestFocus();
        textEdit.setSelection(textEdit.getText().length());
        // 停止播放
        if (player!= null){
            // Editing text stops playback by seeking to 0 and resetting the progress bar, time
            // label and flags, the same reset switchTab performs.
            player.player.seekTo(chunk, 0f);
            progressBar.setProgress(0);
            currentTimeText.setText(DateUtils.formatTime(0.0F));
            isFinished = false;
            isPlaying = false;
            updatePlayIcon(isPlaying);
        }
        textInputPanel.setVisibility(View.VISIBLE);
        // The input panel is shown before the soft keyboard is requested for the editor.
        ScreenUtil.showSoftInput(this,textEdit);
    }


    /**
     * 初始化播放器
     */
    public final void initPlayer(int screenWidth) {
        try {
            player = EditPlayerManager.createInstance(this, playerContainer, handler);
            // Fetches the chunk to edit by its position; every tool and every text or zoom write
            // below operates on this chunk.
            chunk = player.player.getEditChunk(chunkPosition);

            int chunkType = chunk.getChunkType();
            // Chunk type 1 is what the log below calls TYPE_IMAGE; such a chunk gets no speed tab,
            // and tabCount drops from 5 to 4 so the indicator width and position account for the
            // hidden tab.
            if (chunkType == 1) {
                speedTab.setVisibility(View.GONE);
                tabCount--;
            }
            boolean chunkTypeImage = chunkType == 1;
            Log.i("VideoItemEditActivity","chunkType==Chunk.TYPE_IMAGE:"+chunkTypeImage+";chunkPosition="+chunkPosition);
            tabIndicator = this.findViewById(R.id.iv_indicator);
            // The indicator spans one tab: 1080px over 5 tabs gives 216px, over 4 tabs gives
            // 270px.
            tabIndicator.getLayoutParams().width=this.screenWidth/tabCount;
            tabIndicator.setLayoutParams(tabIndicator.getLayoutParams());
            //视频播放区域
            player.attachView(VideoItemEditActivity.this, playerContainer, handler, chunk);
            // The trim view width is the screen width minus 20dp, with marginPx (40dp) passed as
            // its margin.
            player.trimChunk(chunk, screenWidth- ScreenUtil.dpToPx(this,20),marginPx);
        } catch (Exception e) {
            Log.e("VideoItemEditActivity", "单片段编辑初始化播放器报错：" + e.getMessage());
			finish();
        }
    }


    // 供外部回调类访问的静态方法
    public static int getCurrentTab(VideoItemEditActivity activity) {
        return activity.currentTab;
    }

    public static Chunk getChunk(VideoItemEditActivity activity) {
        return activity.chunk;
    }

    public static boolean isFinished(VideoItemEditActivity activity) {
        return activity.isFinished;
    }

    public static EditPlayerManager getPlayer(VideoItemEditActivity activity) {
        return activity.player;
    }

    /**
     * Recomputes the seek bar maximum and the total time label from the chunk's current duration.
     */
    public static void refreshState(VideoItemEditActivity activity) {
        activity.updateTotalTime();
    }

    // 尺寸调整功能是否可用
    public static boolean isSeekEnabled(VideoItemEditActivity activity) {
        return activity.adjustEnabled;
    }

    public static SeekBar getProgressBar(VideoItemEditActivity activity) {
        return activity.progressBar;
    }

    public static float getMiddleTime(VideoItemEditActivity activity) {
        return activity.middleTime;
    }

    public static TextView getCurrentTimeText(VideoItemEditActivity activity) {
        return activity.currentTimeText;
    }

    /**
     * Forwards an adjust result from the image listener to applyAdjust.
     */
    public static void onImageAdjusted(VideoItemEditActivity activity, AdjustImageView adjustImageView, boolean isVideoChange) {
        activity.applyAdjust(adjustImageView, isVideoChange);
    }

    // 控制尺寸调整功能是否锁定
    public static boolean setSeekEnabled(VideoItemEditActivity activity, boolean adjustEable) {
        // Assigns the flag and returns the newly assigned value, as setFinished, setAdjustWhere
        // and setMiddleTime also do.
        return activity.adjustEnabled = adjustEable;
    }

    public static boolean setFinished(VideoItemEditActivity activity, boolean finished) {
        return activity.isFinished = finished;
    }

    public static int setAdjustWhere(VideoItemEditActivity activity, int adjustWhere) {
        return activity.adjustWhere = adjustWhere;
    }

    public static float setMiddleTime(VideoItemEditActivity activity, float middleTime) {
        return activity.middleTime = middleTime;
    }

    /**
     * Lets the handler class pass each message to the activity's handleMessage.
     */
    public static void dispatchMessage(VideoItemEditActivity activity, Message msg) {
        activity.handleMessage(msg);
    }


    @Override
    public void onClick(View v) {
        // Tab buttons map to fixed indexes 0 to 4; the speed button keeps index 2 even when that
        // tab is hidden for an image chunk.
        switch (v.getId()) {
            case R.id.back_layout:
                // With unsaved edits the user is asked whether to save, and the two tasks carry
                // out the save and the discard; without edits the screen just closes.
                if (player.player.isEditing()){
                    DialogUtil.showDialog(VideoItemEditActivity.this,null,"是否保存本次编辑？","保存",new VideoItemEditCloseTask(this),"取消",new VideoItemEditExitTask(this));
                }else{
                    finish();
                }
                break;
            case R.id.btn_play://播放、编辑
                togglePlayback();
                break;
            case R.id.tv_confirm://完成
                // Saves the chunk's edits through the player before closing.
                player.player.saveEditChunk(chunk);
                finish();
                break;
            case R.id.btn_clip://tab可裁剪
                switchTab(0);
                break;
            case R.id.btn_filter://tab滤镜
                switchTab(1);
                break;
            case R.id.btn_speed://tab慢放
                switchTab(2);
                break;
            // Confirm and cancel both go to confirmText, which tells them apart by the view id.
            case R.id.tv_confirm_text:
            case R.id.tv_cancel_input:
                confirmText(v.getId());
                break;
            case R.id.btn_size://tab尺寸
                switchTab(3);
                break;
            case R.id.btn_word://tab字体
                switchTab(4);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the typed text (or, on cancel, the previous text) to the overlay, hides the keyboard
     * and input panel, writes the text onto the chunk via onTextMovingDone and tells the text tool
     * about the new content.
     */
    public final void confirmText(int id) {
        String editContent = textEdit.getText().toString();
        // Cancel discards the edit by writing back the text the overlay already had.
        if (id==R.id.tv_cancel_input) editContent=textOverlay.getTextContent();

        textOverlay.setTextViewContext(editContent);
        ScreenUtil.hideSoftInput(this,textEdit);
        textInputPanel.setVisibility(View.GONE);

        // Pushes the overlay's text, font, color, size and position into the player, keeping the
        // text's existing begin and end times.
        onTextMovingDone();

        // textTool is created the first time tab 4 opens, and only updateTabUi with tab 4 makes
        // the overlay that starts text editing visible.
        textTool.updateText(editContent);
    }


    public final void updatePlayIcon(boolean isPlaying) {
        // Picks one of two drawable ids for the play button according to isPlaying.
        playButton.setImageResource(isPlaying? 2131231390:2131231404);

        // On the size and text tabs the overlay is hidden during playback and shown again when
        // stopped, so it sits over the still frame only.
        if (currentTab==3 && adjustLayout!=null) adjustLayout.setVisibility(isPlaying? View.INVISIBLE:View.VISIBLE);
        if (currentTab==4 && textOverlay!=null) textOverlay.setVisibility(isPlaying? View.INVISIBLE:View.VISIBLE);
    }



    /**
     * Field initializers run before onCreate, so initPlayer reads 5 here and lowers it to 4 for an
     * image chunk.
     */
    public int tabCount=5;
    public void switchTab(int tab) {
        currentTab = tab ;
        if (player!= null){
            // Auto trim is on for tabs 0 to 3 and off for the text tab; togglePlayback and
            // handleMessage toggle it again around playback on tab 4.
            player.player.setAutoTrim(chunk, tab<4);
            // Every tab switch rewinds to the chunk start and marks playback stopped before the
            // new tool is shown.
            player.player.seekTo(chunk, 0f);
            progressBar.setProgress(0);
            currentTimeText.setText(DateUtils.formatTime(0.0F));
            isFinished = false;
            isPlaying = false;
            updatePlayIcon(isPlaying);
        }

        String editTabType=null;
        switch (currentTab){
            case 0://可裁剪
                // Each tool is built once, on the first visit to its tab, and reused on later
                // visits until onDestroy clears it.
                if (clipTool==null){
                    clipTool=new TailorVideoPanel();
                    clipTool.init(this, clipPanel, player, chunk, handler, chunkPosition);
                }
                // The clip timeline is rebuilt on every visit, not only when the tool is first
                // created.
                clipTool.buildTimeline();
                editTabType="剪裁";
                break;
            case 1://滤镜
                if (filterTool==null){
                    filterTool=new VideoFilterController();
                    filterTool.setup(this, filterPanel, player, chunk, handler);
                }
                editTabType="滤镜";
                break;
            case 2://慢放
                if (speedTool==null){
                    speedTool=new SlowMotionPanel();
                    speedTool.attach(this, speedPanel, player, chunk, handler);
                }
                speedTool.updateSegmentWidths();
                speedTool.drawSlowMotionItems();
                // isPlaying was just set to false above, so this simulated click runs
                // togglePlayback down its start branch and the speed tab begins playing
                // immediately.
                playButton.performClick();
                editTabType="慢放";
                break;
            case 3://尺寸调整
                if (sizeTool==null){
                    sizeTool=new TailorVideoController();
                    sizeTool.init(this, sizePanel,player, chunk, handler, adjustLayout);
                }
                editTabType="尺寸";
                break;
            case 4://文字
                if (textTool==null){
                    textTool=new WordVideoFragment();
                    textTool.init(this,textPanel, player,chunk, handler, textOverlay,fontItems);
                }
                editTabType="文字";
                break;
        }
        // Each tab switch sends one analytics event carrying the tab's name; editTabType stays
        // null only for an index outside 0 to 4.
        if (!TextUtils.isEmpty(editTabType)){
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("功能名",editTabType);
            MobclickAgent.onEvent(this, "edittabCount", eventMap);
        }

        // Must run after the tool for this tab exists, because updateTabUi calls refreshZoom and
        // refreshTimeline on the size and text tools.
        updateTabUi(currentTab);
    }

    /**
     * 更新Tab的UI
     */
    public final void updateTabUi(int tabIndex) {
        // Resets all tabs to enabled and all panels to GONE, then disables only the selected tab
        // (marking it as current) and shows only its panel.
        clipTab.setEnabled(true);
        filterTab.setEnabled(true);
        speedTab.setEnabled(true);
        sizeTab.setEnabled(true);
        progressBar.setEnabled(true);
        textTab.setEnabled(true);
        clipPanel.setVisibility(View.GONE);
        filterPanel.setVisibility(View.GONE);
        speedPanel.setVisibility(View.GONE);
        sizePanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);

        switch (tabIndex) {
            case 0://可裁剪
                clipTab.setEnabled(false);
                clipPanel.setVisibility(View.VISIBLE);
                break;
            case 1:// 滤镜
                filterTab.setEnabled(false);
                filterPanel.setVisibility(View.VISIBLE);
                break;
            case 2:// 慢放
                speedTab.setEnabled(false);
                speedPanel.setVisibility(View.VISIBLE);
                // Seeking is disabled while the speed panel is showing.
                progressBar.setEnabled(false);
                break;
            case 3: // 尺寸调整
                sizeTab.setEnabled(false);
                sizePanel.setVisibility(View.VISIBLE);
                sizeTool.refreshZoom();
                break;
            case 4: // 文字
                textTab.setEnabled(false);
                textPanel.setVisibility(View.VISIBLE);
                textTool.refreshTimeline();
                break;
            default:
                break;
        }
        // Each tab container child is expected to be a LinearLayout with an icon at index 0 and a
        // title at index 1; a child without a title is skipped, and the selected one gets the
        // highlight color and a disabled icon.
        for(int i =0;i<tabContainer.getChildCount();i++){
            LinearLayout child = (LinearLayout) tabContainer.getChildAt(i);
            if (child!=null){
                ImageView icon = (ImageView) child.getChildAt(0);
                TextView title = (TextView) child.getChildAt(1);
                if (title==null) continue;
                title.setTextColor(Color.parseColor(i==tabIndex?"#ee5514":"#999999"));
                icon.setEnabled(i!=tabIndex);
            }
        }
        //文字
        textOverlay.setVisibility(tabIndex == 4 ? View.VISIBLE : View.GONE);
        if (tabIndex == 4) textOverlay.setTextParams(chunk.getText(), "from_edit_video");

        // The image adjust layout shows only on the size tab.
        adjustLayout.setVisibility(tabIndex == 3?View.VISIBLE:View.GONE);

        // The indicator slot skips the hidden speed tab: with 4 tabs, size (3) moves to slot 2 and
        // text (4) to slot 3, so on a 1080px screen the size tab's indicator moves to 2*270 =
        // 540px.
        int index = this.tabCount == 4 && tabIndex>2? tabIndex-1: tabIndex;
        tabIndicator.animate().translationX(index*(screenWidth/tabCount)).setDuration(300).start();

    }

    public final void updateTotalTime() {
        // Does nothing until both the seek bar and the chunk exist.
        if (progressBar!= null && this.chunk!=null ){
            // The seek bar works in milliseconds while the chunk duration is in seconds: 12.345s
            // gives a maximum of 12345.
            progressBar.setMax(Math.round(this.chunk.getPtsDuration()*1000));
            String totalTime  = DateUtils.formatTime(this.chunk.getPtsDuration() * 1000);
            totalTimeText.setText( totalTime);
        }
    }

    public void togglePlayback() {
        if (player == null){
            return;
        }

        //慢放切换播放时，更新tool的按钮状态
        if (currentTab == 2)
            speedTool.updateButtons(true);

        // This only asks the player to pause or start; isPlaying and the icon change later, when
        // the player's pause, resume or start message arrives in handleMessage.
        if (isPlaying ) {
            if (currentTab == 4)
                player.player.setAutoTrim(chunk,false);
            player.reset();
            TranscodeUploader.logInfo("", "VideoPlayerEditActivity调用了暂停");
        }else{
            // Auto trim is switched on before each start, which turns it back on for the text tab
            // where switchTab had turned it off.
            player.player.setAutoTrim(chunk, true);
            player.selectChunk(chunk);
            TranscodeUploader.logInfo("", "VideoPlayerEditActivity调用了开始播放");
        }
    }

    public final void handleMessage(Message msg) {
        // Message codes follow the player events named in the log lines; any code not listed is
        // ignored.
        switch (msg.what) {
            //播放开始
            case 1001:
                Log.d("PLAYBACK", "MSG_AE_PLAY_STARTED");
                updatePlayIcon(true);
                // On the speed tab the tool's buttons are refreshed with false once playback
                // starts, if the tool is ready.
                if (currentTab==2 && speedTool.isReady()){
                    speedTool.updateButtons(false);
                }
                isFinished = false;
                isPlaying = true;
                break;
            //播放进度
            case 1002:
                HashMap<String ,Integer> pro = (HashMap<String ,Integer>)msg.obj;
                // Progress arriving while isPlaying is false is ignored, so a late update after a
                // pause or reset does not move the seek bar.
                if (this.isPlaying)
                updatePlayProgress(pro);
                break;
            //播放结束
            case 1003:
                Log.d("PLAYBACK", "MSG_AE_PLAY_FINISHED");
                if (currentTab==2){
                    // On the speed tab, reaching the end confirms the slow motion settings; the
                    // duration is then reloaded because updateTotalTime reads it from the chunk.
                    player.player.confirmSlowMotion(chunk);
                    updateTotalTime();
                    speedTool.updateButtons(true);
                }
                if (currentTab==4)
                    player.player.setAutoTrim(chunk,false);
                // Finishing leaves the seek bar at its maximum, while a failure below resets it to
                // 0.
                progressBar.setProgress(Math.round(this.chunk.getPtsDuration()*1000));
                updatePlayIcon(false);
                isFinished =true;
                isPlaying = false;
                break;
            //播放失败
            case 1004:
                Log.d("PLAYBACK", "MSG_AE_PLAY_FAILED");
                if (currentTab==4)
                    player.player.setAutoTrim(chunk,false);
                progressBar.setProgress(0);
                currentTimeText.setText(DateUtils.formatTime(0.0F));
                updatePlayIcon(false);
                isFinished =true;
                isPlaying = false;
                if (currentTab==2){
                    speedTool.updateButtons(true);
                }
                break;

            //合成开始
            case 1005:
                Log.d("PLAYBACK", "MSG_AE_EXPORT_STARTED");
                break;
            //chunk被添加
            case 1009:
                Chunk bugFixChunk = (Chunk) msg.obj;
                // After a chunk-added message, the tool of the current clip, speed or size tab is
                // rebound to this.chunk, and the adjust layout is always given the same chunk.
                if (currentTab == 0){
                    clipTool.bind(player, this.chunk);
                }else if (currentTab == 2) {
                    speedTool.update(player, this.chunk, handler);
                }else if (currentTab == 3) {
                    sizeTool.updateController(player, this.chunk);
                }
                adjustLayout.setChunk(this.chunk);
                break;
            case 1011:
                // A failed chunk add is only logged; the string carried in msg.obj is written to
                // the log.
                Log.d("PLAYBACK", "MSG_AE_CHUNK_ADD_FAILED .chunk added fialed:"+(String) msg.obj);

                break;
            //暂停
            case 1012:
                Log.d("PLAYBACK", "MSG_AE_PLAY_PAUSED");
                updatePlayIcon(false);
                isPlaying = false;
                break;
            case 1013:
                Log.d("PLAYBACK", "MSG_AE_PLAY_RESUME");
                updatePlayIcon(true);
                isPlaying = true;
                break;

            case 1016://拖动定位完成
                if (currentTab==3 && adjustWhere!=-1){
                    // Acts only on the size tab once an adjust position has been chosen; the
                    // seeked frame is scaled to the screen size, the original bitmap is recycled,
                    // and the scaled copy is shown in the adjust layout.
                    Bitmap oldBitmap = (Bitmap)msg.obj;
                    Bitmap resizeBitmap = BitmapRecycler.resizeBitmap(oldBitmap, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this),1);
                    oldBitmap.recycle();
                    adjustLayout.setImageSrcAndSiz(this.chunk,resizeBitmap,adjustWhere);//尺寸调整-视频放缩-图片
                    Log.i("","SEEKED后视频缩放adjustWhere="+adjustWhere);
                }
                break;
        }
    }


    public final void updatePlayProgress(HashMap<String, Integer> p) {
        //预览
        float totalSec = ((float) p.get("totalSec") / 1000000f) * 1000;
        float current = ((float) p.get("currentSec") / 1000000f) * 1000;
        this.currentTime = current;
        float time = this.currentTime; //实际位置时间
        int tempTime = 0;
        // The displayed time is clamped to the total, so a report past the end shows the full
        // duration and never overruns the seek bar.
        if (time >= totalSec) {
            tempTime = Math.round(totalSec);
        } else {
            tempTime = Math.round(time);
        }
        progressBar.setProgress(tempTime);
        currentTimeText.setText(DateUtils.formatTime(tempTime));
        Log.i("VideoItemEditActivity","playTime="+tempTime+";totalSec="+totalSec+";nowtime="+currentTime);
        //更新慢放相关UI
       if (currentTab == 2 && tempTime>=500) {
           float beginTime = chunk.getFileBegin();
           float finalCurrent = currentTime>=totalSec?  totalSec:currentTime;
           float nowTime = beginTime + finalCurrent / 1000f ;
            speedTool.updateActiveSegment(nowTime);
        }
    }


    // 中间点的时间
    public float middleTime;

    /**
     * 图片调整、定格
     */

    public int adjustWhere = -1;// -1 表示未选择作用位置

    /**
     * Turns the adjust view's move and zoom into offsets relative to the view size, then writes
     * them as the chunk's begin, end or middle zoom rectangle depending on where the adjustment
     * applies.
     */
    public final void applyAdjust(AdjustImageView adjustImageView, boolean isVideoChange) {
        if (adjustImageView==null) return;
        // Offsets are fractions of the view size so the stored values do not depend on screen
        // size: a 54px move on a 1080px wide view gives 0.05; a zero move stays 0 without
        // dividing.
        float xOffset=adjustImageView.getMoveX()==0.0f?0.0f:adjustImageView.getMoveX()/adjustImageView.getoWidth();// 直接除去机器差异就可以了
        float yOffset=adjustImageView.getMoveY()==0.0f?0.0f:adjustImageView.getMoveY()/adjustImageView.getoHeight();// 直接除去机器差异就可以了
        float scale=adjustImageView.getZoomRatio();

        Log.i("VideoItemEditActivity", "xOffset=" + xOffset + ";yOffset=" + yOffset + ";zoomRatio=" + scale);
        switch (adjustImageView.getAdjustWhere()) {
            //尺寸调整-视频放缩-作用于全局
            case 0:
                // Position 0 writes only the begin rectangle and turns zoom animation off, so one
                // zoom holds for the whole chunk; positions 1 to 3 turn the animation on.
                player.player.setZoomBeginRect(chunk, xOffset, yOffset, scale);// 图片调整、定格
                player.player.setZoomAnimation(chunk, false);
                Log.i("VideoItemEditActivity", "视频放缩：作用于全局;xOffset="+xOffset+";yOffset="+yOffset+";zoomRatio="+scale);
                break;
            //尺寸调整-视频放缩-作用于开始
            case 1:
                player.player.setZoomBeginRect(chunk, xOffset, yOffset, scale);// 作用与begin 图片调整、定格
                player.player.setZoomAnimation(chunk,true);
                Log.i("VideoItemEditActivity", "视频放缩：作用于开始;xOffset="+xOffset+";yOffset="+yOffset+";zoomRatio="+scale);
                break;
            //尺寸调整-视频放缩-作用于结尾
            case 2:
                player.player.setZoomEndRect(chunk,xOffset, yOffset, scale);// 作用与end 图片调整、定格
                player.player.setZoomAnimation(chunk, true);
                Log.i("VideoItemEditActivity", "视频放缩：作用于结尾;xOffset="+xOffset+";yOffset="+yOffset+";zoomRatio="+scale);
                break;
            //尺寸调整-视频放缩-作用于中间
            case 3:
                // middleTime is divided by 1000 and rounded to a whole number: 4600 becomes 5,
                // which is passed as the middle time.
                int nowTime=Math.round(middleTime/1000f);
                player.player.setZoomMiddleRect(chunk,xOffset,yOffset,scale,nowTime);// 作用与middle 图片调整、定格
                player.player.setZoomAnimation(chunk, true);
                Log.i("VideoItemEditActivity", "视频放缩：作用于中间;xOffset="+xOffset+";yOffset="+yOffset+";zoomRatio="+scale+";中间点的时间="+nowTime);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextMovingDone() {
        // Needs both overlay parameters and an existing text object on the chunk; without the text
        // object a toast is shown and nothing is written.
        TextViewParams textViewParams = this.textOverlay.getTextViewParams();
        if (textViewParams!=null){
            if (chunk.getText()==null){
                ToastUtil2.show(this,"文字对象为null");
                return;
            }
            // Re-writes the text after a move or an edit, keeping the begin and end times the
            // chunk's text already has; the size is converted to pixels first.
            this.player.player.setChunkText(chunk,textViewParams.getContent(),textViewParams.getFont(),textViewParams.getTextColor(), ScreenUtil.sizeToPx(this,textViewParams.getTextSize()),(int)textViewParams.getX(),(int)textViewParams.getY(),chunk.getText().getBeginTimeSecInFile(),chunk.getText().getEndTimeSecInFile());
            Log.i("VideoItemEditActivity","onTextViewMovingDone再次移动size"+ScreenUtil.sizeToPx(this,textViewParams.getTextSize())+";textsize"+textViewParams.getTextSize());
        }else {
            ToastUtil2.show(this,"请首先添加文字");
        }
    }

    @Override
    public void addTextView() {
        TextViewParams textViewParams = this.textOverlay.getTextViewParams();
        if (textViewParams!=null){
            // The first add spans the whole chunk, from its file begin to its file end, and counts
            // one analytics event.
            this.player.player.setChunkText(chunk,textViewParams.getContent(),textViewParams.getFont(),textViewParams.getTextColor(), ScreenUtil.sizeToPx(this,textViewParams.getTextSize()),(int)textViewParams.getX(),(int)textViewParams.getY(),chunk.getFileBegin(), chunk.getFileEnd());
            MobclickAgent.onEvent(getApplicationContext(), "addTextCount");
            Log.i("VideoItemEditActivity","onAddTextView首次添加size"+ScreenUtil.sizeToPx(this,textViewParams.getTextSize())+";textsize"+textViewParams.getTextSize());
        }else {
            ToastUtil2.show(this,"请首先添加文字");
        }
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static boolean isPlaying(VideoItemEditActivity activity) {
        return activity.isPlaying;
    }

    public static void setPlaying(VideoItemEditActivity activity, boolean playing) {
        activity.isPlaying = playing;
    }

    /**
     * Returns the same player field as getPlayer.
     */
    public static EditPlayerManager getPlayerManager(VideoItemEditActivity activity) {
        return activity.player;
    }

    public static SeekBar getSeekBar(VideoItemEditActivity activity) {
        return activity.progressBar;
    }

    /**
     * Returns the same time label as getCurrentTimeText.
     */
    public static TextView getTimeView(VideoItemEditActivity activity) {
        return activity.currentTimeText;
    }

    public static int getEditType(VideoItemEditActivity activity) {
        return activity.currentTab;
    }

    /**
     * Reads and writes the same middleTime field as getMiddleTime and setMiddleTime.
     */
    public static float getAdjustTime(VideoItemEditActivity activity) {
        return activity.middleTime;
    }

    public static void setAdjustTime(VideoItemEditActivity activity, float adjustTime) {
        activity.middleTime = adjustTime;
    }

    public static void setAdjustIndex(VideoItemEditActivity activity, int adjustIndex) {
        activity.adjustWhere = adjustIndex;
    }

    /**
     * Does the same as dispatchMessage, passing the message on to handleMessage.
     */
    public static void handleMediaMessage(VideoItemEditActivity activity, Message msg) {
        activity.handleMessage(msg);
    }
}
