// Stand-in for the MID SDK's utilities (com.tencent.mid.util): a valid device id is 40 hex digits.
package com.tencent.mid.util;

public class Util {
    public static boolean isMidValid(String mid) {
        return mid != null && mid.matches("[0-9a-f]{40}");
    }
}
