/*
 * Wraps an SDK text element as a TEXT message element holding its final, read-only text.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMTextElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

/**
 * 文本元素的高级形式
 */
public class XElemText extends XElem {
    /**
     * 文本内容
     */
    public final String text;

    public XElemText(TIMTextElem elem) {
        type = MESSAGE_TYPES.TEXT.value;
        text = elem.getText();
    }
}
