// Stand-in for Tencent IM SDK 3.x (not served): a voice element; sending uploads the recording, getSoundToFile
// downloads it (copies the server's file).
package com.tencent.imsdk;

import java.io.File;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private String uuid;
    private long duration;
    private long dataSize;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUuid() {
        return uuid;
    }

    public int getTaskId() {
        return 0;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void getSoundToFile(String path, TIMCallBack cb) {
        IMServer.call(cb, () -> IMServer.download(uuid, path));
    }

    @Override
    void upload() {
        if (uuid == null) {
            dataSize = new File(path).length();
            uuid = IMServer.upload(path);
        }
    }

    @Override
    TIMElem received() {
        TIMSoundElem copy = new TIMSoundElem();
        copy.uuid = uuid;
        copy.duration = duration;
        copy.dataSize = dataSize;
        return copy;
    }
}
