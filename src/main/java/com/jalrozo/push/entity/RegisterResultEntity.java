/*
 * Carries a registration result; getMap emits it under the keys errCode and Token, capital T
 * included.
 */
package com.jalrozo.push.entity;

public class RegisterResultEntity extends PushEntity {


    private int errCode;
    private String Token;

    public RegisterResultEntity(String type, int errCode, String token){
        this.errCode = errCode;
        this.Token = token;
        this.XMPushReceiveType = type;
    }

}
