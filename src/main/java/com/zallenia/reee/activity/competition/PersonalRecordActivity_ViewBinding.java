/*
 * Binds ten view fields of a PersonalRecordActivity from a root view and later clears them. The
 * constructor looks up each field with ButterKnife's Utils.findRequiredViewAsType, which throws if
 * the view is missing or is not of the requested class. unbind nulls the same ten fields and the
 * target, so the fields can no longer be reached through a finished binding. The constructor must
 * run before unbind, and unbind can run only once.
 */
package com.zallenia.reee.activity.competition;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallenia.reee.view.RoundImageView;
import com.zallenia.reee.view.ZpTabLayout;

public class PersonalRecordActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields were filled. It is set to null in unbind, and that null is how a
     * second unbind call is detected.
     */
    public PersonalRecordActivity target;

    /**
     * Each quoted string names the field being bound and only appears in the error thrown when a
     * lookup fails. The lookups assign straight into the activity's fields, so those fields must
     * stay non-private.
     */
    public PersonalRecordActivity_ViewBinding(PersonalRecordActivity personalRecordActivity, View view) {
        this.target = personalRecordActivity;
        personalRecordActivity.mAppBarLayout = Utils.findRequiredViewAsType(view, 2131296401, "field 'mAppBarLayout'", AppBarLayout.class);
        personalRecordActivity.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(view, 2131296602, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        personalRecordActivity.zpTabLayout = Utils.findRequiredViewAsType(view, 2131298182, "field 'zpTabLayout'", ZpTabLayout.class);
        personalRecordActivity.mVpCompetitionInfo = Utils.findRequiredViewAsType(view, 2131298836, "field 'mVpCompetitionInfo'", ViewPager.class);
        personalRecordActivity.mIvUserAvatar = Utils.findRequiredViewAsType(view, 2131297284, "field 'mIvUserAvatar'", RoundImageView.class);
        personalRecordActivity.mTvUserName = Utils.findRequiredViewAsType(view, 2131298687, "field 'mTvUserName'", TextView.class);
        personalRecordActivity.mTvUserHeight = Utils.findRequiredViewAsType(view, 2131298686, "field 'mTvUserHeight'", TextView.class);
        personalRecordActivity.mTvPosition = Utils.findRequiredViewAsType(view, 2131298539, "field 'mTvPosition'", TextView.class);
        personalRecordActivity.mTvUserWeight = Utils.findRequiredViewAsType(view, 2131298688, "field 'mTvUserWeight'", TextView.class);
        personalRecordActivity.mTvRecordCount = Utils.findRequiredViewAsType(view, 2131298565, "field 'mTvRecordCount'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalRecordActivity target = this.target;
        // A repeated unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later call fails the check
        // above.
        this.target = null;

        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.zpTabLayout = null;
        target.mVpCompetitionInfo = null;
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mTvUserHeight = null;
        target.mTvPosition = null;
        target.mTvUserWeight = null;
        target.mTvRecordCount = null;
    }
}
