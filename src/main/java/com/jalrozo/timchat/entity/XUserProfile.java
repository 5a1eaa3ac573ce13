/*
 * Holds a user's profile in public fields copied from a Tencent IM TIMUserProfile, with empty
 * strings and zeros as the defaults left by the no-argument constructor.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

public class XUserProfile extends TIMEntity{
	
	public String identifier  = "";
	public String nickName    = "";
	public String allowType   = "";
	public String remark      = "";
	public String faceUrl     = "";
	public String selfSignature = "";
	/**
	 * Numeric gender code taken from the SDK gender enum's getValue.
	 */
	public long  gender       = 0;
	public long  birthday     = 0;
	public long  language     = 0;
	public String location    = "";
	public long  role         = 0;
	public long  level        = 0;
	
	/**
	 * Starts empty; the copying constructor replaces it with the friend-group list object the SDK
	 * returns.
	 */
	public List<String> groupNames = new ArrayList<String>();

	public XUserProfile(){
		
	}
	
	public XUserProfile(TIMUserProfile profile){
		this.identifier  = profile.getIdentifier();
		this.nickName    = profile.getNickName();
		this.remark      = profile.getRemark();
		this.faceUrl     = profile.getFaceUrl();
		this.selfSignature = profile.getSelfSignature();
		this.gender      = profile.getGender().getValue();
		// Kept as the SDK enum's toString text, not as a numeric code.
		this.allowType   = profile.getAllowType().toString();
		this.birthday    = profile.getBirthday();
		this.language    = profile.getLanguage();
		this.location    = profile.getLocation();
		this.role        = profile.getRole();
		this.level       = profile.getLevel();
		
		this.groupNames  = profile.getFriendGroups();
	}
}
