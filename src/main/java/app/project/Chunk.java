/*
 * Models one clip of a timeline cut from a VideoFile. It keeps an inclusive range of file frames
 * (srcBegin..srcEnd), the matching range of chunk frame indices in the channel (begin..end), and
 * file, channel, pts and audio times for that range. rebuildFrames and applyTransitions regenerate
 * frameInfos and ptsToIndex by walking the file frames from a channel start time, stretching gaps
 * that fall inside slow-motion ranges; both then re-anchor the zoom points and the text range to
 * the new indices. The lookups by time, pts or key frame search that rebuilt list, so one of those
 * two calls must run first. Slow motion is edited in two steps, startSlowMotion/stopSlowMotion
 * into a pending list and then commitSlowMotion, and it reaches frame times only when a rebuild
 * runs afterwards.
 */
package app.project;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.export.DebugFlags;
import app.encode.DebugLog;
import cn.jaltetra.ae.exceptions.EffectRuntimeException;
import cn.jaltetra.ae.model.SlowMotionItem;
import cn.jaltetra.ae.model.Text;
import cn.jaltetra.ae.model.Transition;
import cn.jaltetra.ae.model.ZoomItem;

import java.util.ArrayList;
import java.util.HashMap;

public class Chunk {
    /**
     * Cover image for the chunk; release recycles it, and copyFrom hands the same Bitmap object to
     * the copy.
     */
    public Bitmap coverBitmap;
    public ZoomItem zoomBegin;
    public ZoomItem zoomEnd;
    public ZoomItem zoomMiddle;
    /**
     * Live slow-motion ranges, keyed by file frame index; getSlowMotionAt consults them during
     * rebuilds, getSlowMotionPtsDelta sums them, and commitSlowMotion replaces the whole list.
     */
    public ArrayList<SlowMotionItem> slowMotionItems;
    /**
     * Ranges collected by stopSlowMotion; they do not affect frame timing until commitSlowMotion
     * moves this list into slowMotionItems and sets this field to null.
     */
    public ArrayList<SlowMotionItem> pendingSlowMotions;
    /**
     * Gate for getZoomItems: a middle zoom point is returned only while this is true and the point
     * passes isZoomMiddleValid.
     */
    public boolean hasMiddleZoom = false;
    public ArrayList<FrameBitmap> overlays;
    public Text text;
    public float volume = 1.0f;
    public boolean inserted = false;
    /**
     * Inclusive chunk frame indices in the channel; end stays -1 until rebuildFrames sets it to
     * begin + srcEnd - srcBegin.
     */
    public int begin = 0, end = -1;
    public int chunkIndex = 0;

    // 1: 图片, 2: 标题, 其他: 视频
    public int chunkType;

    public VideoFile videoFile;
    /**
     * Chunk range in the source file in seconds; trimToTime derives both values from frame pts in
     * microseconds divided by 1,000,000.
     */
    public float fileBegin;
    public float fileEnd;
    /**
     * Channel start and end in seconds; rebuildFrames gives the first frame the pts channelBegin,
     * and applyTransitions overwrites both values with transition-adjusted times.
     */
    public float channelBegin;
    public float channelEnd;
    /**
     * Inclusive file frame indices; the constructor covers the whole file, 0 to frameCount - 1.
     */
    public int srcBegin = 0, srcEnd = -1;
    /**
     * Channel times of the first and last rebuilt frame; unlike channelEnd, ptsEnd includes the
     * extra time added by slow motion.
     */
    public float ptsBegin, ptsEnd;
    /**
     * Source-time range for audio; rebuildFrames copies fileBegin/fileEnd here, and
     * applyTransitions trims half a transition from each side whose transition has an odd style
     * value.
     */
    public float audioBegin = 0, audioEnd = 0;

    public String filterName = "curve/default.acv";

    public float startOffset = 0;

    /**
     * File frame index passed to startSlowMotion; -1 means no range is open, and stopSlowMotion
     * rejects that case.
     */
    public int slowMotionStartIndex = -1;

    /**
     * Maps each rebuilt frame's channel pts in microseconds to its chunk index, for exact lookups
     * in getFrameInfoByPts; when two frames share a pts, the later index overwrites the earlier.
     */
    public HashMap<Long, Integer> ptsToIndex;

    /**
     * Rebuilt frames in channel order, carrying chunk indices begin..end and channel pts; null
     * until rebuildFrames or applyTransitions runs.
     */
    public ArrayList<FrameInfo> frameInfos;

    public Transition transitionOut;
    public Transition transitionIn;
    /**
     * Chunk indices of the frames where the transitions are anchored, or -1 when there is no
     * transition or no frame was found.
     */
    public int transitionOutIndex = -1;
    public int transitionInIndex = -1;

    /**
     * -1 marks the slow-motion total as not yet computed; rebuildFrames, applyTransitions and
     * copyFrom reset it to -1 so the next getSlowMotionPtsDelta recomputes it.
     */
    public long ptsSlowDeltaCache = -1;


    public int getTransitionOutIndex() {
        return transitionOutIndex;
    }

    public void setPtsBegin(float ptsBegin) {
        this.ptsBegin = ptsBegin;
    }

    public Transition getTransitionOut() {
        return transitionOut;
    }

    public void setPtsEnd(float ptsEnd) {
        this.ptsEnd = ptsEnd;
    }

    public void setOverlays(ArrayList<FrameBitmap> overlays) {
        this.overlays = overlays;
    }

    public ArrayList<FrameBitmap> getOverlays() {
        // Title chunks (type 2) report no overlays, whatever the field holds.
        if (chunkType == 2) return null;
        return this.overlays;
    }

    public void setChannelBegin(float channelBegin) {
        this.channelBegin = channelBegin;
    }

    public float getChannelBegin() {
        return channelBegin;
    }

    public void setChannelEnd(float channelEnd) {
        this.channelEnd = channelEnd;
    }

    public float getChannelEnd() {
        return channelEnd;
    }

    public void setFileBegin(float fileBegin) {
        this.fileBegin = fileBegin;
    }

    public float getFileBegin() {
        return fileBegin;
    }

    public void setFileEnd(float fileEnd) {
        this.fileEnd = fileEnd;
    }

    public float getFileEnd() {
        return fileEnd;
    }

    public ZoomItem[] getZoomItems() {
        // Missing end points are created on demand as identity zooms (offset 0,0, scale 1.0)
        // anchored at the chunk's first and last frames, so the array always has at least two
        // entries.
        if (zoomBegin == null) {
            createZoomBegin(0, 0, 1.0f);
        }
        if (zoomEnd == null) {
            createZoomEnd(0, 0, 1.0f);
        }
        // A middle point whose file time is not strictly inside fileBegin..fileEnd is left out, so
        // trimming the chunk can drop it without clearing the field.
        if (hasMiddleZoom() && zoomMiddle != null) {
            if (isZoomMiddleValid())
                return new ZoomItem[]{zoomBegin, zoomMiddle, zoomEnd};
            else {
                return new ZoomItem[]{zoomBegin, zoomEnd};
            }

        }
        return new ZoomItem[]{zoomBegin, zoomEnd};
    }

