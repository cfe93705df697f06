/*
 * Uploads a VideoTranscodeInfo in the background and holds the log helpers used across these
 * utilities, all of which have empty bodies. upload checks its input, then subscribes a
 * TranscodeResultSubscriber to a TranscodeUploadOnSubscribe source on the io scheduler and returns
 * without waiting.
 */
package app.util;

import android.text.TextUtils;

import com.zallenia.reee.model.VideoTranscodeInfo;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TranscodeUploader {
  // Logging output is disabled.
  public static void logError(String tag, String msg) {
  }

  // Logging output is disabled.
  public static void logInfo(String tag, String msg) {
  }

  // Same as logInfo.
  public static void log(String tag, String msg) {
    logInfo(tag, msg);
  }

  public static void upload(VideoTranscodeInfo transcodeInfo) {
    if (transcodeInfo == null) {
      return;
    }

    // An info whose log id is null or empty is not sent.
    if (TextUtils.isEmpty(transcodeInfo.getLogId())) {
      return;
    }

    logInfo("uploadVideoTranscodeInfo", transcodeInfo.toString());

    Observable
        .create(new TranscodeUploadOnSubscribe(transcodeInfo))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new TranscodeResultSubscriber());
  }
}
