/*
 * Lists camera angles as rows, each with a thumbnail, a name, download progress, a retry button
 * and a check mark for angles whose camera code is in the selected list. The adapter registers
 * with the shared DownloadHelper. When a ".ts" segment finishes, it records the segment on the
 * item that owns the task and pushes a progress payload to that row. Once the item reports every
 * segment done, the segments are joined on a shared pool through VideoTranscoder. Primary-angle
 * thumbnails come from cached frame images named by timestamp. Single-row selection is redrawn
 * with "changeSelect" payloads.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetra.videoedit.modle.MoreMultipleBean;
import com.zallenia.reee.R;

import app.base.EditConstants;
import app.base.ThumbnailManager;
import app.base.transcode.VideoTranscoder;
import app.base2.BaseRecyclerAdapter;
import app.util.DownloadHelper;
import app.util.ScreenUtil2;
import app.util.TranscodeUploader;
import app.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MoreMultipleAdapter extends BaseRecyclerAdapter<MoreMultipleAdapter.MoreMultipleViewHolder, MoreMultipleBean> implements DownloadHelper.DownloadListener2{
    String TAG = MoreMultipleAdapter.class.getSimpleName();
    /**
     * -1 means no row is selected.
     */
    private int currentPosition = -1;
    /**
     * The row last drawn as selected; it is repainted when the selection moves.
     */
    private int oldPosition = -1;
    /**
     * Camera codes that count as already selected. This must be set before any bind or isSelected
     * call, since both read it without a null check.
     */
    private List<String> selectedPaths;
    private ThumbnailManager fileCache;
    /**
     * Static, so all adapters share these three threads; a transcode beyond three waits in the
     * queue.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(3);

    public MoreMultipleAdapter(Context context) {
        super(context);
        // Download callbacks can reach this adapter from the moment it is built.
        DownloadHelper.getInstance().addListener(this);
        if (fileCache == null){
            fileCache = ThumbnailManager.getInstance(context);
        }
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Walks the sorted frame files in adjacent pairs. It returns the exact match, else the later
     * frame of the pair that brackets the time, else the last frame when the time is past the end.
     * Example: with frames 0, 1000 and 2000, time 1500 gives 2000 and time 5000 gives 2000. Time
     * -5 matches nothing and falls back to frame 0. Frame names must be a number plus ".jpg", or
     * parseLong throws. It returns null if the directory can't be listed or is empty.
     */
    private String pathForTime(String videopath, long time){
        String path = null;
        List<String> list = listSortedFiles(fileCache.getFrameDir(videopath));
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size() - 1; i++){
                String fileName = list.get(i);
                long frameTime = Long.parseLong(fileName.substring(fileName.lastIndexOf("/") + 1).replace(".jpg", ""));
                String _fileName = list.get(i + 1);
                long _frameTime = Long.parseLong(_fileName.substring(_fileName.lastIndexOf("/") + 1).replace(".jpg", ""));
                if (time == frameTime){
                    path = fileCache.getFramePath(videopath, frameTime);
                    break;
                }else if (time > frameTime && time <= _frameTime){
                    path = fileCache.getFramePath(videopath, _frameTime);
                    break;
                }else if (i == list.size() - 2 && time > _frameTime){
                    path = fileCache.getFramePath(videopath, _frameTime);
                    break;
                }
            }
            // Reached for times before the first frame, and for a single-frame list, where the
            // loop never runs.
            if (path == null){
                String fileName = list.get(0);
                long frameTime = Long.parseLong(list.get(0).substring(fileName.lastIndexOf("/") + 1).replace(".jpg", ""));
                path = fileCache.getFramePath(videopath, frameTime);
            }
        }
        return path;
    }

    /**
     * Returns the absolute paths of the directory's entries, ordered by numeric file name. It
     * returns null if the path can't be listed. If a name isn't numeric, the sort's exception is
     * caught and printed, and the list comes back in whatever order the sort reached.
     */
    public List<String> listSortedFiles(String dirPath) {
        File ImageFile = new File(dirPath);
        File[] filesInside = ImageFile.listFiles();
        if (filesInside == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> files = new ArrayList<>();
        for (int i = 0; i < filesInside.length; i++) {
            File file = filesInside[i];
            String path = file.getAbsolutePath();
            files.add(path);
        }
        try {
            sortByFileNumber(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }


    /**
     * An in-place bubble sort on the number after the last "/" with ".jpg" removed. Being numeric,
     * it puts "900.jpg" before "1000.jpg", which a string sort would not. A non-numeric name
     * throws NumberFormatException.
     */
    public static void sortByFileNumber(List<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            for (int j = 0; j < paths.size() - i - 1; j++) {
                String path1 = paths.get(j);
                String path2 = paths.get(j + 1);

                Long n1 = Long.parseLong(path1.substring(path1.lastIndexOf("/") + 1).replace(".jpg",""));
                Long n2 = Long.parseLong(path2.substring(path2.lastIndexOf("/") + 1).replace(".jpg",""));
                //比较排序
                if (n1 > n2) {
                    paths.set(j, path2);
                    paths.set(j + 1, path1);
                }
            }
        }
    }

    /**
     * This acts only for a negative position or for an item whose camera code is not already
     * selected; a negative value skips isSelected through short-circuiting. Picking the current
     * row again clears the selection to -1; any other position moves it. Example: with row 2
     * selected, calling with 5 rebinds rows 2 and 5 and stores 5 as old; calling with 5 again sets
     * current to -1 and rebinds row 5.
     */
    public void selectPosition(int position) {
        if (position < 0 || !isSelected(position)){
            currentPosition = currentPosition == position ? -1 : position;
            if (oldPosition >= -1) {
                notifyItemChanged(oldPosition, "changeSelect");
            }
            if (currentPosition >= 0) {
                notifyItemChanged(currentPosition, "changeSelect");
            }
            oldPosition = currentPosition;
        }

    }

    /**
     * Matches by camera code, not by position or path.
     */
    public boolean isSelected(int position) {
        return selectedPaths.contains(getItem(position).getCameraCode());
    }

    @Override
    public MoreMultipleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_recording_video, parent, false);
        return new MoreMultipleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreMultipleViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bind(position);
    }

    @Override
    public void onBindViewHolder(MoreMultipleViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null || payloads.isEmpty()){
            return;
        }
        if (payloads.get(0).equals("changeSelect")) {
            holder.bind(position);
        } else if (payloads.get(0) instanceof ProgressPayload){
            holder.bindProgress((ProgressPayload) payloads.get(0));
        }
    }

    /**
     * Carries a percentage together with its row, so bindProgress reads that row's item.
     */
    class ProgressPayload{
        public int progress;
        public int position = -1;

        public ProgressPayload(int progress, int position) {
            this.progress = progress;
            this.position = position;
        }
    }

    @Override
    public void onTaskProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {//下载过程中
        // Only ".ts" segment tasks concern this adapter; other downloads going through the shared
        // helper are ignored.
        if (!task.getUrl().endsWith(".ts")){
            return;
        }
        // Computed only for the log. A totalBytes of 0 gives NaN or Infinity in float rather than
        // throwing.
        float progress = soFarBytes / (float)totalBytes * 100;
        TranscodeUploader.logError("==========>", "下载中progress() url=" + task.getUrl() + "\t path=" + task.getPath() + "\t soFarBytes=" + soFarBytes + "\t totalBytes=" + totalBytes + "\t progress=" + progress + "%");
    }

    @Override
    public void onTaskError(BaseDownloadTask task, Throwable e) {//下载报错
        if (!task.getUrl().endsWith(".ts")){
            return;
        }
        TranscodeUploader.logError("==========>", "下报错error() url=" + task.getUrl() + "\t path=" + task.getPath() + "\n\t message=" + e.getMessage());

    }

    @Override
    public void onTaskComplete(BaseDownloadTask task) {//下完成
        if (!task.getUrl().endsWith(".ts")){
            return;
        }
        TranscodeUploader.logInfo("==========>", "下完成completed() url=" + task.getUrl() + "\t path=" + task.getPath());
        // Finds the first item whose task list holds a task with this URL and records the
        // downloaded file path on that item. Items with a null or empty task list are skipped. The
        // outer loop stops at the first owner.
        int position = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getTasks() == null || getItem(i).getTasks().isEmpty()){
                continue;
            }
            for (BaseDownloadTask task1 : getItem(i).getTasks()) {
                if (task1.getUrl().equals(task.getUrl())){
                    //下完成，添加进完成列表
                    getItem(i).getDownSucessTS().add(task.getPath());
                    position = i;
                    break;
                }
            }
            if (position > -1){
                break;
            }
        }
        // Returns when no item owns the finished task.
        if (position < 0 || position >= getItemCount() || getItem(position) == null) {
            return;
        }
        // Integer halving: an item progress of 75 shows as 37%.
        int progress = getItem(position).getCurrentDownProgress()/2;
        notifyItemChanged(position, new ProgressPayload(progress, position));
        //判断是否全部下
        if (getItem(position).downSucess()) {
            // Copied into final locals so the lambda can capture them; the item is fetched again
            // by position on the worker thread.
            final String path = getItem(position).getSynthetizeVideoPathTemp();
            final int position1 = position ;
            // Joining runs on the shared pool, off the download callback, with audio kept and -1
            // for both start and end.
            threadPool.execute( () -> {
                transcode(getItem(position1).getDownSucessTS(), path, true, -1, -1);
            });
        }
    }

    /**
     * The item whose temporary synthesized video is written to videoPath, or null when none is.
     */
    public MoreMultipleBean getItem(String videoPath) {
        // A linear scan. videoPath must be non-null, since equals is called on it.
        for (int i = 0; i < getItemCount(); i++) {
            if (videoPath.equals(getItem(i).getSynthetizeVideoPathTemp())) {
                return getItem(i);
            }
        }
        return null;
    }

    /**
     * A startTime and endTime of -1 are passed for the full-length case. SynthesisListener renames
     * the joined file to the item's synthetized path and marks the row on the UI thread.
     */
    private void transcode(List<String> tsList, String videoPath, boolean isAudioEnabled, long startTime, long endTime) {
        // A new transcoder for each call. The input paths are joined in the order given, which
        // here is the order the segments finished downloading.
        VideoTranscoder videoTranscoder = new VideoTranscoder(getContext());
        videoTranscoder.setInputPaths(tsList);
        videoTranscoder.setOutputPath(videoPath);
        videoTranscoder.setNeedAudio(isAudioEnabled);
        videoTranscoder.setStartTime(startTime);
        videoTranscoder.setEndTime(endTime);
        // Taken only to log the start time.
        long elapse_time = System.currentTimeMillis();
        Log.i(TAG, "_transcode elapse_time beginTime:" + elapse_time);
        videoTranscoder.setListener(new SynthesisListener(this, videoPath));

        videoTranscoder.start();

    }

    class MoreMultipleViewHolder extends RecyclerView.ViewHolder {
        View overlayView;
        ImageView checkIcon, thumbView, retryButton;
        TextView nameText, progressText;

        public MoreMultipleViewHolder(View itemView) {
            super(itemView);
            overlayView = itemView.findViewById(R.id.selectOverlay);
            checkIcon = itemView.findViewById(R.id.gridItemCheckIcon);
            thumbView = itemView.findViewById(R.id.thumbView);
            nameText = itemView.findViewById(R.id.nameText);
            retryButton = itemView.findViewById(R.id.retryButton);
            progressText = itemView.findViewById(R.id.progressText);

            // The position comes from the tag that bind sets. Only an item whose angle state is
            // idle is retried: its recorded segments are cleared, DownloadHelper builds new tasks
            // from its download directory and segment list, and the button hides. In any other
            // state, the tap does nothing.
            retryButton.setOnClickListener((v) -> {
                int position = (Integer) v.getTag();
                MoreMultipleBean item = getItem(position);
                if (item.getAngleState() == EditConstants.stateIdle){
                    item.getDownSucessTS().clear();
                    item.setTasks(DownloadHelper.getInstance().createTasks(item.getTsDownDir(), item.getTsList()));
                    v.setVisibility(View.GONE);
                }
            });
        }

        public void bindProgress(ProgressPayload payload) {
            // Progress text hides when the download state is error. Every progress update hides
            // the retry button.
            boolean downError = getItem(payload.position).getDownState() == EditConstants.stateError;

            progressText.setVisibility(downError ? View.GONE : View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            ViewUtils.setText(progressText, payload.progress + "%");
        }

        public void bind(int position) {
            MoreMultipleBean item = getItem(position);
            // Taken from the angle state, whereas bindProgress checks the download state.
            boolean downError = item.getAngleState() == EditConstants.stateError;

            thumbView.setBackgroundResource(currentPosition == position ? R.drawable.bg_selected_grid_item : R.drawable.bg_grid_item);
            // Non-primary angles load their own thumbnail. Primary angles with a video path use
            // the cached frame nearest their start time. A primary angle with an empty path, or
            // with no frame found, loads nothing here.
            if (!item.isPrimaryAngle()) {//副镜头
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getAngleThumb())
                        .apply(new RequestOptions().centerCrop().dontAnimate().error(R.mipmap.placeholder_37x37).transform(new Transformation[]{
                                        new CenterCrop(), new RoundedCorners(ScreenUtil2.dpToPx(getContext(), 5))
                                })
                        )
                        .into(thumbView);
            }else if (!TextUtils.isEmpty(item.getVideoPath())){//主镜头
                String thumb = pathForTime(item.getVideoPath(), item.getStartTime());
                if (thumb != null){
                    Glide.with(getContext())
                            .asBitmap()
                            .load(Uri.fromFile(new File(thumb)))
                            .apply(new RequestOptions().centerCrop().dontAnimate().error(R.mipmap.placeholder_37x37).transform(new Transformation[]{
                                            new CenterCrop(), new RoundedCorners(ScreenUtil2.dpToPx(getContext(), 5))
                                    })
                            )
                            .into(thumbView);
                }
            }
            // Set by the error state first, then forced to GONE below for selected rows, so a
            // selected row never shows retry.
            retryButton.setVisibility(downError ? View.GONE : View.VISIBLE);
            // The retry tap reads its position from this tag.
            retryButton.setTag(position);
            ViewUtils.setText(nameText, item.getDisplayName());
            boolean selected = selectedPaths.contains(item.getCameraCode());
            retryButton.setVisibility(selected ? View.GONE : retryButton.getVisibility());
            checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

}
