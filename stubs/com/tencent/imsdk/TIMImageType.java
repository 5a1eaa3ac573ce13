// Stand-in for Tencent IM SDK 3.x (not served): the sizes an image message carries.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
