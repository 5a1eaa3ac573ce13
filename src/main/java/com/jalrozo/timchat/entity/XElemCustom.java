/*
 * Wraps a custom message element typed as CUSTOM, turning its data and extension bytes into
 * strings.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMCustomElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

public class XElemCustom extends XElem {

    String data;
    private String desc;
    String ext;
    public XElemCustom(TIMCustomElem elem) {
        type = MESSAGE_TYPES.CUSTOM.value;
        // new String(byte[]) decodes using the platform default charset.
        data = new String(elem.getData());
        ext = new String(elem.getExt());
        desc = elem.getDesc();
    }

}
