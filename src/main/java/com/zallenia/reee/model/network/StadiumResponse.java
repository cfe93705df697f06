/*
 * Reply wrapper pairing a ResponseHeader status with one Stadium as data.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.Stadium;

public class StadiumResponse {
  public ResponseHeader header;
  public Stadium data;
}
