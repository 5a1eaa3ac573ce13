// Stand-in for Tencent IM SDK 3.x (not served): a file element; sending uploads the file, getToFile downloads it
// (copies the server's file).
package com.tencent.imsdk;

import java.io.File;

public class TIMFileElem extends TIMElem {
    private String fileName = "";
    private String path = "";
    private String uuid;
    private long fileSize;

    public TIMFileElem() {
        super(TIMElemType.File);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getTaskId() {
        return 0;
    }

    public String getUuid() {
        return uuid;
    }

    public void getToFile(String path, TIMCallBack cb) {
        IMServer.call(cb, () -> IMServer.download(uuid, path));
    }

    @Override
    void upload() {
        if (uuid == null) {
            fileSize = new File(path).length();
            uuid = IMServer.upload(path);
        }
    }

    @Override
    TIMElem received() {
        TIMFileElem copy = new TIMFileElem();
        copy.fileName = fileName;
        copy.uuid = uuid;
        copy.fileSize = fileSize;
        return copy;
    }
}
