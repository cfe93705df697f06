/*
 * Fragment that runs a video export as soon as its view is requested and before its layout is
 * inflated. The export copies the file at AppConfig.exportSourcePath to a timestamped .mp4 in DCIM
 * and asks the media scanner to index it. It then shows a full-width dialog at the bottom of the
 * screen: a release dialog on success, or a retry dialog on failure. Both dialogs can open the
 * release screen with the video data held statically on VideoPlayerEditActivity.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.VideoPlayerEditActivity;

import app.download.DownloadUtils;
import app.ui.widget.ReleaseDialog;
import app.ui.widget.RetryReleaseDialog;
import app.util.ApkUtils;
import app.util.AppConfig;
import app.util.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoExportFragment extends Fragment{
    public static VideoExportFragment newInstance() {
        VideoExportFragment fragment = new VideoExportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // exportVideo runs before the layout is inflated, so it relies only on the attached
        // activity and context, not on this fragment's views.
        exportVideo();
        return inflater.inflate(R.layout.fragment_export,container,false);
    }

    private void showDialog()
    {
        ReleaseDialog.ReleaseDialogBuilder builder = new ReleaseDialog.ReleaseDialogBuilder(getContext(), VideoPlayerEditActivity.dialogContext);
        // Confirming opens the release screen with the saved video info, material paths and chunk
        // paths that VideoPlayerEditActivity holds statically.
        builder.setConfirmListener(view -> Navigator.openReleaseWithText(getContext(),VideoPlayerEditActivity.savedVideoInfo,VideoPlayerEditActivity.savedMaterialPaths,VideoPlayerEditActivity.savedChunkPaths));

        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // The width and gravity changes are made on the attributes object and then written back,
        // since they apply only through setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    //导出视频
    private void exportVideo(){
        String srcPath = AppConfig.exportSourcePath;
        // The second-precision stamp makes names such as export followed by 14 digits, so exports
        // started within the same second share one file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String timestamp = formatter.format(curDate);

        String destDirPath = DownloadUtils.getDcimFilePath("export"+timestamp) + ".mp4";
        // copyFile reports success as a boolean, and that result alone chooses which dialog is
        // shown below.
        boolean exportSucceed = ApkUtils.copyFile(srcPath,destDirPath);

        // The scanner is notified even when the copy failed, using a path rebuilt from the same
        // timestamp and therefore identical to destDirPath.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + DownloadUtils.getDcimFilePath("export" + timestamp) + ".mp4")));

        if(exportSucceed)
        {
            showDialog();
        }else
        {
            RetryReleaseDialog.RetryDialogBuilder releaseDialog= new RetryReleaseDialog.RetryDialogBuilder(getContext());
            releaseDialog.setOnReleaseClickListener(view -> Navigator.openReleaseWithText(getContext(),VideoPlayerEditActivity.savedVideoInfo,VideoPlayerEditActivity.savedMaterialPaths,VideoPlayerEditActivity.savedChunkPaths));
            // Each retry repeats the whole export with a new timestamp, and another failure opens
            // another retry dialog.
            releaseDialog.setOnRetryClickListener(view -> {
                exportVideo();
            });
            Dialog release = releaseDialog.create();
            Window window = release.getWindow();
            WindowManager.LayoutParams releaseDialogLayoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            // The dialog is stretched to full width and anchored at the bottom, the same way as in
            // showDialog.
            releaseDialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            release.getWindow().setAttributes(releaseDialogLayoutParams);
            release.show();

        }
    }
}
