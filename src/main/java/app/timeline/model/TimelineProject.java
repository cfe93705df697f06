/*
 * Holds one editing project: the ordered video chunks, audio chunks, overlays, stickers, speed
 * keyframes and project-wide settings such as filter, orientation, speed, resolution and volumes.
 * The setters for filter, orientation and speed store the value and also push it into each chunk
 * already in the list, so chunks added later are not updated by those calls. Audio chunks are
 * looked up and removed by chunk id or TrackType. Chunk creation and background-music loading both
 * use mContext, so it must be set by the constructor or setmContext before them.
 */
package app.timeline.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import com.zallenia.reee.VideoEditCore.modle.ChunkType;
import com.zallenia.reee.VideoEditCore.modle.MusicModelBean;
import com.zallenia.reee.VideoEditCore.modle.TrackType;
import com.zallenia.reee.VideoEditCore.modle.Transition.Origentation;

import app.base.EditConstants;
import effect.layer.EffectItem;
import gpu.framebuffer.Size2;

import java.util.ArrayList;
import java.util.Date;

public class TimelineProject {
    public String outputPath;
    public String projectId;// 当前项目ID
    /**
     * Playback order of the video chunks; index arguments of insertChunk, removeChunk and
     * duplicateChunk refer to positions in this list, and getChunksAtSecond scans it front to
     * back.
     */
    public ArrayList<Chunk> chunks = new ArrayList<>();
    /**
     * Mixes audio chunks of every TrackType; findAudioChunk, removeBackgroundAudio and
     * removeMainAudio pick them out by id or type.
     */
    public ArrayList<AudioChunk> audioTracks = new ArrayList<>();
    public ArrayList<EffectItem> overlays = new ArrayList<>();
    public ArrayList<EffectItem> pendingOverlays =new ArrayList<EffectItem>();
    public String filterName;
    public String bgmName,bgmFilterName,bgmPath;
    public Size2 resolution;
    public long projectDuration;
    public MusicModelBean backgroundMusic;
    public String localMusicPath;
    public ArrayList<SpeedKeyframe> effects = new ArrayList<>();
    public Date createTime, modifyTime;
    /**
     * chunkDuration is passed to setBrightness of each chunk this class creates from a path; speed
     * holds the last value given to setChunkSpeed.
     */
    public float chunkDuration,speed;
    public Origentation orientation;
    /**
     * Null until setStartOffset is called; getStartOffset replaces null with zero time on first
     * read.
     */
    public CMTime startOffset;
    public AudioFile musicAudio;
    public CMTimeRange timeRange;
    public ArrayList<MediaClip> stickers = new ArrayList<>();
    public boolean debugEnabled;
    public float bgmVolume = 1.0f;//背景音乐音量，默认1.0
    public float volume = 1.0f;//原声音量，默认1.0
    public Context mContext;
    /**
     * 添加视频片段
     **/
    public Chunk addChunk(String videoPath, VideoFile videoFile, AudioFile audioFile, float thumbSeconds, float scale) throws InvalidVideoSourceException {
        // A null path returns null without adding anything; an InvalidVideoSourceException from
        // the Chunk constructor also leaves the list unchanged.
        if (videoPath == null) return null;
        Chunk chunk = new Chunk(videoPath, mContext, videoFile, audioFile, thumbSeconds, scale, debugEnabled);
        // Each chunk created from a path receives the project's current chunkDuration through
        // setBrightness, the same step both path-based insertChunk overloads perform.
        chunk.setBrightness(getChunkDuration());
        chunks.add(chunk);
        return chunk;
    }
    public String getBgmFilterName() {
        return bgmFilterName;
    }
    public void setBgmFilterName(String bgmFilterName) {
        this.bgmFilterName = bgmFilterName;
    }
    public String getBgmPath() {
        return bgmPath;
    }
    /**
     * 设置背景音乐
     */
    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
    }

    public String getBgmName() {
        return bgmName;
    }
    /**
     * 设置背景音乐的名字
     */
    public void setBgmName(String bgmName) {
        this.bgmName = bgmName;
    }

    public boolean hasStickers() {
        return stickers != null && !stickers.isEmpty();
    }
    public void removeChunk(int i) {
        // Only indexes at or past the end are ignored; after removal, later chunks shift down one
        // position.
        if(i>=chunks.size()) return;
        chunks.remove(i);
    }
    public void setFilterName(String filterName) {
        this.filterName = filterName;
        for (Chunk chunk : this.chunks){
            // The chunk whose path equals EditConstants.tailerFile keeps its own filter; every
            // chunk needs a non-null file path, or equals throws.
            if(!chunk.getFilePath().equals(EditConstants.tailerFile)){
                chunk.setFilterName(filterName);
            }
        }
    }
    /***添加该片段的soundAudioTrack*/
    public void addAudioTrack(AudioChunk audioTrack) {
        // Null tracks are ignored; tracks are appended, so lookup order follows insertion order.
        if (audioTrack == null) return;
        if (audioTracks != null) {
            audioTracks.add(audioTrack);
        }
    }
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void removeOverlay(EffectItem overlay) {
        overlays.indexOf(overlay);
        overlays.remove(overlay);
    }
    /**
     * Tries an exact chunk id match first. Only if none matches does it fall back to the first
     * background track whose file path occurs inside chunkId; for example, an id
     * "bgm:/music/a.mp3" matches a background track at "/music/a.mp3". Returns null when neither
     * pass matches.
     */
    public AudioChunk findAudioChunk(String chunkId) {
        if (audioTracks == null) return null;
        for (AudioChunk audioTrack : audioTracks) {
            if (audioTrack.getChunkId().equals(chunkId)) {
                return audioTrack;
            }
        }
        // 背景音乐按文件路径匹配
        for (AudioChunk audioTrack : audioTracks) {
        	if (audioTrack.getTrackType() == TrackType.TrackType_Audio_BackGround) {
        		if (chunkId.contains(audioTrack.getFilePath())) {
        			return audioTrack;
        		}
        	}
        }
        return null;
    }
    public void removeBackgroundAudio() {
        if (audioTracks == null || audioTracks.isEmpty()) {
            return;
        }
        // Removes only the first background track, returning right after the removal so the
        // for-each loop never advances over the modified list.
        for (AudioChunk audio : audioTracks) {
            if (audio.getTrackType() == TrackType.TrackType_Audio_BackGround) {
            	audioTracks.remove(audio);
            	return;
            }
        }
    }
    public void removeMainAudio() {
        if (audioTracks == null || audioTracks.isEmpty()) {
            return;
        }
        // Main-audio tracks are gathered first and removed in a second loop, because removing
        // inside the for-each over audioTracks would make its iterator throw
        // ConcurrentModificationException.
        ArrayList<AudioChunk> mainAudios = new ArrayList<>();
        for (AudioChunk audio : audioTracks) {
            if (audio.getTrackType() == TrackType.TrackType_Main_Audio) {
            	mainAudios.add(audio);
            }
        }
        if (mainAudios.isEmpty()) {
            return;
        }
        for (AudioChunk audio :  mainAudios) {
        	audioTracks.remove(audio);
        }
        mainAudios.clear();
    }
    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
    public void setProjectDuration(long projectDuration) {
        this.projectDuration = projectDuration;
    }
    public void insertChunk(Chunk chunk, int index) {
        if (chunk == null) return;
        // index may range from 0 to chunks.size(); the chunk is added as is, without the
        // setBrightness step the path-based overloads apply.
        chunks.add(index, chunk);
    }
    public void insertChunk(String videoPath, int index) throws InvalidVideoSourceException {
        if (videoPath == null) return;
        Chunk chunk = new Chunk(videoPath, mContext, debugEnabled);
        chunk.setBrightness(getChunkDuration());
        chunks.add(index, chunk);
    }
    /**
     * Inserts a copy right after the original, so chunks [A, B] with index 0 become [A, A', B];
     * index must name an existing chunk.
     */
    public void duplicateChunk( int index) {
    	Chunk chunk = chunks.get(index);
        insertChunk(chunk.copy(), index+1);
    }
    public void insertChunk(String videoPath, int index , ChunkType chunkType) throws InvalidVideoSourceException {
        if (videoPath == null) return;
        // Same as the two-argument overload, but passes chunkType to the Chunk constructor.
        Chunk chunk = new Chunk(videoPath, mContext, debugEnabled, chunkType);
        chunk.setBrightness(getChunkDuration());
        chunks.add(index, chunk);
    }
    public void setChunkDuration(float chunkDuration) {
        this.chunkDuration = chunkDuration;
    }
    public void setOrientation(Origentation orientation){
        this.orientation = orientation;
        // Unlike setFilterName and setChunkSpeed, this applies to every chunk, including the
        // tailerFile one.
        for (Chunk chunk : this.chunks) {
            chunk.setOrigentation(orientation);
        }
    }
    public void setStartOffset(CMTime time) {
        this.startOffset = time;
    }
    public void addEffect(SpeedKeyframe effect,int index) {
    	// Inserts at index and shifts later keyframes; index may range from 0 to effects.size().
    	effects.add(index, effect);
    }
    public void setChunkEffect(int index, float speed){
    	// Changes the speed of the keyframe already stored at index in place; no keyframe is
    	// added.
    	SpeedKeyframe effect=effects.get(index);
    	effect.setSpeed(speed);
    }
    public void setChunkSpeed(float speed) {
    	  this.speed = speed;
    	  for (Chunk chunk : this.chunks) {
              if(!chunk.getFilePath().equals(EditConstants.tailerFile)){
                  chunk.setStrength(speed);
              }
    	  }
    }
    public void setBackgroundMusic(MusicModelBean music) {
        this.backgroundMusic = music;
        // localMusicPath is re-derived from the bean on every call. musicAudio is loaded only when
        // a bean is given and its path is non-empty; in every other case, including a load
        // failure, musicAudio ends up null and never keeps an earlier track.
        localMusicPath = backgroundMusic != null ? backgroundMusic.getLoaclMusicPath() : null;
        if(backgroundMusic!=null&&!TextUtils.isEmpty(localMusicPath)){
            try {
                musicAudio = AudioFile.fromFile(localMusicPath,mContext);
            } catch (InvalidVideoSourceException e) {
                // If the file cannot be read, the exception is printed and musicAudio is cleared.
                e.printStackTrace();
                musicAudio = null;
            }
        } else {
            musicAudio = null;
        }
    }
    public void setTimeRange(CMTimeRange timeRange) {
        this.timeRange = timeRange;
    }
    public ArrayList<Chunk> getChunksAtSecond(float scaleSecond) {
        ArrayList<Chunk> list = new ArrayList<Chunk>();
        ArrayList<Chunk> chunks = this.chunks;
        for (Chunk chunk : chunks) {
            try {
                // Matches the half-open range start <= t < end: with chunks spanning 0–3 s and 3–5
                // s, t = 3.0 returns only the second chunk. A chunk whose times throw is logged
                // and skipped.
                if (scaleSecond >= CMTime.getSecond(chunk.getStartTime()) && scaleSecond < CMTime.getSecond(chunk.getEndTime())) {
                    list.add(chunk);
                }
            } catch (Exception e) {
                Log.w("AE_MODEL", "AVProject_getChunkWithSecond:" + scaleSecond + ", chunk:" + chunk);
            }
        }
        // 超出末尾时取最后一个片段
        if (list.isEmpty() && !chunks.isEmpty()) {
            Chunk chunk = chunks.get(chunks.size() - 1);
            if (chunk != null && chunk.getEndTime() != null && scaleSecond >= CMTime.getSecond(chunk.getEndTime())) {
                list.add(chunk);
            }
        }
        return list;
    }
    public void setResolution(Size2 value) {
        this.resolution = value;
    }
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
    public void setBgmVolume(float bgmVolume) {
        this.bgmVolume = bgmVolume;
        Log.e("======>","mBgvolumeProportion="+bgmVolume);
    }
    public TimelineProject(Context context,String projectId, boolean debugEnabled) {
        this.mContext=context;
        this.debugEnabled = debugEnabled;
        this.projectId = projectId;
        // New projects start with creation and modification times set to now, chunkDuration 1 and
        // a 1280×720 resolution; startOffset, timeRange and backgroundMusic stay null.
        setCreateTime(new Date());
        setModifyTime(new Date());
        setChunkDuration(1);
        setResolution(new Size2(1280, 720));
    }
    public float getBgmVolume() {
        return bgmVolume;
    }
    public float getVolume() {
        return volume;
    }
    public void setVolume(float volume) {
        this.volume = volume;
    }
    /**
     * 获取到音乐音频文件
     */
    public AudioFile getMusicAudio() {
        return musicAudio;
    }
    public CMTimeRange getTimeRange() {
        return timeRange;
    }
    public CMTime getStartOffset() {
        // Lazily fills in zero time, so this getter never returns null, and its first call writes
        // the field.
        if (startOffset == null) {
            startOffset = CMTime.zeroTime();
        }
        return startOffset;
    }
    public ArrayList<SpeedKeyframe> getEffects() {
        return effects;
    }
    public ArrayList<AudioChunk> getAudioTracks() {
        return audioTracks;
    }
    public ArrayList<EffectItem> getOverlays() {
        return overlays;
    }
    public MusicModelBean getBackgroundMusic() {
        return backgroundMusic;
    }
    public Size2 getResolution() {
        return resolution;
    }
    public float getChunkDuration() {
        return chunkDuration;
    }
    public Origentation getRotation() {
        return orientation;
    }
    public String getProjectId() {
        return projectId;
    }
    public ArrayList<Chunk> getChunks() {
        return chunks;
    }
    public long getProjectDuration() {
        return projectDuration;
    }
    public ArrayList<MediaClip> getStickers() {
        return stickers;
    }
    public String getLocalMusicPath() {
        // Reads the path from the current bean rather than from the localMusicPath field, so it
        // returns null whenever no background music is set.
        return backgroundMusic == null ? null : backgroundMusic.getLoaclMusicPath();
    }
}
