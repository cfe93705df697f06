// Stand-in for KelinBanner: a ViewPager that shows one page per banner entry and tells its listeners of page
// changes and page clicks; it does not turn the pages by itself.
package com.kelin.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kelin.banner.BannerEntry;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends ViewPager {

    private final List<BannerEntry> mEntries = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private OnPageClickListener mOnPageClickListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null && position < mEntries.size()) {
                    mOnPageChangeListener.onPageSelected(mEntries.get(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setEntries(List<? extends BannerEntry> entries) {
        mEntries.clear();
        if (entries != null) {
            mEntries.addAll(entries);
        }
        setAdapter(new EntryAdapter());
        if (mOnPageChangeListener != null && !mEntries.isEmpty()) {
            mOnPageChangeListener.onPageSelected(mEntries.get(0), 0);
        }
    }

    public List<BannerEntry> getEntries() {
        return mEntries;
    }

    public void selectCenterPage(int index) {
        setCurrentItem(index, false);
    }

    /** Stops turning the pages; they are only turned by hand here. */
    public void stop() {
    }

    public void setOnPageChangedListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    private class EntryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mEntries.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final BannerEntry entry = mEntries.get(position);
            View view = entry.onCreateView(container);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onPageClick(entry, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(BannerEntry entry, int index);

        void onPageScrolled(int index, float percent, int remainingPixels);

        void onPageScrollStateChanged(int state);
    }

    public interface OnPageClickListener {
        void onPageClick(BannerEntry entry, int index);
    }
}
