/*
 * Declares one factory for lazy values, memoizers and cached functions, each built from a Kotlin
 * Function0 or Function1 computation. createLazyWithFallback also takes a fallback that receives a
 * Boolean and a block that receives the value. createLazyOrDefault also takes a default value.
 */
package util.lock;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CacheFactory {
	
	<T> LazyValue<T> createLazy(Function0<? extends T> factory);
	
	<T> T computeValue(Function0<? extends T> factory);
	
	<T> Thunk<T> createSimpleLazy(Function0<? extends T> factory);

	<T> LazyValue<T> createLazyWithFallback(
			Function0<? extends T> factory, 
			Function1<? super Boolean,? extends T> fallback,
			Function1<? super T,Unit> block);
	
	<T> LazyValue<T> createLazyOrDefault(Function0<? extends T> factory, T default1);

	<K,V> Cache<K,V> createMap();

    <K,V> Memoizer<K,V> createCache();

	<K,V> ValueFunction<K,V> createCachedFunction(Function1<? super K, ? extends V> f);

	<K,V> MemoizedFunction<K,V> createMemoizedFunction(Function1<?super K,? extends V> f); 
	
}
