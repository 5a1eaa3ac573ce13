// Stand-in for the Kernal SDK demo's developer code holder (com.kernal.passport.sdk.utils.Devcode). The code comes
// with a licence the vendor issues for this app; none is issued here.
package com.kernal.passport.sdk.utils;

public class Devcode {
    public static String devcode = "";
}
