package com.tencent.tac.messaging.type;

/**
 * getCode returns 1 for NOTIFICATION and 2 for MESSAGE.
 */
public enum MessageType {

    /**
     * Notification type
     */
    NOTIFICATION(1),

    /**
     * Message type
     */
    MESSAGE(2);

    private int code;

    MessageType(int code) {
        this.code = code;
    }

    /**
     * Get code
     *
     * @return The type of message
     */
    public int getCode() {
        return code;
    }
}
