// Stand-in for Tencent IM SDK 3.x (not served): an element of the app's own data.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc = "";
    private byte[] ext = new byte[0];

    public TIMCustomElem() {
        super(TIMElemType.Custom);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }
}
