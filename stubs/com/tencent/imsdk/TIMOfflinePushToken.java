// Stand-in for Tencent IM SDK 3.x (not served): a vendor push token (Xiaomi, Huawei, Meizu) with the business id
// the IM console gave that vendor; the server keeps it with the account.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    final long bussId;
    final String token;

    public TIMOfflinePushToken(long bussId, String token) {
        this.bussId = bussId;
        this.token = token;
    }
}
