/*
 * Carries an unregister result code, which getMap emits under the key code.
 */
package com.jalrozo.push.entity;

public class UnregisterResultEntity extends PushEntity {


    int code;
    public UnregisterResultEntity(String type, int code){
        this.code = code;
        this.XMPushReceiveType = type;
    }

}
