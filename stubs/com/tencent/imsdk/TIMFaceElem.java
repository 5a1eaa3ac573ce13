// Stand-in for Tencent IM SDK 3.x (not served): a face (emoji) element (the app fills `index` by reflection).
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private int index;
    private byte[] data = new byte[0];

    public TIMFaceElem() {
        super(TIMElemType.Face);
    }

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }
}
