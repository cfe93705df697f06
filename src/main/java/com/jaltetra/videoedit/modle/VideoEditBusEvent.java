/*
 * A single event type carries every editor message: a code in mEventType plus fields that only
 * some codes fill. Each static factory creates a new instance, sets the code and copies its
 * arguments into the matching fields, leaving the rest at their defaults. A receiver must read
 * mEventType first to know which fields hold meaningful values. For example, musicLocalPath is set
 * only for ADD_MUSIC, and exportingProgress only for EVENT_EXPORT_VIDEO.
 */
package com.jaltetra.videoedit.modle;

public class VideoEditBusEvent {


    /**
     * Codes 2 through 11 and ADD_MUSIC at 1 are all distinct, and none is 0. An event made by the
     * no-argument constructor therefore matches no code until setmEventType is called.
     */
    public static final int EVENT_CHUNK_OPEN_MENU = 2;
    public static final int EVENT_CHUNK_DELETE = 3;
    public static final int EVENT_BUILD_PLAY = 4;
    public static final int EVENT_MUSIC_OPEN_MENU = 5;
    public static final int EVENT_TRANSITION = 6;
    public static final int EVENT_EXPORT_VIDEO= 7;
    public static final int EVENT_UPDATE_PROGRESS= 8;
    public static final int EVENT_EXIT_VIDEO_EDIT= 9;
    public static final int EVENT_TAILOR_MOVE_UP= 10;
    public static final int EVENT_CHUNK_CLOSE_MENU= 11;

    public static final int ADD_MUSIC = 1;

    public double currentPlayPercent; //当前进度占比

    public int mEventType;
    public String musicLocalPath;
    public String musicName;
    public String musicType;
    public boolean isShowChunkMenu = false;
    public boolean isOpen = false;
    public int chunkPosition; //点击的位置
    /**
     * Defaults to -1, and among the factories only getTransitionEvent changes it.
     */
    public int chunkIndex = -1;

    public float exportingProgress; //导出的进度
    /**
     * getExportEvent passes this value through unchanged; this class gives its values no meaning.
     */
    public int exportStart = 0; //导出状态标志

    public boolean buildSucessAndPlay =false;//生成视频完成后是否播放


    public boolean startPlayAtCurrentTime = false; //是否从当前的时间开始播放


    /**
     * Leaves mEventType at 0, chunkIndex at -1, every number at zero and every flag false.
     */
    public VideoEditBusEvent() {

    }


