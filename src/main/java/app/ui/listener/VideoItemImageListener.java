/*
 * Forwards adjust events from the image layout to the edit activity's onImageAdjusted, passing the
 * adjusted image view and its adjust flag unchanged, so all image-adjust handling stays in the
 * activity.
 */
package app.ui.listener;

import com.zallenia.reee.activity.VideoItemEditActivity;
import com.zallenia.reee.model.AdjustImageView;
import com.zallenia.reee.view.MyImageRelativeLayout;

/**
 * 图片调整监听器
 */
public class VideoItemImageListener implements MyImageRelativeLayout.OnAdjustListener {
    public final VideoItemEditActivity activity;
    
    public VideoItemImageListener(VideoItemEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdjust(AdjustImageView view, boolean isAdjust) {
        VideoItemEditActivity.onImageAdjusted(activity, view, isAdjust);
    }
}
