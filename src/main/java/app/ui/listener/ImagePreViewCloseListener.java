/*
 * Click listener that finishes the image preview activity, closing the preview when its view is
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.ImagePreViewActivity;

/**
 * 关闭预览监听器
 */
public class ImagePreViewCloseListener implements View.OnClickListener {
    public final ImagePreViewActivity activity;
    
    public ImagePreViewCloseListener(ImagePreViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
