/*
 * Binds three view fields and two click targets for a DetailsPlayActivity. The back layout gets a
 * PlayClickListener, and the view 2131297470 gets a PauseClickListener; both receive this binding
 * and the activity. The two clickable views are kept in fields so unbind can remove their
 * listeners. unbind clears the activity's fields and listeners once, and a second call throws.
 */
package com.zallenia.reee.activity.post;

import app.post.details.PlayClickListener;
import app.post.details.PauseClickListener;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.view.CommendUsersView;
import com.tencent.qcloud.tim.uikit.R;


public class DetailsPlayActivity_ViewBinding implements Unbinder {

    public DetailsPlayActivity target;

    /**
     * Kept only so unbind can detach the listener set on it.
     */
    public View backLayoutView;

    public View moreView;

    public DetailsPlayActivity_ViewBinding(DetailsPlayActivity detailsPlayActivity, View view) {
        this.target = detailsPlayActivity;
        detailsPlayActivity.mRvPostList = Utils.findRequiredViewAsType(view, 2131297859, "field 'mRvPostList'", RecyclerView.class);
        detailsPlayActivity.mPostFullScreenContent = Utils.findRequiredViewAsType(view, 2131297663, "field 'mPostFullScreenContent'", RelativeLayout.class);
        detailsPlayActivity.commendUsersView = Utils.findRequiredViewAsType(view, 2131296691, "field 'commendUsersView'", CommendUsersView.class);
        // The "method 'onClick'" text is only used in the error thrown when the view is missing.
        View viewFindRequiredView = Utils.findRequiredView(view, R.id.back_layout, "method 'onClick'");
        this.backLayoutView = viewFindRequiredView;
        viewFindRequiredView.setOnClickListener(new PlayClickListener(this, detailsPlayActivity));
        View viewFindRequiredView2 = Utils.findRequiredView(view, 2131297470, "method 'onClick'");
        this.moreView = viewFindRequiredView2;
        viewFindRequiredView2.setOnClickListener(new PauseClickListener(this, detailsPlayActivity));
    }

    @Override
    public void unbind() {
        DetailsPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first, so a repeated unbind fails the check above.
        this.target = null;

        target.mRvPostList = null;
        target.mPostFullScreenContent = null;
        target.commendUsersView = null;

        // Removing the listeners stops these views from holding references to the listeners and
        // the activity.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
