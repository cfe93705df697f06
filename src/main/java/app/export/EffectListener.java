/*
 * Callback contracts for playback, export, thumbnail, chunk-add and filter-preview events. The
 * task runnables in this package call the chunk-add and thumbnail methods of EffectListener from
 * their run methods, passing EffectEditor.getSelf(editor) as the editor argument.
 * FilterPreviewCallback gets one result per filter id from FilterPreviewTask. ExportCallback and
 * ExportListener carry no editor parameter and stand on their own.
 */
package app.export;

import android.graphics.Bitmap;

import app.project.Chunk;
import app.project.Project;

import cn.jaltetra.ae.exceptions.EffectException;

import java.util.ArrayList;

public interface EffectListener {
    void onStartToPlay(EffectEditor editor);
    void onPlayProgress(EffectEditor editor, float currentSec, float totalSec, int currentChunkIndex, float currentChunkPlayTime);
    void onPlayingChunkEnd(float currentSec, float chunkDuration, int currentChunkIndex, float currentChunkSec);
    void onPlayResume(EffectEditor editor);
    void onPlayPaused(EffectEditor editor);
    void onPlayFinished(EffectEditor editor);
    /**
     * Playback and export failures here carry EffectException, while ExportCallback.onExportFailed
     * and ExportListener.onExportFailed accept any Exception.
     */
    void onPlayingFailed(EffectEditor editor, EffectException exception);
    void onStartToExport(EffectEditor editor);
    void onExporting(EffectEditor editor, float progress);
    void onExportFinished(EffectEditor editor, String path, boolean success);
    void onExportFailed(EffectEditor editor, EffectException exception);
    /**
     * FrameInfo sends this only after generateThumbsFor returns without throwing.
     */
    void onGeneratedThumbs(EffectEditor editor, Chunk chunk);
    /**
     * Also sent for a chunk just added when its thumbnail generation fails.
     */
    void onGeneratedThumbsFailed(EffectEditor editor, Chunk chunk);
    /**
     * chunks is either the chunks just created or the whole video channel list; addedChunk is
     * the first new chunk or the single one added.
     */
    void onChunksAddedFinished(EffectEditor editor, Project project, ArrayList<Chunk> chunks, Chunk addedChunk);
    /**
     * resType is the input that failed; for a batch it is the first path given.
     */
    void onChunkAddedFailed(EffectEditor editor, Project project, String resType);
    void onThumbCaptured(Chunk chunk, Bitmap thumb, float timeStamp);

    /**
     * Called once per id in list order; a null, empty, "none" or "no" id gets the chunk's
     * unfiltered cover, and a callback may fire for a null id.
     */
    public interface FilterPreviewCallback {
        public void onFilterReady(EffectEditor editor, String filterId, Bitmap coverBitmap);

        public void onFilterFailed(EffectEditor editor, String id);
    }

    /**
     * Export-only callbacks without any editor or chunk argument.
     */
    public interface ExportCallback {
        void onExportStarted();

        void onExporting(float progress);

        void onExportFinished(String filePath, boolean successed);

        void onExportFailed(Exception e);
    }

    /**
     * Combines playback and export progress; seconds and chunk index are passed as separate floats
     * and ints rather than through an editor.
     */
    public interface ExportListener {
        void onExportStart();
        void onPlaying(float playedSecond, float totalSecond, int chunkIndex, float chunkPlayedSecond);
        void onPositionChanged(float playedSecond);
        void onExportProgress(float playedSecond, float totalSecond, int chunkIndex, float chunkPlayedSecond);
        void onExportFinished(String filePath, boolean needCopyExportFileToDraft);
        void onExportFailed(Exception e);
        void onPlayStart();
        void onPlayResume();
        void onPlayPaused();
        void onPlayFinished();
        void onPlayingFailed(EffectException e);
        void onSeeked(Chunk chunk, Bitmap bitmap, float secondInofchunk);
    }
}
