/*
 * Builds a renderable media composition from an editable video project that is either restored
 * from a saved draft or created new. Editing methods change chunks, overlays, music and volumes on
 * the project; most of them call ChangeListener.onBeforeChange first and set the dirty flags.
 * buildTimeline then rebuilds everything in a fixed order: tracks, orientation, transition checks,
 * chunk layout, audio chunks, volume envelopes, recorded clips, removal of empty tracks, and a
 * final pass that resolves segment overlaps. Chunks alternate between two video tracks so that
 * transitions can overlap in time. Export builds a fresh composition and hands it to
 * VideoExportManager.
 */
package app.base;

import android.content.Context;
import android.util.Log;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import com.zallenia.reee.VideoEditCore.modle.ChunkType;
import com.zallenia.reee.VideoEditCore.modle.MediaType;
import com.zallenia.reee.VideoEditCore.modle.MusicModelBean;
import com.zallenia.reee.VideoEditCore.modle.TrackType;
import com.zallenia.reee.VideoEditCore.modle.Transition.Origentation;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.VideoEditCore.modle.effectModel.EffectType;

import app.media.encode.VideoExportManager;
import app.media.video.ClipTimeComparator;
import app.media.video.CMTimeRangeComparator;
import app.media.video.StartTimeComparator;
import app.timeline.model.AudioChunk;
import app.timeline.model.AudioFile;
import app.timeline.model.Track2;
import app.timeline.model.BitmapHolder;
import app.timeline.model.Chunk;
import app.timeline.model.MediaClip;
import app.timeline.model.MediaComposition;
import app.timeline.model.MediaTrack;
import app.timeline.model.SpeedKeyframe;
import app.timeline.model.TimelineProject;
import app.timeline.model.TrackList;
import app.timeline.model.MediaSegment;
import app.timeline.model.VideoFile;
import app.timeline.time.TimeMapping;
import app.db.DraftProject;
import app.db.VideoDraftDao;
import app.gpu.effects.StickerFilter;
import effect.layer.EffectItem;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.ScriptTrace;
import gpu.framebuffer.Size2;
import transition.factory.TransitionFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TimelineEditor {
    //~ Instance fields ------------------------------------------------------------------------------------------------

    public CMTime projectDuration;
    /**
     * The editable model behind every operation here. Most methods dereference it without a null
     * check, so it must be set, as the constructor always does.
     */
    public TimelineProject project = null;
    /**
     * Timeline length captured in layoutChunks before project effects are applied. projectDuration
     * is read only after effects and effect tracks have been handled.
     */
    public CMTime originalDuration;
    public boolean initialized;
    public boolean released;
    public ChangeListener changeListener;
    /**
     * Passed to every AudioChunk created in addAudioChunks as its hardware-decoding flag.
     */
    public boolean hardwareDecode;
    /**
     * createTracks rebuilds the tracks only while this flag or timelineDirty is true. The
     * constructor and every structural edit set both flags.
     */
    public boolean trackDirty;
    public boolean timelineDirty;
    /**
     * Composition that the track fields below belong to. destory sets it to null, and createTracks
     * replaces it with a new instance.
     */
    public MediaComposition timeline = null;
    public Chunk selectedChunk;
    public Context mContext;
    public VideoExportManager exporter;
    /**
     * Set of volume-envelope tracks built by buildAudioTracks and bound to the timeline. Each call
     * to buildAudioTracks replaces it.
     */
    public TrackList mixer;
    /**
     * Set when an export starts so that a second call to exportVideoWithOptions returns false
     * instead of starting another exporter.
     */
    public boolean exporting = false;
    public BitmapHolder renderer;
    /**
     * When true, canDoTransition refuses every chunk, so updateTransitions strips all transitions.
     */
    public boolean transitionDisabled;
    /**
     * Chunks at even indices are laid on this track and chunks at odd indices on secondVideoTrack.
     * Neighbouring chunks therefore sit on different tracks and can overlap during a transition.
     */
    public MediaTrack mainVideoTrack = null;
    public MediaTrack secondVideoTrack = null;
    public MediaTrack mainAudioTrack = null;
    public MediaTrack transitionTrack = null;
    public MediaTrack maskTrack = null;
    public MediaTrack maskExtTrack = null;
    public MediaTrack backgroundMusicTrack = null;
    public MediaTrack recorderTrack = null;
    public String TAG = TimelineEditor.class.getSimpleName();
    /**
     * Length threshold in seconds used by splitOverlappingClips. Clips this short or shorter are
     * dropped, and gaps between covered ranges this small or smaller are merged away.
     */
    public float minSegmentLength = 0.4f;
    public ScriptTrace trace = ScriptTrace.create("scriptRebuild");

    //~ Constructors ---------------------------------------------------------------------------------------------------
    public TimelineEditor(Context context, String projectId, boolean allowGPUDecoding,
            ChangeListener changeListener) {
        super();
        mContext = context;
        trackDirty = true;
        timelineDirty = true;
        this.changeListener = changeListener;
        hardwareDecode = allowGPUDecoding;

        if (timeline != null) {
            timeline = null;
        }
        // The composition is created here, but buildTimeline replaces it through destory and
        // createTracks before it is used for layout.
        timeline = new MediaComposition();
        // A null result means no saved draft exists for this id. A new project is then created
        // with unknown orientation, which ensureRotation resolves during the first build.
        DraftProject draftProject = VideoDraftDao.queryDraft(projectId);
        if (draftProject == null) {
            project = new TimelineProject(context, projectId, allowGPUDecoding);
            project.setOrientation(Origentation.kVideo_Unknow);
        } else {
            project = draftProject.restoreProject(context);
        }
        initialized = true;
        released = false;

        initFlags();
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    public void clearBackgroundMusic() {
        // Clearing both the music and its range makes addAudioChunks skip the background audio on
        // the next build and remove the background track.
        project.setBackgroundMusic(null);
        project.setTimeRange(null);
    }

    public final void addRecordedClips() {
        // Project stickers hold recorded clips as MediaClip entries. The splitter returns null
        // when there are none and otherwise returns the non-overlapping pieces.
        List<MediaClip> recordedClips = splitOverlappingClips();
        if (recordedClips == null || recordedClips.isEmpty()) {
            return;
        }
        // Requires createTracks to have run; outside buildTimeline this returns silently when the
        // recorder track is missing.
        if (timeline == null || recorderTrack == null) {
            return;
        }
        Collections.sort(recordedClips, new ClipTimeComparator());
        // The catch surrounds the whole loop, so an invalid file ends the loop and every later
        // clip is left off the recorder track.
        try {
            for (MediaClip clip : recordedClips) {
                AudioFile audioFile = AudioFile.fromPath(clip.getFilePath(), this.mContext);
                // Each clip's source range is placed on the recorder track at its own timeline
                // time.
                recorderTrack.addSegment(audioFile, clip.getTimeRange(), clip.getTime());
            }
        } catch (InvalidVideoSourceException e) {
            // FIXME: handle exception
            e.printStackTrace();
        }
    }

    public void layoutChunks() {
        // Cached GPU framebuffers are released before the tracks are rebuilt from scratch.
        FramebufferCache.getInstance().releaseAll();
        // ///////////////////////////////////////////////////////////////
        // 第一部分 创建所有的Segments 把剪辑好的视频和音频加进去
        // ///////////////////////////////////////////////////////////////
        CMTime timelinePos = CMTime.zeroTime();
        int trackNumber = project.getChunks().size();
        List<MediaTrack> tracks = new ArrayList<MediaTrack>();
        tracks.add(this.mainVideoTrack);
        tracks.add(this.secondVideoTrack);
        // Starts at 1 so that the first toggle selects 0, which puts chunk 0 on the main video
        // track.
        int trackIndex = 1;

        //#region遍历segment，建立编辑系统
        for (int x = 0; x < trackNumber; x++) {
            //A、B轨道切换
            trackIndex = (trackIndex == 0) ? 1 : 0; // 转场在track不同的情况下可以重叠
            Chunk curChunk = project.getChunks().get(x);
            Chunk nextChunk = x < (trackNumber - 1) ? project.getChunks().get(x + 1) : null;
            Chunk prevChunk = x > 0 ? project.getChunks().get(x - 1) : null;
            // This position is later used by addAudioChunks to pick the chunk's entry in the
            // project effect list.
            curChunk.chunkIndex = x;

            // All three start fields get the running position here. updateChunkTimes later
            // overwrites the start time with the value read back from the track segments.
            curChunk.originStartTime = timelinePos; // 视频在时间轴的时间( 根据合成时间轴计算)
            curChunk.setStartTime(timelinePos); // 这磁带header时间 片段在track的实际插入时间
            curChunk.originalTime = timelinePos; // 视频在轨道的时间

            //只取剪辑时长
            CMTime duration = curChunk.getEditTimeRange().getDuration();

            // Only the trimmed edit range of the source video is placed, at the running timeline
            // position, on the track selected above.
            tracks.get(trackIndex).addSegment(curChunk.getVideoFile(), curChunk.getEditTimeRange(), timelinePos);

            //region处理转场音频
            if (curChunk.getAudioFile() != null) {
                CMTimeRange audioRange = curChunk.getEditTimeRange();
                //处理转场
                CMTime audioStartTime;
                audioStartTime = timelinePos;
                // An incoming transition overlaps the previous chunk, so this chunk's audio starts
                // half a transition later. The source start is also pushed forward, which keeps
                // picture and sound aligned. Example: a 1 s transition at position 10 s with range
                // 0–5 s gives audio at 10.5 s from source 0.5 s, 4.5 s long.
                if (curChunk.getTransitionStyle() != TransitionStyle.VNITransitionTypeNone) {
                    CMTime transdur = curChunk.getTransitionTime();
                    //音频推迟半个转场时长加入
                    audioStartTime = CMTime.addTime(timelinePos, new CMTime(CMTime.getSecond(transdur) / 2));
                    CMTime newChunkStartTime = CMTime.addTime(audioRange.getStartTime(),
                            new CMTime(CMTime.getSecond(transdur) / 2));
                    CMTime newChunkDuration = CMTime.subTime(audioRange.getDuration(),
                            new CMTime(CMTime.getSecond(transdur) / 2));
                    audioRange = new CMTimeRange(newChunkStartTime, newChunkDuration);
                }
                //再检测下一个是否为转场
                if (nextChunk != null && nextChunk.getTransitionStyle() != TransitionStyle.VNITransitionTypeNone) {
                    //音频提前半个转场时长结束
                    CMTime transdur = nextChunk.getTransitionTime();
                    CMTime newChunkStartTime = audioRange.getStartTime();
                    CMTime newChunkDuration = CMTime.subTime(audioRange.getDuration(),
                            new CMTime(CMTime.getSecond(transdur) / 2));
                    audioRange = new CMTimeRange(newChunkStartTime, newChunkDuration);
                }

                if (this.mainAudioTrack != null && curChunk.getAudioFile() != null) {
                    //第一：剪切音频和视频长度不一样时，  如果音频是短的，应该拼音频
                    CMTime audioRangeEnd = audioRange.getEnd();
                    // The audio file ends more than 0.1 s before the requested range ends. The
                    // real audio is placed up to the end of the file, and the rest is filled with
                    // an empty range. Example: a range of 2–10 s on an 8 s file gives 6 s of audio
                    // followed by 2 s of silence.
                    if (audioRangeEnd.getSecond() > curChunk.getAudioFile().getDurationTime().getSecond() + 0.1) {
                        CMTime clipDiffDuration = CMTime.subTime(audioRangeEnd, curChunk.getAudioFile().getDurationTime()); //获取剪辑结束时间-音频长度
                        CMTime halfDuration = CMTime.subTime(curChunk.getAudioFile().getDurationTime(),
                                audioRange.getStartTime());

                        CMTimeRange firstAudioRange = new CMTimeRange(audioRange.getStartTime(),
                                halfDuration);
                        mainAudioTrack.addSegment(curChunk.getAudioFile(), firstAudioRange, audioStartTime);

                        CMTime newInsertTime1 = CMTime.addTime(audioStartTime,
                                firstAudioRange.getDuration());
                        CMTimeRange newClipRange1 = new CMTimeRange(newInsertTime1, clipDiffDuration);
                        // The empty range starts where the real audio stops on the timeline and
                        // fills the gap, so later audio keeps its position.
                        mainAudioTrack.insertEmptyRange(newClipRange1);
                    } else {
                        mainAudioTrack.addSegment(curChunk.getAudioFile(), audioRange, audioStartTime);
                    }
                }
            }
            //添加音频End

            //region 转场start：从第二个片段开始记录cutTime和durationLimit
            timelinePos = CMTime.addTime(timelinePos, curChunk.getEditTimeRange().getDuration());
            curChunk.setEndTime(timelinePos);
            // Records the end of this chunk before it is pulled back for a transition.
            curChunk.editDurationLimit = timelinePos; // 到这一刻 实际片段长度已经确定了，可以给之后的片段计算转场
            // The next chunk starts earlier by its transition length, so the two overlap on the
            // alternating tracks. Example: a 5 s chunk followed by a 1 s transition puts the next
            // chunk at 4 s.
            if (nextChunk != null && nextChunk.getTransitionStyle() != TransitionStyle.VNITransitionTypeNone) {
                //下一帧数有转场效果
                timelinePos = CMTime.subTime(timelinePos, nextChunk.getTransitionTime());
            }

            // The last chunk gets zero for both values because no transition follows it.
            curChunk.cutTime = nextChunk != null ? nextChunk.getTransitionTime() : CMTime.zeroTime();
            curChunk.transitionEndTime = nextChunk != null ? nextChunk.getTransitionTime() : CMTime.zeroTime();
        }//#endregion

        double totalDuration = CMTime.getSecond(this.timeline.getDuration());

        // Captured before effects are applied.
        originalDuration = timeline.getDuration();
        // 滤镜操作
        if (project.getEffects().size() != 0) {
            // Project effects, added per chunk through setChunkFilter, are applied to the
            // composition's tracks before the segment times are read back.
            timeline.applyToTracks(project.getEffects());
        }

        // Chunk times are read back from the track segments after effects have been applied, and
        // the effect tracks are then built against the resulting timeline length.
        updateChunkTimes();
        updateEffectTracks();

        projectDuration = timeline.getDuration();
        // The project stores its duration in milliseconds.
        project.setProjectDuration(projectDuration.getMs());
    }

    public final void updateChunkTimes() {
        // Main-track segments map to chunks 0, 2, 4 and so on, and second-track segments to chunks
        // 1, 3 and so on, following the alternation used in layoutChunks.
        if (mainVideoTrack != null) {
            adjustSegments(mainVideoTrack, 0);
        }
        if (secondVideoTrack != null) {
            adjustSegments(secondVideoTrack, 1);
        }

        for (int i = 0; i < project.getChunks().size(); i++) {
            Chunk c = project.getChunks().get(i);
            Chunk cnext = i < (project.getChunks().size() - 1) ? project.getChunks().get(i + 1) : null;
            if (i == 0) {
                // The first chunk has no incoming transition, so its head overlap is zero.
                c.setEditDuration(CMTime.zeroTime()); // 转场header
            }
            if (cnext != null) {
                // The overlap between this chunk's end and the next chunk's start is the
                // transition span. It is stored as this chunk's tail and as the next chunk's head.
                // Example: an end of 5 s and a next start of 4 s give 1 s.
                CMTime chunkDuration = CMTime.subTime(c.getEndTime(), cnext.getStartTime());
                c.setChunkDuration(chunkDuration);
                cnext.setEditDuration(chunkDuration);
            } else {
                // The last chunk has no outgoing overlap.
                c.setChunkDuration(CMTime.zeroTime()); // 最后一个
            }

            Log.d("AE_VIDEOEFFECT", "片段: " + i + " 开始时间: " + CMTime.getSecond(c.getStartTime())
                    + " 结束时间: " + CMTime.getSecond(c.getEndTime()) + " 片段时长：  "
                    + CMTime.getSecond(CMTime.subTime(c.getEndTime(), c.getStartTime()))
                    + " 转场时间： " + CMTime.getSecond(c.getTransitionTime())
                    + " 转场Header: " + CMTime.getSecond(c.getEditDuration())
                    + " 转场tail: " + CMTime.getSecond(c.getChunkDuration()));
        }

    }

    public void removeEmptyTracks() {
        // Dereferences all eight track fields, so createTracks must have run first. Tracks with no
        // segments are removed from the timeline, but the fields keep their references.
        if (mainVideoTrack.getSegments().size() < 1)
            timeline.removeTrack(mainVideoTrack);

        if (secondVideoTrack.getSegments().size() < 1)
            timeline.removeTrack(secondVideoTrack);

        if (maskTrack.getSegments().size() < 1)
            timeline.removeTrack(maskTrack);
        if (maskExtTrack.getSegments().size() < 1)
            timeline.removeTrack(maskExtTrack);
        if (transitionTrack.getSegments().size() < 1)
            timeline.removeTrack(transitionTrack);
        if (mainAudioTrack.getSegments().size() < 1)
            timeline.removeTrack(mainAudioTrack);

        if (backgroundMusicTrack.getSegments().size() < 1)
            timeline.removeTrack(backgroundMusicTrack);

        if (recorderTrack.getSegments().size() < 1)
            timeline.removeTrack(recorderTrack);

    }

    public final void initFlags() {

    }

    public final void refreshTimeline() {

    }

    /**
     * 校验每个片段能否使用转场，不能的片段清除转场
     */
    public final void updateTransitions() {
        for (int i = 0; i < project.getChunks().size(); i++) {
            Chunk c = project.getChunks().get(i);
            Chunk cprev = i > 0 ? project.getChunks().get(i - 1) : null;
            Chunk cnext = i < (project.getChunks().size() - 1) ? project.getChunks().get(i + 1) : null;
            // The transition check result is stored through setMirrored and read back below. The
            // previous chunk has already been processed by this loop, so its transition time may
            // already have been cleared when this chunk is checked.
            c.setMirrored(canDoTransition(c, cprev, cnext));
            if (!c.isMirrored()) {
                // A chunk that fails the check loses its transition, which is set to none with
                // zero duration using the project rotation.
                project.getChunks().get(i).setTransition(TransitionStyle.VNITransitionTypeNone,
                        project.getRotation(),
                        CMTime.zeroTime());
                project.getChunks().get(i).setTransIndex(i);
            }
            // Head, tail, transition-end and end times are zeroed so that layoutChunks and
            // updateChunkTimes recompute them from scratch.
            c.setEditDuration(CMTime.zeroTime());
            c.setChunkDuration(CMTime.zeroTime());
            c.setTransitionEndTime(CMTime.zeroTime());
            c.setEndTime(CMTime.zeroTime());
        }
    }

    public Chunk getChunk(int pos) {
        // No bounds check is done, so an index outside the chunk list throws from the list.
        return project.getChunks().get(pos);
    }

    /**
     * 从timeLine上移除单个片段
     * @param pos  pos
     */
    public void removeChunk(int pos) {
        if (changeListener != null) {
            // The listener runs before the project is modified.
            changeListener.onBeforeChange();
        }
        project.removeChunk(pos);
        trackDirty = true;
        timelineDirty = true;
        if (!getChunks().isEmpty()) {
            refreshTimeline();
        }else {
            if (getChunks().size() == 0){
                // When the last chunk has been removed, the orientation goes back to unknown, so
                // the next build detects it again from the newly added chunks.
                setOrientation(Origentation.kVideo_Unknow);
            }
        }
    }

    public ArrayList<Chunk> getChunksAtTime(float timelinePos) {
        return project.getChunksAtSecond(timelinePos);
    }

    public int getChunkCount() {
        if (project == null)
            return 0;
        return project.getChunks() != null ? project.getChunks().size() : 0;
    }

    public double getChunkDuration(int pos) {

        // Returns 0 when pos is at or past the end of the list. The result is the trimmed edit
        // length in seconds, not the source length.
        if (project.getChunks().size() > pos && project.getChunks().size() != 0) {
            return project.getChunks().get(pos).getEditTimeRange().getDuration().getSecond();
        } else
            return 0.0;
    }

    public void setSpeed(float speed) throws Exception {
        // The same value goes to the project and to every chunk through setBrightness.
        // addAudioChunks uses the stored brightness as a chunk's audio volume, and
        // buildAudioTracks uses it as a keyframe level.
        project.setChunkDuration(speed);
        for (Chunk chunk : getChunks()) {
            chunk.setBrightness(speed);
        }
        timelineDirty = true;
        if (this.timeline != null) {
            // The volume envelopes are rebuilt and rebound at once, without a full timeline
            // rebuild, whenever a timeline exists.
            buildAudioTracks();
            timeline.bindTimeline(getMixer());
        }
    }

    public void removeOverlay(String effectId) {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        // Looks up the audio chunk by the given id among the project's audio tracks. The listener
        // has already been notified even when nothing matches and nothing is removed.
        AudioChunk currentAudioChunk = project.findAudioChunk(effectId);
        if (currentAudioChunk==null){
            return;
        }
        project.getAudioTracks().remove(currentAudioChunk);
    }

    public ArrayList<Chunk> getChunkList() {
        // Returns the project's own list, so changes made through it alter the project directly.
        return project.getChunks();
    }

    public double getChunkPlayDuration(int pos) {

        if (project.getChunks().size() > pos && project.getChunks().size() != 0) {
            // Unlike getChunkDuration, this reads the origin range, meaning the untrimmed source
            // span.
            return project.getChunks().get(pos).getOriginTimeRange().getDuration().getSecond();
        } else
            return 0.0;

    }

    /**
     * 设置背景音音量
     * @param volume 音量
     */
    /** Volume of the clips' own sound, 0 to 1. */
    public void setVolume(float volume) {
        project.setVolume(volume);
    }

    public void setBackgroundVolume(float volume) throws Exception {
        // The new volume reaches playback through the background keyframes in the rebuilt mixer.
        // That track exists only when a local music path is set.
        project.setBgmVolume(volume);
        timelineDirty = true;
        if (timeline != null) {
            buildAudioTracks();
            timeline.bindTimeline(getMixer());
        }
    }

    public Chunk getChunkById(String chunkId) {
        for (Chunk chunk : project.getChunks()) {
            // Every chunk id must be non-null, because equals is called on the stored id. Returns
            // null when nothing matches.
            if (chunk.getChunkId().equals(chunkId)) {
                return chunk;
            }
        }
        return null;
    }

    /**
     * 比较主视频轨道与副视频轨道的时长
     */
    public final void validateTracks() {
        if (mainVideoTrack != null && mainVideoTrack.getSegments() != null && mainVideoTrack.getSegments().size() != 0
                && secondVideoTrack != null && secondVideoTrack.getSegments() != null
                && secondVideoTrack.getSegments().size() != 0) {
            if(this.mainVideoTrack.getDuration().getSecond() - this.secondVideoTrack.getDuration().getSecond() <= 0.1){

            }
        }
    }

    public int indexOfChunk(String chunkId) {

        for (int x = 0; x < project.getChunks().size(); x++) {
            if (project.getChunks().get(x).getChunkId().equals(chunkId))
                return x;
        }
        // -1 means no chunk has this id.
        return -1;

    }

    public float getTotalChunkDuration() {
        // This is the sum of trimmed lengths with transition overlaps ignored. Example: two 5 s
        // chunks joined by a 1 s transition give 10 s, while the laid-out timeline is 9 s.
        float t = 0.0f;
        for (int x = 0; x < project.getChunks().size(); x++) {
            t += getChunkDuration(x);
        }
        return t;
    }

    public void removeEffect(String effectId) {
        if (project.getOverlays()==null){
            return;
        }
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }

        EffectItem toRemove = null;
        // Only the first overlay with a matching id is removed.
        for (EffectItem effect : project.getOverlays()) {
            if (effect.getEffectId().equals(effectId)) {
                toRemove = effect;
                break;
            }
        }
        if (toRemove==null){
            return;
        }
        project.removeOverlay(toRemove);
    }

    public ArrayList<EffectItem> getEffects() {
        if (project == null) {
            // Returns an empty list when there is no project, whereas getEffectList returns null
            // in that case.
            return new ArrayList<EffectItem>();
        }
        return project.getOverlays();
    }

    public void setMusicPath(String songPath) {
        // Stored in the project's bgm path, which getSourcePath reads back.
        project.setBgmPath(songPath);
    }

    public String getSourcePath() {
        return project.getBgmPath();
    }

    public void setBackgroundPath(String fileName) {
        // Stored in the project's bgm name, which getOutputPath reads back.
        project.setBgmName(fileName);
    }

    public TrackList getMixer() {
        return mixer;
    }

    public void setRecordPath(String outputPath) {
        // Stored in the project's bgm filter name, which getCoverPath reads back.
        project.setBgmFilterName(outputPath);
    }

    public ArrayList<EffectItem> getEffectList() {
        if (project != null) {
            return project.getOverlays();
        } else {
            return null;
        }
    }

    public float getRecordVolume() {
        // Returns the same project value that setBackgroundVolume writes.
        return project.getBgmVolume();
    }

    public String getOutputPath() {
        return project.getBgmName();
    }

    public long getProjectDurationMs() {
        // projectDuration is null until layoutChunks has run, so calling this before a build
        // throws.
        return projectDuration.getMs();
    }

    /**
     * Walks the recorded clips from last to first. The first accepted clip is kept whole, and each
     * earlier clip keeps only the parts of its timeline span not already covered, so later clips
     * win. MediaClip ranges are source ranges, while timeRangeList holds covered timeline ranges.
     */
    public final List<MediaClip> splitOverlappingClips() {
        List<MediaClip> clipList = new ArrayList<>();
        // Returns null rather than an empty list when the project has no recorded clips.
        if (!project.hasStickers()) {
            return null;
        }
        List<CMTimeRange> timeRangeList = new ArrayList<>();
        int recordClipsSize = project.getStickers().size();
        for (int i = recordClipsSize - 1; i >= 0; i--) {
            MediaClip currentClip = project.getStickers().get(i);
            // A copy is made so the project's clip is never modified.
            MediaClip newClip = new MediaClip(currentClip.getTimeRange(), project.getStickers().get(i).getTime(), currentClip.getFilePath());
            CMTime clipStartTime = newClip.getTime();
            CMTimeRange clipTimeRange = newClip.getTimeRange();
            CMTime clipEndTime = CMTime.addTime(clipStartTime, clipTimeRange.getDuration());
            // Clips of minSegmentLength (0.4 s) or shorter are skipped entirely.
            if (clipTimeRange.getDuration().getSecond() <= minSegmentLength) {
                continue;
            }
            // The whole-clip branch below is taken only while nothing has been accepted yet,
            // including when the last clip itself was too short.
            if (i != (recordClipsSize - 1) && !clipList.isEmpty()) {
                Collections.sort(timeRangeList, new CMTimeRangeComparator());
                List<CMTimeRange> addTimeRangeList = new ArrayList<>();
                // The list is sorted just above, so this start and end bound the whole covered
                // span.
                CMTime listStartTime = timeRangeList.get(0).getStartTime();
                // The covered span runs from the first range's start to the last range's end.
                CMTime listEndTime = timeRangeList.get(timeRangeList.size() - 1).getEnd();
                // A clip lying entirely before or after the covered span is accepted whole. A clip
                // that falls in a gap between covered ranges goes through the overlap branch
                // instead.
                if (CMTime.compare(clipEndTime, listStartTime) <= 0 || CMTime.compare(clipStartTime, listEndTime) >= 0) {
                    //如果当前片段完全不与列表中的timeRange重叠，则添加进列表并进行下一次循环
                    clipList.add(newClip);
                    addTimeRangeList.add(CMTimeRange.CMTimeRangeTimeToTime(clipStartTime, clipEndTime));
                } else {
                    //当前片段与列表中的timeRange有重叠部分，不完全重叠则分割，完全重叠则直接跳过循环
                    List<CMTimeRange> overlappedList = new ArrayList<>();
                    for (int j = 0; j < timeRangeList.size(); j++) {
                        CMTimeRange temp = timeRangeList.get(j);
                        CMTime tmpFrontTime = temp.getStartTime();
                        CMTime tmpBackTime = temp.getEnd();
                        //检测重合的片段
                        if ((CMTime.compare(tmpFrontTime, clipStartTime) >= 0 && CMTime.compare(tmpFrontTime, clipEndTime) < 0) || (CMTime.compare(tmpBackTime, clipStartTime) >= 0 && CMTime.compare(tmpBackTime, clipEndTime) < 0)) {
                            //检测到有相交的片段
                            CMTimeRange commonRange = CMTimeRange.CMTimeRangeTimeToTime(tmpFrontTime, tmpBackTime);
                            overlappedList.add(commonRange);
                        }
                    }
                    if (!overlappedList.isEmpty()) {
                        //存在覆盖片段
                        CMTimeRange firstChunk = overlappedList.get(0);
                        CMTimeRange lastChunk = overlappedList.get(overlappedList.size() - 1);
                        //1.从前到该片段中第一个重合片段，如果长度大于0，则添加至列表
                        if (CMTime.compare(clipStartTime, firstChunk.getStartTime()) < 0) {
                            CMTimeRange frontRemainTimeRange = CMTimeRange.CMTimeRangeTimeToTime(clipStartTime, firstChunk.getStartTime());
                            CMTime addMediaClipStartTime = newClip.getTimeRange().getStartTime();
                            CMTime addMediaClipEndTime = CMTime.addTime(addMediaClipStartTime, frontRemainTimeRange.getDuration());
                            CMTimeRange addMediaClipRange = CMTimeRange.CMTimeRangeTimeToTime(addMediaClipStartTime, addMediaClipEndTime);
                            MediaClip frontRemainMediaClip = new MediaClip(addMediaClipRange, clipStartTime, currentClip.getFilePath());
                            clipList.add(frontRemainMediaClip);
                            addTimeRangeList.add(frontRemainTimeRange);
                        }
                        //2.判断是否是从后到前最后一个片段，且判断如果没有达到最后一个片段的时候，保存相交时间后的片段
                        if (CMTime.compare(clipEndTime, lastChunk.getEnd()) > 0) {
                            CMTime tailEndTime = lastChunk.getEnd();
                            //取余部分片段
                            CMTimeRange tailRemainTimeRange = CMTimeRange.CMTimeRangeTimeToTime(tailEndTime, clipEndTime);
                            //获取时间偏移距离
                            CMTime offsetTime = CMTime.subTime(tailEndTime, clipStartTime);
                            CMTime addMediaClipStartTime = CMTime.addTime(newClip.getTimeRange().getStartTime(), offsetTime);
                            CMTime addMediaEndTime = CMTime.addTime(addMediaClipStartTime, tailRemainTimeRange.getDuration());
                            CMTimeRange addMediaClipRange = CMTimeRange.CMTimeRangeTimeToTime(addMediaClipStartTime, addMediaEndTime);
                            MediaClip tailRemainMediaClip = new MediaClip(addMediaClipRange, tailEndTime, currentClip.getFilePath());
                            clipList.add(tailRemainMediaClip);
                            addTimeRangeList.add(tailRemainTimeRange);
                        }
                        // 3.添加多段重合片段中间未重合的部分至片段列表中
                        if (overlappedList.size() > 1) {
                            for (int w = 0; w < overlappedList.size() - 1; w++) {
                                CMTime endA = CMTime.addTime(overlappedList.get(w).getStartTime(), overlappedList.get(w).getDuration());
                                CMTime startB = overlappedList.get(w + 1).getStartTime();
                                if (Math.abs(endA.getSecond() - startB.getSecond()) <= minSegmentLength) {
                                    continue;
                                }
                                CMTimeRange middleTimeRange = CMTimeRange.CMTimeRangeTimeToTime(endA, startB);
                                CMTime muddleCmTimeOffset = CMTime.subTime(endA, clipStartTime);
                                CMTime middleClipStartTime = CMTime.addTime(newClip.getTimeRange().getStartTime(), muddleCmTimeOffset);
                                CMTime middleClipEndTime = CMTime.addTime(middleClipStartTime, middleTimeRange.getDuration());
                                CMTimeRange middleClipTimeRange = CMTimeRange.CMTimeRangeTimeToTime(middleClipStartTime, middleClipEndTime);
                                MediaClip middleMediaClip = new MediaClip(middleClipTimeRange, endA, currentClip.getFilePath());
                                clipList.add(middleMediaClip);
                                addTimeRangeList.add(middleTimeRange);
                            }
                        }
                    }
                }
                // The new ranges are added, sorted, and coalesced with any neighbour whose gap is
                // within minSegmentLength. Example: 2–4 s and 4.3–6 s merge into 2–6 s.
                timeRangeList.addAll(addTimeRangeList);
                Collections.sort(timeRangeList, new CMTimeRangeComparator());
                List<CMTimeRange> processList = new ArrayList<>();
                for (int t = 0; t < timeRangeList.size(); t++) {
                    CMTimeRange currentRange = timeRangeList.get(t);
                    if (!processList.isEmpty()) {
                        CMTimeRange lastRange = processList.get(processList.size() - 1);
                        if (Math.abs(lastRange.getEnd().getSecond() - currentRange.getStartTime().getSecond()) <= minSegmentLength) {
                            processList.set(processList.size() - 1, CMTimeRange.CMTimeRangeTimeToTime(lastRange.getStartTime(), currentRange.getEnd()));
                            continue;
                        }
                    }
                    processList.add(currentRange);
                }

                // The merged and unmerged ranges together replace the list.
                timeRangeList.clear();
                timeRangeList.addAll(processList);
            }else {
                // The first accepted clip is taken whole, and its timeline span seeds the covered
                // list.
                clipList.add(newClip);
                timeRangeList.add(CMTimeRange.CMTimeRangeTimeToTime(clipStartTime, clipEndTime));
            }
        }
        return clipList;
    }

    public Origentation detectOrientation() {// 计算方向
        int horizontalCount = 0, verticalCount = 0;

        // Chunks with unknown orientation count toward neither side.
        for (Chunk c : project.getChunks()) {
            if (c.getOrientation() == Origentation.kVideo_Horizontal)
                horizontalCount++;
            if (c.getOrientation() == Origentation.kVideo_Vertical)
                verticalCount++;
        }

        // A tie, including an empty project, gives horizontal. The null return is never reached.
        if (verticalCount > horizontalCount) {
            return Origentation.kVideo_Vertical;
        } else if (verticalCount <= horizontalCount) {
            return Origentation.kVideo_Horizontal;
        }
        return null;
    }

    public Chunk getSelectedChunk() {
        return selectedChunk;
    }

    public String getCoverPath() {
        return project.getBgmFilterName();
    }

    // 统计默认类型片段所用的不同素材文件数量
    public int countUniqueFiles() {
        if (project == null || project.getChunks() == null || project.getChunks().isEmpty()) {
            return 0;
        }
        List<String> filePathList = new ArrayList<>();
        for (Chunk chunk : project.getChunks()) {
            // List.contains makes this quadratic in the number of chunks. Only default-type chunks
            // are counted.
            if (chunk.getChunkType() != ChunkType.ChunkType_Default || filePathList.contains(chunk.getFilePath())) {
                continue;
            }
            filePathList.add(chunk.getFilePath());
        }
        return filePathList.size();
    }

    public BitmapHolder getRenderer() {
        return renderer;
    }

    public TimelineProject getProject() {
        return project;
    }

    public final void createTracks() {
        if (trackDirty || timelineDirty) {
            // Tracks on the old composition are cleared before it is replaced, and every track
            // field is then reassigned to the new composition.
            if (timeline != null)
                timeline.clearTracks(); // delete tracks if they exist
            timeline = new MediaComposition();

            // The order of addTrack calls here is the order in which the tracks are added to the
            // new composition.
            mainVideoTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Video, TrackType.TrackType_Video_Main); // video
            // different track for fast tracks swapping/transition
            secondVideoTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Video, TrackType.TrackType_Video_Second);
            transitionTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Video, TrackType.TrackType_Video_Transition); // transition track
            mainAudioTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Audio, TrackType.TrackType_Main_Audio); // audio

            backgroundMusicTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Audio, TrackType.TrackType_Audio_BackGround);
            maskExtTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Video, TrackType.TrackType_Video_Mask_Ext);
            maskTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Video, TrackType.TrackType_Video_Mask);

            // audio recording
            recorderTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Audio, TrackType.TrackType_Audio_Recoder);
        }
    }

    public void releaseExporter() {
        if (exporter != null)
            exporter.release();
    }

    public void clearTracks() {
        // Only the references are dropped; the timeline and its tracks are left untouched.
        mainVideoTrack = null;
        mainAudioTrack = null;
        secondVideoTrack = null;
        transitionTrack = null;
        maskTrack = null;
        maskExtTrack = null;
        backgroundMusicTrack = null;
        recorderTrack = null;
    }

    public void setClip(String filePath, String tag, float intensity) {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        // Intensity goes to the project's chunk speed, the tag to its filter name and the file
        // path to its output path.
        project.setChunkSpeed(intensity);
        project.setFilterName(tag);
        project.setOutputPath(filePath);
    }

    public final void updateCanvasSize() {
        if (project == null)
            return;
        // Horizontal projects get 1280×720. Vertical and unknown orientations both get 720×1280.
        final Size2 vid = project.getRotation() == Origentation.kVideo_Horizontal ? new Size2(1280, 720) : new Size2(720,
                1280);

        project.setResolution(vid);
    }

    public final void ensureRotation() {
        // Orientation is detected only while it is unknown; an orientation already set is never
        // overwritten here.
        if (project.getRotation() == Origentation.kVideo_Unknow) {
            project.setOrientation(detectOrientation());
            updateCanvasSize();
        }
    }

    public void destory() {
        // Together with createTracks, this forces a fresh composition. createTracks recreates it
        // only while a dirty flag is set, so buildTimeline depends on one of them being true.
        timeline = null;
        clearTracks();

    }

    public ArrayList<Chunk> getChunks() {
        return project.getChunks();
    }

    public float getProjectDuration() {
        // Null until layoutChunks has set projectDuration.
        return projectDuration.getSecond();
    }

    public String getProjectId() {
        return project.getProjectId();
    }

    public MediaComposition buildTimeline(boolean forExport) {
        // The order matters. Rotation must be known before transitions are checked, because
        // setTransition uses it. Transitions must be checked before layout, which reads their
        // lengths. Layout must run before the audio chunks, which use chunk start times and
        // timeline length. Tracks must be filled before the mixer reads them and before empty
        // tracks are removed.
        destory();
        createTracks();
        ensureRotation();
        updateTransitions();
        layoutChunks();
        addAudioChunks();
        validateTracks();
        try {
            // A failure here is only printed, so the previous mixer, if there is one, stays in
            // use.
            buildAudioTracks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        addRecordedClips();
        removeEmptyTracks();
        if (getMixer() != null) {
            timeline.bindTimeline(getMixer());
        }
        // Overlaps between neighbouring segments on each track are resolved as the last step, and
        // the same composition instance is returned.
        return fixSegmentOverlaps(this.timeline);
    }

    public void setChunkVolume(int index, float newVolume) {
        // Only the chunk's volume is changed and the dirty flags set; the listener is not notified
        // and no rebuild happens.
        project.getChunks().get(index).setVolume(newVolume);
        trackDirty = true;
        timelineDirty = true;
    }

    public void addChunk(String path, int itemIndex) throws InvalidVideoSourceException {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        // The path is inserted at itemIndex in the project's chunk list.
        project.insertChunk(path, itemIndex);
        trackDirty = true;
        timelineDirty = true;
        refreshTimeline();
    }

    /**
     * 为每个片段创建主音轨的音频块，有背景音乐时再添加背景音频块
     */
    public final void addAudioChunks() {
        // Previous main-audio chunks are removed first, so repeated builds do not add duplicates.
        project.removeMainAudio();
        for (Chunk chunk : getChunks()) {
            AudioChunk audioChunk;
            if (chunk.hasAudioFile()) {
                audioChunk = new AudioChunk(chunk.getAudioFile().getFilePath(), chunk.getChunkId(), mContext,
                        TrackType.TrackType_Main_Audio, hardwareDecode);

                // A chunk whose audio file fails validation gets no audio chunk at all.
                if (!audioChunk.isValid()) {
                    // skip audio chunk on invalid audio file
                    continue;
                }
            } else {
                // create sound stub audio chunk file
                audioChunk = new AudioChunk("", chunk.getChunkId(), mContext, TrackType.TrackType_Main_Audio, hardwareDecode);
                audioChunk.setMuted(true);
            }
            // Uses the start time set by layoutChunks and updateChunkTimes, so this must run after
            // layout.
            audioChunk.setOffset(chunk.getStartTime());
            CMTimeRange timeRange = chunk.getEditTimeRange();
            if (project.getMusicAudio() != null) {
                // With background music present, each chunk's audio range is extended by 1.7 s.
                // Example: 5 s becomes 6.7 s.
                double second = timeRange.getDuration().getSecond() + 1.7;
                timeRange = new CMTimeRange(timeRange.getStartTime(), new CMTime(second));
            }
            audioChunk.setTimeRange(timeRange);
            audioChunk.setVolume(chunk.getBrightness());
            audioChunk.setEffects(project.getEffects());
            // A per-chunk effect is attached only when the effect list reaches this chunk's index.
            if (project.getEffects() != null && project.getEffects().size() > chunk.chunkIndex) {
                audioChunk.setEffect(project.getEffects().get(chunk.chunkIndex));
            }
            project.addAudioTrack(audioChunk);
        }
        // Background audio chunks are removed and re-added on each build.
        project.removeBackgroundAudio();
        if (project.getMusicAudio() != null) {

            // The actual music segment goes onto backgroundMusicTrack. The AudioChunk built below
            // is the project's own record of the music.
            addAudioClip(project.getStartOffset(), project.getTimeRange(), project.getMusicAudio());
            AudioChunk backgroundAudio = new AudioChunk(project.getMusicAudio().getFilePath(), UUID.randomUUID()
                    .toString().replace("-", ""), mContext,
                    TrackType.TrackType_Audio_BackGround, hardwareDecode);
            backgroundAudio.setOffset(project.getStartOffset());
            // By this point the list holds the main audio chunks just added, so the 1.7 s
            // extension applies whenever at least one chunk produced audio.
            float backgroundOffset = project.getAudioTracks() != null && !project.getAudioTracks().isEmpty() ? 1.7f : 0;
            // The music record runs from the chosen source start for the laid-out timeline length
            // plus the extension.
            backgroundAudio.setTimeRange(new CMTimeRange(project.getTimeRange().getStartTime(),
                    new CMTime(timeline.getDuration().getSecond() + backgroundOffset)));
            backgroundAudio.setVolume(project.getBgmVolume());
            project.addAudioTrack(backgroundAudio);
        } else {
            // 没有背景音 只有原音
            timeline.removeTrack(backgroundMusicTrack);
        }
    }

    /**
     * 音频的关键帧
     * @throws Exception e
     */
    public final void buildAudioTracks() throws Exception {
        // Builds one volume envelope per audio track that is active: main audio when it has
        // segments, background when a local music path is set, and recording when recorded clips
        // exist.
        ArrayList<Track2> tracks = new ArrayList<>();
        Track2 track;
        Track2 bgmTrack = null;
        if (mainAudioTrack != null && mainAudioTrack.getSegments().size() != 0) {
            track = Track2.create(mainAudioTrack.getTrackType());
        } else {
            track = null;
        }
        if (backgroundMusicTrack != null && project.getLocalMusicPath() != null
                && project.getLocalMusicPath().length() != 0) {
            bgmTrack = Track2.create(backgroundMusicTrack.getTrackType());
        }
        Track2 recordTrack = null;
        if (recorderTrack != null && project.hasStickers()) {
            recordTrack = Track2.create(recorderTrack.getTrackType());
        }
        for (int i = 0; i < getChunks().size(); i++) {
            Chunk c = getChunk(i);
            // With recordings present, original sound is lowered to 0.5 − 0.5 × brightness.
            // Example: a brightness of 0.4 gives 0.3, and 1.0 gives 0. Otherwise brightness is
            // used unchanged.
            float brightness = (recorderTrack != null && project.hasStickers())?0.5f - c.getBrightness() * 0.5f : c.getBrightness();
            if (track != null) {
                // Keyframes are set at each chunk's start time, so the level changes at chunk
                // boundaries.
                track.addKeyframe(brightness, c.getStartTime());
            }
            if (bgmTrack != null) {
                bgmTrack.addKeyframe(project.getBgmVolume(), c.getStartTime());
            }
        }
        if (track != null)
            tracks.add(track);
        if (bgmTrack != null)
            tracks.add(bgmTrack);
        if (recordTrack != null && project.hasStickers()) {
            // The recording track has a single full-volume keyframe at time zero.
            recordTrack.addKeyframe(1.0f, CMTime.zeroTime());
            tracks.add(recordTrack);
        }
        mixer = TrackList.create();
        mixer.setTracks(tracks);
    }

    public final void updateEffectTracks() {
        // Mask segments from the previous pass are cleared so that calling this again, as
        // setEffectRange does, does not stack them.
        if (maskTrack != null && !maskTrack.getSegments().isEmpty()) {
            maskTrack.getSegments().clear();
        }
        if (maskExtTrack != null && !maskExtTrack.getSegments().isEmpty()) {
            maskExtTrack.getSegments().clear();
        }
        if (!project.getOverlays().isEmpty()) {
            // Sorts the project's own overlay list in place by start time.
            Collections.sort(project.getOverlays(), new StartTimeComparator());
        }
        CMTime maxDuration = timeline.getDuration();

        for (int i = 0; i < project.getOverlays().size(); i++) {
            EffectItem effect = project.getOverlays().get(i);
            CMTimeRange range = effect.getTimeRange();
            // An overlay that runs past the timeline end is cut to end there, and the cut range is
            // written back to the overlay. Example: a 10 s timeline and an overlay at 8–12 s leave
            // 8 s with a 2 s duration.
            if (range.getEnd().getSecond() > maxDuration.getSecond()
                    && range.getStartTime().getSecond() < maxDuration.getSecond()) {
                CMTime recordDuration = CMTime.subTime(maxDuration, range.getStartTime());
                range = new CMTimeRange(range.getStartTime(), recordDuration);
                effect.setTimeRange(range);
            }
            // Overlays starting at or after the timeline end are skipped.
            if (range.getStartTime().getSecond() >= maxDuration.getSecond()) {
                // 左边超出范围 跳过计算
                continue;
            }
            if (effect.getEffectType() == EffectType.EffectType_Pic)
                continue; // do nothing
            if (effect.getEffectType() == EffectType.EffectType_Video) {
                if (effect.getInSlot() == null || effect.getOutSlot() == null) {
                    // 输入或者输出视频为空没法渲染
                    continue;
                }
                Chunk v1Chunk = effect.getInSlot();
                Chunk v2Chunk = effect.getOutSlot();
                // An overlay with an empty id covers the whole timeline.
                if ("".equals(effect.getEffectId())) {
                    range = new CMTimeRange(CMTime.zeroTime(), timeline.getDuration());
                }
                if (v1Chunk != null && v2Chunk != null) {
                    // The mask tracks are created again when their fields are null.
                    if (maskTrack == null)
                        maskTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Video, TrackType.TrackType_Video_Mask);
                    if (maskExtTrack == null)
                        maskExtTrack = timeline.addTrack(MediaType.MEDIA_TYPE_Video, TrackType.TrackType_Video_Mask_Ext);
                    // Each input is played from its own start for the overlay's length, capped at
                    // that video's duration. Example: a 6 s overlay with a 4 s input video uses
                    // 0–4 s. Both inputs are placed at the overlay start.
                    CMTimeRange finalRange1 = new CMTimeRange(CMTime.zeroTime(), range.getDuration());
                    CMTimeRange finalRange2 = new CMTimeRange(CMTime.zeroTime(), range.getDuration());
                    if (v1Chunk.getVideoFile().getDurationTime().getUs() < finalRange1.getDuration().getUs()) {
                        finalRange1 = new CMTimeRange(CMTime.zeroTime(), v1Chunk.getVideoFile().getDurationTime());
                    }
                    if (v2Chunk.getVideoFile().getDurationTime().getUs() < finalRange2.getDuration().getUs()) {
                        finalRange2 = new CMTimeRange(CMTime.zeroTime(), v2Chunk.getVideoFile().getDurationTime());
                    }
                    maskTrack.addSegment(v1Chunk.getVideoFile(), finalRange1, range.getStartTime());
                    maskExtTrack.addSegment(v2Chunk.getVideoFile(), finalRange2, range.getStartTime());
                }
            }
        }

    }

    public void addChunkOfType(String path, int pos, ChunkType theChunkType) throws InvalidVideoSourceException {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        project.insertChunk(path, pos, theChunkType);
        trackDirty = true;
        timelineDirty = true;
        refreshTimeline();
    }

    public void replaceChunk(String path, int pos, CMTimeRange range) throws InvalidVideoSourceException {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }

        // A chunk is inserted at pos, and the chunk found there afterwards gets the given range as
        // both its edit and origin range.
        project.insertChunk(path, pos);
        Chunk chunk = project.getChunks().get(pos);
        chunk.setEditTimeRange(range);
        chunk.setOriginTimeRange(range);
        trackDirty = true;
        timelineDirty = true;
        refreshTimeline();
    }

    /**
     * @param path        path
     * @param videoFile   videoFile
     * @param audioFile   audioFile
     * @param originStart 剪切的起始位置
     * @param endPos      结束位置
     */
    public void addCroppedChunk(String path, VideoFile videoFile, AudioFile audioFile, float originStart,
            float endPos) throws InvalidVideoSourceException {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        // originStart and endPos are passed to the project as the crop bounds of the new chunk.
        project.addChunk(path, videoFile, audioFile, originStart, endPos);
        trackDirty = true;
        timelineDirty = true;
        refreshTimeline();
    }

    /**
     * 在 time 处将片段分割为两段
     * @param pos
     * @param time
     */
    public void splitChunk(int pos, CMTime time) {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        // After duplication, pos and pos + 1 hold the two halves to be trimmed below.
        project.duplicateChunk(pos);
        Chunk curChunk = project.getChunks().get(pos);
        Chunk nextChunk = project.getChunks().get(pos + 1);

        // 新的开头
        float sliceTime = CMTime.getSecond(time);
        // 编剑之后的视频时长
        float duration = CMTime.getSecond(curChunk.getEditTimeRange().getDuration());
        // duration × (slice / duration) equals the slice time, so time is an offset into the edit
        // range. Example: an edit range of 2–8 s and a time of 3 s split at source 5 s.
        CMTime addTime = new CMTime(duration * (sliceTime / duration));
        CMTime startTime = CMTime.addTime(curChunk.getEditTimeRange().getStartTime(), addTime);
        // The second half takes the rest of the origin and edit ranges from the split point. With
        // origin 0–10 s and edit 2–8 s, that gives origin 5–10 s and edit 5–8 s.
        nextChunk.setOriginTimeRange(CMTimeRange.CMTimeRangeTimeToTime(startTime, curChunk.getOriginTimeRange()
                .getEnd()));
        nextChunk.setEditTimeRange(CMTimeRange.CMTimeRangeTimeToTime(startTime, curChunk.getEditTimeRange().getEnd()));
        nextChunk.setCropStart(0.0f);
        // The crop end is the fraction of the origin not covered by the edit. In the example: 1 −
        // 3/5 = 0.4.
        nextChunk.setCropEnd(1.0f
                - CMTime.getSecond(nextChunk.getEditTimeRange().getDuration())
                * 1.0f
                / CMTime.getSecond(nextChunk.getOriginTimeRange().getDuration()));

        // The first half ends at the split point. In the example this gives origin 0–5 s, edit 2–5
        // s and a crop start of (2 − 0)/5 = 0.4.
        curChunk.setOriginTimeRange(CMTimeRange.CMTimeRangeTimeToTime(curChunk.getOriginTimeRange().getStartTime(), startTime));
        curChunk.setEditTimeRange(CMTimeRange.CMTimeRangeTimeToTime(curChunk.getEditTimeRange().getStartTime(), startTime));
        curChunk.setCropStart((CMTime.getSecond(curChunk.getEditTimeRange().getStartTime()) - CMTime.getSecond(curChunk.getOriginTimeRange().getStartTime()))
                * 1.0f / CMTime.getSecond(curChunk.getOriginTimeRange().getDuration()));

        // Only the flags are set; the layout is rebuilt on the next buildTimeline.
        timelineDirty = true;
        trackDirty = true;
    }

    /**
     * 剪切和编辑结合
     * @param pos        pos
     * @param timeRange  timeRange
     */
    public void trimChunk(int pos, CMTimeRange timeRange) {
        Chunk chunk = project.getChunks().get(pos);
        // For reversed video, the range is mirrored against the file length. Example: a 10 s file
        // and a 2–5 s range become 5–8 s.
        if (chunk.isReverseVideo()) {
            CMTime duration = timeRange.getDuration();
            CMTime revertStartTime = CMTime.subTime(chunk.getVideoFile().getDurationTime(), timeRange.getEnd());
            timeRange = new CMTimeRange(revertStartTime, duration);
        }
        // No listener call and no dirty flags, unlike the other edits.
        chunk.setEditTimeRange(timeRange);
    }

    public void setTransition(int chunkIndex, TransitionStyle transitionType, CMTime duration) {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        // The transition is built with the project's current rotation.
        project.getChunks().get(chunkIndex).setTransition(transitionType, project.getRotation(), duration);
    }

    public void setChunkEffect(int pos, String tag, String theTag, float theIntensity) {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        Chunk chunk = project.getChunks().get(pos);
        chunk.setFilter(theTag, theIntensity);
        chunk.setTag(tag);
    }

    /**
     * 滤镜应用到全部片段; the tailer chunk keeps its own.
     */
    public void setAllChunksEffect(String tag, String theTag, float theIntensity) {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        for (Chunk chunk : project.getChunks()) {
            // Chunks that are not editable keep their filter.
            if (chunk.isEditable()) {
                chunk.setFilter(theTag, theIntensity);
                chunk.setTag(tag);
            }
        }
    }

    public void setEffectRange(CMTimeRange range, String effectId) {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        for (int i = 0; i < project.getOverlays().size(); i++) {
            EffectItem effect = project.getOverlays().get(i);
            if (effect.getEffectId().equals(effectId)) {
                effect.setTimeRange(range);
                break;
            }
        }
        // Mask tracks are rebuilt at once, which reads the timeline duration, so a timeline must
        // exist.
        updateEffectTracks();
    }

    /**
     * Marks the overlay with this id as being edited: its sticker is hidden from the rendered
     * frame while the editing view shows it; every other sticker is drawn.
     */
    public void selectTypeset(String effectId) {
        if (project.getOverlays() == null) {
            return;
        }
        for (EffectItem effect : project.getOverlays()) {
            if (effect.getFilter() instanceof StickerFilter) {
                ((StickerFilter) effect.getFilter()).setEditMode(effect.getEffectId().equals(effectId));
            }
        }
    }

    public void setBackgroundMusicRange(CMTime startOffset, CMTimeRange range) {
        try {
            // Errors are only logged. A null startOffset keeps the previous offset.
            project.setTimeRange(range);
            if (startOffset != null) {
                project.setStartOffset(startOffset);
            }
        } catch (Exception ex) {
            Log.e(TAG, "setBackGroundMusicTimeRange()  error:" + ex.getMessage());
        }
    }

    public void setBackgroundMusic(MusicModelBean music) throws InvalidVideoSourceException {
        project.setBackgroundMusic(music);
        // The default range spans the current project duration, so a build must have run before
        // this. The listener is notified only after the project has already changed here.
        project.setTimeRange(new CMTimeRange(CMTime.zeroTime(), new CMTime(getProjectDuration())));
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
    }

    public final boolean canDoTransition(Chunk chunk, Chunk chunkPrev, Chunk chunkNext) {
        // The minimum length comes from the default transition duration and is used for all the
        // tests below.
        float minTransitionDuration = CMTime.getSecond(TransitionFactory.defaultDuration());
        if (transitionDisabled)
            return false;
        if (chunkPrev == null)
            return false; // no transition on the first chunk

        if (CMTime.getSecond(chunkPrev.getEditTimeRange().getDuration()) < (double) minTransitionDuration)
            return false;

        if (CMTime.getSecond(chunk.getEditTimeRange().getDuration()) < (double) minTransitionDuration)
            return false;

        // The previous chunk must keep more than the minimum once its own incoming transition is
        // taken off. Example: with a 1 s minimum, a 3 s previous chunk with a 2 s transition
        // leaves 1 s and fails.
        if (CMTime.getSecond(chunkPrev.getEditTimeRange().getDuration())
                - CMTime.getSecond(chunkPrev.getTransitionTime()) <= (double) minTransitionDuration)
            return false;

        // check next transition length
        float nextTransDuration = 0.0f;
        if (chunkNext != null)
            nextTransDuration = CMTime.getSecond(chunkNext.getTransitionTime());
        // This chunk must keep at least the minimum after the next chunk's transition. Example: a
        // 2 s chunk followed by a 1.5 s transition leaves 0.5 s and fails under a 1 s minimum.
        if ((CMTime.getSecond(chunk.getEditTimeRange().getDuration()) - nextTransDuration) < (double) minTransitionDuration)
            return false;

        return true;

    }

    public void setOrientation(Origentation theOrientation) {
        if (changeListener != null) {
            changeListener.onBeforeChange();
        }
        // The canvas size follows the new orientation immediately.
        project.setOrientation(theOrientation);
        updateCanvasSize();
    }

    // 按连续的非空片段段落更新对应 chunk 的起止时间，同一轨道上的 chunk 间隔为 2
    public final void adjustSegments(MediaTrack track, int startIndex) {
        List<MediaSegment> segmentRun = new ArrayList<>();
        int chunkIndex = startIndex;
        // startIndex is used both as the first segment read and as the first chunk index. A run of
        // non-empty segments closes at an empty segment followed by a non-empty one, or at the
        // last segment. It must hold at least one segment when it closes.
        for (int i = startIndex; i < track.getSegments().size(); i++) {
            MediaSegment segment = track.getSegments().get(i);
            MediaSegment nextSegment = null;
            if (i < track.getSegments().size() - 1) {
                nextSegment = track.getSegments().get(i + 1);
            }
            if (!segment.isEmpty()) {
                segmentRun.add(segment);
            }
            if ((segment.isEmpty() && nextSegment != null && !nextSegment.isEmpty()) || nextSegment == null) {
                TimeMapping firstMapping = segmentRun.get(0).getTimeMapping();
                TimeMapping lastMapping = segmentRun.get(segmentRun.size() - 1).getTimeMapping();
                // The chunk spans from the first segment's start to the last segment's end in the
                // run.
                CMTime startTime = firstMapping.getTimeRange().getStartTime();
                CMTime endTime = lastMapping.getTimeRange().getEnd();
                segmentRun.clear();
                if (chunkIndex < getChunkList().size()) {
                    Chunk chunk = getChunkList().get(chunkIndex);
                    chunk.setStartTime(startTime);
                    chunk.setEndTime(endTime);
                }
                // Skips the chunk on the other video track, matching the alternation in
                // layoutChunks.
                chunkIndex += 2;
            }
        }
    }

    public final boolean addAudioClip(CMTime startTime, CMTimeRange timeRange, AudioFile audioFile) {
        // Returns true whenever both the file and the timeline exist, even if the file is empty
        // and nothing is added.
        if (audioFile != null && timeline != null) {
            if (audioFile.getDuration().getUs() > 0) {
                // A zero-length range means the file is played to its end from the requested
                // start, converted to the file's timescale. If that start is beyond the file,
                // playback begins at zero.
                if (timeRange.getDuration().getValue() == 0) {
                    CMTime start = CMTime.convertTimeScale(timeRange.getStartTime(), audioFile.getDurationTime().getTimeScale());
                    if (audioFile.getDurationTime().getValue() < start.getValue()) {
                        start = CMTime.zeroTime();
                    }
                    CMTime duration = CMTime.subTime(audioFile.getDurationTime(), start);
                    timeRange = new CMTimeRange(start, duration);
                }
                // When the music would run past the timeline end, the remaining time after the
                // start offset is used as the range length.
                if (CMTime.compare(CMTime.addTime(timeRange.getDuration(), startTime), timeline.getDuration()) > 0) {
                    // Example: a 30 s timeline with a start of 10 s and a range of 0–25 s places
                    // 0–20 s, because 10 + 25 exceeds 30.
                    backgroundMusicTrack.addSegment(audioFile, new CMTimeRange(timeRange.getStartTime(),
                            CMTime.subTime(timeline.getDuration(), startTime)), startTime);

                } else {
                    backgroundMusicTrack.addSegment(audioFile, timeRange, startTime);
                }
            }
            return true;
        }

        return false;
    }

    public boolean exportVideo(String outputPath, ExportListener listener) {
        // Both options are passed as true.
        return exportVideoWithOptions(outputPath, listener, true, true);
    }

    /**
     * @param outputPath  outputPath
     * @param listener listener
     * @param forExport  forExport
     * @return true if the export was started
     */
    public boolean exportVideoWithOptions(String outputPath, ExportListener listener, boolean forExport, boolean isVideo) {
        if (outputPath == null) {
            // A null output path is rejected before any state changes.
            throw new RuntimeException("请设置导出mp4路径");
        }
        if (exporting) {
            return false;
        }
        exporting = true;
        // A fresh composition is built for the exporter regardless of the current one.
        timeline = buildTimeline(forExport);
        // The exporter gets only a weak reference back to this editor, and the listener reaches it
        // wrapped in ProcessCallbackProxy.
        WeakReference<TimelineEditor> weakReference = new WeakReference<>(this);
        exporter = new VideoExportManager(mContext, timeline, project.getResolution(), project, outputPath, weakReference, new ProcessCallbackProxy(this,listener));
        exporter.reStartExport();
        return true;
    }

    public void setChunkFilter(SpeedKeyframe effect, int chunkIndex) {
        // The effect is stored against the chunk index. layoutChunks applies the effect list to
        // the tracks, and addAudioChunks picks each chunk's entry by that index.
        project.addEffect(effect, chunkIndex);

        trackDirty = true;
        timelineDirty = true;
    }

    /**
     * 在最最后的最后，对于AVComposition的强校验一下
     * @param media
     */
    public final MediaComposition fixSegmentOverlaps(MediaComposition media) {
        // Each track's segments are compared in list order. When a segment starts before the
        // previous one ends, it is moved later by the overlap and its duration is reduced by the
        // same amount. Example: a previous segment ending at 5.2 s and a 3 s segment starting at
        // 5.0 s give a start 0.2 s later and a length of 2.8 s.
        for (MediaTrack metaData : media.getTracks()){
            ArrayList<MediaSegment> segments = metaData.getSegments();
            if (segments == null || segments.size() < 2) continue;
            for (int i = 1; i < segments.size(); i++) {
                MediaSegment previousSegment = segments.get(i - 1);
                MediaSegment currentSegment = segments.get(i);
                long currentStartTime = currentSegment.getTimeMapping().getTimeRange().getStartTime().getUs();
                long previousEndTime = previousSegment.getTimeMapping().getTimeRange().getEnd().getUs();
                long overlapTime = previousEndTime - currentStartTime;
                if (overlapTime > 0){
                    // 出现了重叠现象
                    currentSegment.getTimeMapping().getTimeRange().offset(overlapTime);
                    currentSegment.getTimeMapping().getTimeRange().resize(currentSegment.getTimeMapping().getTimeRange().getDuration().getUs() - overlapTime);
                }
            }
        }
        return media;
    }

    /**
     * Progress and result callbacks for an export.
     */
    public interface ExportListener {
        void onCancel();

        void onProgress(float p);

        void onFinished(String outPath);

        void onFailed(String error);
    }

    /**
     * Called before an edit changes the project.
     */
    public interface ChangeListener {
        void onBeforeChange();
    }
}
