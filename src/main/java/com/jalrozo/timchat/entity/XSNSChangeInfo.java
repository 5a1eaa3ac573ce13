/*
 * Wraps one friend-relationship change entry: the affected user id, request wording, request
 * source, remark name and nickname.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMSNSChangeInfo;

public class XSNSChangeInfo extends TIMEntity {
    /**
     * 关注，或取消关注的用户号码
     */
    private String identifier = "";

    /**
     * 加好友申请时的附言
     */
    private String wording = "";

    /**
     * 好友请求来源
     */
    private String source = "";

    /**
     * 备注名称
     */
    private String remark = "";

    /**
     * 昵称或群名片
     */
    private String nickName = "";

    /**
     * Each field is copied directly from its SDK getter, so the empty-string defaults are
     * overwritten by whatever the SDK returns.
     */
    public XSNSChangeInfo(TIMSNSChangeInfo ti) {
        identifier = ti.getIdentifier();
        wording = ti.getWording();
        source = ti.getSource();
        remark = ti.getRemark();
        nickName = ti.getNickName();
    }
}
