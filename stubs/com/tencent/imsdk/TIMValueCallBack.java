// Stand-in for Tencent IM SDK 3.x (not served): the callback of a request that gives a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
