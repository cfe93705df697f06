/*
 * Creates one image chunk at the given index and track through EffectEditor, then sends the
 * listener the video channel's full chunk list plus the new chunk. Any exception, including one
 * thrown by the success callback, is logged and reported as onChunkAddedFailed with the image
 * path.
 */
package app.export;

import android.util.Log;

import app.project.Chunk;

public class AddImageChunkTask implements Runnable {
    public final EffectEditor editor;
    public final String imagePath;
    public final int index;
    public final int trackIndex;

    public AddImageChunkTask(EffectEditor editor, String imagePath, int index, int trackIndex) {
        this.editor = editor;
        this.imagePath = imagePath;
        this.index = index;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        try {
            // Unlike AddChunkTask, no seek follows creation.
            final Chunk chunk = EffectEditor.createImageChunkFor(editor, imagePath, index, trackIndex);
            EffectEditor.getListener(editor).onChunksAddedFinished(EffectEditor.getSelf(editor),
                    EffectEditor.getProject(editor), EffectEditor.getProject(editor).getVideoChannel().getChunks(), chunk);
        } catch (final Exception err) {
            Log.e("AE_COMMON", "AfterEffect_editAddImageChunk error:", err);
            EffectEditor.getListener(editor).onChunkAddedFailed(EffectEditor.getSelf(editor),
                    EffectEditor.getProject(editor), imagePath);
        }
    }
}
