/*
 * Shows a stadium's reservation list in a full-height bottom sheet and hands every network action
 * to an AppointListener set by the caller. refreshData or the pull handler sets loadType and calls
 * loadAppoints, which asks the listener for a page; the caller must then pass the reply to
 * appointParkCallBack, which replaces or appends rows depending on the same loadType. Taps on a
 * row go back out through the listener as a cancel or a reserve. setStadiumId and
 * setAppointListener must be called before the first load, because with no listener nothing is
 * requested.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.dorrolix.dialog.FullHeightDialog;
import com.zallenia.reee.R;
import com.zallenia.reee.adapter.AppointBallAdapter;
import com.zallenia.reee.model.ReserveMessage;

import app.event.DorroLixTypeEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 预约球场弹窗
 */
public class AppointBallDialog extends FullHeightDialog {

    public RecyclerView    recyclerView;
    public PtrClassicFrameLayout mPtrFrameLay;

    public AppointBallAdapter  appointAdapter;

    /**
     * LOAD_INIT asks for the first page and replaces the rows; LOAD_MORE sends the last row's
     * createTime as a cursor and appends the reply.
     */
    static final int LOAD_INIT = 0, LOAD_MORE = 1;
    /**
     * Read both when the request is built and when the reply arrives, so it must not change
     * between the two or a page lands in the wrong mode.
     */
    public int  loadType = LOAD_INIT;

    public String stadiumId;
    public TextView    mTvEmptyTip;

    /**
     * Paging cursor sent to the listener; null means start from the first page.
     */
    public Long        createTime;

    public AppointListener appointListener;

    public AppointBallDialog( Context context ) {

        super( context );

        initView( );
    }

    /**
     * 触发加载, loadType 1 为加载更多  0为下拉刷新
     */
    public static void triggerLoad( AppointBallDialog appointBallDialog  ) {
        appointBallDialog.loadAppoints();
    }

    /**
     * The adapter is forced to bind its first item and is bound to the list here, before any data
     * arrives.
     */
    public final void initAdapter() {

        recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );

        appointAdapter = new AppointBallAdapter( getContext() );
        appointAdapter.setForceBindFirst( true );
        recyclerView.setAdapter( appointAdapter );

        appointAdapter.setItemChildClickListener( v -> {
            // Each clickable child must carry its row index as an Integer tag, or the unboxing
            // cast throws.
            int pos = ( Integer ) v.getTag( );

            ReserveMessage appointMessage = appointAdapter.getDatas( ).get( pos );

            if ( v.getId( ) == R.id.tv_cancel_appoint ) {
                if ( appointListener != null ) {
                    appointListener.cancelAppoint( appointMessage.getId() );
                }
            } else {
                if ( appointMessage == null ) {
                    return;
                }
                // Only rows with ballState 0 can be reserved; taps on rows in any other state do
                // nothing.
                if ( appointListener != null && appointMessage.getBallState( ) == 0 ) {
                    appointListener.reserveAppoint( appointMessage.getId( ) , appointMessage.getMaxCount( ) );
                }
            }

        } );

    }

    public final void initRefresh( ) {
        // Ties the frame's "last updated" time to this dialog instance.
        mPtrFrameLay.setLastUpdateTimeRelateObject( this );
        mPtrFrameLay.setPtrHandler( new AppointRefreshHandler( this ) );
    }

    /**
     * 加载预约列表
     */
    public final void loadAppoints() {
        createTime = null;
        // With 20 rows and LOAD_MORE, the cursor is row 19's createTime; with LOAD_INIT or an
        // empty list it stays null.
        if ( loadType == LOAD_MORE && appointAdapter.getDatas( ).size( ) > 0 ) {
            createTime = appointAdapter.getDatas( ).get( appointAdapter.getDatas( ).size( ) - 1 ).getCreateTime( );
        }
        if ( appointListener != null ) {
            appointListener.loadAppointList( stadiumId, createTime );
        }
    }

    /**
     * 加载预约球场回调
     */
    public void appointParkCallBack( DorroLixTypeEvent event ) {

        if ( mPtrFrameLay != null ) {
            // Runs before the code check so the pull indicator stops even when the request failed.
            mPtrFrameLay.refreshComplete();
        }

        // A non-zero code or a null list leaves the rows as they were, so a failed load-more keeps
        // the loaded pages.
        if ( event.code == 0 && event.body.reserveMgList != null ) {
            if ( loadType == LOAD_INIT ) {
                appointAdapter.setData( event.body.reserveMgList );
            } else {
                appointAdapter.appendData( event.body.reserveMgList );
            }
        }

        // 是否显示空视图
        boolean empty = appointAdapter.getDatas().isEmpty();
        recyclerView.setVisibility( empty ? View.GONE : View.VISIBLE );
        mTvEmptyTip.setVisibility( empty ? View.VISIBLE : View.GONE );

        if( event != null && event.body != null ) {
            // When a body is present, isStadiumManager overrides the empty check: 1 shows the tip
            // and hides the list, any other value shows the list even if it has no rows.
            mTvEmptyTip.setVisibility( event.body.isStadiumManager == 1 ? View.VISIBLE : View.GONE );
            recyclerView.setVisibility( event.body.isStadiumManager == 1 ? View.GONE : View.VISIBLE );
        }

    }

    public final void initView( ) {

        @SuppressLint( "InflateParams" )
        View view = View.inflate( getContext( ) , R.layout.layout_appoint_playground , null );
        setContentView( view );
        setCanceledOnTouchOutside( true );

        // The content view's parent exists only after setContentView, so this line must follow it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from( ( View ) ( view.getParent( ) ) );
        // A peek height equal to the window height opens the sheet fully, and hideable false keeps
        // it from being dragged shut.
        behavior.setPeekHeight( getWindowHeight( ) );
        behavior.setHideable( false );

        view.findViewById( R.id.iv_close ).setOnClickListener( v -> dismiss( ) );

        recyclerView = view.findViewById( R.id.appoint_recycler_view );
        mPtrFrameLay = view.findViewById( R.id.ptr );
        mTvEmptyTip = view.findViewById( R.id.tv_my_appoint_empty );

        // Both need the views found just above, so they must run after the findViewById calls.
        initRefresh( );
        initAdapter( );
    }

    /**
     * 刷新数据, 从第一页重新加载
     */
    public void refreshData() {
        // Resetting to LOAD_INIT clears the cursor and makes the reply replace the current rows.
        loadType = LOAD_INIT;
        loadAppoints( );
    }

    /**
     * Lets the host do the actual requests; the dialog only builds the arguments and shows the
     * results.
     */
    public interface AppointListener {

        /**
         * 取消预约
         */
        void cancelAppoint( String appointId );

        /**
         * 加载预约球场列表
         */
        void loadAppointList( String stadiumId , Long createTime );

        /**
         * 预约球场
         */
        void reserveAppoint( String playgroundId , int maxCount );
    }

    /**
     * 设置球场Id
     *
     * @param stadiumId 球场Id
     */
    public void setStadiumId( String stadiumId ) {
        // Used as the stadium argument on the next load; it does not start a load.
        this.stadiumId = stadiumId;
    }

    public void setAppointListener( AppointListener appointListener ) {
        this.appointListener = appointListener;
    }
}
