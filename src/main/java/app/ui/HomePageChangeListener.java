/*
 * Forwards each newly selected home page index to the default EventBus as a MessageEvent. Scroll
 * progress and scroll-state changes are ignored.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import app.event.MessageEvent;

import de.greenrobot.event.EventBus;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeFragment homeFragment;

    public HomePageChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        EventBus.getDefault()
                .post(MessageEvent.ofPosition(position));
    }

    public void onPageScrollStateChanged(int state) {

    }
}
