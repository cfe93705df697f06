package app.util;

import android.app.Activity;
import android.os.Bundle;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.statistic.model.SEPost;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The screen launchers of Navigator, under the name most screens use, with the account-flow
 * names of some of them.
 */
public class ActivityLauncher extends Navigator {

    public static void openWebViewFromActivity(Activity activity, String title, String url) {
        openWebViewInActivity(activity, title, url);
    }

    /**
     * After a login: the main screen, with the export tip check.
     */
    public static void startAfterLogin(BaseActivity activity, Bundle data) {
        openMainWithExportTip(activity, data);
    }

    public static void startPhoneAccountPage(Activity activity, String type) {
        openRegisterPhone(activity, type);
    }

    public static void startBindPhone(Activity activity, String type, String forceToPage) {
        openRegisterPhoneToPage(activity, type, forceToPage);
    }

    public static void startVerifyCode(Activity activity, String phoneNum, int toVerifyCode) {
        openVerifyCode(activity, phoneNum, toVerifyCode);
    }

    public static void startSnsAccount(Activity activity, String thirdfrom) {
        openSns(activity, thirdfrom);
    }

    /**
     * The release page for an edited video, with its slices.
     */
    public static void openPublishPage(Activity activity, HashMap<String, String> videoInfor,
                                       ArrayList<SavePreviewVideoRequest.Slice> slices, SEPost sePost) {
        openReleaseWithSlices(activity, videoInfor, slices, sePost);
    }
}
