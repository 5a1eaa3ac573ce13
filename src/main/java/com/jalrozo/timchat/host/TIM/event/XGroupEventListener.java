/*
 * Receives group tips events from the SDK and logs only the tips type of each element.
 */
package com.jalrozo.timchat.host.TIM.event;

import android.util.Log;

import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;

public class XGroupEventListener implements TIMGroupEventListener {

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
        Log.i("userConfig", "onGroupTipsEvent, type: " + elem.getTipsType());
    }
}
