/*
 * Splits the current chunk at the screen center and carries per-chunk data over to the new second
 * half. The split time comes from how much of the chunk's view lies left of the center, and both
 * halves must be at least 3 long. After the project split, saved speeds are reassigned and
 * itemScales and itemWidths get an entry for the new chunk. Typesets anchored in the split chunk
 * past the split move on, and the music volume and Tailor trims are shared between the halves.
 * updateScale(0, true) then rebuilds widths and thumbnails without zooming.
 */
package videoedit.chunk;

import com.zallenia.reee.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jaltetra.videoedit.VideoEditUi.TypesetResolveBean;
import com.jaltetra.videoedit.View.CutScrollLayout2.Tailor;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;
import com.zallenia.reee.VideoEditCore.Time.CMTime;

import de.greenrobot.event.EventBus;

import app.timeline.model.Chunk;
import app.timeline.model.SpeedKeyframe;
import app.media.video.ToastUtil2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SplitChunkTask implements Runnable {
    public final ChunkManager manager;

    public SplitChunkTask(ChunkManager manager) {
        this.manager = manager;
    }

    /**
     * Needs the current chunk's view to be laid out, since its left edge and width give the split
     * point.
     */
    @Override
    public void run() {
        int chunkIndex = ChunkManager.getProgressView(manager).currentIndex;
        int screenWidth = ChunkManager.getProgressView(manager).screenWidth;
        Map<String, Float> musicVolmeMaps = ChunkManager.getProgressView(manager).typesetHelper.musicVolmeMaps;
        View currentView = ChunkManager.getProgressView(manager).layoutManager.findViewByPosition(chunkIndex);
        int left = currentView.getLeft();
        int screenCenter = screenWidth / 2;
        // width of the part of the chunk left of the screen center, where the split happens
        int left_width = Math.min(screenCenter - Math.min(left, screenCenter), currentView.getWidth());
        float chunkDuration = manager.getChunkDuration(chunkIndex);
        // Example: 300 pixels of a 600-pixel view left of center, with a visible duration of 8,
        // give a split at 4.
        float time = left_width * 1.0f / currentView.getWidth() * chunkDuration;
        if (time < 3.0f || chunkDuration - time < 3.0f) {
            ToastUtil2.showWithDuration(ChunkManager.getProgressView(manager).getContext(),
                    ChunkManager.getProgressView(manager).getContext().getString(R.string.chunk_short), Toast.LENGTH_LONG);
            return;
        }
        EventBus.getDefault().post(VideoEditBusEvent.getOpenChunkMenu(chunkIndex, true));
        List<Float> speeds = new ArrayList<>();
        if (ChunkManager.getProject(manager).getProject().getEffects()!=null && !ChunkManager.getProject(manager).getProject().getEffects().isEmpty()){
            for (SpeedKeyframe speedKeyframe : ChunkManager.getProject(manager).getProject().getEffects()) {
                speeds.add(speedKeyframe.getSpeed());
            }
            ChunkManager.getProject(manager).getProject().getEffects().clear();
        }

        // The split point uses timescale 1000, as trimChunk does.
        ChunkManager.getProject(manager).splitChunk(chunkIndex, new CMTime(time, 1000L));

        if (!speeds.isEmpty()){
            ChunkManager.getProgressView(manager).speedController.speedList.clear();
            ChunkManager.getProgressView(manager).initSpeed();
            // Example: chunkIndex 1 and saved speeds [1, 2, 3] give chunks 0 to 3 the speeds 1, 2,
            // 2 and 3; the bound stops the loop once the shifted index passes the saved list.
            for (int i = 0;i<ChunkManager.getProject(manager).getChunks().size() && (i>chunkIndex ? i-1 : i)<speeds.size();i++){
                Chunk chunk = ChunkManager.getProject(manager).getChunks().get(i);
                float speed = 0;
                // the new second half takes over the speed of the chunk it was split from
                if (i == chunkIndex+1){
                    speed = speeds.get(chunkIndex);
                }else if (i>chunkIndex+1){
                    speed = speeds.get(i-1);
                }else {
                    speed = speeds.get(i);
                }
                    ChunkManager.getProgressView(manager).speedController.updateSpeed(i,1.0f/speed);
            }
        }
        EventBus.getDefault().post(VideoEditBusEvent.getBuildEvent(false, true));
        // updateScale writes one value into every itemScales entry, so appending a copy of the
        // first keeps one entry per chunk.
        ChunkManager.getProgressView(manager).itemScales.add(ChunkManager.getProgressView(manager).itemScales.get(0));
        int nextWidth = ChunkManager.getProgressView(manager).getChunkPixelWidth(chunkIndex + 1);
        ChunkManager.getProgressView(manager).itemWidths.add(chunkIndex + 1, nextWidth);

        // Read after the split: the first half stays at chunkIndex and the new second half is at
        // chunkIndex + 1.
        String currentId = ChunkManager.getProject(manager).getChunk(chunkIndex).getChunkId();
        String nextId = ChunkManager.getProject(manager).getChunk(chunkIndex + 1).getChunkId();

        float duration_sum = 0;
        // Sum of durations of the chunks before chunkIndex, which is used as the time reference for
        // typesets on the split chunk.
        for (int i = 0; i < chunkIndex; i++) {
            duration_sum += ChunkManager.getProgressView(manager).getChunkDuration(i);
        }
        Collection<TypesetResolveBean> values = ChunkManager.getProgressView(manager).typesetHelper.resolveBeans.values();
        for (TypesetResolveBean value : values) {
            if (currentId.equals(value.getInsertChunkId())) {
                float startTime = value.getStartTime();
                // A typeset starting past the split point is re-anchored to the second half, with
                // a scale recomputed for its start there.
                if (startTime > duration_sum + time) {
                    float tailorScale = ChunkManager.getProgressView(manager).computeTailorScale(startTime, chunkIndex + 1, value.getOriginalDuration());
                    value.setChunkScale(tailorScale);
                    value.setInsertChunkId(nextId);
                }
            }
            String type = value.getType();
            // For these types the end anchor is also checked. An end past the split moves to the
            // first chunk whose cumulative end reaches it, and stays unchanged when no chunk does.
            if ((type.equals("2")||type.equals("6")||type.equals("7"))) {
                if (currentId.equals(value.getEndInsertChunkId())) {
                    float endTime = value.getStartTime()+value.getKeepTime();
                    if (endTime > duration_sum + time) {
                        float chunkEnd = 0;
                        // Walks cumulative durations until reaching endTime, to find the first chunk
                        // whose end is at or past the end time.
                        for (int i = 0; i < ChunkManager.getProgressView(manager).project.getChunks().size(); i++) {
                            chunkEnd+= ChunkManager.getProgressView(manager).getChunkDuration(i);
                            if (chunkEnd>=endTime){
                                Chunk chunk = ChunkManager.getProgressView(manager).project.getChunks().get(i);
                                String chunkId = chunk.getChunkId();
                                float endChunkScale = ChunkManager.getProgressView(manager).computeTailorScale(endTime, i, -1.0);
                                value.setEndInsertChunkId(chunkId);
                                value.setEndChunkScale(endChunkScale);
                                value.setEndOriginalDuration(chunk.getOriginTimeRange().getDuration().getSecond());
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The second half inherits the split chunk's music volume.
        if (musicVolmeMaps.containsKey(currentId)) {
            musicVolmeMaps.put(nextId, musicVolmeMaps.get(currentId));
        }
        List<Tailor> tailors = ChunkManager.getProgressView(manager).tailors;
            // The first Tailor of the split chunk is divided by the split ratio: the second half
            // takes the end trim and the right share of the duration, and the first half keeps the
            // start trim and the left share. Example: duration 10 split at 300 of 600 pixels gives
            // 5 each. The first half's share is computed from the duration before it is
            // overwritten.
            for (Tailor tailor : tailors) {
                if (TextUtils.equals(currentId, tailor.getChunkId())) {
                    Tailor newTailor = new Tailor();
                    newTailor.setEndTailorDuration(tailor.getEndTailorDuration());
                    newTailor.setDuration(tailor.getDuration() - left_width*1.0f / currentView.getWidth() * tailor.getDuration());
                    newTailor.setChunkId(ChunkManager.getProject(manager).getChunk(chunkIndex + 1).getChunkId());
                    ChunkManager.getProgressView(manager).tailors.add(newTailor);

                    tailor.setEndTailorDuration(0);
                    tailor.setDuration(left_width*1.0f / currentView.getWidth() * tailor.getDuration());
                    break;
                }
            }
        // dis 0 keeps the zoom, and recoder true reloads every chunk's thumbnails and skips the
        // scroll.
        manager.updateScale(0, true);
        int coverWidth = ChunkManager.getProgressView(manager).updateCoverWidth();
        LayoutParamsUtil.setRelativeWidth(ChunkManager.getProgressView(manager).transitionLayer, screenWidth + coverWidth);
        ChunkManager.getProgressView(manager).resetStudio();
        ChunkManager.getProgressView(manager).updateTransitions();
    }
}
