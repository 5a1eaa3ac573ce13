package com.tencent.tac.messaging.type;

/**
 * Codes 0 and 2 are the action types that TACMessagingXGReceiver treats as clicked and deleted.
 */
public enum NotificationHandleType {
    /**
     * A task needs to take this action when the notification has been clicked.
     */
    ACTION_CLICKED(0),

    /**
     * A task needs to cancel this action when the notification has been canceled .
     */
    ACTION_CANCEL(2);

    int code;

    NotificationHandleType(int code) {
        this.code = code;
    }

    /**
     * Get code
     *
     * @return The notification's handle type
     */
    public int getCode() {
        return code;
    }
}
