/*
 * Recycles the bitmap once its source completes, unless it is null or already recycled. Errors are
 * only logged and leave the bitmap in place, and emitted strings are ignored.
 */
package app.util;

import android.graphics.Bitmap;
import android.util.Log;

import rx.Subscriber;

public final class RecycleSubscriber extends Subscriber<String> {

    public final Bitmap bitmap;

    public RecycleSubscriber(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onCompleted() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(ApkUtils.TAG, "Close Manager Error!", e);
    }

    @Override
    public void onNext(String s) {

    }
}
