// Stand-in for Tencent IM SDK 3.x (not served): a friendship system notice, e.g. the friend request the server
// gives the account asked.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMSNSSystemElem extends TIMElem {
    private final TIMSNSSystemType subType;
    private final List<TIMSNSChangeInfo> changeInfoList = new ArrayList<>();
    private final long time = System.currentTimeMillis() / 1000;

    TIMSNSSystemElem(TIMSNSSystemType subType, TIMSNSChangeInfo info) {
        super(TIMElemType.SNSTips);
        this.subType = subType;
        changeInfoList.add(info);
    }

    public TIMSNSSystemType getSubType() {
        return subType;
    }

    public List<TIMSNSChangeInfo> getChangeInfoList() {
        return changeInfoList;
    }

    public long getPendencyReportTimestamp() {
        return time;
    }

    public long getRecommendReportTimestamp() {
        return 0;
    }

    public long getDecideReportTimestamp() {
        return 0;
    }
}
