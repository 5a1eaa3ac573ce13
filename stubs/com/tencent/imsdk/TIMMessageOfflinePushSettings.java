// Stand-in for Tencent IM SDK 3.x (not served): a message's own offline push settings, read by vendor push
// channels that the in-process IM does not reach; nothing here attaches them to a message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    public enum NotifyMode {
        Normal, Custom
    }

    public static class AndroidSettings {
        public void setTitle(String title) {
        }

        public void setNotifyMode(NotifyMode mode) {
        }
    }

    public static class IOSSettings {
        public void setBadgeEnabled(boolean enabled) {
        }
    }

    public void setEnabled(boolean enabled) {
    }

    public void setDescr(String descr) {
    }

    public void setExt(byte[] ext) {
    }

    public void setAndroidSettings(AndroidSettings settings) {
    }
}
