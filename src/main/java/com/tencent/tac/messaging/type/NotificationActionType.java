package com.tencent.tac.messaging.type;

/**
 * Codes 1 to 4 equal TACNotification.NOTIFICATION_ACTION_*. TACNotification.toActionType depends
 * on that match, so keep them aligned.
 */
public enum NotificationActionType {

    /**
     * A task needs to take this action when the user starts an Activity for the notification.
     */
    ACTION_START_ACTIVITY(1),

    /**
     * A task needs to take this action when the user opens a URL for the notification.
     */
    ACTION_OPEN_BROWSER(2),

    /**
     * A task needs to take this action when the user starts an Intent for the notification.
     */
    ACTION_START_INTENT(3),

    /**
     * A task needs to take this action when the user open another app for the notification.
     */
    ACTION_OPEN_APPLICATION(4);

    private int code;

    NotificationActionType(int code) {
        this.code = code;
    }

    /**
     * Get code
     *
     * @return The notification's type of action
     */
    public int getCode() {
        return code;
    }
}
