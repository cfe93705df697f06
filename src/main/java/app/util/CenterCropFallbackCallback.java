/*
 * Picasso callback used by ImageLoader.loadWithPlaceholder. It behaves like CenterCropCallback:
 * CENTER_CROP after a successful load, and eviction of the URL from Picasso's cache after a failed
 * one.
 */
package app.util;

import android.widget.ImageView;

import com.zallenia.reee.application.MyApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public final class CenterCropFallbackCallback implements Callback {

    public final ImageView imageView;
    public final String url;

    public CenterCropFallbackCallback(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onError() {
        Picasso.with(MyApplication.getAppContext()).invalidate(url);
    }
}
