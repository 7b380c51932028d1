/*
 * Routes SparseArray requests arriving through apply to six abstract queries keyed 270001 to
 * 270006, returning each result as the subclass gives it. The value-set request is answered with a
 * set built once by ValueSetBuilder.create(), with no entries added here, and cached in values.
 * The Action, Command, Event and Toggle bridges extend this class and call its dispatch for keys
 * they do not handle themselves.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.lorradex.value.ValueSetBuilder;
import com.lorradex.annotation.ApiLevel;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.List;
import java.util.function.Function;

@ApiLevel(levels = { 0, 1, 895, 30 })
public abstract class BaseBridge implements Function {
	public PluginValueSet values;

	@Override
	public Object apply(Object source) {
		return dispatch((SparseArray) source);
	}
	
	public PluginValueSet getValues() {
		if (values != null) {
			return values;
		}
		values = buildValues();
		return values;
	}

	private PluginValueSet buildValues() {
		ValueSetBuilder builder = ValueSetBuilder.create();
		return builder.build();
	}

	public abstract boolean isReady();

	public abstract List<AdInfoBridge> getDescriptors();

	public abstract List<AdMapBridge> getMaps();
	
	public abstract List<AdMapBridge> getTargets();

	public abstract AdMapBridge getSecondary();

	public abstract AdMapBridge getPrimary();
	
	// Unknown keys and a null source both return null. For example, key 270005 returns the
	// List<AdMapBridge> from getTargets() directly, not converted into a value set, so callers
	// receive the bridge objects themselves.
	public Object dispatch(SparseArray<Object> source) {
		if (source == null) {
			return null;
		}
		PluginValueSet valueSet = ValueSetBuilder.from(source).build();
		// -99999987 holds the requested action; -99999986 asks for the exported value set
		int key = valueSet.intValue(-99999987);
		valueSet.objectValue(-99999985, Class.class);
		switch (key) {
			case -99999986: {
				return getValues().sparseArray();
			}
			case 270006: {
				return getPrimary();
			}
			case 270004: {
				return getSecondary();
			}
			case 270005: {
				return getTargets();
			}
			case 270003: {
				return getMaps();
			}
			case 270002: {
				return getDescriptors();
			}
			case 270001: {
				// isReady's boolean is autoboxed, so the caller receives a Boolean.
				return isReady();
			}
		}
		return null;
	}
}
