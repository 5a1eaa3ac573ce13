/*
 * Turns each batch of incoming SDK messages into XMessage objects and hands each one to an
 * IEventCallBack. By default that callback forwards the message's map to the parent as a
 * "TIM.newMessage" event. For every message it caches the raw message in the parent's
 * mapLocalMessage and can raise a push notification. It then walks the message's elements to
 * attach local cache paths to image, sound and file entries. Paths are built from the parent's
 * identifier, the conversation peer, the message date and the element uuid, and are refused unless
 * they resolve inside the matching cache folder. When a file is not cached yet, the download
 * callback delivers that message instead of the end of the loop.
 */
package com.jalrozo.timchat.host.TIM.event;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMProfileSystemElem;
import com.tencent.imsdk.TIMSNSSystemElem;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.jalrozo.timchat.entity.XElem;
import com.jalrozo.timchat.entity.XElemCustom;
import com.jalrozo.timchat.entity.XElemFile;
import com.jalrozo.timchat.entity.XElemGroupSystem;
import com.jalrozo.timchat.entity.XElemGroupTips;
import com.jalrozo.timchat.entity.XElemImage;
import com.jalrozo.timchat.entity.XElemImageObject;
import com.jalrozo.timchat.entity.XElemProfileSystem;
import com.jalrozo.timchat.entity.XElemSNSSystem;
import com.jalrozo.timchat.entity.XElemSound;
import com.jalrozo.timchat.entity.XMessage;
import com.jalrozo.timchat.host.TIM.etype.TIM_IMAGE_TYPE;
import com.jalrozo.timchat.host.TIMNative;
import com.jalrozo.timchat.host.comm.FileUtil;
import com.jalrozo.timchat.utils.PushUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class XMessageListener implements TIMMessageListener {

    private static final String TAG = "XMessageListener";

    /**
     * Cache layouts relative to the cache root, e.g. an image becomes
     * xmData/image/<identifier>/<peer>/<yyyy-MM-dd>/<uuid>.<suffix>; sound uses the MD5 of the
     * peer in place of the peer, and sound and file paths have no suffix.
     */
    public static final String IMAGE_PATH = "xmData/image/%s/%s/%s/%s.%s";
    public static final String SOUND_PATH = "xmData/sound/%s/%s/%s/%s";
    public static final String FILE_PATH = "xmData/file/%s/%s/%s/%s";

    /**
     * Receives each converted message; both onNewMessages and the file download callbacks call it.
     */
    private IEventCallBack messageCallBack;
    private final TIMNative parent;
    /**
     * When true, each incoming message also goes to PushUtil for a notification; only the
     * two-argument boolean constructor can set it.
     */
    private boolean push;

    /**
     * Uses the given callback unchanged; push keeps its default of false because this constructor
     * never sets it.
     */
    public XMessageListener(TIMNative parent, IEventCallBack messageCallBack) {
        this.parent = parent;
        this.messageCallBack = messageCallBack;
    }



    /**
     * Installs a default callback that sends the converted message's map to the parent as
     * "TIM.newMessage"; the raw SDK message passed to it is not used.
     */
    public XMessageListener(TIMNative parent, boolean push) {
        this.parent = parent;
        this.push = push;

        messageCallBack = new IEventCallBack() {
            @Override
            public void event(XMessage newMessage, TIMMessage timMessage) {
                parent.sendEvent("TIM.newMessage", newMessage.getMap());
            }
        };
    }

    /**
     * Same default callback as the boolean constructor, with push notifications turned off.
     */
    public XMessageListener(TIMNative parent) {
        this.parent = parent;
        push = false;

        messageCallBack = new IEventCallBack() {
            @Override
            public void event(XMessage newMessage, TIMMessage timMessage) {
                parent.sendEvent("TIM.newMessage", newMessage.getMap());
            }
        };
    }

    /**
     * Handles messages in list order; an empty list returns true at once without any callback.
     * Each message is delivered once at the end of its element loop, unless a file download was
     * started, in which case the download callback delivers it.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> pMessageList) {
        Log.e("newMessage"," = " +pMessageList.size() );
        if (pMessageList.size() == 0 ){
            return true;
        }
        for (TIMMessage timMessage : pMessageList) {

            // Caches the raw SDK message in the parent, keyed by its message id.
            if (parent != null) {
                parent.mapLocalMessage.put(timMessage.getMsgId(), timMessage);
            }

            if (push) {
                PushUtil.getInstance().PushNotify(timMessage);
            }

            TIMMessageExt ext = new TIMMessageExt(timMessage);
            ext.isRead();



            // newMessage1 is the object that gets delivered; the branches below only write paths
            // into its existing elems. The downloading flag hands delivery over to the
            // asynchronous file callback.
            XMessage newMessage1 = new XMessage(timMessage);
            boolean downloading = false;

            for (int index = 0; index < timMessage.getElementCount(); index++) {

                TIMElem elem = timMessage.getElement(index);

                if (elem.getType() == TIMElemType.Image) {//图片消息

                    TIMImageElem imageElem = (TIMImageElem)elem;
                    List<TIMImage> imageList = imageElem.getImageList();
                    for (TIMImage image : imageList) {
                        Log.d("TIMImage", "image type: " + image.getType() + " image size " +image.getSize() + " image height " + image.getHeight() + " image width " + image.getWidth());

                        //get the image path

                        String imgUuid = image.getUuid();

                        // The suffix is whatever follows the last dot of the element's local path;
                        // with no dot, lastIndexOf gives -1, so the whole path becomes the suffix.
                        String suffix = imageElem.getPath().substring(imageElem.getPath().lastIndexOf(".") + 1);

                        // timestamp() is in seconds, so it is multiplied by 1000 to give the
                        // milliseconds Date expects; the formatted day becomes one folder level.
                        String imgPath = FileUtil.getCacheFilePath(String.format(IMAGE_PATH, parent.identifier, timMessage.getConversation().getPeer(), getNormalYMDTime(timMessage.timestamp() * 1000), imgUuid, suffix));

                        // A path that canonically resolves outside xmData/image, for example
                        // through ".." in the peer or uuid, skips only this image; the element's
                        // other images are still handled.
                        if (!isWithinDir(imgPath, FileUtil.getCacheFilePath("xmData/image"))) {
                            Log.e(TAG, "image path outside cache directory: " + imgPath);
                            continue;
                        }

                        String imageDir = imgPath.substring(0, imgPath.lastIndexOf("/"));

                        //创建路径
                        FileUtil.createDirectory(imageDir);

                        Log.i("onNewMessages imagePath", imgPath);

                        // Only an image already on disk gets its path written into the XMessage;
                        // nothing is downloaded in this branch.
                        boolean imageExist = FileUtil.isFileExist(imgPath);
                        if (imageExist) {// 如果图片存在

                            boolean isMatch = false; // is found image match
                            // Finds the first image object, across all image elems, whose numeric
                            // type equals this SDK image's type mapped through TIM_IMAGE_TYPE. It
                            // sets that object's filePath and stops, so later objects of the same
                            // type keep their old path.
                            for (XElem elem1 : newMessage1.elems) {
                                if (!(elem1 instanceof XElemImage)) continue;
                                XElemImage elemImage = (XElemImage)elem1;
                                for (XElem image1 : elemImage.imageList) {
                                    XElemImageObject imageObject = (XElemImageObject) image1;
                                    if (!(imageObject.type == TIM_IMAGE_TYPE.valueOf(image.getType()).value)) {
                                        continue;
                                    }
                                    imageObject.filePath = imgPath; //update image path in XMessage of json
                                    isMatch = true;
                                    break;
                                }

                                if (isMatch) {
                                    break;
                                }
                            }
                        }
                    }
                }
                else if (elem.getType() == TIMElemType.Sound) {//录音消息

                    TIMSoundElem soundElem = (TIMSoundElem)elem;

                    String soundUUID = soundElem.getUuid();

                    // Unlike images and files, the peer is turned into its 32-character MD5 hex
                    // before it becomes a folder name.
                    String soundPath = FileUtil.getCacheFilePath((String.format(SOUND_PATH, parent.identifier, stringToMD5(timMessage.getConversation().getPeer()), getNormalYMDTime(timMessage.timestamp() * 1000),soundUUID)));

                    // Failing the check moves on to the next element of the message, and the sound
                    // elem gets no download path.
                    if (!isWithinDir(soundPath, FileUtil.getCacheFilePath("xmData/sound"))) {
                        Log.e(TAG, "sound path outside cache directory: " + soundPath);
                        continue;
                    }

                    String dir = soundPath.substring(0, soundPath.lastIndexOf("/"));

                    Log.d("soundFile path:", soundPath);

                    // The path is attached only when the converted message holds exactly one elem,
                    // which is then cast to XElemSound; any other count just logs an error.
                    if (newMessage1.elems.size() == 1) {
                        ((XElemSound) newMessage1.elems.get(0)).downloadPath = soundPath;
                    }
                    else
                        Log.e(TAG, "elems的长度超过1");
                }
                else if (elem.getType() == TIMElemType.Custom) {//自定义消息

                    TIMCustomElem customElem = (TIMCustomElem)elem;

                    XElemCustom xElemCustom = new XElemCustom(customElem);

                    XMessage newMessage2 = new XMessage(timMessage);

                    newMessage2.elems.clear();

                    newMessage2.elems.add(xElemCustom);
                }
                else if (elem.getType() == TIMElemType.File) {//文件消息

                    TIMFileElem fileElem = (TIMFileElem)elem;

                    String uuid = fileElem.getUuid();

                    // Built like the image path but without a suffix, so the uuid is the file
                    // name.
                    String filePath = FileUtil.getCacheFilePath(String.format(FILE_PATH, parent.identifier, timMessage.getConversation().getPeer(), getNormalYMDTime(timMessage.timestamp() * 1000), uuid));

                    if (!isWithinDir(filePath, FileUtil.getCacheFilePath("xmData/file"))) {
                        Log.e(TAG, "file path outside cache directory: " + filePath);
                        continue;
                    }

                    String fileDir = filePath.substring(0, filePath.lastIndexOf("/"));

                    Log.i("filePath :", filePath);

                    // If the file is already cached, every XElemFile in the message gets the path
                    // and delivery happens at the end of the loop.
                    boolean fileExist = FileUtil.isCacheFileExist(filePath);
                    if (fileExist) {//如果文件已存在
                        for (XElem elem1 : newMessage1.elems) {
                            if (elem1 instanceof XElemFile) ((XElemFile) elem1).downLoadPath = filePath;
                        }
                    }
                    else {
                        // Marks the message as pending so the end-of-loop delivery is skipped; the
                        // directory is created before getToFile writes into it.
                        downloading = true;
                        FileUtil.createDirectory(fileDir);

                        fileElem.getToFile(filePath, new TIMCallBack(){
                            @Override
                            public void onError(int code, String desc){

                                Log.e("TIMFileElem", "getFile failed. code: " + code + " errmsg: " + desc);
                                // On failure the message is still delivered, with downLoadPath
                                // left unset.
                                messageCallBack.event(newMessage1, timMessage);
                            }

                            @Override
                            public void onSuccess(){

                                Log.d("TIMFileElem", "getFile success." );
                                //返回消息
                                Iterator<XElem> iterator = newMessage1.elems.iterator();
                                // Writes the downloaded path into every file elem of the message
                                // before delivering it.
                                while (iterator.hasNext()) {
                                    XElem next = iterator.next();
                                    if (next instanceof XElemFile) ((XElemFile) next).downLoadPath = filePath;
                                }
                                messageCallBack.event(newMessage1, timMessage);
                            }
                        });
                    }
                }
                else if (elem.getType() == TIMElemType.GroupTips) {//群组系统消息

                    TIMGroupTipsElem groupTipsElem = (TIMGroupTipsElem)elem;

                    XElemGroupTips xElemGroupTips = new XElemGroupTips(groupTipsElem);

                    XMessage newMessage2 = new XMessage(timMessage);
                    newMessage2.elems.clear();

                    newMessage2.elems.add(xElemGroupTips);
                }
                else if (elem.getType() == TIMElemType.ProfileTips) {//Profile系统消息

                    TIMProfileSystemElem profileSystemElem = (TIMProfileSystemElem)elem;

                    XElemProfileSystem xElemProfileSystem = new XElemProfileSystem(profileSystemElem);

                    XMessage newMessage2 = new XMessage(timMessage);
                    newMessage2.elems.clear();

                    newMessage2.elems.add(xElemProfileSystem);
                }
                else if (elem.getType() == TIMElemType.GroupSystem) {//群组系统通知

                    TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem)elem;

                    XElemGroupSystem xElemGroupSystem = new XElemGroupSystem(groupSystemElem);

                    XMessage newMessage2 = new XMessage(timMessage);
                    newMessage2.elems.clear();

                    newMessage2.elems.add(xElemGroupSystem);
                }
                else if (elem.getType() == TIMElemType.SNSTips) {//关系链系统消息

                    TIMSNSSystemElem snsSystemElem = (TIMSNSSystemElem)elem;

                    XElemSNSSystem xElemSNSSystem = new XElemSNSSystem(snsSystemElem);

                    XMessage newMessage2 = new XMessage(timMessage);
                    newMessage2.elems.clear();

                    newMessage2.elems.add(xElemSNSSystem);
                }
            }
            // Delivery happens here only when no download has taken it over.
            if (!downloading) {
                messageCallBack.event(newMessage1, timMessage);
            }
        }
        
        return true; //返回true将终止回调链，不再调用下一个新消息监听器
    }

    /**
     * Called with the converted message and the SDK message it was built from.
     */
    public interface  IEventCallBack{
        public void event(XMessage newMessage, TIMMessage message);
    }
    
    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The target
     * must start with the base plus a separator, so the base itself or a sibling such as
     * xmData/imageX returns false. An IOException also returns false.
     */
    private static boolean isWithinDir(String path, String baseDir) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Formats a millisecond time as yyyy-MM-dd in the default time zone; a new formatter is made
     * on each call, so no SimpleDateFormat instance is shared between callers.
     */
    public static String getNormalYMDTime(long timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Parses the date with the given pattern and returns whole seconds since the epoch as a
     * string, e.g. "1970-01-02" with "yyyy-MM-dd" gives "86400" in a UTC zone. A parse error, bad
     * pattern or null argument prints the stack trace and returns an empty string.
     */
    public static String date2TimeStamp(String date, String format) {
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date).getTime()/1000);
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the file's bytes as Base64 text, or null for a null or empty path or on an
     * IOException. The buffer is sized by available() and filled by one read call, and the stream
     * is closed in finally.
     */
    public static String GetImageStr(String imgPath) {
        if(TextUtils.isEmpty(imgPath))
            return null;
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(imgPath);
            data = new byte[is.available()];
            is.read(data);
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            if(is != null)
            {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Hashes the string's bytes in the platform default charset with MD5 and returns lowercase
     * hex. BigInteger drops leading zeros, so the loop pads back to 32 characters, e.g. a 31-digit
     * result gets one "0" in front. A null input throws NullPointerException.
     */
    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(
                    plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        String md5code = new BigInteger(1, secretBytes).toString(16);
        int padding = 32 - md5code.length();
        for (int i = 0; i < padding; i++) {
            md5code = "0" + md5code;
        }
        return md5code;
    }
}
