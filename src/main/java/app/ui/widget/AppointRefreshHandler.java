/*
 * Connects the pull-to-refresh frame to AppointBallDialog: each begin callback sets the dialog's
 * loadType before starting a load, so the reply is later applied as a replace or an append.
 */
package app.ui.widget;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * 预约列表刷新
 */
public class AppointRefreshHandler implements PtrHandler2 {

    public final AppointBallDialog appointBallDialog;

    public AppointRefreshHandler( AppointBallDialog appointBallDialog ) {
        this.appointBallDialog = appointBallDialog;
    }


    @Override
    public boolean checkCanDoLoadMore( PtrFrameLayout frame , View content , View footer ) {
        // Returning false means a pull-up gesture never starts a load more.
        return false;
    }

    @Override
    public void onLoadMoreBegin( PtrFrameLayout frame ) {
        appointBallDialog.loadType = AppointBallDialog.LOAD_MORE;
        AppointBallDialog.triggerLoad( appointBallDialog );
    }

    @Override
    public boolean checkCanDoRefresh( PtrFrameLayout frame , View content , View header ) {
        // Likewise, a pull-down gesture never starts a refresh here.
        return false;
    }

    @Override
    public void onRefreshBegin( PtrFrameLayout frame ) {
        // loadType is set before the load so that the request and appointParkCallBack both see it.
        appointBallDialog.loadType = AppointBallDialog.LOAD_INIT;
        AppointBallDialog.triggerLoad( appointBallDialog );
    }
}
