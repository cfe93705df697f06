/*
 * Runnable that clears Glide's disk cache for the given context when run; GlideUtil.clearCache
 * starts it on a new thread when called from the main thread.
 */
package app.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public class DiskCacheClearTask implements Runnable {

    public final GlideUtil glideUtil;
    public final Context context;

    public DiskCacheClearTask(GlideUtil glideUtil, Context context) {
        this.glideUtil = glideUtil;
        this.context = context;
    }

    @Override
    public void run() {
        Glide.get(context).clearDiskCache();
    }
}
