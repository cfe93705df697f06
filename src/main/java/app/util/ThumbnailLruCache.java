/*
 * LRU cache of bitmaps measured in bytes, so maxSize is a byte budget and eviction follows each
 * bitmap's byte count.
 */
package app.util;

import android.graphics.Bitmap;
import androidx.collection.LruCache;

/**
 * 以bitmap占用的字节数计算缓存大小
 */
public class ThumbnailLruCache extends LruCache<String, Bitmap> {
    public final ThumbnailLoader loader;

    public ThumbnailLruCache(ThumbnailLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
