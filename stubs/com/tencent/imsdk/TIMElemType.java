// Stand-in for Tencent IM SDK 3.x (not served): the kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Sound, Location, Face, File, Custom, Video, ProfileTips, GroupSystem, GroupTips, SNSTips
}
