/*
 * At the end of the hide animation, hides the layout's hover view, restores the dragged view's
 * opacity, then ends the drag on the layout.
 */
package app.layoutanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zallenia.reee.dragtosort.DraggableImageLayout;

public class HideViewAnimListener extends AnimatorListenerAdapter {
    public final DraggableImageLayout layout ;
    public final View view;

    public HideViewAnimListener(DraggableImageLayout draggableImageLayout, View hoverView){
        this.layout = draggableImageLayout;
        this.view = hoverView;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        layout.hoverView.setVisibility(View.GONE);
        //还原view
        view.setAlpha(1f);
        layout.finishDrag();
    }
}
