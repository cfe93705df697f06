/*
 * Builds the cover picker's thumbnail strip when a message arrives. For each image path held by
 * the activity, it inflates a thumbnail view and loads the file into it with Glide. It then tags
 * the view with its list index, attaches a shared click listener and appends it to the thumbnail
 * container. The first path is also loaded into the large cover image and recorded as the selected
 * index. The message's contents are never read, so any message triggers the same pass.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.ChooseCoverActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ChooseCoverHandler extends Handler {
    public final ChooseCoverActivity activity;

    public ChooseCoverHandler(ChooseCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Views are appended without clearing the container, so each message adds another full set
        // of thumbnails. An empty path list adds nothing and leaves the selected index untouched.
        for (int index = 0; index < ChooseCoverActivity.getImagePaths(activity).size(); index++) {
            String path = ChooseCoverActivity.getImagePaths(activity).get(index);
            View view = ChooseCoverActivity.getInflater(activity).inflate(2131493230, null);
            ImageView imageView = view.findViewById(R.id.cover_img);
            RequestBuilder<Bitmap> thumbRequest = Glide.with(activity).asBitmap();
            // Both loads skip Glide's memory and disk caches, so each file is decoded again from
            // storage on every pass.
            thumbRequest.load(Uri.fromFile(new File(path)));
            ((RequestBuilder) ((RequestBuilder) thumbRequest.apply(new RequestOptions().centerCrop().dontAnimate().error(2131231259))
                    .skipMemoryCache(true))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The index tag is what lets the one shared click listener tell the thumbnails apart.
            view.setTag(index);
            view.setOnClickListener(new CoverThumbnailClickListener(this));
            ChooseCoverActivity.getThumbContainer(activity).addView(view);
            // Only the first thumbnail also fills the large cover, so the screen starts with image
            // 0 shown and selected.
            if (index == 0) {
                RequestBuilder<Bitmap> coverRequest = Glide.with(activity).asBitmap();
                coverRequest.load(Uri.fromFile(new File(ChooseCoverActivity.getImagePaths(activity).get(0))));
                ((RequestBuilder) ((RequestBuilder) coverRequest.apply(new RequestOptions().centerCrop().dontAnimate().error(2131231259))
                        .skipMemoryCache(true))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).into(ChooseCoverActivity.getCoverImage(activity));

                ChooseCoverActivity.setSelectedIndex(activity, 0);
            }
        }
    }
}
