/*
 * Glide listener that sets the post cover's scale type by load outcome: the image is stretched to
 * fit on failure and centre-cropped on success.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zallenia.reee.adapter.PostListAdapter;

public class PostCoverLoadListener implements RequestListener<Drawable> {
    public final PostListAdapter.PostListAdapterHolder holder;

    public PostCoverLoadListener(PostListAdapter.PostListAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false in both callbacks lets Glide set the error or loaded drawable on the
        // target as usual, so only the scale type changes here.
        holder.mPostCover.setScaleType(ImageView.ScaleType.FIT_XY);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.mPostCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return false;
    }
}
