/*
 * Image variant for display that adds a format and a local file path; the no-argument constructor
 * lets getTIMEneity build it from a JavaScript map.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMImage;
import com.jalrozo.timchat.host.TIM.etype.TIM_IMAGE_TYPE;

public class XElemImageViewObject extends XElem {

    private XConversation conversation;
    private String messageId;
    public String filePath;
    private long width;
    private long height;
    private String url;
    private String uuid;
    public XElemImageViewObject() {
    }

    public Integer format;




    public  XElemImageViewObject(TIMImage image, int format, String messageId, XConversation conversation, String filePath) {
        // A null image leaves size, type, url and uuid at their defaults, while the message id,
        // conversation, path and format are still stored.
        if (image != null)  {
            this.width  = image.getWidth();
            this.height = image.getHeight();
            this.type   = TIM_IMAGE_TYPE.valueOf(image.getType()).value;
            this.url    = image.getUrl();
            this.uuid   = image.getUuid();
        }
        this.messageId = messageId;
        this.conversation = conversation;
        this.filePath = filePath;
        this.format = format;
    }

}
