/*
 * Drives pull-to-refresh and pull-up loading for CommendUsersView's user list. Each gesture is
 * allowed only when the view's static flag for it is set and the list is scrolled to the matching
 * end; when a gesture starts, the view's loadType is set and requestCommendUsers is called.
 */
package app.ui.widget;

import android.view.View;

import app.util.RecyclerViewScrollUtil;
import app.util.TranscodeUploader;
import com.zallenia.reee.view.CommendUsersView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 *  推荐用户列表刷新
 */
public class CommendRefreshHandler implements PtrHandler2 {

    public final CommendUsersView commendUsersView;

    public CommendRefreshHandler( CommendUsersView commendUsersView ) {
        this.commendUsersView = commendUsersView;
    }

    @Override
    public boolean checkCanDoLoadMore( PtrFrameLayout frame , View content , View header ) {

        // The static flag gates every instance; when it is false no load more can start.
        if ( !( CommendUsersView.isLoadingMore ) ) return false;

        // At the bottom of the list the default pull-up check decides; anywhere else the answer is
        // false.
        return RecyclerViewScrollUtil.isAtBottom( this.commendUsersView.commendUserRecyclerView ) ? PtrDefaultHandler2.checkContentCanBePulledUp( frame , content , header ) : false;
    }

    @Override
    public boolean checkCanDoRefresh( final PtrFrameLayout frame , final View content , final View header ) {

        // Same gating for pull-down, using the isRefreshing flag and the top of the list.
        if ( !( CommendUsersView.isRefreshing ) ) return false;

        return RecyclerViewScrollUtil.isAtTop( this.commendUsersView.commendUserRecyclerView ) ? PtrDefaultHandler.checkContentCanBePulledDown( frame , content , header ) : false;

    }

    @Override
    public void onRefreshBegin( PtrFrameLayout frame ) {

        TranscodeUploader.logInfo( "===" , "onRefreshBegin" );

        // loadType 0 is set before the request; onLoadMoreBegin uses 1 instead.
        commendUsersView.loadType = 0;

        commendUsersView.requestCommendUsers( );
    }

    @Override
    public void onLoadMoreBegin( PtrFrameLayout frame ) {

        TranscodeUploader.logInfo( "===" , "onRefreshBegin" );

        commendUsersView.loadType = 1;

        commendUsersView.requestCommendUsers( );

    }
}
