package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.mvp.AppModule;

/**
 * 七牛表单上传的上传地址：qiniu_up_host 设置（系统属性 reee.qiniu.up_host 优先）；为空时是
 * api_base_url 设置所指主机上的 /upload。
 */
public class QiniuUpload {

    public static final String UP_HOST_PROPERTY = "reee.qiniu.up_host";

    public static UploadManager newUploadManager() {
        Context context = MyApplication.getAppContext();
        String host = System.getProperty(UP_HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = context.getString(R.string.qiniu_up_host);
        }
        if (TextUtils.isEmpty(host)) {
            String baseUrl = System.getProperty(AppModule.BASE_URL_PROPERTY);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = context.getString(R.string.api_base_url);
            }
            host = Uri.parse(baseUrl).getEncodedAuthority() + "/upload";
        }
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build();
        return new UploadManager(config);
    }
}
