/*
 * Asks EffectEditor to generate thumbnails for one chunk from startPos with the given height and
 * mode, then tells the editor's listener whether it worked.
 */
package app.export;

import app.project.Chunk;

public class FrameInfo implements Runnable {
    public final int startPos;
    public final int height;
    public final int mode;
    public final Chunk chunk;
    public final EffectEditor editor;

    public FrameInfo(EffectEditor editor, Chunk chunk, int startPos, int height, int mode) {
        this.editor = editor;
        this.chunk = chunk;
        this.startPos = startPos;
        this.height = height;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            EffectEditor.generateThumbsFor(editor, chunk, startPos, height, mode);
            // Success is reported only after thumbnails exist. Any failure reports the thumbnails as
            // failed instead.
            EffectEditor.getListener(editor).onGeneratedThumbs(EffectEditor.getSelf(editor), chunk);
        } catch (final Exception e) {
            // Also reached if onGeneratedThumbs itself throws, so a chunk can receive both
            // callbacks.
            EffectEditor.getListener(editor).onGeneratedThumbsFailed(EffectEditor.getSelf(editor), chunk);
        }
    }
}
