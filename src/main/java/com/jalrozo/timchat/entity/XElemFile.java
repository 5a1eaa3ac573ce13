/*
 * Copies a file element's name, size, task id, uuid and local path, and tags it as FILE.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMFileElem;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

import java.util.ArrayList;
import java.util.List;

public class XElemFile extends XElem{
    private String uuid = null;
    private byte[] data = null;
    private List<String> urls = new ArrayList<String>();
    private long businessId=0;
    private int taskId;
    private String path;
    private long fileSize;
    private String  fileName;        ///< 文件名
    /**
     * data, urls, businessId, downloadFlag and downLoadPath are not set by the constructor and
     * keep their initial values.
     */
    private int downloadFlag=0;    ///< 下载状态
    public String downLoadPath;

    public XElemFile(TIMFileElem elem) {
        type = MESSAGE_TYPES.FILE.value;
        fileName = elem.getFileName();
        fileSize = elem.getFileSize();
        taskId = elem.getTaskId();
        uuid = elem.getUuid();
        path = elem.getPath();
        fileName = elem.getFileName();
    }

}
