/*
 * Binds a notice row's title and content text views and a right margin view to
 * DorroLixNoticeAdapterHolder, and clears them on unbind.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

public class DorroLixNoticeAdapter$DorroLixNoticeAdapterHolder_ViewBinding implements Unbinder {
    public DorroLixNoticeAdapter.DorroLixNoticeAdapterHolder target;

    public DorroLixNoticeAdapter$DorroLixNoticeAdapterHolder_ViewBinding(DorroLixNoticeAdapter.DorroLixNoticeAdapterHolder target,
            View source) {
        this.target = target;

        target.mTvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'", TextView.class);
        target.mTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'mTvNoticeContent'", TextView.class);
        // findRequiredView returns a plain View with no type cast, so any view type with this id
        // is accepted.
        target.mRightMarginView = Utils.findRequiredView(source, R.id.right_margin_view, "field 'mRightMarginView'");
    }

    @Override
    public void unbind() {
        DorroLixNoticeAdapter.DorroLixNoticeAdapterHolder target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNoticeTitle = null;
        target.mTvNoticeContent = null;
        target.mRightMarginView = null;
    }
}
