// Stand-in for the ad SDK's value-set type, which cannot be had; the working set is com.lorradex.value.ValueSetBuilder's.
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface PluginValueSet {
    int intValue(int key);

    boolean booleanValue(int key);

    <T> T objectValue(int key, Class<T> type);

    SparseArray<Object> sparseArray();
}
