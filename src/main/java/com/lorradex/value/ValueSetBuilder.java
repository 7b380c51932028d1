package com.lorradex.value;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.supplier.ValueSupplierWrapper;

/**
 * Builds a value set keyed by int. Each build() copies the entries, so a built set does not change
 * with the builder or the source it came from. Values wrapped by ValueSupplierWrapper are read
 * through their getter on every read.
 */
public final class ValueSetBuilder {
	private final SparseArray<Object> values = new SparseArray<>();

	private ValueSetBuilder() {
	}

	public static ValueSetBuilder create() {
		return new ValueSetBuilder();
	}

	public static ValueSetBuilder from(SparseArray<Object> source) {
		ValueSetBuilder builder = new ValueSetBuilder();
		if (source != null) {
			for (int i = 0; i < source.size(); i++) {
				builder.put(source.keyAt(i), source.valueAt(i));
			}
		}
		return builder;
	}

	public static ValueSetBuilder from(PluginValueSet source) {
		return from(source == null ? null : source.sparseArray());
	}

	public ValueSetBuilder put(int key, Object value) {
		values.put(key, value);
		return this;
	}

	public PluginValueSet build() {
		return new ArrayValueSet(from(values).values);
	}

	private static final class ArrayValueSet implements PluginValueSet {
		private final SparseArray<Object> values;

		ArrayValueSet(SparseArray<Object> values) {
			this.values = values;
		}

		private Object read(int key) {
			Object value = values.get(key);
			return value instanceof ValueSupplierWrapper ? ((ValueSupplierWrapper<?>) value).get() : value;
		}

		@Override
		public int intValue(int key) {
			Object value = read(key);
			return value instanceof Number ? ((Number) value).intValue() : 0;
		}

		@Override
		public boolean booleanValue(int key) {
			return Boolean.TRUE.equals(read(key));
		}

		@Override
		public <T> T objectValue(int key, Class<T> type) {
			Object value = read(key);
			return type.isInstance(value) ? type.cast(value) : null;
		}

		@Override
		public SparseArray<Object> sparseArray() {
			return values;
		}
	}
}
