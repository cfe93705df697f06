/*
 * Screen after a third-party sign-in that offers to register a new phone account or bind an
 * existing one. The description is formatted with the "thirdfrom" extra, so the intent must carry
 * extras. Both choices open the phone registration screen with different titles, and the remaining
 * listened view closes the screen.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.util.Navigator;
import app.binding.StatusBarUtil;

public class NewSnsActivity extends BaseActivity implements View.OnClickListener {

	public TextView tv_description;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_sns);
		StatusBarUtil.fitStatusBar(this,findViewById(R.id.status_bar_view));
		tv_description = (TextView) findViewById(R.id.tv_algo_sport_description);
		Bundle extra = getIntent().getExtras();
		// getExtras() is dereferenced directly, so launching without extras fails here.
		tv_description.setText(String.format(getString(R.string.fast_login_description), extra.getString("thirdfrom")));
		
		((LinearLayout)findViewById(2131298172)).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_login_new_phone_number)).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_login_exist_phone_number)).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Both phone options go to the same registration screen. Only the title argument tells
		// them apart.
		switch (v.getId()) {
		case R.id.tv_login_new_phone_number:
			Navigator.openRegisterPhone(this, "注册绑定新的球记手机账号");
			break;
		case R.id.tv_login_exist_phone_number:
			Navigator.openRegisterPhone(this, "绑定已有球记手机账号");
			break;
		case 2131298172:
			finish();
			break;
		default:
			break;
		}
	}

}
