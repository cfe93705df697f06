/*
 * Connects DorroLixInfoActivity's fields to views found in the given source and attaches the click
 * listeners for the publish and back buttons. unbind reverses both and can run only once.
 */
package com.zallenia.reee.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.view.AdapterView.ZpLinearLayout;
import com.zallenia.reee.view.ZpTabLayout;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.listener.DorroLixInfoClickListener;
import app.ui.listener.DorroLixInfoBackClickListener;

public class DorroLixInfoActivity_ViewBinding implements Unbinder {
    public DorroLixInfoActivity target;

    /**
     * These two fields keep the clicked views so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    public View view2131297704;
    public View view2131296599;

    public DorroLixInfoActivity_ViewBinding(final DorroLixInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, citing the quoted field description, when the id is missing from
        // the layout.
        target.mTopLay = Utils.findRequiredView(source, R.id.ball_circle_info_top_lay, "field 'mTopLay'");
        target.mTitleTab = Utils.findRequiredViewAsType(source, R.id.ball_circle_title_layout, "field 'mTitleTab'",
                ZpTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ball_circle_view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.publish_comment_btn, "field 'mPublishCommentBtn' and method 'onClick'");
        target.mPublishCommentBtn = view;
        view2131297704 = view;
        // The listener gets both this binding and the target activity.
        view.setOnClickListener(new DorroLixInfoClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onClick'");
        // The back view is cast to ZpLinearLayout for the field but kept as a plain View for
        // unbinding.
        target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'",
                ZpLinearLayout.class);
        view2131296599 = view;
        view.setOnClickListener(new DorroLixInfoBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        DorroLixInfoActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 数据成员置空
        target.mTopLay = null;
        target.mTitleTab = null;
        target.mViewPager = null;
        target.mPublishCommentBtn = null;
        target.mBackLayout = null;

        // 点击监听置空
        view2131297704 .setOnClickListener(null);
        view2131297704 = null;
        view2131296599 .setOnClickListener(null);
        view2131296599 = null;
    }
}
