/*
 * Responds to taps on rows of the half-court playback list. A row whose Stadium has video opens
 * the long media player. Any other row shows a toast saying that this half court has no video yet
 * and to come back later.
 */
package app.dorrolix.callback;

import android.view.View;

import com.zallenia.reee.activity.dorroLix.BallParkPlayBackActivity;
import com.zallenia.reee.model.Stadium;

import app.base2.BaseRecyclerAdapter;
import app.util.Navigator;
import app.media.video.ToastUtil2;

public class BallParkPlayBackItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    public final BallParkPlayBackActivity activity;

    public BallParkPlayBackItemClickListener(BallParkPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view, Object t) {
        // The adapter hands the row item over as Object. The cast expects every item bound to this
        // adapter to be a Stadium; any other type throws ClassCastException.
        Stadium stadium = (Stadium) t;
        if (stadium.getHasVideo()) {
            // The player receives the activity's stadium id together with this row's name, id and
            // code, and empty strings for the four remaining arguments.
            Navigator.openLongMediaPlayerWithDefaults(activity, BallParkPlayBackActivity.getStadiumId(activity), stadium.getStadiumName(), stadium.getId(), stadium.getCode(), "", "", "", "");
        } else {
            ToastUtil2.show(activity, "此半场暂无视频，请稍后再来");
        }
    }
}
