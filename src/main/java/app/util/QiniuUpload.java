/*
 * Builds a new Qiniu UploadManager on each call, reading the upload host at that moment, so a
 * changed system property applies to the next manager.
 */
package app.util;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;

/**
 * 七牛表单上传：qiniu_up_host 设置（系统属性 reee.qiniu.up_host 优先）指定上传地址；都为空时用七牛
 * 默认的 UploadManager。
 */
public class QiniuUpload {

    public static final String UP_HOST_PROPERTY = "reee.qiniu.up_host";

    public static UploadManager newUploadManager() {
        String host = System.getProperty(UP_HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = MyApplication.getAppContext().getString(R.string.qiniu_up_host);
        }
        // The string resource is empty as well, so the library's default zone and settings are
        // used.
        if (TextUtils.isEmpty(host)) {
            return new UploadManager();
        }
        // A FixedZone with this single host sends every upload there; useHttps(false) makes it
        // plain HTTP.
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build();
        return new UploadManager(config);
    }
}
