/*
 * Receives friendship change callbacks from the SDK, logs each list size, and converts SDK objects
 * into this app's entity types. Only new friend requests leave this class: each TIMSNSChangeInfo
 * is wrapped in an XSNSChangeInfo, and the batch is handed to the TIMNative owner's sendEvent
 * under this listener's name.
 */
package com.jalrozo.timchat.host.TIM.event;

import android.util.Log;

import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;
import com.jalrozo.timchat.entity.TIMEntity;
import com.jalrozo.timchat.entity.XSNSChangeInfo;
import com.jalrozo.timchat.entity.XUserProfile;
import com.jalrozo.timchat.host.TIMNative;

import java.util.ArrayList;
import java.util.List;

public class XFriendshipProxyListener implements TIMFriendshipProxyListener {
	/**
	 * Also serves as the event name passed to parent.sendEvent.
	 */
	private final String XFriendshipProxyListener = "XFriendshipProxyListener";
	/**
	 * Owner supplied at construction and never replaced.
	 */
	private final TIMNative parent;
	public XFriendshipProxyListener(TIMNative _parent){
		this.parent = _parent;
	}
	
    @Override
    public void OnAddFriends(List<TIMUserProfile> list) {
    	Log.i("OnAddFriends", "OnAddFriends, list size: " + list.size());
    	// Copies each SDK profile into an XUserProfile, keeping list order.
    	List<XUserProfile> parm = new ArrayList<XUserProfile>();
    	for(int i=0; i<list.size(); i++){
    		parm.add(new XUserProfile(list.get(i)));
    	}
    }

    @Override
    public void OnDelFriends(List<String> list) {
    	Log.i("OnDelFriends", "OnDelFriends, list size: " + list.size());
    }

    @Override
    public void OnFriendProfileUpdate(List<TIMUserProfile> list) {
    	Log.i("OnFriendProfileUpdate", "OnFriendProfileUpdate, list size: " + list.size());
    	
    	List<XUserProfile> parm = new ArrayList<XUserProfile>();
    	for(int i=0; i<list.size(); i++){
    		parm.add(new XUserProfile(list.get(i)));
    	}
    }

    @Override
    public void OnAddFriendReqs(List<TIMSNSChangeInfo> list) {
    	Log.i("OnAddFriendReqs", "OnAddFriendReqs, list size: " + list.size());
    	
    	List<XSNSChangeInfo> infos = new ArrayList<XSNSChangeInfo>();
    	for(int i=0; i<list.size(); i++){
    		infos.add(new XSNSChangeInfo(list.get(i)));
    	}
    	// The whole batch goes out as one event, passed through TIMEntity.getList.
    	parent.sendEvent(XFriendshipProxyListener, TIMEntity.getList(infos));
    }

}