    public boolean hasFilter() {
        // Filter names "none" and "no" are matched without regard to case.
        return filterName != null && filterName != ""
                && !filterName.equalsIgnoreCase("none")
                && !filterName.equalsIgnoreCase("no");
    }

    public boolean hasSlowMotion() {
        return slowMotionItems != null && slowMotionItems.size() > 0;
    }

    public void setInserted(boolean inserted) {
        this.inserted = inserted;
    }

    /**
     * Trims the chunk to file times: the start snaps to the key frame VideoFile picks as closest,
     * and the end snaps to the closest frame of any kind. The pts values are in microseconds.
     */
    public void trimToTime(float beginTimeSecInFile, float endTimeSecInFile) {
        FrameInfo closeBegin = getVideoFile().getClosestKeyFrameByTime(beginTimeSecInFile);
        float actureBeginTime = closeBegin.getPts() / 1000000f;
        FrameInfo closeEnd = getVideoFile().getCloseFrameInfoByTime(endTimeSecInFile);
        float actureEndTime = closeEnd.getPts() / 1000000f;
        // The check runs before any field is assigned, so a rejected trim leaves the chunk
        // unchanged; for example a key frame at 2.0 s and an end frame at 3.5 s give 1.5 s, which
        // is under 1.8 s and throws.
        if (actureEndTime - actureBeginTime < 1.8f) {
            throw new EffectRuntimeException("chunk duration too shot: actureEndTime:" + actureEndTime + ", actureEndTime:" + actureEndTime + ", chunk:" + prettyString());
        }
        // The indices and times come from the same snapped frames, so srcBegin/srcEnd and
        // fileBegin/fileEnd stay consistent.
        this.srcBegin = closeBegin.getIndex();
        this.srcEnd = closeEnd.getIndex();
        this.setFileBegin(closeBegin.getPts() * 1.0f / 1000000);
        this.setFileEnd(closeEnd.getPts() * 1.0f / 1000000);
        //重建帧, 应用变速
        rebuildFrames();
    }

    public boolean isInserted() {
        return inserted;
    }


    public void setHasMiddleZoom(boolean hasMiddleZoom) {
        this.hasMiddleZoom = hasMiddleZoom;
    }

    public boolean hasMiddleZoom() {
        return hasMiddleZoom;
    }

    /** Set when the middle zoom point was moved since it was loaded. */
    public boolean zoomMiddleChanged = false;

    public void markZoomMiddleChanged() {
        this.zoomMiddleChanged = true;
    }

    /**
     * Writes the chunk's index ranges, channel times and every rebuilt frame to the debug log.
     */
    public void logFrameInfo() {
        String videoName = videoFile.getFileName();
        String begin = " begin:(" + this.begin + "-" + this.end + "),";
        String srcBegin = " srcBegin:(" + this.srcBegin + "-" + this.srcEnd + ").";
        String beginTime = " time:(" + this.getChannelBegin() + "-" + this.getChannelEnd() + "),";
        String ptsTime = " pt:(" + this.ptsBegin + "-" + this.ptsEnd + "),";
        StringBuilder content = new StringBuilder();
        content.append("Chunk frameInfo:\n");
        content.append("Chunk:" + videoName + begin + srcBegin + beginTime + ptsTime);
        content.append("\n");
        content.append(describeFrames());
        DebugLog.logLong("AE_COMMON", content.toString());
    }


    /**
     * Regenerates the frame list from the file frames srcBegin..srcEnd. Chunk indices count up
     * from begin, and channel pts start at channelBegin and advance by each file gap, plus (speed
     * - 1) times that gap inside a slow-motion range. This also refreshes end, the channel times,
     * the audio range, the zoom anchors and the text indices.
     */
    public void rebuildFrames() {

        //根据视频文件中的帧,除以变速处理的数值,生成处理后的帧

        audioBegin = fileBegin;
        // The audio range is reset to the full file range here; applyTransitions is where it gets
        // narrowed.
        audioEnd = fileEnd;

        // Example: begin 100, srcBegin 10, srcEnd 14 gives end 104, one chunk index per file
        // frame.
        this.setEnd(begin + srcEnd - srcBegin);
        // channelEnd uses the unstretched file duration; ptsEnd, set after the loop, is the value
        // that includes slow motion.
        this.setChannelEnd(channelBegin + fileEnd - fileBegin);
        this.setPtsBegin(channelBegin);
        this.setPtsEnd(channelEnd);


        //遍历帧,逐个修正pts_time
        ArrayList<FrameInfo> frameInfos = new ArrayList<>();
        HashMap<Long, Integer> ptsToIndex = new HashMap<>();
        long originBeginPts = -1;
        // Example: channelBegin 2.0 s makes the first frame's pts 2,000,000 us, whatever its pts
        // in the file.
        long ptsTime = (long) Math.round(channelBegin * 1000000f);
        long lastSlowPts = 0;

        int beginIndex = this.srcBegin;
        int index = begin;
        while (beginIndex <= this.srcEnd) {
            FrameInfo originFrameInfo = videoFile.getFrameInfo(beginIndex);
            // The first frame has no predecessor, so it keeps the start pts; each later frame adds
            // the gap from the previous file frame, so gaps accumulate and are never measured from
            // the first frame.
            if (originBeginPts >= 0) {
                //计算得到这一帧的pts
                long originDelta = originFrameInfo.getPts() - originBeginPts;
                //应用变速
                SlowMotionItem slowMotion = getSlowMotionAt(beginIndex);
                float speed = 1.0f;
                lastSlowPts = 0;
                if (slowMotion != null) {
                    speed = slowMotion.getSpeed();
                    // With speed 2 and a 33333 us gap, the extra is 33333, so the frame lands
                    // 66666 us after the previous one. lastSlowPts is reset for every frame, so
                    // outside a slow-motion range nothing extra is added.
                    lastSlowPts = (long) Math.round(originDelta * (speed - 1));
                }
                // Example: file frames 33,333 us apart at normal speed give channel pts 2,000,000,
                // 2,033,333, 2,066,666 and so on.
                ptsTime += originDelta + lastSlowPts;
            }


            //构造帧索引
            FrameInfo frame = new FrameInfo(index, ptsTime, originFrameInfo.isKeyFrame());
            //保存
            frameInfos.add(frame);
            // The pts-to-index map is filled in the same pass, so it always matches frameInfos
            // exactly.
            ptsToIndex.put(ptsTime, index);
            originBeginPts = originFrameInfo.getPts();
            index++;
            beginIndex++;
        }

        // ptsEnd becomes the last frame's pts, which includes any slow-motion stretch, and not the
        // end of that frame's display time.
        this.setPtsEnd(ptsTime * 1.0f / 1000000f);
        this.frameInfos = frameInfos;
        this.ptsToIndex = ptsToIndex;
        // 更新zoom信息
        if (this.zoomBegin != null) {
            createZoomBegin(this.zoomBegin.getxOffset(), this.zoomBegin.getyOffset(),
                    this.zoomBegin.getScaleRate());
        }
        if (this.zoomEnd != null) {
            createZoomEnd(this.zoomEnd.getxOffset(), this.zoomEnd.getyOffset(),
                    this.zoomEnd.getScaleRate());
        }
        if (this.zoomMiddle != null) {
            createZoomMiddle(this.zoomMiddle.getxOffset(), this.zoomMiddle.getyOffset(),
                    this.zoomMiddle.getScaleRate(), this.zoomMiddle.getTimeSecInFile());
        }
        // Non-title chunks keep the text tied to its file frames and only remap the chunk indices;
        // title chunks stretch the text over the whole chunk.
        if (chunkType != 2)
            updateTextChannelIndices();
        if (chunkType == 2) {
            syncTextToChunk();
        }
        // The slow-motion items may have changed since the last rebuild, so the cached total is
        // dropped.
        ptsSlowDeltaCache = -1;
    }

