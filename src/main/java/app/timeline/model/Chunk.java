/*
 * Models one editable clip on the timeline: its source path, the VideoFile and AudioFile opened
 * from it, its time ranges, audio and picture settings, transition settings and the matrices used
 * to draw it. Each constructor stores the path, files and context, then calls init. init reads the
 * video file to fill in full-length origin and edit ranges, a zero transition time, a fresh random
 * chunkId, rotation, size and identity matrices. setReverseVideo reopens both files from
 * reverseVideoPath or filePath. updateVideoMatrix combines the video file's transform, the crop
 * rect and extraRotation into videoMatrix.
 */
package app.timeline.model;

import android.content.Context;
import android.renderscript.Matrix4f;
import android.util.Log;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import com.zallenia.reee.VideoEditCore.modle.ChunkScreenActionType;
import com.zallenia.reee.VideoEditCore.modle.ChunkType;
import com.zallenia.reee.VideoEditCore.modle.Transition.Origentation;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.VideoEditCore.modle.VideoRotateType;

import app.gpu.effects.TransitionFilter;
import gpu.framebuffer.Rect2;
import gpu.framebuffer.Size2;
import app.media.video.GeometryUtils;
import transition.factory.TransitionFactory;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 一个chunk就是一个最小编辑单元，表示对应的视频文件和对应的音频文件
 */
public class Chunk {

    /**
     * Source path given to the constructors; the coordinate constructor takes it from the
     * VideoFile instead. isEditable compares it to the tailer path, and setReverseVideo reopens
     * from it when reverseVideo is false.
     */
    public String filePath;
    /**
     * startTime and endTime are the chunk's placement as set by callers. init leaves both null,
     * and getEffectiveStartTime and getEffectiveEndTime move them inward.
     */
    public CMTime startTime;
    public CMTime endTime;
    public VideoFile videoFile;
    public AudioFile audioFile;
    public boolean debug;

    public float fadeIn;
    public float volume;
    public float pitch;
    public float gain;
    public float alpha;
    // 速度
    public float speed;
    /**
     * Read by getEffectiveEndTime. init does not set it, so it stays null until setChunkDuration
     * is called.
     */
    public CMTime chunkDuration ;
    /**
     * Read by getEffectiveStartTime, which calls getSecond on it directly, so setEditDuration must
     * run first.
     */
    public CMTime editDuration;
    public VideoRotateType rotateType;

    public ChunkType getChunkType() {
        return chunkType;
    }

    /**
     * init sets ChunkType_Default, and the constructor that takes a ChunkType replaces it
     * afterwards.
     */
    public ChunkType chunkType;

    /**
     * A null screenType reads as ChunkScreenActionType_None, so this getter never returns null.
     */
    public ChunkScreenActionType getScreenType() {
        return screenType == null ? ChunkScreenActionType.ChunkScreenActionType_None : screenType;
    }

    public ChunkScreenActionType screenType;


    // 开始剪切时间
    public float cropStart;
    // 结束剪切时间
    public float cropEnd;
    public CMTime originStartTime;
    public CMTime originEndTime;
    /** 视频在轨道的时间 */
    public CMTime originalTime;

    public float duration;
    public float videoDuration;



    public float brightness;

    // 过渡效果
    public Origentation origentation;
    /**
     * Marked transient, so Java serialization skips it. setTransition builds it from the factory,
     * and setStartTime gives it its time window.
     */
    public transient TransitionFilter transitionEffect;  // 滤镜
    /**
     * Zero after init. It is added to startTime to get the end of the transition effect's window.
     */
    public CMTime transitionTime;
    public TransitionStyle transitionStyle;

    // 原始的时间范围
    public CMTimeRange originTimeRange;
    // 编辑后的时间范围
    public CMTimeRange editTimeRange;
    public CMTime cutTime;

    public void setTransitionEndTime(CMTime transitionEndTime) {
        this.transitionEndTime = transitionEndTime;
    }

    public CMTime transitionEndTime;

    // 滤镜名称
    public String filterName= "";
    /**
     * Starts as the video file's own transform array, set in init. updateVideoMatrix replaces it
     * with the rotated and scaled result, and getMatrix returns it.
     */
    public float[] videoMatrix;

