/*
 * Inserts a title chunk at the given index. It makes sure the bundled placeholder.mp4 asset sits
 * in the project directory, then creates a video chunk from that file with true as the third
 * argument. The asset is copied unless a file of matching size is already there. On success it
 * calls nextEditCount and sends the full video channel list with the new chunk. Any exception is
 * logged and reported as onChunkAddedFailed with an empty string.
 */
package app.export;

import android.util.Log;

import app.project.Chunk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class AddTitleChunkTask implements Runnable {
    public final int index;
    public final EffectEditor editor;

    public AddTitleChunkTask(EffectEditor editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            final long task_start = System.currentTimeMillis();
            final String directory = EffectEditor.getProjectSaver(editor).getProjectDir(EffectEditor.getProject(editor));
            final String assert_path = "assert://placeholder.mp4".substring("assert://".length());
            final String filePath = directory + "/" + assert_path;
            // Defaults to copying, so a missing file, or a directory at that path, leads to
            // copyAsset.
            boolean copy = true;
            final File f = new File(filePath);
            if (f.exists() && f.isFile()) {
                // an existing copy of the same size is reused
                try (InputStream is = editor.getContext().getAssets().open(assert_path);
                     FileInputStream fis = new FileInputStream(f)) {
                    // The available() counts of both streams act as the size check; a mismatch
                    // leaves copy true, and copyAsset runs again on the same path.
                    if (is.available() == fis.available()) {
                        copy = false;
                    }
                }
            }
            if (copy) {
                EffectEditor.getProjectSaver(editor).copyAsset(assert_path, filePath);
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_COMMON", "AfterEffect_editAddTitleChunk_copyAssert to file. assert:" + assert_path + ", destFile:" + filePath);
                }
            }
            final Chunk titleChunk = EffectEditor.getProject(editor).createVideoChunk(filePath, index, true);
            if (DebugFlags.VERBOSE) {
                Log.d("AE_COMMON", "AfterEffect_editAddTitleChunk_created_titleChunk:" + titleChunk);
            }
            if (DebugFlags.VERBOSE) {
                Log.d("AE_COMMON", "AfterEffect_editAddTitleChunk_add chunk index:" + index + ", elapse time:" + (System.currentTimeMillis() - task_start));
            }
            // Called only once the chunk exists, and before the listener hears of success.
            EffectEditor.nextEditCount(editor);
            EffectEditor.getListener(editor).onChunksAddedFinished(EffectEditor.getSelf(editor), EffectEditor.getProject(editor), EffectEditor.getProject(editor).getVideoChannel().getChunks(), titleChunk);
        } catch (Exception err) {
            Log.e("AE_COMMON", "AfterEffect_editAddTitleChunk error:", err);
            // No single input path applies here, so the failure report carries no path.
            EffectEditor.getListener(editor).onChunkAddedFailed(EffectEditor.getSelf(editor), EffectEditor.getProject(editor), "");
        }
    }
}
