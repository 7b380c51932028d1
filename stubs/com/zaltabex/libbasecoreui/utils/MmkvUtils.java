// Stand-in for the maker's base library (libbasecoreui): key-value storage. MMKV's native library cannot load
// under Robolectric, so the values are kept in the app's SharedPreferences file "mmkv".
package com.zaltabex.libbasecoreui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class MmkvUtils {
    private static SharedPreferences prefs;

    private MmkvUtils() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
