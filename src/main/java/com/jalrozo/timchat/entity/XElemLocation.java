/*
 * Wraps a location element typed as LOCATION, with its description plus longitude and latitude as
 * doubles.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMLocationElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

public class XElemLocation extends XElem {
    private String desc;
    private double longitude;
    private double latitude;
    public XElemLocation(TIMLocationElem elem) {
        type = MESSAGE_TYPES.LOCATION.value;
        desc = elem.getDesc();
        longitude = elem.getLongitude();
        latitude  = elem.getLatitude();
    }

}
