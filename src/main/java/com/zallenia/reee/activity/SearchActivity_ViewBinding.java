package com.zallenia.reee.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.a.c_2;

import com.google.android.flexbox.FlexboxLayout;
import com.zallenia.reee.view.ZpTabLayout;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.SearchClickListener;
import app.ui.listener.SearchViewClickListener;

/**
 * Binds the views of SearchActivity and routes the back and clear-history clicks to listeners that
 * receive the target.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;

    public View view2131296527;
    public View view2131298335;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchEdit = c_2.b(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
        target.mSearchResultLayout = c_2.a(source, R.id.layout_tag_user, "field 'mSearchResultLayout'");
        target.mHistoryLayout = c_2.a(source, R.id.layout_search_history, "field 'mHistoryLayout'");
        target.mTvTitleHistory = c_2.b(source, R.id.tv_title_history, "field 'mTvTitleHistory'", TextView.class);
        // tv_clear_history is looked up once as a plain view for the click, then cast to TextView
        // for the field.
        view = c_2.a(source, R.id.tv_clear_history, "field 'mvClearHistory' and method 'onClick'");
        target.mvClearHistory = c_2.a(view, R.id.tv_clear_history, "field 'mvClearHistory'", TextView.class);
        view2131298335 = view;
        view.setOnClickListener(new SearchClickListener(this, target));
        target.mFlexBoxLayout = c_2.b(source, R.id.flex_box_layout, "field 'mFlexBoxLayout'", FlexboxLayout.class);
        target.mVpSearchResult = c_2.b(source, R.id.vp_search_result, "field 'mVpSearchResult'", ViewPager.class);
        target.zpTabLayout = c_2.b(source, R.id.tab_layout, "field 'zpTabLayout'", ZpTabLayout.class);
        target.mTvAboutTagTitle = c_2.a(source, R.id.tv_about_tag_title, "field 'mTvAboutTagTitle'");
        target.mTopLine = c_2.a(source, R.id.top_line, "field 'mTopLine'");
        view = c_2.a(source, R.id.back, "method 'onClick'");
        view2131296527 = view;
        view.setOnClickListener(new SearchViewClickListener(this, target));
    }
}
