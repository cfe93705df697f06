/*
 * Handles a tap on an angle in OtherAngleView2's list: it marks the tapped position as selected
 * and, when that clip is not the one playing, switches playback to it. If the clip has a different
 * cg code, the stored code is replaced and the data loader is asked to query that code for the
 * clip's day before playback changes.
 */
package app.ui.widget;

import android.view.View;

import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.view.OtherAngleView2;

import app.base2.BaseRecyclerAdapter;

public class AngleItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    private final OtherAngleView2 otherAngleView;

    public AngleItemClickListener(OtherAngleView2 otherAngleView) {
        this.otherAngleView = otherAngleView;
    }

    @Override
    public void onItemClick(int position, View view, Object o) {
        // Taps are ignored with no change listener or while the player is loading, and the
        // selection does not move then.
        if (OtherAngleView2.getChangeListener(otherAngleView) == null || OtherAngleView2.getChangeListener(otherAngleView).isPlayerLoading()) {
            //处于加载中的状态时，不可点击
            return;
        }
        OtherAngleView2.getAngleAdapter(otherAngleView).setSelectedPosition(position);
        ResponseBody.VideoListBean item = OtherAngleView2.getAngleAdapter(otherAngleView).getItem(position);
        // The selection is updated before this check, so tapping the playing clip still highlights
        // it without restarting playback.
        if (item.getCaCode().equals(OtherAngleView2.getCurrentCaCode(otherAngleView))) {
            //点击的视频是当前播放的视频，不进行处理
            return;
        }
        // The new cg code is stored first and then passed to queryData along with the clip's day.
        if (!item.getCgCode().equals(OtherAngleView2.getCurrentCgCode(otherAngleView))) {
            OtherAngleView2.setCurrentCgCode(otherAngleView, item.getCgCode());
            if (OtherAngleView2.getDataLoader(otherAngleView) != null) {
                OtherAngleView2.getDataLoader(otherAngleView).queryData(OtherAngleView2.getCurrentCgCode(otherAngleView), item.getDay(), true);
            }
        }
        if (OtherAngleView2.getChangeListener(otherAngleView) != null) {
            // The ca code is stored before playChange, so a second tap on the same item stops at
            // the check above.
            OtherAngleView2.setCurrentCaCode(otherAngleView, item.getCaCode());
            OtherAngleView2.getChangeListener(otherAngleView).playChange(OtherAngleView2.getAngleAdapter(otherAngleView).getItem(position));
        }
    }

}
