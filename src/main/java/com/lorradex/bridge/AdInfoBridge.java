/*
 * Exposes five properties of a subclass (name, description, version, type and token) as a keyed
 * value set under keys 271001 to 271005. Callers pass a SparseArray through apply. dispatch
 * answers only the value-set request, with the set's sparseArray form, and returns null for every
 * other key. The set is built on the first getValues call and kept in values.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.lorradex.value.ValueSetBuilder;
import com.lorradex.annotation.ApiLevel;
import com.lorradex.supplier.ValueSupplierWrapper;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.function.Function;
import java.util.function.Supplier;

@ApiLevel(levels = { 0, 1, 895, 39 })
public abstract class AdInfoBridge implements Function {
	public PluginValueSet values;

	@Override
	public Object apply(Object source) {
		return dispatch((SparseArray) source);
	}
	
	// Unlike the other bridges, this passes the stored set through
	// ValueSetBuilder.from(...).build() on every call instead of returning the field itself.
	public PluginValueSet getValues() {
		if (values != null) {
			return ValueSetBuilder.from(values).build();
		}
		values = buildValues();
		return ValueSetBuilder.from(values).build();
	}

	// Each entry stores ValueSupplierWrapper.wrap around a Supplier whose get() calls the matching
	// abstract getter. getType's int is autoboxed to Integer, and the other four entries are
	// Strings.
	private PluginValueSet buildValues() {
		ValueSetBuilder builder = ValueSetBuilder.create();
		builder.put(271001, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getName();
			}
		}));
		builder.put(271002, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getDesc();
			}
		}));
		builder.put(271003, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getVersion();
			}
		}));
		builder.put(271004, ValueSupplierWrapper.wrap(new Supplier<Integer>() {
			@Override
			public Integer get() {
				return getType();
			}
		}));
		builder.put(271005, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getToken();
			}
		}));
		return builder.build();
	}
	
	public abstract String getName();

	public abstract String getVersion();

	public abstract String getDesc();

	public abstract String getToken();

	public abstract int getType();
	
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
		}
		return null;
	}
}
