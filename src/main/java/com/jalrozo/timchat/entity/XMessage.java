/*
 * Converts an SDK TIMMessage into a plain entity: sender, status as an int, a timestamp scaled by
 * 1000, the self flag, the message id, a wrapped conversation and a list of element wrappers. Each
 * SDK element is matched by its TIMElemType, cast to the matching SDK class and wrapped in the
 * element class for that type; types with no branch are logged and left out. The two converting
 * constructors run the same steps and differ only for sound elements, where the one taking the
 * current user also works out a local cache path for the audio.
 */
package com.jalrozo.timchat.entity;

import android.util.Log;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMProfileSystemElem;
import com.tencent.imsdk.TIMSNSSystemElem;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class XMessage extends TIMEntity {
    /**
     * Log tag used for the per-element debug lines.
     */
    public static final String TAG = "XMessage";

    /**
     * 是否为自己发送
     */
    public Boolean isSelf;

    /**
     * 该消息的唯一标示
     */
    public String msgId;

    /**
     * 消息状态
     */
    public int status;

    /**
     * 消息的出生时间
     */
    public Double timestamp;
    /**
     * 消息发送者
     */
    public String sender;

    /**
     * 消息所属的会话对象
     */
    public XConversation conversation;

    /**
     * 消息中包含的消息元素
     */
    public List<XElem> elems;

    /**
     * Leaves every field null and status 0; callers must fill the fields themselves.
     */
    public XMessage() {
    }

    public XMessage(TIMMessage message) {
        sender = message.getSender();
        status = TIMEntity.getEnumValue(message.status());
        // The SDK timestamp is multiplied as a long before the cast, so a value of 1500 becomes
        // 1500000.0; stored as a Double for the bridge.
        timestamp = (double) (message.timestamp() * 1000);
        Log.d("XMessage date", "Date :" + timestamp);
        isSelf = message.isSelf();
        msgId = message.getMsgId();
        // Built before the element loop because image elements are given this conversation.
        conversation = new XConversation(message.getConversation());
        List<XElem> consumes = new ArrayList<>();
        // Elements are read by index from 0 to getElementCount, so the wrapped list keeps the
        // message's element order.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            Log.i(TAG, "elem :" + elem);
            // The type check before each cast is what makes the cast safe; adding a new element
            // type needs both a branch here and one in the other constructor.
            if (elem.getType() == TIMElemType.Text) {
                TIMTextElem te = (TIMTextElem) elem;
                XElemText text = new XElemText(te);
                consumes.add(text);
            } else if (elem.getType() == TIMElemType.Image) {
                TIMImageElem ie = (TIMImageElem) elem;
                // Images also receive the message id and the conversation.
                consumes.add(new XElemImage(ie, message.getMsgId(), conversation));
            } else if (elem.getType() == TIMElemType.Sound) {
                TIMSoundElem se = (TIMSoundElem) elem;
                consumes.add(new XElemSound(se));
            } else if (elem.getType() == TIMElemType.Location) {
                TIMLocationElem le = (TIMLocationElem) elem;
                consumes.add(new XElemLocation(le));
            } else if (elem.getType() == TIMElemType.Face) {
                TIMFaceElem fe = (TIMFaceElem) elem;
                consumes.add(new XElemFace(fe));
            } else if (elem.getType() == TIMElemType.File) {
                TIMFileElem fe = (TIMFileElem) elem;
                consumes.add(new XElemFile(fe));
            } else if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem ce = (TIMCustomElem) elem;
                consumes.add(new XElemCustom(ce));
            } else if (elem.getType() == TIMElemType.ProfileTips) {
                TIMProfileSystemElem pe = (TIMProfileSystemElem) elem;
                consumes.add(new XElemProfileSystem(pe));
            } else if (elem.getType() == TIMElemType.GroupSystem) {
                TIMGroupSystemElem ge = (TIMGroupSystemElem) elem;
                consumes.add(new XElemGroupSystem(ge));
            } else if (elem.getType() == TIMElemType.GroupTips) {
                TIMGroupTipsElem ge = (TIMGroupTipsElem) elem;
                consumes.add(new XElemGroupTips(ge));
            } else if (elem.getType() == TIMElemType.SNSTips) {
                TIMSNSSystemElem se = (TIMSNSSystemElem) elem;
                consumes.add(new XElemSNSSystem(se));
            } else {
                Log.e("XMessage", "XMessage: 为文本，图片，语音之外的消息类型" + elem.getType());
            }
        }
        // Assigned once after the loop; a message with no elements ends with an empty list.
        elems = consumes;
    }

    /**
     * Same conversion as the one-argument constructor, except that sound elements get a cache path
     * built from currentUser.
     */
    public XMessage(TIMMessage message, String currentUser) {
        sender = message.getSender();
        status = TIMEntity.getEnumValue(message.status());
        timestamp = (double) (message.timestamp() * 1000);
        Log.d("localXMessage date", "Date :" + timestamp);
        isSelf = message.isSelf();
        msgId = message.getMsgId();
        conversation = new XConversation(message.getConversation());
        List<XElem> consumes = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            Log.i(TAG, "elem :" + elem);
            if (elem.getType() == TIMElemType.Text) {
                TIMTextElem te = (TIMTextElem) elem;
                XElemText text = new XElemText(te);
                consumes.add(text);
            } else if (elem.getType() == TIMElemType.Image) {
                TIMImageElem ie = (TIMImageElem) elem;
                consumes.add(new XElemImage(ie, message.getMsgId(), conversation));
            } else if (elem.getType() == TIMElemType.Sound) {
                TIMSoundElem se = (TIMSoundElem) elem;
                // Uses the sound constructor that computes downloadPath from the message, its
                // conversation peer and currentUser.
                consumes.add(new XElemSound(se, message, currentUser));
            } else if (elem.getType() == TIMElemType.Location) {
                TIMLocationElem le = (TIMLocationElem) elem;
                consumes.add(new XElemLocation(le));
            } else if (elem.getType() == TIMElemType.Face) {
                TIMFaceElem fe = (TIMFaceElem) elem;
                consumes.add(new XElemFace(fe));
            } else if (elem.getType() == TIMElemType.File) {
                TIMFileElem fe = (TIMFileElem) elem;
                consumes.add(new XElemFile(fe));
            } else if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem ce = (TIMCustomElem) elem;
                consumes.add(new XElemCustom(ce));
            } else if (elem.getType() == TIMElemType.ProfileTips) {
                TIMProfileSystemElem pe = (TIMProfileSystemElem) elem;
                consumes.add(new XElemProfileSystem(pe));
            } else if (elem.getType() == TIMElemType.GroupSystem) {
                TIMGroupSystemElem ge = (TIMGroupSystemElem) elem;
                consumes.add(new XElemGroupSystem(ge));
            } else if (elem.getType() == TIMElemType.GroupTips) {
                TIMGroupTipsElem ge = (TIMGroupTipsElem) elem;
                consumes.add(new XElemGroupTips(ge));
            } else if (elem.getType() == TIMElemType.SNSTips) {
                TIMSNSSystemElem se = (TIMSNSSystemElem) elem;
                consumes.add(new XElemSNSSystem(se));
            } else {
                // Uses a different log tag from the other constructor, so log lines show which
                // constructor dropped the element.
                Log.e("Xmessage1", "Xmessage1: 为文本，图片，语音之外的消息类型" + elem.getType());
            }
        }
        elems = consumes;
    }
}
