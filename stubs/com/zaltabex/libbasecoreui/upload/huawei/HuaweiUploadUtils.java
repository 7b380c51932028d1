// Stand-in for the maker's base library (libbasecoreui): Huawei store attribution, see StoreReporter.
package com.zaltabex.libbasecoreui.upload.huawei;

import com.zaltabex.libbasecoreui.upload.StoreReporter;

public final class HuaweiUploadUtils extends StoreReporter {
    private static final HuaweiUploadUtils INSTANCE = new HuaweiUploadUtils();

    public static HuaweiUploadUtils getInstance() {
        return INSTANCE;
    }
}
