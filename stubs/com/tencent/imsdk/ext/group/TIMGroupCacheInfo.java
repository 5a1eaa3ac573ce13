// Stand-in for Tencent IM SDK 3.x group extension (not served): a group in the local store.
package com.tencent.imsdk.ext.group;

public class TIMGroupCacheInfo {
    private TIMGroupDetailInfo groupInfo;

    public TIMGroupDetailInfo getGroupInfo() {
        return groupInfo;
    }
}
