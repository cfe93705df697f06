/*
 * Lists background music tracks, downloads the chosen one and plays it on a loop. The adapter
 * registers itself with the DownloadHelper singleton, so download progress, failure and completion
 * come back through the DownloadListener2 callbacks. These callbacks find the row by URL and
 * redraw it with a payload. startDownload records the requested row in pendingPosition. When that
 * track's download completes, the row is selected and its local file is played through a
 * MediaPlayer that the adapter owns. Play state changes are reported to an optional
 * PlayStateListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.zallenia.reee.R;

import com.jaltetra.videoedit.modle.ReeeMusicBean;

import app.base2.BaseRecyclerAdapter;
import app.util.DateUtils;
import app.util.DownloadHelper;
import app.util.TranscodeUploader;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.IOException;
import java.util.List;

public class MusicAdapter extends BaseRecyclerAdapter<MusicAdapter.MusicViewHolder, ReeeMusicBean>
        implements DownloadHelper.DownloadListener2 {
    /**
     * A value of -1 means no row is selected; setCurrentPosition uses it to skip redrawing.
     */
    private int currentPosition = -1;

    private int oldPosition = -1;
    /**
     * Holds the row whose download should be selected and played when it finishes; downloads of
     * other rows only redraw their rows.
     */
    private int pendingPosition = -1;
    private MediaPlayer player = null;
    private String playingUrl;
    private PlayStateListener downloadListener;

    private String TAG = "ListBeanAdapter";

    public MusicAdapter(Context context) {
        super(context);
        // Registers the adapter with the shared download helper, so all of its download callbacks
        // reach this adapter.
        DownloadHelper.getInstance().addListener(this);
    }

    /**
     * Returns the index of the first track whose URL matches, or -1 for an empty URL or no match;
     * the loop stops as soon as one is found.
     */
    private int findPositionByUrl(String url) {
        int position = -1;
        if (TextUtils.isEmpty(url)) {
            return position;
        }
        for (int i = 0; i < getDatas().size(); i++) {
            ReeeMusicBean item = getDatas().get(i);
            if (item.getUrl().equals(url)) {
                position = i;
            }
            if (position > -1) {
                break;
            }
        }
        return position;
    }

    /**
     * Ignores a request for the URL already playing. An empty URL is stored but starts nothing.
     */
    public void play(String url) {
        if (url.equals(playingUrl)) {
            return;
        }
        playingUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        preparePlayer();
        if (player == null) {
            return;
        }
        player.start();
        if (null != downloadListener) {
            downloadListener.onPlayStateChanged(true);
        }
    }

    /**
     * Prepares synchronously, so the call blocks until the source is ready. Any earlier player is
     * released first, so only one MediaPlayer exists at a time.
     */
    private void preparePlayer() {
        try {
            if (TextUtils.isEmpty(playingUrl)) {
                player = null;
                return;
            }
            if (player != null) {
                releasePlayer();
            }
            player = new MediaPlayer();
            player.setDataSource(playingUrl);
            player.prepare();
            player.setLooping(true);
        } catch (IOException e) {
            if (null != downloadListener) {
                downloadListener.onPlayStateChanged(false);
            }

            e.printStackTrace();
        }

    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Pauses before releasing, then drops the reference so later calls see no player.
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }
        pausePlayer();
        player.release();
        player = null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Unlike FilterAdapter, this always redraws, even for the same row. Rows below 0 are skipped,
     * so -1 can clear the selection.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        if (oldPosition >= 0)
            notifyItemChanged(oldPosition, "changeSelect");
        if (this.currentPosition >= 0)
            notifyItemChanged(this.currentPosition, "changeSelect");
        oldPosition = this.currentPosition;
    }

    /**
     * Remembers the row before any check, so a later completion for this URL still auto-plays. A
     * new download is not started when the helper reports status -3.
     */
    public void startDownload(int position) {
        pendingPosition = position;
        String url = getItem(position).getUrl();
        int downloadStatus = DownloadHelper.getInstance().getDownloadStatus(url);
        if (downloadStatus != -3) {
            DownloadHelper.getInstance().startDownload(url);
        }
    }

    /**
     * Clears playingUrl first, so a later play of the same URL is not dropped as already playing.
     */
    public void release() {
        playingUrl = null;
        releasePlayer();
    }


    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_music_layout, parent, false);
        return new MusicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null && payloads.isEmpty()) {
            return;
        }
        holder.bind(position);
    }


    @Override
    public void onTaskProgress(BaseDownloadTask task, int doneSize, int totalSize) {
        // Progress is computed as a float; for example 512 of 1024 bytes gives 50.0 in the log
        // text.
        String msg = "下载中....url=" + task.getUrl() + "\npath=" + task.getPath() + "\t 进度=" + ((float) doneSize / totalSize) * 100 + "%";
        TranscodeUploader.logInfo(TAG, msg);
        notifyItemChanged(findPositionByUrl(task.getUrl()), "changeSelectPosition");
    }

    @Override
    public void onTaskError(BaseDownloadTask task, Throwable e) {
        String msg = "下载失败url=" + task.getUrl() + "\npath=" + task.getPath();
        TranscodeUploader.logInfo(TAG, msg);
        notifyItemChanged(findPositionByUrl(task.getUrl()), "changeSelectPosition");
    }

    @Override
    public void onTaskComplete(BaseDownloadTask task) {
        String msg = "下载完成url=" + task.getUrl() + "\npath=" + task.getPath();
        TranscodeUploader.logInfo(TAG, msg);
        int curPos = findPositionByUrl(task.getUrl());
        notifyItemChanged(curPos, "changeSelectPosition");

        // Only the pending download auto-plays. release runs before play so the stored URL is
        // cleared and the local file path is accepted.
        if (pendingPosition == curPos && curPos > -1) {
            setCurrentPosition(curPos);

            String localPath = DownloadHelper.getInstance().getLocalPath(task.getUrl());
            release();
            play(localPath);
        }


    }


    class MusicViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        TextView durationView;
        View mLeftMarginView;
        View mRightMarginView;

        ImageView playingIcon;

        ProgressBar currentDownLoadPB;


        public MusicViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_music_title);
            durationView = itemView.findViewById(R.id.text_duration);
            mLeftMarginView = itemView.findViewById(R.id.view_margin_left);
            mRightMarginView = itemView.findViewById(R.id.view_margin_right);
            playingIcon = itemView.findViewById(R.id.image_circle);
            currentDownLoadPB = itemView.findViewById(R.id.pb_current_download);


        }

        void bind(int pos) {
            ReeeMusicBean reeeMusicBean = getItem(pos);
            int downloadStatus = DownloadHelper.getInstance().getDownloadStatus(reeeMusicBean.getUrl());


            titleView.setText(reeeMusicBean.getName());
            // Duration is treated as seconds and turned into milliseconds for formatting, e.g. 90
            // becomes 90000.
            durationView.setText(DateUtils.formatTime(Long.valueOf(reeeMusicBean.getDuration() * 1000L)));

            // The progress bar shows only while the helper reports status 3 for this URL.
            currentDownLoadPB.setVisibility(downloadStatus == 3 ? View.VISIBLE : View.GONE);

            // The selected row gets orange title and duration text and the playing icon; the
            // others get white text.
            titleView.setTextColor(Color.parseColor(pos == currentPosition ? "#EE5514" : "#ffffff"));
            durationView.setTextColor(Color.parseColor(pos == currentPosition ? "#EE5514" : "#ffffff"));

            playingIcon.setVisibility(pos == currentPosition ? View.VISIBLE : View.GONE);

        }
    }

    public interface PlayStateListener {
        void onPlayStateChanged(boolean isPlay);
    }


    /**
     * Despite its name, this sets the listener that receives play state changes from play and
     * preparePlayer.
     */
    public void setItemChildClickListener(PlayStateListener downloadListener) {
        this.downloadListener = downloadListener;
    }


}
