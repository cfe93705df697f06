/*
 * Connects FindHomeCourtActivity's fields and click handlers to its layout. The constructor looks
 * up each required view in source and writes the list, tip and label into the activity. It then
 * attaches one listener per clickable view, each given this binding and the activity. unbind
 * undoes both, once only.
 */
package com.zallenia.reee.activity.dorroLix;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;

import app.dorrolix.callback.FindHomeCourtClickListener;
import app.dorrolix.callback.FindHomeCourtClickListener2;
import app.dorrolix.callback.FindHomeCourtClickListener3;

/**
 * Binds the find-court list, empty tip and city label; skip, city and create are bound only for
 * their click handlers.
 */
public class FindHomeCourtActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as cleared.
     */
    public FindHomeCourtActivity target;

    /**
     * Kept so unbind can detach the listeners set in the constructor.
     */
    public View backLayoutView;
    public View cityButtonView;
    public View createCourtView;

    public FindHomeCourtActivity_ViewBinding(FindHomeCourtActivity target, View source) {
        this.target = target;

        // findRequiredView and its typed form throw when the id is absent from source; the quoted
        // text names the field in that error.
        target.mRvDorroLix = Utils.findRequiredViewAsType(source, R.id.rv_home_court, "field 'mRvDorroLix'", RecyclerView.class);
        target.mTvEmptyTip = Utils.findRequiredView(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'");
        target.mTvSelectCity = Utils.findRequiredViewAsType(source, R.id.tv_select_city, "field 'mTvSelectCity'", TextView.class);

        View view;
        // The same view variable is reused for the three clickable views; each is stored before
        // its listener is set.
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClick'");
        backLayoutView = view;
        view.setOnClickListener(new FindHomeCourtClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_city_button, "method 'onViewClick'");
        cityButtonView = view;
        view.setOnClickListener(new FindHomeCourtClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.tv_create_home_court, "method 'onViewClick'");
        createCourtView = view;
        view.setOnClickListener(new FindHomeCourtClickListener3(this, target));
    }

    @Override
    public void unbind() {
        FindHomeCourtActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvDorroLix = null;
        target.mTvEmptyTip = null;
        target.mTvSelectCity = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        cityButtonView.setOnClickListener(null);
        cityButtonView = null;
        createCourtView.setOnClickListener(null);
        createCourtView = null;
    }
}
