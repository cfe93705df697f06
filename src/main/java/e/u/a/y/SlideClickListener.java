/*
 * One instance per slide view, holding the list and that slide's index so a tap reports the right
 * item and its view.
 */
package e.u.a.y;

import android.view.View;

import com.zallenia.reee.model.SlideShow;
import com.zallenia.reee.widget.ImageCycleView;

import java.util.ArrayList;

/**
 * Hands a tapped banner slide and its position to the screen's listener.
 */
public class SlideClickListener implements View.OnClickListener {

    public final ImageCycleView cycleView;
    public final ImageCycleView.OnSlideClickListener clickListener;
    public final ArrayList<SlideShow> list;
    public final int index;

    public SlideClickListener(ImageCycleView cycleView, ImageCycleView.OnSlideClickListener clickListener,
                              ArrayList<SlideShow> list, int index) {
        this.cycleView = cycleView;
        this.clickListener = clickListener;
        this.list = list;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing; the list is read at tap time, so it must still hold
        // index then.
        if (clickListener != null) {
            clickListener.onSlideClick(list.get(index), index, v);
        }
    }
}
