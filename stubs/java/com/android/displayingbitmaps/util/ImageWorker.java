// Stand-in for the DisplayingBitmaps sample util: loads a bitmap for an ImageView off the main thread through
// processBitmap (which the subclass supplies), showing the loading image meanwhile; loaded bitmaps are kept in a
// memory cache. While the work is paused (setPauseWork), loads wait before they start decoding.
package com.android.displayingbitmaps.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

public abstract class ImageWorker {

    protected Resources mResources;
    private Bitmap mLoadingBitmap;
    private boolean mFadeInBitmap = true;
    private boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();
    /**
     * A fixed 8 MB memory cache with no disk cache; the sample's ImageWorker takes its cache from
     * an ImageCache the app sets.
     */
    private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    protected ImageWorker(Context context) {
        mResources = context.getResources();
    }

    protected abstract Bitmap processBitmap(Object data);

    public void loadImage(final Object data, final ImageView imageView) {
        if (data == null) {
            return;
        }
        final String key = String.valueOf(data);
        Bitmap cached = mMemoryCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageBitmap(mLoadingBitmap);
        imageView.setTag(key);
        // An earlier load for the same view is not cancelled here, only kept from showing by the
        // tag check; the sample cancels it.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                synchronized (mPauseWorkLock) {
                    while (mPauseWork) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (InterruptedException e) {
                            return null;
                        }
                    }
                }
                return processBitmap(data);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                mMemoryCache.put(key, bitmap);
                if (key.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                    if (mFadeInBitmap) {
                        imageView.setAlpha(0f);
                        imageView.animate().alpha(1f).setDuration(200);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmap = bitmap;
    }

    public void setLoadingImage(int resId) {
        mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    public void clearCache() {
        mMemoryCache.evictAll();
    }

    /**
     * Does nothing, as there is no disk cache here; the sample's ImageWorker flushes its
     * ImageCache.
     */
    public void flushCache() {
    }

    public void closeCache() {
        mMemoryCache.evictAll();
    }
}
