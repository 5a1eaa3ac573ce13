// Stand-in for QCloud core's string utilities (com.tencent.qcloud.core.util).
package com.tencent.qcloud.core.util;

public class QCloudStringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
