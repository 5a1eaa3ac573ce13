/*
 * Bridges the Tencent IM SDK to React Native JavaScript. Most @ReactMethod entries turn bridge
 * arrays and maps into SDK arguments, call the SDK, and settle their Promise from the SDK
 * callback, wrapping results in X* entities through getMap or TIMEntity.getList. Every method that
 * uses the timManager field needs init to have run first, because the field stays null until then;
 * init also registers the user, group, friendship, push and message listeners. login records
 * identifier, which later forms the cache paths for downloaded sounds and images. mapLocalMessage
 * is filled by getLocalMessage, and downloadSound, resendMessageById, deleteMessage and
 * loadImageBase64Data all look messages up in it.
 */
package com.jalrozo.timchat.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMFriendGenderType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMMessageUpdateListener;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.TIMProfileSystemElem;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.ext.group.TIMUserConfigGroupExt;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMDelFriendType;
import com.tencent.imsdk.ext.sns.TIMFriendAddResponse;
import com.tencent.imsdk.ext.sns.TIMFriendFutureMeta;
import com.tencent.imsdk.ext.sns.TIMFriendGroup;
import com.tencent.imsdk.ext.sns.TIMFriendResponseType;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxy;
import com.tencent.imsdk.ext.sns.TIMGetFriendFutureListSucc;
import com.tencent.imsdk.ext.sns.TIMUserConfigSnsExt;
import com.jalrozo.push.receive.XMPushReceive;
import com.jalrozo.timchat.entity.TIMEntity;
import com.jalrozo.timchat.entity.XChatItemData;
import com.jalrozo.timchat.entity.XConversation;
import com.jalrozo.timchat.entity.XCreateGroupParam;
import com.jalrozo.timchat.entity.XElem;
import com.jalrozo.timchat.entity.XElemImage;
import com.jalrozo.timchat.entity.XElemImageObject;
import com.jalrozo.timchat.entity.XElemImageViewObject;
import com.jalrozo.timchat.entity.XElemSoundResult;
import com.jalrozo.timchat.entity.XFriendGroup;
import com.jalrozo.timchat.entity.XFriendResult;
import com.jalrozo.timchat.entity.XGetFriendFutureListSucc;
import com.jalrozo.timchat.entity.XGroupBaseInfo;
import com.jalrozo.timchat.entity.XGroupDetailInfo;
import com.jalrozo.timchat.entity.XGroupMemberInfo;
import com.jalrozo.timchat.entity.XGroupMemberResult;
import com.jalrozo.timchat.entity.XGroupResult;
import com.jalrozo.timchat.entity.XGroupSelfInfo;
import com.jalrozo.timchat.entity.XMessage;
import com.jalrozo.timchat.entity.XOfflinePushSettings;
import com.jalrozo.timchat.entity.XResult;
import com.jalrozo.timchat.entity.XUserProfile;
import com.jalrozo.timchat.entity.Xlogin;
import com.jalrozo.timchat.host.TIM.etype.CONVERSATION_TYPES;
import com.jalrozo.timchat.host.TIM.etype.FRIEND_ALLOW_TYPE;
import com.jalrozo.timchat.host.TIM.etype.FRIEND_DELETE_TYPE;
import com.jalrozo.timchat.host.TIM.etype.FRIEND_GENDER_TYPE;
import com.jalrozo.timchat.host.TIM.etype.FRIEND_RESPONSE_TYPE;
import com.jalrozo.timchat.host.TIM.etype.GROUPADDOPT;
import com.jalrozo.timchat.host.TIM.etype.GROUP_MEMBER_ROLE_TYPE;
import com.jalrozo.timchat.host.TIM.etype.GROUP_TYPES;
import com.jalrozo.timchat.host.TIM.etype.MESSAGE_TYPES;
import com.jalrozo.timchat.host.TIM.etype.TIM_IMAGE_TYPE;
import com.jalrozo.timchat.host.TIM.event.XConnListener;
import com.jalrozo.timchat.host.TIM.event.XFriendshipProxyListener;
import com.jalrozo.timchat.host.TIM.event.XGroupAssistantListener;
import com.jalrozo.timchat.host.TIM.event.XGroupEventListener;
import com.jalrozo.timchat.host.TIM.event.XMessageListener;
import com.jalrozo.timchat.host.TIM.event.XOfflinePushListener;
import com.jalrozo.timchat.host.TIM.event.XRefreshListener;
import com.jalrozo.timchat.host.TIM.event.XUserStatusListener;
import com.jalrozo.timchat.host.comm.FileUtil;
import com.jalrozo.timchat.utils.PushUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with React Native under the name returned by getName, so JavaScript reaches these
 * methods as the TIMNative native module; the state below is shared by every call made on that one
 * instance.
 */
public class TIMNative extends ReactContextBaseJavaModule {
    /**
     * Login user id, written only in login's onSuccess. downloadSound and loadImageBase64Data put
     * it into cache paths, so before a successful login String.format writes it there as the text
     * null.
     */
    public String identifier;
    /**
     * SDK singleton, assigned in init. Methods that call through this field need init to have run,
     * while others fetch TIMManager.getInstance() themselves.
     */
    private TIMManager timManager = null;
    /**
     * Paging anchor that getLocalMessage hands to getMessage; null there means start from the
     * newest message. It is reassigned only while mapLocalMessage is non-empty, so with an empty
     * map the previous anchor is reused.
     */
    public TIMMessage localMessage = null;
    /**
     * Messages keyed by getMsgId. Only getLocalMessage's callback fills the map; it is cleared
     * there on a peer change and in deleteLocalMessage. Every id-based method looks messages up
     * here, so an id never loaded through getLocalMessage is rejected.
     */
    public Map<String, TIMMessage> mapLocalMessage = new HashMap<String, TIMMessage>();
    private ReactApplicationContext reactApplicationContext;
    /**
     * Serves both as the log tag and, through getName, as the module name seen by JavaScript.
     */
    private static final String TAG = "TIMNative";
    /**
     * Zero marks an uninitialised module; init keeps the first non-zero appId and refuses a
     * different one afterwards.
     */
    private int appId = 0;
    /**
     * Push business ids stored by init and read by login to pick the offline push token's business
     * id; they stay 0 until init runs.
     */
    private int HWBussId = 0;
    private int MeizuBussId = 0;
    private int MiBussId = 0;
    /**
     * Number of messages fetched per conversation when only the latest one is wanted, used by
     * getLastMessage and getConversationListAndLastMessage.
     */
    private final int getLastMessageCount = 1;
    // 公开群
    public static final String PUBLIC = "Public";
    // 私有群
    public static final String PRIVATE = "Private";

    /**
     * Keeps its own reference to the context for sendEvent, getContext and saveImage; init goes
     * through the inherited getReactApplicationContext instead.
     */
    public TIMNative(ReactApplicationContext reactContext) {
        super(reactContext);

        this.reactApplicationContext = reactContext;
    }

