/*
 * Click listener for one thumbnail: it opens the image preview with the full URL list, starting at
 * this thumbnail's index, using the owning adapter's context.
 */
package app.ui.adapter;

import android.view.View;

import app.util.Navigator;

import java.util.ArrayList;

public class ImagePreviewClickListener implements View.OnClickListener {
    public final ArrayList images;
    public final int position;
    public final AppraiseAdapter adapter;

    public ImagePreviewClickListener(AppraiseAdapter adapter, ArrayList images, int position) {
        this.adapter = adapter;
        // The same list instance is shared by every thumbnail of one entry, and only `position`
        // differs.
        this.images = images;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Navigator.openImagePreview(AppraiseAdapter.extractContext(adapter), images, position);
    }
}
