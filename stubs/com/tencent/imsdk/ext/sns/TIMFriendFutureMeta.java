// Stand-in for Tencent IM SDK 3.x friendship extension (not served): a page of future friends: in a query, reqNum is the
// most items to give (0: all); in the answer, the counts found (the app fills a query's fields by reflection).
package com.tencent.imsdk.ext.sns;

public class TIMFriendFutureMeta {
    private TIMPageDirectionType directionType = TIMPageDirectionType.TIM_PAGE_DIRECTION_DOWN_TYPE;
    long reqNum;
    long timestamp;
    long pendencySeq;
    long recommendSeq;
    long decideSeq;
    long pendencyUnReadCnt;
    long recommendUnReadCnt;
    long decideUnReadCnt;
    long currentDecideTimestamp;
    long currentPendencyTimestamp;
    long currentRecommendTimestamp;

    public TIMPageDirectionType getDirectionType() {
        return directionType;
    }

    public long getReqNum() {
        return reqNum;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getPendencySeq() {
        return pendencySeq;
    }

    public long getRecommendSeq() {
        return recommendSeq;
    }

    public long getDecideSeq() {
        return decideSeq;
    }

    public long getPendencyUnReadCnt() {
        return pendencyUnReadCnt;
    }

    public long getRecommendUnReadCnt() {
        return recommendUnReadCnt;
    }

    public long getDecideUnReadCnt() {
        return decideUnReadCnt;
    }

    public long getCurrentDecideTimestamp() {
        return currentDecideTimestamp;
    }

    public long getCurrentPendencyTimestamp() {
        return currentPendencyTimestamp;
    }

    public long getCurrentRecommendTimestamp() {
        return currentRecommendTimestamp;
    }
}
