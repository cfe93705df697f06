/*
 * Glide listener that, when the corner-sign bitmap arrives, resizes the target ImageView from the
 * bitmap's pixel size before showing it. The view must sit in a RelativeLayout, because its layout
 * params are cast to that type.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.application.MyApplication;

import app.util.ScreenUtil;
import app.util.TranscodeUploader;

public class CoverImageRequestListener implements RequestListener<Bitmap> {
    public final PlayListRcvAdapter adapter;
    public final ImageView imageView;

    public CoverImageRequestListener(PlayListRcvAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's normal path.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Screens 1080 px wide or narrower get the bitmap at 60% scale, and wider screens get it
        // at full size. For example, a 200x100 bitmap becomes 120x60 at width 1080 but stays
        // 200x100 at 1440.
        lp.width = ScreenUtil.getScreenWidth(MyApplication.getAppContext()) <= 1080 ? Math.round(resource.getWidth() * 0.6f) : resource.getWidth();
        lp.height = ScreenUtil.getScreenWidth(MyApplication.getAppContext()) <= 1080 ? Math.round(resource.getHeight() * 0.6f) : resource.getHeight();

        TranscodeUploader.logInfo("", "lp.width=" + lp.width + ";  lp.height=" + lp.height + ";cornerSignAD.getImage()=" + PlayListRcvAdapter.getCornerSignAd(adapter).getImage());
        imageView.setLayoutParams(lp);
        imageView.setImageBitmap(resource);
        // The bitmap is set directly here; returning false still lets Glide deliver it to the
        // target as well.
        return false;
    }
}
