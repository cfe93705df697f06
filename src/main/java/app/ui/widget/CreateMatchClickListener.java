/*
 * Click handler on the stadium action sheet that closes the sheet and opens a match-creation web
 * page for the sheet's stadium in the app's web view.
 */
package app.ui.widget;

import android.text.TextUtils;
import android.view.View;

import app.util.AppEnvUtil;
import app.util.Navigator;

/**
 * 创建比赛
 */

public class CreateMatchClickListener implements View.OnClickListener {
    public final StadiumActionSheet stadiumActionSheet;

    public CreateMatchClickListener(StadiumActionSheet sheet)
    {
        stadiumActionSheet = sheet;
    }

    @Override
    public void onClick(View v)
    {
        // Nothing happens while no stadium id is set.
        if (TextUtils.isEmpty(StadiumActionSheet.getStadiumId(stadiumActionSheet)))
            return;
        stadiumActionSheet.dismiss();
        String webUrl = "";
        // The base address depends on whether the app runs in the test environment; the stadium id
        // is appended as the last path segment.
        if (AppEnvUtil.isTestEnv())
        {
            //测试
            webUrl = "https://testh5.demo.example/";
        } else
        {
            //生产
            webUrl = "https://h5.demo.example/";
        }
        webUrl += "m/appCreateMatch/" + StadiumActionSheet.getStadiumId(stadiumActionSheet);
        Navigator.openWebView(stadiumActionSheet.getContext(), "", webUrl);
    }
}
