/*
 * Gives the transition button press feedback: while a finger is down or moving, the image shrinks
 * to 90% and its attached animation is cancelled; any other action puts it back to full size and
 * restarts that animation.
 */
package app.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.view.TransitionRelativeLayout;

/**
 *  按钮触摸事件监听
 */
public class TransitionTouchListener implements View.OnTouchListener {

    public final TransitionRelativeLayout  transitionLayout;

    public TransitionTouchListener( TransitionRelativeLayout transitionLayout ) {
        this.transitionLayout = transitionLayout;
    }

    @Override
    public boolean onTouch( View v , MotionEvent event ) {
        if ( event.getAction( ) == MotionEvent.ACTION_DOWN || event
                .getAction( ) == MotionEvent.ACTION_MOVE ) {
            transitionLayout.imageView.setScaleX( 0.9f );
            transitionLayout.imageView.setScaleY( 0.9f );
            if ( transitionLayout.imageView.getAnimation( ) != null ) {
                transitionLayout.imageView.getAnimation( ).cancel( );
            }
        } else {
            transitionLayout.imageView.setScaleX( 1.0f );
            transitionLayout.imageView.setScaleY( 1.0f );
            if ( transitionLayout.imageView.getAnimation( ) != null ) {
                transitionLayout.imageView.getAnimation( ).start( );
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it and the click
        // listener still fires.
        return false;
    }

}
