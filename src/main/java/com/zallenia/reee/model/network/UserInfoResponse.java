/*
 * Reply wrapper pairing a ResponseHeader status with one User as data.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.User;

public class UserInfoResponse {
  public ResponseHeader header;
  public User data;
}
