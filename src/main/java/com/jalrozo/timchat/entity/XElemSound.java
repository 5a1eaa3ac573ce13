/*
 * Wraps an SDK sound element as a SOUND message element, copying its uuid, local path, upload task
 * id, duration and size. The three-argument constructor also works out where the audio should be
 * cached locally, keyed by the current user, the conversation peer, the message date and the uuid.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;
import com.jalrozo.timchat.host.TIM.event.XMessageListener;
import com.jalrozo.timchat.host.comm.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class XElemSound extends XElem {
    /**
     * 语音的uuid
     */
    private String uuid = null;
    /**
     * 语音的数据
     */
    private byte[] data = null;
    /**
     * 语音的本地路径
     */
    private String path = "";
    /**
     * 语音的下载地址
     */
    private List<XElem> urls = new ArrayList<>();
    /**
     * 语音时长
     */
    private long duration = 0;
    /**
     * 语音的大小
     */
    private long dataSize = 0;
    /**
     * 语音下载地址的标识
     */
    private long businessId = 0;
    /**
     * 下载标记
     */
    private int downloadFlag = 0;
    /**
     * 语音上传后的id
     */
    private int taskId;

    /**
     * 语音的本地缓存路径
     */
    public String downloadPath;

    /**
     * Copies only the sound data; downloadPath stays null, so callers needing a cache location
     * must use the three-argument constructor.
     */
    public XElemSound(TIMSoundElem elem) {
        type = MESSAGE_TYPES.SOUND.value;
        uuid = elem.getUuid();
        path = elem.getPath();
        taskId = elem.getTaskId();
        duration = elem.getDuration();
        dataSize = elem.getDataSize();
    }

    public XElemSound(TIMSoundElem elem, TIMMessage message, String currentUser) {
        type = MESSAGE_TYPES.SOUND.value;
        uuid = elem.getUuid();
        path = elem.getPath();
        taskId = elem.getTaskId();
        duration = elem.getDuration();
        dataSize = elem.getDataSize();

        // This local uuid shadows the field but holds the same value, read again from the element.
        String uuid = elem.getUuid();
        //本地缓存路径
        String filePath = String.format("xmData/sound/%s/%s/%s/%s", currentUser, XMessageListener.stringToMD5(message.getConversation().getPeer()), XMessageListener.getNormalYMDTime(message.timestamp() * 1000), uuid);
        // FileUtil resolves the relative path against the app's cache location, and the result is
        // exposed publicly as downloadPath.
        downloadPath = FileUtil.getCacheFilePath(filePath);
    }
}
