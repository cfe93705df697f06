/*
 * Adapter that shows two video lists as one sequence: every entry of videos first, then
 * otherVideos. A header with the half-court name appears on the first row of each part. Each bind
 * formats the date, sets the time and cover image, and gives the play button a
 * VideoItemClickListener that reports the chosen video through the shared Handler.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.model.M3u8Video;

import java.util.ArrayList;

import app.util.ImageLoader;
import app.util.ThumbnailLoader;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public Context context;
    public ArrayList<M3u8Video> videos;
    public ArrayList<M3u8Video> otherVideos;
    public Handler mHandler;
    public int progress = -1;
    public int selectedPosition;
    public ThumbnailLoader sizeSpec;
    public String TAG = "VideoRecyclerAdapter";

    class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView halfCourtText;
        public TextView dateText;
        public TextView timeText;
        public ImageView coverImage;
        public ImageView playButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            halfCourtText = itemView.findViewById(2131298132);
            dateText = itemView.findViewById(2131298131);
            timeText = itemView.findViewById(2131298136);
            coverImage = itemView.findViewById(2131298778);
            playButton = itemView.findViewById(2131297094);
        }
    }

    public VideoListAdapter(Context context, ArrayList<M3u8Video> videos, ArrayList<M3u8Video> otherVideos, Handler handler) {
        this.videos = videos;
        this.context = context;
        this.mHandler = handler;
        this.otherVideos = otherVideos;
        this.selectedPosition = -1;
        sizeSpec = new ThumbnailLoader(0, 0, true);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(2131493316, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, so the total is the sum of the sizes of whichever
        // lists are present.
        int count = 0;
        if (videos != null) {
            count = count + videos.size();
        }
        if (otherVideos != null) {
            count = count + otherVideos.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindItem(holder, position, videos);
        bindItem(holder, position, otherVideos);
    }

    /**
     * The video comes from the combined index. Positions below videos.size() read videos, and the
     * rest read otherVideos shifted down by that size.
     */
    public final void bindItem(VideoViewHolder holder, int position, ArrayList<M3u8Video> videos) {
        M3u8Video video;
        if (this.videos.size() > position) {
            video = this.videos.get(position);
        } else {
            video = otherVideos.get(position - this.videos.size());
        }
        // The header shows on position 0 and on the first otherVideos row; with 3 videos, rows 0
        // and 3 get it. GONE clears it from recycled holders on all other rows.
        if (position == 0 || position == this.videos.size()) {
            holder.halfCourtText.setText(video.getHalfCourtName());
            holder.halfCourtText.setVisibility(View.VISIBLE);
        } else {
            holder.halfCourtText.setVisibility(View.GONE);
        }
        String getDate = video.getGetDate();
        // A date that already contains 年 is shown as is. A dash form is rebuilt with 年, 月 and 日,
        // and parseInt drops leading zeros, so a month part of 03 becomes 3. The string needs
        // three dash parts with numeric month and day, or this throws.
        if (!TextUtils.isEmpty(getDate) && !getDate.contains("年")) {
            String[] strings = video.getGetDate().split("-");
            getDate = strings[0] + "年" + Integer.parseInt(strings[1]) + "月" + Integer.parseInt(strings[2]) + "日";
        }
        holder.dateText.setText(getDate);
        holder.timeText.setText(video.getGetTime());

        // The tag holds this bind's position, which VideoItemClickListener reads back into the
        // message's arg1.
        holder.playButton.setTag(position);
        // Each bind makes a new listener that captures the position as it was at bind time.
        holder.playButton.setOnClickListener(new VideoItemClickListener(this, holder, position));

        ImageLoader.load2(holder.coverImage, video.getImage());
    }

    public ArrayList getVideos() {
        return videos;
    }

    public ArrayList getOtherVideos() {
        return otherVideos;
    }

    public Handler getHandler() {
        return mHandler;
    }
}
