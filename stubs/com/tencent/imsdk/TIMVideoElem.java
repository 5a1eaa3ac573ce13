// Stand-in for Tencent IM SDK 3.x (not served): a video element.
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    public TIMVideoElem() {
        super(TIMElemType.Video);
    }
}
