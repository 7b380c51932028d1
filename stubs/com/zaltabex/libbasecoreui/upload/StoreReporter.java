// Stand-in for the maker's base library (libbasecoreui): app-store attribution reporting is an ad service and is not
// rebuilt; each reporter only logs the event under its own tag.
package com.zaltabex.libbasecoreui.upload;

import android.content.Context;
import android.util.Log;

public abstract class StoreReporter {
    private final String tag = getClass().getSimpleName();

    public void openAction(Context context) {
        Log.i(tag, "open");
    }

    public void payAction(Context context, double money) {
        Log.i(tag, "pay " + money);
    }

    public void registerAction(Context context) {
        Log.i(tag, "register");
    }
}
