/*
 * Receives the SDK's refresh callbacks and only logs them under the "userConfig" tag, including
 * how many conversations were refreshed.
 */
package com.jalrozo.timchat.host.TIM.event;

import android.util.Log;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;

import java.util.List;

public class XRefreshListener implements TIMRefreshListener {

    @Override
    public void onRefresh() {
        Log.i("userConfig", "onRefresh");

    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        Log.i("userConfig", "onRefreshConversation, conversation size: " + conversations.size());

    }
}
