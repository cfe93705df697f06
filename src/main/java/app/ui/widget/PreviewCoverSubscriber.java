/*
 * Shows each decoded cover bitmap in the preview layout and enables its seek bar only once the
 * whole stream completes; on error only a log is written.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.util.Log;

import com.zallenia.reee.view.GetPreviewLayout;

import app.util.Logger;
import rx.Subscriber;

public class PreviewCoverSubscriber extends Subscriber<Bitmap> {

    private final GetPreviewLayout previewLayout;

    public PreviewCoverSubscriber(GetPreviewLayout previewLayout) {
        this.previewLayout = previewLayout;
    }

    @Override
    public void onCompleted() {
        Logger.logInfo("AE_COMMON", "视频图片加载完毕");
        // Seeking becomes possible only from this point, after every cover has been delivered.
        previewLayout.setSeekBarEnabled(true);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("AE_COMMON", "Close Manager Error!", e);
    }

    @Override
    public void onNext(Bitmap bitmap) {
        previewLayout.setCoverBitmap(bitmap);
    }
}
