/*
 * Wraps an image element typed as IMAGE with its format, path, level and image variants. The
 * message id and conversation are stored here and passed on to each variant, so the variants can
 * be traced back to their source.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMImageElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

import java.util.ArrayList;

public class XElemImage extends XElem {
    private Integer imageFormat = 0;
    private String messageId = null;
    private XConversation conversation =null;
    private String path = "";
    private int level=1;
    public  ArrayList<XElem> imageList;

    public XElemImage(TIMImageElem elem, String messageId, XConversation conversation) {
        type = MESSAGE_TYPES.IMAGE.value;
        this.imageFormat = elem.getImageFormat();
        this.messageId = messageId;
        this.conversation = conversation;
        this.path = elem.getPath();
        this.level = elem.getLevel() ;
        // Variants are created in the SDK list's order; since imageList is an ArrayList of
        // entity-package objects, getMap exports each variant as a nested map.
        this.imageList = XElemImageObject.createImages(elem.getImageList(), messageId, conversation);
    }
}
