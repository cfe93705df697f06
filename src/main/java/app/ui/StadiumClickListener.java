/*
 * Handles taps on Stadium items in a header/footer list. An item with video opens the long media
 * player with the fragment's id and stadium name plus the item's id and code; otherwise a toast is
 * shown.
 */
package app.ui;

import com.zallenia.reee.model.Stadium;

import app.ui.adapter.HeaderFooterAdapter;
import app.util.Navigator;
import app.media.video.ToastUtil2;

public class StadiumClickListener implements HeaderFooterAdapter.OnItemClickListener<Stadium> {

    public final StadiumDetailFragment stadiumDetailFragment;

    public StadiumClickListener(StadiumDetailFragment stadiumDetailFragment) {
        this.stadiumDetailFragment = stadiumDetailFragment;
    }

    @Override
    public void onItemClick(int position, Stadium stadium) {
        // The remaining four player arguments are passed as empty strings.
        if (stadium.getHasVideo()) {
            Navigator.openLongMediaPlayerWithDefaults(stadiumDetailFragment.getActivity(), stadiumDetailFragment.id,
                    stadiumDetailFragment.stadiumName,
                    stadium.get_id(), stadium.getCode(), "", "", "", "");
        } else {
            ToastUtil2.show(stadiumDetailFragment.getContext(), "此半场暂无视频，请稍后再来");
        }
    }
}
