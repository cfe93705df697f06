/*
 * Pager adapter over prebuilt page views. instantiateItem adds the view at that position to the
 * container and returns the view itself as its key, so isViewFromObject is an identity check, and
 * destroyItem removes the view again. Page titles come from tabs at the same position.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

    public List<View> views;

    public String[] tabs;

    public TabPagerAdapter(List<View> views, String[] tabs) {
        this.views = views;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty tabs array falls back to PagerAdapter's default title.
        if (tabs != null && tabs.length > 0) {

            return tabs[position];
        } else {

            return super.getPageTitle(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(views.get(position));
        return views.get(position);
    }
}
