/*
 * A Function0 whose invoke yields the value, with an added isInitialized query.
 */
package util.lock;

import kotlin.jvm.functions.Function0;

public interface LazyValue<T> extends Function0<T> {
	boolean isInitialized();
}
