// Stand-in for the maker's base library (libbasecoreui): the values the privacy pages show.
package com.zaltabex.libbasecoreui.constants;

public final class PrivacyConstantsUtils {
    public static String appName;
    public static String companyName;
    public static String vipContent;
    public static String vipDesc;
    public static String applicationId;
    public static String channelId;

    public enum ProtocolType { PRIVACY }

    private PrivacyConstantsUtils() {
    }
}
