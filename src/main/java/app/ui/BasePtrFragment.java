/*
 * Base for fragments that load paged data through a pull-to-refresh frame. It tracks whether a
 * load is running, whether that load is a refresh (loadType 0) or a next page (1), and whether
 * each gesture is allowed. An init method binds the frame to a handler that calls startLoading on
 * each gesture, and finishLoading clears the busy flag and closes the frame. Becoming visible
 * calls loadVisibleData. One loading dialog and one screenshot bitmap are kept and reused across
 * calls.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import app.util.LoadingDialog;
import com.zallenia.reee.fragment.BaseFragment;

public abstract class BasePtrFragment extends BaseFragment {


    public    String title = "";
    public    int loadType = 0; // 默认刷新，重新加载  刷新 区别 下拉刷新   加载加载更多
    public    boolean isLoadingData = false;// fragment是否正在加载数据
    /**
     * Read by FlagPtrHandler; GatedPtrHandler asks isRefreshEnabled and isLoadMoreEnabled instead.
     */
    public    boolean canRefresh = true;
    public    boolean canLoadMore = true;
    public    Bitmap cachedBitmap;
    public    LoadingDialog mDialog;
    public    PtrClassicFrameLayout mPtrFrame;
    public    boolean isCreated = false;
    public    boolean isVisibleToUser;
    public    boolean isViewCreated;

    /**
     * 懒加载数据，在fragment 可见的时候执行
     */
    public abstract void loadVisibleData();

    /**
     * Consulted only by GatedPtrHandler, and false here, so a gated frame allows no refresh unless
     * a subclass overrides it.
     */
    public     boolean isRefreshEnabled() {
        return false;
    }

    public  boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public   void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every hint call, not only on a change, so loadVisibleData runs each time
        // the hint is set to true.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            this.onBecomeVisible();
        } else {
            this.isVisibleToUser = false;
            this.onBecomeInvisible();
        }

    }

    @Override
    public    void onPause() {
        super.onPause();
    }

    @Override
    public    void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isCreated = true;
    }

    public void onBecomeVisible() {
        loadVisibleData();
    }

    public    void onBecomeInvisible() {
    }

    /**
     * The two init methods differ only in the handler: this one reads the flags, the gated one the
     * overridable methods.
     */
    public void initPtrFrameFlags(View rootView, int id) {
        this.mPtrFrame = rootView.findViewById(id);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new FlagPtrHandler(this));
    }

    public void initPtrFrameGated(View rootView, int id) {
        this.mPtrFrame = rootView.findViewById(id);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new GatedPtrHandler(this));
    }

    public void disableLoadMore() {
        this.canLoadMore = false;
    }

    /**
     * A refresh (0) turns load-more back on, so a list stopped by disableLoadMore can page again
     * after a pull down; a load-more (1) leaves canLoadMore as it is.
     */
    public void startLoading(int loadType) {
        this.isLoadingData = true;
        this.loadType = loadType;
        if (this.loadType == 0) {
            this.canLoadMore = true;
        }

    }

    public void finishLoading() {
        this.isLoadingData = false;
        // The frame is null until an init method has run; the busy flag is cleared even then.
        if (this.mPtrFrame == null) {
            return;
        }

        this.mPtrFrame.refreshComplete();
    }

    public void dismissDialog() {
        if (this.mDialog == null) {
            return;
        }

        this.mDialog.hideLoading();
    }

    public void showDialog() {
        if (this.mDialog == null) {
            this.mDialog = new LoadingDialog(this.getActivity());
        }

        this.mDialog.showLoading();
    }

    /**
     * The previous capture is recycled first, so a bitmap returned earlier must not be used after
     * the next call. The content view's drawing cache is drawn into a new ARGB_8888 bitmap and
     * then destroyed, so the returned bitmap outlives the cache.
     */
    public Bitmap captureScreenshot() {
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }

        View contentView = this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = contentView.getDrawingCache();
        this.cachedBitmap = Bitmap.createBitmap(drawingCache.getWidth(), drawingCache.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.cachedBitmap);
        Paint localPaint = new Paint();
        localPaint.setAntiAlias(true);
        localPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(drawingCache, 0.0F, 0.0F, localPaint);
        contentView.destroyDrawingCache();
        return this.cachedBitmap;
    }
}
