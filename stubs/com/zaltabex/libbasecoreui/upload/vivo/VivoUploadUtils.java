// Stand-in for the maker's base library (libbasecoreui): Vivo store attribution, see StoreReporter.
package com.zaltabex.libbasecoreui.upload.vivo;

import com.zaltabex.libbasecoreui.upload.StoreReporter;

public final class VivoUploadUtils extends StoreReporter {
    private static final VivoUploadUtils INSTANCE = new VivoUploadUtils();

    public static VivoUploadUtils getInstance() {
        return INSTANCE;
    }
}
