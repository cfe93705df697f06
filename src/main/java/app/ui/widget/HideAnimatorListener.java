/*
 * When the hide animation finishes, removes CommendUsersView from layout and clears its panelShown
 * flag, so both are changed only after the animation has played out.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zallenia.reee.view.CommendUsersView;

/**
 * 隐藏动画
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {

    public final CommendUsersView commendUsersView;

    public HideAnimatorListener( CommendUsersView commendUsersView ) {
        this.commendUsersView = commendUsersView;
    }

    @Override
    public void onAnimationEnd( Animator animation ) {
        super.onAnimationEnd( animation );

        commendUsersView.setVisibility( View.GONE );
        commendUsersView.panelShown = false;
    }
}
