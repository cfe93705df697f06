/*
 * Keeps a chunk timeline model (TimelineEditor) and its scrolling thumbnail strip
 * (ReeeScrollProgressView) in step while chunks are trimmed, zoomed, inserted, split and deleted.
 * Trims are stored per chunk id as Tailor start and end durations in progressView.tailors.
 * trimTailor updates them, and trimChunk pushes the resulting range into the project and resizes
 * the item view and handles; the duration and width helpers subtract the trims. Zoom, insertion,
 * splitting and deletion add, remove or rewrite entries in the per-chunk lists itemScales and
 * itemWidths alongside the project's chunks. Splitting and deletion are posted to a Handler as
 * SplitChunkTask and DeleteChunkTask, which reach this object's state through the static getters;
 * init must run before any other method.
 */
package videoedit.chunk;

import com.zallenia.reee.R;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltetra.videoedit.View.CutScrollLayout2.EditorRootAdapter;
import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.View.CutScrollLayout2.Tailor;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import com.zallenia.reee.VideoEditCore.modle.ChunkScreenActionType;
import com.zallenia.reee.VideoEditCore.modle.ChunkType;

import de.greenrobot.event.EventBus;

import app.base.EditConstants;
import app.base.TimelineEditor;
import app.timeline.model.Chunk;
import app.timeline.model.SpeedKeyframe;
import app.media.video.CheckUtils;
import app.media.video.LogUtils;
import app.media.video.ScreenUtils;
import app.media.video.ToastUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChunkManager {
    public String TAG = "ChunkManager";
    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that creates this
     * ChunkManager, and the posted split and delete tasks run there.
     */
    public Handler handler = new Handler();
    public Context mContext;
    public double lastScale;
    public TimelineEditor project;
    public ReeeScrollProgressView progressView;
    /**
     * Trim list handed to init. getChunkDuration reads this one, while the trim, width and removal
     * methods read progressView.tailors.
     */
    public List<Tailor> tailors;

    /**
     * Static accessors through which SplitChunkTask and DeleteChunkTask read project and
     * progressView.
     */
    public static TimelineEditor getProject(ChunkManager manager) {
        return manager.project;
    }

    public static ReeeScrollProgressView getProgressView(ChunkManager manager) {
        return manager.progressView;
    }

    /**
     * Applies one drag step of a trim handle to the selected chunk: offset is the drag in pixels,
     * direction 0 moves the start handle and any other value the end handle. trimTailor converts
     * the drag to time and updates the chunk's Tailor first. Its return decides whether the step
     * is dropped (-1), applied in full (0) or applied with the clipped pixel offset it returns
     * (above 0). The project range, player position, item width, thumbnail margin, handle
     * positions and, for start trims, the list scroll are then updated from that result.
     */
    public void trimChunk(float offset, int direction) {
        ReeeScrollProgressView progressView = this.progressView;
        int selectedIndex = progressView.selectedIndex;
        // A start trim needs the visible view holder to shift its thumbnail strip, so without it
        // the step is skipped before any state changes.
        if (direction == 0) {
            EditorRootAdapter.RootHolder rootHolder = (EditorRootAdapter.RootHolder) progressView.vniList.findViewHolderForAdapterPosition(selectedIndex);
            if (rootHolder == null) {
                return;
            }
        }
        int itemWidth = progressView.getItemWidth(selectedIndex);
        int newWidth = itemWidth + (int) offset;
        int clippedOffset = trimTailor((int) offset, selectedIndex, newWidth, direction);
        // -1 means the trim was refused, either because there is nothing left to restore or
        // because less than 3 would stay visible; only the adapter focus is updated.
        if (clippedOffset < 0) {
            progressView.adapter.setFocusedIndex(direction);
            return;
        }

        // A positive value is the part of the drag that fit within the stored trim, so the rest of
        // the method uses it as the offset and re-reads the width instead of using itemWidth +
        // offset.
        if (clippedOffset > 0) {
            offset = clippedOffset;
            newWidth = progressView.getItemWidth(selectedIndex);
        }
        // The item never gets narrower than one thumbnail, imgWidth.
        int width = Math.max(newWidth, progressView.imgWidth);
        float startTailorDuration = 0;
        float endTailorDuration = 0;

        // Reads the trims just written by trimTailor. The first Tailor with the chunk's id wins,
        // and with none both trims stay 0.
        for (int i = 0; i < progressView.tailors.size(); i++) {
            Tailor tailor = progressView.tailors.get(i);
            if (TextUtils.equals(project.getChunk(selectedIndex).getChunkId(), tailor.getChunkId())) {
                startTailorDuration = tailor.getStartTailorDuration();
                endTailorDuration = tailor.getEndTailorDuration();
                break;
            }
        }

        double projectTime = project.getChunkPlayDuration(selectedIndex);
        CMTime s = new CMTime(startTailorDuration, 1000L);
        // Keeps the untrimmed middle: it starts startTailorDuration seconds in and lasts the play
        // duration minus both trims.
        CMTime d = new CMTime(projectTime - startTailorDuration - endTailorDuration, 1000L);
        // Example: a play duration of 10 with trims 1 and 2 gives a range starting at 1 and
        // lasting 7.
        project.trimChunk(selectedIndex, new CMTimeRange(s, d));

        Chunk chunk = project.getChunk(selectedIndex);
        // Seeks the preview to the edge being dragged: the chunk's start for a start trim, its end
        // otherwise.
        if (direction == 0) {
            progressView.player.seekTo(chunk.getStartTime());
        } else {
            progressView.player.seekTo(chunk.getEndTime());
        }

        // Layout changes apply only while the chunk's view is laid out; otherwise only the model
        // and the player were updated.
        View view = progressView.layoutManager.findViewByPosition(selectedIndex);
        if (view != null) {
            LayoutParamsUtil.setRecyclerWidth(view, width);
            if (direction == 0) {
                EditorRootAdapter.RootHolder rootHolder = (EditorRootAdapter.RootHolder) progressView.vniList.findViewHolderForAdapterPosition(selectedIndex);
                if (rootHolder != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootHolder.recyclerview.getLayoutParams();
                    int marginOffset = (int) offset;
                    // Shifts the inner thumbnail strip with the start edge, but never further left
                    // than its width minus one thumbnail. Example: strip width 500, imgWidth 100,
                    // leftMargin -350 and offset -80 give |-430| > 400, so the margin is reset to
                    // 0 and then set to -400.
                    if (Math.abs(layoutParams.leftMargin + (int) offset) > rootHolder.recyclerview.getWidth() - progressView.imgWidth) {
                        layoutParams.leftMargin = 0;
                        marginOffset = -(rootHolder.recyclerview.getWidth() - progressView.imgWidth);
                    }
                    layoutParams.leftMargin += marginOffset;
                    rootHolder.recyclerview.setLayoutParams(layoutParams);
                }
            }

            int center = progressView.screenWidth / 2;
            int left = 0;
            // left is the item's start in list content coordinates: the widths of all earlier
            // items plus half the screen width.
            for (int i = 0; i < selectedIndex; i++) {
                left += progressView.getItemWidth(i);
            }
            left += center;

            LogUtils.logError("tailoring", "left: " + left + " --- index:" + selectedIndex);
            progressView.updateCoverWidth();
            int marginLeft = progressView.dp_10 / 2;
            int marginRight = progressView.dp_10 / 2;

            View btnLeft = progressView.btnLeft;
            // The left handle sits just left of the item and the right one at its far edge, each
            // overlapping it by half of dp_10.
            LayoutParamsUtil.setRelativeLeftMargin(btnLeft, left - btnLeft.getWidth() + marginLeft);
            LayoutParamsUtil.setRelativeLeftMargin(progressView.btnRight, left + width - marginRight);

            progressView.updateDurationText();
            if (direction == 0) {
                // Only start trims scroll the list, by the same pixels as the width change.
                progressView.vniList.scrollBy((int) offset, 0);
            }
        }
        // Reached on the success path and after a refused trim; the missing-holder return at the
        // top skips it.
        progressView.adapter.setFocusedIndex(direction);
    }

    /**
     * Pauses playback and posts the split. When something was playing the split waits 200 ms,
     * otherwise it runs on the handler's next turn; SplitChunkTask reads the split point from the
     * list's scroll position at that moment.
     */
    public void splitAfterDelay() {

        boolean isPlaying = progressView.pausePlayback();
        handler.postDelayed(new SplitChunkTask(this), isPlaying ? 200 : 0);
    }

    /**
     * Visible duration of chunk index: its play duration minus the start and end trims of the
     * first matching Tailor in the init list, or the full play duration when none matches.
     * Example: play duration 8 with trims 1 and 0.5 gives 6.5.
     */
    public float getChunkDuration(int index) {
        float startTailorDuration = 0;
        float endTailorDuration = 0;
        for (int i = 0; i < tailors.size(); i++) {
            Tailor tailor = tailors.get(i);
            if (TextUtils.equals(project.getChunk(index).getChunkId(), tailor.getChunkId())) {
                startTailorDuration = tailor.getStartTailorDuration();
                endTailorDuration = tailor.getEndTailorDuration();
                break;
            }
        }
        return (float) (project.getChunkPlayDuration(index) - startTailorDuration - endTailorDuration);
    }

    /**
     * Refuses to delete the only chunk and shows a toast instead.
     */
    public void tryDeleteChunk(int index) {
        int chunkCount = project.getChunkCount();
        if (chunkCount == 1) {
            ToastUtil2.show(progressView.getContext(), progressView.getContext().getString(R.string.no_del_chunk));
            return;
        }
        removeChunk(index);
    }
    /**
     * Clears the view-side state for chunk index at once and leaves removal from the project to
     * DeleteChunkTask 150 ms later. Until that runs, itemWidths already has one entry fewer than
     * the project has chunks, while itemScales is trimmed only in the task.
     */
    public final void removeChunk(int index) {

        progressView.btnLeft.setVisibility(View.INVISIBLE);
        progressView.btnRight.setVisibility(View.INVISIBLE);
        progressView.speedPanel.setVisibility(View.INVISIBLE);
        progressView.itemWidths.remove(index);

        // The id is read while the chunk is still in the project, because the project removal
        // happens later in DeleteChunkTask.
        String chunkId = project.getChunk(index).getChunkId();
        for (Tailor tailor : progressView.tailors) {
            if (TextUtils.equals(chunkId, tailor.getChunkId())) {
                progressView.tailors.remove(tailor);
                break;
            }
        }
        progressView.chunkImages.remove(chunkId);

        Chunk chunk = project.getChunk(index);
        Log.e("taaaa", chunk.getStartTime().getSecond() + "------" + chunk.getEndTime().getSecond());
        ReeeScrollProgressView progressView = this.progressView;
        // Only in studio mode 1 is the selection reset and the view switched to mode 0; the
        // handles and panel are hidden again after setStudioMode.
        if (progressView.studioMode == 1) {
            progressView.selectedIndex = -1;
            progressView.setStudioMode(0);
            this.progressView.btnLeft.setVisibility(View.INVISIBLE);
            this.progressView.btnRight.setVisibility(View.INVISIBLE);
            this.progressView.speedPanel.setVisibility(View.INVISIBLE);
            this.progressView.adapter.resetSelection();
        }
        handler.postDelayed(new DeleteChunkTask(this, index), 150);
    }

    /**
     * Pixel width of both trims of chunk index, converted with progressView.scaledWidth at that
     * chunk's scale; 0 when no Tailor has the chunk's id.
     */
    public int getTailorWidth(int index) {
        float startTailorDuration = 0;
        float endTailorDuration = 0;
        int startTailorWidth = 0;
        int endTailorWidth = 0;
        for (int i = 0; i < progressView.tailors.size(); i++) {
            Tailor tailor = progressView.tailors.get(i);
            if (TextUtils.equals(project.getChunk(index).getChunkId(), tailor.getChunkId())) {
                startTailorDuration = tailor.getStartTailorDuration();
                endTailorDuration = tailor.getEndTailorDuration();
                startTailorWidth = progressView.scaledWidth(startTailorDuration, index);
                endTailorWidth = progressView.scaledWidth(endTailorDuration, index);
                break;
            }
        }
        return startTailorWidth + endTailorWidth;
    }

    /**
     * Must run before any other method. It only stores references, so the project, trim list and
     * view are shared with their owners.
     */
    public void init(TimelineEditor currentProject, List<Tailor> tailors, ReeeScrollProgressView progressView, Context context) {
        project = currentProject;
        mContext = context;
        this.tailors = tailors;
        this.progressView = progressView;

    }

    /**
     * Zooms the whole timeline by a distance dis in pixels, synchronized on this manager, and
     * rebuilds every item's width and thumbnails. The new scale is the current one times 1 + dis /
     * (300 dp in pixels), capped at 5 and written to every itemScales entry, so all chunks share
     * one scale. Example: scale 2 and dis equal to 150 dp give 2 × 1.5 = 3. With recoder true the
     * scroll and handle update are skipped and thumbnails are reloaded for every chunk.
     */
    public synchronized void updateScale(float dis, boolean recoder) {
        List<Double> scale = progressView.itemScales;
        int imgWidth = progressView.imgWidth;
        // The first entry stands for the shared scale.
        double currentScale = scale.get(0);
        // the scale is capped at 5, so zooming in further does nothing
        if (!(currentScale == 5 && dis > 0)) {
            double newScale = currentScale * (1 + dis / ScreenUtils.dip2px(mContext, 300.0F));
            lastScale = currentScale;
            newScale = Math.min(newScale, 5);
            LogUtils.logErrorArgs("scale", newScale);
            for (int i = 0; i < scale.size(); i++) {
                scale.set(i, newScale);
            }

            int left = 0;
            for (int i = 0; i < project.getChunkCount(); i++) {
                int oldSize = progressView.getImageCount(i);
                int chunkPixelWidth = progressView.getChunkPixelWidth(i);
                int tailorWidth = getTailorWidth(i);
                // For the chunk just before currentIndex, left records its new visible width (at
                // least imgWidth) minus its current on-screen width, and is passed to
                // scrollToTimeAt below as an extra pixel shift.
                if (progressView.currentIndex > 0) {
                    if (i == progressView.currentIndex - 1) {
                        View v = progressView.layoutManager.findViewByPosition(i);
                        if (v != null) {
                            left = Math.max(chunkPixelWidth - tailorWidth, imgWidth) - v.getWidth();


                        }
                    }
                }
                // itemWidths stores the full width including trims, raised so the untrimmed part
                // is at least imgWidth. Example: full width 120, trims 60 and imgWidth 100 give 60
                // < 100, so 160 is stored.
                if (chunkPixelWidth - tailorWidth < imgWidth) {
                    chunkPixelWidth = tailorWidth + imgWidth;
                }
                progressView.itemWidths.set(i, chunkPixelWidth);
                // The image count is read again after the width is stored, so a width change that
                // alters the thumbnail count triggers a full reload of that chunk's cached images.
                boolean imageCountChanged = Math.abs(progressView.getImageCount(i) - oldSize) > 0;

                if (imageCountChanged || recoder) {
                    String chunkId = project.getChunk(i).getChunkId();
                    if (progressView.chunkImages.containsKey(chunkId)) {
                        progressView.chunkImages.get(chunkId).clear();
                    }
                    progressView.addChunkImages(false, i);

                } else {
                    progressView.refreshChunkImages();
                }
            }

            // A zoom scrolls back to the time shown before it, using the plain width mapping
            // (skipAdjust true), and updates the handles for the selected item.
            if (!recoder) {
                scrollToTimeAt(progressView.getOldCurrentDuration(), left, true);
                progressView.updateButtons(progressView.selectedIndex);
            }
            progressView.speedController.refresh();
            if (progressView.studioMode==4){
                if (progressView.speedMode==1){
                    progressView.speedController.sync();
                }
            }
        }
    }

    /**
     * Inserts each path in list next to the chunk under the playhead and rebuilds widths,
     * thumbnails and speeds. Images under EditConstants.ctsImageDir become zoom-in still chunks;
     * other paths are added as chunkType when one is given, or as plain chunks. A path that throws
     * InvalidVideoSourceException is skipped and takes no insertion slot. Nothing happens for a
     * null or empty list.
     */
    public void addChunks(List<String> list,Map<String,String> pathMap, ChunkType chunkType) {

        int currentIndex = progressView.currentIndex;
        double duration = progressView.computeCurrentDuration(true);
        List<Double> scale = progressView.itemScales;

        if (list != null && list.size() > 0) {
            int index = currentIndex;
            // position of the current time inside the current chunk
            double chunkOffset = duration;
            // Chunk 0 starts at time 0, so only later chunks subtract their start, converted to
            // playback time through the speed curve.
            if (index > 0) {
                Chunk chunk = project.getChunk(index);
                float chunkStart = progressView.speedController.toPlaybackTime((float) chunk.getStartTime().getSecond());
                chunkOffset = duration - chunkStart;
            }

            double chunkDuration = project.getChunkDuration(index);
            // Inserts before the current chunk when the playhead is in its first half, and after
            // it otherwise. Example: two chunks of 10, currentIndex 1 and the playhead at 12 give
            // offset 2 and 8 remaining ≥ 5, so index becomes 0 and the new chunks go in at
            // position 1. At 18, the 2 remaining is < 5, so index stays 1 and they go in at 2.
            if (chunkDuration - chunkOffset >= chunkDuration / 2) {
                index--;
            }

            // Within 3 of the project end, the insertion point moves back one more chunk.
            if (Math.abs(duration - project.getProjectDuration()) < 3) {
                index--;
            }
            // Speed keyframes are saved and cleared from the project before inserting, then
            // reapplied by chunk position afterwards, treating the i-th keyframe as chunk i's
            // speed.
            List<Float> speeds = new ArrayList<>();
            if (project.getProject().getEffects()!=null && !project.getProject().getEffects().isEmpty()){
                for (SpeedKeyframe speedKeyframe : project.getProject().getEffects()) {
                    speeds.add(speedKeyframe.getSpeed());
                }
                project.getProject().getEffects().clear();
            }
            List<String> added = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // j counts only successful inserts, so consecutive paths land in consecutive slots
                // after index even when one fails.
                int j = index + added.size() + 1;
                // A scale entry is added up front and taken back in the catch block if the path is
                // rejected.
                scale.add(scale.get(0));
                String path = list.get(i);
                try {
                        // images are inserted as two-second chunks
                        if (path.startsWith(EditConstants.ctsImageDir)) {
                            project.replaceChunk(path, j, new CMTimeRange(CMTime.zeroTime(), new CMTime(2.0F)));
                            Chunk chunk = project.getChunk(j);
                            if (chunk.getFilePath().startsWith(EditConstants.ctsImageDir)) {
                                chunk.setScreenType(ChunkScreenActionType.ChunkScreenActionType_Zoom_In);
                            }
                        } else if (chunkType != null) {
                            project.addChunkOfType(list.get(i), j, chunkType);
                        } else {
                            project.addChunk(list.get(i), j);
                        }
                        added.add(path);
                } catch (InvalidVideoSourceException e) {
                    scale.remove(scale.size() - 1);
                    e.printStackTrace();
                    Log.e(TAG, "a3", e);
                }
            }

            if (!speeds.isEmpty()){
                progressView.speedController.speedList.clear();
                progressView.initSpeed();
                // The loop stops at the first chunk whose old speed index is past the saved list.
                // Example: index 0, two chunks added and saved speeds [1, 2]: chunk 0 gets 1,
                // chunks 1 and 2 are skipped, chunk 3 gets 2 (updateSpeed receives 0.5), and chunk
                // 4 ends the loop.
                for (int i = 0;i<project.getChunks().size() && (i<=index ? i : i-added.size())<speeds.size();i++){
                  float speed   = 0;
                    // Chunks before the insertion keep their speeds, chunks after it shift by
                    // the number inserted, and inserted chunks keep the default set by initSpeed.
                    if (i<=index){
                        speed = speeds.get(i);
                    }
                    else if (i>index+added.size()){
                        speed = speeds.get(i - added.size());
                    }
                    else {
                        continue;
                    }
                    progressView.speedController.updateSpeed(i, 1 / speed);
                }
            }

            EventBus.getDefault().post(VideoEditBusEvent.getBuildEvent(true, true));
            // itemWidths gets an entry at each inserted position, in the project's order, after
            // the build event has been posted.
            for (int i = 0; i < added.size(); i++) {
                int j = index + i + 1;
                int nextWidth = progressView.getChunkPixelWidth(j);
                progressView.itemWidths.add(j, nextWidth);
            }

            for (int i = 0; i < added.size(); i++) {
                // load the images of the inserted chunks
                progressView.addChunkImages(true, index + i + 1);
            }
            Log.d("eeeee", "" + project.getChunkCount());
            progressView.updateCoverWidth();
        }
    }

    /**
     * Uses the speed curve whenever speedList has entries.
     */
    public int scrollToTime(double time, int left) {
        return scrollToTimeAt(time, left, false);
    }

    /**
     * Scrolls the list so the point for time inside the current chunk sits at the screen center,
     * shifted further by left, and returns the pixels scrolled. With skipAdjust, the linear
     * mapping (the time's share of the chunk's duration times its width) is used even when a speed
     * curve exists.
     */
    public int scrollToTimeAt(double time, int left, boolean skipAdjust) {
        boolean useSpeedCurve = progressView.speedController.speedList.size() > 0;
        if (skipAdjust) {
            useSpeedCurve = false;
        }
        int index = progressView.currentIndex;
        int screenWidth = progressView.screenWidth;
        // When currentIndex is past the last chunk, the current time is set to the project's end
        // and nothing scrolls.
        if (project.getChunkCount() <= index) {
            progressView.setCurrentDuration(project.getProjectDuration(), false);
            return 0;
        }

        float d = 0;
        int pixelLen = 0;
        for (int i = 0; i < index; i++) {
            d += useSpeedCurve ? progressView.speedController.getItemPlaybackDuration(i) : progressView.getChunkDuration(i);
            pixelLen += progressView.getItemWidth(i);
        }
        d = (float) (time - d);
        double durationLen = useSpeedCurve ? progressView.speedController.getItemPlaybackDuration(index) : progressView.getChunkDuration(index);
        // A zero-length chunk returns 0 before the division below.
        if (durationLen == 0) {
            return 0;
        }
        float itemWidthLen = !useSpeedCurve ? (float) ((d / durationLen * progressView.getItemWidth(index))) : progressView.speedController.getPixelOffset((float) time) - pixelLen;
        View currentView = progressView.layoutManager.findViewByPosition(index);
        int currentLeft = currentView.getLeft();
        int screenCenter = screenWidth / 2;
        // Example: screen width 1080 (center 540), item left 240, itemWidthLen 100 and left 0 give
        // min 300 and x = -200, which brings the point at screen x 340 to the center. A view
        // starting left of the screen edge drops the extra left shift.
        if (currentLeft > screenCenter) {
            currentLeft = screenCenter;
        } else if (currentLeft < 0) {
            left = 0;
        }
        int min = screenCenter - currentLeft;
        int x = (int) CheckUtils.round(itemWidthLen, 0) - min + left;
        progressView.vniList.scrollBy(x, 0);

        // After scrolling, the transition layer is widened to the screen width plus the cover
        // width.
        int coverWidth = progressView.updateCoverWidth();
        LayoutParamsUtil.setRelativeWidth(progressView.transitionLayer, screenWidth + coverWidth);
        progressView.updateTransitions();
        return x;
    }

    // direction 0 trims the start of the chunk, any other value its end
    public int trimTailor(float dx, int index, int newLen, int direction) {
        // Converts the drag to time by its share of the chunk's full pixel width. Example: dx 50
        // on a 300-pixel chunk playing 6 gives 1.0.
        float pixelWidth = progressView.getChunkPixelWidth(index);
        double chunkPlayDuration = project.getChunkPlayDuration(index);
        float time = (float) (dx / pixelWidth * chunkPlayDuration);

        float startTailorDuration = 0;
        float endTailorDuration = 0;
        List<Tailor> tailors = progressView.tailors;
        for (Tailor tailor : tailors) {
            if (TextUtils.equals(project.getChunk(index).getChunkId(), tailor.getChunkId())) {
                startTailorDuration = tailor.getStartTailorDuration();
                endTailorDuration = tailor.getEndTailorDuration();
                break;
            }
        }
        // Returns -1 to refuse, 0 when the whole drag fits, or the clipped pixel drag. A positive
        // time shrinks the stored trim and a negative one grows it. Example: time 1.0 against a
        // stored trim of 0.4 gives result (int)(0.4 / 1.0 × 50) = 20, and only 0.4 is restored.
        int result = 0;
        if (direction == 0) {
            // A positive drag restores trimmed content, which that side cannot do when it has no
            // trim.
            if (startTailorDuration == 0 && time > 0) {
                return -1;
            }
            if (startTailorDuration < time) {
                result = (int) (startTailorDuration / time * dx);
                time = startTailorDuration;
            }
        } else {
            if (endTailorDuration == 0 && time > 0) {
                return -1;
            }
            if (endTailorDuration < time) {
                result = (int) (endTailorDuration / time * dx);
                time = endTailorDuration;
            }
        }

        // The visible duration after this step must stay at least 3.
        if (getChunkDuration(index) + time < 3) {
            return -1;
        }

        String chunkId = project.getChunk(index).getChunkId();
        boolean exist = false;
        Tailor oldTailor = null;
        for (Tailor tailor : progressView.tailors) {
            if (TextUtils.equals(chunkId, tailor.getChunkId())) {
                exist = true;
                oldTailor = tailor;
                break;
            }
        }

        // The first trim of a chunk creates its Tailor, which is added to the list only after its
        // duration is set.
        if (oldTailor == null) {
            oldTailor = new Tailor();
            oldTailor.setChunkId(chunkId);
        }

        if (direction == 0) {
            oldTailor.setStartTailorDuration(oldTailor.getStartTailorDuration() - time);
        } else {
            oldTailor.setEndTailorDuration(oldTailor.getEndTailorDuration() - time);
        }

        if (!exist) {
            progressView.tailors.add(oldTailor);
        }
        return result;
    }
}
