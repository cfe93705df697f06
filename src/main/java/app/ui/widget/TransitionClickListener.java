/*
 * Handles a click on the transition button of TransitionRelativeLayout. It records in shared
 * preferences that the button was touched and stops its animation. If DraggableImageLayout has a
 * selected position, it sends message 2019 with the button's index and starts the transition.
 * Otherwise it sends message 2035 with a reduced index and the layout's offset.
 */
package app.ui.widget;

import android.os.Message;
import android.view.View;

import app.util.SharedPrefs;
import com.zallenia.reee.dragtosort.DraggableImageLayout;
import com.zallenia.reee.view.TransitionRelativeLayout;

/**
 * 按钮点击事件监听
 */
public class TransitionClickListener implements View.OnClickListener {

    public final TransitionRelativeLayout  transitionLayout;

    public TransitionClickListener( TransitionRelativeLayout transitionLayout ) {
        this.transitionLayout = transitionLayout;
    }

    @Override
    public void onClick( View v ) {

        SharedPrefs.getInstance().putBoolean( "touch_transition" , true );

        TransitionRelativeLayout.stopAnimation( transitionLayout );

        if ( DraggableImageLayout.selectedPosition != -1 ) {

            // The image's tag must hold an int index, or the cast throws.
            int index = (int) transitionLayout.imageView.getTag();

            Message toMessage = transitionLayout.handler.obtainMessage( 2019 );

            toMessage.arg1 = index;
            transitionLayout.handler.sendMessage( toMessage );

            TransitionRelativeLayout.startTransition( transitionLayout, true, index );

            // Sets the transition state to 0 after the transition has been started.
            transitionLayout.setTransitionState( 0 );

        } else {

            int index = (int) transitionLayout.imageView.getTag();

            int realIndex = index;

            Message toMessage = transitionLayout.handler.obtainMessage( 2035 );

            // A positive index is halved with integer division, so tag 5 sends 2 and tag 4 sends
            // 2; 0 and negative tags are sent unchanged.
            realIndex = realIndex > 0 ? realIndex / 2 : realIndex;

            toMessage.arg1 = realIndex;
            toMessage.arg2 = TransitionRelativeLayout.getOffset( transitionLayout );
            transitionLayout.handler.sendMessage( toMessage );
        }
    }
}
