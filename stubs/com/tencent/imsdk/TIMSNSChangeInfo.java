// Stand-in for Tencent IM SDK 3.x (not served): one change a friendship system notice tells of.
package com.tencent.imsdk;

public class TIMSNSChangeInfo {
    private final String identifier;
    private final String wording;
    private final String source;
    private final String nickName;

    TIMSNSChangeInfo(String identifier, String wording, String source, String nickName) {
        this.identifier = identifier;
        this.wording = wording;
        this.source = source;
        this.nickName = nickName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getWording() {
        return wording;
    }

    public String getSource() {
        return source;
    }

    public String getRemark() {
        return "";
    }

    public String getNickName() {
        return nickName;
    }
}
