// Stand-in for Tencent IM SDK 3.x (not served): a text element (the app fills `text` by reflection).
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public TIMTextElem() {
        super(TIMElemType.Text);
    }

    public String getText() {
        return text;
    }
}
