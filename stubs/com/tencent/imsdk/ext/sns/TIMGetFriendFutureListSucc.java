// Stand-in for Tencent IM SDK 3.x friendship extension (not served): a page of future friends.
package com.tencent.imsdk.ext.sns;

import java.util.List;

public class TIMGetFriendFutureListSucc {
    private final TIMFriendFutureMeta meta;
    private final List<TIMFriendFutureItem> items;

    TIMGetFriendFutureListSucc(TIMFriendFutureMeta meta, List<TIMFriendFutureItem> items) {
        this.meta = meta;
        this.items = items;
    }

    public TIMFriendFutureMeta getMeta() {
        return meta;
    }

    public List<TIMFriendFutureItem> getItems() {
        return items;
    }
}
