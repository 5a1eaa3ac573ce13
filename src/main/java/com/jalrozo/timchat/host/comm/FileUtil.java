/*
 * Builds and checks file paths under the application's cache directory, using a context saved by
 * initContext. getCacheFilePath needs initContext to have run first, because the static context
 * starts out null.
 */
package com.jalrozo.timchat.host.comm;

import android.content.Context;

import java.io.File;

/**
 * 文件工具：消息文件（图片、语音、文件）缓存在应用的缓存目录下
 */
public class FileUtil {
    private static Context context;

    public static void initContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** 缓存目录下的绝对路径 */
    public static String getCacheFilePath(String relative) {
        return context.getCacheDir().getPath() + "/" + relative;
    }

    /**
     * This is the same check as isFileExist: it is true only for an existing regular file and
     * false for a directory.
     */
    public static boolean isCacheFileExist(String path) {
        return new File(path).isFile();
    }

    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    public static boolean createDirectory(String dirPath) {
        return new File(dirPath).mkdirs();
    }
}
