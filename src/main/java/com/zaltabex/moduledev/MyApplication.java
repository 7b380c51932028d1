/*
 * Feeds this build's constants into a shared base application and its library modules, and passes
 * app events on to five upload helpers. The overridden getters give the base class the host,
 * channel and debug flag. initNormalSdk copies BuildConfig values into static fields of
 * AppConfigInfo and PrivacyConstantsUtils and stores a JSON privacy payload. initThirdSdk starts
 * the user module and crash reporting, taking the crash app id from AppConfigInfo, so initAppInfo
 * must already have run for that field to hold this build's value.
 */
package com.zaltabex.moduledev;

import com.blankj.utilcode.util.GsonUtils;
import com.zaltabex.libbasecoreui.BaseApplication;
import com.zaltabex.libbasecoreui.constants.AppConfigInfo;
import com.zaltabex.libbasecoreui.constants.PrivacyConstantsUtils;
import com.zaltabex.libbasecoreui.upload.honor.HonorUploadUtils;
import com.zaltabex.libbasecoreui.upload.huawei.HuaweiUploadUtils;
import com.zaltabex.libbasecoreui.upload.oppo.OppoUploadUtils;
import com.zaltabex.libbasecoreui.upload.vivo.VivoUploadUtils;
import com.zaltabex.libbasecoreui.upload.xiaomi.XiaomiUploadUtils;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;
import com.zaltabex.module_user.utils.UserModuleInitUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends BaseApplication {
    @Override
    public String getHttpHost() {
        return BuildConfig.HTTP_HOST;
    }

    @Override
    public String getChannel() {
        return BuildConfig.FLAVOR;
    }

    @Override
    public int getDayNightMode() {
        // Fixed rather than read from BuildConfig, so every flavor reports the same mode.
        return 1;
    }

    @Override
    public boolean appIsDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public void initNormalSdk() {
        super.initNormalSdk();
        initAppInfo();
        initPrivacy();
    }

    @Override
    public void initThirdSdk() {
        super.initThirdSdk();
        UserModuleInitUtils.init(this);
        // The app id comes from AppConfigInfo, which initAppInfo fills from BuildConfig, not from
        // BuildConfig directly.
        CrashReport.initCrashReport(getApplicationContext(), AppConfigInfo.BUGLY_APPID, false);
    }

    private void initAppInfo() {
        AppConfigInfo.APPLICATION_ID = BuildConfig.APPLICATION_ID;
        AppConfigInfo.APP_COMPANY = BuildConfig.COMPANY_NAME;
        AppConfigInfo.APP_DEBUG = BuildConfig.DEBUG;
        AppConfigInfo.APP_NAME = BuildConfig.APP_NAME;
        AppConfigInfo.CHANNEL = BuildConfig.FLAVOR;
        AppConfigInfo.VERSION_CODE = BuildConfig.VERSION_CODE;
        AppConfigInfo.ALI_LOGIN_KEY = BuildConfig.ALI_LOGIN_KEY;
        AppConfigInfo.WECHAT_APP_ID = BuildConfig.WX_APP_ID;
        AppConfigInfo.WECHAT_APP_SECRET = BuildConfig.WX_APP_SECRET;
        AppConfigInfo.BASE_DEBUG_URL = "https://" + BuildConfig.HTTP_HOST + "/api/v1_test/";
        AppConfigInfo.BASE_RELEASE_URL = "https://" + BuildConfig.HTTP_HOST + "/api/v1/";
        AppConfigInfo.HTTP_HOST = BuildConfig.HTTP_HOST;
        AppConfigInfo.isShowBuyAgreement = false;
        AppConfigInfo.isShowSubscribeAgreement = false;
        AppConfigInfo.SUBSCRIBE_AGREEMENT_URL = "";
        AppConfigInfo.PRIVACY_URL = BuildConfig.PRIVACY_URL;
        AppConfigInfo.BUGLY_APPID = BuildConfig.BUGLY_APPID;
        AppConfigInfo.offline = BuildConfig.offline;
    }

    private void initPrivacy() {
        PrivacyConstantsUtils.appName = BuildConfig.APP_NAME;
        PrivacyConstantsUtils.companyName = BuildConfig.COMPANY_NAME;
        PrivacyConstantsUtils.vipContent = BuildConfig.VIP_CONTENT;
        PrivacyConstantsUtils.vipDesc = BuildConfig.VIP_BUY_DESC;
        PrivacyConstantsUtils.applicationId = BuildConfig.APPLICATION_ID;
        PrivacyConstantsUtils.channelId = BuildConfig.MARKET_ID;
        // Builds an object of the form {"permissionDescription": [...], "policyList": [...]} from
        // two JSON array strings; the SDK_DATA value "[]" yields an empty policyList.
        JsonObject webPrivacyData = new JsonObject();
        // JsonParser throws on malformed JSON, which would stop the rest of this method, including
        // both saves below.
        JsonElement permissionArr = new JsonParser().parse(BuildConfig.PERMISSION_DATA);
        webPrivacyData.add("permissionDescription", permissionArr);

        JsonElement sdkData = new JsonParser().parse(BuildConfig.SDK_DATA);
        webPrivacyData.add("policyList", sdkData);
        // Stored as a JSON string under a fixed key and rewritten on each call.
        MmkvUtils.save("WEB_PRIVACY_DATA", GsonUtils.toJson(webPrivacyData));
        // Set to true on every call, whatever value was stored before.
        MmkvUtils.save("LOGIN_OUT", true);
    }

    @Override
    public void onOpen() {
        // Every helper gets this application as its context; a throw from one skips the helpers
        // after it.
        OppoUploadUtils.getInstance().openAction(this);
        XiaomiUploadUtils.getInstance().openAction(this);
        VivoUploadUtils.getInstance().openAction(this);
        HonorUploadUtils.getInstance().openAction(this);
        HuaweiUploadUtils.getInstance().openAction(this);
    }

    @Override
    public void onPay(double money) {
        // The amount is passed unchanged to each helper, in the same order as onOpen.
        OppoUploadUtils.getInstance().payAction(this,money);
        XiaomiUploadUtils.getInstance().payAction(this,money);
        VivoUploadUtils.getInstance().payAction(this,money);
        HonorUploadUtils.getInstance().payAction(this,money);
        HuaweiUploadUtils.getInstance().payAction(this,money);
    }

    @Override
    public void onRegister() {
        OppoUploadUtils.getInstance().registerAction(this);
        XiaomiUploadUtils.getInstance().registerAction(this);
        VivoUploadUtils.getInstance().registerAction(this);
        HonorUploadUtils.getInstance().registerAction(this);
        HuaweiUploadUtils.getInstance().registerAction(this);
    }
}
