/*
 * Shows an about screen: a back control closes it, a second control opens FeedbackActivity, and
 * the view shows a fixed title and the installed version name read from the package manager.
 * onCreate inflates the layout first, because initView looks up views that exist only after
 * setContentView.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallenia.reee.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.R;

import app.binding.StatusBarUtil;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {


    public TextView versionText;


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_layout) {
            finish();
        } else if (id == 2131298276) {
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493062);
        initView();
    }

    public final void initView() {
        StatusBarUtil.fitStatusBar(this, findViewById(2131296274));
        this.versionText = (TextView) findViewById(2131298772);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(2131298276).setOnClickListener(this);
        ((TextView) findViewById(2131298662)).setText("关于我们");
        try {
            // Looks up this app's own package with flags 0; if that throws NameNotFoundException,
            // the stack trace is printed and the version text keeps its layout default.
            String versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionText.setText("Android版本：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
