/*
 * Loads thumbnails for image and video paths into ImageViews and keeps decoded bitmaps in a
 * byte-sized LRU cache keyed by path. loadThumbnail shows a cached bitmap at once or starts a
 * ThumbTask. The task decodes off the main thread, stores the result, and sets it on the view only
 * if the view's tag still equals the path. Callers must therefore tag each view with its path
 * before loading.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import androidx.collection.LruCache;
import android.widget.ImageView;

import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;

public class ThumbnailLoader {
    public LruCache<String,Bitmap> cache;
    public int width;
    public int height;
    public boolean systemThumbs;
    @SuppressLint("NewApi")
    public ThumbnailLoader(int width, int height, boolean systemThumbs){
        // The cache gets a quarter of the maximum heap in bytes, which matches ThumbnailLruCache's
        // byte-count sizing; a 256 MB heap gives 64 MB.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory/4;
        cache = new ThumbnailLruCache(this, cacheSize);
        this.width = width;
        this.height = height;
        this.systemThumbs = systemThumbs;
    }
    /**
     * Keeps the first bitmap stored for a path and ignores null.
     */
    public void putBitmap(String path, Bitmap bitmap){
        if(getBitmap(path) == null){
            if(bitmap != null){
                cache.put(path,bitmap);
            }
        }
    }
    public Bitmap getBitmap(String path){
        return cache.get(path);
    }
    public void loadThumbnail(String path, ImageView imageView,boolean showPlaceholder){
        if(getBitmap(path) == null){
            // Each miss starts its own task, so repeated calls for an uncached path decode it more
            // than once, and the first result stored wins.
            new ThumbTask(imageView,path,showPlaceholder).execute(path);
        } else{
            imageView.setImageBitmap(getBitmap(path));
        }
    }
    class ThumbTask extends AsyncTask<String,Void,Bitmap>{
        public String path;
        public ImageView imgView;
        public boolean showPlaceholder;

        public ThumbTask(ImageView imgView, String path,boolean showPlaceholder){
            this.path = path;
            this.imgView = imgView;
            this.showPlaceholder = showPlaceholder;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            // Paths ending in .mp4 are treated as video. systemThumbs picks createVideoThumbnail;
            // otherwise getVideoThumbnail uses this loader's width and height. All other paths use
            // loadImageThumbnail.
            if(systemThumbs){
                if(params[0].endsWith(".mp4")){
                    bitmap = VideoEditUtil.createVideoThumbnail(params[0],MediaStore.Images.Thumbnails.MINI_KIND);
                } else{
                    bitmap = VideoEditUtil.loadImageThumbnail(params[0]);
                }

            } else{
                if(params[0].endsWith(".mp4")){

                    bitmap = VideoEditUtil.getVideoThumbnail(params[0],width,height, MediaStore.Images.Thumbnails.MINI_KIND);
                } else{
                    bitmap = VideoEditUtil.loadImageThumbnail(params[0]);
                }

            }
            if(getBitmap(params[0]) == null){
                if(bitmap != null){
                    putBitmap(path,bitmap);
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A view rebound to another path since the task started has a different tag, so this
            // result is dropped.
            if(imgView.getTag()!= null && imgView.getTag().equals(path)){
                if(bitmap != null){
                    imgView.setImageBitmap(bitmap);
                } else if(showPlaceholder){
                    imgView.setImageResource(R.drawable.figurecrop_placeholder);
                    imgView.getLayoutParams().width= ScreenUtil.dpToPx(MyApplication.getAppContext(),178);
                    imgView.getLayoutParams().height= ScreenUtil.dpToPx(MyApplication.getAppContext(),100);
                    imgView.setLayoutParams(imgView.getLayoutParams());
                }
            }
        }
    }
}
