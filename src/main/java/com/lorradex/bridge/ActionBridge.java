/*
 * Extends the base bridge with one extra command: key 270007 runs performAction and returns null.
 * Value-set requests are answered from cachedValues, which is filled on first use from the base
 * set. Every other non-null request is passed on to BaseBridge.dispatch.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.lorradex.value.ValueSetBuilder;
import com.lorradex.annotation.ApiLevel;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

@ApiLevel(levels = { 0, 1, 895, 36 })
public abstract class ActionBridge extends BaseBridge {
	public PluginValueSet cachedValues;
	
	@Override
	public Object apply(Object source) {
		return dispatch((SparseArray) source);
	}
	
	@Override
	public PluginValueSet getValues() {
		if (cachedValues != null) {
			return cachedValues;
		}
		cachedValues = buildValues();
		return cachedValues;
	}
	
	// Starts from super.getValues(), which BaseBridge builds with ValueSetBuilder.create() and no
	// puts, and adds nothing of its own.
	private PluginValueSet buildValues() {
		ValueSetBuilder builder = ValueSetBuilder.from(super.getValues());
		return builder.build();
	}

	@Override
	public Object dispatch(SparseArray<Object> source) {
		if (source == null) {
			return null;
		}
		PluginValueSet valueSet = ValueSetBuilder.from(source).build();
		int key = valueSet.intValue(-99999987);
		valueSet.objectValue(-99999985, Class.class);
		switch (key) {
			case -99999986: {
				return getValues().sparseArray();
			}
			case 270007: {
				performAction();
				return null;
			}
		}
		return super.dispatch(source);
	}

	public abstract void performAction();
}
