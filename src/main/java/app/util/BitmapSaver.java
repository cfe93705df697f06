/*
 * Saves the bitmap to savePath when subscribed, emits no items, and completes only after
 * ApkUtils.saveBitmap returns, so a completion handler can then release the bitmap.
 */
package app.util;

import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

public final class BitmapSaver implements Observable.OnSubscribe<String> {

    public final Bitmap bitmap;
    public final String savePath;

    public BitmapSaver(Bitmap bitmap, String savePath) {
        this.bitmap = bitmap;
        this.savePath = savePath;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        ApkUtils.saveBitmap(bitmap, savePath);
        subscriber.onCompleted();
    }
}
