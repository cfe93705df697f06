/*
 * Play-button click handler for the two-part video list. It sends message 2036 to the adapter's
 * handler, with the button's position tag in arg1 and the video at this listener's position in
 * obj.
 */
package app.ui.adapter;

import android.os.Message;
import android.view.View;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final VideoListAdapter.VideoViewHolder holder;

    public VideoItemClickListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message message = adapter.getHandler().obtainMessage(2036);
        message.arg1 = (int) holder.playButton.getTag();
        // Positions below videos.size() read the first list. Later ones index otherVideos after
        // subtracting that size: with 4 videos, position 6 maps to otherVideos index 2.
        if (adapter.getVideos().size() > position) {
            message.obj = adapter.getVideos().get(position);
        } else {
            message.obj = adapter.getOtherVideos().get(position - adapter.getVideos().size());
        }
        adapter.getHandler().sendMessage(message);
    }
}
