/*
 * Feeds a RecyclerView a strip of video thumbnails, one per sorted chunk. Each item shows a frame
 * image picked from a directory of frame files whose names are times. The image is chosen by
 * comparing the chunk's time with those names and is loaded with Glide. Items are 60 dp wide. When
 * updateData gets a parent width that is not a multiple of that, the last item takes the leftover
 * width.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;

import app.base.ThumbnailManager;
import app.media.video.CheckUtils;
import app.media.video.ScreenUtils;
import videoedit.chunk.LayoutParamsUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditorItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Obtained in updateData on its first call with a non-empty list. Binding needs it, so data
     * must be set first.
     */
    public ThumbnailManager frameProvider;

    public List<VideoChunkBean> videoChunks;

    public Context context;

    public int imgWidth;

    /**
     * Width of the final thumbnail. It is 0 until a parent width leaves a remainder, and it then
     * resizes every item on bind.
     */
    public int lastItemWidth = 0;

    public EditorItemAdapter2() {

    }

    public void setData(Context context, List<VideoChunkBean> videoChunkBeans) {
        // Passes a width of 0, so the last item's width is not recomputed.
        updateData(context, videoChunkBeans, 0);
    }

    @Override
    public int getItemCount() {
        return videoChunks == null ? 0 : videoChunks.size();
    }


    public void updateData(Context context, List<VideoChunkBean> videoChunkBeans, int pviewWidth) {
        this.context = context;
        this.videoChunks = videoChunkBeans;
        // The 60 dp item width is converted to pixels.
        imgWidth = ScreenUtils.dip2px(context,60);

        // A null or empty list is stored, but the method returns before sorting, obtaining
        // frameProvider or notifying.
        if (videoChunkBeans == null || videoChunkBeans.size() == 0) return;
        if (pviewWidth > 0) {
            // Example: width 500 with 180 px items gives 2 full items and a remainder of 500 - 360
            // = 140.
            int self = pviewWidth / imgWidth;
            if (pviewWidth % imgWidth != 0) {
                lastItemWidth = pviewWidth - (self * imgWidth);
            }
        }

        // Sorts the caller's own list in place, which is the same list the adapter keeps, by
        // VideoChunkBean's natural order.
        Collections.sort(videoChunkBeans);

        if (frameProvider == null) {
            frameProvider = ThumbnailManager.getInstance(context);
        }

        notifyDataSetChanged();
    }

    public List<String> listFramePaths(String filePath) {
        File file = new File(filePath);
        File[] tempList = file.listFiles();

        // listFiles returns null when the path is not a readable directory. In that case null is
        // returned, not an empty list.
        if (null == tempList) {
            Log.e("error", "空目录");
            return null;
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < tempList.length; i++) {
            String path = tempList[i].getAbsolutePath();
            list.add(path);
        }

        // A name that does not parse aborts the sort. The exception is printed and the list comes
        // back only partly ordered.
        try {
            sortPathsByTime(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    // frame files are named by their time, e.g. "<time>.jpg"
    public static void sortPathsByTime(List<String> pathList) {
        for (int i = 0; i < pathList.size(); i++) {
            for (int j = 0; j < pathList.size() - i - 1; j++) {
                String leftPath = pathList.get(j);
                String rightPath = pathList.get(j + 1);
                long leftT = Long.parseLong(leftPath.substring(leftPath.lastIndexOf("/") + 1).replace(".jpg", ""));
                long rightT = Long.parseLong(rightPath.substring(rightPath.lastIndexOf("/") + 1).replace(".jpg", ""));
                if (leftT > rightT) {
                    String temp = pathList.get(j);
                    pathList.set(j, rightPath);
                    pathList.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * Picks the frame for a time: an exact match, else the next later frame, else the last frame
     * when the time is past the end. Example with frames 0, 1000, 2000: 1500 gives 2000, and 2500
     * gives 2000.
     */
    public final String findFramePath(String path, long time) {
        String targetPath = null;
        List<String> frames = listFramePaths(frameProvider.getFrameDir(path));
        if (frames != null && frames.size() > 0) {
            //寻找合适帧
            String curPath, nextPath = null;
            long cur, next = 0;
            // The loop compares neighbouring pairs, so with a single frame it never runs and the
            // fallback below applies.
            for (int i = 0; i < frames.size() - 1; i++) {
                curPath = frames.get(i);
                cur = Long.parseLong(curPath.substring(curPath.lastIndexOf("/") + 1).replace(".jpg", ""));
                nextPath = frames.get(i + 1);
                next = Long.parseLong(nextPath.substring(nextPath.lastIndexOf("/") + 1).replace(".jpg", ""));
                if (time == cur) {
                    targetPath = frameProvider.getFramePath(path, cur);
                    break;
                } else if (time > cur && time <= next) {
                    targetPath = frameProvider.getFramePath(path, next);
                    break;
                } else if (i == frames.size() - 2 && time > next) {
                    //到末端还没找到合适的
                    targetPath = frameProvider.getFramePath(path, next);
                    break;
                }
            }
            //兜底
            if (targetPath == null) {
                curPath = frames.get(0);
                cur = Long.parseLong(frames.get(0).substring(curPath.lastIndexOf("/") + 1).replace(".jpg", ""));
                targetPath = frameProvider.getFramePath(path, cur);
            }
        }
        return targetPath;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ItemHolder) viewHolder).bindItem(videoChunks, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's layout params come from the
        // RecyclerView.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_t, parent, false));
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ImageView imageView;

        public FrameLayout layoutImg;

        public void bindItem(List<VideoChunkBean> videoChunkBeanList, int i) {
            VideoChunkBean chunk = videoChunkBeanList.get(i);
            long timeMs = chunk.getTimeMs();
            // The revert path is used whenever it is non-empty, and the frames are looked up under
            // that path.
            String path = CheckUtils.isEmpty(chunk.getRevertPath()) ? chunk.getPath() : chunk.getRevertPath();
            String framePath = findFramePath(path, timeMs);
            if (framePath != null) {
                Glide.with(context).load(Uri.fromFile(new File(framePath))).into(imageView);
            } else {
                // Clears the image so a recycled holder does not keep showing the previous chunk's
                // frame.
                imageView.setImageBitmap(null);
            }

            if (lastItemWidth > 0) {
                // Both branches set a width, because a recycled view that was once the last item
                // must get the normal width back.
                if (i == getItemCount() - 1) {
                    LayoutParamsUtil.setRelativeWidth(layoutImg, lastItemWidth);
                } else {
                    LayoutParamsUtil.setRelativeWidth(layoutImg, imgWidth);
                }
            }
        }
    }
}
