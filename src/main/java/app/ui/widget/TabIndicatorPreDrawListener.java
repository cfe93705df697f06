/*
 * Moves a tab layout's bottom indicator under the current tab just before the next draw. It reads
 * the selected tab's position and text widths and computes the new x. It then animates the bottom
 * line there over 100 ms and stores that x as the indicator position. Finally it unregisters
 * itself, so each registration runs once.
 */
package app.ui.widget;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zallenia.reee.view.ZpTabLayout;

public class TabIndicatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ZpTabLayout owner;
    public final RelativeLayout indicatorLayout;

    public TabIndicatorPreDrawListener(ZpTabLayout owner, RelativeLayout indicatorLayout) {
        this.owner = owner;
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public boolean onPreDraw() {

        float left = ZpTabLayout.getTabContainer(owner).getChildAt(ZpTabLayout.getViewPager(owner).getCurrentItem()).getLeft();
        float titleContainerLeft = ((RelativeLayout) ZpTabLayout.getTabContainer(owner).getChildAt(ZpTabLayout.getViewPager(owner).getCurrentItem())).getChildAt(0).getLeft();


        float lastTextWidth = ZpTabLayout.measureTextWidth(owner, ZpTabLayout.getViewPager(owner).getCurrentItem(), true);
        float currentTextWidth = ZpTabLayout.measureTextWidth(owner, ZpTabLayout.getViewPager(owner).getCurrentItem(), false);

        // The offset uses half the difference of the two text widths. With a tab left of 200, a
        // title left of 16 and widths of 60 and 48, the result is 200 + 16 - (60 - 48) / 2 = 210.
        float nextX = left + titleContainerLeft - (lastTextWidth - currentTextWidth) / 2;
        //指示器从原位置移动到新位置的动画
        TranslateAnimation translateAnimation = new TranslateAnimation(ZpTabLayout.getIndicatorX(owner), nextX, 0, 0);
        //将指示器位置移动到下一目标位置
        ZpTabLayout.setIndicatorX(owner, nextX);
        // Fill-after keeps the line drawn at nextX when the animation ends, because the animation
        // itself does not move the view's layout position.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(100);
        ZpTabLayout.getBottomLine(owner).startAnimation(translateAnimation);

        ZpTabLayout.setIndicatorX(owner, nextX);

        // The listener is removed through indicatorLayout's observer, so it must have been added
        // to that same observer.
        indicatorLayout.getViewTreeObserver().removeOnPreDrawListener(this);

        // Returning true lets the current draw go ahead.
        return true;
    }
}
