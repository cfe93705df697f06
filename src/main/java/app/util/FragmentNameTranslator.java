/*
 * Maps a fixed set of screen or class names to display labels by exact string comparison, and
 * returns an empty string for null or for any name not listed.
 */
package app.util;

public class FragmentNameTranslator {

    public static String getDisplayName(String enName){

        //实现类名：NewestFragment，动态界面：最新
        //实现类名：RecommendFragment，动态界面：推荐
        //实现类名：DynamicFragment，动态界面：动态
        //实现类名：MyDynamic，动态界面：我的动态
        //实现类名：MyCollection，动态界面：我的收藏
        //实现类名：HotTagActivity，动态界面：热门标签
        //实现类名：zan 动态界面：赞
        //实现类名：comment 动态界面：评论


        if (enName == null) {
            return "";
        }

        // Matching uses equals, so RecommendFragment gives 推荐, but recommendFragment or a fully
        // qualified class name gives the empty string.
        if (enName.equals("RecommendFragment")) {
            return "推荐";
        } else if (enName.equals("NewestFragment")) {
            return "最新";
        } else if (enName.equals("DynamicFragment")) {
            return "动态";
        } else if (enName.equals("MyDynamic")) {
            return "我的动态";
        } else if (enName.equals("MyCollection")) {
            return "我的收藏";
        } else if (enName.equals("HotTagActivity")) {
            return "热门标签";
        } else if (enName.equals("zan")) {
            return "赞";
        } else if (enName.equals("comment")) {
            return "评论";
        } else if (enName.equals("WebViewClientUtil")) {
            // This entry is absent from the list above and returns the lowercase text webview
            // rather than a Chinese label.
            return "webview";
        }

        return "";
    }
}
