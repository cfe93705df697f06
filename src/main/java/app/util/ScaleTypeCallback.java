/*
 * Picasso callback used by ImageLoader.loadWithScaleType. It applies the caller's scale type only
 * after the image loads, so the placeholder shows with the view's current type. On failure it
 * evicts the URL from Picasso's cache so the next request fetches it again.
 */
package app.util;

import android.widget.ImageView;

import com.zallenia.reee.application.MyApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public final class ScaleTypeCallback implements Callback {

    public final ImageView imageView;
    public final ImageView.ScaleType scaleType;
    public final String url;
    public ScaleTypeCallback(ImageView imageView, ImageView.ScaleType scaleType, String url) {
        this.imageView = imageView;
        this.scaleType = scaleType;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        imageView.setScaleType(scaleType);
    }

    @Override
    public void onError() {
        Picasso.with(MyApplication.getAppContext()).invalidate(url);
    }
}
