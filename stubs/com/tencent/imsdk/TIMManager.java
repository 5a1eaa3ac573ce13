// Stand-in for Tencent IM SDK 3.x (not served): the SDK's entry on the device. One account is signed in at a time;
// what reaches it goes to the message listeners at once, what reached it while signed out goes to them at sign-in.
// A message from someone else that reaches it while the app is in the background (no activity started) also goes
// to the offline push listener, unless the account turned offline push off. init starts the SDK afresh in the
// app's process: message listeners added before it are dropped.
package com.tencent.imsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMOfflinePushListener offlinePushListener;
    private TIMUserConfig userConfig = new TIMUserConfig();
    volatile String loginUser;
    private Context context;
    private int startedActivities;
    private volatile boolean background;

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        this.context = context.getApplicationContext();
        IMServer.files = new File(this.context.getFilesDir(), "imsdk-server");
        messageListeners.clear();
        loginUser = null;
        background = false;
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                background = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities = Math.max(0, startedActivities - 1);
                background = startedActivities == 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return config.appId > 0;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /** Nothing changes a message after it arrived here, so update listeners are kept for nothing. */
    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
    }

    /** The server checks a signature's form only: both the identifier and the signature must be given. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (context == null) {
            cb.onError(6013, "the SDK is not initialised");
        } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            cb.onError(70001, "no identifier or signature");
        } else {
            IMServer.call(cb, () -> {
                IMServer.accounts.computeIfAbsent(identifier, IMServer.Account::new);
                loginUser = identifier;
            });
        }
    }

    public void logout(TIMCallBack cb) {
        loginUser = null;
        cb.onSuccess();
    }

    public String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack cb) {
        synchronized (IMServer.class) {
            IMServer.self().pushToken = token;
        }
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /** The signed-in account's conversation (made on first use); none of the Invalid kind. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (IMServer.class) {
            return type == TIMConversationType.Invalid ? null
                    : loginUser == null ? new TIMConversation(type, peer) : IMServer.self().conversation(type, peer);
        }
    }

    public void getOfflinePushSettings(TIMValueCallBack<TIMOfflinePushSettings> cb) {
        IMServer.call(cb, () -> {
            TIMOfflinePushSettings copy = new TIMOfflinePushSettings();
            copy.update(IMServer.self().pushSettings);
            return copy;
        });
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        synchronized (IMServer.class) {
            IMServer.self().pushSettings.update(settings);
        }
    }

    /** Gives what reached the signed-in account to the listeners. */
    void deliverArrived() {
        List<TIMMessage> arrived;
        List<TIMOfflinePushNotification> notifications = new ArrayList<>();
        synchronized (IMServer.class) {
            if (loginUser == null || IMServer.self().arrived.isEmpty()) {
                return;
            }
            IMServer.Account me = IMServer.self();
            arrived = new ArrayList<>(me.arrived);
            me.arrived.clear();
            for (TIMMessage msg : arrived) {
                if (background && !msg.self && me.pushSettings.isEnabled()) {
                    notifications.add(new TIMOfflinePushNotification(msg, me.pushSettings));
                }
            }
        }
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(arrived)) {
                break;
            }
        }
        for (TIMMessage msg : arrived) {
            for (TIMElem elem : msg.elems) {
                if (elem instanceof TIMSNSSystemElem && userConfig.friendshipProxyListener != null) {
                    userConfig.friendshipProxyListener.OnAddFriendReqs(((TIMSNSSystemElem) elem).getChangeInfoList());
                }
            }
        }
        for (TIMOfflinePushNotification notification : notifications) {
            if (offlinePushListener != null) {
                offlinePushListener.handleNotification(notification);
            }
        }
    }
}
