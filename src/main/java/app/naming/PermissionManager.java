/*
 * Requests runtime permissions through HelpActivity and routes the answer back by request code.
 * requestPermissions answers at once when nothing is missing; otherwise it stores the callback in
 * pending under a fresh code and launches HelpActivity with only the missing permissions.
 * onPermissionsResult later takes the callback out by that code, so each callback fires once.
 */
package app.naming;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.dynamicAccessPermissions.HelpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sync.callback.LogSink;

/**
 * 动态权限申请：已授权的直接回调，否则由 HelpActivity 向系统申请，结果在 onPermissionsResult 中回调。
 * Callbacks: flush() and error(granted...) when every permission is granted, warn(denied...)
 * otherwise.
 */
public class PermissionManager {

    public static PermissionManager instance;

    /**
     * Callbacks waiting for the system's answer, keyed by request code; a result without an entry
     * is dropped.
     */
    public final HashMap<Integer, LogSink> pending = new HashMap<>();
    /**
     * Codes start at 42 and go up by one per request that needs the system dialog.
     */
    public int nextRequestCode = 42;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Drops the manager and the callbacks still waiting.
     */
    public static synchronized void release() {
        // The pending map goes with the old instance, so a result handed to a fresh instance finds
        // no entry and is dropped.
        instance = null;
    }

    /**
     * 1 when the permission is granted, 0 otherwise.
     */
    public int checkPermission(String permission) {
        // Always checks against the application context, whatever context requestPermissions was
        // given.
        return ContextCompat.checkSelfPermission(MyApplication.getAppContext(), permission)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    public void requestPermissions(Context context, String[] permissions, LogSink callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (checkPermission(p) != 1) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // An empty permissions array also lands here, reporting success with an empty array.
            notifyGranted(callback, permissions);
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        Intent intent = new Intent(context, HelpActivity.class);
        // Only missing permissions are sent: asking for CAMERA and RECORD_AUDIO with CAMERA
        // already granted sends just RECORD_AUDIO, and that narrower list is what the success
        // callback later receives.
        intent.putExtra("permissions", missing.toArray(new String[0]));
        intent.putExtra("requestCode", requestCode);
        // The flag is needed because the context may be the application context, which cannot
        // start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void requestPermissions(String[] permissions, LogSink callback) {
        requestPermissions(MyApplication.getAppContext(), permissions, callback);
    }

    public void request(String[] permissions, LogSink callback) {
        requestPermissions(permissions, callback);
    }

    /**
     * The system's answer, handed on by HelpActivity.
     */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogSink callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result counts as denied, so an interrupted request with empty grantResults
            // reports every permission as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            notifyGranted(callback, permissions);
        } else {
            callback.warn(denied.toArray(new String[0]));
        }
    }

    public void notifyGranted(LogSink callback, String[] permissions) {
        if (callback == null) {
            return;
        }
        // Success calls flush before error, in that order, on every grant path.
        callback.flush();
        callback.error(permissions);
    }
}
