package com.zallenia.reee.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.a.c_2;

import com.zallenia.reee.R;

public class SelectGameFragment_ViewBinding implements Unbinder {
  public SelectGameFragment target;

  /**
   * Binds the game list, the empty-state text and the header views by their ids.
   */
  public SelectGameFragment_ViewBinding(SelectGameFragment target, View source) {
    this.target = target;

    target.mRvGameList = c_2.b(source, R.id.rv_game, "field 'mRvGameList'", RecyclerView.class);
    target.mTvEmpty = c_2.b(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvGameName = c_2.b(source, R.id.tv_title, "field 'mTvGameName'", TextView.class);
    target.mTvGamePlace = c_2.b(source, R.id.tv_place, "field 'mTvGamePlace'", TextView.class);
    target.mTvGameTime = c_2.b(source, R.id.tv_time, "field 'mTvGameTime'", TextView.class);
    target.mGameInfoLayout = c_2.a(source, R.id.ll_info, "field 'mGameInfoLayout'");
  }

  @Override
  public void unbind() {
    SelectGameFragment target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGameList = null;
    target.mTvEmpty = null;
    target.mTvGameName = null;
    target.mTvGamePlace = null;
    target.mTvGameTime = null;
    target.mGameInfoLayout = null;
  }
}
