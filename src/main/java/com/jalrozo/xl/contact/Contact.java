/*
 * One address-book contact: a name and a phone number set at construction, with no accessors in
 * this class.
 */
package com.jalrozo.xl.contact;

import com.jalrozo.timchat.entity.TIMEntity;

/**
 * 通讯录联系人
 */
public class Contact extends TIMEntity {
    private String name;
    private String phoneNumber;

    public Contact(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
