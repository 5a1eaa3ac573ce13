// Stand-in for Tencent IM SDK 3.x (not served): one size of an image message's picture, kept on the server;
// getImage downloads it (copies the server's file).
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType type;
    private final String file;
    private final String uuid;
    private final long size;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String file, long size, long width, long height) {
        this.type = type;
        this.file = file;
        this.uuid = file + "_" + type.ordinal();
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public long getHeight() {
        return height;
    }

    public long getWidth() {
        return width;
    }

    public String getUrl() {
        return "imsdk://" + file;
    }

    public String getUuid() {
        return uuid;
    }

    public void getImage(String path, TIMCallBack cb) {
        IMServer.call(cb, () -> IMServer.download(file, path));
    }
}
