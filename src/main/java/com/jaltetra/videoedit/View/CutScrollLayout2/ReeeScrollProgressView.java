/*
 * Shows a video project as a horizontally scrolling strip of thumbnail rows, one per chunk, and
 * maps scroll pixels to timeline seconds and back. The constructor inflates the layout and calls
 * initData then initView; bindProject must follow before anything that touches the project,
 * adapter, player or handler. Item widths come from play duration × imgWidth × a per-chunk scale,
 * minus any head and tail trims stored as Tailor entries. Durations are reduced by half of each
 * adjacent transition. Time and pixel conversions use these widths and durations linearly while
 * the speed list is empty, and otherwise go through the SpeedController. Transition buttons, trim
 * buttons and cover views are laid over the strip, and draft state is written to and read from
 * JSON strings on the project.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltetra.videoedit.R;
import com.jaltetra.videoedit.VideoEditUi.TypesetResolveBean;
import com.jaltetra.videoedit.View.BaseBarView;
import com.jaltetra.videoedit.modle.EditorOtherObjectBean;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

import de.greenrobot.event.EventBus;

import app.typeset.TypesetManager;
import app.timeline.typeset.BgmMusicBean;
import app.timeline.typeset.TrackItemAdder;
import app.timeline.decorate.DecorateBlockView;
import videoedit.chunk.ChunkInfo;
import videoedit.chunk.ChunkManager;
import videoedit.chunk.LayoutParamsUtil;
import videoedit.chunk.PostBuildEventTask;
import videoedit.chunk.ProgressTimerTask;
import videoedit.chunk.ScrollToCenterTask;
import videoedit.chunk.ScrollViewTask;
import videoedit.chunk.SpeedController;
import videoedit.chunk.SpeedNode;
import videoedit.chunk.TailorListType;
import videoedit.chunk.VniListScrollListener;
import videoedit.chunk.ZoomViewListener;
import app.videoedit.scroll.ScrollProgressListener;
import app.videoedit.scroll.TailorMoveButtonListener;
import app.base.TimelineEditor;
import app.timeline.model.AudioFile;
import app.timeline.model.Chunk;
import app.timeline.model.SpeedKeyframe;
import app.player.VideoPlayer;
import app.media.video.CheckUtils;
import app.media.video.VideoFile;
import app.media.video.LogUtils;
import app.media.video.ScreenUtils;
import app.util.DateUtils;
import app.util.ScreenUtil2;
import app.util.TranscodeUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

public class ReeeScrollProgressView extends FrameLayout {

    /**
     * Logging tag, used when adding music fails.
     */
    public String TAG = "ReeeScrollProgressView";
    public View rootView;

    public TypesetManager typesetHelper;
    public ZoomView zoomView;

    /**
     * Pixel sizes of 10dp and 16dp, computed once in initData; half of dp_10 is the inset used for
     * the trim buttons.
     */
    public int dp_10, dp_16;

    public RelativeLayout speedPanel;
    public TextView durationText, speedText;
    /**
     * Per-chunk zoom factor; bindProject seeds every chunk with 0.5, and it multiplies into
     * scaledWidth and getChunkPixelWidth.
     */
    public List<Double> itemScales;
    /**
     * Overlay views whose width updateCoverWidth keeps at screenWidth plus the total item width.
     */
    public CoverView coverTrack, coverCursor, coverBack;
    public VniListView vniList;

    /**
     * Helper that getChunkScale, toPixel, applyScale and setChunkScale delegate to.
     */
    public ChunkManager scaleHelper;

    public VniListScrollListener touchCallback;

    public TimelineEditor project;

    public TailorMoveButton btnLeft, btnRight;
    public int screenWidth;
    public EditorRootAdapter adapter;
    public MyLinearLayoutManager layoutManager;

    public Handler handler;

    public EditorOtherObjectBean otherObject;

    /**
     * Pixel width of one thumbnail (60dp), set in the constructor; it is also the minimum width of
     * any item.
     */
    public int imgWidth;

    /**
     * One-shot flag read and cleared by checkPendingUpdate.
     */
    public boolean canResetSpeed;

    /**
     * Playhead position in seconds, kept in step by setCurrentDuration and snapToChunkBoundary;
     * scrollToTime measures its scroll distance from this value.
     */
    public double currentTime;

    /**
     * Untrimmed pixel width of each chunk, fixed in bindProject; getItemWidth subtracts the trims
     * from it.
     */
    public ArrayList<Integer> itemWidths;

    /**
     * Drives ProgressTimerTask while playing; it is cancelled on pause and replaced on each start,
     * because a cancelled java.util.Timer cannot schedule again.
     */
    public Timer timer;

    public float currentScale;
    public float minScale;

    /**
     * Consumes two one-shot flags. A pending speed reset rebuilds the speed list and reapplies
     * scale with offset 0. A pending player update posts a ScrollViewTask 200 ms later. Each flag
     * is cleared before it is acted on, so repeated calls do nothing until a flag is set again.
     */
    public void checkPendingUpdate() {

        if (canResetSpeed) {
            speedController.resetSpeedList();
            canResetSpeed = false;
            applyScale(0, true);
        }

        if (!needUpdatePlayer)
            return;


        needUpdatePlayer = false;

        handler.postDelayed(new ScrollViewTask(this), 200);
    }

    /**
     * Records how much of the chunk's original range is trimmed at each end. It returns false when
     * the chunk already has a Tailor, so this path adds at most one per chunk id. Example: origin
     * 0–10 s and edit 2–9 s give a head trim of 2 and a tail trim of 1, and the Tailor is added.
     * An untrimmed chunk gets none.
     */
    public final boolean tryAddTailor(int position) {

        Chunk chunk = project.getChunk(position);

        for (Tailor tailor : tailors) {
            if (tailor.getChunkId().equals(chunk.getChunkId())) {
                return false;
            }
        }

        CMTimeRange originRange = chunk.getOriginTimeRange();
        CMTimeRange editRange = chunk.getEditTimeRange();

        double startOffset = editRange.getStartTime().getSecond() - originRange.getStartTime().getSecond();
        double endOffset = originRange.getEnd().getSecond() - editRange.getEnd().getSecond();

        if (startOffset > 0 || endOffset > 0) {
            // 需要添加Tailor

            Tailor tailor = new Tailor();
            tailor.setChunkId(chunk.getChunkId());
            tailor.setStartTailorDuration((float) startOffset);
            tailor.setEndTailorDuration((float) endOffset);

            tailors.add(tailor);

            return true;
        }

        return false;
    }

    /**
     * Head and tail trims in seconds, keyed by chunk id; every lookup takes the first match.
     * loadDraft replaces the whole list.
     */
    public List<Tailor> tailors;

    public boolean needUpdatePlayer = false;

    /**
     * Thumbnail requests per chunk id, in the order they were appended.
     */
    public Map<String, List<VideoChunkBean>> chunkImages;

    public VideoPlayer player;

    /**
     * While its speedList is empty, every conversion in this class falls back to linear width and
     * duration arithmetic.
     */
    public SpeedController speedController = new SpeedController(this);
    /**
     * currentIndex is the adapter position whose view is measured to find the playhead;
     * selectedIndex is -1 when no chunk is selected; speedMode 0 makes initSpeed release the
     * controller right after building it.
     */
    public int currentIndex = 0, selectedIndex = -1, speedMode = 0;

    /**
     * Passes the value to timeToPixel with the speed mapping allowed, so a time in seconds comes
     * back as a pixel offset; scrollToTime relies on this.
     */
    public float pixelToDuration(float pixels) {
        return timeToPixel(pixels, false);
    }

    /**
     * Stops playback and the progress timer before changing layout. It then adjusts the transition
     * layer margins, prepares the speed controller and defers the build event by 200 ms.
     */
    public void resetLayout() {

        pausePlayback();

        LayoutParamsUtil.setRelativeMargins(transitionLayer, -1, 0, -1, -1);
        speedController.prepare();

        updateSpeedText();
        handler.postDelayed(new PostBuildEventTask(this), 200);
    }

    /**
     * Finds the first chunk whose cumulative width reaches the pixel offset and interpolates
     * linearly inside it. Example: widths 120 and 60, durations 2 and 1, pixels 150 → chunk 1, 30
     * px into it → 30/60 × 1 + 2 = 2.5 s. An offset beyond the strip is clamped to the end of the
     * last chunk.
     */
    public double widthToDuration(float pixels) {

        int index = -1;
        int sum = 0;

        for (int i = 0; i < project.getChunkCount(); i++) {

            sum += getItemWidth(i);

            if (sum >= pixels) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            index = project.getChunkCount() - 1;
            pixels = getAllItemWidth();
        }


        for (int i = 0; i < index; i++) {
            pixels -= getItemWidth(i);
        }

        double time = (pixels) / getItemWidth(index) * getChunkDuration(index);


        for (int i = 0; i < index; i++) {
            time += getChunkDuration(i);
        }

        return time;
    }

    /**
     * Allocates the collections and helpers that initView and bindProject use, so the constructor
     * has to call it first.
     */
    public void initData() {

        itemScales = new ArrayList<>();
        tailors = new ArrayList<>();
        chunkImages = new HashMap<>();
        itemWidths = new ArrayList<>();

        scaleHelper = new ChunkManager();
        typesetHelper = new TypesetManager(getContext());

        screenWidth = ScreenUtil2.getScreenWidth(getContext());

        dp_10 = ScreenUtils.dip2px(getContext(), 10);
        dp_16 = ScreenUtils.dip2px(getContext(), 16);

        musicManager = new TrackItemAdder(this);
    }

    public TrackItemAdder musicManager;

    public int studioMode = 0;

    public List<ChunkInfo> transitionList = new ArrayList<>();
    public RelativeLayout transitionLayer;

    /**
     * Binds the inflated children and wires the zoom view, the horizontal layout manager and the
     * scroll and trim callbacks. Direction 0 marks the left trim button and 1 the right. Both
     * buttons start invisible until a chunk is edited.
     */
    public final void initView() {

        zoomView = rootView.findViewById(R.id.zoomView);
        vniList = rootView.findViewById(R.id.rv_list);
        coverBack = rootView.findViewById(R.id.cover_back);
        coverCursor = rootView.findViewById(R.id.cover_cursor);

        btnLeft = rootView.findViewById(R.id.btn_left);
        btnRight = rootView.findViewById(R.id.btn_right);

        speedPanel = rootView.findViewById(R.id.room_speed_layer);
        durationText = rootView.findViewById(R.id.tv_duration);
        speedText = rootView.findViewById(R.id.tv_speed);

        transitionLayer = rootView.findViewById(R.id.transition_layer);


        coverTrack = rootView.findViewById(R.id.cover_track);

        zoomView.setListView(vniList);
        zoomView.setCallBack(new ZoomViewListener(this));

        layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        vniList.setFocusableInTouchMode(false);
        vniList.setLayoutManager(layoutManager);
        vniList.setItemViewCacheSize(10);

        touchCallback = new VniListScrollListener(this);


        vniList.setCallBack(touchCallback);

        btnLeft.setCallBack(new TailorMoveButtonListener(this, 0));
        btnRight.setCallBack(new TailorMoveButtonListener(this, 1));

        btnLeft.setDirection(0);
        btnRight.setDirection(1);

        btnLeft.setVisibility(INVISIBLE);
        btnRight.setVisibility(INVISIBLE);
    }

    public boolean isPlaying() {

        if (player != null)
            return player.isPlaying();

        return false;
    }


    /**
     * Stores the project, player and handler, then builds the adapter and clicks item 0 after 500
     * ms. It sizes each chunk and queues thumbnail requests before pushing everything to the list.
     * Only the size of chunks is used; all data is read from the project.
     */
    public void bindProject(TimelineEditor project, VideoPlayer player, Handler handler, ArrayList<String> chunks) {

        this.project = project;
        this.player = player;
        this.handler = handler;

        // Both helpers receive the tailors list held at this moment.
        scaleHelper.init(project, tailors, this, getContext());
        typesetHelper.setup(project, this);

        adapter = new EditorRootAdapter(vniList, getContext(), chunkImages, this.project, this);
        adapter.setCallback(new ScrollProgressListener(this));

        vniList.setAdapter(adapter);

        postDelayed(() -> adapter.clickItem(0), 500);


        for (int i = 0; i < chunks.size(); i++) {
            itemScales.add(0.5);
            float playDuration = (float) project.getChunkPlayDuration(i);
            // Half-scale width, never narrower than one thumbnail. Example: with imgWidth 180 px,
            // a 10 s chunk gets max(900, 180) = 900 px.
            int width = Math.max((int) (playDuration * imgWidth * 0.5), imgWidth);
            itemWidths.add(width);
        }

        // 采集视频图片
        for (int i = 0; i < chunks.size(); i++) {

            // The count comes from the untrimmed width, so it is taken before tryAddTailor;
            // trimming does not change the number of thumbnails.
            int imgCount = getImageCount(i);
            boolean addTailor = tryAddTailor(i);

            final String filePath = project.getChunk(i).getFilePath();
            CMTimeRange timeRange = project.getChunk(i).getOriginTimeRange();

            // For a trimmed chunk, thumbnails are sampled only from the kept edit range.
            if (addTailor) {
                timeRange = project.getChunk(i).getEditTimeRange();
            }

            final float tailorDuration = (float) timeRange.getDuration().getSecond();
            final double start = timeRange.getStartTime().getSecond();

            for (int j = 0; j < imgCount; j++) {

                // Tailor duration, 머리와 꼬리로 단축된 길이
                double startTimeSeconds = j * 1.0f / imgCount * tailorDuration + start;
                long startTimeUs = (long) (CheckUtils.round(startTimeSeconds, 1) * 1000 * 1000);

                // 마지막 이미지 포함
                if (j != 0 && j == imgCount - 1) {
                    startTimeUs = (long) ((tailorDuration + start) * 1000 * 1000);
                }

                VideoChunkBean imgBean = new VideoChunkBean();
                imgBean.setPath(filePath);
                imgBean.setTimeMs(startTimeUs);

                addChunkImage(project.getChunk(i).getChunkId(), imgBean);
            }
        }

        refreshChunkImages();
        updateCoverWidth();
    }

    /**
     * Queues thumbnails for one chunk across its full original range and appends them to any list
     * already stored for that chunk. Scrolling is re-enabled only when called with enableScroll
     * for the last chunk.
     */
    public void addChunkImages(boolean enableScroll, int position) {

        int imgCount = getImageCount(position);

        final String filePath = project.getChunk(position).getFilePath();
        project.getChunk(position).getChunkId();
        CMTimeRange timeRange = project.getChunk(position).getOriginTimeRange();

        final float duration = (float) timeRange.getDuration().getSecond();
        final double start = timeRange.getStartTime().getSecond();

        for (int j = 0; j < imgCount; j++) {

            double startTimeSeconds = j * 1.0f / imgCount * duration + start;
            long startTimeUs = (long) (CheckUtils.round(startTimeSeconds, 1) * 1000 * 1000);

            // 마지막 이미지 포함
            if (j != 0 && j == imgCount - 1) {
                startTimeUs = (long) ((duration + start) * 1000 * 1000);
            }

            VideoChunkBean imgBean = new VideoChunkBean();
            imgBean.setPath(filePath);
            imgBean.setTimeMs(startTimeUs);

            addChunkImage(project.getChunk(position).getChunkId(), imgBean);
        }

        refreshChunkImages();

        // Scrolling is enabled again once the last chunk has its images
        if (enableScroll && position == project.getChunkCount() - 1) {
            layoutManager.setScrollEnabled(true);
        }
    }

    /**
     * Durations here are already reduced by the adjacent transitions.
     */
    public List<Float> getChunkDurations() {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < project.getChunkCount(); i++) {
            list.add(getChunkDuration(i));
        }
        return list;
    }

    /**
     * Synchronized on this view, so appends from several threads don't race. A list is created
     * when the id is absent or mapped to null.
     */
    public final synchronized void addChunkImage(final String chunkId, VideoChunkBean bean) {

        List<VideoChunkBean> imgList = null;
        if (chunkImages.containsKey(chunkId)) {
            imgList = chunkImages.get(chunkId);
        }

        if (imgList == null) {
            imgList = new ArrayList<>();
        }

        imgList.add(bean);

        LogUtils.logError("decode", "chunkId:" + chunkId + " imgMap:" + imgList.size());

        chunkImages.put(chunkId, imgList);
    }


    /**
     * Loads the audio by name, stores its duration in seconds as a string and gives it a random
     * 32-character hex id (a UUID without dashes) before adding it at 0, 0. Any failure is logged
     * and swallowed, so nothing is added.
     */
    public void addMusic(String name, String Id) {

        BgmMusicBean bgmBean;


        try {

            bgmBean= new BgmMusicBean();
            AudioFile audioFile = AudioFile.load(name, getContext());
            bgmBean.setPath(audioFile.getFilePath());
            bgmBean.setDuration((float) audioFile.getDurationTime().getSecond() + "");
            bgmBean.setTitle(Id);
            bgmBean.setId(UUID.randomUUID().toString().replace("-", ""));

            musicManager.addSourceDecorate(bgmBean,0,0);
        } catch (Exception e) {
            TranscodeUploader.logInfo(TAG,"添加音乐报错："+e.getMessage());
        }
    }

    public ReeeScrollProgressView(Context context) {
        this(context, null);
    }

    public static void snapCurrentTime(ReeeScrollProgressView view) {
        view.snapToChunkBoundary();
    }

    /**
     * Moves the current time just past a chunk boundary when it sits right on one, then seeks there.
     */
    public final void snapToChunkBoundary() {

        int i = 0;

        while (i < project.getChunkCount() - 1) {

            double endTime = project.getChunk(i).getEndTime().getSecond();
            i++;

            if (Math.abs(endTime - project.getChunk(i).getStartTime().getSecond()) < 0.0001
                    && Math.abs(currentTime - endTime) < 0.04) {
                currentTime = endTime + 0.05;
                break;
            }
        }

        if (currentTime > project.getProjectDuration()) {
            currentTime = project.getProjectDuration();
        }

        setCurrentDuration(currentTime, true);
    }

    public ReeeScrollProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReeeScrollProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a parent, so addView gives it default layout params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_scroll_progress, null);
        addView(rootView);

        imgWidth = ScreenUtils.dip2px(getContext(), 60);

        initData();
        initView();
    }

    /**
     * Finds the first transition button reporting a recent touch. It sums the playback durations
     * of all chunks before that button's chunk, which is the chunk's start, then scrolls and seeks
     * there and announces the chunk index. hasTransition stays false when no button was touched.
     * The cast holds because rebuildTransitionViews adds only ViewTransition children.
     */
    public void seekToTransition() {

        int count = transitionLayer.getChildCount();

        if (count < 1)
            return;

        int startCount = 0;

        hasTransition = false;

        for (int i = 0; i < count; i++) {

            ViewTransition view = (ViewTransition) transitionLayer.getChildAt(i);

            hasTransition = view.isRecentTouch();

            if (hasTransition) {

                String chunkId = (String) view.getTag();

                int index = project.indexOfChunk(chunkId);

                double time = 0;

                for (int j = startCount; j < index; j++) {
                    time += speedController.getItemPlaybackDuration(j);
                }

                scrollToTime(time, true);
                setCurrentDuration(time, true);

                EventBus.getDefault().post(VideoEditBusEvent.getTransitionEvent(project.indexOfChunk(chunkId)));
                return;
            }
        }
    }

    /**
     * Same centre-of-screen measurement as computeCurrentDuration in linear mode, but with no null
     * check on the view and no clamp.
     */
    public float getOldCurrentDuration() {

        View view = layoutManager.findViewByPosition(currentIndex);

        int left = view.getLeft();
        // The playhead sits at screen centre. The progress is how far the centre lies past the
        // item's left edge, capped at the item width. Example: screenWidth 1080 and left 400 → 140
        // px in; left 600 → 0.
        int cover = screenWidth / 2 > left ? left : screenWidth / 2;

        int progress = Math.min(screenWidth / 2 - cover, view.getWidth());

        float offSet = 1f * progress / view.getWidth() * getChunkDuration(currentIndex);

        float durtion = 0;
        for (int i = 0; i < currentIndex; i++) {
            durtion += getChunkDuration(i);
        }

        return durtion + offSet;
    }

    public float getCurrentDuration() {
        return computeCurrentDuration(false);
    }

    /**
     * Returns the total item width so callers can size other layers the same way. The extra
     * screenWidth matches the half-screen lead used for positions elsewhere.
     */
    public int updateCoverWidth() {

        int listWidth = getAllItemWidth();

        coverTrack.setWidth(screenWidth + listWidth);
        coverCursor.setWidth(screenWidth + listWidth);
        coverBack.setWidth(screenWidth + listWidth);

        return listWidth;
    }

    /**
     * Returns 0 while the current item's view is not laid out. In linear mode, or when real is
     * true, it adds the preceding chunk durations and the fraction of the current one. Otherwise
     * it gives the pixel offset (preceding widths plus progress) to the speed controller. Either
     * way the result is clamped to the total adjusted duration.
     */
    public float computeCurrentDuration(boolean real) {

        View view = layoutManager.findViewByPosition(currentIndex);

        if (view == null) {
            return 0;
        }

        int left = view.getLeft();
        int cover = screenWidth / 2 > left ? left : screenWidth / 2;
        int progress = Math.min(screenWidth / 2 - cover, view.getWidth());

        float offSet = 1f * progress / view.getWidth() * getChunkDuration(currentIndex);

        float durtion = 0;
        for (int i = 0; i < currentIndex; i++) {
            durtion += getChunkDuration(i);
        }

        int width = 0;
        for (int i = 0; i < currentIndex; i++) {
            width += getItemWidth(i);
        }
        width += progress;

        if (speedController.speedList.size() == 0 || real) {
            durtion = durtion + offSet;
        } else {
            // 慢放时间 Input:像素宽度
            durtion = speedController.getPlaybackTimeAtPixel(width);
        }
        return Math.min(durtion, getAllTransitionDuration());
    }

    /**
     * A value of -1 for chunkDur, cIndex or dur means using the playhead, the current index or the
     * chunk's original duration. The result is the position inside the untrimmed chunk as a
     * fraction. Example: playhead 7, chunk start 5, head trim 1, dur 10 → (7 − 5 + 1) / 10 = 0.3.
     * A zero duration yields 0.
     */
    public float computeTailorScale(float chunkDur, int cIndex, double dur) {

        if (chunkDur == -1) {
            chunkDur = computeCurrentDuration(true);
        }

        if (cIndex == -1) {
            cIndex = currentIndex;
        }

        Chunk chunk = project.getChunk(cIndex);

        float startTime = speedController.fromPlaybackTime((float) chunk.getStartTime().getSecond());
        float start = 0;

        for (Tailor tailor : tailors) {
            if (tailor.getChunkId().equals(chunk.getChunkId())) {
                start = tailor.getStartTailorDuration();
                break;
            }
        }

        float scale = 0;

        if (dur == -1) {
            dur = chunk.getOriginTimeRange().getDuration().getSecond();
        }

        if (dur != 0) {
            scale = (float) ((chunkDur - startTime + start) / dur);
        }

        LogUtils.logError("dfdfdf", "scale：" + scale);

        return scale;
    }

    /**
     * Turns a fraction of a chunk back into a timeline time: dur × scale + chunk start − head
     * trim. Example: 10 × 0.3 + 5 − 1 = 7. An unknown chunk id gives 0.
     */
    public float getChunkTimeOffset(String chunkId, float dur, double scale) {

        Chunk chunk = project.getChunkById(chunkId);

        if (chunk == null) {
            return 0;
        }

        float time = getChunkStartTime(chunkId);
        float start = 0;

        for (Tailor tailor : tailors) {
            if (tailor.getChunkId().equals(chunk.getChunkId())) {
                start = tailor.getStartTailorDuration();
                break;
            }
        }

        float offset = (float) (dur * scale + time - start);

        LogUtils.logError("dfdfdf", "time：" + time);

        return offset;
    }

    /**
     * These values are what refreshChunkImages hands to the adapter.
     */
    public float getChunkScale(int index) {
        return scaleHelper.getChunkDuration(index);
    }

    /**
     * Converts seconds to pixels at the chunk's zoom. Example: 2 s × 180 px × 0.5 = 180 px.
     */
    public int scaledWidth(float scale, int index) {
        return (int) (scale * imgWidth * itemScales.get(index));
    }

    public int toPixel(double time, int index) {
        return scaleHelper.scrollToTime(time, index);
    }

    /**
     * Each boundary's transition is split evenly between the two chunks it joins. Example:
     * duration 10, own transition 1, next chunk's transition 2 → 10 − 0.5 − 1 = 8.5. The last
     * chunk loses only half of its own.
     */
    public float getChunkDuration(int index) {

        float duration = (float) ((float) project.getChunkDuration(index) - project.getChunk(index).getTransitionTime().getSecond() / 2);

        if (index < project.getChunkCount() - 1)
            duration = (float) (duration - project.getChunk(index + 1).getTransitionTime().getSecond() / 2);

        return duration;
    }

    /**
     * Ceiling of width / imgWidth. Example: 450 / 180 → 2 with a remainder, so 3 images.
     */
    public int getImageCount(int index) {

        int count = itemWidths.get(index) / imgWidth;

        if (itemWidths.get(index) % imgWidth != 0) {
            count++;
        }

        return count;
    }

    /**
     * Returns 0 past the end of itemWidths. Otherwise it subtracts both trims, scaled at the
     * chunk's zoom, and never goes below one thumbnail width. Example: 900 px with trims of 2 s
     * and 1 s at 0.5 × 180 → 900 − 180 − 90 = 630.
     */
    public int getItemWidth(int postion) {

        if (postion >= itemWidths.size()) {
            return 0;
        }

        float startDur = 0, endDur = 0;
        int startWidth = 0, endWidth = 0;

        for (Tailor tailor : tailors) {
            if (!TextUtils.equals(project.getChunk(postion).getChunkId(), tailor.getChunkId()))
                continue;

            startDur = tailor.getStartTailorDuration();
            endDur = tailor.getEndTailorDuration();

            startWidth = scaledWidth(startDur, postion);
            endWidth = scaledWidth(endDur, postion);

            break;
        }

        int width = itemWidths.get(postion);
        width -= startWidth;
        width -= endWidth;

        width = Math.max(width, imgWidth);

        return width;
    }

    /**
     * Untrimmed width at the chunk's current zoom, unlike itemWidths, which keeps the widths fixed
     * at bind time.
     */
    public int getChunkPixelWidth(int position) {

        int width = (int) (project.getChunkPlayDuration(position) * imgWidth * itemScales.get(position));

        if (width < imgWidth) {
            width = imgWidth;
        }
        return width;
    }

    public int getAllItemWidth() {

        int width = 0;

        for (int i = 0; i < project.getChunkCount(); i++) {
            width += getItemWidth(i);
        }

        return width;
    }

    public float getAllTransitionDuration() {

        float time = 0;

        for (int i = 0; i < project.getChunkCount(); i++) {
            time += getChunkDuration(i);
        }

        return time;
    }

    /**
     * Includes the matching chunk's own duration, so the result is that chunk's end. An unknown id
     * gives the total duration.
     */
    public float getChunkOffset(String chunkId) {

        float time = 0;


        for (int i = 0; i < project.getChunks().size(); i++) {

            time += getChunkDuration(i);


            if (project.getChunk(i).getChunkId().equals(chunkId)) {
                break;
            }
        }

        return time;
    }

    /**
     * The negative of the cursor's screen x is how far the strip has scrolled, which the speed
     * controller maps to a segment.
     */
    public Chunk getCurrentChunk() {

        int position[] = new int[2];
        coverCursor.getLocationOnScreen(position);
        int pos = -position[0];

        return speedController.getSegmentAtPixel(pos);
    }

    /**
     * Both times are converted to pixel offsets and the difference is truncated to whole pixels.
     * This assumes currentTime matches the present scroll. Covers and transition buttons are then
     * resized and rebuilt for the new layout.
     */
    public void scrollToTime(double time, boolean smooth) {

        float offSet = pixelToDuration((float) time) - pixelToDuration((float) currentTime);

        if (smooth) {
            vniList.smoothScrollBy((int) offSet, 0);
        } else {
            vniList.scrollBy((int) offSet, 0);
        }


        int listWidth = updateCoverWidth();

        LayoutParamsUtil.setRelativeWidth(transitionLayer, listWidth + screenWidth);

        updateTransitions();
    }

    /**
     * Reads the playhead from the cursor's scroll offset instead of the view geometry. It seeks
     * and posts progress as a fraction of the project duration only when the player is paused and
     * an update is requested.
     */
    public void setCurrentDuration(boolean updatePlayer) {

        int location[] = new int[2];
        coverCursor.getLocationOnScreen(location);
        int offset = -location[0];

        float currentTime = speedController.getPlaybackTimeAtPixel(offset);
        speedController.getPlaybackTimeAtPixel(getAllItemWidth());

        this.currentTime = currentTime;

        if (!player.isPlaying() && updatePlayer) {
            player.seekTo(new CMTime(this.currentTime, 1000L));
            EventBus.getDefault().post(VideoEditBusEvent.getUpdateProgress(this.currentTime / project.getProjectDuration()));
        }
    }

    /**
     * Stores the given time as it is; the same rule applies for when to seek.
     */
    public void setCurrentDuration(double currentTime, boolean updatePlayer) {

        this.currentTime = currentTime;

        double totalTime = project.getProjectDuration();

        if (!player.isPlaying() && updatePlayer) {
            CMTime cmTime = new CMTime(currentTime, 1000L);
            player.seekTo(cmTime);
            EventBus.getDefault().post(VideoEditBusEvent.getUpdateProgress(currentTime / totalTime));
        }
    }


    /**
     * Sums durations before the matching chunk; an unknown id gives the total duration.
     */
    public float getChunkStartTime(String chunkId) {

        float time = 0;


        for (int i = 0; i < project.getChunks().size() && !project.getChunk(i).getChunkId().equals(chunkId); i++) {

            time += getChunkDuration(i);
        }

        return time;
    }

    /**
     * Only starts the timer that polls progress from the player; it does not start the player.
     */
    public void startPlay() {
        getCurrentDurationFromPlayer();
    }

    /**
     * The work is posted to the UI thread, so synchronized guards only the posting, not the
     * adapter update.
     */
    public synchronized void refreshChunkImages() {

        post(() -> {
            List<Float> tmpList = new ArrayList<>();

            for (int i = 0; i < project.getChunkCount(); i++) {
                tmpList.add(getChunkScale(i));
            }

            adapter.setChunkPositions(tmpList);

            updateTransitions();
        });
    }

    /**
     * Mirror of widthToDuration. Example: durations 2 and 1, widths 120 and 60, value 2.5 → chunk
     * 1, 0.5 s into it → 0.5 × 60 + 120 = 150 px. A time past the end is clamped to the project's
     * total chunk duration. useOldHand forces the linear path even when a speed list exists.
     */
    public float timeToPixel(float value, boolean useOldHand) {

        // Before the speed changes
        if (speedController.speedList.size() == 0 || useOldHand) {
            int index = -1;
            double sum = 0;

            for (int i = 0; i < project.getChunkCount(); i++) {

                sum += getChunkDuration(i);

                if (sum >= value) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                index = project.getChunkCount() - 1;
                value = project.getTotalChunkDuration();
            }

            for (int i = 0; i < index; i++) {
                value -= getChunkDuration(i);
            }

            float time = value / getChunkDuration(index) * getItemWidth(index);

            for (int i = 0; i < index; i++) {
                time += getItemWidth(i);
            }

            return time;

        }

        // Speed changed, we need to convert playback time to pixelOffset
        return speedController.getPixelOffset(value);
    }

    public void refreshOther(boolean transition) {
        typesetHelper.updateAll(transition);
    }

    /**
     * Mode to return to after a temporary change; restoreStudioMode clears it only when it was 1.
     */
    public int savedStudioMode;

    /**
     * Reapplies the saved mode and clears pressed states. In trim mode 1 it shows the trim buttons
     * and duration panel again and reselects the chunk.
     */
    public void restoreStudioMode() {

        setStudioMode(savedStudioMode);
        adapter.clearPressed();

        if (savedStudioMode == 1) {

            btnLeft.setVisibility(VISIBLE);
            btnRight.setVisibility(VISIBLE);
            updateDurationText();

            adapter.setSelectedIndex(selectedIndex);

            savedStudioMode = 0;
        }
    }

    public void setInitStatus() {
        btnLeft.setVisibility(VISIBLE);
        btnRight.setVisibility(VISIBLE);
    }

    /**
     * Runs only with a chunk selected and the mode at 1, 2 or 12. If the selected item's view is
     * not laid out, both buttons and the speed panel are hidden.
     */
    public void updateButtons(int position) {

        // position = 要编辑的片段ID
        if (selectedIndex == -1)
            return;

        // 未打开编辑模式
        if (this.studioMode != 1 &&
                this.studioMode != 2 &&
                this.studioMode != 12) {
            return;
        }

        View view = layoutManager.findViewByPosition(position);

        if (view == null) {
            btnLeft.setVisibility(GONE);
            btnRight.setVisibility(GONE);
            speedPanel.setVisibility(GONE);
            return;
        }

        // Left edge of the item in strip coordinates: half a screen plus the widths of the
        // preceding items.
        int width = screenWidth / 2;

        for (int i = 0; i < position; i++) {
            width += getItemWidth(i);
        }

        btnLeft.setVisibility(VISIBLE);
        btnRight.setVisibility(VISIBLE);

        int leftSpace = dp_10 / 2;
        int rightSpace = dp_10 / 2;

        // The left button's right side sits on the item's left edge; the right button starts at
        // its right edge. Each is pulled inward by dp_10 / 2.
        LayoutParamsUtil.setRelativeLeftMargin(btnLeft, width - btnLeft.getWidth() + leftSpace);
        LayoutParamsUtil.setRelativeLeftMargin(btnRight, width + getItemWidth(position) - rightSpace);


        updateDurationText();

        // Mode 12 still positions the buttons and shows the panel, but hides the buttons while
        // keeping their layout space.
        if (studioMode == 12) {
            btnLeft.setVisibility(INVISIBLE);
            btnRight.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns true only when the player was playing and got paused; the timer is cancelled in any
     * case.
     */
    public boolean pausePlayback() {

        if (timer != null)
            timer.cancel();

        if (player != null && player.isPlaying()) {
            player.pause();
            return true;
        }

        return false;
    }

    public void setNeedUpdatePlayer(boolean needUpdatePlayer) {
        this.needUpdatePlayer = needUpdatePlayer;
    }

    public void reloadAll() {
        refreshOther(true);
    }

    /**
     * The close-menu event is posted only when the left button was visible, which means the edit
     * UI was open, and this is checked before hiding it.
     */
    public void resetStudio() {

        selectedIndex = -1;
        setStudioMode(0);

        if (btnLeft.getVisibility() == VISIBLE) {
            EventBus.getDefault().post(VideoEditBusEvent.getCloseChunkMenu());
        }

        btnLeft.setVisibility(INVISIBLE);
        btnRight.setVisibility(INVISIBLE);
        speedPanel.setVisibility(INVISIBLE);
        adapter.resetSelection();
    }

    /**
     * Transition buttons are hidden in modes 1, 2 and 12 and shown in every other mode.
     */
    public void setStudioMode(int mode) {

        this.studioMode = mode;

        boolean editing = mode == 1 ||
                mode == 2 ||
                mode == 12;

        this.transitionLayer.setVisibility(editing ? INVISIBLE : VISIBLE);
    }

    public boolean hasTransition = false;

    /**
     * For each boundary, the chunk after it decides. Only chunks whose isMirrored is true get an
     * entry, keyed by that chunk's id and carrying its transition style value.
     */
    public void updateTransitions() {

        transitionList.clear();
        for (int i = 0; i < project.getChunkCount() - 1; i++) {
            Chunk chunk = project.getChunk(i + 1);

            if (chunk.isMirrored()) {

                ChunkInfo transition = new ChunkInfo();

                transition.setChunkId(chunk.getChunkId());
                transition.setMode(chunk.getTransitionStyle().getValue());

                transitionList.add(transition);
            }
        }


        rebuildTransitionViews();
    }

    /**
     * Removes and re-adds every button. Each is placed at the left edge of the chunk it belongs
     * to: half a screen plus the widths of all earlier chunks, minus half of 30dp to centre the
     * button on the boundary.
     */
    public final void rebuildTransitionViews() {

        transitionLayer.removeAllViews();

        for (int i = 0; i < transitionList.size(); i++) {

            ChunkInfo transition = transitionList.get(i);

            ViewTransition transitionView = (ViewTransition) LayoutInflater.from(getContext()).inflate(R.layout.view_transition_button, null);
            transitionView.setTag(transition.getChunkId());

            transitionLayer.addView(transitionView);

            int chunkIndex = project.indexOfChunk(transition.getChunkId());
            chunkIndex -= 1;

            int width = screenWidth / 2 + getItemWidth(0);

            for (int j = 1; j <= chunkIndex; j++) {
                width += getItemWidth(j);
            }

            width -= ScreenUtil2.dpToPx(getContext(), 30) / 2;

            LayoutParamsUtil.setRelativeLeftMargin(transitionView, width);
        }
    }

    public void updatePanel() {

        if (speedPanel.getVisibility() != VISIBLE)
            return;

    }

    /**
     * Builds only when no speed list exists yet. In speedMode 0 the controller is released right
     * after building.
     */
    public void initSpeed() {

        if (speedController.speedList.size() != 0)
            return;

        speedController.build();

        if (speedMode == 0) {
            speedController.release();
        }
    }

    public final void ensureOtherObject() {
        if (otherObject == null)
            otherObject = new EditorOtherObjectBean();
    }

    /**
     * Defers by 200 ms. The last item's view may be null if it is not laid out.
     */
    public void scrollToEnd() {

        View child = layoutManager.findViewByPosition(adapter.getItemCount() - 1);

        handler.postDelayed(new ScrollToCenterTask(this, child), 200);
    }

    /**
     * Refreshes the music's bar view when one exists for the key. It then sets the source start to
     * the head trim and the length to the audio minus both trims. The insert point is converted
     * through the speed controller. Example: project 30, insert at 25, length 10 → length cut to
     * 5. A build event is posted afterwards.
     */
    public void updateMusicRange(String key, TypesetResolveBean bean, boolean refresh) {

        if (!TextUtils.isEmpty(key)) {
            Map<String, BaseBarView> barViews = typesetHelper.barViews;
            if (barViews != null && barViews.get(key) != null) {
                ((DecorateBlockView) typesetHelper.barViews.get(key)).updateView();
            }
        }

        CMTime startTime = new CMTime(bean.getStartTailorDuartion(), 1000L);
        CMTime duration = new CMTime(bean.getAudioDuartion() - bean.getStartTailorDuartion() - bean.getEndTailorDuartion(),
                1000L);
        CMTime insertTime = new CMTime(speedController.toPlaybackTime(bean.getStartTime()), 1000L);

        // Clip the music so it does not run past the end of the project
        if (insertTime.getSecond() + duration.getSecond() > project.getProjectDuration()) {
            float remain = (float) (project.getProjectDuration() - insertTime.getSecond());
            duration = new CMTime(remain);
        }

        CMTimeRange range = new CMTimeRange(startTime, duration);
        project.setBackgroundMusicRange(insertTime, range);

        EventBus.getDefault().post(VideoEditBusEvent.getBuildEvent());
    }

    /**
     * Restores the speed nodes, using them only when the list is non-empty and clearing the
     * controller's cache. Tailors are read from JSON, or an empty list if parsing yields none.
     * Trimmed widths and head offsets are applied to visible items, and music decorations are
     * rebuilt.
     */
    public void loadDraft(TimelineEditor editor) {

        if (!TextUtils.isEmpty(project.getOutputPath())) {
            this.otherObject = VideoFile.fromJson2(project.getOutputPath(), EditorOtherObjectBean.class);
        }

        // 读取速度
        if (this.otherObject != null && this.otherObject.getSpeedList() != null) {
            List<SpeedNode> list = this.otherObject.getSpeedList();
            if (list != null && list.size() > 0) {
                speedController.speedList = list;
                speedController.clearCache();
            }

        }

        if (!TextUtils.isEmpty(project.getCoverPath())) {

            this.tailors = (List<Tailor>) VideoFile.fromJsonList(project.getCoverPath(), new TailorListType(this).getType());
        }

        if (this.tailors == null)
            this.tailors = new ArrayList<>();

        typesetHelper.getDraft();

        // 读取TailorBean并重新布局
        for (int i = 0; i < tailors.size(); i++) {

            Tailor bean = tailors.get(i);

            float startDur = bean.getStartTailorDuration();
            float endDur = bean.getEndTailorDuration();
            int position = project.indexOfChunk(bean.getChunkId());

            // Only items whose views are laid out are resized; the rest get their width from
            // getItemWidth when bound.
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {

                LayoutParamsUtil.setRecyclerWidth(view, getItemWidth(position));

                if (startDur > 0) {

                    EditorRootAdapter.RootHolder holder = ((EditorRootAdapter.RootHolder) vniList.findViewHolderForAdapterPosition(position));

                    if (holder != null) {
                        int widthTotal = getChunkPixelWidth(position);
                        // A head trim shifts the inner thumbnail row left by the trimmed share of
                        // the untrimmed width. Example: 2 s of 10 s at 900 px → 180 px.
                        double offSetRate = startDur / project.getChunkPlayDuration(position);
                        int offset = (int) (offSetRate * widthTotal);

                        LayoutParamsUtil.setFrameLeftMargin(holder.recyclerview, offset);
                    }
                }
            }
        }

        // 获取贴纸后，重新布局
        Map<String, TypesetResolveBean> map = typesetHelper.resolveBeans;
        if (map != null && map.size() > 0) {

            Set<String> set = map.keySet();


            for (String key : set) {

                // Only types "8" and "9" are restored here; all others are skipped.
                if (map.get(key).getType() == null || !(map.get(key).getType().equals("8") || map.get(key).getType().equals("9"))) {
                    continue;
                }

                ((List) typesetHelper.beanList).add(map.get(key));

                // Type "8" maps to music type 0 and "9" to 1.
                int musicType = !map.get(key).getType().equals("8") ? 1 : 0;
                musicManager.restoreDecorate(map.get(key), key, true, musicType);

                typesetHelper.attachToChunks(map.get(key));

            }

            typesetHelper.relayoutAll();
        }
    }

    /**
     * Writes the trims, decoration beans and speed settings as JSON strings onto the project.
     */
    public void saveDraft() {

        // 增加片段Tailor
        project.setRecordPath(VideoFile.toJson2(tailors));

        // 保存贴纸信息
        project.setMusicPath(VideoFile.toJson2(typesetHelper.resolveBeans));

        // Save the speed settings
        ensureOtherObject();

        otherObject.setVersion("153");
        otherObject.setSpeedList(speedController.speedList);
        otherObject.setMusicVolmeMaps(this.typesetHelper.musicVolmeMaps);

        project.setBackgroundPath(VideoFile.toJson2(otherObject));
    }

    /**
     * The task runs immediately and then every 20 ms.
     */
    private void getCurrentDurationFromPlayer() {

        if (timer != null)
            timer.cancel();

        timer = new Timer();
        timer.schedule(new ProgressTimerTask(this), 0, 20);
    }

    public void setCanResetSpeed(boolean canResetSpeed) {
        this.canResetSpeed = canResetSpeed;
    }

    /**
     * Shows the panel with the selected chunk's duration rounded to whole seconds. It uses the raw
     * duration in linear mode and the playback duration otherwise.
     */
    public void updateDurationText() {

        speedPanel.setVisibility(VISIBLE);

        double duration = 0;

        if (this.speedController.speedList.size() == 0) {
            duration = project.getChunkDuration(selectedIndex);
        } else {
            duration = speedController.getItemPlaybackDuration(selectedIndex);
        }

        duration = Math.round(duration);

        durationText.setText(DateUtils.formatTime((long) duration));

        updateSpeedText();
        updatePanel();
    }

    public final void updateSpeedText() {

        // With any effects present, it shows the reciprocal of the selected chunk's keyframe
        // speed. Example: speed 0.5 → "2.0X". Without effects it shows "1.0X".
        float speedRate = project.getProject().getEffects().size() > 0 ? 1f / ((SpeedKeyframe) project.getProject().getEffects().get(selectedIndex)).getSpeed() : 1;
        String speedRateText = String.format("%1$.1f", speedRate) + "X";

        speedText.setText(speedRateText);
    }

    /**
     * Gives the adapter the selected chunk's play duration minus both trims.
     */
    public void updateChunkDuration() {

        double chunkDuration = project.getChunkPlayDuration(selectedIndex);
        float start = 0, end = 0;

        for (Tailor tailor : tailors) {

            if (!TextUtils.equals(project.getChunk(selectedIndex).getChunkId(), tailor.getChunkId())) {
                continue;
            }

            start = tailor.getStartTailorDuration();
            end = tailor.getEndTailorDuration();
            break;
        }

        chunkDuration = chunkDuration - start - end;

        adapter.setChunkPosition(selectedIndex, (float) chunkDuration);
    }

    public synchronized void applyScale(float offset, boolean playAfterScale) {
        scaleHelper.updateScale(offset, playAfterScale);
    }


    public synchronized void setChunkScale(float scale, int index) {
        scaleHelper.trimChunk(scale, index);
    }
}
