// Stand-in for Tencent IM SDK 3.x (not served): a member changed, as a group tips element tells it.
package com.tencent.imsdk;

public class TIMGroupTipsElemMemberInfo {
    private String identifier;
    private long shutupTime;

    public String getIdentifier() {
        return identifier;
    }

    public long getShutupTime() {
        return shutupTime;
    }
}
