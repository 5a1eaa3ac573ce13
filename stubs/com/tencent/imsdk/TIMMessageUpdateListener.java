// Stand-in for Tencent IM SDK 3.x (not served): the app's listener for messages changed after they arrived.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageUpdateListener {
    boolean onMessagesUpdate(List<TIMMessage> msgs);
}
