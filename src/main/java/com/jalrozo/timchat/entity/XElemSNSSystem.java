/*
 * Wraps an SDK friend-relationship system element as an SNSTIPS message element. The constructor
 * copies the sub-type and three report timestamps and converts every SDK change entry into an
 * XSNSChangeInfo, keeping the SDK's order.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMSNSSystemElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

import java.util.ArrayList;
import java.util.List;

public class XElemSNSSystem extends XElem {
    /**
     * 系统提示类型
     */
    private int subType;
    /**
     * 信息列表
     */
    private List<XSNSChangeInfo> infoList = new ArrayList<>();

    /**
     * 待决加好友请求上报时间戳
     */
    private long pendencyReportTimestamp;

    /**
     * 推荐加好友请求上报时间戳
     */
    private long recommendReportTimestamp;

    /**
     * 决定加好友请求上报时间戳
     */
    private long decideReportTimestamp;

    public XElemSNSSystem(TIMSNSSystemElem elem) {
        type = MESSAGE_TYPES.SNSTIPS.value;
        subType = elem.getSubType().getValue();
        // The list is filled into a local first and assigned once at the end, so infoList stays
        // the initial empty list until every entry has been wrapped; with no change entries it
        // ends up empty.
        List<XSNSChangeInfo> list = new ArrayList<>();
        for (int i = 0; i < elem.getChangeInfoList().size(); i++) {
            TIMSNSChangeInfo ti = elem.getChangeInfoList().get(i);
            list.add(new XSNSChangeInfo(ti));
        }
        infoList = list;
        pendencyReportTimestamp = elem.getPendencyReportTimestamp();
        recommendReportTimestamp = elem.getRecommendReportTimestamp();
        decideReportTimestamp = elem.getDecideReportTimestamp();
    }
}
