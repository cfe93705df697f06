/*
 * Updates three icons of a DorroLixBannerView when a page is selected, and ignores scrolling.
 */
package e.u.a.w.banner;

import com.kelin.banner.BannerEntry;
import com.kelin.banner.view.BannerView;
import com.zallenia.reee.view.bannerView.DorroLixBannerView;

/**
 * Page selection listener for ball banner view
 */
public class DorroLixPageListener implements BannerView.OnPageChangeListener {

    public final DorroLixBannerView bannerView;

    public DorroLixPageListener(DorroLixBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(BannerEntry entry, int index) {
        // Each icon gets its first resource only when its own index (0, 1 or 2) is the selected
        // one, and its second resource otherwise. For example, index 1 switches the second icon
        // and resets the other two, and an index above 2 resets all three.
        DorroLixBannerView.getIconOne(bannerView).setImageResource(index == 0 ? 2131558519 : 2131558518);
        DorroLixBannerView.getIconTwo(bannerView).setImageResource(index == 1 ? 2131558473 : 2131558472);
        DorroLixBannerView.getIconThree(bannerView).setImageResource(index == 2 ? 2131558480 : 2131558478);
    }

    @Override
    public void onPageScrolled(int scrollStatus, float percent, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int scrollStatus) {

    }
}
