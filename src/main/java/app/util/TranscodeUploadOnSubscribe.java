/*
 * Observable source that serializes a VideoTranscodeInfo to JSON, sends it through the app HTTP
 * service's savevideoTranscodeInfo call on the subscribing thread, and emits the response.
 */
package app.util;

import com.google.gson.Gson;
import com.zallenia.reee.model.VideoTranscodeInfo;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

import rx.Observable;
import rx.Subscriber;

public final class TranscodeUploadOnSubscribe implements Observable.OnSubscribe<Response> {
  public final VideoTranscodeInfo transcodeInfo;

  public TranscodeUploadOnSubscribe(VideoTranscodeInfo transcodeInfo) {
    this.transcodeInfo = transcodeInfo;
  }

  @Override
  public void call(Subscriber<? super Response> emitter) {
    Gson gson = new Gson();
    Response response = AppModule.getInstance()
        .getHttpServicePlusHttps()
        .savevideoTranscodeInfo(new TypedJsonString(gson.toJson(transcodeInfo)));
    // The response goes to the subscriber without inspection; only the subscriber looks at its
    // code and message.
    emitter.onNext(response);
  }
}
