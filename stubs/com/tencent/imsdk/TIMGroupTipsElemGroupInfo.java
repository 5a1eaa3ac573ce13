// Stand-in for Tencent IM SDK 3.x (not served): a group field changed, as a group tips element tells it.
package com.tencent.imsdk;

public class TIMGroupTipsElemGroupInfo {
    private TIMGroupTipsGroupInfoType type;
    private String content;

    public TIMGroupTipsGroupInfoType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
