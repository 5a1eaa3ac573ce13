// Stand-in for the Kernal ID-card SDK's licence request (kernal.idcard.android.AuthParameterMessage).
package kernal.idcard.android;

public class AuthParameterMessage {
    public String devcode;
    public String sn;
}
