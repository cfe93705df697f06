package app.ui.widget;

import android.view.View;

import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.view.OtherAngleView;

/**
 * Switches playback to another angle unless the player is still loading.
 */
public class OtherAngleClickListener implements View.OnClickListener {

    private final OtherAngleView otherAngleView;

    public OtherAngleClickListener(OtherAngleView otherAngleView) {
        this.otherAngleView = otherAngleView;
    }

    @Override
    public void onClick(View v) {
        if (OtherAngleView.getChangeListener(otherAngleView) == null || OtherAngleView.getChangeListener(otherAngleView).isPlayerLoading()) {
            //处于加载中的状态时，不可点击
            return;
        }
        int index = OtherAngleView.anglePositionOf(otherAngleView);
        // A negative position means no matching angle, so nothing changes.
        if (index < 0) return;
        OtherAngleView.setPlayPosition(otherAngleView, index);
        ResponseBody.VideoListBean videoListBean = (ResponseBody.VideoListBean) OtherAngleView.getVideoList(otherAngleView).get(OtherAngleView.getPlayPosition(otherAngleView));
        // The list is refreshed before the listener is notified, so the selection already shows
        // when playback changes.
        OtherAngleView.refresh(otherAngleView);
        if (OtherAngleView.getChangeListener(otherAngleView) != null) {
            OtherAngleView.getChangeListener(otherAngleView).playChange(videoListBean);
        }
    }
}
