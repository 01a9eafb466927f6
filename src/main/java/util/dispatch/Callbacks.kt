package util.dispatch

/**
 * Wrapper class for two callbacks, allowing result to be handled separately.
 */
open class Callbacks<V>(onSuccess: Function1<in V, *>, onError: Function1<in Throwable, Unit>) {

    /**
     * Casts drop the variance so callers can invoke with V and Throwable directly.
     */
    @Suppress("UNCHECKED_CAST")
    val onSuccess = onSuccess as Function1<V, *>

    @Suppress("UNCHECKED_CAST")
    val onError = onError as Function1<Throwable, Unit>

}