    /**
     * Sets the text to span the whole chunk: chunk indices begin..end, file frame indices
     * srcBegin..srcEnd, and times taken from the file pts of the chunk's first and last frames.
     * Title chunks return early; syncTextToChunk handles them.
     */
    public void updateTextRange() {
        if (this.text == null) return;
        if (this.chunkType == 2)
            return;  //本身不处理，由自主控制
        //更新text中文件帧索引，通道帧索引
        int beginChannel = this.getBegin();
        FrameInfo beginChannelFrame = this.getFileFrameByChunkIndex(beginChannel);
        float beginChannelTime = beginChannelFrame.getPts() / 1000000f;
        int endChannel = this.getEnd();
        FrameInfo endChannelFrame = this.getFileFrameByChunkIndex(endChannel);
        float endChannelTime = endChannelFrame.getPts() / 1000000f;

        this.text.setBeginFrameIndexInChannel(beginChannel);
        this.text.setBeginTimeSecInFile(beginChannelTime);

        this.text.setEndFrameIndexInChannel(endChannel);
        this.text.setEndTimeSecInFile(endChannelTime);

        this.text.setBeginFrameIndexInFile(this.getSrcBegin());
        this.text.setEndFrameIndexInFile(this.getSrcEnd());
    }



    public void clearSlowMotionStart() {
        slowMotionStartIndex = -1;
    }

