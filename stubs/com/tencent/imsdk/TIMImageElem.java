// Stand-in for Tencent IM SDK 3.x (not served): an image element. Sending uploads the picture; the server offers it
// as an original, a thumb and a large image (here all three are the uploaded file, with its size read from it).
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private int imageFormat = 255;
    private ArrayList<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /** 1 jpg, 2 gif, 3 png, 4 bmp, 255 other. */
    public int getImageFormat() {
        return imageFormat;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    void upload() {
        if (!imageList.isEmpty()) {
            return;
        }
        String file = IMServer.upload(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        for (TIMImageType type : TIMImageType.values()) {
            imageList.add(new TIMImage(type, file, new File(path).length(), bounds.outWidth, bounds.outHeight));
        }
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        imageFormat = suffix.matches("jpe?g") ? 1 : suffix.equals("gif") ? 2 : suffix.equals("png") ? 3
                : suffix.equals("bmp") ? 4 : 255;
    }

    @Override
    TIMElem received() {
        TIMImageElem copy = new TIMImageElem();
        copy.level = level;
        copy.imageFormat = imageFormat;
        copy.imageList = imageList;
        return copy;
    }
}
