/*
 * Holds the app's custom permission names as constants, so code can use them without repeating
 * literal strings.
 */
package com.jalrozo.xl;

public final class Manifest {
    public static final class permission {
        /**
         * 默认接收推送的权限
         */
        public static final String C2D_MESSAGE = "com.jalrozo.xl.permission.C2D_MESSAGE";
        /**
         * 小米推送的接收权限
         */
        public static final String MIPUSH_RECEIVE = "com.jalrozo.xl.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE = "com.jalrozo.xl.push.permission.MESSAGE";
    }
}
