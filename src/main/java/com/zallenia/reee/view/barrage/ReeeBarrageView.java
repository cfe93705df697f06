/*
 * Shows a looping scroll of chat messages as bullet comments over a DanmakuView, each with a
 * circular avatar and a trimmed text, plus a circle's online count and an entry button.
 * setMessages or onResume calls start, which clears the screen and posts a handler message after
 * 300 ms. Each addDanmaku run adds one item for messages[currentIndex] and posts the next message
 * 2–4 s later, so the loop runs until stop, pause or a run that returns early. The stopped flag,
 * currentIndex and messages are shared with outside code through the static accessors at the end
 * of the class.
 */
package com.zallenia.reee.view.barrage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallenia.reee.R;
import com.zallenia.reee.model.dorroLix.DorroLixMessage;
import com.zallenia.reee.model.dorroLix.DorroLixModle;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.barrage.BarrageEventAdapter;
import app.barrage.BarrageFinishListener;
import app.barrage.BarrageHandler;
import app.barrage.BarrageParser;
import app.barrage.BitmapUtil;
import app.barrage.ImageTagStyle;
import app.util.Logger;
import app.util.ViewUtils;
import app.barrage.TagResetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class ReeeBarrageView extends ZpFrameLayout {
    public interface BarrageClickListener{
        void onBarrageClick();
    }

    /**
     * Shared "what" code for every handler message in the loop; a static int, so it is 0 unless
     * changed elsewhere.
     */
    public static int danmakuMessageId;

    private View mRootLayout;
    private DanmakuContext mContext;
    private Handler mHandler;
    private DanmakuView danmakuView;

    private TextView onlineCountView;
    private int currentIndex = -1;
    private ArrayList<DorroLixMessage> messages = new ArrayList<>();
    private BarrageClickListener clickListener;
    private BarrageFinishListener barrageViewListener;

    private String stadiumId;
    private Boolean circleEnabled;
    private DorroLixModle circleModel;
    private String circleId;
    // 判断是否开启弹幕
    private boolean stopped = false;

    public ReeeBarrageView(Context context) {
        this(context, null);
    }

    public ReeeBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initDanmaku, since initDanmaku only prepares the DanmakuView when
     * initView has already found it.
     */
    public ReeeBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new BarrageHandler(this);
        mContext = DanmakuContext.create();

        initView();
        initDanmaku();
    }

    private void initView(){
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.reee_barrage_view, null);
        addView(mRootLayout);

        onlineCountView = mRootLayout.findViewById(R.id.tx_barrage_online_count);
        danmakuView = mRootLayout.findViewById(R.id.danmaku_view);

        // Without a circle model or with the circle disabled, the tap is reported as finished
        // instead of as a click.
        mRootLayout.findViewById(R.id.barrage_enter).setOnClickListener(view -> {
            if (circleModel == null || !circleEnabled){
                if (barrageViewListener != null){
                    barrageViewListener.onFinished();
                }
                return;
            }
            if (clickListener != null){
                clickListener.onBarrageClick();
            }
        });

    }

    /**
     * Null or empty input is ignored, so the previous list and loop stay as they were; otherwise
     * the list is replaced and the loop is restarted.
     */
    public void setMessages(ArrayList<DorroLixMessage> messages){
        if (messages == null || messages.isEmpty()){
            return;
        }
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        this.messages.clear();
        this.messages.addAll(messages);

        start();
    }

    /**
     * Stops the loop first so no queued message reaches a released view; after this danmakuView is
     * null and addDanmaku returns without adding.
     */
    public void onDestroy(){
        stop();
        if(danmakuView != null){
            danmakuView.release();
            danmakuView = null;
        }
    }

    public void onPause(){
        if (danmakuView != null && danmakuView.isPrepared()){
            danmakuView.pause();
        }
        stop();
    }

    public void onResume(){
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
        start();
    }

    private long lastAddTime = 0;
    /**
     * Synchronized with start, so one item is built at a time and stopped is not flipped in the
     * middle of a run.
     */
    private synchronized void addDanmaku(){
        lastAddTime = System.currentTimeMillis();

        if (messages == null || messages.isEmpty()){
            stop();
            return;
        }

        // Returns without posting another message, so the loop ends until start is called again.
        if (stopped){
            return;
        }

        BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(1);
        if(item == null || danmakuView == null){
            return;
        }

        Bitmap avatarBitmap = null;
        // The blocking get waits for Glide to deliver a 113×113 bitmap; any failure, including a
        // bad index, is logged and the default avatar below is used instead.
        try {
            String avatarUrl = messages.get(currentIndex).getAvatar();
            avatarBitmap = Glide.with(getContext())
                    .asBitmap()
                    .load(avatarUrl)
                    .submit(113, 113)
                    .get();
        } catch (Exception ex){
            Logger.logError("addDanmaku", ex.getMessage());
        }

        if (avatarBitmap == null){
            avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head_default_boy_ico);
        }
        Bitmap bitmap = BitmapUtil.toCompressedCircle(avatarBitmap);

        Map<String,Object> map = new HashMap<>(16);
        String text = messages.get(currentIndex).getContent();
        // An empty message returns before anything is posted, so no next message is queued and the
        // loop stops here.
        if (TextUtils.isEmpty(text)){
            return;
        }
        // Longer texts are cut to 8 characters plus an ellipsis, e.g. a 12-character message shows
        // its first 8 characters then "...".
        if (text.length() > 8){
            text = text.substring(0, 8) + "...";
        }
        map.put("content", text);
        map.put("bitmap", bitmap);
        map.put("color", "#FF00FF");

        // 将图片与文字封装在map中并设置给弹幕
        item.tag = map;
        item.text = "这是一条弹幕" + System.nanoTime();
        item.padding = 10;
        item.priority = 0;
        // Scheduled 1200 ms past the view's current time, so it enters shortly after being added.
        item.setTime(danmakuView.getCurrentTime() + 1200);
        // A paused view gets no item and no next message; onResume restarts the loop through
        // start.
        if (danmakuView.isPaused()){
            return;
        }
        danmakuView.addDanmaku(item);

        // Math.random is in [0, 1), so the delay falls in [2000, 4000) ms, e.g. 0.5 gives 3000.
        int delay = (int)(Math.random() * 2000 + 2000);
        mHandler.sendEmptyMessageDelayed(danmakuMessageId, delay);
    }

    /**
     * A field initializer, so it is assigned after the superclass constructor and before
     * initDanmaku reads it.
     */
    private BaseCacheStuffer.Proxy danmakuCallback = new TagResetCallback(this);
    private void initDanmaku(){
        // Type 1 items are limited to 2 lines, and overlap is turned off for types 1 and 5.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(3);
        maxLinesPair.put(1, 2); // 滚动弹幕最大显示2行

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(16);
        overlappingEnablePair.put(1, false); // 禁止重叠
        overlappingEnablePair.put(5, false);

        mContext.setDuplicateMergingEnabled(false);
        mContext.setScrollSpeedFactor(2.5f);
        mContext.setCacheStuffer(new ImageTagStyle(getContext()), danmakuCallback);

        mContext.setMaximumLines(maxLinesPair);
        mContext.preventOverlapping(overlappingEnablePair);

        if (danmakuView != null){
            // 配置弹幕库
            BaseDanmakuParser parser = getDefaultDanmakuParser();

            danmakuView.setCallback(new BarrageEventAdapter(this));
            danmakuView.prepare(parser, mContext);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    public static BaseDanmakuParser getDefaultDanmakuParser() {
        return new BarrageParser();
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    @SuppressLint("DefaultLocale")
    public void setCurrentCircleInfo(DorroLixModle circle, int onlineCount, Boolean enabled) {
        circleModel = circle;
        circleEnabled = enabled;
        if (onlineCount >= 0){
            ViewUtils.setText(onlineCountView, String.format("%d人正在热聊", onlineCount));
        }
    }

    public void setReeeBarrageClickListener(BarrageClickListener listener) {
        clickListener = listener;
    }

    public void setReeeBarrageViewListener(BarrageFinishListener listener) {
        barrageViewListener = listener;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    /**
     * Clears all items on screen and any queued message before posting one message 300 ms later,
     * so repeated calls never run two loops at once.
     */
    public synchronized void start() {
        stopped = false;
        if (mHandler != null) {
            danmakuView.removeAllDanmakus(true);
            mHandler.removeMessages(danmakuMessageId);
            mHandler.sendEmptyMessageDelayed(danmakuMessageId, 300);
        }
    }

    public void stop(){
        stopped = true;
        if (mHandler != null){
            mHandler.removeMessages(danmakuMessageId);
        }
    }

    /**
     * Static accessors give code outside the class access to the private view, index and list, and
     * a way to run addDanmaku.
     */
    public static DanmakuView getDanmakuView(ReeeBarrageView view) {
        return view.danmakuView;
    }

    public static int getCurrentIndex(ReeeBarrageView view) {
        return view.currentIndex;
    }

    public static void setCurrentIndex(ReeeBarrageView view, int index) {
        view.currentIndex = index;
    }

    public static ArrayList<DorroLixMessage> getMessages(ReeeBarrageView view) {
        return view.messages;
    }

    public static void triggerAddDanmaku(ReeeBarrageView view) {
        view.addDanmaku();
    }
}
