/*
 * When an animation ends, returns the transition button's image to full scale and cancels whatever
 * animation is attached to it, which stops the breathing pulse.
 */
package app.ui.widget;

import android.view.animation.Animation;

import com.zallenia.reee.view.TransitionRelativeLayout;

/**
 * 动画重置监听
 */
public class TransitionResetListener implements Animation.AnimationListener {

    public final TransitionRelativeLayout  transitionLayout;

    public TransitionResetListener( TransitionRelativeLayout transitionLayout ) {
        this.transitionLayout = transitionLayout;
    }

    @Override
    public void onAnimationStart( Animation animation ) {

    }

    @Override
    public void onAnimationEnd( Animation animation ) {
        transitionLayout.imageView.setScaleX( 1.0f );
        transitionLayout.imageView.setScaleY( 1.0f );
        // The null check covers the case where no animation was ever attached.
        if ( transitionLayout.imageView.getAnimation( ) != null ) {
            transitionLayout.imageView.getAnimation( ).cancel( );
        }
    }

    @Override
    public void onAnimationRepeat( Animation animation ) {

    }

}
