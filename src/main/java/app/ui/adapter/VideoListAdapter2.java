/*
 * Binds a mixed list of album entries and remote multi-angle videos to rows, and reports user
 * actions to a Handler as Message codes. mDatas holds the row strings: local paths, and http image
 * URLs that findVideoByImage maps to EditM3u8Video entries in videoList. reload clears the
 * selection and calls insertMultiAngleVideos, which rebuilds the remote rows from the key in the
 * current video's name. updateProgress and the click listener change download and selection state
 * and refresh single rows with string payloads. setDownloadManager must be called before a
 * not-yet-downloaded remote row is tapped.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.EditM3u8Video;

import app.download.M3u8DownloadManager;
import app.util.ImageLoader;
import app.util.ScreenUtil;
import app.util.ThumbnailLoader;
import app.util.TranscodeUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定编辑标签键值的视频列表
 */
public class VideoListAdapter2 extends RecyclerView.Adapter<VideoListAdapter2.VideoHolder> {

    public Context    context;
    public Handler    mHandler;

    /**
     * 视频的数据源
     */
    public ArrayList<String> mDatas;

    public ThumbnailLoader imageLoader;
    public int             thumbWidth;
    public int             thumbHeight;
    public M3u8DownloadManager mDownloadManager;

    public int insertPosition; // 插入视频的位置
    public ArrayList<EditM3u8Video> videoList; // 视频的数据源
    public String m3u8Key; // 对应的M3u8文件键值
    public boolean isAngleLoaded; // 是否插入了多角度视频
    public String progressPayload = "upDataProgress";
    public String selectPayload = "upDataSelectImage";
    public String TAG = "VideoRecyclerAdapter";
    /**
     * One download percentage shared by all rows, where -1 means nothing to show; updateProgress
     * stores 100 as 99, and updateProgressText handles the value 2022 as completion.
     */
    public int progress = -1;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition; // 当前被选中的视频的索引


    public VideoListAdapter2(Context context, ArrayList<String>  datas, ArrayList<EditM3u8Video> list, Handler handler) {
        super();
        this.mDatas = datas;
        this.context = context;
        this.mHandler = handler;
        this.videoList = list;
        selectedPosition = -1;
        imageLoader = new ThumbnailLoader(0, 0, true);
        // Remote thumbnails are drawn at 178 x 100 dp; local ones reuse only the height.
        thumbWidth = ScreenUtil.dpToPx(context, 178);
        thumbHeight = ScreenUtil.dpToPx(context, 100);
    }

