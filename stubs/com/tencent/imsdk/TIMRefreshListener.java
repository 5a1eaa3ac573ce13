// Stand-in for Tencent IM SDK 3.x (not served): the app's listener for the local store's refreshes.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
