/*
 * A background thread that reads the app version. Only if the version is non-empty does it store
 * it and save ExportTipCallback's data as JSON through FileUtil. When run completes normally, it
 * clears the running flag whether or not anything was saved.
 */
package sdk.share;

import android.content.Context;
import android.text.TextUtils;

import app.codec.JsonConverter;

public final class ReportThread extends Thread {

    public final Context appContext;

    public ReportThread(Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        String appversion = ExportTipCallback.loadAppVersion(appContext);
        if (!TextUtils.isEmpty(appversion)) {
            ExportTipCallback.setAppVersion(appversion);
            FileUtil.save(appContext, new JsonConverter().toJsonString(ExportTipCallback.getData()));
        }

        ExportTipCallback.setRunning(false);
    }
}
