/*
 * Both callbacks return false, so Glide still hands the image or the failure on to its target as
 * usual. Each logs the outcome under the activity's tag first; on failure the next screen is
 * chosen using the activity's first-run flag.
 */
package app.ui.listener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.zallenia.reee.activity.StartActivity;

import app.util.TranscodeUploader;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener for the start ad image: failure moves on to the next screen, success starts the
 * ad timer.
 */
public class StartAdGlideListener implements RequestListener {
    public final StartActivity activity;

    public StartAdGlideListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        TranscodeUploader.logInfo(StartActivity.getTag(activity), "启动广告页加载失败！");
        StartActivity.navigateNextFor(activity, StartActivity.isFirstRun(activity));
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                     DataSource dataSource, boolean isFirstResource) {
        TranscodeUploader.logInfo(StartActivity.getTag(activity), "启动广告页加载成功！");
        // The ad timer starts only here, once the image is ready, not when the load begins.
        StartActivity.triggerAdTimer(activity);
        return false;
    }
}
