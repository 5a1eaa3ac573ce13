/*
 * General outcome holder with a success flag, an error code and a description. Each constructor
 * sets only its own fields; the rest stay false, 0 or null.
 */
package com.jalrozo.timchat.entity;

public class XResult extends TIMEntity {
    /***
     * 成功或失败的状态
     */
    boolean success;

    /**
     * Error code; stays 0 unless a code-taking constructor is used.
     */
    int code;

    /**
     * 失败时的错误信息
     */
    String desc;

    public XResult(boolean success) {
        this.success = success;
    }

    /**
     * Only the code is set, so success stays false.
     */
    public XResult(int code){
        this.code = code;
    }

    public XResult(boolean success, String desc) {
        this.success = success;
        this.desc = desc;
    }

    /**
     * Only the description is set, so success stays false and code 0.
     */
    public XResult(String desc){
        this.desc = desc;
    }

    public XResult(boolean success, int code, String desc) {
        this.success = success;
        this.code = code;
        this.desc = desc;
    }

}
