package util.lazy3;

/**
 * Declares only get; when the value is computed is left to implementations.
 */
public interface LazyValue<T> {

    /**
     * Returns the value.
     */
    T get();
}
