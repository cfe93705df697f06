/*
 * Decides whether to prompt for an app update and carries out the user's choice. startUpdate
 * stores the context, version and callback, which the dialog actions later read back through the
 * static getters. With no version or with update type 0 the callback runs at once. Any other type
 * shows a dialog whose accept action starts the download and whose decline action either continues
 * or, for type 2, closes the Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.zallenia.reee.R;
import com.zallenia.reee.model.Version;

/**
 * 自动更新管理器
 */
public class UpdateManager {

    public Context context;
    public Version version = null;
    public UpdateCallback callback;

    /**
     * 自动更新管理器初始化
     */
    public void startUpdate(Context context, Version version, UpdateCallback callback){
        this.context = context;
        this.version = version;
        this.callback = callback;

        showUpdateDialog();
    }
    /**
     * 弹出自动更新提示对话框
     */
    public final void showUpdateDialog(){

        //没有版本信息时直接执行回调，继续运行
        if(version == null){
            callback.onProceed();
            return;
        }
        //更新判断：0 为无需更新
        int updateType = version.getUpdateType();
        switch (updateType) {
            case 0:
                callback.onProceed();
                break;
            default:
                // The title shows the version and build as :version(build); both buttons are
                // Runnables bound to this manager and the same update type.
                DialogUtil.showDialog(context,
                        context.getString(R.string.ism_title_update_version, ":" + version.getVersion() + "(" + version.getBuildVersion() + ")"),
                        version.getTip(),
                        context.getResources().getString(R.string.common_update_now),
                        new UpdateDownloadTask(this,updateType),
                        context.getResources().getString(R.string.common_update_later),
                        new UpdateCancelAction(this,updateType),
                        3
                );
                break;
        }
    }

    public static Version getVersion(UpdateManager manager) {
        return manager.version;
    }

    public static Context getContext(UpdateManager manager) {
        return manager.context;
    }

    public static UpdateCallback getCallback(UpdateManager manager) {
        return manager.callback;
    }
    public static void handleUpdateAction(UpdateManager manager, int updateType, String downloadUrl) {
        manager.downloadApk(updateType, downloadUrl);

    }
    public final void downloadApk(int updateType, String downloadUrl) {

        //下载 APK
        if(!SharedPrefs.getInstance().getBoolean("apkdowning",false)){
            // The apkdowning flag stops a second download from starting while one is recorded as
            // running; the flag is set only after the download is launched.
            Navigator.startPackageDownload(context,downloadUrl);
            //替换apk状态为正在下载中
            SharedPrefs.getInstance().putBoolean("apkdowning",true);
        }
        //强制更新（2）：打开更新页面并结束当前Activity
        if(updateType == 2){
            // A forced update casts the context to Activity, so startUpdate must receive an
            // Activity whenever type 2 is possible.
            Navigator.openVersionControl((Activity) context,version);
            ((Activity)context).finish();
        }
    }

    public interface UpdateCallback{
        void onProceed();
    }
}