    public boolean mirrored;
    /**
     * Set only through setTextureMatrix, which stores the array reference, so copy leaves both
     * chunks holding the same array.
     */
    public float[] textureMatrix;
    public float[] getMatrix(){
        return videoMatrix;
    }
    /**
     * Needs a non-null videoFile. The output size and the crop rect from GeometryUtils give one
     * stretch per axis, and the larger is passed to applyRotation. For example, a 1080x1920 output
     * with a 1080x1080 crop gives xRatio 1.0 and yRatio about 1.78, so overlayRatio is 1.78. A
     * crop side of zero makes the float division give infinity, not an exception.
     */
    public void updateVideoMatrix(Size2 size){

        Size2 videoSize = getVideoSize();
        Rect2 fullRect = new Rect2(0,0,size.width,size.height);
        Rect2 cropRect = GeometryUtils.computeCropRect(videoSize, fullRect, getEffectParams());

        float[] vm = getVideoFile().getTransformMatrix();

        float xRatio = size.width * 1.0f / cropRect.getWidth();
        float yRatio = size.height * 1.0f / cropRect.getHeight();
        float overlayRatio = Math.max(xRatio, yRatio);

        // The rotation is applied on a fresh Matrix4f loaded from the video file's array, and its
        // array then becomes videoMatrix.
        Matrix4f m = new Matrix4f(vm);

        applyRotation(overlayRatio, videoSize, size, m);

        videoMatrix = m.getArray();
    }



    /**
     * The tailer chunk is fixed; every other chunk can be edited.
     */
    public boolean isEditable() {
        return !app.base.EditConstants.tailerFile.equals(filePath);
    }

    public boolean isMirrored() {
        return mirrored;
    }

    // extrarotation是对视频的进行的额外的90° 270度的粗旋转
    public float extraRotation = 0;
    /**
     * Does nothing when extraRotation is 0. Otherwise it rotates m about the z axis by
     * extraRotation degrees, then stretches one axis only for a quarter turn.
     */
    public final void applyRotation(float overlayRatio, Size2 videoSize, Size2 outputSize, Matrix4f m){

        // A source must be strictly wider than tall to count as landscape, so a square source
        // takes the portrait branch.
        boolean isHorizontal = videoSize.width > videoSize.height;
        if(extraRotation != 0){

            m.rotate(extraRotation, 0,0,1);
            // Java's float remainder keeps the sign. So 450 becomes 90 and is treated as a quarter
            // turn, while -90 stays -90 and gets no stretch.
            float realRoatoion = extraRotation%360.0f;
            Boolean isRealRotateReverse = realRoatoion == 90 || realRoatoion == 270;
            if(isHorizontal){
                // For a landscape source turned a quarter, only the y axis is stretched, by the
                // passed ratio. updateVideoMatrix passes overlayRatio here.
                m.scale(1.0f, isRealRotateReverse ? overlayRatio : 1.0f, 1);
            }else{
                // For portrait sources the x axis is scaled by source width over output height.
                // For example, a 1080x1920 source in a 1080x1920 output gives 1080/1920 = 0.5625.
                m.scale(isRealRotateReverse ? videoSize.width * 1.0f / outputSize.height : 1.0f, 1, 1);
            }
        }

    }

    public Matrix4f transformMatrix;
    public Matrix4f baseMatrix;



    /**
     * Holds the raw width and height from init, without the swap for 90 or 270 rotation that
     * getVideoSize applies.
     */
    public Size2 videoSize;
    public  CropRect effectParams = null;
    /**
     * Both start at 1000. The coordinate constructor and setLatitude/setLongitude overwrite them,
     * and copy carries them over.
     */
    public float latitude = 1000;
    public float longitude= 1000;

    public float getBrightness() {
        return brightness;
    }



    public float strength ;
    /**
     * Creates the CropRect on first use, so it never returns null, and later calls return the same
     * object.
     */
    public CropRect getEffectParams() {
        if(effectParams == null){
            effectParams = new CropRect();
        }
        return effectParams;
    }


    /**
     * When chunkDuration is positive, the end moves back by half of it: endTime 10 s with
     * chunkDuration 2 s gives 9 s. Otherwise endTime is returned as is.
     */
    public CMTime getEffectiveEndTime() {
        if(CMTime.getSecond(getChunkDuration()) > 0){
            CMTime editDurationadd = CMTime.multiply(getChunkDuration(), 0.5f);
            return CMTime.subTime(getEndTime(),editDurationadd);
        }
        return endTime;

    }


    public CMTime getEditDuration() {
        return editDuration;
    }

    /**
     * Works like getEffectiveEndTime at the start, but halves editDuration rather than
     * chunkDuration: startTime 4 s with editDuration 1 s gives 4.5 s. A zero or negative
     * editDuration returns startTime.
     */
    public CMTime getEffectiveStartTime() {
        if(editDuration.getSecond() > 0){

            CMTime editDurationadd = CMTime.multiply(getEditDuration(), 0.5f);
            return CMTime.addTime(getStartTime(),editDurationadd);
        }
        return getStartTime();
    }




