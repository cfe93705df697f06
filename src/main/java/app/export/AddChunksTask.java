/*
 * Turns a batch of file paths into chunks on one track and reports once at the end. The file
 * extension picks the EffectEditor factory: video or image, each called with index -1. An
 * EffectException for one path is logged and the loop moves on, so one bad file does not stop the
 * rest. Paths with any other extension are skipped without a log. The listener then gets either
 * the chunks made and the first of them, or a failure naming the first input path.
 */
package app.export;

import android.util.Log;

import app.project.Chunk;

import cn.jaltetra.ae.exceptions.EffectException;

import java.util.ArrayList;

public class AddChunksTask implements Runnable {
    public final EffectEditor editor;
    public final ArrayList<String> paths;
    public final int trackIndex;

    public AddChunksTask(EffectEditor editor, ArrayList<String> paths, int trackIndex) {
        this.editor = editor;
        this.paths = paths;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        final ArrayList<Chunk> chunks = new ArrayList<>();
        for (String videoPath : paths) {
            // The match ignores case, so "CLIP.MP4" counts as video.
            if (videoPath.toLowerCase().endsWith(".mp4")) {
                try {
                    Chunk chunk = EffectEditor.createVideoChunkFor(editor, videoPath, -1, trackIndex);
                    chunks.add(chunk);
                } catch (EffectException err) {
                    Log.e("AE_COMMON", "AfterEffect_editAddChunks.videopath:" + videoPath, err);
                }
            } else if (videoPath.toLowerCase().endsWith(".jpg") ||
                    videoPath.toLowerCase().endsWith(".png") || videoPath.toLowerCase().endsWith(".jpeg")) {
                try {
                    final Chunk chunk = EffectEditor.createImageChunkFor(editor, videoPath, -1, trackIndex);
                    chunks.add(chunk);
                } catch (final EffectException e) {
                    Log.e("AE_COMMON", "AfterEffect_editAddChunks.imagePath:" + videoPath, e);
                }
            }
        }
        // Success needs at least one chunk; chunks.get(0) is the first path that worked, in input
        // order.
        if (chunks.size() > 0) {
            EffectEditor.getListener(editor).onChunksAddedFinished(EffectEditor.getSelf(editor), EffectEditor.getProject(editor), chunks, chunks.get(0));
        } else {
            // Also reached when every path had an unsupported extension; for ["a.txt", "b.mp4"]
            // with b.mp4 failing, "a.txt" is reported.
            EffectEditor.getListener(editor).onChunkAddedFailed(EffectEditor.getSelf(editor), EffectEditor.getProject(editor), this.paths.get(0));
        }
    }
}
