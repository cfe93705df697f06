/*
 * Static helpers for a video-editing screen: they read a path segment from a URL, fill a
 * LinearLayout with thumbnail ImageViews taken from a Chunk's overlays, build scaled thumbnails
 * from video or image files, and reorder, duplicate or insert items in an EditM3u8Video list. They
 * also join MP4 files end to end with mp4parser. getSegment keeps its state in the static
 * slashPositions array, which matchesSegment reads through it. duplicateItem relies on insertItem.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.project.Chunk;
import app.project.FrameBitmap;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.EditM3u8Video;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoEditUtil {
    /**
     * The last two slash indexes found by getSegment: [1] is the latest and [0] the one before it.
     * The array is shared by all calls and is not reset between them.
     */
    public static int[] slashPositions =new int[2];
    public static String TAG = "VideoEditUtil";
    // 递归查找最后两个"/"的位置，返回两者之间的路径段
    public static String getSegment(String url, int fromIdx) {
        int idx = url.indexOf("/", fromIdx);
        if (idx != -1) {
            slashPositions[0] = slashPositions[1];
            slashPositions[1] = idx;
            return getSegment(url, idx + 1);
        } else {
            // With no slash left, the text between the last two slashes is returned. Example: for
            // "a/b/c.ts" the slashes are at 1 and 3, so substring(2, 3) gives "b".
            return url.substring(slashPositions[0] + 1, slashPositions[1]);
        }
    }

    public static boolean matchesSegment(String url, String segment) {
        // True when the given text equals the path part just before the final slash of the URL.
        if (segment.equals(getSegment(url, 0)))
            return true;
        else
            return false;
    }

    /**
     * Appends one ImageView per overlay bitmap in the chosen index range, and splits the available
     * width evenly among them. Existing children of the container are not removed first.
     */
    public static void addThumbnailViews(Context mContext, LinearLayout container, Chunk chunk,boolean subChunk) {
        if(null!=chunk&&null!=chunk.getOverlays()&&0!=chunk.getOverlays().size()){
            TranscodeUploader.logInfo(TAG, "addImageViewForLayout,所有数据都存在，正常判断进行加载图片！");
            int startPosition, endPosition, imageSize;
            endPosition = chunk.getOverlays().size() - 1;
            startPosition = 0;
            imageSize = chunk.getOverlays().size();
            ArrayList<FrameBitmap> frameImageViews =  chunk.getOverlays();
            int screenWidth = ScreenUtil .getScreenWidth(mContext);
            if (subChunk) {
                // 按起止位置换算出子片段对应的缩略图下标范围
                Float startPositionF = chunk.getFileBegin() * (chunk.getPtsDuration() / imageSize);
                Float endPositionF = chunk.getFileEnd() * (chunk.getPtsDuration() / imageSize);
                // The end index is capped at the last image, and the start index is capped at the
                // end index, so imageSize is at least one.
                endPosition = Math.round(endPositionF) > endPosition ? endPosition : Math.round(endPositionF);
                startPosition = Math.min(Math.round(startPositionF), endPosition);
                imageSize = endPosition - startPosition + 1;
            }
            TranscodeUploader.logInfo(TAG, "图片总个数：imageSize=" + imageSize + ";开始的位置startPosition="
                    +  startPosition + ";结束的位置endPosition=" + endPosition);
            // Integer division by imageSize, which is at least one.
            // Example: 1080 px screen minus 20 dp as 60 px gives 1020 / 10 = 102 px per image.
            int imageWidth = (screenWidth- ScreenUtil .dpToPx(mContext, 20)) / imageSize;
            /***根据个数，获取每个矩形的宽度和ImageView的宽度*/
            //属性设置
            container.setTag((screenWidth- ScreenUtil .dpToPx(mContext, 20)));
            // Indexes run from start to end inclusive, so the views are added in overlay order.
            for (int i = startPosition; i <=endPosition; i++) {
                //动态的添加
                ImageView imageView = new ImageView(mContext);
                imageView.setImageBitmap(frameImageViews.get(i).getBitmap());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams linearParams =
                        new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(linearParams);
                container.addView(imageView);
            }
        } else {
            // Reached when the chunk is null or has no overlays; no views are added.
            TranscodeUploader.logInfo(TAG, "addImageViewForLayout,没有取出图片，加载图片失败！，chunk=" + chunk + ";chunk.getThumbList()=" + (chunk == null ? null : chunk.getOverlays()));
        }
    }
    /**
     * 获取视频缩略图并缩放到指定宽高
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                           int kind) {
        // 获取视频的缩略图
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the scaled bitmap is kept.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * 交换两个Item
     */

    public static void swapItems(ArrayList<EditM3u8Video> itemData,int i, int j) {
        // A null list, or an index at or past its size, leaves the list unchanged.
        if(null!=itemData&&itemData.size()>i&&itemData.size()>j){
            EditM3u8Video m3u8VideoItem = itemData.get(j);
            itemData.set(j, itemData.get(i));
            itemData.set(i, m3u8VideoItem);
        }
    }

    public static Bitmap createVideoThumbnail(String videoPath, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // A null frame, for example from a file that can't be read, is returned as is.
        if (bitmap == null) return bitmap;
        // Frames that are landscape or square get 178×100 dp, and portrait frames get 56×100 dp;
        // both are converted to pixels before cropping.
        int width = bitmap.getWidth() >= bitmap.getHeight() ? 178 : 56;
        int height = 100;
        width = ScreenUtil.dpToPx(MyApplication.getAppContext(), width);
        height = ScreenUtil.dpToPx(MyApplication.getAppContext(), height);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    public static void duplicateItem(ArrayList<EditM3u8Video> itemData, int i) {
        if(null!=itemData&&itemData.size()>i){
            EditM3u8Video m3u8VideoItem = itemData.get(i);
            // The same object is inserted right after itself, so both positions refer to one item
            // and a change to one shows in the other.
            insertItem(itemData,i + 1, m3u8VideoItem);
        }

    }
    /**
     * 图片缩略图
     */
    public static Bitmap loadImageThumbnail(String videoPath) {
        Bitmap bitmap = null;
        try (FileInputStream in = new FileInputStream(videoPath)) {
            // The stream is closed when the block ends. A file that fails to decode gives null.
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return null;
            // Uses the same landscape/portrait sizing as createVideoThumbnail.
            int width = bitmap.getWidth() >= bitmap.getHeight() ? 178 : 56;
            int height = 100;
            width = ScreenUtil.dpToPx(MyApplication.getAppContext(), width);
            height = ScreenUtil.dpToPx(MyApplication.getAppContext(), height);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            return bitmap;
        } catch (IOException e) {
            Log.e(TAG, "VideoEditUtil_createImageThumbnail:" + e.getMessage());
        }
        // Reached only after an IOException has been logged.
        return bitmap;
    }

    /**
     * Loads each path as a movie, then puts all their audio tracks into one appended track and all
     * their video tracks into another. The order of the paths is the playback order. The result is
     * written as an MP4 to mergeVideo.
     */
    public static void mergeVideos(Context mContext,String mergeVideo, String[] paths) throws IOException {
        Movie[] inMovies = new Movie[paths.length];
        int index = 0;
        for (String path : paths) {
            inMovies[index] = MovieCreator.build(path);
            index++;
        }

        List<Track> videoTracks = new LinkedList<Track>();
        List<Track> audioTracks = new LinkedList<Track>();

        for (Movie m : inMovies) {
            for (Track t : m.getTracks()) {
                // "soun" and "vide" are the MP4 handler types for sound and video; tracks of any
                // other type are dropped.
                if (t.getHandler().equals("soun")) {
                    audioTracks.add(t);
                }
                if (t.getHandler().equals("vide")) {
                    videoTracks.add(t);
                }
            }
        }

        Movie result = new Movie();

        // A track type that none of the inputs has is left out, so video-only inputs give a
        // video-only file.
        if (audioTracks.size() > 0) {
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        if (videoTracks.size() > 0) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }

        Container out = new DefaultMp4Builder().build(result);

        // Mode "rw" creates the file if it does not exist.
        FileChannel fc = new RandomAccessFile(String.format(mergeVideo), "rw").getChannel();
        out.writeContainer(fc);
        fc.close();
    }

    /**
     * 插入Item
     */
    public static void insertItem(ArrayList<EditM3u8Video> itemData,int position, EditM3u8Video m3u8VideoItem) {

        // A position past the last index appends the item.
        if (position > itemData.size() - 1) {
            itemData.add(m3u8VideoItem);
        } else {
            // Grows the list by one with a copy of its last element. The loop then shifts each
            // element after the position one place to the right, going from high to low so that
            // each is read before it is overwritten. Example: [A,B,C] at position 1 with X becomes
            // [A,B,C,C], then [A,B,B,C], then [A,X,B,C].
            itemData.add(itemData.get(itemData.size() - 1));
            for (int j = itemData.size() - 1; j >= 0; j--) {
                if (j > position && j < itemData.size() - 1) {
                    itemData.set(j, itemData.get(j - 1));
                }
            }
            itemData.set(position, m3u8VideoItem);
        }

    }


}
