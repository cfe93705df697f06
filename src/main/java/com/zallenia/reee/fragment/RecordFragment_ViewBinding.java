/*
 * Binds RecordFragment's view fields and attaches a separate click listener object to each of five
 * clickable views. The constructor finds each required view by id; unbind nulls the fields,
 * detaches every listener and can run only once.
 */
package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.view.AdapterView.ZpLinearLayout;

import app.ui.RecordViewClickListener;
import app.ui.RecordViewClickListenerAlt;
import app.ui.RecordViewClick;
import app.ui.RecordViewClick2;
import app.ui.RecordViewClick3;

public class RecordFragment_ViewBinding implements Unbinder {
  public RecordFragment target;

  /**
   * These five fields keep the clickable views so unbind can remove their listeners; three of the
   * views are never stored on the fragment.
   */
  public View chooseCourseView;

  public View changeCourtView;

  public View meView;

  public View myView;

  public View startGameView;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves two purposes: castView checks the type for the field, and the same view
    // then receives its listener.
    view = Utils.findRequiredView(source, R.id.iv_choose_course, "field 'iv_choose_course' and method 'onViewClick'");
    target.iv_choose_course = Utils.castView(view, R.id.iv_choose_course, "field 'iv_choose_course'", ImageView.class);
    chooseCourseView = view;
    view.setOnClickListener(new RecordViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_change_court, "field 'tv_change_court' and method 'onViewClick'");
    target.tv_change_court = Utils.castView(view, R.id.tv_change_court, "field 'tv_change_court'", TextView.class);
    changeCourtView = view;
    view.setOnClickListener(new RecordViewClickListenerAlt(this, target));
    target.tv_course_context = Utils.findRequiredViewAsType(source, R.id.tv_course_context, "field 'tv_course_context'", TextView.class);
    target.iv_black = Utils.findRequiredView(source, R.id.iv_black, "field 'iv_black'");
    target.mRecordContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mRecordContentLayout'", ZpLinearLayout.class);
    // rl_me, rl_my and tv_start_game carry only a click handler, so they are kept here and not on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.rl_me, "method 'onViewClick'");
    meView = view;
    view.setOnClickListener(new RecordViewClick(this, target));
    view = Utils.findRequiredView(source, R.id.rl_my, "method 'onViewClick'");
    myView = view;
    view.setOnClickListener(new RecordViewClick2(this, target));
    view = Utils.findRequiredView(source, R.id.tv_start_game, "method 'onViewClick'");
    startGameView = view;
    view.setOnClickListener(new RecordViewClick3(this, target));
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // Nulling target before clearing means a second unbind throws instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_choose_course = null;
    target.tv_change_court = null;
    target.tv_course_context = null;
    target.iv_black = null;
    target.mRecordContentLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // fragment whose bindings are gone.
    chooseCourseView.setOnClickListener(null);
    chooseCourseView = null;
    changeCourtView.setOnClickListener(null);
    changeCourtView = null;
    meView.setOnClickListener(null);
    meView = null;
    myView.setOnClickListener(null);
    myView = null;
    startGameView.setOnClickListener(null);
    startGameView = null;
  }
}
