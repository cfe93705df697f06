/*
 * Renders the chunk's cover bitmap once for each requested filter id and hands each result to a
 * FilterPreviewCallback. One GPUImage instance is reused across the loop, receiving a fresh
 * PresetFilter loaded for each id. Each id has its own try block, so a failure reports
 * onFilterFailed for that id and the loop continues with the next.
 */
package app.export;

import android.graphics.Bitmap;
import android.util.Log;

import image.filter.gpu.effect.preset.PresetFilter;

import app.project.Chunk;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterPreviewTask implements Runnable {
    public final List<String> filters;
    public final EffectEditor editor;
    public final Chunk chunk;
    public final EffectListener.FilterPreviewCallback listener;

    public FilterPreviewTask(EffectEditor editor, List<String> filters, Chunk chunk, EffectListener.FilterPreviewCallback listener) {
        this.editor = editor;
        this.filters = filters;
        this.chunk = chunk;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Created once per run, not per filter; setFilter swaps the filter inside the loop.
        final GPUImage imageFilter = new GPUImage(editor.getContext());
        for (final String filterId : filters) {
            try {
                Bitmap filteredCover;
                // Case-insensitive "none" or "no", null or empty all mean no filter: the original
                // cover bitmap is passed through without going through GPUImage.
                if (filterId == null || filterId.isEmpty() || filterId.equalsIgnoreCase("none") || filterId.equalsIgnoreCase("no")) {
                    filteredCover = chunk.getCoverBitmap();
                } else {
                    final PresetFilter filter = new PresetFilter();
                    filter.loadPreset(editor.getContext(), filterId);
                    imageFilter.setFilter(filter);
                    filteredCover = imageFilter.getBitmapWithFilterApplied(chunk.getCoverBitmap());
                }
                listener.onFilterReady(EffectEditor.getSelf(editor), filterId, filteredCover);
                Log.d("AE_COMMON", "generateFilterPreViewIcon generate filtered cover with filter:" + filterId);
            } catch (Exception err) {
                // A throw from onFilterReady also lands here, so the same id can receive both
                // callbacks.
                listener.onFilterFailed(EffectEditor.getSelf(editor), filterId);
                Log.w("AE_COMMON", "failed generateFilterPreViewIcon generate filtered cover with filter:" + filterId, err);
            }
        }
    }
}
