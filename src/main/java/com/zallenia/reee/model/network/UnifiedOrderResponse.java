/*
 * Reply wrapper pairing a ResponseHeader status with one order object as data.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.WechatOrder;

public class UnifiedOrderResponse {
  public ResponseHeader header;
  public WechatOrder data;
}
