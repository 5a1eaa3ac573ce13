package com.tencent.tac.messaging.type;

/**
 * The describe strings are the values sent in the "channel" extra of the callback broadcasts.
 */
public enum PushChannel {

    /**
     * XINGE channel.
     */
    XINGE("xinge"),

    /**
     * HUAWEI channel.
     */
    HUAWEI("huawei"),

    /**
     * MEIZU channel.
     */
    MEIZU("meizu"),

    /**
     * XIAOMI channel.
     */
    XIOAMI("xiaomi");

    private String describe;

    PushChannel(String describe) {
        this.describe = describe;
    }

    /**
     * The channel's describe
     *
     * @return the value of channel's describe.
     */
    public String getDescribe() {
        return describe;
    }
}
