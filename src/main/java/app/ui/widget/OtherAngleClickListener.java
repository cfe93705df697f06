/*
 * Switches OtherAngleView playback to the angle it reports as chosen, refreshing the view before
 * notifying the change listener.
 */
package app.ui.widget;

import android.view.View;

import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.view.OtherAngleView;

public class OtherAngleClickListener implements View.OnClickListener {

    private final OtherAngleView otherAngleView;

    public OtherAngleClickListener(OtherAngleView otherAngleView) {
        this.otherAngleView = otherAngleView;
    }

    @Override
    public void onClick(View v) {
        if (otherAngleView.changeListener == null || otherAngleView.changeListener.isPlayerLoading()) {
            //处于加载中的状态时，不可点击
            return;
        }
        int index = otherAngleView.getAnglePosition();
        // A negative position means no angle is chosen; playPosition stays unchanged.
        if (index < 0) return;
        otherAngleView.playPosition = index;
        // The clip is read at the new playPosition before updateView redraws the view.
        ResponseBody.VideoListBean videoListBean = otherAngleView.videoList.get(otherAngleView.playPosition);
        otherAngleView.updateView();
        if (otherAngleView.changeListener != null) {
            otherAngleView.changeListener.playChange(videoListBean);
        }
    }
}
