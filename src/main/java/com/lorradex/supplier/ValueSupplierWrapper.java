package com.lorradex.supplier;

import java.util.function.Supplier;

/**
 * A value stored in a value set whose getter runs each time the value is read, never when it is
 * stored.
 */
public final class ValueSupplierWrapper<T> implements Supplier<T> {
	private final Supplier<T> supplier;

	private ValueSupplierWrapper(Supplier<T> supplier) {
		this.supplier = supplier;
	}

	public static <T> ValueSupplierWrapper<T> wrap(Supplier<T> supplier) {
		return new ValueSupplierWrapper<>(supplier);
	}

	@Override
	public T get() {
		return supplier.get();
	}
}
