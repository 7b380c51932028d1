/*
 * Publishes sixteen properties of a subclass as a keyed value set for callers that reach it
 * through apply with a SparseArray. Keys 271006 through 271020, plus 271051, each map to one
 * abstract getter wrapped in a Supplier. The set is created on the first getValues call and stored
 * in values. dispatch returns the set's sparseArray form for the value-set request, and null for a
 * null source or any other key.
 */
package com.lorradex.bridge;

import android.util.SparseArray;

import com.lorradex.value.ValueSetBuilder;
import com.lorradex.annotation.ApiLevel;
import com.lorradex.supplier.ValueSupplierWrapper;
import com.bykv.vk.openvk.api.proto.PluginValueSet;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

@ApiLevel(levels = { 0, 1, 895, 35 })
public abstract class AdMapBridge implements Function {
	public PluginValueSet values;

	@Override
	public Object apply(Object source) {
		return dispatch((SparseArray) source);
	}

	// buildValues runs only while values is null. After the first call the same stored instance is
	// returned unchanged, so entries added to buildValues later appear only in bridges that have
	// not yet built their set.
	public PluginValueSet getValues() {
		if (values != null) {
			return values;
		}
		values = buildValues();
		return values;
	}

	// Each put stores ValueSupplierWrapper.wrap around a Supplier whose get() calls one abstract
	// getter. getHeaders supplies a Map<String, String>, and getCount's int is autoboxed to
	// Integer. All the other entries are Strings. When adding a property, pick a key not already
	// used by these sixteen entries, and pair it with a new abstract getter so that subclasses
	// must provide it.
	private PluginValueSet buildValues() {
		ValueSetBuilder builder = ValueSetBuilder.create();
		builder.put(271006, ValueSupplierWrapper.wrap(new Supplier<Map<String, String>>() {
			@Override
			public Map<String, String> get() {
				return getHeaders();
			}
		}));
		builder.put(271007, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getId();
			}
		}));
		builder.put(271008, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getSummary();
			}
		}));
		builder.put(271009, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getCategory();
			}
		}));
		builder.put(271010, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getOwner();
			}
		}));
		builder.put(271011, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getKey();
			}
		}));
		builder.put(271012, ValueSupplierWrapper.wrap(new Supplier<Integer>() {
			@Override
			public Integer get() {
				return getCount();
			}
		}));
		builder.put(271013, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getExtra();
			}
		}));
		builder.put(271014, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getTag();
			}
		}));
		builder.put(271015, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getTitle();
			}
		}));
		builder.put(271016, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getSource();
			}
		}));
		builder.put(271017, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getSign();
			}
		}));
		builder.put(271018, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getUrl();
			}
		}));
		builder.put(271019, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getPath();
			}
		}));
		builder.put(271020, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getLabel();
			}
		}));
		// The subtitle key 271051 sits outside the contiguous 271006–271020 run used above, so key
		// order here does not follow numeric order.
		builder.put(271051, ValueSupplierWrapper.wrap(new Supplier<String>() {
			@Override
			public String get() {
				return getSubtitle();
			}
		}));
		return builder.build();
	}

	public abstract String getTitle();

	public abstract String getSubtitle();

	public abstract String getUrl();

	public abstract String getId();

	public abstract String getLabel();

	public abstract String getExtra();

	public abstract Map<String, String> getHeaders();

	public abstract String getKey();

	public abstract String getSource();

	public abstract int getCount();

	public abstract String getPath();

	public abstract String getSign();

	public abstract String getTag();

	public abstract String getCategory();

	public abstract String getOwner();

	public abstract String getSummary();

	// This is the same routing as in AdInfoBridge. Only the value-set request produces a result,
	// so command keys such as 270007 return null here instead of reaching any handler.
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
