/*
 * Runs the deferred half of a chunk deletion started by ChunkManager.removeChunk. It removes the
 * chunk from the project and reassigns the saved per-chunk speeds to the remaining chunks. It then
 * drops the chunk's itemScales entry and refreshes the list, transitions, cover and typesets.
 */
package videoedit.chunk;

import com.jaltetra.videoedit.modle.VideoEditBusEvent;

import de.greenrobot.event.EventBus;

import app.timeline.model.SpeedKeyframe;

import java.util.ArrayList;
import java.util.List;

public class DeleteChunkTask implements Runnable {
    public final ChunkManager manager;
    public final int chunkIndex;

    public DeleteChunkTask(ChunkManager manager, int chunkIndex) {
        this.manager = manager;
        this.chunkIndex = chunkIndex;
    }

    @Override
    public void run() {
        // keep the current speeds so they can be re-applied once the chunk is gone
        List<Float> speeds = new ArrayList<>();
        if (ChunkManager.getProject(manager).getProject().getEffects()!=null && !ChunkManager.getProject(manager).getProject().getEffects().isEmpty()){
            for (SpeedKeyframe speedKeyframe : ChunkManager.getProject(manager).getProject().getEffects()) {
                speeds.add(speedKeyframe.getSpeed());
            }
            ChunkManager.getProject(manager).getProject().getEffects().clear();
        }
        // The deleted chunk's speed is dropped so each remaining speed still lines up with its own
        // chunk after the shift; with no more than chunkIndex speeds, none is removed.
        if (speeds.size()>chunkIndex) {
            speeds.remove(chunkIndex);
        }
        ChunkManager.getProject(manager).removeChunk(chunkIndex);

        if (!speeds.isEmpty()){
            ChunkManager.getProgressView(manager).speedController.speedList.clear();
            ChunkManager.getProgressView(manager).initSpeed();
            for (int i = 0;i<ChunkManager.getProject(manager).getChunks().size() && i<speeds.size();i++){
                float speed = speeds.get(i);
                ChunkManager.getProgressView(manager).speedController.updateSpeed(i,1.0f/speed);
            }
        }

        ChunkManager.getProgressView(manager).setNeedUpdatePlayer(true);
        EventBus.getDefault().post(VideoEditBusEvent.getDeleteChunkBusEvent());
        // itemScales loses its entry here; itemWidths lost its entry earlier in removeChunk.
        ChunkManager.getProgressView(manager).itemScales.remove(chunkIndex);
        ChunkManager.getProgressView(manager).adapter.notifyDataSetChanged();
        ChunkManager.getProgressView(manager).updateTransitions();
        ChunkManager.getProgressView(manager).updateCoverWidth();
        ChunkManager.getProgressView(manager).typesetHelper.updateAll(false);
    }
}
