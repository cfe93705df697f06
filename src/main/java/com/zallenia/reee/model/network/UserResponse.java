/*
 * Reply with a numeric code, a message and a User under body, without a ResponseHeader.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.User;

public class UserResponse {
  public int code;
  public String message;
  public User body;
}
