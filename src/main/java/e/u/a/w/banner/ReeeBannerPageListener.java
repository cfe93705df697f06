/*
 * Records the selected page on a ReeeBannerView and refreshes its indicator images so that only
 * the selected index shows the first resource. The scroll callbacks do nothing.
 */
package e.u.a.w.banner;

import android.widget.ImageView;

import com.kelin.banner.BannerEntry;
import com.kelin.banner.view.BannerView;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;
import com.zallenia.reee.view.bannerView.ReeeBannerView;

public class ReeeBannerPageListener implements BannerView.OnPageChangeListener {

    public final ReeeBannerView bannerView;

    public ReeeBannerPageListener(ReeeBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(BannerEntry entry, int index) {

        // The page is stored first, so it is kept even when one of the guards below returns early.
        ReeeBannerView.setCurrentPage(bannerView, index);

        if (index == 0 && index == (ReeeBannerView.getTotalCount(bannerView) + 1)) {
            return;
        }

        // The refresh is skipped when the indicator array is missing, is too short for the index,
        // or has no entry at the index.
        if (ReeeBannerView.getImageViews(bannerView) == null || index >= ReeeBannerView.getImageViews(bannerView).length) {
            return;
        }
        if (ReeeBannerView.getImageViews(bannerView)[index] == null) return;

        for (int i = 0; i < ReeeBannerView.getTotalCount(bannerView); i++) {

            // Each indicator image sits two levels deep: the entry's first child is a
            // ZpFrameLayout, and that layout's first child is the ImageView that gets updated.
            ImageView indicatorBlur = (ImageView) ((ZpFrameLayout) ReeeBannerView.getImageViews(bannerView)[i].getChildAt(0)).getChildAt(0);
            indicatorBlur.setImageResource(index == i ? 2131231263 : 2131231264);

        }
    }

    @Override
    public void onPageScrolled(int scrollStatus, float percent, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int scrollStatus) {

    }
}
