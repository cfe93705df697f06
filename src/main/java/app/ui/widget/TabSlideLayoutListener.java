/*
 * Slides the tab strip of VideoPlayerEditTabLayout on each global layout pass. It works only while
 * the tabs container's translationX is exactly 0: it records the selected tab's x as the start
 * position and animates the container to the layout's target translation. Once the container sits
 * at a non-zero offset, later layout passes skip it.
 */
package app.ui.widget;

import android.view.ViewTreeObserver;

import com.zallenia.reee.view.VideoPlayerEditTabLayout;

/**
 *  tab滑动布局属性设置
 */
public class TabSlideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final VideoPlayerEditTabLayout  tabLayout;

    public TabSlideLayoutListener( VideoPlayerEditTabLayout tabLayout ) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onGlobalLayout() {
        if ( VideoPlayerEditTabLayout.getTabsContainer( tabLayout ).getTranslationX() == 0 ) {
            VideoPlayerEditTabLayout.setStartX( tabLayout , VideoPlayerEditTabLayout.getSelectedTab( tabLayout ).getX() );
            VideoPlayerEditTabLayout.getTabsContainer( tabLayout ).animate().translationX( VideoPlayerEditTabLayout.getTargetTranslation( tabLayout )).start();
        }
    }
}
