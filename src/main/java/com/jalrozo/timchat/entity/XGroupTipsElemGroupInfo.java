/*
 * Wraps a group-profile change from a group tips element: the change type as an int and its
 * content text.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMGroupTipsElemGroupInfo;

public class XGroupTipsElemGroupInfo extends TIMEntity {
    /**
     * 群资料变更类型
     */
    private int type ;

    /**
     * 描述
     */
    private String content ;

    public XGroupTipsElemGroupInfo(TIMGroupTipsElemGroupInfo info) {
        content = info.getContent();
        type = TIMEntity.getEnumValue(info.getType());
    }
}
