// Stand-in for ShareSDK's copy of WeChat's media message; the project uses it as a type only.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
