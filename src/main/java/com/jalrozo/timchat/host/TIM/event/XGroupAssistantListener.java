/*
 * Receives group cache callbacks from the SDK for member joins, quits and updates and for groups
 * being added, deleted or updated, and writes an info log for each. Member callbacks log the group
 * id with the list size; the group add and update callbacks read the id from the cached group
 * info.
 */
package com.jalrozo.timchat.host.TIM.event;

import android.util.Log;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.ext.group.TIMGroupAssistantListener;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.jalrozo.timchat.host.TIMNative;

import java.util.List;

public class XGroupAssistantListener implements TIMGroupAssistantListener {
	private final String XGroupAssistantListener = "XGroupAssistantListener";
	/**
	 * Owner TIMNative passed in at construction.
	 */
	private final TIMNative parent;
	public XGroupAssistantListener(TIMNative _parent){
		this.parent = _parent;
	}
	
    @Override
    public void onMemberJoin(String id, List<TIMGroupMemberInfo> list) {
        Log.i("onMemberJoin", "onMemberJoin, list size: " + list.size() + "\nid :" + id);
    }

    @Override
    public void onMemberQuit(String id, List<String> list) {
    	Log.i("onMemberQuit", "onMemberQuit, list size: " + list.size() + "\nid :" + id);
    }

    @Override
    public void onMemberUpdate(String id, List<TIMGroupMemberInfo> list) {
    	Log.i("onMemberUpdate", "onMemberUpdate, list size: " + list.size() + "\nid :" + id);
    }

    @Override
    public void onGroupAdd(TIMGroupCacheInfo info) {
    	// Reads the id through getGroupInfo(), so the cache info must carry group info.
    	Log.i("onGroupAdd", "onGroupAdd " + info.getGroupInfo().getGroupId());
    }

    @Override
    public void onGroupDelete(String id) {
    	Log.i("onMemberJoin", "onMemberJoin, id: " + id);
    }

    @Override
    public void onGroupUpdate(TIMGroupCacheInfo info) {
    	Log.i("onMemberJoin", "onMemberJoin, id: " + info.getGroupInfo().getGroupId());
    }

}
