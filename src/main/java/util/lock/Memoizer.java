/*
 * Gets the value for a key, given a computation that can supply it.
 */
package util.lock;

import kotlin.jvm.functions.Function0;

public interface Memoizer<K,V> {
	V getOrCompute(K key, Function0<? extends V> computation);
}