    /**
     * Fills chunkPosition and isShowChunkMenu. getCloseChunkMenu is a separate factory and sets
     * neither field.
     */
    public static VideoEditBusEvent getOpenChunkMenu(int position, boolean isShow) {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_CHUNK_OPEN_MENU);
        menuEvent.setChunkPosition(position);
        menuEvent.setShowChunkMenu(isShow);
        return menuEvent;
    }

    /**
     * Same as getBuildEvent(false, false): build without playing afterwards and without starting
     * at the current time.
     */
    public static VideoEditBusEvent getBuildEvent() {
        return getBuildEvent(false, false);
    }


    public static VideoEditBusEvent getBuildEvent(boolean buildSucessAndPlay, boolean startAtCurrentTime) {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_BUILD_PLAY);
        menuEvent.setBuildSucessAndPlay(buildSucessAndPlay);
        menuEvent.setStartPlayAtCurrentTime(startAtCurrentTime);
        return menuEvent;
    }

    public static VideoEditBusEvent getDeleteChunkBusEvent() {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_CHUNK_DELETE);
        return menuEvent;
    }


    /**
     * Uses ADD_MUSIC (1), the only code outside the 2 to 11 series, and stores the three music
     * strings as given, nulls included.
     */
    public static VideoEditBusEvent getAddMusicBusEvent(String musicLocalPath, String musicName, String musicType) {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.ADD_MUSIC);
        menuEvent.setMusicLocalPath(musicLocalPath);
        menuEvent.setMusicName(musicName);
        menuEvent.setMusicType(musicType);
        return menuEvent;
    }

    public static VideoEditBusEvent getMusicMenuEvent(boolean isOpen) {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_MUSIC_OPEN_MENU);
        menuEvent.setOpen(isOpen);
        return menuEvent;
    }

    /**
     * The only factory that sets chunkIndex; the others leave it at -1.
     */
    public static VideoEditBusEvent getTransitionEvent(int chunkIndex) {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_TRANSITION);
        menuEvent.setChunkIndex(chunkIndex);
        return menuEvent;
    }

    /**
     * Example: getExportEvent(1, 0.5f) yields code 7 with exportStart 1 and exportingProgress 0.5.
     * Neither value is range-checked.
     */
    public static VideoEditBusEvent getExportEvent(int exportStart, float progress) {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_EXPORT_VIDEO);
        menuEvent.setExportStart(exportStart);
        menuEvent.setExportingProgress(progress);
        return menuEvent;
    }

    /**
     * The only factory that fills currentPlayPercent. The value is stored as given, so 0.25 stays
     * 0.25.
     */
    public static VideoEditBusEvent getUpdateProgress(double currentPlayPercent) {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_UPDATE_PROGRESS);
        menuEvent.setCurrentPlayPercent(currentPlayPercent);
        return menuEvent;
    }

    /**
     * Carries only EVENT_EXIT_VIDEO_EDIT; every other field keeps its default.
     */
    public static VideoEditBusEvent releaseVideoEditActivityEvent() {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_EXIT_VIDEO_EDIT);
        return menuEvent;
    }

    /**
     * Carries only the type code; every other field keeps its default.
     */
    public static VideoEditBusEvent getTailorMoveUpEvent() {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_TAILOR_MOVE_UP);
        return menuEvent;
    }

    public static VideoEditBusEvent getCloseChunkMenu() {
        VideoEditBusEvent menuEvent = new VideoEditBusEvent();
        menuEvent.setmEventType(VideoEditBusEvent.EVENT_CHUNK_CLOSE_MENU);
        return menuEvent;
    }


    public double getCurrentPlayPercent() {
        return currentPlayPercent;
    }

    public void setCurrentPlayPercent(double currentPlayPercent) {
        this.currentPlayPercent = currentPlayPercent;
    }

    public boolean isStartPlayAtCurrentTime() {
        return startPlayAtCurrentTime;
    }

    public void setStartPlayAtCurrentTime(boolean startPlayAtCurrentTime) {
        this.startPlayAtCurrentTime = startPlayAtCurrentTime;
    }

    public boolean isBuildSucessAndPlay() {
        return buildSucessAndPlay;
    }

    public void setBuildSucessAndPlay(boolean buildSucessAndPlay) {
        this.buildSucessAndPlay = buildSucessAndPlay;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public void setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    public float getExportingProgress() {
        return exportingProgress;
    }

    public void setExportingProgress(float exportingProgress) {
        this.exportingProgress = exportingProgress;
    }

    public int getExportStart() {
        return exportStart;
    }

    public void setExportStart(int exportStart) {
        this.exportStart = exportStart;
    }

    public boolean isShowChunkMenu() {
        return isShowChunkMenu;
    }

    /**
     * The boolean setters drop the "is" prefix from their names but write the isShowChunkMenu and
     * isOpen fields.
     */
    public void setShowChunkMenu(boolean showChunkMenu) {
        isShowChunkMenu = showChunkMenu;
    }

    public int getChunkPosition() {
        return chunkPosition;
    }

    public void setChunkPosition(int chunkPosition) {
        this.chunkPosition = chunkPosition;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }


    public int getmEventType() {
        return mEventType;
    }

    /**
     * Accepts any int; a value outside the listed constants is stored as is.
     */
    public void setmEventType(int mEventType) {
        this.mEventType = mEventType;
    }


    public String getMusicLocalPath() {
        return musicLocalPath;
    }

    public void setMusicLocalPath(String musicLocalPath) {
        this.musicLocalPath = musicLocalPath;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }
}