    /**
     * 插入对应的多角度视频到列表中去
     */
    public final void insertMultiAngleVideos(String videoPath) {
        try {
            // Example: "/sdcard/v/match01_角度2.mp4" gives the key "match01", the text between the
            // last slash and the last underscore. A path without "_角度" sets the key to null, and
            // then the loop below inserts nothing.
            if (videoPath.contains("_角度")) {
                int end = videoPath.lastIndexOf("_");
                m3u8Key = videoPath.substring(videoPath.lastIndexOf("/") + 1, end);
            } else {
                m3u8Key = null;
            }
            Log.i(TAG, "当前视频的M3U8Key="+m3u8Key);
            // 清除历史记录
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).startsWith("http")) {
                    mDatas.remove(i);
                    // Stepping back stops the element that shifted into slot i from being skipped;
                    // every http row from an earlier load is removed and local entries stay.
                    i--;
                }
            }

            for (int j=0;j<videoList.size();j++) {
                String p = videoList.get(j).getMp4Path();
                // Sibling angles share the key in their mp4 path, and the current video itself is
                // excluded. Each sibling is inserted after the previous one, so the indexes
                // already recorded with setLocationInAlbumList stay valid.
                if (!TextUtils.isEmpty(m3u8Key) && p.contains(m3u8Key) && !p.equals(videoPath)) { // 多角度视频
                    videoList.get(j).setLocationInAlbumList(insertPosition);
                    mDatas.add(insertPosition, videoList.get(j).getImage());
                    TranscodeUploader.logInfo(TAG, "总个数："+mDatas.size() +"；位置："+insertPosition+";路径："+videoList.get(j).getImage());
                    insertPosition++;
                }
            }

            isAngleLoaded = true;
        } catch (Exception e) {
            // Any exception, for example from a null mp4 path, is only logged; isAngleLoaded then
            // stays false after a reload, so updateProgress keeps ignoring updates.
            Log.e(TAG, "查询对应多角度视频时报错！");
        }
    }

    /**
     * 通过图片地址查找视频实体
     */
    public final EditM3u8Video findVideoByImage(String location) {
        // Returns the first entity whose image URL equals location, or null when the list is null,
        // empty or has no match.
        if (videoList == null || videoList.size() == 0) return null;
        for (EditM3u8Video video : videoList) {
            if (video.getImage() != null && video.getImage().equals(location)) {
                return video;
            }
        }
        return null;
    }

    /**
     *  获取列表项对应的视频播放地址
     */
    public String resolvePath(String videoUrl) {
        // Only http rows are mapped to their entity's mp4 path. Local paths, and remote rows with
        // no entity or an empty mp4 path, come back unchanged.
        if (videoUrl.startsWith("http")) {
            EditM3u8Video video = findVideoByImage(videoUrl);
            if (video != null && !TextUtils.isEmpty(video.getMp4Path())) {
                videoUrl = video.getMp4Path();
            }
        }
        return videoUrl;
    }

    /**
     * 判断视频是否下载
     */
    public final boolean isDownloaded(String videoUrl) {
        EditM3u8Video video = findVideoByImage(videoUrl);
        // Only download state 2 counts as downloaded; a row with no entity is treated as not
        // downloaded.
        if (video != null && video.getDownLoadStart() == 2) {
            return true;
        }

        return false;
    }

    /**
     * 重新加载视频
     */
    public void reload(String params) {
        // insertPosition is reset so the remote rows are inserted from index 0, ahead of the album
        // entries.
        insertPosition = 0;
        isAngleLoaded = false;
        selectedPosition = -1;
        insertMultiAngleVideos(params);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    // 更新M3u8下载进度
    public void updateProgress(String path, int status) {
        // Updates that arrive before insertMultiAngleVideos has finished are dropped.
        if (!isAngleLoaded) return;
        progress = status;

        // Example: status 100 is stored as 99, so the row reads 下载中99% until the status 2022
        // arrives.
        progress = status == 100 ? 99 : status;
        for (int i = 0; i < videoList.size(); i++) {
            EditM3u8Video v = videoList.get(i);
            if (v.getMp4Path().equals(path)) {
                // 2022 also sets the entity's state to 2, which changes its icon through
                // bindSelection when the row is refreshed.
                if (status == 2022) {
                    v.setDownLoadStart(2);
                }
                // The row index comes from the value recorded at insertion; only the first entity
                // with this path is refreshed.
                int flushPosition = v.getLocationInAlbumList();
                TranscodeUploader.logError("", "flushPosition="+flushPosition);
                notifyItemChanged(flushPosition, progressPayload);
                break;
            }
        }
    }

    /**
     * 设置下载对象
     */
    public void setDownloadManager(M3u8DownloadManager mDownloadManager) {
        this.mDownloadManager = mDownloadManager;
    }

    // 绑定图片单击事件
    public final void bindClick(VideoHolder holder, int position) {
        // The tag holds the position from the last bind, and the click sends the string at that
        // index.
        holder.actionView.setTag(position);
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                Message msg = new Message();
                // Row 0 sends code 0x130 and every other row sends 0x100; the message object is
                // the row's string.
                msg.what = 0x100;
                // 处理相册
                if (pos == 0) {
                    msg.what = 0x130;
                }
                msg.obj = mDatas.get(pos);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 图标点击事件
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // The tag is the row string put on selectView in onBindViewHolder.
        final String url = (String) v.getTag();

        if(url.startsWith("http")) {

            if (isDownloaded(url)) {
                int prePosition = selectedPosition;
                // With nothing selected yet, the tapped row is highlighted and the click ends
                // here.
                if (prePosition == -1) {
                    selectedPosition = mDatas.indexOf(url);
                    notifyItemChanged(selectedPosition, selectPayload);
                    return;
                }
                String preV = mDatas.get(prePosition);

                if (preV.startsWith("http")) { // 前一个编辑视频
                    EditM3u8Video preVideo = findVideoByImage(preV);
                    // If the previous remote row has no entity, the click is dropped and the
                    // selection stays as it was.
                    if (preVideo == null) return;
                    preVideo.setSelectStatus(0);
                } else { // 前个视频属于相册
                    Message msg = new Message();
                    // A previously selected album entry is reported with code 0x120 and its path.
                    msg.what = 0x120;
                    msg.obj = preV;
                    mHandler.sendMessage(msg);
                }
                // Both rows are refreshed with selectPayload, which rebinds only their icons.
                // Tapping the row that is already selected runs the same steps with both positions
                // equal.
                selectedPosition = mDatas.indexOf(url);
                notifyItemChanged(prePosition, selectPayload);
                notifyItemChanged(selectedPosition, selectPayload);
                EditM3u8Video video = findVideoByImage(url);
                if (video == null) {
                    return;
                }

                // The entity is marked selected and its mp4 path is sent with code 0x110.
                video.setSelectStatus(1);
                String m3u8Path = video.getMp4Path();
                Message m3u8Msg = new Message();
                m3u8Msg.what = 0x110;
                m3u8Msg.obj = m3u8Path;
                mHandler.sendMessage(m3u8Msg);

            } else { // 视频未下载时的点击事件
                int downloadStatus = -1;
                EditM3u8Video video = findVideoByImage(url);
                if (video != null) {
                    downloadStatus = video.getDownLoadStart();
                     // 正在下载
                    if (downloadStatus == 1) {
                        return;
                    } else if (downloadStatus == 0) {  // 未下载
                        Message listMsg = new Message();
                        listMsg.what = 0x122;
                        listMsg.obj = url;
                        // A download is requested with 0x122 only when the download manager
                        // reports a negative status for the entity's m3u8 file name. The entity
                        // then moves to state 1, which hides its select icon and makes later taps
                        // return at once.
                        int status = mDownloadManager.getStatus(video.getM3u8FileName());
                        if (status < 0) {
                            mHandler.sendMessage(listMsg);
                            video.setDownLoadStart(1);
                            notifyItemChanged(mDatas.indexOf(url), progressPayload);
                        }
                    }
                }
            }
        } else {  // 本地视频
            // Album rows follow the same selection steps as downloaded remote rows but send no
            // 0x110 message.
            int prePosition = selectedPosition;
            if (prePosition == -1) {
                selectedPosition = mDatas.indexOf(url);
                notifyItemChanged(selectedPosition, selectPayload);
                return;
            }
            String preV = mDatas.get(prePosition);
            if (preV.startsWith("http")) { // 前一个编辑视频
                EditM3u8Video preVideo = findVideoByImage(preV);
                if (preVideo == null) return;
                preVideo.setSelectStatus(0);
            } else { // 前个视频属于相册
                Message msg = new Message();
                msg.what = 0x120;
                msg.obj = preV;
                mHandler.sendMessage(msg);
            }
            selectedPosition = mDatas.indexOf(url);
            notifyItemChanged(prePosition, selectPayload);
            notifyItemChanged(selectedPosition, selectPayload);
        }
    }
};

    /**
     * 绑定视频列表的选中图标
     */
    public final void bindSelection(VideoHolder holder, int position) {
        String videoUrl = mDatas.get(position);
        // The selected row always shows the selected icon. Other remote rows show the download
        // icon until state 2 and are hidden while in state 1. Unselected local rows keep the
        // visible unselected icon.
        int resource = R.drawable.icon_small_unselected;
        int selectVisibility = View.VISIBLE; // 下载中的远程视频隐藏
        if (selectedPosition == position) {
            resource = R.drawable.icon_small_selected;
        } else {
            if (videoUrl.startsWith("http")) { // 远程视频
                if (!isDownloaded(videoUrl)) {
                    resource = R.drawable.icon_down_ready;
                }
                if (!isDownloaded(videoUrl)) { // 未下载
                    EditM3u8Video video = findVideoByImage(videoUrl);
                    if (video != null && video.getDownLoadStart() == 1) { // 正在下载
                        selectVisibility = View.GONE;
                    }
                }
            }
        }

        holder.selectView.setImageResource(resource);
        holder.selectView.setVisibility(selectVisibility);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_change_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, int position) {
        final String videoUrl = mDatas.get(position);
        bindClick(holder, position);
        bindSelection(holder, position);

        bindTitle(videoUrl, holder);

        // 远程视频
        if (videoUrl.startsWith("http")) {
            // Remote rows get a null tag and a fixed 178 x 100 dp center-cropped box. Local rows
            // carry their path as the tag, keep the 100 dp height and let the width follow the
            // thumbnail.
            holder.thumbView.setTag(null); // 清除缓存
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.thumbView.getLayoutParams();
            p.width = thumbWidth;
            p.height = thumbHeight;
            holder.thumbView.setLayoutParams(p);
            holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load2(holder.thumbView, videoUrl);
        } else { // 本地视频
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.thumbView.getLayoutParams();
            p.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            p.height = thumbHeight;
            holder.thumbView.setTag(videoUrl);
            imageLoader.loadThumbnail(videoUrl, holder.thumbView, true);
        }

        holder.thumbView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after layout and then removes itself. Example at density 3 with a thumbView
                // bottom of 300 px and a height of 300 px: actionView spans x 27 to 81 and y 330
                // to 555, that is 300 + 30, plus 300 − 75.
                int actionBottom = holder.thumbView.getBottom() + ScreenUtil.dpToPx(context, 10);
                int lastHeight = holder.thumbView.getHeight() - ScreenUtil.dpToPx(context, 25);
                holder.actionView.layout(ScreenUtil.dpToPx(context, 9), actionBottom, ScreenUtil.dpToPx(context, 27), actionBottom + lastHeight);
                holder.thumbView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // The play mark is always shown for remote rows; local rows show it only when the path
        // ends with .mp4.
        int visible = View.VISIBLE;
        if (videoUrl.startsWith("http")) {

        } else {
            if (!videoUrl.endsWith(".mp4")) {
                visible = View.GONE;
            }
        }
        holder.playIcon.setVisibility(visible);
        holder.selectView.setTag(videoUrl);
        holder.selectView.setOnClickListener(itemClickListener);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full bind. Otherwise only payloads.get(0) is read and compared
        // with the two payload strings.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            String type = (String) payloads.get(0);
            if (progressPayload.equals(type)) {
                String videoUrl = mDatas.get(position);
                updateProgressText(videoUrl, holder, position);
            }

            if (selectPayload.equals(type)) {
                bindSelection(holder, position);
            }
        }
    }

    /**
     * 绑定下载进度
     */
    public final void updateProgressText(String videoUrl, VideoHolder holder, int position) {
        // Because progress is shared, the refreshed row shows the latest value whichever download
        // it came from; -1 leaves the title unchanged.
        if (progress == -1) return;
        String title = "下载中" + progress + "%";

        // 2022 ends the progress display: progress is reset to -1, the title returns to the angle
        // name and the selection icon is rebound.
        if (progress == 2022) {
            progress = -1;
            EditM3u8Video video = findVideoByImage(videoUrl);
            if (video != null) {
                title = video.getAngleName();
            }
            bindSelection(holder, position);
        }

        holder.titleView.setText(title);
    }

    /**
     * 绑定标题
     */
    public final void bindTitle(String videoUrl, VideoHolder holder) {
        TranscodeUploader.logInfo(TAG, "文件名字："+videoUrl);
        // Album rows, remote rows without an entity, and download states other than 0, 1 and 2
        // keep the title 相册.
        String title = "相册";
        if (videoUrl.startsWith("http")) { // 远程视频
            EditM3u8Video video = findVideoByImage(videoUrl);
            if (video != null) {
                switch (video.getDownLoadStart()) {
                    case 1: // 正在下载
                        // A progress of -1 is shown as 0%.
                        title = (progress == -1 ? 0 : progress) + "%";
                        break;
                    case 0: // 未下载
                    case 2: // 下载完成
                        title = video.getAngleName();
                        break;
                }
            }
        }

        holder.titleView.setText(title);
    }

    /**
     * 视频列表项
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView selectView;
        public ImageView actionView;
        public ImageView playIcon;
        public TextView titleView;

        public VideoHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            thumbView = (ImageView) view.findViewById(R.id.video_thumb);
            selectView = (ImageView) view.findViewById(R.id.select);
            actionView = (ImageView) view.findViewById(R.id.icon_action);
            playIcon = (ImageView) view.findViewById(R.id.mark_play_icon);
        }
    }
}
