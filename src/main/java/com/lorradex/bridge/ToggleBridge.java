/*
 * Adds an on/off state to BaseBridge. Its value set gains entries 270008 for isEnabled and 270011
 * for isVisible. dispatch handles setting the state, installing a listener, refresh and clear, and
 * hands all other keys to BaseBridge.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.lorradex.value.ValueSetBuilder;
import com.lorradex.annotation.ApiLevel;
import com.lorradex.supplier.ValueSupplierWrapper;
import com.lorradex.function.FunctionHolder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.function.Function;
import java.util.function.Supplier;

@ApiLevel(levels = { 0, 1, 895, 29 })
public abstract class ToggleBridge extends BaseBridge {
	public PluginValueSet cachedValues;
	
	@Override
	public Object apply(Object source) {
		return dispatch((SparseArray) source);
	}
	
	// Starts from the set returned by super.getValues() and puts the two boolean suppliers into
	// it.
	private PluginValueSet buildStates() {
		ValueSetBuilder builder = ValueSetBuilder.from(super.getValues());
		builder.put(270008, ValueSupplierWrapper.wrap(new Supplier<Boolean>() {
			@Override
			public Boolean get() {
				return isEnabled();
			}
		}));
		builder.put(270011, ValueSupplierWrapper.wrap(new Supplier<Boolean>() {
			@Override
			public Boolean get() {
				return isVisible();
			}
		}));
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
			// getValues() is not overridden here, so the set that holds the toggle entries is
			// reachable only through this request. It is built on first use and cached in
			// cachedValues.
			case -99999986: {
				if (cachedValues != null) {
					return cachedValues.sparseArray();
				}
				cachedValues = buildStates();
				return cachedValues.sparseArray();
			}
			// The new state is read as a boolean from key 0 of the request. Case 270010 likewise
			// takes the Function stored at key 0 and wraps it in a FunctionHolder.
			case 270009: {
				setEnabled(valueSet.booleanValue(0));
				return null;
			}
			case 270010: {
				setListener(new FunctionHolder(valueSet.objectValue(0, Function.class)));
				return null;
			}
			case 271048: {
				refresh();
				return null;
			}
			case 271049: {
				clear();
				return null;
			}
		}
		return super.dispatch(source);
	}
	
	public abstract void setEnabled(boolean checked);
	
	public abstract void setListener(FunctionHolder listener);

	public abstract boolean isEnabled();
	
	public abstract boolean isVisible();
	
	public abstract void refresh();
	
	public abstract void clear();
}
