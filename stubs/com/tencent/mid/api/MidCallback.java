// Stand-in for the MID SDK (com.tencent.mid.api): the result of a device id request.
package com.tencent.mid.api;

public interface MidCallback {
    void onSuccess(Object result);

    void onFail(int code, String msg);
}
