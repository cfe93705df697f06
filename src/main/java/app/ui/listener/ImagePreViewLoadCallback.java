/*
 * Picasso load callback for the preview image: a success needs no action, while an error
 * invalidates the cached entry for the image URL so a later load fetches it again.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ImagePreViewActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * 重写成功失败回调
 */
public class ImagePreViewLoadCallback implements Callback {
    public final ImagePreViewActivity activity;
    public final String imageUrl;
    
    public ImagePreViewLoadCallback(ImagePreViewActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }
    
    @Override
    public void onSuccess() {
        
    }
    
    @Override
    public void onError() {
        Picasso.with(activity).invalidate(imageUrl);
    }
}
