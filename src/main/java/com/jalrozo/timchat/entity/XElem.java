/*
 * Base element whose only field is the numeric message type, shared by all element kinds.
 */
package com.jalrozo.timchat.entity;

public class XElem extends TIMEntity {
    public Integer type;

    public Integer getType() {
        return type;
    }
}
