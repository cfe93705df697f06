/*
 * Reads the tapped thumbnail's index from its tag and loads the image at that index of the
 * activity's image paths into the main cover view with Glide. The index is then stored as the
 * selected cover.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.zallenia.reee.activity.ChooseCoverActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * A tapped thumbnail becomes the cover: its image is shown in the main cover view and its index
 * becomes the selected one.
 */
public class CoverThumbnailClickListener implements View.OnClickListener {
    public final ChooseCoverHandler handler;

    public CoverThumbnailClickListener(ChooseCoverHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the list index set when the thumbnail was added.
        int index = (int) view.getTag();
        ChooseCoverActivity activity = handler.activity;
        RequestBuilder<Bitmap> coverRequest = Glide.with(activity).asBitmap();
        coverRequest.load(Uri.fromFile(new File(ChooseCoverActivity.getImagePaths(activity).get(index))));
        // The image is center-cropped and shown without a fade; a failed load shows the error
        // drawable.
        coverRequest.apply(new RequestOptions().centerCrop().dontAnimate().error(2131231259))
                .into(ChooseCoverActivity.getCoverImage(activity));
        // Set right away, while Glide loads the image asynchronously.
        ChooseCoverActivity.setSelectedIndex(activity, index);
    }
}
