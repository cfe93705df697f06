/*
 * Stores one MergeInfoBean as JSON under the wechat_merge preference key and reads it back.
 * getMergeInfo gives a new empty bean when nothing is stored or the stored text fails to parse.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.ResponseBody.MergeInfoBean;

public class MergeInfoStore {

    public static void saveMergeInfo(MergeInfoBean license) {

        // A null bean is ignored, so the previously stored value stays.
        if (license != null) {
            String json = new Gson().toJson(license);
            SharedPrefs.getInstance().putString("wechat_merge", json);
        }
    }

    public static MergeInfoBean getMergeInfo() {
        String json = SharedPrefs.getInstance().getString("wechat_merge");

        if (TextUtils.isEmpty(json)) {
            return new MergeInfoBean();
        }

        try {
            MergeInfoBean mergeInfoBean = new Gson().fromJson(json, MergeInfoBean.class);
            return mergeInfoBean;
        } catch (Exception ignored) {

        }
        return new MergeInfoBean();
    }
}
