/*
 * Save-video reply carrying both code/message/data and header/body shapes; the body holds only an
 * id.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.Video;

public class SaveVideoResponse {
  public int code;
  public String message;
  public Video data;
  public ResponseHeader header;
  public SaveVideoResponseBody body;

  public class SaveVideoResponseBody {
    public String id;
  }
}
