/*
 * Models an editing project in memory: a VideoChannel of Chunks, an optional background-music
 * AudioChannel, per-path caches of opened VideoFile and AudioFile objects, and a cover bitmap.
 * Chunk creation and insertion open each path once and cache it. They then reject clips under 1.8
 * seconds, clips without audio info and out-of-range positions before the channel is touched.
 * Inserting, removing or swapping at position 0 clears coverImage, so getCoverImage falls back to
 * the first chunk's own cover. Cover bitmaps are scaled to a 16:9 box by resizeCoverImage.
 */
package app.project;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import app.export.DebugFlags;
import app.audio.EffectSdk;
import app.encode.BitmapRecycler;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import cn.jaltetra.ae.model.TransitionStyle;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Project {
    public String id;
    /**
     * Keyed by file path and filled by createVideoChunk and insertVideoChunk, so VideoFile.open
     * runs only once per path; prettyString lists its entries.
     */
    public Map<String, VideoFile> videoInfoCache = new HashMap<>();
    /**
     * Keyed by file path; it only stores files whose sample rate passed the 8000–48000 check.
     */
    public Map<String, AudioFile> audioFileCache = new HashMap<>();
    /**
     * Null means no background music. setBackgroundMusicVolume may create the channel without a
     * file, and hasBackgroundMusicFile then reports false.
     */
    public AudioChannel backgroundMusic;
    public VideoChannel videoChannel = new VideoChannel();
    /**
     * Explicit cover; edits at position 0 reset it to null, so getCoverImage uses the first
     * chunk's cover instead.
     */
    public Bitmap coverImage;
    /**
     * 0 means unset; generateChunkCover replaces any non-positive value with 100 and keeps it.
     */
    public int coverHeight = 0;
    public Date createTime;
    public HashMap<String, Serializable> metaDate;

    public Project(String id) {
        this.id = id;
    }

    public void setBackgroundMusicVolume(float volume) {
        if (backgroundMusic == null) {
            backgroundMusic = new AudioChannel();
        }
        backgroundMusic.setVolume(volume);
    }

    public AudioChannel getBackgroundMusic() {
        return backgroundMusic;
    }

    public VideoChannel getVideoChannel() {
        return videoChannel;
    }

    /**
     * Returns true at the first chunk whose video width is at least 1080 or whose isFlagValid is
     * true. Any exception thrown during the scan is swallowed and the method returns false.
     */
    public boolean hasHdOrDefectiveVideo() {

        try {
            for (Chunk chunk:getVideoChannel().getChunks()){
                if(chunk.getVideoFile().getWidth()>=1080||chunk.getVideoFile().isFlagValid()) {
                    Log.i("AE_COMMON","project has 1080POrDefectiveVideo:"+chunk.getVideoFile().getFilePath());
                    return true;
                }
            }
        } catch (Exception e) {
        }
        Log.i("AE_COMMON","project has no 1080POrDefectiveVideo:");
        return false;

    }

    public boolean hasBackgroundMusicFile() {
        // Each link is checked in turn, so a channel created only by setBackgroundMusicVolume
        // counts as having no file.
        return getBackgroundMusic()!=null&&getBackgroundMusic().getAudioFile()!=null&& getBackgroundMusic().getAudioFile().getFilePath()!=null;
    }

    public void refreshVideoChannel() {
        videoChannel.refreshChunks();
    }

    /**
     * Asks for the sync frame closest to 0, then 1, then 2 microseconds until one is non-null, and
     * releases the retriever in finally. A failure in setDataSource or in the first lookup
     * propagates after the release; failures in the later retries are ignored. If no frame is
     * found, a bundled default cover is loaded through EffectSdk, and the result is scaled to the
     * given height.
     */
    public final Bitmap generateCoverBitmap(String filePath, float timeInSec, int height) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap frameAtTime;
        try {
            mmr.setDataSource(filePath);
            frameAtTime = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            try {
                if (frameAtTime == null) {
                    frameAtTime = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                if (frameAtTime == null) {
                    frameAtTime = mmr.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
            } catch (Exception e) {
            }
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
        if (frameAtTime == null) {
            Log.w("AE_COMMON", "Project_generateBitmap failed,use default cover image ");
            frameAtTime = EffectSdk.getInstance().loadBitmap("assert://defualt_cover.png");
        }
        return resizeCoverImage(frameAtTime, height);
    }

    /**
     * Builds and validates a chunk without adding it to the channel; addVideoChunk can insert it
     * afterwards. The chunk starts at source and channel time 0, takes the channel's current
     * volume and has its frames rebuilt before it is returned.
     */
    public Chunk createVideoChunk(String videoFilePath, int insertAtPosition, boolean remap) throws InvalidVideoSourceException {
        VideoFile videoFile = videoInfoCache.get(videoFilePath);

        // 此处可以缓存, video 不能太短
        if (videoFile == null) {
            long start = System.currentTimeMillis();
            videoFile = VideoFile.open(videoFilePath);
            if (DebugFlags.VERBOSE) {
                Log.d("AE_PERFORMENCE", "getVideoFileInfo elapse time:" + (System.currentTimeMillis() - start));
            }
            // 缓存 videoInfo
            videoInfoCache.put(videoFilePath, videoFile);
        }

        // Both checks throw, so no chunk is made for a clip under 1.8 seconds or one without audio
        // info.
        if (videoFile.getDuration() < 1.8F) {
            throw new InvalidVideoSourceException("\u89c6\u9891\u6587\u4ef6\u592a\u77ed\u4e86:" + videoFile.getDuration());
        }

        if (videoFile.getAudioInfo() == null) {
            throw new InvalidVideoSourceException("\u89c6\u9891\u7684\u97f3\u9891\u8f68\u9053\u4e3a\u7a7a:");
        }

        // Sample rates outside 8000–48000 are only logged as a warning; the clip is still
        // accepted.
        if (videoFile.getAudioInfo() == null || videoFile.getAudioInfo().getSampleRate() > 48000 || videoFile.getAudioInfo().getSampleRate() < 8000){
            Log.w("AE_COMMON", "\u89c6\u9891\u7684\u97f3\u9891\u91c7\u6837\u7387\u4e0d\u6b63\u786e\uff0c\u5fc5\u987b \u65e98k~48k\u4e4b\u95f4:" + videoFile.getAudioInfo().toString());
        }

        // Valid positions run from -1 to the current chunk count; with three chunks, -1 and 0
        // through 3 pass.
        if (insertAtPosition < -1 || insertAtPosition > videoChannel.getChunks().size()) {
            throw new InvalidVideoSourceException();
        }

        Chunk chunk = new Chunk(videoFile, 2);
        chunk.setChunkIndex(insertAtPosition);
        chunk.setInserted(true);
        chunk.setBegin(0);
        chunk.setChannelBegin(0.0F);
        chunk.setVolume(videoChannel.getVolume());
        chunk.rebuildFrames();
        return chunk;
    }

    /**
     * Uses the same cache and checks as createVideoChunk, then passes the file, effect index and
     * remap flag to the channel's addChunk, which builds and inserts the chunk.
     */
    public Chunk insertVideoChunk(String videoFilePath, int insertAtPosition, int effectIndex, boolean remap) throws InvalidVideoSourceException {
        VideoFile videoFile = videoInfoCache.get(videoFilePath);

        if (videoFile == null) {
            long start = System.currentTimeMillis();
            videoFile = VideoFile.open(videoFilePath);
            if (DebugFlags.VERBOSE) {
                Log.d("AE_PERFORMENCE", "getVideoFileInfo elapse time:" + (System.currentTimeMillis() - start));
            }
            // 缓存 videoInfo
            videoInfoCache.put(videoFilePath, videoFile);
        }

        if (videoFile.getDuration() < 1.8F) {
            throw new InvalidVideoSourceException("\u89c6\u9891\u6587\u4ef6\u592a\u77ed\u4e86:" + videoFile.getDuration());
        }

        if (videoFile.getAudioInfo() == null) {
            throw new InvalidVideoSourceException("\u89c6\u9891\u7684\u97f3\u9891\u8f68\u9053\u4e3a\u7a7a:");
        }

        if (videoFile.getAudioInfo() == null || videoFile.getAudioInfo().getSampleRate() > 48000 || videoFile.getAudioInfo().getSampleRate() < 8000) {
            Log.w("AE_COMMON", "\u89c6\u9891\u7684\u97f3\u9891\u91c7\u6837\u7387\u4e0d\u6b63\u786e\uff0c\u5fc5\u987b \u65e98k~48k\u4e4b\u95f4:" + videoFile.getAudioInfo().toString());
        }

        if (insertAtPosition < -1 || insertAtPosition > videoChannel.getChunks().size()) {
            throw new InvalidVideoSourceException();
        }

        Chunk chunk = videoChannel.addChunk(insertAtPosition, videoFile, effectIndex, remap);
        // A chunk inserted at 0 becomes the first chunk, so the explicit cover is dropped and the
        // new chunk's cover is used.
        if (insertAtPosition == 0) {
            coverImage = null;
        }
        return chunk;
    }

    public Chunk getVideoChunk(int index) {
        return videoChannel.duplicateChunk(index);
    }

    public boolean hasVideoChunk(int index) {
        return videoChannel.isInParallelFrames(index);
    }

    public Chunk removeVideoChunk(int index) {
        Chunk chunk = videoChannel.removeChunk(index);
        // Removing index 0 clears the explicit cover, so getCoverImage reads the new first chunk.
        if (index == 0) {
            coverImage = null;
        }
        return chunk;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }


    /**
     * Creates the map on first access, so this method never returns null.
     */
    public HashMap getMetaDate() {
        if (metaDate == null) {
            metaDate = new HashMap<>();
        }
        return metaDate;
    }

    public float getTotalDuration() {
        return videoChannel.getTotalDuration();
    }

    /**
     * A null or empty path removes the background music along with its volume. Otherwise the
     * AudioFile comes from the cache or is created. Only a newly created file is rate-checked, and
     * a failing one throws before it is cached, so the next call tries it again. An existing
     * channel keeps its volume; only its file and duration change.
     */
    public void setBackgroundMusic(String audioFilePath, String primaryTag, String secondaryTag) throws InvalidVideoSourceException {
        if (audioFilePath == null || audioFilePath.length() == 0) {
            backgroundMusic = null;
            return;
        }

        AudioFile audioFile = audioFileCache.get(audioFilePath);
        if (audioFile == null) {
            audioFile = AudioFile.create(audioFilePath, primaryTag, secondaryTag);
            if (audioFile.getSampleRate() < 8000 || audioFile.getSampleRate() > 48000) {
                throw new InvalidVideoSourceException("audio sample rate must be between 8k and 48k");
            }
            audioFileCache.put(audioFilePath, audioFile);
        }

        if (backgroundMusic == null) {
            backgroundMusic = new AudioChannel();
        }
        backgroundMusic.setAudioFile(audioFile);
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Project_setBackgroundMusic_AudioFile:" + audioFile);
        }
    }

    /**
     * Passes a chunk, such as one from createVideoChunk, to the channel's insertChunk; unlike
     * insertVideoChunk, this does not clear coverImage.
     */
    public void addVideoChunk(Chunk chunk) {
        getVideoChannel().insertChunk(chunk);
    }

    /**
     * A type-2 chunk with text gets its text preview resized. Any other chunk gets a frame from
     * its video file, with the source start scaled by 1,000,000 and rounded; for example, 2.5
     * gives 2500000.
     */
    public void generateChunkCover(Chunk chunk) {
        if (coverHeight <= 0) {
            coverHeight = 100;
        }
        if (chunk.getChunkType() == 2 && chunk.getText() != null) {
            chunk.setCoverBitmap(resizeCoverImage(chunk.getText().getPreviewImage(), coverHeight));
        } else {
            if (DebugFlags.VERBOSE) {
                Log.d("AE_PERSISTENT", "Project_generateBitmap of chunk" + chunk);
            }
            Bitmap frameAtTime = generateCoverBitmap(chunk.getVideoFile().getFilePath(), Math.round(chunk.getSrcBegin() * 1000000L), coverHeight);
            chunk.setCoverBitmap(frameAtTime);
        }
    }

    public String prettyString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Project videoFile:id=" + id);
        for (Iterator iterator = videoInfoCache.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            VideoFile videoInfo = (VideoFile) entry.getValue();
            buffer.append("\n" + videoInfo.prettyString());
        }
        buffer.append("\nVideo channel:").append(videoChannel.prettyString()).append("\bgMusic channel:").append(backgroundMusic == null ? "null" : backgroundMusic.toString());
        return buffer.toString();
    }

    /**
     * With no explicit cover, returns the first chunk's cover bitmap if it has one, without
     * storing it. Otherwise it returns coverImage, which may be null.
     */
    public Bitmap getCoverImage() {
        if (coverImage == null) {
            if (getVideoChannel() != null && getVideoChannel().getChunks() != null && getVideoChannel().getChunks().size() > 0) {

                if (getVideoChannel().getChunks().get(0).getCoverBitmap() != null) {
                    return getVideoChannel().getChunks().get(0).getCoverBitmap();
                }
            }
        }
        return coverImage;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setMetaDate(HashMap<String, Serializable> metaDate) {
        this.metaDate = metaDate;
    }

    @Override
    public String toString() {
        return prettyString();
    }

    /**
     * Sets the channel volume, which createVideoChunk copies into new chunks, and pushes the same
     * volume to every existing chunk.
     */
    public void setVideoVolume(float volume) {
        if (videoChannel == null) {
            return;
        }

        videoChannel.setVolume(volume);
        if (videoChannel.getChunks() != null) {
            for (Chunk chunk : videoChannel.getChunks()) {
                chunk.setVolume(volume);
            }
        }

    }

    public void setCoverImage(Bitmap coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Swaps two entries of the live chunk list, clears the cover if slot 0 is involved, then
     * refreshes the channel. A bad position makes Collections.swap throw before anything changes.
     */
    public void swapVideoChunks(int pos1, int pos2) {
        Collections.swap(getVideoChannel().getChunks(), pos1, pos2);
        if (pos1 == 0 || pos2 == 0) {
            coverImage = null;
        }
        getVideoChannel().refreshChunks();
    }

    public void setChunkTransition(int index, TransitionStyle style, boolean midTransition) {
        videoChannel.setTransitionStyle(index, style, midTransition);
    }

    /**
     * Width is computed as height*16/9 in integer arithmetic before rounding; height 100 gives
     * 1600/9 = 177. A standard aspect ratio, as judged by BitmapRecycler, selects mode 2, and any
     * other ratio selects mode 1.
     */
    public Bitmap resizeCoverImage(Bitmap bitmap, int height) {
        int width = Math.round((height * 16) / 9);
        if (BitmapRecycler.isStandardRatio(bitmap.getWidth() / (float) bitmap.getHeight())) {
            return BitmapRecycler.resizeBitmap(bitmap, width, height, 2);
        } else {
            return BitmapRecycler.resizeBitmap(bitmap, width, height, 1);
        }
    }

    /**
     * Trimming is done by the channel; when verbose logging is on, the chunk is logged before and
     * after.
     */
    public void resizeChunk(Chunk chunk, float srcTimeBegin, float srcTimeEnd) {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Project_resizeChunk befor srcTimeBegin:" + srcTimeBegin + ", srcTimeEnd:" + srcTimeEnd + ", chunk:" + chunk);
        }
        videoChannel.trimChunk(chunk, srcTimeBegin, srcTimeEnd);
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Project_resizeChunk after srcTimeBegin:" + srcTimeBegin + ", srcTimeEnd:" + srcTimeEnd + ", chunk:" + chunk);
        }
    }

}
