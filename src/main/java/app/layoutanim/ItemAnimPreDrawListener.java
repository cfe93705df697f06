/*
 * Waits for the next pre-draw after the items are rearranged. It then has the layout add hover
 * animators for one item to a shared list and plays them all together for 100 ms. When they end,
 * LayoutClearAnimListener empties the layout's recorded child rectangles.
 */
package app.layoutanim;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zallenia.reee.dragtosort.DraggableImageLayout;

import java.util.ArrayList;

// observe change of layout and perform animation
public class ItemAnimPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewTreeObserver observer;
    public final DraggableImageLayout layout;
    public final View itemView;
    public final ArrayList animators;
    public final float distance;
    public final int index;


    public ItemAnimPreDrawListener(DraggableImageLayout layout, ViewTreeObserver observer, View itemView, ArrayList animators, float distance, int index ){
        this.layout = layout;
        this.observer = observer;
        this.itemView = itemView;
        this.animators = animators;
        this.distance =distance;
        this.index = index;
    }
    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run once, on the first frame after the layout change,
        // when the new positions are known.
        observer.removeOnPreDrawListener(this);
       layout.buildHoverAnimators((RelativeLayout) itemView,animators, distance, index);
        AnimatorSet itemsAnimatorSet = new AnimatorSet();
        itemsAnimatorSet.setDuration(100);
        itemsAnimatorSet.playTogether(animators);
        itemsAnimatorSet.addListener(new LayoutClearAnimListener(this));
        itemsAnimatorSet.start();

        // Returning true lets this frame draw rather than be skipped.
        return true;

    }
}
