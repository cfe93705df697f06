/*
 * Makes CommendUsersView visible when its show animation starts, so the view is on screen for the
 * whole animation.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zallenia.reee.view.CommendUsersView;

/**
 * 推荐用户显示动画
 */
public class ShowAnimatorListener extends AnimatorListenerAdapter {

    public final CommendUsersView commendUsersView;

    public ShowAnimatorListener( CommendUsersView commendUsersView ) {
        this.commendUsersView = commendUsersView;
    }

    @Override
    public void onAnimationStart( Animator animation ) {
        super.onAnimationStart( animation );
        commendUsersView.setVisibility( View.VISIBLE );
    }
}
