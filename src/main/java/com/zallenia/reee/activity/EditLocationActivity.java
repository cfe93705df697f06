/*
 * Hosts a city-picking fragment in a container view and passes pause and resume on to a user-info
 * presenter; the back arrow finishes the activity.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.binding.StatusBarUtil;
import app.event.GameEvent;
import app.presenter.UserInfoPresenter;
import app.presenter.view.UserInfoEditView;
import app.ui.CityFragment;

public class EditLocationActivity extends BaseActivity implements View.OnClickListener, UserInfoEditView {


	public FrameLayout fragmentContainer;
	public UserInfoPresenter locationPresenter;

	public EditLocationActivity() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_edit_location);
		StatusBarUtil.fitStatusBar(this, this.findViewById(R.id.editlabel_root));
		this.locationPresenter = new UserInfoPresenter(this);
		this.fragmentContainer = (FrameLayout)this.findViewById(R.id.fragment_container);
		// On recreation the fragment manager restores the fragment on its own, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			this.addFragment(CityFragment.getInstance());
		}
	}
	public void addFragment(Fragment fragment) {
	      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
	      transaction.add( R.id.fragment_container,fragment, "FirstFragment");
	      // Because the add sits on the back stack, the system Back key first removes the
	      // fragment, leaving the container empty, before a further Back leaves the activity.
	      transaction.addToBackStack((String)null);
	      transaction.commit();
	   }

	public void onPause() {
		super.onPause();
		this.locationPresenter.onPause();
	}

	public void onResume() {
		super.onResume();
		this.locationPresenter.onResume();
	}

	public void onClick(View v) {
		if(v.getId() == R.id.arrow_back) {
			this.finish();
		}

	}

	
	public void onEditUserInfo(GameEvent event) {

	}
}
