/*
 * Copies the paging state of an SDK friend-request list into a plain entity: the direction type,
 * request size, timestamp, a paging key and an unread count for each of the pending, recommended
 * and decided lists, and how far each list has been read.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.ext.sns.TIMFriendFutureMeta;

public class XFriendFutureMeta extends TIMEntity {

    /**
     * 拉取时的目标未决信息状态
     */
    private int directionType;
    /**
     * 单次请求拉取数量
     */
    private long reqNum;
    /**
     * 拉取时间戳
     */
    private long timestamp;


    /**
     * 待决状态分页拉取key
     */
    private long pendencySeq;
    /**
     * 推荐状态分页拉取key
     */
    private long recommendSeq;
    /**
     * 决定状态分页拉取key
     */
    private long decideSeq;

    /**
     * 待决状态未读数
     */
    private long pendencyUnReadCnt;
    /**
     * 推荐状态未读数
     */
    private long recommendUnReadCnt;
    /**
     * 决定状态未读数
     */
    private long decideUnReadCnt;


    /**
     * 当前同意拉取到的时间戳
     */
    private long currentDecideTimestamp;
    /**
     * 当前待决拉取到的时间戳
     */
    private long currentPendencyTimestamp;
    /**
     * 当前推荐拉取到的时间戳
     */
    private long currentRecommendTimestamp;


    /**
     * Each field is copied directly from the matching SDK getter; only the direction type needs
     * conversion.
     */
    public XFriendFutureMeta(TIMFriendFutureMeta meta) {
        // The direction enum is stored as its int value from getValue so it can be serialized.
        directionType = meta.getDirectionType().getValue();
        reqNum = meta.getReqNum();
        timestamp = meta.getTimestamp();
        pendencySeq = meta.getPendencySeq();
        recommendSeq = meta.getRecommendSeq();
        decideSeq = meta.getDecideSeq();
        pendencyUnReadCnt = meta.getPendencyUnReadCnt();
        recommendUnReadCnt = meta.getRecommendUnReadCnt();
        decideUnReadCnt = meta.getDecideUnReadCnt();
        currentDecideTimestamp = meta.getCurrentDecideTimestamp();
        currentPendencyTimestamp = meta.getCurrentPendencyTimestamp();
        currentRecommendTimestamp = meta.getCurrentRecommendTimestamp();
    }
}
