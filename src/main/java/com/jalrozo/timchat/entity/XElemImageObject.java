/*
 * Describes one image variant: its size, its variant type mapped through TIM_IMAGE_TYPE, its url
 * and uuid, and the message id and conversation it belongs to.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMImage;
import com.jalrozo.timchat.host.TIM.etype.TIM_IMAGE_TYPE;

import java.util.ArrayList;

public class XElemImageObject extends XElem {
    private XConversation conversation;
    private String messageId;
    /**
     * filePath is not set by the constructor.
     */
    public String filePath;
    public  XElemImageObject(TIMImage image, String messageId, XConversation conversation) {
        this.messageId = messageId;
        this.conversation = conversation;
        this.width  = image.getWidth();
        this.height = image.getHeight();
        this.type   = TIM_IMAGE_TYPE.valueOf(image.getType()).value;
        this.url    = image.getUrl();
        this.uuid   = image.getUuid();
    }

    /**
     * These fields are declared after the constructor; since none has an initializer, the values
     * the constructor assigns are kept.
     */
    private long width;
    private long height;
    private String url;
    private String uuid;



    /**
     * Builds one object per SDK image, in order; an empty list gives an empty result.
     */
    public static ArrayList<XElem> createImages(ArrayList<TIMImage> list, String messageId, XConversation conversation) {
        ArrayList<XElem> elems = new ArrayList<XElem>();
        for (TIMImage image:list) {
            elems.add(new XElemImageObject(image, messageId, conversation));
        }
        return  elems;
    }
}
