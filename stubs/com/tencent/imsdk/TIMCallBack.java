// Stand-in for Tencent IM SDK 3.x (not served): the callback of a request that gives no value.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
