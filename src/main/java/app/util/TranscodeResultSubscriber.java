/*
 * Subscriber for the transcode info upload that passes the response code and message, or the error
 * message, to TranscodeUploader's log methods, whose bodies are empty.
 */
package app.util;

import com.zallenia.reee.model.network.Response;

import rx.Subscriber;

public final class TranscodeResultSubscriber extends Subscriber<Response> {
  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    TranscodeUploader.logError("uploadVideoTranscodeInfo", e.getMessage());
  }

  @Override
  public void onNext(Response o) {
    TranscodeUploader.logInfo("uploadVideoTranscodeInfo",
        "code=" + o.code + "\t message=" + o.message);
  }
}
