package com.lorradex.function;

import java.util.function.Function;

/** Holds a listener handed over by the caller and forwards each call to it; a missing one answers null. */
public class FunctionHolder implements Function<Object, Object> {
	private final Function<Object, Object> function;

	@SuppressWarnings("unchecked")
	public FunctionHolder(Function function) {
		this.function = function;
	}

	@Override
	public Object apply(Object value) {
		return function == null ? null : function.apply(value);
	}
}
