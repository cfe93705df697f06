// Stand-in for Tencent IM SDK v4: an IM message; none arrive, as there is no IM server.
package com.tencent.imsdk;

public class TIMMessage {
}
