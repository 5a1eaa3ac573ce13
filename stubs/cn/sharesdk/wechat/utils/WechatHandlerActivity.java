// Stand-in for ShareSDK's WeChat entry activity: the activity WeChat starts, with the hooks for messages WeChat shows
// or asks for. ShareSDK's own WeChat platform is not used here (its React Native package is a stand-in with no modules).
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }
}
