/*
 * Wraps a Provider so that its get runs at most once and the result is cached for every later
 * call, using double-checked locking on volatile fields. After the first successful get, the
 * wrapped provider reference is cleared. The two static factories return their argument unwrapped
 * when it is already of the needed kind.
 */
package util.inject;

import javax.inject.Provider;
import dagger.Lazy;

public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {
    /**
     * The UNINITIALIZED sentinel lets a cached null result be told apart from "not yet computed".
     */
    private volatile Object value = UNINITIALIZED;
    private volatile Provider<T> provider;
    private static final Object UNINITIALIZED = new Object();

    /**
     * Anything already a Lazy is returned as is. Only other lazies are wrapped.
     */
    public static <P extends Provider<T>, T> Lazy<T> asProvider(P lazy) {
        return lazy instanceof Lazy ? (Lazy) lazy : new ScopedProvider((Provider) Preconditions.checkNonNull(lazy));
    }

    public static <P extends Provider<T>, T> Provider<T> asScopedProvider(P lazy) {
        Preconditions.checkNonNull(lazy);
        // Returns the same instance when it is already scoped, so wrapping twice never adds a
        // second cache layer.
        return lazy instanceof ScopedProvider ? lazy : new ScopedProvider(lazy);
    }

    private ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object localInstance = value;
        if (localInstance == UNINITIALIZED) {
            synchronized (this) {
                localInstance = value;
                if (localInstance == UNINITIALIZED) {
                    Provider<T> provider = this.provider;
                    // If get throws, value stays UNINITIALIZED and provider is kept, so a later
                    // call tries again.
                    localInstance = provider.get();
                    // value is re-read here because Java monitors are reentrant: a nested get on
                    // the same thread may already have stored a result, and a different one makes
                    // checkCircularResult throw.
                    value = checkCircularResult(value, localInstance);
                    this.provider = null;
                }
            }
        }
        return (T) localInstance;
    }

    public static Object checkCircularResult(Object currentValue, Object newValue) {
        if (currentValue != UNINITIALIZED && currentValue != newValue) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & " + newValue + ". This is likely due to a circular dependency.");
        }
        return newValue;
    }
}
