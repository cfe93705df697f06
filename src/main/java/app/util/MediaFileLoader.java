/*
 * Background task that scans external MediaStore files newest first. It collects up to ten mp4,
 * jpg, jpeg or png paths into the caller's list and then tells the adapter to refresh. With an
 * empty argument, every matching file is taken and counted in pathCounts under its
 * VideoEditUtil.getSegment key. With a non-empty argument, it keeps only files that
 * VideoEditUtil.matchesSegment accepts and that yield a thumbnail. The list is shared with the
 * adapter and is cleared and refilled on the worker thread.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.ui.adapter.VideoListAdapter2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaFileLoader extends AsyncTask<String, Void, Void> {

    public VideoListAdapter2 adapter;
    public List<String> videoPaths;
    public Context context;
    public String TAG = "fiandVideo";
    /**
     * Per-key file counts, filled only when no location filter is set.
     */
    public HashMap<String, Integer> pathCounts;
    public boolean filterEnabled = false;

    public MediaFileLoader(Context context, VideoListAdapter2 adapter, List<String> videoPaths) {

        this.context = context;
        this.adapter = adapter;
        this.videoPaths = videoPaths;
        pathCounts = new HashMap<String, Integer>();
    }

    // Hook run at the start of the background work.
    public void init() {

    }

    @Override
    public void onPreExecute() {

    }

    public final void countPath(String path) {

        String theKey = VideoEditUtil.getSegment(path, 0);

        // A new key starts at 1; for an existing key the loop finds its entry and adds one, so
        // three files with the same key end at 3.
        int value = 1;
        if (pathCounts.containsKey(theKey)) {
            for (Map.Entry<String, Integer> entry : pathCounts.entrySet()) {
                if (entry.getKey().equals(theKey)) {
                    value = entry.getValue() + 1;
                }
            }
        }
        pathCounts.put(theKey, value);
    }

    @Override
    public void onPostExecute(Void aVoid) {

        if (null != adapter) {
            // AsyncTask calls this on the main thread even after the early return on a null
            // cursor, so the adapter is notified unless the task is cancelled.
            adapter.notifyDataSetChanged();
        }



    }

    @Override
    public Void doInBackground(String... args) {

        init();
        // args[0] must exist; calling execute with no arguments makes this line throw
        // ArrayIndexOutOfBoundsException.
        String requiredLocation = args[0];
        filterEnabled = false;
        if (!TextUtils.isEmpty(requiredLocation)) {
            filterEnabled = true;
            // A non-empty location must contain an opening parenthesis: Hall 2(5) gives the filter
            // Hall 2, while text without one makes indexOf return -1 and substring throw.
            requiredLocation = requiredLocation.substring(0, requiredLocation.indexOf("("));
        }

        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                projection, null, null, MediaStore.Files.FileColumns.DATE_ADDED
                        + " DESC");
        //Getting the cursor

        if (cursor == null) {
            return null;
        }

        cursor.moveToFirst();
        //从最新的图片开始读取.

        int count = cursor.getCount();

        // The list is cleared only after a cursor is obtained, so a null cursor leaves the
        // previous contents in place.
        videoPaths.clear();

        for (int i = 0; i < count; i++) {

            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Files.FileColumns.DATA));
            //获取图片的路径

            if (path.endsWith(".mp4") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                    || path.endsWith(".png")) {

                Log.d(TAG, "--------/--------------" + "file is: " + path);

                if (!filterEnabled) {
                    // Unfiltered paths are also counted in pathCounts; filtered ones are not.
                    videoPaths.add(path);
                    countPath(path);
                } else if (VideoEditUtil.matchesSegment(path, requiredLocation)) {

                    // The thumbnail serves only as a check that the file decodes; the path is kept
                    // only when the result is not null, and the bitmap itself is not stored.
                    Bitmap thumbnail = VideoEditUtil.createVideoThumbnail(path, 1);

                    if (null != thumbnail) {
                        videoPaths.add(path);
                    }
                }


                // At most one path is added per row and the size is checked right after, so the
                // list never grows past ten.
                if (videoPaths.size() == 10) {
                    break;
                }

            }

            cursor.moveToNext();
        }

        cursor.close();
        //关闭cursor

        return null;
    }
}
