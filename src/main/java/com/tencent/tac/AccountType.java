package com.tencent.tac;

/** The kind of account a user registers with. */
public enum AccountType {
    PHONE, EMAIL, WECHAT, QQ, CUSTOM
}
