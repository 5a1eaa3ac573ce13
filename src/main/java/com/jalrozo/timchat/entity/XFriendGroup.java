/*
 * Wraps an SDK friend group: its name, member count, member ids, and each member's full profile
 * converted into an XUserProfile in the SDK's order.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.sns.TIMFriendGroup;

import java.util.ArrayList;
import java.util.List;

public class XFriendGroup extends TIMEntity {
    /**
     * 分组名称
     */
    String name = "";
    /**
     * 分组里好友数
     */
    long count = 0;

    /**
     * 分组好友id
     */
    List<String> users = new ArrayList<>();

    /**
     * 分组好友全资料信息
     */
    List<XUserProfile> profiles = new ArrayList<>();

    public XFriendGroup(TIMFriendGroup group) {
        name = group.getGroupName();
        count = group.getCount();
        users = group.getUsers();
        // Profiles are wrapped into a local list and assigned at the end; a group with no profiles
        // leaves an empty list.
        List<XUserProfile> list = new ArrayList<>();
        for (int i = 0; i < group.getProfiles().size(); i++) {
            TIMUserProfile tp = group.getProfiles().get(i);
            list.add(new XUserProfile(tp));
        }
        profiles = list;
    }
}
