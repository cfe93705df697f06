// Stand-in for Tencent IM SDK v4: the answer to an IM request with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
