/*
 * Holds device identifier strings (imei, oaid, androId, mac, ua) that are set one at a time. Each
 * getter turns a null or empty value into "", so readers never receive null.
 */
package com.belrovia.zhuangyuan;

import android.text.TextUtils;

public class IdJsonBean {
    private String imei;
    private String oaid;
    private String androId;
    private String mac;
    private String ua;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAndroId(String androId) {
        this.androId = androId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getImei() {
        return TextUtils.isEmpty(imei) ? "" : imei;
    }

    public String getOaid() {
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    public String getAndroId() {
        return TextUtils.isEmpty(androId) ? "" : androId;
    }

    public String getMac() {
        return TextUtils.isEmpty(mac) ? "" : mac;
    }

    public String getUa(){ return TextUtils.isEmpty(ua) ? "" : ua;}
}
