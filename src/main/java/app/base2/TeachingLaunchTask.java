/*
 * After a 500 ms pause on the running thread, opens the Teaching route for the special column
 * whose id sits in AppConfig.specialColumnId, then clears that id.
 */
package app.base2;

import com.zallenia.reee.base.BaseActivity;

import app.util.AppConfig;
import router.Router;

import java.util.HashMap;
import java.util.Map;

public class TeachingLaunchTask implements Runnable {

    public final BaseActivity activity;

    public TeachingLaunchTask(BaseActivity baseActivity) {

        this.activity = baseActivity;
    }

    @Override
    public void run() {
        try {
            // 延迟后打开专栏的教学页面
            Thread.sleep(500);
            Map<String, Object> innerPackage = new HashMap<>();
            innerPackage.put("id", AppConfig.specialColumnId);
            innerPackage.put("sourceType", "specialColumn");
            Router.getInstance().getNavigator().navigate(activity, "Teaching", innerPackage, 0, null);
            // Cleared only after navigate returns; if anything throws first, the catch below
            // leaves the id set.
            AppConfig.specialColumnId = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
