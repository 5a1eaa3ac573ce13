package com.tencent.tac.messaging;

import com.tencent.tac.messaging.type.NotificationActionType;

/**
 * Notification data built inside this package. Both constructors always set text, so getText never
 * returns null.
 */
public class TACNotification {
    
    private long msgId;
    private String activity;
    private TACMessagingText text;
    /**
     * Holds one of the NOTIFICATION_ACTION_* codes, 1 to 4. The handle-type constants reuse the
     * same ints (for example, 2 is both ACTION_URL and DELETED_TYPE), so do not mix the two sets.
     */
    private int actionType;

    /**
     * A task needs to take this action when the user starts an Activity for the notification.
     */
    public static final int NOTIFICATION_ACTION_ACTIVITY = 1;

    /**
     * A task needs to take this action when the user opens a URL for the notification.
     */
    public static final int NOTIFICATION_ACTION_URL = 2;

    /**
     * A task needs to take this action when the user starts an Intent for the notification.
     */
    public static final int NOTIFICATION_ACTION_INTENT = 3;

    /**
     * A task needs to take this action when the user open another app for the notification.
     */
    public static final int NOTIFICATION_ACTION_PACKAGE = 4;

    /**
     * A task needs to take this action when the message has been clicked.
     */
    public static final int NOTIFICATION_CLICKED_TYPE = 0;

    /**
     * A task needs to take this action when the message has been deleted.
     */
    public static final int NOTIFICATION_DELETED_TYPE = 2;

    /**
     * A task needs to take this action when the message's download has been canceled.
     */
    public static final int NOTIFICATION_DOWNLOAD_CANCEL_TYPE = 6;

    /**
     * A task needs to take this action when the message's download has been downloaded.
     */
    public static final int NOTIFICATION_DOWNLOAD_TYPE = 5;

    /**
     * A task needs to take this action when the message's open has been canceled.
     */
    public static final int NOTIFICATION_OPEN_CANCEL_TYPE = 4;

    /**
     * A task needs to take this action when the message has been opened.
     */
    public static final int NOTIFICATION_OPEN_TYPE = 3;

    TACNotification(String title, String content, String customContent, String activity, long msgId , int actionType) {
        this.text = new TACMessagingText(title, content, customContent);
        this.activity = activity;
        this.msgId = msgId;
        this.actionType = actionType;
    }

    /**
     * Leaves msgId at 0, activity null and actionType 0, so getNotificationActionType returns
     * null.
     */
    TACNotification(String title, String content, String customContent) {
        this.text = new TACMessagingText(title, content, customContent);
    }

    /**
     * Get message's id
     *
     * @return the value of the message's id.
     */
    public long getId(){ return this.msgId; }

    /**
     * Get message's activity
     *
     * @return the value of message's activity.
     */
    public String getActivity() { return this.activity; }

    /**
     * Get message's actionType include
     * {@link #NOTIFICATION_ACTION_ACTIVITY} {@link #NOTIFICATION_ACTION_URL}
     * {@link #NOTIFICATION_ACTION_INTENT} {@link #NOTIFICATION_ACTION_PACKAGE}
     *
     * @return the value of the message's actionType.
     */
    public NotificationActionType getNotificationActionType() {
        // Returns null for any code outside 1 to 4.
        return toActionType(actionType);
    }

    /**
     * Get notification text
     *
     * @return notification text
     */
    public TACMessagingText getText() { return text; }

    @Override
    public String toString() {
        return "TACNotification [msgId=" + msgId + ", title=" + text.getTitle() + ", content=" + text.getContent()
                + ", customContent=" + text.getCustomContent() + ", activity="+ activity +", notificationActionType"+ actionType +"]";
    }

    /**
     * Each case constant must keep the same number as the matching NotificationActionType code.
     * Change both together.
     */
    private NotificationActionType toActionType(int type) {
        switch (type) {
            case NOTIFICATION_ACTION_ACTIVITY:
                return NotificationActionType.ACTION_START_ACTIVITY;

            case NOTIFICATION_ACTION_URL:
                return NotificationActionType.ACTION_OPEN_BROWSER;

            case NOTIFICATION_ACTION_INTENT:
                return NotificationActionType.ACTION_START_INTENT;

            case NOTIFICATION_ACTION_PACKAGE:
                return NotificationActionType.ACTION_OPEN_APPLICATION;

            // Unknown codes, including the default 0, map to null.
            default:
                return null;
        }
    }
}
