// Stand-in for Tencent IM SDK 3.x (not served): the app's listener for new messages; returning true ends the chain of listeners.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
