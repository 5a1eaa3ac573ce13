/*
 * Holds an outgoing video as a VIDEO element: the upload task id, the SDK video and snapshot
 * objects, and local file paths for the video and its preview image.
 */
package com.jalrozo.timchat.entity;

import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;

public class XElemVideo extends XElem {
    /**
     * 视频上传任务id
     */
    private long taskId = 0;
    private TIMVideo video;
    private TIMSnapshot snapshot;
    /**
     * 发送视频路径
     */
    private String videoPath = "";
    /**
     * 视频预览图路径
     */
    private String snapshotPath = "";

    /**
     * Stores each argument as given without reading anything from the SDK objects, so a null video
     * or snapshot is kept as null.
     */
    public XElemVideo(long taskId, TIMVideo video, TIMSnapshot snapshot, String videoPath, String snapshotPath) {
        type = MESSAGE_TYPES.VIDEO.value;
        this.taskId = taskId;
        this.video = video;
        this.snapshot = snapshot;
        this.videoPath = videoPath;
        this.snapshotPath = snapshotPath;
    }
}
