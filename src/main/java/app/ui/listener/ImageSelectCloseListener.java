/*
 * Click listener that closes the image selection screen by finishing its activity when the view is
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.ImageSelectActivity;

/**
 * 图片选择页面关闭监听器
 */
public class ImageSelectCloseListener implements View.OnClickListener {
    public final ImageSelectActivity activity;
    
    public ImageSelectCloseListener(ImageSelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
