package app.export;

import android.graphics.Bitmap;

import app.project.Chunk;
import app.project.Project;

import cn.jaltetra.ae.exceptions.EffectException;

import java.util.ArrayList;

public interface EffectListener {
    void onEditStart(EffectEditor editor);
    void onProgress(EffectEditor editor, float progress);
    void onRangeUpdate(EffectEditor editor, float startTime, float endTime, int rotation, float ratio);
    void onError(EffectEditor editor, EffectException err);
    void onChunkAdded(EffectEditor editor, Chunk newChunk);
    /**
     * chunks is either the chunks just created or the whole video channel list; coveredChunk is
     * the first new chunk or the single one added.
     */
    void onChunksAdded(EffectEditor editor, Project project, ArrayList<Chunk> chunks, Chunk coveredChunk);
    /**
     * path is the input that failed; for a batch it is the first path given.
     */
    void onTrackFailed(EffectEditor editor, Project project, String path);
    void onFileChecked(EffectEditor editor, String filePath, boolean existing);
    void onPreviewRange(float startTime, float endTime, int rotation, float ratio);
    void onEditEnd(EffectEditor editor);
    void onEditError(EffectEditor editor, EffectException e);
    /**
     * Also sent when thumbnail generation for an added chunk fails.
     */
    void onChunkRemoved(EffectEditor editor, Chunk chunk);
    void onReady(EffectEditor editor);
    void onPaused(EffectEditor editor);
    void onResumed(EffectEditor editor);
    void onChunkPreview(Chunk chunk, Bitmap bitmap, float progressFactor);

    /**
     * Called once per requested filter id, with either a bitmap or a failure.
     */
    public interface FilterPreviewCallback {
        public void onFilterReady(EffectEditor editor, String filterId, Bitmap coverBitmap);

        public void onFilterFailed(EffectEditor editor, String id);
    }

    public interface ExportCallback {
        public void onProgressChanged(float progress);

        public void onComplete();

        public void onFail(Exception err);

        void onFileSaved(String outputPath, boolean success);
    }

    public interface ExportListener {
        void onPrepared();
        void onPlayStart();
        void onPlayPreview(Chunk chunk, Bitmap bitmap, float ratio);
        void onPlaying();
        void onStop();
        void onPlayProgress(float progress);
        void onPlayError(EffectException err);
        void onFinish();
        void onRangeReset(float startTime, float endTime, int rotation, float ratio);
        void onSaved(String dstPath, boolean success);
        void onRangeChanged(float startTime, float endTime, int rotation, float ratio);

        void onFailure(Exception err);
    }
}
