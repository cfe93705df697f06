/*
 * launch packs a post and a share type into an intent and starts this activity. onCreate reads
 * them back and shows a ShareDialog over the empty window. ShareNewDismissListener ties the
 * dialog's dismissal to closing this screen, and onDestroy covers the reverse order.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.PostBean;

import app.dorrolix.dialog.ShareDialog;
import app.ui.listener.ShareNewDismissListener;

/**
 * Host with no content of its own for the bottom ShareDialog, so a post can be shared from
 * callers without an activity (the Flutter pages); it closes as soon as the dialog goes away.
 */
public class ShareNewActivity extends BaseActivity {
    public ShareDialog shareDialog;
    public PostBean post;
    public String shareType;

    /**
     * @param shareType the dialog's share type, e.g. "Instruct" for a teaching video
     */
    public static void launch(Context context, PostBean post, String shareType) {
        Intent intent = new Intent(context, ShareNewActivity.class);
        // PostBean travels as a Serializable extra, and onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra("post", post);
        intent.putExtra("shareType", shareType);
        // Callers may pass the application context, which can only start an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        post = (PostBean) getIntent().getSerializableExtra("post");
        shareType = getIntent().getStringExtra("shareType");

        // The dialog is the only visible content. Its dismiss listener is what ends this activity.
        shareDialog = new ShareDialog(this, R.style.ShareDialogTheme);
        shareDialog.setPost(post);
        shareDialog.setShareType(shareType);
        shareDialog.setOnDismissListener(new ShareNewDismissListener(this));
        shareDialog.show();
    }

    @Override
    public void onDestroy() {
        // Closes the dialog with its window when the activity goes first (e.g. back pressed).
        if (shareDialog != null && shareDialog.isShowing()) {
            // The isShowing check skips the call when the dialog was already dismissed.
            shareDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean isDialogStyle() {
        return true;
    }
}
