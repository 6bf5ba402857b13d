/*
 * Returns MAC address text chosen by API level. Below M it asks WifiManager for the connection's
 * address, from N upward it parses the output of the "ip addr" command, and on M itself it returns
 * "".
 */
package com.belrovia.zhuangyuan;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class MacAddressUtil {
    public String getMac(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getLocalMacAddressFromWifiInfo(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getMac();
        }
        return "";
    }

    /**
     * The result comes directly from WifiInfo; a null WifiManager or connection info is not
     * checked.
     */
    private String getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }


    /**
     * Trims each output line. A line containing "link/ether" with at least two space-separated
     * tokens contributes its second token, and several matches are joined with commas, for example
     * "t1,t2". Returns "" when nothing matches.
     */
    private String getMac() {
        String macSerial = "";
        String str = "";
        try {
            Process process = Runtime.getRuntime().exec("ip addr");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // str starts as "" so the loop runs at least once, and it ends when readLine returns
            // null at the end of the output.
            for (; null != str;) {
                str = input.readLine();
                if (str != null) {
                    str = str.trim();
                    if (str.indexOf("link/ether") != -1 && str.split(" ").length >= 2) {
                        if (macSerial.equals("")) {
                            macSerial = str.split(" ")[1];
                        } else {
                            macSerial = macSerial.concat(",").concat(str.split(" ")[1]);
                        }
                    }
                }
            }
            input.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }
}