    public CMTime getChunkDuration() {
        return chunkDuration;
    }
    public void setTransIndex(int transIndex) {
        this.transIndex = transIndex;
        if(debug == true){

        }
    }
    // 过渡显示的层级
    public int transIndex;

    public CMTime getTransitionTime() {
        return transitionTime;
    }

    public float getFadeIn() {
        return fadeIn;
    }

    public float getVolume() {
        return volume;
    }

    public String getTag() {
        return tag;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        if(debug == true){

        }
    }

    public float getAlpha() {
        return alpha;
    }

    public void setFadeIn(float fadeIn) {
        this.fadeIn = fadeIn;
        if(debug == true){

        }

    }

    public float getSpeed() {
        return speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if(debug == true){

        }
    }

    public CMTimeRange getOriginTimeRange() {
        return originTimeRange;
    }

    public void setCropEnd(float cropEnd) {
        this.cropEnd = cropEnd;
        if(debug == true){

        }
    }

    public float[] getVideoFileMatrix() {
        return getVideoFile().getTransformMatrix();
    }

    public void setCropStart(float cropStart) {
        this.cropStart = cropStart;
        if(debug == true){

        }
    }

    public float getPitch() {
        return pitch;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        if(debug == true){

        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public float getGain() {
        return gain;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if(debug == true){

        }
    }

    public float getStrength() {
        return strength;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
        if(debug == true){

        }
    }

    public TransitionFilter getTransitionEffect() {
        return transitionEffect;
    }

    public void setGain(float gain) {
        this.gain = gain;
        if(debug == true){

        }
    }

    public TransitionStyle getTransitionStyle() {
        return transitionStyle;
    }

    public void setStrength(float strengthValue) {
        this.strength = strengthValue;
        Log.d("TAG_DRAF","setStrengthValue " + strengthValue);
        if(debug == true){

        }
    }

    public Origentation getOrigentation() {
        return origentation;
    }

    public float rotation;

    /**
     * Unlike getOrigentation, which returns the stored transition orientation, this derives one
     * from the file's raw width and height and ignores rotation. Equal sides count as vertical,
     * and a missing videoFile gives kVideo_Unknow.
     */
    public Origentation getOrientation() {
        if (videoFile == null)
            return Origentation.kVideo_Unknow;

        return videoFile.getWidth() > videoFile.getHeight() ?
                Origentation.kVideo_Horizontal :
                Origentation.kVideo_Vertical;
    }


    /**
     * Reports the hasAudio field, which is separate from whether an AudioFile was opened;
     * hasAudioFile checks that.
     */
    public boolean hasAudioTrack() {
        return this.hasAudio;
    }

    public void setFilter(String filterName, float strengthValue) {
        setFilterName(filterName);
        setStrength(strengthValue);
    }

    public boolean hasAudioFile() {
        return audioFile != null;
    }

    /**
     * Builds the new chunk with the constructor that takes already-opened files, so its init gives
     * it a new chunkId before the settings are copied over. Time ranges and textureMatrix are
     * passed by reference. Fields not set here, such as startTime, endTime, the transition fields,
     * mirrored, extraRotation and effectParams, keep the defaults from init or the field
     * initialisers. Returns null after printing the stack trace if construction throws.
     */
    public Chunk copy(){
        try {
            Chunk other = new Chunk(getFilePath(), context,videoFile,audioFile,debug);
            other.setOriginTimeRange(getOriginTimeRange());
            other.setEditTimeRange(getEditTimeRange());
            other.setFilterName(filterName);
            other.setStrength(strength);
            other.setBrightness(brightness);
            other.setTextureMatrix(textureMatrix);
            other.setGain(gain);
            other.setAlpha(alpha);
            other.setVolume(volume);
            other.setFadeIn(fadeIn);
            other.setPitch(pitch);
            other.setSpeed(speed);
            other.setSpeed(speed);
            other.setCropStart(cropStart);
            other.setCropEnd(cropEnd);
            other.setLatitude(latitude);
            other.setLongitude(longitude);
            // This must come after setFilterName and the others, because setReverseVideo reopens
            // the media files. It also needs reverseVideoPath already set, so that path is
            // assigned on the line before it.
            other.setReverseVideoPath(reverseVideoPath);
            other.setReverseVideo(reverseVideo);
            other.setChunkType(chunkType);
            other.setScreenType(screenType);
            return other;

        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }
        return null;
    }

    public AudioFile getAudioFile() {
        return audioFile;
    }

    public void setEditDuration(CMTime duration) {
        this.editDuration = duration;
    }

    public String chunkId;
    public String getChunkId() {
        return chunkId;
    }

    public CMTime getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getReverseVideoPath() {
        return reverseVideoPath;
    }

    public CMTime getStartTime() {
        return startTime;
    }

    public VideoFile getVideoFile() {
        return videoFile;
    }

    /**
     * Swaps sides for a quarter turn, so a 1920x1080 file with rotation 90 reports 1080x1920. With
     * no videoFile it returns 0x0.
     */
    public Size2 getVideoSize(){
        if(videoFile != null){
            if(rotation == 90 || rotation == 270){
                return new Size2(videoFile.getHeight(), videoFile.getWidth());
            }else{
                return new Size2(videoFile.getWidth(), videoFile.getHeight());
            }
        }
        return new Size2(0,0);
    }

    public void setChunkDuration(CMTime chunkDuration) {
        this.chunkDuration = chunkDuration;
    }

    /**
     * Only stores and logs the value. An existing transitionEffect keeps its old end time until
     * setStartTime is called again.
     */
    public void setTransitionTime(CMTime transitionTime) {
        this.transitionTime = transitionTime;
        Log.d("TAG_DRAF","setChunkTransitionTime " + CMTime.getSecond(transitionTime));
        if(debug == true){

        }
    }

    /**
     * Needs videoFile set, since it reads duration, rotation, matrix and size from it. It resets
     * transition style, time ranges, id, matrices, rotate type, chunk type and screen type. It
     * leaves transitionEffect and the audio and picture settings unchanged.
     */
    public final void init(){

        transitionStyle = TransitionStyle.VNITransitionTypeNone;

        CMTime duration = videoFile.getDuration();
        // Edit and origin ranges start as separate objects covering the whole file, from zero to
        // its duration.
        editTimeRange =    new CMTimeRange(CMTime.zeroTime(),duration);
        originTimeRange =  new CMTimeRange(CMTime.zeroTime(),duration);
        transitionTime = CMTime.zeroTime();
        chunkId = UUID.randomUUID().toString();
        rotation = videoFile.getRotation();
        videoMatrix = videoFile.getTransformMatrix();
        videoSize = new Size2(videoFile.getWidth(),videoFile.getHeight());

        Matrix4f m = new Matrix4f();
        m.loadIdentity();
        this.transformMatrix = m;

        m = new Matrix4f();
        m.loadIdentity();
        this.baseMatrix = m;

        m = new Matrix4f();
        m.loadIdentity();
        this.transformMatrix = m;
        this.rotateType = VideoRotateType.VideoRotateTypeNone;

        this.setChunkType(ChunkType.ChunkType_Default);
        this.setScreenType(ChunkScreenActionType.ChunkScreenActionType_None);

        if(debug == true){


        }

    }

    public boolean isReverseVideo() {
        return reverseVideo;
    }

    public void setEndTime(CMTime endTime) {
        this.endTime = endTime;
    }



    public void setTextureMatrix(float[] textureMatrix) {
        this.textureMatrix = textureMatrix;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Keeps the transition window aligned with the chunk: startTime 5 s with transitionTime 1 s
     * sets the effect to 5 s–6 s. setTransition makes a new effect without times, so this must run
     * after it for the effect to get its window.
     */
    public void setStartTime(CMTime startTime) {
        this.startTime = startTime;
        if (transitionEffect != null) {
            transitionEffect.setStartTime(startTime);
            transitionEffect.setEndTime(CMTime.addTime(startTime, getTransitionTime()));
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
        Log.d("TAG_DRAF","setFilterName " + filterName);
        if(debug == true){

        }
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
        Log.d("TAG_DRAF","setLatitude " + latitude);
        if(debug == true){

        }
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
        Log.d("TAG_DRAF","setLongitude " + longitude);
        if(debug == true){

        }
    }

    /**
     * Picks reverseVideoPath when reversing and filePath otherwise, and needs context set.
     * Failures are printed and swallowed; if the audio open fails, the new video file stays paired
     * with the earlier audio file. init is not rerun, so time ranges, rotation, videoMatrix and
     * videoSize still describe the earlier file.
     */
    public void setReverseVideo(boolean reverseVideo) {
        this.reverseVideo = reverseVideo;
        try {
            videoFile = VideoFile.create(this.reverseVideo ? reverseVideoPath : filePath ,context);
            audioFile = AudioFile.create(this.reverseVideo ? reverseVideoPath : filePath,context);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(debug == true){

        }
    }

    public void setReverseVideoPath(String reverseVideoPath) {
        this.reverseVideoPath = reverseVideoPath;
        if(debug == true){

        }
    }

    public CMTimeRange getEditTimeRange() {
        return editTimeRange;
    }

    @Override
    public String toString() {
        return "Chunk{" +
                ", chunkIndex=" + chunkIndex +
                ", chunkId='" + chunkId + '\''+
                "filePath='" + filePath + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", videoFile=" + videoFile +
                ", audioFile=" + audioFile +
                ", cropStart=" + cropStart +
                ", cropEnd=" + cropEnd +
                ", originStartTime=" + originStartTime +
                ", duration=" + duration +
                ", videoDuration=" + videoDuration +
                '}';
    }


    public void setCutTime(CMTime cutTime) {
        this.cutTime = cutTime;
    }

    /**
     * A null argument is stored and then throws in the log line, which reads its start and
     * duration.
     */
    public void setEditTimeRange(CMTimeRange editTimeRange) {
        this.editTimeRange = editTimeRange;
        Log.d("TAG_DRAF","setChunkEditTimeRange " + CMTime.getSecond(editTimeRange.getStartTime()) + "  duration " + CMTime.getSecond(editTimeRange.getDuration()));
        if(debug == true){

        }
    }


    /**
     * Stores style and orientation, then sets and logs the transition time. It then replaces
     * transitionEffect with a new one from TransitionFactory for this style and orientation.
     */
    public void setTransition(TransitionStyle style, Origentation orig, CMTime transitionTime) {
        this.transitionStyle = style;
        this.origentation = orig;
        setTransitionTime(transitionTime);
        transitionEffect = TransitionFactory.createTransition(style, orig);
        if(debug == true){

        }
    }

    public void setOrigentation(Origentation origentation) {
        this.origentation = origentation;
    }

    /**
     * As with setEditTimeRange, a null argument is stored and then fails in the log line.
     */
    public void setOriginTimeRange(CMTimeRange originTimeRange) {
        this.originTimeRange = originTimeRange;
        Log.d("TAG_DRAF","setOrigonTimeRange " + CMTime.getSecond(originTimeRange.getStartTime()) + "  duration " + CMTime.getSecond(originTimeRange.getDuration()));
        if(debug == true){

        }
    }



    public void setScreenType(ChunkScreenActionType screenType) {
        this.screenType = screenType;
        if(debug == true){

        }
    }

    public void setChunkType(ChunkType chunkType) {
        this.chunkType = chunkType;
        if(debug == true){

        }
    }

    public boolean reverseVideo ;
    public String reverseVideoPath;
    public int chunkIndex = 0;
    public String tag = "";
    public String userName = "";
    public String userId = "";
    public ArrayList<Long> timestamps = new ArrayList<>();
    /**
     * Opens both media files from the path with the given context, then runs init. An
     * InvalidVideoSourceException is passed on to the caller.
     */
    public Chunk(String videoFile, Context context,boolean debug) throws InvalidVideoSourceException {
        this.filePath = videoFile;
        this.debug = debug;
        this.videoFile = VideoFile.create(videoFile, context);
        this.audioFile = AudioFile.create(videoFile, context);
        this.context = context;
        this.init();
    }
    public Context context;

    /**
     * The given type replaces the ChunkType_Default that init sets.
     */
    public Chunk(String videoFile, Context context,boolean debug,ChunkType type) throws InvalidVideoSourceException {
        this.filePath = videoFile;
        this.debug = debug;
        this.videoFile = VideoFile.create(videoFile, context);
        this.audioFile = AudioFile.create(videoFile, context);
        this.context = context;
        this.init();
        this.setChunkType(type);
    }

    public void setVideoFile(VideoFile v){
        this.videoFile = v;
    }
    public void setAudioFile(AudioFile a){
        this.audioFile = a;
    }

    /**
     * Uses already-opened files instead of opening the path; copy relies on this.
     */
    public Chunk(String filePath,Context context,VideoFile videoFile,AudioFile audioFile,boolean debug) throws InvalidVideoSourceException {
        this.filePath = filePath;
        this.debug = debug;
        this.videoFile = videoFile;
        this.audioFile = audioFile;
        this.context = context;
        this.init();
    }
    public boolean hasAudio;


    public Chunk(String videoFile, Context context,VideoFile videoFile1,AudioFile audioFile1,float longitude,float latitude,boolean debug ) throws InvalidVideoSourceException {
        // The path comes from videoFile1. The coordinates are set before init, which does not
        // touch them.
        this.filePath = videoFile1.getFilePath();;
        this.debug = debug;
        this.videoFile = videoFile1;
        this.audioFile = audioFile1;
        this.context = context;
        this.longitude = longitude;
        this.latitude = latitude;
        this.init();
    }

    public CMTime editDurationLimit;
}
