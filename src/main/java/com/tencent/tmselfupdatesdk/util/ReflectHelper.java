package com.tencent.tmselfupdatesdk.util;

import java.lang.reflect.Method;

/**
 * Chained reflective calls: on(type) starts from a class, call(name) calls a method without
 * arguments (a static one on a class), get() gives the value reached.
 */
public class ReflectHelper {
	public final Class<?> type;
	public final Object value;

	private ReflectHelper(Class<?> type, Object value) {
		this.type = type;
		this.value = value;
	}

	public static ReflectHelper on(Class<?> type) {
		return new ReflectHelper(type, null);
	}

	public ReflectHelper call(String methodName) {
		try {
			// getMethod finds public methods only, inherited ones included, and none with
			// parameters.
			Method method = type.getMethod(methodName);
			method.setAccessible(true);
			Object result = method.invoke(value);
			// A null result carries on typed as Object. Calling an instance method on it next
			// throws NullPointerException from invoke, which is not wrapped.
			return new ReflectHelper(result == null ? Object.class : result.getClass(), result);
		} catch (ReflectiveOperationException e) {
			// A missing method or a failed call surfaces with the method name as message.
			throw new IllegalStateException(methodName, e);
		}
	}

	public Object get() {
		return value;
	}
}