    /**
     * 提供给原生发送事件给RN
     **/
    public void sendEvent(String eventName, WritableMap params) {
        // Pushes a map payload to JavaScript through RCTDeviceEventEmitter, where listeners
        // subscribed to eventName receive params. loadImageBase64Data uses this to send
        // TIM.newMessage after a download.
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Same emitter path for array payloads; callers pick the overload by the shape of the payload.
     */
    public void sendEvent(String eventName, WritableArray params) {
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    public ReactApplicationContext getContext() {
        return this.reactApplicationContext;
    }

    /**
     * 下载Sound消息
     *
     * @param id
     */
    @ReactMethod
    public void downloadSound(@NonNull String id, @NonNull final Promise promise) {
        //本地有该消息
        if (mapLocalMessage.size() > 0) {
            // Only messages stored earlier by getLocalMessage can be found here. For a Sound
            // element the method resolves a playable path in one of three ways: the sender's own
            // local file, an existing cache file, or a fresh download into the cache.
            final TIMMessage message = mapLocalMessage.get(id);
            // A non-empty map that lacks this id is treated like an empty one and rejected with
            // code "0".
            if (message == null) {
                promise.reject("0", "消息无效");
                return;
            }
            // Elements are scanned in order. Text, image and other element types are passed over,
            // while a Sound element either resolves at once or starts a download that resolves
            // later.
            int elemCount = message.getElementCount();
            for (int j = 0; j < elemCount; j++) {
                final XMessage xmsg = new XMessage(message);
                TIMElem elem = message.getElement(j);
                TIMElemType elemType = elem.getType();
                switch (elemType) {
                    case Text:
                        break;
                    case Image:
                        break;
                    case Sound:
                        TIMSoundElem timSoundElem = (TIMSoundElem) elem;
                        // The sender's own recording can still sit at the path recorded in the
                        // element; an empty path or a missing file falls through to the cache
                        // lookup below.
                        String path = timSoundElem.getPath();
                        //判断是否是自己发的语音
                        if (message.isSelf() && (path.length() > 0) && FileUtil.isCacheFileExist(path)) {
                            //可以播放，调用path播放
                            promise.resolve(new XElemSoundResult(path).getMap());
                            return;
                        } else {
                            // The element's uuid becomes the cache file name, under folders for
                            // the login user, the peer passed through
                            // XMessageListener.stringToMD5, and the formatted timestamp.
                            final String uuid = timSoundElem.getUuid();
                            // timestamp() is multiplied by 1000 before formatting, which treats it
                            // as seconds: 1500 becomes 1500000. For login user u1 the layout is
                            // xmData/sound/u1/<stringToMD5 of peer>/<getNormalYMDTime
                            // result>/<uuid>.
                            String cacheFilePath = String.format("xmData/sound/%s/%s/%s/%s", identifier, XMessageListener.stringToMD5(message.getConversation().getPeer()), XMessageListener.getNormalYMDTime(message.timestamp() * 1000), uuid);
                            // FileUtil.getCacheFilePath turns the relative layout into the path
                            // that is both checked and written, so lookups and downloads agree on
                            // one location.
                            cacheFilePath = FileUtil.getCacheFilePath(cacheFilePath);
                            // Everything before the last slash is the folder: a/b/c/uuid gives
                            // a/b/c. That folder is created before the download starts.
                            String fileDirPath = cacheFilePath.substring(0, cacheFilePath.lastIndexOf("/"));
                            // A file cached by an earlier download is returned directly, so
                            // replaying the sound does not fetch it again.
                            if (FileUtil.isCacheFileExist(cacheFilePath)) {
                                promise.resolve(new XElemSoundResult(cacheFilePath).getMap());
                                return;
                            } else {
                                FileUtil.createDirectory(fileDirPath);
                                // A final copy is needed because cacheFilePath was reassigned
                                // above, and the anonymous callback can only capture effectively
                                // final locals.
                                final String finalCacheFilePath = cacheFilePath;
                                // The download reports back through these callbacks, and the
                                // promise settles in one of them.
                                timSoundElem.getSoundToFile(cacheFilePath, new TIMCallBack() {
                                    @Override
                                    public void onError(int code, String desc) {
                                        Log.e("TIMSoundElem", "getSound failed. code: " + code + " errmsg: " + desc);
                                        // A failed download still resolves, with an
                                        // XElemSoundResult carrying code and desc, so JavaScript
                                        // has to inspect the result rather than catch a rejection.
                                        XElemSoundResult result = new XElemSoundResult(code, desc);
                                        promise.resolve(result.getMap());
                                    }

                                    @Override
                                    public void onSuccess() {
                                        Log.e("TIMSoundElem", "downLoad success");
                                        XElemSoundResult result = new XElemSoundResult(finalCacheFilePath);
                                        promise.resolve(result.getMap());
                                    }
                                });
                            }
                        }
                        break;
                    default:
                }
            }
        } else {
            // An empty map means no messages have been loaded through getLocalMessage yet, so any
            // id is rejected.
            promise.reject("0", "消息无效");
        }
    }


    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     * @return 布尔值
     */
    @ReactMethod
    public void isFileExsits(@NonNull String path, @NonNull Promise promise) {
        // Resolves the plain File.exists result and never rejects; a relative path is resolved
        // against the process working directory.
        File file = new File(path);

        promise.resolve(file.exists());
    }

    /**
     * Configures and starts the SDK, then builds a layered user config (base listeners, friendship
     * storage, group storage, message settings) and installs it, followed by the offline push
     * listener and the message listeners. Resolves the boolean returned by timManager.init, or
     * false when a different appId was already accepted.
     */
    @ReactMethod
    public void init(int appId, @NonNull int HWBussId, @NonNull int MeizuBussId, @NonNull int MiBussId, @NonNull final Promise promise) {
        // Worked cases: a first call with 1400 stores 1400. A later call with 1400 passes and
        // repeats the whole setup, adding another message listener. A later call with 1401
        // resolves false and changes nothing. Passing 0 leaves the module looking uninitialised.
        if (this.appId == 0) {
            this.appId = appId;
        } else if (this.appId != appId) {
            Log.e(TAG, String.format("init: 初始化出错，appID:%d newId:%d", this.appId, appId));
            promise.resolve(false);
            return;
        }
        // Overwritten on every accepted call, so login uses the values from the latest init.
        this.HWBussId = HWBussId;
        this.MeizuBussId = MeizuBussId;
        this.MiBussId = MiBussId;
        Log.e("init", " params: " + appId + " HWBussId=" + HWBussId + " MeizuBussId=" + MeizuBussId + " MiBussId=" + MiBussId);
        // Stored in the field so later calls reuse the same SDK singleton.
        timManager = TIMManager.getInstance();
        // Crash reporting is off, SDK log printing is on at DEBUG level, and log files go to a log
        // folder at the external storage root.
        TIMSdkConfig config = new TIMSdkConfig(appId)
                .enableCrashReport(false)
                .enableLogPrint(true)
                .setLogLevel(TIMLogLevel.DEBUG)
                .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/log/");
        // This result is what the promise resolves with at the end; the config and listener steps
        // below run whether or not it is true.
        boolean res = timManager.init(getReactApplicationContext(), config);
        //基础配置
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new XUserStatusListener())
                .setConnectionListener(new XConnListener())
                .setGroupEventListener(new XGroupEventListener())
                .setRefreshListener(new XRefreshListener());
//关系链配置
        TIMUserConfigSnsExt snsConfig = new TIMUserConfigSnsExt(userConfig)
                .enableFriendshipStorage(true)
                .setFriendshipProxyListener(new XFriendshipProxyListener(this));
//群组配置
        TIMUserConfigGroupExt groupConfig = new TIMUserConfigGroupExt(snsConfig)
                .enableGroupStorage(true)
                .setGroupAssistantListener(new XGroupAssistantListener(this));
//消息配置（已读等）

        TIMUserConfigMsgExt msgConfig = new TIMUserConfigMsgExt(groupConfig)
                .enableAutoReport(false);
//所有设置完成之后设置进IMSDK
        timManager.setUserConfig(msgConfig);
        // Receives this module, and is installed on the manager itself rather than on the per-user
        // config chain built above.
        timManager.setOfflinePushListener(new XOfflinePushListener(this));
        // Adds the message listeners after the user config is set; each accepted init call adds a
        // fresh pair.
        addNewMessageListener();
        promise.resolve(res);
    }

    /**
     * Registers an XMessageListener flagged true and an update listener that only logs the batch
     * size and returns false. Both go through add* calls, so each call registers another pair.
     */
    public void addNewMessageListener() {
        timManager.addMessageListener(new XMessageListener(this, true));
        TIMMessageUpdateListener updateListener = new TIMMessageUpdateListener() {
            @Override
            public boolean onMessagesUpdate(List<TIMMessage> msgs) {
                Log.i("addMUpdateListener", "onMessagesUpdate: " + String.valueOf(msgs.size()));
                return false;
            }
        };
        timManager.addMessageUpdateListener(updateListener);
    }

    /**
     * 登陆
     *
     * @param identifier
     * @param userSig
     * @param promise
     */
    @ReactMethod
    public void login(@NonNull final String identifier, @NonNull final String userSig, final @NonNull Promise promise) {
        // Logs in with the given identifier and signature. On success it resolves an Xlogin map,
        // then registers a push token whose business id is chosen by device manufacturer.
        Log.e("login", " identifier=" + identifier);
        timManager.login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("login", "login failed. code: " + code + " errmsg: " + desc);
                // The numeric SDK error code becomes the rejection code string, so 42 becomes
                // "42".
                promise.reject(Integer.valueOf(code).toString(), desc);
            }

            @Override
            public void onSuccess() {
                Xlogin xlogin = new Xlogin();
                xlogin.setSuccess(true);
                // Stored only on success, so a failed login keeps the previous identifier and the
                // cache paths built from it.
                TIMNative.this.identifier = identifier;
                // The promise resolves before the push token is set, so JavaScript sees success
                // whatever happens to token registration, whose callback is null.
                promise.resolve(xlogin.getMap());
                Log.e("login", " HWBussId=" + HWBussId + " MeizuBussId=" + MeizuBussId + " MiBussId=" + MiBussId);
                // The manufacturer name is lower-cased with Locale.ENGLISH so the match does not
                // depend on the device locale. Branches are tried in order and the first match
                // wins. Every branch sends the same XMPushReceive.registerToken; only the business
                // id differs (MiBussId, HWBussId or MeizuBussId). A device matching none registers
                // no token.
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
                    TIMOfflinePushToken miToken = new TIMOfflinePushToken(MiBussId, XMPushReceive.registerToken);
                    TIMManager.getInstance().setOfflinePushToken(miToken, null);
                } else if (manufacturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
                    TIMOfflinePushToken HwToken = new TIMOfflinePushToken(HWBussId, XMPushReceive.registerToken);
                    TIMManager.getInstance().setOfflinePushToken(HwToken, null);
                } else if (MzSystemUtils.isBrandMeizu()) {
                    TIMOfflinePushToken MzToken = new TIMOfflinePushToken(MeizuBussId, XMPushReceive.registerToken);
                    TIMManager.getInstance().setOfflinePushToken(MzToken, null);
                }
            }
        });
        // Runs right after the login request is issued, without waiting for its callback.
        Log.e("loginUser:", timManager.getLoginUser());

    }

    /**
     * 登出
     *
     * @param promise
     */
    @ReactMethod
    public void logout(final @NonNull Promise promise) {
        // Logs out and resolves an Xlogin map with success true. The error path wraps reject in a
        // try/catch that only prints the exception.
        timManager.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("logout", "login failed. code: " + code + " errmsg: " + desc);
                try {
                    promise.reject(String.valueOf(code), desc);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess() {
                Log.i("logout", "success");
                Xlogin xlogin = new Xlogin();
                xlogin.setSuccess(true);
                promise.resolve(xlogin.getMap());
            }

        });
    }

    /**
     * Maps the bridge type to an SDK conversation type and resolves the wrapped conversation; a
     * type other than C2C or GROUP passes null to XConversation.
     */
    @ReactMethod
    public void getConversation(int type, String id, @NonNull Promise promise) {
        TIMConversation conversation = null;
        if (type == CONVERSATION_TYPES.C2C.value) {
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, id);
        } else if (type == CONVERSATION_TYPES.GROUP.value) {
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, id);
        }
        XConversation xConversation = new XConversation(conversation);
        promise.resolve(xConversation.getMap());
    }

    /**
     * 获取会话列表
     *
     * @param promise
     */
    @ReactMethod
    public void getConversationList(@NonNull Promise promise) {
        // Resolves the conversation list at once. It then fetches each conversation's newest
        // message in the background and hands it to XMessageListener, so last messages never
        // travel through this promise.
        TIMConversationExt ext;
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        Log.i("getConversationList", String.valueOf(list.size()));
        List<XConversation> xConvList = new ArrayList<>();
        final List<String> ids = new ArrayList<>();
        for (TIMConversation obj : list) {
            // Invalid conversations are left out of the resolved list but stay in list, which the
            // background task walks.
            if (obj.getType() == TIMConversationType.Invalid) continue;
            ext = new TIMConversationExt(obj);
            // The long count is narrowed with intValue, which wraps values above
            // Integer.MAX_VALUE.
            Long unreadnum = ext.getUnreadMessageNum();
            XConversation conversation = new XConversation(obj);
            conversation.unReadNum = unreadnum.intValue();
            xConvList.add(conversation);
            ids.add(obj.getPeer());
        }
        // Resolved before any last message is fetched.
        promise.resolve(TIMEntity.getList(xConvList));
        //在异步线程中获取每个会话的最后一条消息
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                for (TIMConversation obj : list) {
                    getLastMessage(obj);
                }
                return null;
            }
        };
        // execute() uses AsyncTask's default serial executor, unlike the pool executor used by
        // getConversationListAndLastMessage.
        task.execute();
    }

    /**
     * Returns each valid conversation paired with its newest message in one promise. The pairs are
     * built here; a pool thread then requests each conversation's last message one at a time,
     * waits for every callback before the next request, and resolves once the loop ends.
     */
    @ReactMethod
    public void getConversationListAndLastMessage(@NonNull Promise promise) {
        TIMConversationExt ext;
        List<TIMConversation> list = TIMManagerExt.getInstance().getConversationList();
        Log.i("getConversationList", String.valueOf(list.size()));
        final List<XChatItemData> result = new ArrayList<>();
        final List<String> ids = new ArrayList<>();
        for (TIMConversation obj : list) {
            if (obj.getType() == TIMConversationType.Invalid) continue;
            ext = new TIMConversationExt(obj);
            Long unreadnum = ext.getUnreadMessageNum();
            XConversation conversation = new XConversation(obj);
            conversation.unReadNum = unreadnum.intValue();
            XChatItemData data = new XChatItemData();
            data.conversation = conversation;
            result.add(data);
            ids.add(obj.getPeer());
        }
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // The lock on result is held for the whole loop. result.wait() releases it, which
                // lets SDK callbacks on other threads enter their synchronized(result) blocks and
                // notify.
                synchronized (result) {
                    for (TIMConversation obj : list) {
                        TIMConversationExt ext = new TIMConversationExt(obj);
                        // A one-element array acts as a mutable flag that the anonymous callbacks
                        // can set. Both onError and onSuccess set it, so the wait below ends on
                        // either outcome.
                        final boolean[] got = {false};
                        ext.getMessage(getLastMessageCount, null, new TIMValueCallBack<List<TIMMessage>>() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.e("conversationListError", "get message error" + desc);
                                synchronized (result) {
                                    got[0] = true;
                                    result.notify();
                                }
                            }

                            @Override
                            public void onSuccess(List<TIMMessage> msgList) {
                                Log.i("TIM.onSuccess message", "size :" + msgList.size());
                                // Converts the fetched messages and, through the callback,
                                // attaches each converted message to the matching result entry.
                                new XMessageListener(TIMNative.this, new XMessageListener.IEventCallBack() {
                                    @Override
                                    public void event(XMessage msg, TIMMessage message) {
                                        synchronized (result) {
                                            for (XChatItemData tim : result) {
                                                // Matches on peer id only, so a C2C and a group
                                                // conversation with the same id would both receive
                                                // this message; a later message for the same peer
                                                // overwrites lastMessage.
                                                if (tim.conversation.receiverId.equals(message.getConversation().getPeer())) {
                                                    tim.lastMessage = msg;
                                                }
                                            }
                                            // This notify alone does not end the wait, since the
                                            // waiting loop checks got[0].
                                            result.notify();
                                        }
                                    }
                                }).onNewMessages(msgList);
                                // got[0] is set after onNewMessages returns, so lastMessage
                                // assignments made during that call are in place before the loop
                                // moves on.
                                synchronized (result) {
                                    got[0] = true;
                                    result.notify();
                                }
                            }
                        });
                        try {
                            // The while loop re-checks the flag after each wake-up, so the notify
                            // from event() and spurious wake-ups are ignored. If the callback
                            // already ran, got[0] is true and no wait happens.
                            synchronized (result) {
                                while (!got[0]) result.wait();
                            }
                        } catch (InterruptedException e) {
                            // An interrupt abandons waiting for the current conversation, and the
                            // loop continues with the next one.
                            e.printStackTrace();
                        }
                    }
                }
                // Resolved after every conversation was handled; an entry whose fetch failed or
                // returned nothing keeps lastMessage unset.
                promise.resolve(TIMEntity.getList(result));
                return null;
            }
        };
        // Runs on AsyncTask.THREAD_POOL_EXECUTOR, so its blocking waits hold a pool thread rather
        // than the serial queue that plain execute() uses.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 根据id获取用户配置
     *
     * @param ids, @param promise
     */
    @ReactMethod
    private void getUsersProfile(ReadableArray ids, final @NonNull Promise promise) {
        // Copies the id array into a list and resolves one XUserProfile map per returned profile.
        List<String> res = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++) {
            res.add(ids.getString(i));

        }
        TIMFriendshipManager.getInstance().getUsersProfile(res, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getUsersProfile", String.format("code:%d,desc:%s", code, desc));

                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Log.i("getUsersProfile success", timUserProfiles.toString());
                List<XUserProfile> list = new ArrayList<>();
                for (TIMUserProfile user : timUserProfiles) {
                    list.add(new XUserProfile(user));
                }
                promise.resolve(TIMEntity.getList(list));
            }
        });
    }

    /**
     * Requests the single newest message with no anchor message and passes the result to a
     * one-argument XMessageListener. Errors are only logged, and the caller gets nothing back.
     */
    private void getLastMessage(TIMConversation obj) {
        TIMConversationExt ext = new TIMConversationExt(obj);
        ext.getMessage(getLastMessageCount, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("conversationListError", "get message error" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                Log.i("TIM.onSuccess message", "size :" + list.size());
                XMessageListener listener = new XMessageListener(TIMNative.this);
                listener.onNewMessages(list);
            }
        });
    }

    /**
     * 获取用户基本信息
     *
     * @param promise
     */
    @ReactMethod
    private void getSelfProfile(final @NonNull Promise promise) {
        // Resolves the current user's profile as an XUserProfile map; the success log reads
        // getAllowType() first.
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getSelfProfile", String.format("code:%d,desc:%s", code, desc));
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                Log.i("getSelfProfile", timUserProfile.getAllowType().toString());
                XUserProfile xProfile = new XUserProfile(timUserProfile);
                promise.resolve(xProfile.getMap());

            }
        });
    }


    /**
     * 发送消息
     *
     * @param receiverId 接收id
     * @param messages   发送消息数组
     * @param type       会话类型
     */
    @ReactMethod
    public void sendMessages(String receiverId, ReadableArray messages, int type, final Promise promise) {
        // Builds one TIMMessage from the elements array in order and sends it on the conversation
        // for type and receiverId. It also hands the message to XMessageListener right after
        // sending starts. The send result resolves an XResult map; failures resolve too, with
        // success false, code and desc.
        XMessageListener listener = new XMessageListener(this, false);
        TIMConversation conversation = timManager.getConversation(CONVERSATION_TYPES.valueof(type), receiverId);
        // A null conversation resolves XResult(false) instead of rejecting, and nothing is built
        // or sent.
        if (conversation == null) {
            Log.e("conversation", "null");
            promise.resolve(new XResult(false).getMap());
            return;
        }
        Log.i("sendMessages", conversation.getPeer());
        final TIMMessage msg = new TIMMessage();
        //添加消息内容
        for (int i = 0; i < messages.size(); i++) {
            ReadableMap params = messages.getMap(i);
            Log.i("msgmap", params.toString());
            // XElem is parsed only to read the type. Each branch then reads its own keys from
            // params, so key names differ by type.
            XElem element = TIMEntity.getTIMEneity(XElem.class, params);
            if (element.getType() == MESSAGE_TYPES.IMAGE.value) {
                TIMImageElem elem = new TIMImageElem();

                String path = params.getString("path");
                elem.setPath(path);
                elem.setLevel(0);
                // addElement returns 0 on success. For image and custom elements a failure is only
                // logged and building continues; the other branches return from the method on
                // failure, so nothing is sent.
                if (msg.addElement(elem) != 0) {
                    Log.e("TIMImageElem", "addElement failed");
                }

            } else if (element.getType() == MESSAGE_TYPES.SOUND.value) {
                TIMSoundElem elem = new TIMSoundElem();
                String path = params.getString("path");
                elem.setPath(path);
                // duration arrives as a JavaScript number and is cast to long, dropping any
                // fraction: 3.7 becomes 3.
                elem.setDuration((long) params.getDouble("duration"));
                if (msg.addElement(elem) != 0) {
                    Log.e("TIMSoundElem", "addElement failed");
                    return;
                }
            } else if (element.getType() == MESSAGE_TYPES.TEXT.value) {
                // Text, video, face, group-system, group-tips and profile elements are built
                // straight from params by TIMEntity.getTIMEneity rather than field by field.
                TIMTextElem elem = TIMEntity.getTIMEneity(TIMTextElem.class, params);
                if (msg.addElement(elem) != 0) {
                    Log.e("TIMTextElem", "addElement failed");
                    return;
                }

                elem.getText();
            } else if (element.getType() == MESSAGE_TYPES.FILE.value) {
                // File elements read fileName and filePath, not the path key used by image and
                // sound.
                TIMFileElem elem = new TIMFileElem();
                elem.setFileName(params.getString("fileName"));

                elem.setPath(params.getString("filePath"));
                if (msg.addElement(elem) != 0) {
                    Log.e("TIMFileElem", "addElement failed");
                    return;
                }
            } else if (element.getType() == MESSAGE_TYPES.VIDEO.value) {
                TIMVideoElem timVideoElem = TIMEntity.getTIMEneity(TIMVideoElem.class, params);
                if (msg.addElement(timVideoElem) != 0) {
                    Log.e("TIMSoundElem", "addElement failed");
                    return;
                }
            } else if (element.getType() == MESSAGE_TYPES.FACE.value) {
                TIMFaceElem timFaceElem = TIMEntity.getTIMEneity(TIMFaceElem.class, params);
                if (msg.addElement(timFaceElem) != 0) {
                    Log.e("TIMSoundElem", "addElement failed");
                    return;
                }
            } else if (element.getType() == MESSAGE_TYPES.SNSTIPS.value) {

            } else if (element.getType() == MESSAGE_TYPES.GROUPSYSTEM.value) {
                // The SNSTIPS branch above adds nothing, so entries of that type are dropped from
                // the message.
                TIMGroupSystemElem timGroupSystemElem = TIMEntity.getTIMEneity(TIMGroupSystemElem.class, params);
                if (msg.addElement(timGroupSystemElem) != 0) {
                    Log.e("TIMSoundElem", "addElement failed");
                    return;
                }
            } else if (element.getType() == MESSAGE_TYPES.GROUPTIPS.value) {
                TIMGroupTipsElem timGroupTipsElem = TIMEntity.getTIMEneity(TIMGroupTipsElem.class, params);
                if (msg.addElement(timGroupTipsElem) != 0) {
                    Log.e("TIMSoundElem", "addElement failed");
                    return;
                }
            } else if (element.getType() == MESSAGE_TYPES.PROFILETIPS.value) {
                TIMProfileSystemElem timProfileSystemElem = TIMEntity.getTIMEneity(TIMProfileSystemElem.class, params);
                if (msg.addElement(timProfileSystemElem) != 0) {
                    Log.e("TIMSoundElem", "addElement failed");
                    return;
                }
            } else if (element.getType() == MESSAGE_TYPES.LOCATION.value) {
                // Location reads desc, longitude and latitude, passing the two coordinates on as
                // doubles unchanged.
                TIMLocationElem mLocation = new TIMLocationElem();
                mLocation.setDesc(params.getString("desc"));
                mLocation.setLongitude(params.getDouble("longitude"));
                mLocation.setLatitude(params.getDouble("latitude"));
                if (msg.addElement(mLocation) != 0) {
                    Log.e("TIMLocationElem", "addElement failed");
                    return;
                }
            } else if (element.getType() == MESSAGE_TYPES.CUSTOM.value) {
                Log.i("TIMCustomElem", element.getType().toString());
                // data and ext arrive as strings and become bytes through getBytes(), which uses
                // the platform default charset, UTF-8 on Android; desc stays text.
                TIMCustomElem orderElem = new TIMCustomElem();

                orderElem.setData(params.getString("data").getBytes());
                orderElem.setDesc(params.getString("desc"));

                orderElem.setExt(params.getString("ext").getBytes());
                if (msg.addElement(orderElem) != 0) {
                    Log.e("TIMCustomElem", "addElement failed");
                }

            }
        }

            //发送消息
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                // Both outcomes below resolve the promise rather than reject it.
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    Log.e("sendMessage", "send message failed. code: " + code + " errmsg: " + desc);
                    // On failure the same TIMMessage object is passed to a new XMessageListener,
                    // so its state after the failed send is delivered again; then the promise
                    // resolves with success false.
                    XResult result = new XResult(false, code, desc);
                    //发送失败后再次派发该消息
                    XMessageListener listener = new XMessageListener(TIMNative.this, false);
                    ArrayList<TIMMessage> mes = new ArrayList<>();
                    mes.add(msg);
                    listener.onNewMessages(mes);
                    promise.resolve(result.getMap());
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {//发送消息成功
                    Log.i("sendMessage", "SendMsg ok");
                    // Resolves first, then redispatches only when the first element is an image or
                    // sound. A message whose first element is text is not redispatched even if a
                    // later element is an image.
                    XResult result = new XResult(true);
                    promise.resolve(result.getMap());
                    //图片或语音消息发送成功后再次派发
                    if (timMessage.getElement(0).getType() == TIMElemType.Image || timMessage.getElement(0).getType() == TIMElemType.Sound) {
                        XMessageListener listener = new XMessageListener(TIMNative.this, false);
                        ArrayList<TIMMessage> mes = new ArrayList<>();
                        mes.add(timMessage);
                        listener.onNewMessages(mes);
                    }
                }
            });
            // Dispatched immediately, without waiting for the send callback, so XMessageListener
            // receives the message before its result is known.
            ArrayList<TIMMessage> list = new ArrayList<>();
            list.add(msg);
            // An empty peer is only logged; the dispatch below still happens.
            if (msg.getConversation().getPeer().equals(""))

            {
                Log.e("sendmessage", "接收Id为空");
            }
            listener.onNewMessages(list);
    }

    @ReactMethod
    public void resendMessageById(String id, final Promise promise) {
        // Resends a message found in mapLocalMessage through its own conversation, following the
        // resolve and redispatch pattern of sendMessages. On success only an image first element
        // triggers a redispatch; a sound does not.
        final TIMMessage msg = mapLocalMessage.get(id);
        if (msg == null) {
            promise.reject("0", "消息无效");
            return;
        }
        msg.getConversation().sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("sendMessage", "send message failed. code: " + code + " errmsg: " + desc);
                XResult result = new XResult(false, code, desc);
                //发送失败后再次派发该消息
                XMessageListener listener = new XMessageListener(TIMNative.this, false);
                ArrayList<TIMMessage> mes = new ArrayList<>();
                mes.add(msg);
                listener.onNewMessages(mes);
                promise.resolve(result.getMap());
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.i("sendMessage", "SendMsg ok");
                XResult result = new XResult(true);
                promise.resolve(result.getMap());
                //图片消息发送成功后再次派发
                if (timMessage.getElement(0).getType() == TIMElemType.Image) {
                    XMessageListener listener = new XMessageListener(TIMNative.this, false);
                    ArrayList<TIMMessage> mes = new ArrayList<>();
                    mes.add(timMessage);
                    listener.onNewMessages(mes);
                }
            }
        });
        // As in sendMessages, the message is dispatched right after the resend starts.
        ArrayList<TIMMessage> list = new ArrayList<>();
        list.add(msg);
        XMessageListener listener = new XMessageListener(TIMNative.this, false);

        listener.onNewMessages(list);
    }

    /**
     * Builds per-message offline push settings: push on, description set to body, and an Android
     * title with Custom notify mode. The ext payload is a JSON object with message_type 3 and a
     * data object holding type and user_id; for target 2 and id u9, data is {type:2, user_id:u9}.
     */
    private TIMMessageOfflinePushSettings getOneMessagePushConfig(String title, String body, int target, String target_id) {
        // 消息推送设置
        TIMMessageOfflinePushSettings message_settings = new TIMMessageOfflinePushSettings();
        message_settings.setEnabled(true); // 开启推送
        // 设置该消息的描述
        message_settings.setDescr(body);

        // 设置推送消息透传字段
        JSONObject ext = new JSONObject();
        try {
            ext.put("message_type", 3);
            JSONObject hwIntent = new JSONObject();
            hwIntent.put("type", target);
            hwIntent.put("user_id", target_id);
            ext.put("data", hwIntent);
            // The payload is encoded explicitly as UTF-8 bytes. A JSON or encoding error is only
            // printed, and the settings are returned without ext.
            message_settings.setExt(ext.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 设置Android推送的标题
        TIMMessageOfflinePushSettings.AndroidSettings android_Settings = new TIMMessageOfflinePushSettings.AndroidSettings();
        android_Settings.setTitle(title);
        android_Settings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        message_settings.setAndroidSettings(android_Settings);

        TIMMessageOfflinePushSettings.IOSSettings ios_setting = new TIMMessageOfflinePushSettings.IOSSettings();
        ios_setting.setBadgeEnabled(true);

        return message_settings;
    }

    //设置消息为已读消息
    @ReactMethod
    private void setReadMessage(ReadableMap map, final Promise promise) {
        // Looks up the conversation from the map's type and receiverId fields and passes null as
        // the message argument to setReadMessage; resolves true or rejects with the SDK code.
        XConversation conv = TIMEntity.getTIMEneity(XConversation.class, map);
        TIMConversation conversation;
        conversation = timManager.getConversation(CONVERSATION_TYPES.valueof(conv.type), conv.receiverId);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        ext.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("setReadMessage error", "code :" + code + " desc :" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("setReadMessage success", "success");
                promise.resolve(true);
            }
        });
    }

    @ReactMethod
    private void getUnreadMessageNum(ReadableMap id, final Promise promise) {
        // Reads the type and receiverId keys directly and resolves the local unread count narrowed
        // to int.
        int type = id.getInt("type");
        String receiver = id.getString("receiverId");
        TIMConversation conversation = timManager.getConversation(CONVERSATION_TYPES.valueof(type), receiver);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        long num = ext.getUnreadMessageNum();
        promise.resolve(new Long(num).intValue());
    }


    @ReactMethod
    private void addFriend(ReadableArray identifiers, String wording, final Promise promise) {
        // Builds one add request per identifier, each with the same fixed source string and the
        // shared wording, and resolves one XFriendResult map per returned result.
        Log.i("addFriend-------", "addFriend" + wording);
        List<String> friends = new ArrayList<String>();
        for (int i = 0; i < identifiers.size(); i++) {
            friends.add(identifiers.getString(i));
        }
        List<TIMAddFriendRequest> reqList = new ArrayList<TIMAddFriendRequest>();
        //加好友
        for (int i = 0; i < identifiers.size(); i++) {
            TIMAddFriendRequest req = new TIMAddFriendRequest(identifiers.getString(i));
            req.setAddrSource("AddSource_Type_Android");
            req.setAddWording(wording);
            reqList.add(req);
        }
        TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("addFriend", String.format("code:%d,desc:%s", code, desc));
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                Log.i("addFriend", "success");
                List<XFriendResult> result = new ArrayList<>();
                for (int i = 0; i < timFriendResults.size(); i++) {
                    result.add(new XFriendResult(timFriendResults.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }


    @ReactMethod
    private void deleteFriend(ReadableArray identifiers, int type, final Promise promise) {
        // Copies the ids, then chooses single-sided, two-sided or INVALID delete from type; an
        // unrecognised type leaves the param without type or users.
        final List<String> users = new ArrayList<String>();
        for (int i = 0; i < identifiers.size(); i++) {
            users.add(identifiers.getString(i));
        }


        TIMFriendshipManagerExt.DeleteFriendParam param = new TIMFriendshipManagerExt.DeleteFriendParam();
        if (type == FRIEND_DELETE_TYPE.INVALID.value) {
            param.setType(TIMDelFriendType.INVALID).setUsers(users);
        } else if (type == FRIEND_DELETE_TYPE.TIM_FRIEND_DEL_SINGLE.value) {
            //单向删除
            param.setType(TIMDelFriendType.TIM_FRIEND_DEL_SINGLE).setUsers(users);
        } else if (type == FRIEND_DELETE_TYPE.TIM_FRIEND_DEL_BOTH.value) {
            //双向删除
            param.setType(TIMDelFriendType.TIM_FRIEND_DEL_BOTH).setUsers(users);
        }

        TIMFriendshipManagerExt.getInstance().delFriend(param, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("deleteFriend", String.format("code:%d,desc:%s", code, desc));
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                Log.i("deleteFriend", "success");
                List<XFriendResult> result = new ArrayList<>();
                for (int i = 0; i < timFriendResults.size(); i++) {
                    result.add(new XFriendResult(timFriendResults.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }


    @ReactMethod
    private void getFriendList(final Promise promise) {
        // Fetches the friend list from the SDK and resolves one XUserProfile map per friend.
        TIMFriendshipManagerExt.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getFriendList", String.format("code:%d,desc:%s", code, desc));
                promise.reject(String.valueOf(code), desc);

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Log.i("getFriendList", "success");
                List<XUserProfile> result = new ArrayList<>();
                for (int i = 0; i < timUserProfiles.size(); i++) {
                    result.add(new XUserProfile(timUserProfiles.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));

            }
        });
    }

    /**
     * 获取本地会话
     * conversationId 会话id
     * conversationType 会话类型
     * count 获取数量
     * localMessageId 从该id的上一条开始获取，为空则为从localMessage开始获取最新数据
     */
    @ReactMethod
    private void getLocalMessage(String conversationId, int conversationType, int count, String localMessageId, final Promise promise) {
        // Pages local messages of one conversation. On a first call the map is empty and
        // localMessage is still null, so getMessage fetches the newest count messages, each then
        // stored in mapLocalMessage. A later call passes the id of a returned message, which is
        // found in the map and becomes the anchor.
        TIMConversation conv = timManager.getConversation(CONVERSATION_TYPES.valueof(conversationType), conversationId);
        TIMConversationExt ext = new TIMConversationExt(conv);
        Log.d("getLocalMessage conID", conversationId);

        if (mapLocalMessage.size() > 0) {
            // An id not in the map, including an empty one, sets the anchor to null, which
            // restarts from the newest messages.
            this.localMessage = mapLocalMessage.get(localMessageId);
        }
        ext.getMessage(count, this.localMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {//获取消息失败
                //接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.i("getLocalMessage onError", "get message failed. code: " + code + " errmsg: " + desc);
                promise.reject(String.valueOf(code), desc);

            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {//获取消息成功
                List<XMessage> datas = new ArrayList<>();
                if (mapLocalMessage.size() > 0) {
                    // HashMap iteration order is unspecified, so an arbitrary stored message
                    // serves as the sample; its peer decides whether the map holds another
                    // conversation's messages.
                    TIMMessage firstMsg = mapLocalMessage.values().iterator().next();
                    Log.d("getLocalMessage TIM", firstMsg.getConversation().getPeer());
                    String peer = firstMsg.getConversation().getPeer();
                    if (!peer.equals(conversationId)) {//  防止切换会话时保留之前会话的消息
                        mapLocalMessage.clear();
                    }
                }
                // Each converted message is stored by its msg id before it joins the reply, so ids
                // returned to JavaScript work with the id-based methods.
                new XMessageListener(TIMNative.this, new XMessageListener.IEventCallBack() {
                    @Override
                    public void event(XMessage msg, TIMMessage message) {
                        mapLocalMessage.put(message.getMsgId(), message);
                        datas.add(msg);
                    }
                }).onNewMessages(msgs);

                promise.resolve(TIMEntity.getList(datas));
            }
        });
    }

    /**
     * 创建群聊
     * 创建群聊时需要设置群组类型，公开群：Public，私有群：Private，聊天室：ChatRoom，直播聊天室：AVChatRoom
     * identifiers 为预添加的用户id
     */
    @ReactMethod
    private void createGroup(@NonNull ReadableMap params, ReadableArray identifiers, final Promise promise) {
        // Maps the bridge group type to the SDK type string through GROUP_TYPES.valueOf and adds
        // the identifiers as initial members. Resolves an XGroupResult map with the new group id.
        XCreateGroupParam groupParams = TIMEntity.getTIMEneity(XCreateGroupParam.class, params);
        TIMGroupManager.CreateGroupParam param;
        int type = groupParams.getGroupType();
        String groupName = groupParams.getGroupName();
        if (type == GROUP_TYPES.PRIVATE.value) {
            String groupTypePrivate = GROUP_TYPES.valueOf(GROUP_TYPES.PRIVATE.value);
            param = new TIMGroupManager.CreateGroupParam(groupTypePrivate, groupName);

        } else if (type == GROUP_TYPES.PUBLIC.value) {
            String groupTypePublic = GROUP_TYPES.valueOf(GROUP_TYPES.PUBLIC.value);
            param = new TIMGroupManager.CreateGroupParam(groupTypePublic, groupName);

        } else if (type == GROUP_TYPES.CHATROOM.value) {
            String groupTypeChatRoom = GROUP_TYPES.valueOf(GROUP_TYPES.CHATROOM.value);
            param = new TIMGroupManager.CreateGroupParam(groupTypeChatRoom, groupName);
        } else if (type == GROUP_TYPES.AVCHATROOM.value) {
            String groupTypeAvChatRoom = GROUP_TYPES.valueOf(GROUP_TYPES.AVCHATROOM.value);
            param = new TIMGroupManager.CreateGroupParam(groupTypeAvChatRoom, groupName);
        } else if (type == GROUP_TYPES.BCHATROOM.value) {
            String groupTypeBchatroom = GROUP_TYPES.valueOf(GROUP_TYPES.BCHATROOM.value);
            param = new TIMGroupManager.CreateGroupParam(groupTypeBchatroom, groupName);
        } else {
            param = null;
        }

        //添加群成员
        List<TIMGroupMemberInfo> memberList = new ArrayList<TIMGroupMemberInfo>();
        // Each identifier becomes a TIMGroupMemberInfo with no other fields set.
        for (int i = 0; i < identifiers.size(); i++) {
            memberList.add(new TIMGroupMemberInfo(identifiers.getString(i)));
        }
        param.setMembers(memberList);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("createGroup", "create group failed. code: " + code + " errmsg: " + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(String groupId) {
                Log.d("createGroup", "create group succ, groupId :" + groupId);
                XGroupResult result = new XGroupResult(true, groupId);
                promise.resolve(result.getMap());
            }
        });

    }

    /**
     * 获取群详情
     *
     * @param ids
     * @param promise
     */
    @ReactMethod
    public void getGroupDetailInfo(ReadableArray ids, final Promise promise) {
        // Copies the group ids and resolves one XGroupDetailInfo map per returned group.
        List<String> groupList = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++) {
            groupList.add(ids.getString(i));
        }
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getGroupDetailInfo", String.format("getGroupDetailInfo fail: i = %d ,s = %s", code, desc));
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                Log.i("getGroupDetailInfo", "success");
                Log.i("getGroupDetailInfo", " length : " + timGroupDetailInfos.size() + "obj" + timGroupDetailInfos.toString());
                List<XGroupDetailInfo> result = new ArrayList<>();
                for (int i = 0; i < timGroupDetailInfos.size(); i++) {
                    result.add(new XGroupDetailInfo(timGroupDetailInfos.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }

    @ReactMethod
    public void getSelfInfo(String identifier, final Promise promise) {
        // Passes its string argument straight to TIMGroupManagerExt.getSelfInfo and resolves the
        // wrapped self info.
        TIMGroupManagerExt.getInstance().getSelfInfo(identifier, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getSelfInfo", String.format("getSelfInfo fail: i = %d ,s = %s", code, desc));
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                XGroupSelfInfo result = new XGroupSelfInfo(timGroupSelfInfo);
                promise.resolve(result.getMap());
            }
        });
    }

    /**
     * 拿群成员
     *
     * @param groupId
     * @param uids
     * @param promise
     */
    @ReactMethod
    public void getGroupMembersInfo(String groupId, ReadableArray uids, final Promise promise) {
        // Requests member info for the listed users of one group and resolves one XGroupMemberInfo
        // map each.
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < uids.size(); i++) {
            String id = uids.getString(i);
            users.add(id);
        }
        TIMGroupManagerExt.getInstance().getGroupMembersInfo(groupId, users, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getGroupMembersInfo", String.format("getGroupMembersInfo fail: i = %d ,s = %s", code, desc));
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                Log.i("getGroupMembersInfo", "getGroupMembersInfo success");
                List<XGroupMemberInfo> result = new ArrayList<>();
                for (int i = 0; i < timGroupMemberInfos.size(); i++) {
                    result.add(new XGroupMemberInfo(timGroupMemberInfos.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }

    /**
     * 获取公开群列表
     *
     * @param ids
     * @param promise
     */
    @ReactMethod
    public void getGroupPublicInfo(ReadableArray ids, final Promise promise) {
        // Same flow as getGroupDetailInfo, but through getGroupPublicInfo; results use the same
        // XGroupDetailInfo wrapper.
        List<String> groupList = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++) {
            groupList.add(ids.getString(i));
        }
        TIMGroupManagerExt.getInstance().getGroupPublicInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getGroupDetailInfo", String.format("getGroupDetailInfo fail: i = %d ,s = %s", code, desc));
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                Log.i("getGroupDetailInfo", "success");
                List<XGroupDetailInfo> result = new ArrayList<>();
                for (int i = 0; i < timGroupDetailInfos.size(); i++) {
                    result.add(new XGroupDetailInfo(timGroupDetailInfos.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }

    /**
     * 以邀请的方式加群
     *
     * @param id,identifiers
     */
    @ReactMethod
    private void inviteGroupMember(@NonNull String id, ReadableArray identifiers, final @NonNull Promise promise) {
        // Invites the listed users to group id and resolves one XGroupMemberResult map per user
        // result.
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < identifiers.size(); i++) {
            ids.add(identifiers.getString(i));
        }
        TIMGroupManagerExt.getInstance().inviteGroupMember(id, ids, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("inviteGroupMember", "inviteGroupMember failed. code :" + code + " desc:" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {
                Log.i("inviteGroupMember", "success");
                List<XGroupMemberResult> result = new ArrayList<>();
                for (int i = 0; i < timGroupMemberResults.size(); i++) {
                    result.add(new XGroupMemberResult(timGroupMemberResults.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }

    /**
     * 主动申请加群
     *
     * @param id,reason
     */
    @ReactMethod
    public void applyJoinGroup(@NonNull String id, String reason, final @NonNull Promise promise) {
        // Sends the join request with a reason text; resolves true from onSuccess, with no further
        // data.
        TIMGroupManager.getInstance().applyJoinGroup(id, reason, new TIMCallBack() {//发起申请加群请求
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("applyJoinGroup", "applyJoinGroup failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {//申请成功
                Log.i("applyJoinGroup", "join group success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 退出群组
     *
     * @param id
     * @param promise
     */
    @ReactMethod
    public void quitGroup(@NonNull String id, final @NonNull Promise promise) {
        // Leaves the group and resolves true, or rejects with the SDK code.
        TIMGroupManager.getInstance().quitGroup(id, new TIMCallBack() {//主动退群
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("quitGroup", "quitGroup failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {//退群成功
                Log.i("quitGroup", "quitGroup success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 踢出群组
     *
     * @param id
     * @param promise
     */
    @ReactMethod
    private void deleteGroupMember(@NonNull String id, ReadableArray identifiers, String reason, final @NonNull Promise promise) {
        // Builds a DeleteMemberParam for the group and users and attaches the reason. Resolves one
        // XGroupMemberResult per user; each result is also logged.
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < identifiers.size(); i++) {
            ids.add(identifiers.getString(i));
        }

        TIMGroupManagerExt.DeleteMemberParam deleteMemberParam = new TIMGroupManagerExt.DeleteMemberParam(id, ids);
        deleteMemberParam.setReason(reason);
        TIMGroupManagerExt.getInstance().deleteGroupMember(deleteMemberParam, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("deleteMemberParam", "deleteMemberParam failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {
                Log.i("deleteMemberParam", "deleteMemberParam success");
                List<XGroupMemberResult> result = new ArrayList<>();
                for (int i = 0; i < timGroupMemberResults.size(); i++) {
                    TIMGroupMemberResult temp = timGroupMemberResults.get(i);
                    Log.i("deleteMemberParam", "result" + temp.getResult() + "user : " + temp.getUser());
                    result.add(new XGroupMemberResult(temp));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }

    /**
     * 获取群成员
     *
     * @param id,promise
     */
    @ReactMethod
    public void getGroupMembers(@NonNull String id, final @NonNull Promise promise) {
        // Fetches the member list of one group and resolves one XGroupMemberInfo map per member.
        TIMGroupManagerExt.getInstance().getGroupMembers(id, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("deleteMemberParam", "deleteMemberParam failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                Log.i("getGroupMembers", "getGroupMembers success");
                List<XGroupMemberInfo> result = new ArrayList<>();
                for (int i = 0; i < timGroupMemberInfos.size(); i++) {
                    result.add(new XGroupMemberInfo(timGroupMemberInfos.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }

    /**
     * 获取群列表
     *
     * @param promise
     */
    @ReactMethod
    private void getGroupList(final @NonNull Promise promise) {
        // Resolves one XGroupBaseInfo map per group returned by getGroupList.
        TIMGroupManagerExt.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getGroupList", "getGroupList failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> groupInfo) {
                Log.i("getGroupList", "getGroupList success");
                List<XGroupBaseInfo> result = new ArrayList<>();
                for (int i = 0; i < groupInfo.size(); i++) {
                    result.add(new XGroupBaseInfo(groupInfo.get(i)));
                }
                promise.resolve(TIMEntity.getList(result));
            }
        });
    }

    /**
     * 删除群组
     *
     * @param id,promise
     */
    @ReactMethod
    private void deleteGroup(@NonNull String id, final @NonNull Promise promise) {
        // Deletes the group and resolves true, or rejects with the SDK code.
        TIMGroupManager.getInstance().deleteGroup(id, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("deleteGroup", "deleteGroup failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);

            }

            @Override
            public void onSuccess() {
                Log.i("deleteGroup", "deleteGroup success");
                promise.resolve(true);

            }
        });
    }

    /**
     * 删除消息
     *
     * @param id
     * @param promise
     */
    @ReactMethod
    private void deleteMessage(@NonNull String id, final @NonNull Promise promise) {
        // Works only on messages held in mapLocalMessage; resolves the boolean returned by
        // TIMMessageExt.remove.
        if (mapLocalMessage.size() > 0) {
            final TIMMessage message = mapLocalMessage.get(id);
            if (message == null) {
                promise.reject("0", "消息无效");
                return;
            }
            // The entry stays in mapLocalMessage after removal, so later lookups still find the
            // same id.
            promise.resolve(new TIMMessageExt(message).remove());
        } else {
            promise.reject("0", "消息无效");
        }

    }

    /**
     * 转让群主
     *
     * @param id,identifier
     */
    @ReactMethod
    private void modifyGroupOwner(@NonNull String id, @NonNull String identifier, final @NonNull Promise promise) {
        // Transfers ownership of group id to identifier and resolves true, or rejects with the SDK
        // code.
        TIMGroupManagerExt.getInstance().modifyGroupOwner(id, identifier, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("modifyGroupOwner", "modifyGroupOwner failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyGroupOwner", "modifyGroupOwner success");
                promise.resolve(true);
            }
        });
    }


    /**
     * 修改群信息
     */
    @ReactMethod
    private void modifyGroupInfo(@NonNull ReadableMap params, final Promise promise) {
        // Copies name, introduction, notice, face URL, member limit and silence flag from the
        // parsed entity into one modify request. The add option and visibility are added only when
        // their values are recognised.
        XGroupDetailInfo groupDetailInfo = TIMEntity.getTIMEneity(XGroupDetailInfo.class, params);

        String groupId = groupDetailInfo.getGroupId();
        String groupType = groupDetailInfo.getGroupType();
        TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam(groupId);
        modifyGroupInfoParam.setGroupName(groupDetailInfo.getGroupName());
        modifyGroupInfoParam.setIntroduction(groupDetailInfo.getGroupIntroduction());
        modifyGroupInfoParam.setNotification(groupDetailInfo.getGroupNotice());
        modifyGroupInfoParam.setFaceUrl(groupDetailInfo.getGroupFaceUrl());
        // The comparison with Private is case-sensitive, so a group typed Private gets no add
        // option even when groupAddOpt is set. Any other type, such as Public, maps the three
        // known addOpt values and ignores others.
        if (groupType.equals(PRIVATE)) {
            Log.i("modifyGroupInfo type :", groupType);
        } else {
            int addOpt = groupDetailInfo.getGroupAddOpt();
            if (addOpt == GROUPADDOPT.TIM_GROUP_ADD_AUTH.value) {
                modifyGroupInfoParam.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_AUTH);
            } else if (addOpt == GROUPADDOPT.TIM_GROUP_ADD_ANY.value) {
                modifyGroupInfoParam.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
            } else if (addOpt == GROUPADDOPT.TIM_GROUP_ADD_FORBID.value) {
                modifyGroupInfoParam.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_FORBID);
            }
        }

        // These two are always sent, unlike add option and visibility, which stay unset for
        // unrecognised values.
        modifyGroupInfoParam.setMaxMemberNum(groupDetailInfo.getMaxMemberNum());
        modifyGroupInfoParam.setSilenceAll(groupDetailInfo.isSilenceAll());

        // Visibility 0 sends false, 1 sends true, and any other value sends nothing.
        if (groupDetailInfo.getVisible() == 0) {
            modifyGroupInfoParam.setVisable(false);
        } else if (groupDetailInfo.getVisible() == 1) {
            modifyGroupInfoParam.setVisable(true);
        }

        TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {//修改群组资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyGroupInfo", "modifyGroupInfo failed. code :" + code + " desc :" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyGroupInfo", "modifyGroupInfo success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 修改群名称
     *
     * @param id,groupName
     */
    @ReactMethod
    private void modifyGroupName(@NonNull String id, @NonNull String groupName, final @NonNull Promise promise) {
        // The modify request carries only the group name.
        TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam(id);
        modifyGroupInfoParam.setGroupName(groupName);
        TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {//修改群组资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyGroupName", "modifyGroupName failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyGroupName", "modifyGroupName success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 修改简介
     *
     * @param id,introduction
     */
    @ReactMethod
    private void modifyGroupIntroduction(@NonNull String id, @NonNull String introduction, final @NonNull Promise promise) {
        // The modify request carries only the introduction.
        TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam(id);
        modifyGroupInfoParam.setIntroduction(introduction);
        TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {//修改群组资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyGroupIntroduction", "modifyGroupIntroduction failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyGroupIntroduction", "modifyGroupIntroduction success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 修改群公告
     *
     * @param id,notification
     */
    @ReactMethod
    private void modifyGroupNotification(@NonNull String id, @NonNull String notification, final @NonNull Promise promise) {
        // The modify request carries only the notification.
        TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam(id);
        modifyGroupInfoParam.setNotification(notification);
        TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {//修改群组资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyGroupNotification", "modifyGroupNotification failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyGroupNotification", "modifyGroupNotification success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 修改群头像
     *
     * @param id,faceUrl
     */
    @ReactMethod
    private void modifyGroupFaceurl(@NonNull String id, @NonNull String faceUrl, final @NonNull Promise promise) {
        // The modify request carries only the face URL.
        TIMGroupManagerExt.ModifyGroupInfoParam modifyGroupInfoParam = new TIMGroupManagerExt.ModifyGroupInfoParam(id);
        modifyGroupInfoParam.setFaceUrl(faceUrl);
        TIMGroupManagerExt.getInstance().modifyGroupInfo(modifyGroupInfoParam, new TIMCallBack() {//修改群组资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyGroupFaceurl", "modifyGroupFaceurl failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyGroupFaceurl", "modifyGroupFaceurl success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 修改加群选项
     *
     * @param id,addOption
     */
    @ReactMethod
    private void modifyGroupAddOption(@NonNull String id, int addOption, final @NonNull Promise promise) {
        // Maps the add option int to the SDK enum; an unrecognised value still sends the request,
        // with no add option set.
        TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam(id);
        if (addOption == GROUPADDOPT.TIM_GROUP_ADD_ANY.value) {
            param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
        } else if (addOption == GROUPADDOPT.TIM_GROUP_ADD_AUTH.value) {
            param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_AUTH);
        } else if (addOption == GROUPADDOPT.TIM_GROUP_ADD_FORBID.value) {
            param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_FORBID);
        }
        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("modifyGroupAddOption", "modify group modifyGroupAddOption failed, code:" + code + "|desc:" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.e("modifyGroupAddOption", "modify group modifyGroupAddOption succ");
                promise.resolve(true);
            }
        });
    }


    /**
     * 修改成员信息
     *
     * @param groupId,identifier,nameCard,silence,RoleType
     */
    @ReactMethod
    private void modifyMemberInfo(@NonNull String groupId, @NonNull String identifier, @NonNull
            String nameCard, @NonNull int silence, @NonNull int roleType, final @NonNull Promise promise) {
        // Role is set only for the four known values; nameCard and silence are always sent as the
        // caller passed them.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, identifier);
        if (roleType == GROUP_MEMBER_ROLE_TYPE.Admin.value) {
            param.setRoleType(TIMGroupMemberRoleType.Admin);
        } else if (roleType == GROUP_MEMBER_ROLE_TYPE.Owner.value) {
            param.setRoleType(TIMGroupMemberRoleType.Owner);
        } else if (roleType == GROUP_MEMBER_ROLE_TYPE.Normal.value) {
            param.setRoleType(TIMGroupMemberRoleType.Normal);
        } else if (roleType == GROUP_MEMBER_ROLE_TYPE.NotMember.value) {
            param.setRoleType(TIMGroupMemberRoleType.NotMember);
        }
        param.setNameCard(nameCard);
        param.setSilence(silence);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {//修改群成员资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyMemberInfo", "modifyMemberInfo failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyMemberInfo", "modifyMemberInfo success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 修改群成员信息 修改群名片
     */
    @ReactMethod
    private void modifyMemberNameCard(@NonNull String groupId, @NonNull String identifier, @NonNull String nameCard, final @NonNull Promise promise) {
        // The modify request carries only the member's name card.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, identifier);
        param.setNameCard(nameCard);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {//修改群成员资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyMemberNameCard", "modifyMemberNameCard failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyMemberNameCard", "modifyMemberNameCard success");
                promise.resolve(true);
            }
        });
    }


    /**
     * 修改群成员权限组
     */
    @ReactMethod
    private void modifyMemberRoleType(@NonNull String groupId, @NonNull String identifier, @NonNull int roleType, final @NonNull Promise promise) {
        // Role mapping as in modifyMemberInfo; an unknown value sends a request with no role set.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, identifier);
        if (roleType == GROUP_MEMBER_ROLE_TYPE.Admin.value) {
            param.setRoleType(TIMGroupMemberRoleType.Admin);
        } else if (roleType == GROUP_MEMBER_ROLE_TYPE.Owner.value) {
            param.setRoleType(TIMGroupMemberRoleType.Owner);
        } else if (roleType == GROUP_MEMBER_ROLE_TYPE.Normal.value) {
            param.setRoleType(TIMGroupMemberRoleType.Normal);
        } else if (roleType == GROUP_MEMBER_ROLE_TYPE.NotMember.value) {
            param.setRoleType(TIMGroupMemberRoleType.NotMember);
        }
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {//修改群成员资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyMemberRoleType: ", "modifyMemberRoleType failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyMemberRoleType: ", "modifyMemberRoleType success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 修改群成员禁言时间
     */
    @ReactMethod
    private void modifyMemberSilence(@NonNull String groupId, @NonNull String identifier, @NonNull int silence, final @NonNull Promise promise) {
        // Sends only the silence value, passed to setSilence as given.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, identifier);
        param.setSilence(silence);

        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {//修改群成员资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyMemberSilence: ", "modifyMemberSilence failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifyMemberSilence: ", "modifyMemberSilence success");
                promise.resolve(true);
            }
        });
    }

    //修改用户信息
    @ReactMethod
    private void modifyProfile(@NonNull ReadableMap params, final @NonNull Promise promise) {
        // Copies the parsed profile fields into one modify request. birthday is cast to int, and
        // allow type and gender are set only when they match a known value.
        Log.i("modifyProfile", params.toString());
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();

        XUserProfile xuser = TIMEntity.getTIMEneity(XUserProfile.class, params);
        param.setNickname(xuser.nickName);
        param.setLocation(xuser.location);
        param.setBirthday((int) xuser.birthday);
        param.setSelfSignature(xuser.selfSignature);
        param.setFaceUrl(xuser.faceUrl);
        param.setLanguage(xuser.language);
        if (xuser.allowType.equals(FRIEND_ALLOW_TYPE.TIM_FRIEND_INVALID.value)) {
            param.setAllowType(TIMFriendAllowType.TIM_FRIEND_INVALID);
        } else if (xuser.allowType.equals(FRIEND_ALLOW_TYPE.TIM_FRIEND_ALLOW_ANY.value)) {
            param.setAllowType(TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY);
        } else if (xuser.allowType.equals(FRIEND_ALLOW_TYPE.TIM_FRIEND_DENY_ANY.value)) {
            param.setAllowType(TIMFriendAllowType.TIM_FRIEND_DENY_ANY);
        } else if (xuser.allowType.equals(FRIEND_ALLOW_TYPE.TIM_FRIEND_NEED_CONFIRM.value)) {
            param.setAllowType(TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM);
        }
        if (xuser.gender == FRIEND_GENDER_TYPE.Unknow.value) {
            param.setGender(TIMFriendGenderType.Unknow);
        } else if (xuser.gender == FRIEND_GENDER_TYPE.Male.value) {
            param.setGender(TIMFriendGenderType.Male);
        } else if (xuser.gender == FRIEND_GENDER_TYPE.Female.value) {
            param.setGender(TIMFriendGenderType.Female);
        }


        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {//修改资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyProfile: ", "modifyProfile failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {//修改资料成功
                Log.i("modifyProfile: ", "modifyProfile success");
                promise.resolve(true);
            }
        });
    }

    //修改性别
    @ReactMethod
    private void modifyGender(@NonNull int gender, final @NonNull Promise promise) {
        // Sends only gender; an unknown value sends a request with nothing set.
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        if (gender == FRIEND_GENDER_TYPE.Unknow.value) {
            param.setGender(TIMFriendGenderType.Unknow);
        } else if (gender == FRIEND_GENDER_TYPE.Male.value) {
            param.setGender(TIMFriendGenderType.Male);
        } else if (gender == FRIEND_GENDER_TYPE.Female.value) {
            param.setGender(TIMFriendGenderType.Female);
        }
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {//修改资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifySelfSignature: ", "modifySelfSignature failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {//修改资料成功
                Log.i("modifySelfSignature: ", "modifySelfSignature success");
                promise.resolve(true);
            }
        });
    }


    //修改生日
    @ReactMethod
    private void modifyBirthday(@NonNull String birthday, final @NonNull Promise promise) {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        // The birthday string is parsed with Long.valueOf, so "123" becomes 123L; a non-numeric
        // string throws before any request is made.
        param.setBirthday(Long.valueOf(birthday));
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {//修改资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyBirthday: ", "modifyBirthday failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {//修改资料成功
                Log.i("modifyBirthday: ", "modifyBirthday success");
                promise.resolve(true);
            }
        });
    }

    ///修改地址
    @ReactMethod
    private void modifyLocation(@NonNull String location, final @NonNull Promise promise) {
        // The modify request carries only the location.
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        param.setLocation(location);
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {//修改资料
            @Override
            public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("modifyLocation: ", "modifyLocation failed. code " + code + "desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {//修改资料成功
                Log.i("modifyLocation: ", "modifyLocation success");
                promise.resolve(true);
            }
        });
    }

    //修改好友的备注
    @ReactMethod
    private void modifySnsProfileRemark(@NonNull String remark, @NonNull String identifier, final @NonNull Promise promise) {
        // Sends a friend-profile change for identifier that carries only the remark.
        Log.i("modifyRemark remark:", remark);
        TIMFriendshipManagerExt.ModifySnsProfileParam param = new TIMFriendshipManagerExt.ModifySnsProfileParam(identifier);
        param.setRemark(remark);
        TIMFriendshipManagerExt.getInstance().modifySnsProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("modifySnsProfileRemark", "modifySnsProfileRemark failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("modifySnsProfileRemark", "modifySnsProfileRemark succ");
                promise.resolve(true);
            }
        });
    }

    //回复好友申请
    @ReactMethod
    private void addFriendResponse(@NonNull String identifier, @NonNull int type, String remark, final @NonNull Promise promise) {
        // Answers a friend request from identifier with the remark and a response type; an unknown
        // type leaves the type unset. Resolves a single XFriendResult map.
        TIMFriendAddResponse response = new TIMFriendAddResponse(identifier);
        response.setRemark(remark);
        if (type == FRIEND_RESPONSE_TYPE.Agree.value) {
            response.setType(TIMFriendResponseType.Agree);//同意添加好友
        } else if (type == FRIEND_RESPONSE_TYPE.AgreeAndAdd.value) {
            response.setType(TIMFriendResponseType.AgreeAndAdd);//同意并添加为好友
        } else if (type == FRIEND_RESPONSE_TYPE.Reject.value) {
            response.setType(TIMFriendResponseType.Reject); //拒绝添加好友
        }
        TIMFriendshipManagerExt.getInstance().addFriendResponse(response, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("addFriendResponse", "addFriendResponse failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(TIMFriendResult timFriendResult) {
                Log.i("addFriendResponse", "success");
                promise.resolve(new XFriendResult(timFriendResult).getMap());
            }
        });
    }

    /**
     * 拉入黑名单
     */
    @ReactMethod
    private void addBlackList(@NonNull ReadableArray identifiers, final @NonNull Promise promise) {
        // Adds the listed users to the blacklist and resolves one XFriendResult per user.
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < identifiers.size(); i++) {
            users.add(identifiers.getString(i));
        }
        TIMFriendshipManagerExt.getInstance().addBlackList(users, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("addBlackList", "addBlackList failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                Log.i("addBlackList", "success");
                List<XFriendResult> results = new ArrayList<>();
                for (int i = 0; i < timFriendResults.size(); i++) {
                    results.add(new XFriendResult(timFriendResults.get(i)));
                }
                promise.resolve(TIMEntity.getList(results));
            }
        });
    }

    /**
     * 移除黑名单
     *
     * @param identifiers
     */
    @ReactMethod
    private void delBlackList(@NonNull ReadableArray identifiers, final @NonNull Promise promise) {
        // Removes the listed users from the blacklist and resolves one XFriendResult per user.
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < identifiers.size(); i++) {
            users.add(identifiers.getString(i));
        }
        TIMFriendshipManagerExt.getInstance().delBlackList(users, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("delBlackList", "delBlackList failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                Log.i("delBlackList", "success");
                List<XFriendResult> results = new ArrayList<>();
                for (int i = 0; i < timFriendResults.size(); i++) {
                    results.add(new XFriendResult(timFriendResults.get(i)));
                }
                promise.resolve(TIMEntity.getList(results));
            }
        });
    }

    /**
     * 获取黑名单列表
     *
     * @param promise
     */
    @ReactMethod
    private void getBlackList(final @NonNull Promise promise) {
        TIMFriendshipManagerExt.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getBlackList :", "getBlackList failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);

            }

            @Override
            public void onSuccess(List<String> identifiers) {
                Log.i("getBlackList :", "success");
                List<XResult> res = new ArrayList<>();
                for (int i = 0; i < identifiers.size(); i++) {
                    // Each returned id is wrapped in its own XResult before the list is resolved.
                    res.add(new XResult(identifiers.get(i)));
                }
                promise.resolve(TIMEntity.getList(res));
            }
        });
    }

    /**
     * 创建好友分组
     *
     * @param groupNames,identifiers
     */
    @ReactMethod
    private void createFriendGroup(@NonNull ReadableArray groupNames, @NonNull ReadableArray identifiers, final @NonNull Promise promise) {

        // Creates the named friend groups with the listed users and resolves one XFriendResult per
        // returned result.
        List<String> groups = new ArrayList<String>();
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < groupNames.size(); i++) {
            groups.add(groupNames.getString(i));
        }
        for (int i = 0; i < identifiers.size(); i++) {
            users.add(identifiers.getString(i));
        }

        TIMFriendshipManagerExt.getInstance().createFriendGroup(groups, users, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("createFriendGroup", "createFriendGroup failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                Log.i("createFriendGroup", "success");
                List<XFriendResult> results = new ArrayList<>();
                for (int i = 0; i < timFriendResults.size(); i++) {
                    results.add(new XFriendResult(timFriendResults.get(i)));
                }
                promise.resolve(TIMEntity.getList(results));
            }
        });
    }

    /**
     * 删除分组
     *
     * @param groupNames
     * @param promise
     */
    @ReactMethod
    private void deleteFriendGroup(@NonNull ReadableArray groupNames, final @NonNull Promise promise) {
        // Deletes the named friend groups and resolves true.
        List<String> groups = new ArrayList<String>();
        for (int i = 0; i < groupNames.size(); i++) {
            groups.add(groupNames.getString(i));
        }

        TIMFriendshipManagerExt.getInstance().deleteFriendGroup(groups, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("deleteFriendGroup", "deleteFriendGroup failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("deleteFriendGroup", "success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 把好友加入到好友分组
     *
     * @param groupName,identifiers
     * @param promise
     */
    @ReactMethod
    private void addFriendsToFriendGroup(@NonNull String groupName, @NonNull ReadableArray identifiers, final @NonNull Promise promise) {
        // Adds the users to one friend group and resolves an XFriendResult map per returned
        // result.
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < identifiers.size(); i++) {
            users.add(identifiers.getString(i));
        }

        TIMFriendshipManagerExt.getInstance().addFriendsToFriendGroup(groupName, users, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("addFriendsToFriendGroup", "addFriendsToFriendGroup failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                Log.i("addFriendsToFriendGroup", "success");
                List<XFriendResult> results = new ArrayList<>();
                for (int i = 0; i < timFriendResults.size(); i++) {
                    results.add(new XFriendResult(timFriendResults.get(i)));
                }
                promise.resolve(TIMEntity.getList(results));
            }
        });
    }

    /**
     * 给好友从分组中移除
     *
     * @param groupName,identifiers
     * @param promise
     */
    @ReactMethod
    private void delFriendsFromFriendGroup(@NonNull String groupName, @NonNull ReadableArray identifiers, final @NonNull Promise promise) {

        // Removes the users from one friend group and resolves an XFriendResult map per returned
        // result.
        List<String> users = new ArrayList<String>();
        for (int i = 0; i < identifiers.size(); i++) {
            users.add(identifiers.getString(i));
        }
        TIMFriendshipManagerExt.getInstance().delFriendsFromFriendGroup(groupName, users, new TIMValueCallBack<List<TIMFriendResult>>() {

            @Override
            public void onError(int code, String desc) {
                Log.e("delFromFriendGroup", "delFriendsFromFriendGroup failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                Log.i("delFromFriendGroup", "success");
                List<XFriendResult> results = new ArrayList<>();
                for (int i = 0; i < timFriendResults.size(); i++) {
                    results.add(new XFriendResult(timFriendResults.get(i)));
                }
                promise.resolve(TIMEntity.getList(results));

            }
        });
    }

    /**
     * 修改好友分组名称
     *
     * @param groupName,newName
     * @param promise
     */
    @ReactMethod
    private void renameFriendGroupName(@NonNull String groupName, @NonNull String newName, final @NonNull Promise promise) {
        // Renames groupName to newName and resolves true, or rejects with the SDK code.
        TIMFriendshipManagerExt.getInstance().renameFriendGroupName(groupName, newName, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("delFromFriendGroup", "delFriendsFromFriendGroup failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess() {
                Log.i("delFromFriendGroup", "success");
                promise.resolve(true);
            }
        });
    }

    /**
     * 获取好友分组
     *
     * @param groupNames
     * @param promise
     */
    @ReactMethod
    private void getFriendGroups(@Nullable ReadableArray groupNames, final @NonNull Promise promise) {
        List<String> groups = new ArrayList<String>();
        // groupNames may be null; the loop condition then adds nothing, and an empty list is sent.
        for (int i = 0; groupNames != null && i < groupNames.size(); i++) {
            groups.add(groupNames.getString(i));
        }

        TIMFriendshipManagerExt.getInstance().getFriendGroups(groups, new TIMValueCallBack<List<TIMFriendGroup>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getFriendGroups", "getFriendGroups failed: " + code + " desc" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(List<TIMFriendGroup> timFriendGroups) {
                Log.i("getFriendGroups", "success");
                List<XFriendGroup> groups = new ArrayList<>();
                for (int i = 0; i < timFriendGroups.size(); i++) {
                    groups.add(new XFriendGroup(timFriendGroups.get(i)));
                }
                promise.resolve(TIMEntity.getList(groups));
            }
        });
    }

    /**
     * [获取好友]
     * @param promise
     */
    @ReactMethod
    private void getFriends(@NonNull final Promise promise) {
        // Reads friends synchronously from TIMFriendshipProxy with no callback; init turns on
        // friendship storage in its user config.
        List<TIMUserProfile> users = TIMFriendshipProxy.getInstance().getFriends();
        List<XUserProfile> friends = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            friends.add(new XUserProfile(users.get(i)));
        }
        promise.resolve(TIMEntity.getList(friends));
    }


    /**
     * [根据id返回好友]
     *
     * @param identifiers
     * @param promise
     */
    @ReactMethod
    private void getFriendsById(ReadableArray identifiers, @NonNull final Promise promise) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < identifiers.size(); i++) {
            ids.add(identifiers.getString(i));
        }
        // Looks the ids up synchronously in TIMFriendshipProxy and resolves the profiles it
        // returns.
        List<TIMUserProfile> users = TIMFriendshipProxy.getInstance().getFriendsById(ids);
        List<XUserProfile> friends = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            friends.add(new XUserProfile(users.get(i)));
        }
        promise.resolve(TIMEntity.getList(friends));
    }

    /**
     * [返回未决]
     * @param promise
     */
    @ReactMethod
    public void getFutureFriends(int startIndex, int pageSize, ReadableMap params, @NonNull final Promise promise) {
        // Builds the future-friend meta from params and passes startIndex and pageSize through,
        // with null as the third argument; resolves the wrapped result.
        TIMFriendFutureMeta timFriendFutureMeta = TIMEntity.getTIMEneity(TIMFriendFutureMeta.class, params);
        TIMFriendshipManagerExt.getInstance().getFutureFriends(startIndex, pageSize, null, timFriendFutureMeta, new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getFutureFriends", "code " + code + "desc：" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(TIMGetFriendFutureListSucc succ) {
                Log.i("getFutureFriends", "onSuccess");
                XGetFriendFutureListSucc result = new XGetFriendFutureListSucc(succ);
                promise.resolve(result.getMap());
            }
        });
    }

    /**
     * [删除本地消息]
     *
     * @param params
     * @param promise
     */
    @ReactMethod
    private void deleteLocalMessage(@NonNull ReadableMap params, final @NonNull Promise promise) {
        XConversation conv = TIMEntity.getTIMEneity(XConversation.class, params);
        TIMConversation conversation;
        conversation = timManager.getConversation(CONVERSATION_TYPES.valueof(conv.type), conv.receiverId);
        // Clears all of mapLocalMessage, not just this conversation's entries.
        mapLocalMessage.clear();
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // Fetches up to Integer.MAX_VALUE messages with no anchor, then removes each one locally.
        // Resolves true without checking any remove result.
        ext.getMessage(Integer.MAX_VALUE  , null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("getLocalMessage onError", "get message failed. code: " + code + " errmsg: " + desc);
                promise.reject(String.valueOf(code), desc);

            }
            @Override
            public void onSuccess(List<TIMMessage> list) {
                for (TIMMessage message : list) {
                    TIMMessageExt ext = new TIMMessageExt(message);
                    ext.remove();
                }
                promise.resolve(true);
            }
        });
    }

    /**
     * 删除会话及其本地消息
     *
     * @param params
     * @param promise
     */
    @ReactMethod
    private void deleteConversation(@NonNull ReadableMap params, final @NonNull Promise promise) {
        XConversation conv = TIMEntity.getTIMEneity(XConversation.class, params);
        // Deletes the conversation and its local messages, resolving the SDK's boolean result
        // synchronously.
        promise.resolve(TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(CONVERSATION_TYPES.valueof(conv.type), conv.receiverId));
    }

    @ReactMethod
    private void getOfflinePushSettings(final @NonNull Promise promise) {
        // Resolves the account's offline push settings wrapped in XOfflinePushSettings.
        timManager.getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("getOfflinePushSettings", "code " + code + "desc：" + desc);
                promise.reject(String.valueOf(code), desc);
            }

            @Override
            public void onSuccess(TIMOfflinePushSettings timOfflinePushSettings) {
                Log.i("getOfflinePushSettings", "onSuccess");
                XOfflinePushSettings settings = new XOfflinePushSettings(timOfflinePushSettings);
                promise.resolve(settings.getMap());
            }
        });
    }

    /**
     * 配置离线消息推送
     *
     * @param params
     */
    @ReactMethod
    public void configOfflinePushSettings(ReadableMap params) {
        // Applies push settings without a promise, so JavaScript gets no result. A sound field
        // holding the literal text null is skipped, and any other value is parsed as a Uri.
        XOfflinePushSettings settings = TIMEntity.getTIMEneity(XOfflinePushSettings.class, params);
        TIMOfflinePushSettings setting = new TIMOfflinePushSettings();
        setting.setEnabled(settings.enabled);
        if (!settings.c2cMsgRemindSound.equals("null")) {
            setting.setC2cMsgRemindSound(Uri.parse(settings.c2cMsgRemindSound));
        }
        if (!settings.groupMsgRemindSound.equals("null")) {
            setting.setGroupMsgRemindSound(Uri.parse(settings.groupMsgRemindSound));
        }
        timManager.setOfflinePushSettings(setting);
    }

    public void setOfflinePushSettings() {
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        Log.d("setOfflinePushSettings ", "isEnabled" + settings.isEnabled());
        timManager.setOfflinePushSettings(settings);
        Log.d("setOfflinePushSettings ", "success");
    }


    @ReactMethod
    public void saveImage(ReadableMap options, final Promise promise) {
        // Parses the options, then copies the image on a new thread so the file work stays off the
        // calling thread. Resolves the boolean from saveImageToPhotos and never rejects.
        final XElemImageViewObject imageViewObject = TIMEntity.getTIMEneity(XElemImageViewObject.class, options);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = saveImageToPhotos(reactApplicationContext, imageViewObject);
                promise.resolve(success);
            }
        }).start();
    }

    /**
     * 下载图片消息中指定类型的图片到本地缓存
     *
     * @param messageId 消息id
     * @param promise
     */
    @ReactMethod
    public void loadImageBase64Data(String messageId, final Integer type, final Promise promise) {
        // Finds an image message loaded through getLocalMessage and resolves an
        // XElemImageViewObject for the variant whose TIM_IMAGE_TYPE value equals type. It uses a
        // cached file, the sender's own file, or a fresh download into the cache.
        Log.d("downLoadPicFromInternet", messageId);
        final TIMMessage message = mapLocalMessage.get(messageId);
        if (message == null) {
            promise.reject("0", "消息无效");
            return;
        }
        // elemCount is read once, before the loop starts.
        for (int i = 0, elemCount = message.getElementCount(); i < elemCount; i++) {
            TIMElem elem = message.getElement(i);
            TIMElemType elemType = elem.getType();
            // A fresh XMessage per element; its image paths are updated in place and sent to
            // JavaScript only after a download.
            final XMessage msg = new XMessage(message);
            switch (elemType) {
                case Text:
                    break;
                case Image:
                    final TIMImageElem imageElem = (TIMImageElem) elem;
                    List<TIMImage> imgs = imageElem.getImageList();
                    // Each variant from getImageList is handled in turn; a variant that is neither
                    // cached nor requested is skipped.
                    for (final TIMImage image : imgs) {
                        Log.d("TIMImage", "image type: " + image.getType() + " image size " + image.getSize() + " image height " + image.getHeight() + " image width " + image.getWidth());
                        // The suffix is the text after the last dot of the local path, so pic.png
                        // gives png. A path with no dot yields the whole path, since lastIndexOf
                        // returns -1 and substring then starts at 0.
                        String suffix = imageElem.getPath().substring(imageElem.getPath().lastIndexOf(".") + 1);
                        String uuid = image.getUuid();
                        // Layout is xmData/image/<identifier>/<peer>/<getNormalYMDTime of
                        // ms>/<uuid>.<suffix>. Unlike sound paths, the peer is used as is rather
                        // than passed through stringToMD5.
                        String ipath = String.format("xmData/image/%s/%s/%s/%s.%s", identifier, message.getConversation().getPeer(), XMessageListener.getNormalYMDTime(message.timestamp() * 1000), uuid, suffix);
                        ipath = FileUtil.getCacheFilePath(ipath);
                        // The folder is created before the existence check, so it exists even when
                        // nothing is downloaded.
                        String fileDir = ipath.substring(0, ipath.lastIndexOf("/"));
                        FileUtil.createDirectory(fileDir);
                        final String imagePath = ipath;
                        Log.i("onNewMessages imagePath", imagePath);
                        // A cached variant only updates the matching XElemImageObject's filePath.
                        // It resolves when this variant is the requested type; otherwise the loop
                        // moves to the next variant without downloading.
                        if (FileUtil.isFileExist(imagePath)) {
                            boolean isMatch = false;
                            for (XElem xElem : msg.elems) {
                                if (!(xElem instanceof XElemImage)) continue;
                                XElemImage ximage = (XElemImage) xElem;
                                for (XElem image1 : ximage.imageList) {
                                    XElemImageObject xImage = (XElemImageObject) image1;
                                    // The SDK image type is mapped to the bridge value with
                                    // TIM_IMAGE_TYPE.valueOf before comparing.
                                    if (xImage.type != TIM_IMAGE_TYPE.valueOf(image.getType()).value)
                                        continue;
                                    xImage.filePath = imagePath;
                                    if (TIM_IMAGE_TYPE.valueOf(image.getType()).value == type) {
                                        XElemImageViewObject viewObject = new XElemImageViewObject(image, imageElem.getImageFormat(), messageId, msg.conversation, imagePath);
                                        promise.resolve(viewObject.getMap());
                                        return;
                                    }
                                    isMatch = true;
                                    break;
                                }
                                if (isMatch) break;
                            }
                            continue;
                        }
                        // A variant that is not cached is fetched only when it is the requested
                        // type.
                        if (TIM_IMAGE_TYPE.valueOf(image.getType()).value == type) {
                            // When the element still has a readable local file, as for an image
                            // sent from this device, that file is returned marked ORIGIN whatever
                            // type was asked for, and nothing is downloaded.
                            if (imageElem.getPath() != null && imageElem.getPath().length() > 0 && FileUtil.isFileExist(imageElem.getPath())) {
                                XElemImageViewObject ximage = new XElemImageViewObject(image, imageElem.getImageFormat(), messageId, msg.conversation, imageElem.getPath());
                                ximage.type = TIM_IMAGE_TYPE.ORIGIN.value;
                                promise.resolve(ximage.getMap());
                                continue;
                            }

                            // Downloads the variant to imagePath; a failure rejects with the SDK
                            // code as a string.
                            image.getImage(imagePath, new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e("TIMImageElem", "getImage failed. code: " + code + " errmsg: " + desc);
                                    promise.reject(Integer.valueOf(code).toString(), desc);
                                }

                                @Override
                                public void onSuccess() {
                                    boolean isMatch = false;

                                    //图片下载成功后，更新对应类型图片的本地路径并通知
                                    for (XElem xElem : msg.elems) {
                                        if (!(xElem instanceof XElemImage)) continue;
                                        XElemImage ximage = (XElemImage) xElem;

                                        for (XElem timg : ximage.imageList) {
                                            XElemImageObject xImage = (XElemImageObject) timg;

                                            // Matches on the requested type, which equals this
                                            // variant's type after the check above. It updates
                                            // that filePath and emits TIM.newMessage with the
                                            // updated message before resolving.
                                            if (xImage.type != type) continue;
                                            xImage.filePath = imagePath;
                                            isMatch = true;
                                            sendEvent("TIM.newMessage", msg.getMap());
                                            break;
                                        }
                                        if (isMatch) break;
                                    }
                                    XElemImageViewObject ximage = new XElemImageViewObject(image, imageElem.getImageFormat(), messageId, msg.conversation, imagePath);
                                    promise.resolve(ximage.getMap());
                                }
                            });
                        }
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 将图片保存至本地相册
     *
     * @param context
     * @param imageViewObject
     * @return
     */
    private boolean saveImageToPhotos(Context context, XElemImageViewObject imageViewObject) {
        // Copies the file to a fixed folder under the external storage root, inserts that copy
        // into MediaStore, and asks the media scanner to index it. Returns false on copy failures
        // or when insertion throws FileNotFoundException.
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Boohee";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates a single level, which is enough here because the parent is the storage
            // root; its result is not checked.
            appDir.mkdir();
        }
        // Files are named by the current time in milliseconds with a .jpg suffix whatever the
        // source format, for example 123456789.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try (FileInputStream fin = new FileInputStream(imageViewObject.filePath)) {
            // The buffer is sized by available(), which for a local FileInputStream is the
            // remaining byte count, and is filled with a single read.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(buffer);
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage can throw FileNotFoundException; the method then returns false even
            // though the copy was already written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // 最后通知图库更新
        try {
            // Any scan failure is swallowed, so the result stays true once insertion has
            // succeeded.
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, null, null);
        } catch (Exception e) {

        }
        return true;
    }


    /**
     * 获取网络图片资源
     *
     * @param URL
     * @return
     */
    public final static Bitmap returnBitMap(String URL) {
        // Downloads and decodes an image over HttpURLConnection on the calling thread, so it
        // cannot run on the Android main thread. Returns null for a malformed URL, an I/O error,
        // or data BitmapFactory cannot decode.
        URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new URL(URL);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            // 获得数据流，不使用缓冲直接转换
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 清除通知
     */
    @ReactMethod
    private void canclerNotification() {
        // Hands clearing to PushUtil's singleton reset; nothing is returned to JavaScript.
        PushUtil.getInstance().reset();
    }


    @ReactMethod
    public void setMuteConversationList(ReadableArray list, @NonNull Promise promise) {
        // Replaces the contents of the static PushUtil.muteConversationList: ids missing from the
        // new array are dropped, and an empty array empties the list.
        PushUtil.muteConversationList.clear();
        for (int i = 0; i < list.size(); i++) {
            PushUtil.muteConversationList.add(list.getString(i));
        }
        promise.resolve(true);
    }

    @ReactMethod
    public void setForegroundNotificationCompat(Integer time, Promise promise) {
        // Swaps the static value and resolves the previous one: with 0 stored, calling with 5
        // stores 5 and resolves 0.
        Integer result = PushUtil.ForegroundNotificationCompat;
        PushUtil.ForegroundNotificationCompat = time;
        promise.resolve(result);
    }


    /**
     * Returns TAG, so JavaScript finds this module as NativeModules.TIMNative.
     */
    @Override
    public String getName() {
        //RN 原生类的名字，主要用于JS端的标记
        return TAG;
    }


}
