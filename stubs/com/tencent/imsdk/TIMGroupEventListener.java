// Stand-in for Tencent IM SDK 3.x (not served): the app's listener for group tips events.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
