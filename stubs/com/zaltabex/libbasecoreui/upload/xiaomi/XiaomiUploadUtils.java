// Stand-in for the maker's base library (libbasecoreui): Xiaomi store attribution, see StoreReporter.
package com.zaltabex.libbasecoreui.upload.xiaomi;

import com.zaltabex.libbasecoreui.upload.StoreReporter;

public final class XiaomiUploadUtils extends StoreReporter {
    private static final XiaomiUploadUtils INSTANCE = new XiaomiUploadUtils();

    public static XiaomiUploadUtils getInstance() {
        return INSTANCE;
    }
}
