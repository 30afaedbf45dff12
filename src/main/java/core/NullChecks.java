/*
 * Throws the same exception types and messages as Kotlin's runtime checks, so callers see
 * identical failures.
 */
package core;

import kotlin.UninitializedPropertyAccessException;

/** The null checks of Kotlin's intrinsics, which the fragments call. */
public final class NullChecks {
	private NullChecks() {
	}

	public static void checkParameterNotNull(Object value, String name) {
		// Example: a null for parameter view throws with a message ending "parameter view".
		if (value == null) throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
	}

	public static void checkExpressionNotNull(Object value, String expression) {
		if (value == null) throw new NullPointerException(expression + " must not be null");
	}

	public static void checkNotNull(Object value) {
		if (value == null) throw new NullPointerException();
	}

	/**
	 * This always throws; it is reached when a lateinit field is read before it is set.
	 */
	public static void throwUninitialized(String name) {
		throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
	}
}
