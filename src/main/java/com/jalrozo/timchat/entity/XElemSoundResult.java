/*
 * Reports a sound outcome: success with a file path, or failure with a code and message that
 * leaves success null.
 */
package com.jalrozo.timchat.entity;

public class XElemSoundResult extends XElem {
    Integer code;
    String message;
    Boolean success;
    String path;

    public XElemSoundResult(String path) {
        success = true;
        this.path = path;
    }

    public XElemSoundResult(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
}
