/*
 * Reads the device IMEI through the utilcode library's PhoneUtils.
 */
package com.belrovia.zhuangyuan.util;

public class PhoneUtils {
    // 需要 READ_PHONE_STATE 权限；无法读取时为空串
    public static String getIMEI() {
        return com.blankj.utilcode.util.PhoneUtils.getIMEI();
    }
}
