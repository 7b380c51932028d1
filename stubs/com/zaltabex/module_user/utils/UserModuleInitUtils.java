// Stand-in for the maker's user module (sign-in and VIP), a sign-in service that is not rebuilt.
package com.zaltabex.module_user.utils;

import android.app.Application;
import android.util.Log;

public final class UserModuleInitUtils {
    private UserModuleInitUtils() {
    }

    public static void init(Application application) {
        Log.i("UserModuleInitUtils", "init");
    }
}
