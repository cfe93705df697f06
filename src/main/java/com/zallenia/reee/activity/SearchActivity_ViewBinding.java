/*
 * Binds SearchActivity's view fields by resource id and attaches click listeners to the
 * clear-history and back views. unbind reverses this. It is built with the activity and a root
 * view, fills the target's fields, and keeps the two clickable views in its own fields so their
 * listeners can be removed later.
 */
package com.zallenia.reee.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.zallenia.reee.view.ZpTabLayout;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.SearchClickListener;
import app.ui.listener.SearchViewClickListener;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;

    public View view2131296527;
    public View view2131298335;

    /**
     * Each findRequired call throws if the id is missing or the view has the wrong type; the
     * quoted text names the field in that error.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
        target.mSearchResultLayout = Utils.findRequiredView(source, R.id.layout_tag_user, "field 'mSearchResultLayout'");
        target.mHistoryLayout = Utils.findRequiredView(source, R.id.layout_search_history, "field 'mHistoryLayout'");
        target.mTvTitleHistory = Utils.findRequiredViewAsType(source, R.id.tv_title_history, "field 'mTvTitleHistory'", TextView.class);
        // One lookup serves both the mvClearHistory field and its click listener.
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'mvClearHistory' and method 'onClick'");
        target.mvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'mvClearHistory'", TextView.class);
        view2131298335 = view;
        view.setOnClickListener(new SearchClickListener(this, target));
        target.mFlexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'mFlexBoxLayout'", FlexboxLayout.class);
        target.mVpSearchResult = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'mVpSearchResult'", ViewPager.class);
        target.zpTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'zpTabLayout'", ZpTabLayout.class);
        target.mTvAboutTagTitle = Utils.findRequiredView(source, R.id.tv_about_tag_title, "field 'mTvAboutTagTitle'");
        target.mTopLine = Utils.findRequiredView(source, R.id.top_line, "field 'mTopLine'");
        // The back view gets a listener but no field in the target.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131296527 = view;
        view.setOnClickListener(new SearchViewClickListener(this, target));
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEdit = null;
        target.mSearchResultLayout = null;
        target.mHistoryLayout = null;
        target.mTvTitleHistory = null;
        target.mvClearHistory = null;
        target.mFlexBoxLayout = null;
        target.mVpSearchResult = null;
        target.zpTabLayout = null;
        target.mTvAboutTagTitle = null;
        target.mTopLine = null;

        // Detaching the listeners stops the views from holding references to this binding and its
        // target.
        view2131298335.setOnClickListener(null);
        view2131298335 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
    }
}
