// Stand-in for Tencent XG push (TPNS): a result handed to XGPushBaseReceiver; none arrive, as there is no push server.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
