/*
 * Sets a banner image's scale type from the outcome of its Glide load: a failed load stretches the
 * view with FIT_XY, and a finished load center-crops it. SlideBannerEntry attaches one of these to
 * each request, together with the target ImageView.
 */
package e.u.a.w.banner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BannerImageListener implements RequestListener<Drawable> {

    public final SlideBannerEntry slideBannerEntry;
    public final ImageView imageView;

    public BannerImageListener(SlideBannerEntry slideBannerEntry, ImageView imageView) {
        this.slideBannerEntry = slideBannerEntry;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> imageTarget, boolean isFirstResource) {

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Returning false lets Glide carry on with its usual failure handling, so the error
        // drawable set on the request still appears in the view.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> imageTarget, DataSource dataSource, boolean isFirstResource) {

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // False lets Glide put the drawable on the target as usual.
        return false;
    }
}
