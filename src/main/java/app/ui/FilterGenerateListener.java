package app.ui;

import android.graphics.Bitmap;
import android.util.Log;

import app.export.EffectEditor;
import app.export.EffectListener;

/**
 * Previews pass on to the controller; the progress callback is ignored.
 */
public class FilterGenerateListener implements EffectListener.FilterPreviewCallback {
    private final VideoFilterController filterController;

    public FilterGenerateListener(VideoFilterController filterController){
        this.filterController = filterController;
    }

    @Override
    public void onFilterGenerating(EffectEditor editor, String filterStr) {

    }

    @Override
    public void onFilterGenerated(EffectEditor editor, String filterStr, Bitmap bitmap) {
        Log.d("AE_COMMON", "generate filterd" + filterStr);
        filterController.onFilterGenerated(filterStr, bitmap);
    }
}
