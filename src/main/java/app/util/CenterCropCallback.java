/*
 * Picasso callback that switches the target view to CENTER_CROP once the image has loaded. On
 * failure it evicts the URL from Picasso's cache, so a later load fetches it again.
 */
package app.util;

import android.widget.ImageView;

import com.zallenia.reee.application.MyApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public final class CenterCropCallback implements Callback {

    public final ImageView imageView;
    public final String url;

    public CenterCropCallback(ImageView imageView, String url) {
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
