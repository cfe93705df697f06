/*
 * Routes a URL to a screen. The query string is stripped first. A URL found in the route table
 * opens a Flutter page in a new-engine Boost activity, and two custom schemes go to native screens
 * instead. The method returns true when the URL was handled, and false when nothing matched or
 * when anything inside the try threw.
 */
package app.flutter.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;

import app.util.Navigator;

import java.util.HashMap;
import java.util.Map;

public class PageRouter {
    /**
     * Keys are the URLs that may arrive and values are the Flutter route names handed to the
     * builder. "Teaching" is an alias: it maps to the same route that is also listed as its own
     * key.
     */
    public static final Map<String, String> pageName = new HashMap<String, String>() {
        {
            //路由表
            put("specialColumnApplyPage","specialColumnApplyPage");//专栏申请
            put("videoDetailsPage","videoDetailsPage");//视频详情
            put("Teaching","flutter//:specialColumnPage");
            put("flutter//:specialColumnPage","flutter//:specialColumnPage");
        }
    };
    public static boolean openPageWithoutResult(Context context, String url, Map params) {
        // Passes request code 0. If the context is an Activity, the call below still goes through
        // startActivityForResult.
        return openPage(context, url, params, 0);
    }

    public static boolean openPage(Context context, String url, Map params, int requestCode) {
        // Only the text before the first '?' is matched: "videoDetailsPage?id=3" becomes
        // "videoDetailsPage". Query values are discarded, so arguments must travel in params. This
        // line and the log run outside the try, so failures here are not turned into false.
        url = url.split("\\?")[0];
        Log.i("openPageByUrl", url);
        try {
            if (pageName.containsKey(url)) {
                //打开Flutter页面

                BoostFlutterActivity.NewEngineIntentBuilder builder = BoostFlutterActivity.withNewEngine();
                builder.url(pageName.get(url));
                builder.params(params);
                builder.backgroundMode(BoostFlutterActivity.BackgroundMode.opaque);
                Intent intent = builder.build(context);
                // With an Activity context, the page starts for a result so requestCode can come
                // back to that Activity. Any other context uses plain startActivity, and
                // requestCode is ignored.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return true;
            } else if (url.startsWith("sample://flutterFragmentPage")) {
                return true;
            } else if(url.startsWith("reee://playPost")){
                // params must hold "videoId" as a String. A null map or a wrong type throws, and
                // the catch below turns that into false.
                DetailsPlayActivity.launchByPostId(context,"JiaoXue",(String) params.get("videoId"));
                return true;
            }
            else if( url.startsWith("reee://userPage")){
                // "userType" must be an Integer, because the cast fails on any other boxed type.
                // That failure is also caught and returns false.
                Navigator.openUserPage(context, (String) params.get("userId"),
                        (Integer) params.get("userType"));

                return true;
            }
        } catch (Throwable t) {
            return false;
        }
        return false;
    }
}
