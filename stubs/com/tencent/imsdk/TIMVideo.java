// Stand-in for Tencent IM SDK 3.x (not served): a video (a type only here).
package com.tencent.imsdk;

public class TIMVideo {
}
