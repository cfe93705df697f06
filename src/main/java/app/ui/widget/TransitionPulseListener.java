/*
 * When the first animation on the transition button ends, starts an endless breathing pulse on it:
 * a scale from full size to 80% around the center, 750 ms each way, then reversed, so one full
 * cycle takes 1.5 s.
 */
package app.ui.widget;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.zallenia.reee.view.TransitionRelativeLayout;

/**
 * 按钮呼吸灯监听
 */
public class TransitionPulseListener implements Animation.AnimationListener {

    public final TransitionRelativeLayout  transitionLayout;

    public TransitionPulseListener( TransitionRelativeLayout transitionLayout ) {
        this.transitionLayout = transitionLayout;
    }

    @Override
    public void onAnimationStart( Animation animation ) {

    }

    @Override
    public void onAnimationEnd( Animation animation ) {

        ScaleAnimation toScaleAnimation = new ScaleAnimation( 1f , 0.8f , 1f , 0.8f ,
                ScaleAnimation.RELATIVE_TO_SELF , 0.5f ,
                ScaleAnimation.RELATIVE_TO_SELF , 0.5f );

        toScaleAnimation.setDuration( 750 );
        toScaleAnimation.setRepeatMode( Animation.REVERSE );
        toScaleAnimation.setRepeatCount( Animation.INFINITE );

        // The animation is stored on the view first, so the touch and reset listeners can cancel
        // or restart it through getAnimation.
        transitionLayout.imageView.setAnimation( toScaleAnimation );
        transitionLayout.imageView.startAnimation( transitionLayout.imageView.getAnimation( ) );
    }

    @Override
    public void onAnimationRepeat( Animation animation ) {

    }
}
