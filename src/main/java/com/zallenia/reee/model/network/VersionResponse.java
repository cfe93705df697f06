/*
 * Reply wrapper pairing a ResponseHeader status with one Version as data.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.Version;

public class VersionResponse {
  public ResponseHeader header;
  public Version data;
}
