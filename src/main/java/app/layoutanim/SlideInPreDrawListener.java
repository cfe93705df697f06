/*
 * Runs once, on the next pre-draw after two views swap places, and slides both into their new
 * positions over 300 ms. Each view starts offset by the other's width, read after layout, and
 * animates its translation back to 0. The reverse flag decides which view comes from the left.
 */
package app.layoutanim;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zallenia.reee.dragtosort.DraggableImageLayout;

public class SlideInPreDrawListener implements ViewTreeObserver.OnPreDrawListener  {
    public final ViewTreeObserver observer;
    public final DraggableImageLayout layout;
    public final boolean reverse ;
    public final View firstView ;
    public final View secondView;

    public SlideInPreDrawListener(DraggableImageLayout draggableImageLayout, ViewTreeObserver viewTreeObserver,boolean reverse,View firstView,View secondView ){
        layout = draggableImageLayout;
        observer = viewTreeObserver;
        this.firstView = firstView;
        this.secondView = secondView;
        this.reverse = reverse;
    }
    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        ObjectAnimator animator ;
        if(reverse) {
            // In reverse, the first view comes in from the right by the second view's width, and
            // the second comes in from the left by the first view's width.
            animator = ObjectAnimator.ofFloat(firstView,View.TRANSLATION_X, secondView.getWidth(), 0f);
            animator.setDuration(300);
            animator.start();
            animator = ObjectAnimator.ofFloat(secondView,View.TRANSLATION_X, -firstView.getWidth(), 0f);
            animator.setDuration(300);
            animator.start();
        }else{
            // Otherwise, the first view starts one second-view width to the left and the second
            // starts one first-view width to the right. For example, widths 80 and 120 give
            // starting offsets of -120 and +80.
            animator = ObjectAnimator.ofFloat(firstView,View.TRANSLATION_X, -secondView.getWidth() , 0f);
            animator.setDuration(300);
            animator.start();
            animator = ObjectAnimator.ofFloat(secondView,View.TRANSLATION_X, firstView.getWidth(), 0f);
            animator.setDuration(300);
            animator.start();
        }
        // Returning true lets this frame draw with the start offsets already applied.
        return true;
    }
}
