/*
 * Callback contract a decorate bar uses to report to its host: initialization, tap, long press,
 * drag, edge trimming, release, title change, selection and closing.
 */
package app.timeline.decorate;

import android.view.View;

import com.jaltetra.videoedit.View.BaseBarView;

/** 装饰条交互回调接口 */
public interface DecorateActionListener {

    void onInitialized();

    void onBarDragged(BaseBarView barView, float dx);

    void onBarReleased(BaseBarView barView, boolean hasChanged);

    /**
     * Converts a pixel drag at one edge of the cover into a duration; the listeners pass edgeSide
     * 0 for the left edge and 1 for the right.
     */
    float calcDragDelta(View coverView, int dx, int edgeSide);

    void onTailorMoved(BaseBarView leftBar, int side);

    void onTitleChanged(BaseBarView barView, String fromTitle, String toTitle);

    boolean onBarLongPressed(BaseBarView barView, boolean isLongPress, String fromTitle);

    void onDecorateClosed(BaseBarView barView);

    void onItemSelected(String info);

    void onBarClicked(BaseBarView barView);

}
