// Stand-in for the maker's base library (libbasecoreui), which cannot be had: only what MyApplication uses.
package com.zaltabex.libbasecoreui;

import android.app.Application;

import com.zaltabex.libbasecoreui.utils.MmkvUtils;

/**
 * onCreate runs initNormalSdk(); initThirdSdk() and onOpen() are run by the launcher activity once the
 * user has accepted the privacy policy.
 */
public abstract class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MmkvUtils.init(this);
        initNormalSdk();
    }

    public abstract String getHttpHost();

    public abstract String getChannel();

    public abstract int getDayNightMode();

    public abstract boolean appIsDebug();

    public void initNormalSdk() {
    }

    public void initThirdSdk() {
    }

    public abstract void onOpen();

    public abstract void onPay(double money);

    public abstract void onRegister();
}
