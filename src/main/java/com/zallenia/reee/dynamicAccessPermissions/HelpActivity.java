/*
 * Requests the runtime permissions named in the intent it is started with, or in any later intent
 * delivered to it, using the intent's request code. It forwards the system's grant results to the
 * PermissionManager singleton and then closes, so each instance serves a single request round.
 */
package com.zallenia.reee.dynamicAccessPermissions;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import app.naming.PermissionManager;

import com.zallenia.reee.base.BaseActivity;

/**
 * Requests the runtime permissions passed in its intent and hands the result to {@link PermissionManager}.
 */
public class HelpActivity extends BaseActivity {

    @TargetApi(value = Build.VERSION_CODES.M)
    public final void handleIntent(Intent intent) {
        // Falls back to request code 42 when the intent carries no "requestCode" extra.
        int requestCode = intent.getIntExtra("requestCode", 42);
        String[] permissions = intent.getStringArrayExtra("permissions");
        // Ask the system for the permissions listed in the intent
        ActivityCompat.requestPermissions(this, permissions, requestCode);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated, so the request is not sent
        // again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onPermissionsResult(requestCode, permissions, grantResults);
        // finish runs only after the results are forwarded, so the manager has them before the
        // activity goes away.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
