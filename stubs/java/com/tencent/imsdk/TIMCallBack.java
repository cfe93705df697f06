// Stand-in for Tencent IM SDK v4: the answer to an IM request.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
