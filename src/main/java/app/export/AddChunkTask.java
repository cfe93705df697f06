/*
 * Builds one video chunk from a path at the given index and track through EffectEditor, seeks the
 * editor to 0, then sends the listener the whole video channel chunk list together with the new
 * chunk. A throw from the success callback itself is also caught, so the failure callback can
 * follow it.
 */
package app.export;

import android.util.Log;

import app.project.Chunk;

public class AddChunkTask implements Runnable {
    public final EffectEditor editor;
    public final String videoPath;
    public final int index;
    public final int trackIndex;

    public AddChunkTask(EffectEditor editor, String videoPath, int index, int trackIndex) {
        this.editor = editor;
        this.videoPath = videoPath;
        this.index = index;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        try {
            // Any exception, not only EffectException, ends in onChunkAddedFailed for this path.
            Chunk chunk = EffectEditor.createVideoChunkFor(editor, videoPath, index, trackIndex);
            // Runs only after creation succeeds; a failed creation skips the seek and goes
            // straight to the failure report.
            editor.seekTo(0);
            // Passes the full channel list, not just the new chunk.
            EffectEditor.getListener(editor).onChunksAddedFinished(EffectEditor.getSelf(editor),
                    EffectEditor.getProject(editor), EffectEditor.getProject(editor).getVideoChannel().getChunks(), chunk);
        } catch (Exception err) {
            Log.e("AE_COMMON", "AfterEffect_editAddChunk 添加chunk失败", err);
            EffectEditor.getListener(editor).onChunkAddedFailed(EffectEditor.getSelf(editor), EffectEditor.getProject(editor), this.videoPath);
        }
    }
}
