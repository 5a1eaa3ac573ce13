/*
 * Wraps an SDK profile-change notification element as a PROFILETIPS message element, copying its
 * sub-type, the changed user's id and nickname.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMProfileSystemElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

public class XElemProfileSystem extends XElem {
    /**
     * 个人资料变更时通知的子类型
     */
    private int subType;

    /**
     * 资料变更的用户id
     */
    private String fromUser = "";

    /**
     * 用户昵称
     */
    private String nickName = "";

    public XElemProfileSystem(TIMProfileSystemElem elem) {
        type = MESSAGE_TYPES.PROFILETIPS.value;
        // The SDK sub-type enum is turned into an int through TIMEntity.getEnumValue, so the
        // bridge sees a number.
        subType = TIMEntity.getEnumValue(elem.getSubType());
        fromUser = elem.getFromUser();
        nickName = elem.getNickName();
    }
}
