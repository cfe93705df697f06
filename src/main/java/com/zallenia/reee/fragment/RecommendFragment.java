/*
 * Abstract pull-to-refresh fragment that takes on click, slide-click and several presenter view
 * interfaces. Its only state is the list view set by RecommendFragment_ViewBinding.
 */
package com.zallenia.reee.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.widget.ImageCycleView;

import app.ui.adapter.OnObjectClickListener;
import app.ui.BasePtrFragment;
import app.presenter.view.UserRecommendView;
import app.presenter.view.CommendView;
import app.presenter.view.RecommendDataView;

public abstract class RecommendFragment extends BasePtrFragment implements OnObjectClickListener, CommendView, UserRecommendView, RecommendDataView, ImageCycleView.OnSlideClickListener {

    public RecyclerView mPlay_rcv;

}
