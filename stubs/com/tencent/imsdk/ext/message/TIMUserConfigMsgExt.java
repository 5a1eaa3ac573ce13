// Stand-in for Tencent IM SDK 3.x message extension (not served): the account's message settings. Read reports are
// not sent here: read marks stay in the local store.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt extends TIMUserConfig {
    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    public TIMUserConfigMsgExt enableAutoReport(boolean enable) {
        return this;
    }
}
