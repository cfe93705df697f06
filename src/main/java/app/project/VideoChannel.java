/*
 * Keeps one video timeline as an ordered list of chunks plus a list of transitions; refreshChunks
 * reads transition i-1 as a chunk's incoming transition and transition i as its outgoing one, so
 * transition i sits between chunk i and chunk i+1. The add, insert, duplicate and remove methods
 * keep this pairing when they change the lists. refreshChunks lays out each chunk's frame range
 * and times in order, lets the chunk apply its neighbouring transitions, records the channel
 * duration and drops the cached overlap indexes. insertChunk, duplicateChunk, removeChunk and
 * setTransitionStyle always refresh. addChunk and setChunkSrcRange refresh only on request, and
 * trimChunk and clearSlowMotion never do. The lookups by frame index, time or key frame depend on
 * the layout from the last refresh.
 */
package app.project;

import android.util.Log;

import app.export.DebugFlags;
import cn.jaltetra.ae.exceptions.EffectRuntimeException;
import cn.jaltetra.ae.model.Transition;
import cn.jaltetra.ae.model.TransitionStyle;

import java.util.ArrayList;

public class VideoChannel {

    /**
     * Timeline order; after a refresh each chunk's chunkIndex equals its position here.
     */
    public ArrayList<Chunk> chunks;
    public ArrayList<Transition> transitions;
    /**
     * End time in seconds of the last chunk, set by refreshChunks; it stays 0 when there are no
     * chunks.
     */
    public float chunksDuration;
    /**
     * Lazy cache of overlapping frame indexes; null means it must be rebuilt, and refreshChunks
     * resets it to null.
     */
    public ArrayList<Integer> parallelIndexes;


    /**
     * Copied into a chunk only when addChunk creates it; setVolume changes just this field.
     */
    public float volume = 1;

    public VideoChannel() {
        super();
        chunks = new ArrayList<Chunk>();
        transitions = new ArrayList<Transition>();
    }

