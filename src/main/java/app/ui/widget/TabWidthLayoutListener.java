/*
 * Sizes the tab layout on global layout: while the tabs container is still 0 wide, the wrapper is
 * given the screen width and the container the width of the selected tab.
 */
package app.ui.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zallenia.reee.view.VideoPlayerEditTabLayout;

import app.util.ScreenUtil;

/**
 * 设置tab宽度
 */
public class TabWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VideoPlayerEditTabLayout  tabLayout;

    public TabWidthLayoutListener( VideoPlayerEditTabLayout tabLayout ) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onGlobalLayout() {

        // The check runs on every layout pass; if the selected tab is also 0 wide, the container
        // stays 0 and the next pass tries again.
        if ( VideoPlayerEditTabLayout.getTabsContainer( tabLayout ).getWidth() == 0 ) {
            // This changes the wrapper's params in place without calling setLayoutParams.
            VideoPlayerEditTabLayout.getWrapperView( tabLayout ).getLayoutParams( ).width = ScreenUtil.getScreenWidth( tabLayout.getContext() );

            LinearLayout.LayoutParams params = ( LinearLayout.LayoutParams ) VideoPlayerEditTabLayout.getTabsContainer( tabLayout ).getLayoutParams( );
            params.width = VideoPlayerEditTabLayout.getSelectedTab( tabLayout ).getWidth( );
            // Reassigning the params makes the container take the new width.
            VideoPlayerEditTabLayout.getTabsContainer( tabLayout ).setLayoutParams( params );
        }
    }
}
