/*
 * Connects the player's filter preview generation to VideoFilterController. Each ready preview is
 * logged with its filter string and passed to onFilterGenerated, which decides whether the adapter
 * gets the bitmap.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Log;

import app.export.EffectEditor;
import app.export.EffectListener;

/**
 * Ready previews pass on to the controller; a failed preview is ignored.
 */
public class FilterGenerateListener implements EffectListener.FilterPreviewCallback {
    private final VideoFilterController filterController;

    public FilterGenerateListener(VideoFilterController filterController){
        this.filterController = filterController;
    }

    @Override
    public void onFilterFailed(EffectEditor editor, String filterStr) {

    }

    @Override
    public void onFilterReady(EffectEditor editor, String filterStr, Bitmap bitmap) {
        Log.d("AE_COMMON", "generate filterd" + filterStr);
        // The controller drops null bitmaps and the "none" filter, so not every ready preview
        // becomes a thumbnail.
        filterController.onFilterGenerated(filterStr, bitmap);
    }
}
