/*
 * Wraps a successful friend-request list fetch: the paging metadata becomes an XFriendFutureMeta
 * and every SDK item becomes an XFriendFutureItem, in the order the SDK returns them.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.imsdk.ext.sns.TIMGetFriendFutureListSucc;

import java.util.ArrayList;
import java.util.List;

public class XGetFriendFutureListSucc extends TIMEntity {

    /**
     *  未决分页信息
     */
    private XFriendFutureMeta meta;
    /**
     * 未决信息列表
     */
    private List<XFriendFutureItem> items;

    public XGetFriendFutureListSucc(TIMGetFriendFutureListSucc succ) {
        meta = new XFriendFutureMeta(succ.getMeta());
        // Built in a local list and assigned once, so with no items the result is an empty list
        // rather than null.
        List<XFriendFutureItem> list = new ArrayList<>();
        for (int i = 0; i < succ.getItems().size(); i++) {
            TIMFriendFutureItem ti = succ.getItems().get(i);
            list.add(new XFriendFutureItem(ti));
        }
        items = list;
    }
}
