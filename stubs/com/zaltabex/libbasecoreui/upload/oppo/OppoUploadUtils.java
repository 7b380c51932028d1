// Stand-in for the maker's base library (libbasecoreui): Oppo store attribution, see StoreReporter.
package com.zaltabex.libbasecoreui.upload.oppo;

import com.zaltabex.libbasecoreui.upload.StoreReporter;

public final class OppoUploadUtils extends StoreReporter {
    private static final OppoUploadUtils INSTANCE = new OppoUploadUtils();

    public static OppoUploadUtils getInstance() {
        return INSTANCE;
    }
}
