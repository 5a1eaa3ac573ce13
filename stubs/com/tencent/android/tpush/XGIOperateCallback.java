// Stand-in for XG push (com.tencent.android.tpush): the outcome of a register, bind or unregister call.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
