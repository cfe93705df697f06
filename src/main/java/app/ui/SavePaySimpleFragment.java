/*
 * Fragment that, while its view is being created, copies the video at AppConfig.exportSourcePath
 * into a timestamped DCIM file, asks the media scanner to index it, and shows a full-width dialog
 * at the bottom of the screen. On success a release dialog offers to open the release screen with
 * the video data stored statically on VideoPlayerEditActivity. On failure a retry dialog offers
 * either that same release action or another export attempt.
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

public class SavePaySimpleFragment extends Fragment {

    String TAG = SavePaySimpleFragment.class.getSimpleName();

    public static SavePaySimpleFragment newInstance() {

        SavePaySimpleFragment fragment = new SavePaySimpleFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fview = inflater.inflate(R.layout.fragment_export_free, container, false);

        // The export starts during view creation, before the layout is returned, so getActivity()
        // and getContext() must already be attached here.
        exportVideo();

        return fview;
    }

    //导出视频
    private void exportVideo(){
        String srcPath = AppConfig.exportSourcePath;
        // The pattern yields a 14-digit stamp precise to the second, so two exports in the same
        // second target the same file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String timestamp = formatter.format(curDate);

        // getDcimFilePath receives the base name without an extension, and .mp4 is appended to the
        // path it returns.
        String destDirPath = DownloadUtils.getDcimFilePath("export"+timestamp) + ".mp4";
        boolean exportSucceed = ApkUtils.copyFile(srcPath,destDirPath);

        // The scan broadcast goes out whether or not the copy succeeded, and it rebuilds the path
        // from the same timestamp, so it names the same file as destDirPath.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + DownloadUtils.getDcimFilePath("export" + timestamp) + ".mp4")));

        if(exportSucceed)
        {
            showDialog();
        }else
        {
            RetryReleaseDialog.RetryDialogBuilder releaseDialog= new RetryReleaseDialog.RetryDialogBuilder(getContext());
            releaseDialog.setOnReleaseClickListener(view -> Navigator.openReleaseWithText(getContext(),VideoPlayerEditActivity.savedVideoInfo,VideoPlayerEditActivity.savedMaterialPaths,VideoPlayerEditActivity.savedChunkPaths));
            // Retry runs exportVideo again, which takes a fresh timestamp and, if it fails again,
            // opens another retry dialog.
            releaseDialog.setOnRetryClickListener(view -> {
                exportVideo();
            });
            Dialog release = releaseDialog.create();
            Window window = release.getWindow();
            // The window attributes are changed to MATCH_PARENT width and then written back
            // through setAttributes, which they need in order to take effect.
            WindowManager.LayoutParams releaseDialogLayoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            releaseDialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            release.getWindow().setAttributes(releaseDialogLayoutParams);
            release.show();

        }
    }

    private void showDialog()
    {
        ReleaseDialog.ReleaseDialogBuilder builder = new ReleaseDialog.ReleaseDialogBuilder(getContext(), VideoPlayerEditActivity.dialogContext);
        // The confirm action opens the release screen with the same static saved video data that
        // the retry dialog's release button uses.
        builder.setConfirmListener(view -> Navigator.openReleaseWithText(getContext(),VideoPlayerEditActivity.savedVideoInfo,VideoPlayerEditActivity.savedMaterialPaths,VideoPlayerEditActivity.savedChunkPaths));

        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }



}