    /**
     * Valid only when the middle point's file time is strictly between fileBegin and fileEnd; a
     * point exactly on either edge is rejected.
     */
    public boolean isZoomMiddleValid() {
        boolean valid = zoomMiddle != null &&
                !(zoomMiddle.getTimeSecInFile() >= getFileEnd())
                && !(zoomMiddle.getTimeSecInFile() <= getFileBegin());
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Chunk_valideZommMiddle:" + valid + ",zoomMiddle:" + zoomMiddle + ",chunk:" + this);
        }
        return valid;
    }

    /**
     * Linear search through frameInfos by chunk index; returns null with a warning when no frame
     * carries that index, for example an index outside begin..end.
     */
    public FrameInfo getFrameInfoByIndex(int frameIndexInChunk) {
        FrameInfo frameInfo = null;
        for (FrameInfo frame : frameInfos) {
            if (frame.getIndex() == frameIndexInChunk) {
                frameInfo = frame;
                break;
            }
        }
        if (frameInfo == null) {
            Log.w("AE_COMMON", "Chunk_getFrameInfoOfChunkByFrameIndexOfChunk frameIndexInChunk out of bound."
                    + "frameIndexInFile:" + frameIndexInChunk + ", chunk:" + this);
        }
        return frameInfo;
    }


    public FrameInfo getChunkFrameByFileIndex(int fileFrameIndex) {
        // Example: begin 100 and srcBegin 10 map file frame 15 to chunk index 105; a file frame
        // outside srcBegin..srcEnd maps outside the chunk and yields null.
        int chunkFrameIndex = begin + fileFrameIndex - srcBegin;
        FrameInfo frameInfo = getFrameInfoByIndex(chunkFrameIndex);
        return frameInfo;
    }


    public FrameInfo getFileFrameByChunkIndex(int chunkFrameIndex) {
        // Inverse of the mapping above: chunk index 105 with begin 100 and srcBegin 10 reads file
        // frame 15 from the VideoFile, which does not depend on frameInfos.
        int fileFrameIndex = srcBegin + chunkFrameIndex - begin;
        return getVideoFile().getFrameInfo(fileFrameIndex);

    }


    /**
     * Ranges are inclusive at both ends; when ranges overlap, the first one in the list wins.
     */
    public final SlowMotionItem getSlowMotionAt(int fileFrameIndex) {
        if (slowMotionItems == null || slowMotionItems.size() == 0) return null;

        for (SlowMotionItem item : slowMotionItems) {
            if (fileFrameIndex >= item.getBegin() && fileFrameIndex <= item.getEnd()) {
                return item;
            }
        }
        return null;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    /**
     * Rebuilds the frames like rebuildFrames, but places the chunk at the given channel offset. A
     * transition whose style value is odd overlaps the previous chunk: the chunk starts one
     * duration earlier, and the audio loses half a duration at that side. An even style starts the
     * chunk exactly at the offset. It then records the chunk indices of the frames where the
     * transitions are anchored.
     */
    public void applyTransitions(Chunk prev, float startOffsetRelativeToChannel, Transition transitionIn, Transition transitionOut) {
        //应用上一个chunk out的转场
        ArrayList<FrameInfo> frameInfos = new ArrayList<>();
        HashMap<Long, Integer> ptsToIndex = new HashMap<>();

        //视频
        float transitionRelativeChanelBegin = 0;
        float transitionRelativeChanelEnd = 0;
        float fileBegin = this.fileBegin;
        float fileEnd = this.fileEnd;

        if (transitionIn != null) {
            // Example: offset 10 s and an odd-style transition of 1 s start the frames at 9 s and
            // move the audio start to fileBegin + 0.5 s; an even style starts them at 10 s with
            // the audio untouched.
            if (transitionIn.getStyle().getValue() % 2 != 0) {
                transitionRelativeChanelBegin = startOffsetRelativeToChannel - transitionIn.getDuration();
                transitionRelativeChanelEnd = startOffsetRelativeToChannel - transitionIn.getDuration();
                // Only the local copy changes; the fileBegin field keeps its value, and the local
                // copy ends up only in audioBegin.
                fileBegin = fileBegin + transitionIn.getDuration() / 2f;
            } else {
                transitionRelativeChanelBegin = startOffsetRelativeToChannel;
                transitionRelativeChanelEnd = startOffsetRelativeToChannel;

            }
        }

        //遍历帧,逐个修正pts_time

        long originBeginPts = -1;
        // Without a transition in, both channel values stay 0, so the frames start at channel time
        // 0 and the offset argument is ignored.
        long ptsTime = (long) Math.round(transitionRelativeChanelBegin * 1000000f);
        long lastSlowPts = 0;

        int beginIndex = this.srcBegin;
        int index = begin;
        while (beginIndex <= this.srcEnd) {
            FrameInfo originFrameInfo = videoFile.getFrameInfo(beginIndex);
            if (originBeginPts >= 0) {
                //计算得到这一帧的pts
                long originDelta = originFrameInfo.getPts() - originBeginPts;
                //应用变速
                SlowMotionItem slowMotion = getSlowMotionAt(beginIndex);
                float speed = 1.0f;
                lastSlowPts = 0;
                if (slowMotion != null) {
                    speed = slowMotion.getSpeed();
                    lastSlowPts = (long) Math.round(originDelta * (speed - 1));
                }
                ptsTime += originDelta + lastSlowPts;
            }


            //构造帧索引
            FrameInfo frame = new FrameInfo(index, ptsTime, originFrameInfo.isKeyFrame());
            //保存
            frameInfos.add(frame);
            ptsToIndex.put(ptsTime, index);
            originBeginPts = originFrameInfo.getPts();
            index++;
            beginIndex++;
        }


        // Last frame's channel time, including slow motion; it becomes both ptsEnd and channelEnd,
        // so here, unlike rebuildFrames, channelEnd includes the stretch.
        float transitionRelativeChanelEndTmp = ptsTime * 1.0f / 1000000f;
        if (transitionOut != null && transitionOut.getStyle().getValue() % 2 != 0) {
            fileEnd = fileEnd - transitionOut.getDuration() / 2f;
        }

        // fileBegin/fileEnd fields keep the untrimmed range; only the audio range is narrowed for
        // overlapping transitions.
        setAudioBegin(fileBegin);
        setAudioEnd(fileEnd);
        // ptsBegin and channelBegin get the same value, since both transition branches set the two
        // locals equally.
        setPtsBegin(transitionRelativeChanelBegin);
        setPtsEnd(transitionRelativeChanelEndTmp);
        setChannelBegin(transitionRelativeChanelEnd);
        setChannelEnd(transitionRelativeChanelEndTmp);
        this.frameInfos = frameInfos;
        this.ptsToIndex = ptsToIndex;
        this.transitionOut = transitionOut;
        this.transitionIn = transitionIn;
        this.ptsSlowDeltaCache = -1;
        this.transitionOutIndex = -1;
        this.transitionInIndex = -1;
        if (this.transitionIn != null) {
            float transitionInRelativeOffset = 0;
            //应用入点的时候，帧已经切换成应用div*speed后的
            transitionInRelativeOffset = transitionRelativeChanelBegin + (transitionIn.getStyle().getValue() % 2 == 0 ? this.transitionIn.getDuration() / 2 : this.transitionIn.getDuration());

            // getFrameByTime throws for a negative time, which an early chunk start with a long
            // transition can produce.
            FrameInfo trnasIn = getFrameByTime(transitionInRelativeOffset);
            if (trnasIn != null) {
                this.transitionInIndex = trnasIn.getIndex();
            }
        }
        if (this.transitionOut != null) {
            float transitionOutRelativeOffset = 0;
            //此时帧是根据变速后的
            transitionOutRelativeOffset = getPtsEnd() - (this.transitionOut.getStyle().getValue() % 2 == 0 ? this.transitionOut.getDuration() / 2 : this.transitionOut.getDuration());
            FrameInfo transOut = getFrameByTime(transitionOutRelativeOffset);
            if (transOut != null) {
                this.transitionOutIndex = transOut.getIndex();
            }
        }
        // 更新zoom信息
        if (this.zoomBegin != null) {
            createZoomBegin(this.zoomBegin.getxOffset(), this.zoomBegin.getyOffset(),
                    this.zoomBegin.getScaleRate());
        }
        if (this.zoomEnd != null) {
            createZoomEnd(this.zoomEnd.getxOffset(), this.zoomEnd.getyOffset(),
                    this.zoomEnd.getScaleRate());
        }
        if (this.zoomMiddle != null) {
            createZoomMiddle(this.zoomMiddle.getxOffset(), this.zoomMiddle.getyOffset(),
                    this.zoomMiddle.getScaleRate(), this.zoomMiddle.getTimeSecInFile());
        }
        if (chunkType != 2 && text != null)
            updateTextChannelIndices();
        if (text != null && chunkType == 2) {
            syncTextToChunk();
        }

    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Opens a slow-motion range at a file frame inside srcBegin..srcEnd and creates the pending
     * list on first use. Calling this again before stopSlowMotion only moves the start.
     */
    public boolean startSlowMotion(int startIndex) {
        if (startIndex < this.srcBegin || startIndex > this.srcEnd) {
            Log.w("AE_EDIT", "startSlowMotion error, startIndex<this.srcBegin || startIndex>this.srcEnd ");
            return false;
        }
        if (pendingSlowMotions == null) {
            pendingSlowMotions = new ArrayList<>();
        }
        slowMotionStartIndex = startIndex;
        return true;
    }

    /**
     * Closes the open range at endIndex and queues it in pendingSlowMotions. The method needs a
     * prior successful startSlowMotion, an end inside srcBegin..srcEnd and an end strictly after
     * the start; each failure logs and returns false, leaving the open start in place.
     */
    public boolean stopSlowMotion(int endIndex) {
        // After commitSlowMotion this list is null again, so every new range must begin with
        // startSlowMotion, which recreates the list.
        if (pendingSlowMotions == null) {
            Log.w("AE_EDIT", "stopSlowMotion error, slow motion not started,slowMotionItems==null ");
            return false;
        }
        if (slowMotionStartIndex < 0) {
            Log.w("AE_EDIT", "stopSlowMotion error, slow motion not started,slowMotionStartIndex<0" +
                    "startIndex=" + slowMotionStartIndex + ",endIndex=" + endIndex);
            return false;
        }
        if (endIndex < this.srcBegin || endIndex > this.srcEnd) {
            Log.w("AE_EDIT", "startSlowMotion error, startIndex<this.srcBegin || startIndex>this.srcEnd " +
                    "startIndex=" + slowMotionStartIndex + ",endIndex=" + endIndex);
            return false;
        }

        if (endIndex <= slowMotionStartIndex) {
            Log.w("AE_EDIT", "startSlowMotion error, endIndex<=slowMotionStartIndex " +
                    "startIndex=" + slowMotionStartIndex + ",endIndex=" + endIndex);
            return false;
        }
        FrameInfo startFrameInfo = getVideoFile().getFrameInfo(slowMotionStartIndex);
        if (startFrameInfo == null) {
            Log.w("AE_EDIT", "startSlowMotion error, beginFrameInfo==null");
            return false;
        }
        FrameInfo endFrameInfo = getVideoFile().getFrameInfo(endIndex);
        if (endFrameInfo == null) {
            Log.w("AE_EDIT", "startSlowMotion error, endFrameInfo==null");
            return false;
        }

        // The range stores both file frame indices and their file times in seconds, from pts
        // divided by 1,000,000.
        SlowMotionItem item = new SlowMotionItem(slowMotionStartIndex, endIndex,
                startFrameInfo.getPts() * 1.0f / 1000000f,
                endFrameInfo.getPts() * 1.0f / 1000000f
        );
        pendingSlowMotions.add(item);
        // Closing the range clears the start, so the next range needs a new startSlowMotion.
        slowMotionStartIndex = -1;
        return true;
    }

    public int getBegin() {
        return begin;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public int getChunkType() {
        return chunkType;
    }

    public int getEnd() {
        return end;
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * Inclusive frame count, for example srcBegin 10 and srcEnd 14 give 5.
     */
    public int getLength() {
        return srcEnd - srcBegin + 1;
    }

    public ArrayList<SlowMotionItem> getSlowMotionItems() {
        return slowMotionItems;
    }

    public int getSrcBegin() {
        return srcBegin;
    }

    public int getSrcEnd() {
        return srcEnd;
    }

    public Text getText() {
        return text;
    }

    public VideoFile getVideoFile() {
        return videoFile;
    }

    public float getVolume() {
        return volume;
    }

    public ZoomItem getZoomBegin() {
        // Lazy creation matches getZoomItems: an identity zoom anchored at the chunk's first frame
        // and fileBegin.
        if (zoomBegin == null) {
            createZoomBegin(0, 0, 1.0f);
        }
        return zoomBegin;
    }

    public ZoomItem getZoomEnd() {
        if (zoomEnd == null) {
            createZoomEnd(0, 0, 1.0f);
        }
        return zoomEnd;
    }

    public ZoomItem getZoomMiddle() {
        return zoomMiddle;
    }


    /**
     * Builds the middle zoom point at a file time. A time past the file duration leaves the
     * existing point unchanged. The chunk index becomes -1 when no file frame is found or the
     * frame lies outside this chunk.
     */
    public void createZoomMiddle(float xOffset, float yOffset, float scaleRate, float timeSecInFile) {
        if (timeSecInFile > getVideoFile().getDuration())
            return;
        //根据文件时间找到chunk内的帧索引
        FrameInfo fileFrameInfo = getVideoFile().getCloseFrameInfoByTime(timeSecInFile);
        int frameIndexInChunk = -1;
        if (fileFrameInfo != null) {
            // The file frame found by time is translated into a chunk index and looked up in
            // frameInfos, so this needs rebuilt frames.
            FrameInfo frameInfoInChunk = getChunkFrameByFileIndex(fileFrameInfo.getIndex());
            if (frameInfoInChunk != null) {

                frameIndexInChunk = frameInfoInChunk.getIndex();
            }
        }

        this.zoomMiddle = new ZoomItem(xOffset, yOffset, scaleRate, frameIndexInChunk, timeSecInFile);
    }


    /**
     * Anchors the zoom at the chunk's first index and fileBegin, which is why rebuilds recreate it
     * after the range moves.
     */
    public void createZoomBegin(float xOffset, float yOffset, float scaleRate) {
        int frameIndexInChunk = getBegin();
        float timeSecInFile = getFileBegin();
        this.zoomBegin = new ZoomItem(xOffset, yOffset, scaleRate, frameIndexInChunk, timeSecInFile);
    }

    /**
     * Keeps the text on its file frames and recomputes its chunk indices from them; either end
     * falls to -2 when its file frame maps outside the current chunk, for example after a trim.
     */
    public void updateTextChannelIndices() {
        if (this.text == null) return;
        if (this.chunkType == 2) return;  //本身不处理
        int beginFrameIndexInFile = this.text.getBeginFrameIndexInFile();
        int endFrameIndexInFile = this.text.getEndFrameIndexInFile();
        //更新text中文件帧索引，通道帧索引；-2 表示不在chunk内
        FrameInfo beginFrameInChunk = this.getChunkFrameByFileIndex(beginFrameIndexInFile);
        int beginIndex = beginFrameInChunk != null ? beginFrameInChunk.getIndex() : -2;
        FrameInfo endFrameInChunk = this.getChunkFrameByFileIndex(endFrameIndexInFile);
        int endIndex = endFrameInChunk != null ? endFrameInChunk.getIndex() : -2;

        this.text.setBeginFrameIndexInChannel(beginIndex);
        this.text.setEndFrameIndexInChannel(endIndex);
    }


    /**
     * Anchors the zoom at end, which is -1 until rebuildFrames has run.
     */
    public void createZoomEnd(float xOffset, float yOffset, float scaleRate) {
        int frameIndexInChunk = getEnd();
        float timeSecInFile = getFileEnd();
        this.zoomEnd = new ZoomItem(xOffset, yOffset, scaleRate, frameIndexInChunk, timeSecInFile);
    }

    /**
     * Stretches the text over the whole chunk, in chunk indices, file times and file frame
     * indices; used for title chunks and by setTextFixed.
     */
    public void syncTextToChunk() {
        if (text == null) return;
        //使用 chunk 的范围
        text.setBeginFrameIndexInChannel(begin);
        text.setEndFrameIndexInChannel(end);
        text.setBeginTimeSecInFile(getFileBegin());
        text.setEndTimeSecInFile(getFileEnd());
        text.setBeginFrameIndexInFile(getSrcBegin());
        text.setEndFrameIndexInFile(getSrcEnd());


    }

    /**
     * Decides whether the text is drawn on chunk frame index. For a frame that is not
     * end-of-stream, the index must lie inside the text's chunk range and the text must be marked
     * for display. At end-of-stream, text ending on the chunk's last frame is drawn for any index
     * at or past that frame, and the display flag is not checked.
     */
    public boolean shouldDrawText(int index, boolean isEOS) {
        boolean showText = false;
        if (text != null) {
            //对于eos来说,chunkDuration <天安， chunk的结束帧，包含重叠覆盖。
            boolean forceDrawEndText = isEOS && text.getEndFrameIndexInChannel() >= 0 && text.getEndFrameIndexInChannel() == getEnd() && index >= getEnd();
            if (forceDrawEndText || (
                    !isEOS && text.getBeginFrameIndexInChannel() <= index
                            && index <= text.getEndFrameIndexInChannel() && text.isDisplayText())) {
                showText = true;
            }
        }

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Chunk_shouldDrawText:" + showText + ", frameIndex:" + index + ", eos:" + isEOS + ", Text:" + this.text);
        }
        return showText;
    }

    public final String getTypeName() {
        String typeName = "video";
        if (chunkType == 1) typeName = "image";
        if (chunkType == 2) typeName = "title";
        return typeName;
    }


    /**
     * Drops the live ranges and empties the pending list, but keeps the pending list object, so
     * stopSlowMotion's null check still passes. An open start index is cleared as well.
     */
    public void clearSlowMotion() {
        if (slowMotionItems != null) {
            slowMotionItems = null;
        }
        if (pendingSlowMotions != null) {
            pendingSlowMotions.clear();
        }
        slowMotionStartIndex = -1;
    }

    /**
     * Deep-copies the slow-motion items, zoom points and text. The VideoFile, overlays, cover
     * bitmap, frameInfos and ptsToIndex are assigned by reference, so the copy shares those
     * objects with src. Transitions, their indices, pending slow motion and the open slow-motion
     * start are not copied.
     */
    public void copyFrom(Chunk src) {
        this.chunkIndex = src.chunkIndex;
        this.videoFile = src.getVideoFile();
        this.inserted = src.inserted;

        this.srcBegin = src.getSrcBegin();
        this.srcEnd = src.getSrcEnd();

        this.fileBegin = src.fileBegin;
        this.fileEnd = src.fileEnd;
        this.channelBegin = src.channelBegin;
        this.channelEnd = src.channelEnd;
        this.begin = src.begin;
        this.end = src.end;
        this.ptsBegin = src.ptsBegin;
        this.ptsEnd = src.ptsEnd;
        this.audioBegin = src.audioBegin;
        this.audioEnd = src.audioEnd;

        this.filterName = src.filterName;

        if (src.slowMotionItems != null) {
            slowMotionItems = new ArrayList<>();
            for (SlowMotionItem slowMotionItem : src.slowMotionItems) {
                // Each item is rebuilt with the five-argument constructor, so its speed is carried
                // over along with the frame and time range.
                slowMotionItems.add(new SlowMotionItem((slowMotionItem.getSpeed()), slowMotionItem.getBegin(),
                        slowMotionItem.getEnd(), slowMotionItem.getBeginTime(), slowMotionItem.getEndTime()));
            }
        } else {
            slowMotionItems = null;
        }

        this.hasMiddleZoom = src.hasMiddleZoom;
        if (src.zoomBegin != null) {
            this.zoomBegin = new ZoomItem(src.zoomBegin);
        } else {
            this.zoomBegin = null;
        }
        if (src.zoomEnd != null) {
            this.zoomEnd = new ZoomItem(src.zoomEnd);
        } else {
            this.zoomEnd = null;
        }
        if (src.zoomMiddle != null) {
            this.zoomMiddle = new ZoomItem(src.zoomMiddle);
        } else {
            this.zoomMiddle = null;
        }
        if (src.getText() != null) {
            setText(new Text(src.getText()));
        } else {
            setText(null);
        }
        this.overlays = src.overlays;
        this.volume = src.volume;
        this.chunkType = src.getChunkType();
        this.ptsToIndex = src.ptsToIndex;
        this.frameInfos = src.frameInfos;
        this.coverBitmap = src.coverBitmap;
        // The shared frames may not match the copied slow-motion items later, so the cached total
        // is recomputed on demand.
        ptsSlowDeltaCache = -1;
    }

    /**
     * Makes the pending ranges live, replacing any earlier ones; with nothing pending, the live
     * list is left as it is. Frame times keep the old speeds until the next rebuild.
     */
    public void commitSlowMotion() {
        if (pendingSlowMotions != null && pendingSlowMotions.size() > 0) {
            slowMotionItems = pendingSlowMotions;
            pendingSlowMotions = null;
        }
    }

    public void clearZoomMiddle() {
        this.zoomMiddle = null;
    }

    public String describeFrames() {
        if (frameInfos == null) return "[]";

        StringBuilder content = new StringBuilder();
        content.append("FrameInfoList:(" + frameInfos.size() + ")\n");
        for (FrameInfo info : frameInfos) {
            content.append("[" + info.getIndex() + "," + info.getPts() + "," + info.isKeyFrame() + "]");
        }
        return content.toString();
    }

    /**
     * Builds the one-line description used by toString; it reads videoFile, getSlowMotionPtsDelta
     * and the frame times, so it can change the slow-motion cache.
     */
    public String prettyString() {
        String c = "Chunk:";
        String index = "index:" + chunkIndex + ",";
        String videoName = videoFile.getFileName();
        String begin = " srcPos:(" + this.srcBegin + "-" + this.srcEnd + "),";
        String srcTime = " srcTime:(" + this.getFileBegin() + "-" + this.getFileEnd() + "),";
        String pos = " chhunkPos:(" + this.begin + "-" + this.end + "),";
        String beginTime = " chhunkTime:(" + this.getChannelBegin() + "-" + this.getChannelEnd() + "),";
        String ptsTime = " chhunkPt:(" + this.ptsBegin + "-" + this.ptsEnd + "),";
        String audio = " audioSrc:(" + this.audioBegin + "," + this.audioEnd + ")";
        String ptsSlowTime = " ptsSlowDeltas:" + this.getSlowMotionPtsDelta();
        String transition = " transitionIndex:(" + this.transitionInIndex + "," + transitionOutIndex + ")";
        String type = " type:" + this.getTypeName();

        String text = " text:" + this.text;
        String filter = " filterName:" + filterName + ",";
        String slow = " slow:" + slowMotionItems;
        String zoom1 = " zoomBegin:" + zoomBegin;
        String zoom2 = " zoomMiddle:" + zoomMiddle;
        String zoom3 = " zoomEnd:" + zoomEnd;
        String inserted = " inserted:" + this.inserted;
        String duration = " duration:" + getPtsDuration();
        return c + index + videoName + begin + srcTime + pos + beginTime + ptsTime + audio + ptsSlowTime + transition
                + type + text + filter + slow + zoom1 + zoom2 + zoom3 + inserted + duration;
    }

    public Chunk(Chunk chunk) {
        copyFrom(chunk);
    }

    /**
     * A new chunk spans the whole file; begin is 0 and end -1, and frameInfos stays null until a
     * rebuild.
     */
    public Chunk(VideoFile videoFile, int chunkType) {
        this.videoFile = videoFile;
        srcBegin = 0;
        srcEnd = videoFile.getFrameCount() - 1;
        filterName = "curve/default.acv";
        this.chunkType = chunkType;

    }

    //计算转场覆盖的帧数（负值），找不到时返回 0
    public int countTransitionFrames(Transition transition) {
        int frameCount = 0;
        if (transition == null) return frameCount;
        if (transition.getStyle().getValue() % 2 != 0) {
            long duration = Math.round(transition.getDuration() * 1000000f);
            long beginPts = getVideoFile().getFrameInfo(srcBegin).getPts();
            int nextSrcBegin = srcBegin + 1;
            // The scan stops before srcEnd, so when the transition would reach the last frame the
            // result is 0 rather than a count.
            while (nextSrcBegin < srcEnd) {
                long pts = getVideoFile().getFrameInfo(nextSrcBegin).getPts();
                long delta = pts - beginPts;
                if (delta >= duration) {
                    break;
                }
                nextSrcBegin++;
            }
            if (nextSrcBegin >= srcEnd) {
                return frameCount;
            }
            frameCount = srcBegin - nextSrcBegin;
            return frameCount;
        }
        return 0;
    }

    /**
     * Sets timed text between two file times. Each time is snapped to the closest file frame; that
     * frame's file index is stored as-is, and its chunk index becomes -2 when the frame lies
     * outside this chunk.
     */
    public void setTimedText(Context context, String text, String fontName, int r, int tailor,
                             float sizeRect, float positionY, int textAlign, int textAlpha, float startTimeSecInFile, float endTimeSecInFile) {
        FrameInfo beginFrameInChannel = getVideoFile().getCloseFrameInfoByTime(startTimeSecInFile);
        FrameInfo beginFrameInFile = getChunkFrameByFileIndex(beginFrameInChannel.getIndex());

        int beginIndex = beginFrameInFile != null ? beginFrameInFile.getIndex() : -2;
        //更新文字信息
        FrameInfo endFrameInchannel = getVideoFile().getCloseFrameInfoByTime(endTimeSecInFile);
        FrameInfo endFrameInFile = getChunkFrameByFileIndex(endFrameInchannel.getIndex());
        int endIndex = endFrameInFile != null ? endFrameInFile.getIndex() : -2;
        setText(new Text(text, fontName, r, 0, 0, tailor, sizeRect, positionY, textAlign, textAlpha, beginIndex, endIndex,
                startTimeSecInFile, endTimeSecInFile, beginFrameInChannel.getIndex(), endFrameInchannel.getIndex()));
    }


    /**
     * Creates text with fixed placement; the range arguments are passed as -1, and syncTextToChunk
     * then replaces them with the chunk's own range.
     */
    public void setTextFixed(Context context, String text, String fontName, int textColor, int bgColor, int textSize,
                             int x, int y, int width, int height) {

        //更新文字信息
        setText(new Text(text, fontName, textColor, bgColor, 255, textSize,
                x, y, width, height, -1, -1,
                -1.0f, -1.0f, -1, -1));

        syncTextToChunk();
    }


    /**
     * 返回chunk在通道内的时间:[startTime,endTime]
     */
    public float getPtsBegin() {
        //这个是根据通道通道设置的
        return ptsBegin;
    }

    public float getPtsEnd() {
        return ptsEnd;
    }

    public float getPtsDuration() {
        return ptsEnd - ptsBegin;
    }

    /**
     * Returns the frame whose channel pts is nearest the given time, searching frameInfos in
     * order; ties go to the earlier frame. A time past the last frame returns the last frame, a
     * time before the first frame returns the first frame, and an empty list returns null.
     */
    public FrameInfo getFrameByTime(float timeSecInChannel) {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Chunk_getCloseFrameInfoByTime: " + timeSecInChannel);
        }
        if (timeSecInChannel < 0) {
            throw new EffectRuntimeException("Chunk_getCloseFrameInfoByTime timeSec must >0; timeSec:" +
                    timeSecInChannel);
        }
        // closet frame in chunk
        FrameInfo resultMatchedFrameInfo = null;
        // step1. 根据时间搜索匹配的帧
        long desiredPtsInChannel = Math.round(timeSecInChannel * 1000000);
        // Frames with pts below the target fall through to the assignment at the end of the loop,
        // so the result holds the last frame before the target when the first frame at or after it
        // is reached.
        for (FrameInfo currentFrameInfo : frameInfos) {
            if (desiredPtsInChannel <= currentFrameInfo.getPts()) {
                if (currentFrameInfo.getPts() == desiredPtsInChannel) {
                    // 正好能够找到的情况
                    resultMatchedFrameInfo = currentFrameInfo;
                    break;
                }
                //选取最临近的帧
                if (resultMatchedFrameInfo != null) {
                    // Example: frames at 0, 33,333 and 66,666 us and a target of 40,000 us: 66,666
                    // is 26,666 away against 6,667 for 33,333, so the earlier frame is kept.
                    if (Math.abs(currentFrameInfo.getPts() - desiredPtsInChannel)
                            < Math.abs(desiredPtsInChannel - resultMatchedFrameInfo.getPts())) {
                        resultMatchedFrameInfo = currentFrameInfo;
                        break;
                    }
                    // Skipping the assignment keeps the earlier candidate; with ascending pts, the
                    // later frames are farther away and are skipped the same way.
                    continue;
                }
                // 匹配到首帧的情况
                Log.w("AE_COMMON", "Chunk_getCloseFrameInfoByTime"
                        + " less than first frame, timeSec:" + timeSecInChannel + ", firstFrame:" + currentFrameInfo);
            }

            resultMatchedFrameInfo = currentFrameInfo;
        }

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Chunk_getCloseFrameInfoByTime: " + timeSecInChannel + "closeFrameInfo:" + resultMatchedFrameInfo);
        }

        return resultMatchedFrameInfo;
    }

    /**
     * Total time that slow motion adds, in microseconds: each range contributes its file duration
     * times (speed - 1). Example: a 1.5 s range at speed 2 adds 1,500,000 us. The sum is cached
     * until the cache is reset to -1.
     */
    public long getSlowMotionPtsDelta() {
        if (ptsSlowDeltaCache == -1) {

            ptsSlowDeltaCache = 0;
            if (slowMotionItems == null || slowMotionItems.size() == 0) {
                return ptsSlowDeltaCache;
            }

            for (SlowMotionItem slowMotionItem : slowMotionItems) {
                ptsSlowDeltaCache += Math.round((slowMotionItem.getEndTime() - slowMotionItem.getBeginTime()) *
                        (slowMotionItem.getSpeed() - 1) * 1000000);
            }
        }
        return ptsSlowDeltaCache;
    }

    public float getFileDuration() {
        return this.getFileEnd() - this.getFileBegin();
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    /**
     * get frame info of chunk by pts_time
     *
     * @param ptsOfChannel pts of channel time to set
     * @return frame info of find
     */
    public FrameInfo getFrameInfoByPts(long ptsOfChannel) {
        if (ptsOfChannel < 0) {
            throw new EffectRuntimeException("Chunk_getFrameInfoOfChunkByPtsOfChannel ptsOfChannel must >0; ptsOfChannel:"
                    + ptsOfChannel);
        }
        try {
            // A missing key returns null and unboxing it throws; the catch turns that into an
            // EffectRuntimeException.
            int frameIndex = ptsToIndex.get(ptsOfChannel);
            return getFrameInfoByIndex(frameIndex);
        } catch (Exception e) {
            Log.e("AE_COMMON", "Chunk_getFrameInfoOfChunkByPtsOfChannel no frame info of ptsOfChannel:" + ptsOfChannel);
            throw new EffectRuntimeException("Chunk_getFrameInfoOfChunkByPtsOfChannel no frame info of ptsOfChannel:" + ptsOfChannel);
        }
    }

    public void setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    public void setChunkType(int chunkType) {
        this.chunkType = chunkType;
    }

    /**
     * Null, empty, "none" and "no" (in any case) all map to the default curve filter.
     */
    public void setFilterName(String filterName) {
        if (filterName == null || filterName.isEmpty()
                || filterName.equalsIgnoreCase("none")
                || filterName.equalsIgnoreCase("no")) {
            this.filterName = "curve/default.acv";
        } else {
            this.filterName = filterName;
        }
    }

    public void setSlowMotionItems(ArrayList<SlowMotionItem> slowMotionItems) {
        this.slowMotionItems = slowMotionItems;
    }

    public void setSrcBegin(int srcBegin) {
        this.srcBegin = srcBegin;
    }

    public void setSrcEnd(int srcEnd) {
        this.srcEnd = srcEnd;
    }

    public void setText(Text text) {
        this.text = text;
    }

    /**
     * Clamps the volume to the range 0 to DebugFlags.MAX_VOLUME.
     */
    public void setVolume(float volume) {
        if (volume < 0.0f) {
            volume = 0.0f;
        }
        if (volume >= DebugFlags.MAX_VOLUME) {
            volume = DebugFlags.MAX_VOLUME;
        }
        // Zero, including a negative input clamped to zero, is stored as 0.001 instead.
        if (volume == 0f) {
            volume = 0.001f;//最小值也是支持的，为了能够检测到最低点，设置一个极限值
        }
        this.volume = volume;
    }

    public void setZoomBegin(ZoomItem zoomBegin) {
        this.zoomBegin = zoomBegin;
    }

    public void setZoomEnd(ZoomItem zoomEnd) {
        this.zoomEnd = zoomEnd;
    }

    public void setZoomMiddle(ZoomItem zoomMiddle) {
        this.zoomMiddle = zoomMiddle;
    }


    public String simpleString() {
        String c = "Chunk:";
        String index = "index:" + chunkIndex + ",";
        String pos = " chhunkPos:(" + this.begin + "-" + this.end + "),";
        return c + index + pos;
    }

    public Transition getTransitionIn() {
        return transitionIn;
    }

    @Override
    public String toString() {
        return prettyString();
    }

    public int getTransitionInIndex() {
        return transitionInIndex;
    }

    public float getAudioBegin() {
        return audioBegin;
    }

    /**
     * Finds the key frame whose channel pts is nearest the target; ties go to the earlier key
     * frame. Targets before the first key frame get the first one, targets after the last get the
     * last one, and a list with no key frames gives null. Example: key frames at 0 and 1,000,000
     * us with a target of 500,000 return the frame at 0.
     */
    public FrameInfo findClosestKeyFrameInChannel(long desiredPtsInChannel) {
        if (desiredPtsInChannel < 0) {
            throw new EffectRuntimeException("Chunk_getClosestKeyFrameByPtsInChannel ptsOfChannel must >0; ptsOfChannel:" + desiredPtsInChannel);
        }
        // closet frame in chunk
        FrameInfo resultMatchedFrameInfo = null;
        FrameInfo lastMatchedFrameInfo = null;
        // step1. 根据时间搜索匹配的帧
        for (FrameInfo currentFrameInfo : frameInfos) {
            if (!currentFrameInfo.isKeyFrame()) {
                continue;
            }
            if (desiredPtsInChannel > currentFrameInfo.getPts()) {
                // Key frames below the target are passed over but remembered, so that the first
                // key frame at or after the target can be compared with the last one below it.
                lastMatchedFrameInfo = currentFrameInfo;
                continue;
            }

            resultMatchedFrameInfo = currentFrameInfo;

            if (desiredPtsInChannel == currentFrameInfo.getPts()) {
                // 正好能够找到的情况
                break;
            }

            if (lastMatchedFrameInfo == null) {
                // desiredPtsInChannel 小于首帧的情况，与首帧比较
                Log.w("AE_COMMON", "Chunk_getClosestKeyFrameByPtsInChannel "
                        + "ptsinChannel less than first keyFrame,return first frame:" + currentFrameInfo);
                break;
            }
            //选取最临近的帧
            if (Math.abs(desiredPtsInChannel - lastMatchedFrameInfo.getPts())
                    <= Math.abs(currentFrameInfo.getPts() - desiredPtsInChannel)) {
                resultMatchedFrameInfo = lastMatchedFrameInfo;
            }

            break;
        }

        // Reached when every key frame lies below the target, so the last key frame is returned.
        if (resultMatchedFrameInfo == null && lastMatchedFrameInfo != null) {
            resultMatchedFrameInfo = lastMatchedFrameInfo;
        }

        if (resultMatchedFrameInfo == null) {
            if (DebugFlags.VERBOSE) {
                Log.w("AE_COMMON"
                        , "Chunk_getClosestKeyFrameByPtsInChannel "
                                + "can not find closest frame of desiredPtsInChannel:" + desiredPtsInChannel
                                + " in chunk:" + this);
            }
            return null;
        }
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON"
                    , "Chunk_getClosestKeyFrameByPtsInChannel "
                            + "find closest frame of desiredPtsInChannel:" + desiredPtsInChannel + "closestFrame:" + resultMatchedFrameInfo + " chunk:" + this);
        }
        return resultMatchedFrameInfo;
    }

    public void setAudioBegin(float audioBegin) {
        this.audioBegin = audioBegin;
    }

    public float getAudioEnd() {
        return audioEnd;
    }

    /**
     * Finds the nearest key frame by channel pts and maps its chunk index back to the file frame
     * at the same offset from srcBegin.
     */
    public FrameInfo findClosestKeyFrameInFile(long ptOfClipTime) {
        FrameInfo frameInfo = null;
        FrameInfo frameInfoInChunk = findClosestKeyFrameInChannel(ptOfClipTime);
        if (frameInfoInChunk != null) {

            frameInfo = getFileFrameByChunkIndex(frameInfoInChunk.getIndex());
        }
        if (frameInfo == null) {
            if (DebugFlags.VERBOSE) {
                Log.e("AE_COMMON"
                        , "Chunk_getClosestKeyFrameInFileByPtsInChannel "
                                + "can not find closest frame of desiredPtsInChannel:" + ptOfClipTime
                                + " in chunk:" + this);
            }
            return null;
        }
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON"
                    , "Chunk_getClosestKeyFrameInFileByPtsInChannel "
                            + "find closest frame of desiredPtsInChannel:" + ptOfClipTime + "closestFrame:" + frameInfo + " chunk:" + this);
        }
        return frameInfo;
    }

    public void setAudioEnd(float audioEnd) {
        this.audioEnd = audioEnd;
    }


    /**
     * Recycles the cover bitmap if it is still live and releases the text. Since copyFrom hands
     * the same Bitmap object to copies, this also recycles their cover.
     */
    public void release() {
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            if (DebugFlags.VERBOSE) {
                Log.d("AE_COMMON", "Chunk_release_relaseChunkIfNeed release coverBitmap");
            }
            coverBitmap.recycle();
        }
        if (text != null) {
            text.release();
        }
    }
}
