// Stand-in for the maker's base library (libbasecoreui): the app's static configuration, filled by MyApplication.
package com.zaltabex.libbasecoreui.constants;

public final class AppConfigInfo {
    public static String APPLICATION_ID;
    public static String APP_COMPANY;
    public static boolean APP_DEBUG;
    public static String APP_NAME;
    public static String CHANNEL;
    public static int VERSION_CODE;
    public static String ALI_LOGIN_KEY;
    public static String WECHAT_APP_ID;
    public static String WECHAT_APP_SECRET;
    public static String BASE_DEBUG_URL;
    public static String BASE_RELEASE_URL;
    public static String HTTP_HOST;
    public static boolean isShowBuyAgreement;
    public static boolean isShowSubscribeAgreement;
    public static String SUBSCRIBE_AGREEMENT_URL;
    public static String PRIVACY_URL;
    public static String BUGLY_APPID;
    public static boolean offline;

    private AppConfigInfo() {
    }
}
