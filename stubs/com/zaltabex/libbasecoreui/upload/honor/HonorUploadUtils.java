// Stand-in for the maker's base library (libbasecoreui): Honor store attribution, see StoreReporter.
package com.zaltabex.libbasecoreui.upload.honor;

import com.zaltabex.libbasecoreui.upload.StoreReporter;

public final class HonorUploadUtils extends StoreReporter {
    private static final HonorUploadUtils INSTANCE = new HonorUploadUtils();

    public static HonorUploadUtils getInstance() {
        return INSTANCE;
    }
}
