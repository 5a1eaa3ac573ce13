/*
 * Carries a tag bind or unbind result, which getMap emits under the keys code and tag.
 */
package com.jalrozo.push.entity;

public class TagResultEntity extends PushEntity {


    private int code;
    private String tag;

    public TagResultEntity(String type, int code, String tag){
        this.code = code;
        this.tag = tag;
        this.XMPushReceiveType = type;
    }

}
