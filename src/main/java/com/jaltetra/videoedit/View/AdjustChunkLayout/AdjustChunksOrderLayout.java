/*
 * Shows a project's chunks as a horizontal, drag-reorderable strip of cells and reports the order
 * the user leaves them in. setChunks copies the chunks and turns each into an adapter item holding
 * its rounded duration in seconds, a cover path and its chunkIndex; getNewSortChunksIndex later
 * reads those chunkIndex values back in the adapter's current order. Each cover is picked by
 * findThumbnailPath, which lists the chunk video's frame directory, sorts the files numerically
 * through listFramePaths and sortFramePaths, and matches the chunk's start time against the frame
 * timestamps. The constructor inflates the layout before initView, which wires the RecyclerView,
 * adapter and ItemTouchHelper.
 */
package com.jaltetra.videoedit.View.AdjustChunkLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetra.videoedit.modle.AdjustChunksOrderAdapterBean;
import com.zallenia.reee.R;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.videoedit.adjust.order.AdjustChunksOrderAdapter;
import app.videoedit.adjust.order.AdjustOrderTouchCallback;
import app.videoedit.operation.EditCallback;
import app.base.ThumbnailManager;
import app.timeline.model.Chunk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdjustChunksOrderLayout extends ZpFrameLayout {

    public View mRootLayout;
    public RecyclerView recyclerView;
    public AdjustChunksOrderAdapter chunkAdapter;

    public EditCallback listener;
    
    /**
     * Holds a copy of the last non-empty list passed to setChunks, in the order it was given; it
     * is reused and cleared on each call.
     */
    public ArrayList<Chunk> chunks;
    public AdjustChunksOrderLayout(Context context) {
        this(context, null);
    }

    public AdjustChunksOrderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustChunksOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating without a parent drops the XML root's layout_ attributes, so addView gives the
        // root this frame's default layout params.
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_adjust_chunks_order, null);
        addView(mRootLayout);
        // initView must come after inflation because it looks up the RecyclerView inside
        // mRootLayout.
        initView();
    }

    /**
     * 按文件名中的时间戳递增顺序对帧文件路径进行排序
     */

    public static void sortFramePaths(List<String> framePaths) {
        //冒泡排序
        for (int i = 0; i < framePaths.size(); i++) {
            // After pass i the i+1 largest names sit at the end, so the inner bound shrinks. Names
            // compare as numbers, not text: 40.jpg, 1200.jpg, 300.jpg end as 40, 300, 1200, where
            // string order would put 1200 before 300.
            for (int j = 0; j < framePaths.size() - i - 1; j++) {
                String prePath = framePaths.get(j);
                String nextPath = framePaths.get(j + 1);
                // The number is the file name between the last '/' and ".jpg"; a name that is not
                // a plain number makes Long.parseLong throw NumberFormatException and stops the
                // sort midway.
                long preIndex = Long.parseLong(prePath.substring(prePath.lastIndexOf("/") + 1).replace(".jpg", ""));
                long nextIndex = Long.parseLong(nextPath.substring(nextPath.lastIndexOf("/") + 1).replace(".jpg", ""));

                if (preIndex > nextIndex) {
                    framePaths.set(j, nextPath);
                    framePaths.set(j + 1, prePath);
                }
            }
        }
    }

    /**
     * 获取目录下所有帧文件的完整地址并对帧文件进行排序，目录为空时返回 null
     */

    public  List<String> listFramePaths(String dir) {
        File allDir = new File(dir);
        // listFiles gives null when the path is not a readable directory; an existing empty
        // directory gives an empty array, so this method then returns an empty list, not null.
        File[] allfiles = allDir.listFiles();
        if (allfiles == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> framePaths = new ArrayList<>();
        // Every entry is kept, whatever its extension, so any file in the directory takes part in
        // the numeric sort.
        for (int i = 0; i < allfiles.length; i++) {
            File f = allfiles[i];
            String framePath = f.getAbsolutePath();
            framePaths.add(framePath);
        }
        // A failed parse is caught here and the list is still returned, in whatever order the sort
        // had reached.
        try {
            //排序
            sortFramePaths(framePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return framePaths;
    }

    public void setChunks(List<Chunk> editorChunks, EditCallback editCallback) {
        // The callback is stored even when the list is null or empty.
        listener = editCallback;
        // Null or empty input returns before the adapter is touched, so the strip keeps showing
        // its previous items.
        if (editorChunks == null || editorChunks.isEmpty())
            return;

        if (chunks == null)
            chunks = new ArrayList<>();

        chunks.clear();
        chunks.addAll(editorChunks);

        ArrayList<AdjustChunksOrderAdapterBean> adapterBeans = new ArrayList<>();
       
        for (int i = 0; i < chunks.size(); i++) {
            // Rounds the edit range's duration in seconds half up: 2.5 s gives 3, 2.4 s gives 2.
            int chunkNumber = Math.round(chunks.get(i).getEditTimeRange().getDuration().getSecond());
            String imgpath = findThumbnailPath(chunks.get(i));
            // Carrying chunkIndex in each item lets getNewSortChunksIndex map the adapter's order
            // back to chunks.
            adapterBeans.add(new AdjustChunksOrderAdapterBean(chunkNumber, imgpath, chunks.get(i).chunkIndex));
        }
        chunkAdapter.setData(adapterBeans);
    }

    /**
     * Reads chunkIndex from each adapter item from first to last, so the list follows whatever
     * order the adapter holds when called, not the order of chunks.
     */
    public List<Integer> getNewSortChunksIndex() {
        List<Integer> newSortList = new ArrayList<>();
        for (int i = 0; i < chunkAdapter.getItemCount(); i++) {
            newSortList.add(chunkAdapter.getItem(i).getChunkIndex());
        }
        return newSortList;
    }

    public final void initView() {
        recyclerView = mRootLayout.findViewById(R.id.adjust_order_chunks_recycler);
        //设置布局方式
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        chunkAdapter = new AdjustChunksOrderAdapter(getContext());
        recyclerView.setAdapter(chunkAdapter);
        // The touch callback is built on the same adapter the RecyclerView shows, and
        // ItemTouchHelper routes the list's drag and swipe gestures to it.
        AdjustOrderTouchCallback touchCallback = new AdjustOrderTouchCallback(chunkAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(touchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Chooses the first frame at or after the chunk's start. With frames 0, 1000000 and 2000000
     * µs, a start of 1500000 gives 2000000, a start of 2500000 gives the last frame 2000000, and a
     * start of 1000000 gives 1000000.
     */
    public String findThumbnailPath(Chunk chunk) {
        String videoPath = chunk.getVideoFile().getFilePath();
        String framesDir = ThumbnailManager.getInstance(getContext()).getFrameDir(videoPath);
        List<String> framePathList = listFramePaths(framesDir);
        String thumbnailPath = null;
        long startTimeStamp = chunk.getEditTimeRange().getStartTime().getUs();
        // With no frames yet, the path of the start frame is given; the cell shows no cover while
        // that file is missing.
        if (framePathList == null || framePathList.isEmpty()) {
            return ThumbnailManager.getInstance(getContext()).getFramePath(videoPath, startTimeStamp);
        }
        // Walks neighbouring pairs, so it stops one short of the end; with a single frame the loop
        // never runs and the fallback below picks that frame.
        for (int i = 0; i < framePathList.size() - 1; i++) {
            String framePath = framePathList.get(i);
            long timeStamp = Long.parseLong(framePath.substring(framePath.lastIndexOf("/") + 1).replace(".jpg", ""));
            String nextFramePath = framePathList.get(i + 1);
            long nextTimeStamp = Long.parseLong(nextFramePath.substring(nextFramePath.lastIndexOf("/") + 1).replace(".jpg", ""));

            if (startTimeStamp == timeStamp) {
                thumbnailPath = ThumbnailManager.getInstance(getContext()).getFramePath(videoPath, timeStamp);
                break;
            }

            // A start strictly between two frames takes the later one, the first frame not before
            // the start.
            if (startTimeStamp > timeStamp && startTimeStamp <= nextTimeStamp) {
                thumbnailPath = ThumbnailManager.getInstance(getContext()).getFramePath(videoPath, nextTimeStamp);
                break;
            }

            // Only on the last pair can the start lie beyond every frame, so that case is checked
            // there.
            if (i == framePathList.size() - 2) {
                //起始时间晚于最后一帧时取最后一帧
                if (startTimeStamp > nextTimeStamp) {
                    thumbnailPath = ThumbnailManager.getInstance(getContext()).getFramePath(videoPath, nextTimeStamp);
                    break;
                }
            }

        }
        // Reached when the start precedes the first frame, or when there is only one frame.
        if (thumbnailPath == null) {
            String framePath = framePathList.get(0);
            // The path is rebuilt through getFramePath from the parsed timestamp rather than taken
            // from the listed file.
            long timeStamp = Long.parseLong(framePathList.get(0).substring(framePath.lastIndexOf("/") + 1).replace(".jpg", ""));
            thumbnailPath = ThumbnailManager.getInstance(getContext()).getFramePath(videoPath, timeStamp);
        }

        return thumbnailPath;
    }
}
