/*
 * Lets a presenter drive a playback screen. It reads the screen's player, current m3u8 video,
 * date, timestamp and a TextView, and it sends back the total time, progress refreshes and bottom
 * bar state changes.
 */
package app.presenter.view;

import android.widget.TextView;

import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;

public interface PlaybackView extends PresenterView {
    TextView getImageBig();

    void getProcess(long allTime);

    void refreshProcessorWithGet();

    public ReeeIjkplayer getCurrentVideoPlayer();

    public String getGetData();

    public long getCurrentStamp();

    public ResponseBody.VideoListBean getmCurrentM3u8Video();

    public String getCurrentDate();


    void changeBottomState();
}
