/*
 * Plain image description with width, height, type, remote URL and local path, each set and read
 * through matching accessors.
 */
package com.jalrozo.timchat.entity.tim;

import com.jalrozo.timchat.entity.TIMEntity;

public class XImage extends TIMEntity{
	/**
	 * Boxed Integer, so width and height stay null until set instead of defaulting to 0.
	 */
	Integer bitmapWidth;
	Integer bitmapHeight;
	String  bitmapType;
	String  bitmapUrl;
	String  localUrl;
	
	
	
	public Integer getBitmapWidth() {
		return bitmapWidth;
	}
	public void setBitmapWidth(Integer bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}
	public Integer getBitmapHeight() {
		return bitmapHeight;
	}
	public void setBitmapHeight(Integer bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}
	public String getBitmapType() {
		return bitmapType;
	}
	public void setBitmapType(String bitmapType) {
		this.bitmapType = bitmapType;
	}
	public String getBitmapUrl() {
		return bitmapUrl;
	}
	public void setBitmapUrl(String bitmapUrl) {
		this.bitmapUrl = bitmapUrl;
	}
	public String getLocalUrl() {
		return localUrl;
	}
	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
	
	
}
