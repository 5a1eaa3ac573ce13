/*
 * Wraps an SDK pending friend-request item: its type as an int, the requester's profile as an
 * XUserProfile, identifier, add time, source, wording, and the recommended tags copied into a
 * React Native WritableMap so they can cross the bridge.
 */
package com.jalrozo.timchat.entity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

public class XFriendFutureItem extends TIMEntity {

    /**
     * 加好友请求类型
     */
    private int type;
    /**
     * 用户资料
     */
    private XUserProfile profile;

    /**
     * 加好友请求的Identifier
     */
    private String identifier = "";

    /**
     * 加好友请求添加时间
     */
    private long addTime;

    /**
     * 加好友来源
     */
    private String addSource = "";

    /**
     * 加好友附言
     */
    private String addWording = "";

    /**
     * 分组标签推荐来源
     */
    private WritableMap recommendTags;

    public XFriendFutureItem(TIMFriendFutureItem item) {
        type = item.getType().getValue();
        profile = new XUserProfile(item.getProfile());
        identifier = item.getIdentifier();
        addTime = item.getAddTime();
        addSource = item.getAddSource();
        addWording = item.getAddWording();

        // A fresh WritableMap is created before the loop, so a request with no recommended tags
        // still yields an empty map rather than null.
        recommendTags = Arguments.createMap();
        // Each key is copied with its string value, looking the map up again for every key.
        for (String key:item.getRecommendTags().keySet()) {
            recommendTags.putString(key,item.getRecommendTags().get(key));
        }
    }
}
