/*
 * Shows a row of text tabs bound to a ViewPager, with an indicator line that slides and resizes to
 * follow the selected page. The constructor reads styled attributes, inflates a container that
 * holds the tab row and the line, and prepares a text-size animator. setTitleData then fills the
 * row with one inflated tab per title, and setViewPager registers this layout as the pager's
 * page-change listener. From then on, pager callbacks do the work: scrolling moves the line
 * between tab edges, and selection restyles the tabs, animates the line's width to the selected
 * title's width and scrolls an enclosing HorizontalScrollView to center the tab. Helper listener
 * objects receive a reference to this layout.
 */
package com.zallenia.reee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.widget.TabIndicatorPreDrawListener;
import app.ui.widget.TabTextSizeAnimator;
import app.ui.widget.TabTitleUpdater;
import app.ui.widget.TabWidthAnimator;
import app.ui.widget.TabWidthPreDrawListener;
import app.util.ScreenUtil2;

import cn.zallenia.reee.R;

import com.zallenia.reee.view.AdapterView.ZpLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ZpTabLayout extends FrameLayout implements ViewPager.OnPageChangeListener{

    public String TAG = "ZpTabLayout";

    /**
     * Chooses default values in parseAttributes. A value of 1 changes the indicator size defaults.
     * A value of 2 changes the indicator height, padding, margin and indicator color defaults.
     * Other values use the remaining defaults.
     */
    public int tabMode = 0;

    public int tabBackgroundResId = -1;
    public int tabIconResId = -1;

    public LayoutInflater inflater;
    public View rootView;

    public ViewPager viewPager;
    public ZpLinearLayout tabContainer;

    public List<String> titles = new ArrayList<>();
    public List<RelativeLayout> tabViews = new ArrayList<>();

    /**
     * Set in setTextViewZoom to the TextView of the selected tab.
     */
    public TextView selectedTextView;

    public float indicatorOffset; // 指示线的水平偏移

    /**
     * Index of the selected page. onPageSelected sets it and scrollTabIntoView reads it.
     */
    public int currentIndex = 0;

    /**
     * When false, onPageScrolled moves the indicator's target left by indicatorOffset.
     */
    public boolean scrollOffsetEnabled = true;

    public ZpTabLayout(Context context) {
        this(context, null);
    }

    public ZpTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZpTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs); // 解析自定义属性
        // The order matters: initView colors the line with indicatorColor, and the animator spans
        // the two text sizes, both of which parseAttributes has to set first.
        initView();
        initIndicatorAnimator();
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        // 下标对应 R.styleable.ZpTabLayout 中属性的顺序
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZpTabLayout);

        // Read first because several defaults below depend on it.
        tabMode = ta.getInt(11, 0);

        int defHeight = tabMode == 1 ? 4: tabMode == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : 2;
        // getDimension returns pixels, so the defaults also go through dp2px or sp2px to stay in
        // pixels.
        mIndicatorHeight = ta.getDimension(6, dp2px(defHeight));
        mIndicatorWidth = ta.getDimension(12, dp2px(tabMode == 1 ? 10 : ViewGroup.LayoutParams.MATCH_PARENT));

        float defPaddingLeft = tabMode == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
        tabPaddingLeft = ta.getDimension(4, dp2px(defPaddingLeft));

        tabPaddingTop = ta.getDimension(8, dp2px(0));

        float defPaddingRight = tabMode == 2 ? 7 : 0;
        tabPaddingRight = ta.getDimension(10, dp2px(defPaddingRight));

        tabPaddingBottom = ta.getDimension(9, dp2px(0));

        float defMargin = tabMode == 2 ? 7 : 0;
        tabMargin = ta.getDimension(7, dp2px(defMargin));

        indicatorGravity = ta.getInt(5, Gravity.BOTTOM);
        tabFillWidth = ta.getBoolean(13, false);

        tabTextHintColor = ta.getColor(23, Color.parseColor("#ffffff"));

        tabDividerPadding = ta.getDimension(25, dp2px(0));
        dividerGravity = ta.getInt(24, Gravity.BOTTOM);

        mDividerColor = ta.getColor(0, Color.parseColor("#ffffff"));
        mDividerWidth = ta.getDimension(2, dp2px(0));

        tabPaddingHorizontal = ta.getDimension(1, dp2px(12));
        // The text size defaults are in sp and are converted with sp2px, so they follow the user's
        // font scale.
        unselectedTextSize = ta.getDimension(22, sp2px(14));
        selectedTextSize = ta.getDimension(14, sp2px(24));
        tabBackgroundResId = ta.getResourceId(20, -1);
        tabIconResId = ta.getResourceId(21, -1);

        int colorPrimary = Color.parseColor(tabMode == 2 ? "#4B6A87" : "#f46915");
        indicatorColor = ta.getColor(3, colorPrimary);

        selectedTextColor = ta.getColor(20, Color.parseColor("#333333"));
        unselectedTextColor = ta.getColor(21, Color.parseColor("#7C7F87"));
        tabLayoutMode = ta.getInt(19, 0);
        tabFixed = ta.getBoolean(18, false);
        scrollable = ta.getBoolean(16, false);
        // The default is never positive, so the check below treats minTabWidth as unset unless the
        // attribute supplies a positive size.
        minTabWidth = ta.getDimension(17, dp2px(-1));

        // The default offset is 20 dp only for a non-scrollable layout with no positive minimum
        // tab width; otherwise it is 0.
        float defIndicatorOffset = !scrollable && !(minTabWidth > 0) ? dp2px(20) : dp2px(0);
        indicatorOffset = ta.getDimension(15, defIndicatorOffset);

        // Returns the TypedArray for reuse, so no reads from ta may follow.
        ta.recycle();
    }

    public final void initView() {
        inflater = LayoutInflater.from(getContext());

        // Inflated with no parent, so the root's own layout attributes from XML are not applied;
        // addView below attaches it.
        rootView = inflater.inflate(R.layout.layout_tab_container, null);
        tabContainer = (ZpLinearLayout) rootView.findViewById(R.id.tabContainer);
        mBottomLine = rootView.findViewById(R.id.mBottomLine);
        mBottomLine.setBackgroundColor(indicatorColor);

        this.addView(rootView);
    }

    public View mBottomLine;
    public float mIndicatorWidth;
    public float mIndicatorHeight;

    public float tabPaddingLeft;
    public float tabPaddingTop;
    public float tabPaddingRight;
    public float tabPaddingBottom;

    public float tabMargin;

    public int indicatorGravity;

    public boolean tabFillWidth;

    public int tabTextHintColor;

    public float tabDividerPadding;
    public int dividerGravity;
    public int mDividerColor;
    public float mDividerWidth;

    public float tabPaddingHorizontal;
    public float unselectedTextSize;
    public float selectedTextSize;

    public int indicatorColor;

    public int selectedTextColor;
    public int unselectedTextColor;

    public int tabLayoutMode;
    public boolean tabFixed;
    public boolean scrollable;
    public float minTabWidth;


    // 绘制选中 TAB 的动画效果

    public ValueAnimator indicatorAnimator;

    /**
     * Animates from the unselected to the selected text size over 200 ms, playing once.
     * setTextViewZoom restarts it whenever a tab becomes selected.
     */
    public final void initIndicatorAnimator() {
        indicatorAnimator = ValueAnimator.ofFloat(unselectedTextSize, selectedTextSize);
        indicatorAnimator.setDuration(200);
        indicatorAnimator.setRepeatCount(0);
        indicatorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        indicatorAnimator.setRepeatMode(ValueAnimator.RESTART);
        indicatorAnimator.addUpdateListener(new TabTextSizeAnimator(this));
    }

    /**
     * Static accessors that read or write the given layout's fields. setIndicatorX returns the
     * value it just stored.
     */
    public static float getIndicatorOffset(ZpTabLayout tabLayout) {
        return tabLayout.indicatorOffset;
    }
    public static float setIndicatorX(ZpTabLayout tabLayout, float indicatorX) {
        tabLayout.indicatorX = indicatorX;
        return tabLayout.indicatorX;
    }
    public static TextView getSelectedTextView(ZpTabLayout tabLayout) {
        return tabLayout.selectedTextView;
    }
    public static ViewPager getViewPager(ZpTabLayout tabLayout) {
        return tabLayout.viewPager;
    }
    public static ZpLinearLayout getTabContainer(ZpTabLayout tabLayout) {
        return tabLayout.tabContainer;
    }
    public static float getIndicatorX(ZpTabLayout tabLayout) { return tabLayout.indicatorX; }
    public static float measureTextWidth(ZpTabLayout tabLayout, int i, boolean flag) {
        return tabLayout.measureTabTextWidth(i, flag);
    }
    public static View getBottomLine(ZpTabLayout tabLayout) { return tabLayout.mBottomLine; }
    public static void alignIndicator(ZpTabLayout tabLayout, final TextView tabText) {
        tabLayout.adjustIndicatorWidth(tabText);
    }

    /**
     * 指示线的宽度设为当前选中文字的宽度，并在Tab绘制前调整指示线
     */
    public final void adjustIndicatorWidth(TextView tabText) {
        // The cast requires the line to sit inside a RelativeLayout in layout_tab_container.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomLine.getLayoutParams();
        // The width is the current page's title measured at the selected text size, so
        // setViewPager and setTitleData must have run first.
        params.width = (int) measureTabTextWidth(viewPager.getCurrentItem(), true);
        mBottomLine.setLayoutParams(params);
        // Two getParent steps lead from the TextView to its FrameLayout and then to the tab's
        // RelativeLayout, which is the structure built in setTitleData.
        RelativeLayout tabView = (RelativeLayout) tabText.getParent().getParent();
        ViewTreeObserver vto = tabView.getViewTreeObserver();

        // Each call adds another listener to the tab's view tree. It runs before the next draw,
        // after layout has applied the new width.
        vto.addOnPreDrawListener(new TabIndicatorPreDrawListener(this, tabView));
    }

    /**
     * The last target X given to the indicator's translation. The next translation starts from
     * this value.
     */
    public float indicatorX;

    public void updateTabTitle(int i, String title) {
        // Indices at or beyond the child count are ignored. The update is posted to the container,
        // so it runs later on the UI thread.
        if(tabContainer != null && tabContainer.getChildCount() > i ) {
            tabContainer
                .post(new TabTitleUpdater(this, i, title));
        }
    }

    /**
     * Adds 0.5 before truncating so positive values round to the nearest pixel, e.g. 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dp2px(float dpVal) {
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }
    /**
     * Rounds the same way as dp2px but uses scaledDensity, so the result includes the font scale.
     */
    public int sp2px(float spVal) {
        return (int) (spVal * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    /**
     * Measures with a fresh TextPaint that carries only the text size, so the TextView's own
     * typeface and current size play no part. The flag picks the selected or unselected size.
     */
    public final float measureTabTextWidth(int i, boolean flag) {
        // An out-of-range index gives a null child, and the next call then throws.
        RelativeLayout tabView = (RelativeLayout) tabContainer.getChildAt(i);
        FrameLayout root = (FrameLayout) tabView.getChildAt(0);
        TextView text = (TextView) root.getChildAt(0);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(flag ? selectedTextSize : unselectedTextSize);

        return textPaint.measureText(text.getText().toString());
    }

    // 选中不选中的Tab移动线
    @Override
    public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        // position is the page to the left of the scroll, and offset runs from 0 toward 1 as the
        // next page comes in.
        RelativeLayout prevTabView = (RelativeLayout) tabContainer.getChildAt(position);
        FrameLayout prevRoot = (FrameLayout) prevTabView.getChildAt(0);
        RelativeLayout nextTabView = (RelativeLayout) tabContainer.getChildAt(position + 1);
        // On the last page there is no next tab, so the line is not moved.
        if(nextTabView == null) return;
        FrameLayout nextRoot = (FrameLayout) nextTabView.getChildAt(0);

        // Each edge is the tab's X within the row plus its inner FrameLayout's left, i.e. where
        // the title box starts.
        float prevOffsetX = prevRoot.getLeft() + prevTabView.getX();
        float nextOffsetX = nextRoot.getLeft() + nextTabView.getX();
        float offsetMax = nextOffsetX - prevOffsetX;
        // Linear interpolation, e.g. edges at 10 and 130 with offset 0.25 give 10 + 120 × 0.25 =
        // 40.
        float targetOffsetX = prevOffsetX + offsetMax * offset;

        targetOffsetX = targetOffsetX - (scrollOffsetEnabled ? 0 : indicatorOffset);

        // Animates from the previously stored target and stores the new one at once, so the next
        // scroll event continues from here. fillAfter keeps the line at the end point once the 300
        // ms animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(indicatorX, targetOffsetX, 0, 0);
        indicatorX = targetOffsetX;
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        mBottomLine.startAnimation(translateAnimation);
    }

    /**
     * 方法描述: 把选中的tab居中，点击tab和滑动viewPager的时候调用的居中
     */
    public final void scrollTabIntoView() {
        // Any exception here, such as a missing parent, is logged instead of thrown.
        try {

            HorizontalScrollView hsv = null;
            if(getParent().getParent() instanceof HorizontalScrollView) {
                hsv = (HorizontalScrollView) getParent().getParent();//zpTabLayout外面最近的头一个布局容器必须是HorizontalScrollView
            } else {
                return;
            }
            RelativeLayout tabView = (RelativeLayout) tabContainer.getChildAt(currentIndex);
            // This scroll position puts the tab's center at the screen's center. For example, X
            // 400 and width 100 on a 1080 px screen give 450 − 540 = −90.
            float offsetModifier = tabView.getX() + tabView.getWidth()/2
                    - ScreenUtil2.getScreenWidth(getContext())/2f;

            hsv.smoothScrollTo((int) offsetModifier, 0);
        } catch (Exception e) {
            Log.e(TAG, "scrollTabView() 异常：" + e.getMessage());
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Stored first because scrollTabIntoView reads it.
        currentIndex = position;
        setTextViewZoom(currentIndex);

        // The target is the new title's width at the selected size. The animation starts from the
        // line's current params width.
        float oldScaleWidth = measureTabTextWidth(position, true);
        ValueAnimator lengthAnimation = ValueAnimator.ofFloat(
                mBottomLine.getLayoutParams().width, oldScaleWidth);
        lengthAnimation.setDuration(200);
        lengthAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each animated value goes to TabWidthAnimator, which is given this layout.
        lengthAnimation.addUpdateListener(new TabWidthAnimator(this));
        lengthAnimation.start();

        // 选中状态自动调整位置居中
        scrollTabIntoView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setTextViewZoom(int index) {
        // Every tab is restyled. Sizes are set in pixels because the attribute sizes are already
        // pixel values.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            RelativeLayout tabView = (RelativeLayout) tabContainer.getChildAt(i);
            FrameLayout root = (FrameLayout) tabView.getChildAt(0);
            TextView tv = (TextView) root.getChildAt(0);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (index == i ? selectedTextSize : unselectedTextSize));
            tv.setTextColor(index == i ? selectedTextColor : unselectedTextColor);

            // Only the selected tab is stored in selectedTextView, and only its selection restarts
            // the text-size animator.
            if(index == i) {
                selectedTextView = tv;
                indicatorAnimator.start();
            }
        }
    }




    // Custom TabTitle
    public void setTitleData(ArrayList<String> data){
        // Null or empty data leaves the existing tabs unchanged.
        if (data!=null&&!data.isEmpty()) {

            if(tabViews == null) {
                tabViews = new ArrayList<>();
            }

            // Old tabs are removed before the new ones are inflated, so another call replaces the
            // whole row.
            tabViews.clear();
            tabContainer.removeAllViews();

            for (int i = 0; i < data.size(); i++) {

                final String text = data.get(i);

                RelativeLayout tabView = (RelativeLayout) inflater.inflate(R.layout.item_simple_tab, null);
                // The tag holds the index that the click handler passes to the pager.
                tabView.setTag(i); // 绑定当前tabView的index信息
                FrameLayout root = (FrameLayout) tabView.getChildAt(0);
                TextView tabText = (TextView) root.getChildAt(0);
                // Every tab starts at the unselected size, while tab 0 alone gets the selected
                // color.
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                tabText.setTextColor(i == 0 ? selectedTextColor : unselectedTextColor);
                tabText.setText(text);

                // Each title gets its own pre-draw listener, constructed with the TextView and its
                // index.
                tabText.getViewTreeObserver().addOnPreDrawListener(
                        new TabWidthPreDrawListener(this, tabText, i)
                );

                // A click only changes the pager's page; restyling and indicator movement follow
                // through onPageSelected. The pager therefore has to be set before any tab is
                // clicked.
                tabView.setOnClickListener((View v)-> {viewPager.setCurrentItem((int)v.getTag());});

                tabContainer.addView(tabView);

            }

        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Registration lets the pager's scroll and selection events drive this layout. Each call
        // adds another registration.
        this.viewPager.addOnPageChangeListener(this);
    }
}
