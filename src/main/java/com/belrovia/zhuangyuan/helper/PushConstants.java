/*
 * Holds the fixed channel value that ends each WeChat login result sent to Unity.
 */
package com.belrovia.zhuangyuan.helper;

public class PushConstants {
    // 渠道号，随登录结果回传给Unity
    public static final String CHANNELID = "android";
}
