/*
 * Clears the layout's recorded child rectangles when the item animation ends, so the next
 * rearrangement records fresh ones.
 */
package app.layoutanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class LayoutClearAnimListener extends AnimatorListenerAdapter {


    public final ItemAnimPreDrawListener owner;
    public LayoutClearAnimListener(ItemAnimPreDrawListener listener){
        owner = listener;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.layout.childRects.clear();
    }
}
