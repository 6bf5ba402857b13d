/*
 * Holds process-wide static settings for an embedded web customer-service chat. These are a shared
 * WebView and Context, a file-provider authority, flag and value pairs for request options,
 * appearance choices and two service base URLs.
 */
package kf.webview.config;

import android.content.Context;
import android.webkit.WebView;

import com.example.weblibrary.Bean.TitleTheme;

public class KfConfig {
    public static WebView webView;
    public static Context mContext;

    //文件提供者
    public static String PACKAGE_NAME = "com.example.weblibrary";
    public static String fileProviderSuffix = ".KFFileProvider";
    /**
     * Computed once when the class loads, so assigning PACKAGE_NAME or fileProviderSuffix later
     * does not change this authority.
     */
    public static String fileProviderAuthority = PACKAGE_NAME + fileProviderSuffix;
    /**
     * Each boolean flag here pairs with the string value of the same prefix below.
     */
    public static boolean optionFlag = false;
    public static boolean stateFlag;
    public static boolean extraFlag = false;
    public static boolean customFlag = false;
    public static String arg = "";
    public static String paramValue = "";
    public static String extraValue = "";
    public static String customValue = "";
    public static String sdkName = "53SDK";
    public static String optionValue = "";
    public static String stateValue = "";

    //外部接口 外部可以根据需求配置
    public static int statusBarColor = 0;
    public static boolean styleFlag = true;
    public static int backgroundColor = 0;
    public static int modeValue;
    public static int styleMode = 1;
    /**
     * Defaults to the white title theme unless outside code assigns another.
     */
    public static TitleTheme titleTheme = TitleTheme.white;


    public static String baseUrl = "https://newsaas.53kf.com/saas";
    public static String sdkUrl = "https://kfsdk.53kf.com";
}
