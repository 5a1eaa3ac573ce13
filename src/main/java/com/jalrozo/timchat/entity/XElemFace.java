/*
 * Wraps a face element typed as FACE, keeping its index and raw data bytes.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMFaceElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

public class XElemFace extends XElem {
    private int index;
    private byte[] data;
    public XElemFace(TIMFaceElem elem) {
        type = MESSAGE_TYPES.FACE.value;
        index = elem.getIndex();
        data  = elem.getData();
    }

}
