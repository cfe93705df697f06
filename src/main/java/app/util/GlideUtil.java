/*
 * Wraps Glide image loading into ImageViews and manages Glide's disk cache. The two static loaders
 * build RequestOptions with center crop and memory caching skipped, then hand the request to
 * Glide, which loads asynchronously. clearCache keeps disk clearing off the main thread by way of
 * DiskCacheClearTask. getCacheSize measures the image_manager_disk_cache folder under the app
 * cache directory. Both cache methods are reached through a lazily created shared instance.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import app.media.video.AnalyticsHelper;

import com.zallenia.reee.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide工具类：主要实现了对Glide的网络图片加载以及缓存的封装
 */
public class GlideUtil {

    public static GlideUtil instance;

    /**
     * mContext is not used; the request is bound to the ImageView's own context. Unlike loadImage,
     * an empty url is not rejected here and is passed on to Glide.
     */
    public static void loadImageWithPlaceholder(Context mContext, String url, ImageView img) {
        if (img == null || img.getContext() == null) {
            return;
        }
        // skipMemoryCache(true) makes every display load from disk or the network rather than from
        // Glide's memory cache.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .centerCrop()
                .skipMemoryCache(true);

        RequestBuilder<Drawable> requestBuilder =
                Glide.with(img.getContext())
                        .load(url).apply(options);
        requestBuilder.thumbnail(0.05f);
        requestBuilder.into(img);
    }

    public static void loadImage(Context mContext, String url, ImageView img, RequestListener imageLoadListener) {

        // With a null view or a null or empty url, no request is made, so the view keeps whatever
        // image it already shows.
        if (img == null || TextUtils.isEmpty(url)) {
            Log.e("GlideUtil", "目标图片空间为null或者地址为null");
            return;
        }

        RequestOptions options = new RequestOptions().centerCrop().skipMemoryCache(true);
        // The choice rests only on a case-sensitive url suffix: a url ending in .gif loads as an
        // animated GifDrawable, while one ending in .GIF, or with a query string after .gif, takes
        // the plain Drawable branch.
        if (url.endsWith(".gif")) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(mContext).asGif();
            requestBuilder.load(url);
            requestBuilder = requestBuilder.apply(options);
            requestBuilder.listener(imageLoadListener);
            requestBuilder.into(img);
        } else {
            RequestBuilder<Drawable> requestBuilder =
                    Glide.with(mContext)
                    .load(url).apply(options);
            requestBuilder.listener(imageLoadListener);
            requestBuilder.into(img);
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    public void clearCache(Context context) {
        try {
            // On the main looper the work goes to a new thread, and this method returns before
            // clearing finishes; on any other thread it clears synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 只能在子线程中调用
                new Thread(new DiskCacheClearTask(GlideUtil.this, context)).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers get no sign that clearing failed.
            e.printStackTrace();
        }
    }

    // 获取Glide缓存的文件大小
    public long getCacheSize(Context context) {
        try {
            // The path is built by concatenating the app cache directory with the folder name, and
            // any exception, including one from a null context, makes the method return 0.
            return AnalyticsHelper.getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