    /**
     * Finds the key frame closest to a time in seconds. The chunks are scanned in list order, and
     * the first chunk whose [ptsBegin, ptsEnd] contains the time and that yields a key frame wins.
     * Where chunks overlap at a transition, a chunk that yields nothing lets the scan move on to
     * the next one.
     */
    public VideoPosition findClosestKeyFrame(float findPts) {
        // Seconds to microseconds, e.g. 2.5 becomes 2,500,000.
        long desiredPtsInChannel = Math.round(findPts * 1000000f);
        Chunk arriveChunk = null;
        FrameInfo fileFrame = null;
        FrameInfo closestFrameInfo = null;
        for (Chunk c : this.chunks) {
            if (c.getPtsBegin() <= findPts
                    && findPts <= c.getPtsEnd()) {
                arriveChunk = c;
                closestFrameInfo = c.findClosestKeyFrameInChannel(desiredPtsInChannel);
                if (closestFrameInfo != null) {
                    fileFrame = c.getFileFrameByChunkIndex(closestFrameInfo.getIndex());
                    break;
                }
            }
        }

        // Reached when no chunk covers the time, or when no covering chunk found a key frame.
        if (closestFrameInfo == null) {
            if (DebugFlags.VERBOSE) {
                Log.w("AE_COMMON",
                        "VideoChannel_getClosestKeyFrameInfoInChannelByChannelPts can not find closest frame of desiredPtsInChannel:" + desiredPtsInChannel
                                + " in chunk:" + this);
            }
            return null;
        }

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON",
                    "VideoChannel_getClosestKeyFrameInfoInChannelByChannelPts find closest frame of desiredPtsInChannel:" + desiredPtsInChannel
                            + "closestFrame:" + closestFrameInfo
                            + " chunk:" + this);
        }

        return new VideoPosition(arriveChunk, fileFrame, closestFrameInfo);
    }

    public void printInfo() {
        if (DebugFlags.PRINT_CHANNEL_INFO) {
            Log.d("AE_COMMON", "VideoChannel_printInfo:\n");
            for (int i = 0; i < this.chunks.size(); i++) {
                Chunk c = this.chunks.get(i);
                c.logFrameInfo();
            }
        }
    }

    // Frame indexes where a chunk overlaps the next one; cached until the next refresh
    public ArrayList<Integer> getParallelIndexes2() {
        if (this.parallelIndexes == null) {
            this.parallelIndexes = new ArrayList<Integer>();
            // Only neighbouring chunks are compared, so an empty or single-chunk channel gives an
            // empty list.
            for (int i = 0; i < this.chunks.size() - 1; i++) {
                Chunk currentChunk = this.chunks.get(i);
                Chunk nextChunk = this.chunks.get(i + 1);
                // For example, if one chunk ends at 100 and the next begins at 90, indexes 90 to
                // 99 are added.
                if (currentChunk.getEnd() > nextChunk.getBegin()) {
                    for (int j = nextChunk.getBegin(); j < currentChunk.getEnd(); j++) {
                        this.parallelIndexes.add(j);
                    }
                }
            }
        }

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Chunk_getParallelIndexes_chunks" + this.chunks + ",indexs:" + parallelIndexes);
        }

        return this.parallelIndexes;
    }

    /**
     * Inserts a new chunk for the file at index, or appends it when index is -1. Files shorter
     * than 1.8 s are rejected.
     */
    public Chunk addChunk(int index, VideoFile videoFile, int frameIndex, boolean refresh) {
        if (videoFile.getDuration() < 1.8F) {
            throw new EffectRuntimeException("video File too shot");
        }

        Chunk chunk = new Chunk(videoFile, frameIndex);

        if (index == -1) {
            index = this.chunks.size();
        }

        this.chunks.add(index, chunk);

        if (this.chunks.size() > 1) {
            Transition t = Transition.createDefaultTransition();
            // When the chunk is appended, its transition goes before it (at index-1); otherwise it
            // goes at index, between the new chunk and the one pushed right. For example, putting
            // C into [A,B] at 1 gives [A,C,B], with the new transition between C and B.
            if (index == this.chunks.size() - 1) {
                this.transitions.add(index - 1, t);
            } else {
                this.transitions.add(index, t);
            }
        }

        chunk.setVolume(getVolume());

        // Without a refresh, begin, end and times of every chunk stay as they were until
        // refreshChunks runs.
        if (refresh) {
            refreshChunks();
        }

        return chunk;
    }

    public void refreshChunks() {
        // begin is the next free frame index in the channel, and prevChunkEndTime is the previous
        // chunk's end time in seconds.
        int begin = 0;
        float prevChunkEndTime = 0;
        for (int i = 0; i < this.chunks.size(); i++) {
            Chunk c = this.chunks.get(i);
            Transition prevTransition = null;
            Transition nextTransition = null;
            if (i > 0) {
                prevTransition = this.transitions.get(i - 1);
            }
            if (i < this.transitions.size()) {
                nextTransition = this.transitions.get(i);
            }

            VideoFile vf = c.getVideoFile();
            FrameInfo frameInfoBegin = vf.getFrameInfo(c.getSrcBegin());
            FrameInfo frameInfoEnd = vf.getFrameInfo(c.getSrcEnd());
            {
                // Shifts the start by the frame count the chunk reports for its incoming
                // transition; the first chunk passes null.
                int leftCount = c.countTransitionFrames(prevTransition);
                c.setBegin(begin + leftCount);
            }

            {
                // The channel span equals the source span, e.g. begin 10, srcBegin 30, srcEnd 80
                // gives end 60.
                c.setEnd(c.getBegin() + c.getSrcEnd() - c.getSrcBegin());
            }
            // Frame pts are in microseconds, so they are divided to get seconds.
            c.setFileBegin(frameInfoBegin.getPts() / 1000000f);
            c.setFileEnd(frameInfoEnd.getPts() / 1000000f);
            Chunk prevChunk = null;
            if (i > 0) {
                prevChunk = this.chunks.get(i - 1);
            }

            // Set before applyTransitions and relied on by getNextChunk and findChunkAfter.
            c.setChunkIndex(i);
            c.applyTransitions(prevChunk, prevChunkEndTime, prevTransition, nextTransition);
            // The next chunk starts one past this end, before its own transition shift.
            begin = c.getEnd() + 1;
            prevChunkEndTime = c.getPtsEnd();
        }
        {
            this.chunksDuration = prevChunkEndTime;
        }
        {
            // Chunk ranges may have changed, so the overlap cache must be rebuilt on the next
            // request.
            this.parallelIndexes = null;
        }
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON",
                    "VideoChannel_refreshChunks_AFTER_edited:" + prettyString());
        }
    }

    /***
     * Trims one chunk to the given start and end time.
     */
    public void trimChunk(Chunk chunk, float startTime, float endTime) {
        // Rejects a missing chunk, an end past the file duration, a negative start and a span
        // under 1.8 s. There is no refresh here, so the layout stays stale until refreshChunks
        // runs.
        if (chunk == null) {
            throw new EffectRuntimeException("invalid chunk index");
        }

        {
            if (endTime > chunk.getVideoFile().getDuration()) {
                throw new EffectRuntimeException("srcEndTime > chunk.getVideoFile().getDuration()");
            }
        }

        if (startTime < 0) {
            throw new EffectRuntimeException(" srcBeginTime < 0");
        }

        if (endTime - startTime < 1.8F) {
            throw new EffectRuntimeException("chunk duration too shot");
        }
        chunk.trimToTime(startTime, endTime);

    }

    /***
     * Duplicates one chunk and inserts the copy right after it.
     */
    public Chunk duplicateChunk(int index) {
        // Copies the chunk and inserts the copy at index+1, together with a new transition at
        // index.
        Chunk chunk = this.chunks.get(index);
        if (chunk == null) {
            throw new EffectRuntimeException("invalid chunk index");
        }

        Chunk newChunk = new Chunk(chunk);
        Transition t = null;
        // A chunk that is not last copies its outgoing transition, and the last chunk copies the
        // last transition. With no transitions, a default one is used. For example, duplicating A
        // in [A,B] with T gives [A,A',B] with transitions [copy of T, T].
        if (index < (this.chunks.size() - 1) && this.transitions.size() > index) {
            t = new Transition(this.transitions.get(index));
        } else if (index == (this.chunks.size() - 1) && this.transitions.size() > 0) {
            t = new Transition(this.transitions.get(this.transitions.size() - 1));
        } else {
            t = Transition.createDefaultTransition();
        }
        this.chunks.add(index + 1, newChunk);
        this.transitions.add(index, t);

        refreshChunks();

        return newChunk;
    }

    public boolean isInParallelFrames(int index) {
        // Uses the cached overlap list, so it reflects the last refresh; contains() is a linear
        // scan.
        ArrayList<Integer> indexes = getParallelIndexes2();

        boolean inParallel = indexes.contains(index);

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Chunk_isInParallerFrames_:" + inParallel + ", frameIndex:" + index + ",getParallelIndexes():" + getParallelIndexes2().toString());
        }
        return inParallel;
    }

    /***
     * Removes one chunk together with its transition.
     */
    public Chunk removeChunk(int index) {
        // A chunk that is not last loses its outgoing transition, and the last chunk loses its
        // incoming one. For example, removing B from [A,B,C] drops the B-C transition, so the A-B
        // transition now joins A and C. A lone chunk has no transition to drop.
        if (this.chunks.size() > 1) {
            if (index < this.chunks.size() - 1) {
                this.transitions.remove(index);
            }

            if (index == this.chunks.size() - 1) {
                this.transitions.remove(index - 1);
            }
        }

        Chunk chunk = this.chunks.remove(index);
        refreshChunks();
        return chunk;
    }

    /**
     * Drops the slow motion of every chunk.
     */
    public void clearSlowMotion() {
        // Does not refresh the layout.
        for (Chunk chunk : chunks) {
            chunk.clearSlowMotion();
        }
    }

    public ArrayList<Chunk> getChunks() {
        return chunks;
    }

    /**
     * Adds the debug-flag extra time to the laid-out duration.
     */
    public float getTotalDuration() {
        return this.chunksDuration + DebugFlags.EXTRA_DURATION;
    }

    public ArrayList<Transition> getTransitions() {
        return transitions;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Prints each chunk followed by its outgoing transition, joined with "--".
     */
    public String prettyString() {
        StringBuffer sb = new StringBuffer();
        sb.append("VideoChannel:");
        sb.append(getChunksDuration() + "s,");
        sb.append("Chunks:");
        for (int i = 0; i < this.chunks.size(); i++) {
            Chunk chunk = this.chunks.get(i);
            sb.append(chunk.prettyString());
            if (i < (this.chunks.size() - 1)) {
                sb.append("--");
            }

            if (i < this.transitions.size()) {
                Transition t = this.transitions.get(i);
                sb.append(t.prettyString());
                sb.append("--");
            }
        }
        sb.append(" ");
        return sb.toString();
    }

    /**
     * Depends on chunkIndex matching the list position, which holds only after a refresh.
     */
    public Chunk getNextChunk(Chunk chunk) {
        if (chunk == null) return null;
        int current = chunk.getChunkIndex();
        int next = current + 1;
        if (next < getChunks().size()) {
            return getChunks().get(next);
        } else {
            return null;
        }
    }

    /**
     * Uses the chunk's own chunkIndex as the insert position, with -1 meaning append. Transitions
     * are placed as in addChunk and a refresh always follows; unlike addChunk, the chunk's volume
     * is not set here.
     */
    public void insertChunk(Chunk newChunk) {
        int insertAt = newChunk.getChunkIndex();
        if (insertAt == -1) {
            insertAt = this.chunks.size();
        }

        this.chunks.add(insertAt, newChunk);

        if (this.chunks.size() > 1) {
            Transition t = Transition.createDefaultTransition();
            if (insertAt == this.chunks.size() - 1) {
                this.transitions.add(insertAt - 1, t);
            } else {
                this.transitions.add(insertAt, t);
            }
        }

        refreshChunks();
    }

    public boolean isLastChunk(Chunk chunk) {
        // Compares by identity, not by equals().
        return chunks != null && !chunks.isEmpty() && chunk != null && chunks.get(chunks.size() - 1) == chunk;
    }

    /**
     * Replaces the list as given; refreshChunks reads it by position against the chunks.
     */
    public void setTransitions(ArrayList<Transition> transitions) {
        this.transitions = transitions;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Uses the half-open range [begin, end). In an overlap two chunks can match, and with no match
     * the list is empty.
     */
    public ArrayList<Chunk> getChunksByIndex(long decodeFrameIndexInChannel) {
        if (DebugFlags.LOG_CHUNK_LOOKUP) {
            Log.d("AE_COMMON", "VideoChannel_getChunksByIndexInChannel:" + "decodeFrameIndexInChannel:" + decodeFrameIndexInChannel);
        }

        ArrayList<Chunk> result = new ArrayList<Chunk>();
        for (Chunk c : chunks) {
            if (decodeFrameIndexInChannel >= c.getBegin() && decodeFrameIndexInChannel < c.getEnd()) {
                result.add(c);
            }
        }

        if (DebugFlags.LOG_CHUNK_LOOKUP) {
            Log.d("AE_COMMON", "VideoChannel_getChunksByIndexInChannel:" + "result:" + result);
        }
        return result;
    }

    @Override
    public String toString() {
        return prettyString();
    }

    public ArrayList<Chunk> getChunksByTime(long decodeFrameIndexInChannel) {
        // The argument is treated as microseconds: 3,000,000 becomes 3.0 s, matched against the
        // closed range [ptsBegin, ptsEnd].
        float seconds = decodeFrameIndexInChannel / 1000000f;
        ArrayList<Chunk> result = new ArrayList<Chunk>();
        for (Chunk c : chunks) {
            if (seconds >= c.getPtsBegin() && seconds <= c.getPtsEnd()) {
                result.add(c);
            }
        }
        return result;
    }

    public float getChunksDuration() {
        return chunksDuration;
    }

    /**
     * When allInVideoChannel is true the index is ignored; either way the layout is refreshed,
     * since styles can change transition frame counts.
     */
    public void setTransitionStyle(int index, TransitionStyle style, boolean allInVideoChannel) {
        if (allInVideoChannel) {
            for (Transition tr : transitions) {
                tr.setStyle(style);
            }
        } else {
            Transition transition = transitions.get(index);
            transition.setStyle(style);
        }
        refreshChunks();
    }

    public void setChunkSrcRange(Chunk chunk, int srcBegin, int srcEnd, boolean needRefresh) {
        if (chunk == null) {
            throw new EffectRuntimeException("invalid chunk index");
        }
        chunk.setSrcBegin(srcBegin);
        chunk.setSrcEnd(srcEnd);
        // Skips the refresh when it is not asked for or when the chunk reports isInserted().
        if (needRefresh && !chunk.isInserted()) {
            refreshChunks();
        }
    }

    /**
     * Returns the first chunk after halfMovedChunk in index order whose closed range [begin, end]
     * holds the frame index, or null. halfMovedChunk must be non-null because its chunkIndex is
     * read; the end here is inclusive, unlike getChunksByIndex.
     */
    public Chunk findChunkAfter(long decodeFrameIndexInChannel, Chunk halfMovedChunk) {
        if (DebugFlags.LOG_CHUNK_LOOKUP) {
            Log.d("AE_COMMON", "VideoChannel_getChunksByIndexInChannel:" + "decodeFrameIndexInChannel:" + decodeFrameIndexInChannel);
        }

        Chunk result = null;
        for (Chunk c : chunks) {
            if (c != halfMovedChunk && c.getChunkIndex() > halfMovedChunk.getChunkIndex() &&
                    decodeFrameIndexInChannel >= c.getBegin() && decodeFrameIndexInChannel <= c.getEnd()) {
                result = c;
                break;
            }
        }

        if (DebugFlags.LOG_CHUNK_LOOKUP) {
            Log.d("AE_COMMON", "VideoChannel_getChunksByIndexInChannel:" + "result:" + result);
        }
        return result;
    }

}
