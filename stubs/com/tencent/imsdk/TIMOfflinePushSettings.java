// Stand-in for Tencent IM SDK 3.x (not served): an account's offline push settings, kept on the server.
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushSettings {
    private boolean enabled = true;
    private Uri c2cMsgRemindSound;
    private Uri groupMsgRemindSound;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setC2cMsgRemindSound(Uri sound) {
        c2cMsgRemindSound = sound;
    }

    public Uri getC2cMsgRemindSound() {
        return c2cMsgRemindSound;
    }

    public void setGroupMsgRemindSound(Uri sound) {
        groupMsgRemindSound = sound;
    }

    public Uri getGroupMsgRemindSound() {
        return groupMsgRemindSound;
    }

    /** Takes the given settings; a sound left unset stays as it was. */
    void update(TIMOfflinePushSettings given) {
        enabled = given.enabled;
        if (given.c2cMsgRemindSound != null) {
            c2cMsgRemindSound = given.c2cMsgRemindSound;
        }
        if (given.groupMsgRemindSound != null) {
            groupMsgRemindSound = given.groupMsgRemindSound;
        }
    }
}
